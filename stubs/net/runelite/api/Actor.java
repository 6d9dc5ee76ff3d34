// Stand-in for the game client's API (not served by any registry): only what the plug-in calls.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.SceneEntity;

/** A player or an NPC: what it interacts with, whether it moves, and its animation (-1 for none). */
public abstract class Actor extends SceneEntity
{
	public Actor interacting;
	public boolean moving;
	public int animation = -1;

	protected Actor(int id, String name, WorldPoint location, String... actions)
	{
		super(id, name, location, actions);
	}

	public Actor getInteracting()
	{
		return interacting;
	}

	public boolean isMoving()
	{
		return moving;
	}

	public int getAnimation()
	{
		return animation;
	}

	public boolean isAnimating()
	{
		return animation != -1;
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(getWorldLocation(), 1, 1);
	}
}
