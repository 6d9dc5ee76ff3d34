// Stand-in for the client's scripting API (not served by any registry): only what the plug-in calls.
package net.unethicalite.api.entities;

import java.util.function.Predicate;
import java.util.stream.IntStream;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.SceneEntity;
import net.unethicalite.client.Static;

/** NPCs of the scene, the nearest to the local player unless a point is given. */
public class NPCs
{
	public static NPC getNearest(Predicate<NPC> filter)
	{
		return getNearest(Players.getLocal().getWorldLocation(), filter);
	}

	public static NPC getNearest(int... ids)
	{
		return getNearest(Players.getLocal().getWorldLocation(), ids);
	}

	public static NPC getNearest(WorldPoint to, int... ids)
	{
		return getNearest(to, n -> IntStream.of(ids).anyMatch(id -> id == n.getId()));
	}

	public static NPC getNearest(WorldPoint to, Predicate<NPC> filter)
	{
		return SceneEntity.nearest(Static.getClient().npcs, to, filter);
	}
}
