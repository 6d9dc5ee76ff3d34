// Stand-in for the game client's API (not served by any registry): only what the plug-in calls.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

/** A tile object that covers an area, from its south-west tile. */
public class GameObject extends TileObject
{
	private final int width, height;

	public GameObject(int id, String name, WorldPoint location, int width, int height, String... actions)
	{
		super(id, name, location, actions);
		this.width = width;
		this.height = height;
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(getWorldLocation(), width, height);
	}
}
