// Stand-in for the client's scripting API (not served by any registry): only what the plug-in calls.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Combat
{
	public static int getSpecEnergy()
	{
		return Static.getClient().specEnergy;
	}

	public static void toggleSpec()
	{
		Static.getClient().specEnabled = !Static.getClient().specEnabled;
	}
}
