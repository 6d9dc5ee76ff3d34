// Stand-in for the client's scripting API (not served by any registry): only what the plug-in calls.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.SceneEntity;
import net.unethicalite.client.Static;

/** Tile objects of the scene, the nearest to the local player. */
public class TileObjects
{
	public static List<TileObject> getAll(int... ids)
	{
		return Static.getClient().objects.stream().filter(withId(ids)).collect(Collectors.toList());
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(withId(ids));
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return SceneEntity.nearest(Static.getClient().objects, Players.getLocal().getWorldLocation(), filter);
	}

	public static TileObject getFirstAt(int x, int y, int plane, int... ids)
	{
		return getFirstAt(new WorldPoint(x, y, plane), withId(ids));
	}

	public static TileObject getFirstAt(WorldPoint point, Predicate<TileObject> filter)
	{
		return Static.getClient().objects.stream()
				.filter(o -> o.getWorldLocation().equals(point))
				.filter(filter)
				.findFirst()
				.orElse(null);
	}

	private static Predicate<TileObject> withId(int... ids)
	{
		return o -> IntStream.of(ids).anyMatch(id -> id == o.getId());
	}
}
