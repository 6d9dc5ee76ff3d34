// Stand-in for the client's scripting API (not served by any registry): only what the plug-in calls.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.unethicalite.client.Static;

public class Players
{
	public static Player getLocal()
	{
		return Static.getClient().localPlayer;
	}
}
