// Stand-in for the client's scripting API (not served by any registry): only what the plug-in calls.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class Movement
{
	/** Records the walk in the client, as the game would receive it. */
	public static void walkTo(WorldPoint point)
	{
		Static.getClient().walks.add(point);
	}

	/** True while the local player stands still, so a new walk may be given. */
	public static boolean shouldWalk()
	{
		return !Players.getLocal().isMoving();
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().runEnabled;
	}

	public static int getRunEnergy()
	{
		return Static.getClient().runEnergy;
	}

	public static void toggleRun()
	{
		Static.getClient().runEnabled = !Static.getClient().runEnabled;
	}
}
