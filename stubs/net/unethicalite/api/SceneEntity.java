// Stand-in for the client's scripting API (not served by any registry): only what the plug-in calls.
package net.unethicalite.api;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/** Something in the scene with an id, a name and five action slots (the empty ones null). */
public abstract class SceneEntity implements Locatable
{
	private final int id;
	private final String name;
	private final String[] actions;
	public WorldPoint location;

	protected SceneEntity(int id, String name, WorldPoint location, String... actions)
	{
		this.id = id;
		this.name = name;
		this.location = location;
		this.actions = Arrays.copyOf(actions, 5);
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public boolean hasAction(String... names)
	{
		return hasAction(actions, names);
	}

	/** Records the action on this entity in the client, as the game would receive it. */
	public void interact(String action)
	{
		Static.getClient().interactions.add(new Client.Interaction(this, action));
	}

	public static boolean hasAction(String[] actions, String... names)
	{
		return Arrays.stream(actions).anyMatch(a -> Arrays.asList(names).contains(a));
	}

	/** The one of the entities nearest to the point that passes the filter, or null. */
	public static <T extends SceneEntity> T nearest(Collection<T> entities, WorldPoint to, Predicate<? super T> filter)
	{
		return entities.stream().filter(filter).min(Comparator.comparingInt(e -> e.distanceTo(to))).orElse(null);
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + " " + id + " at " + location;
	}
}
