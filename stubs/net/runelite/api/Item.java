// Stand-in for the game client's API (not served by any registry): only what the plug-in calls.
package net.runelite.api;

import java.util.Arrays;

import net.unethicalite.api.SceneEntity;
import net.unethicalite.client.Static;

/** An item held, with five action slots (the empty ones null). */
public class Item
{
	private final int id;
	private final String name;
	private final String[] actions;

	public Item(int id, String name, String... actions)
	{
		this.id = id;
		this.name = name;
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

	public boolean hasAction(String... names)
	{
		return SceneEntity.hasAction(actions, names);
	}

	/** Records the action on this item in the client, as the game would receive it. */
	public void interact(String action)
	{
		Static.getClient().interactions.add(new Client.Interaction(this, action));
	}

	@Override
	public String toString()
	{
		return "Item " + id;
	}
}
