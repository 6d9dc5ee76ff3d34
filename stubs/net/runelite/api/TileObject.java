// Stand-in for the game client's API (not served by any registry): only what the plug-in calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.SceneEntity;

public class TileObject extends SceneEntity
{
	public TileObject(int id, String name, WorldPoint location, String... actions)
	{
		super(id, name, location, actions);
	}
}
