// Stand-in for the game client's API (not served by any registry): only what the plug-in calls.
package net.runelite.api.coords;

/** A rectangle of tiles on one plane, from its south-west tile. */
public class WorldArea
{
	private final WorldPoint southWest;
	private final int width, height;

	public WorldArea(WorldPoint southWest, int width, int height)
	{
		this.southWest = southWest;
		this.width = width;
		this.height = height;
	}

	public boolean contains(WorldPoint p)
	{
		return p.getPlane() == southWest.getPlane()
				&& p.getX() >= southWest.getX() && p.getX() < southWest.getX() + width
				&& p.getY() >= southWest.getY() && p.getY() < southWest.getY() + height;
	}

	/** Tiles from the nearest tile of the area to the point, planes aside. */
	public int distanceTo2D(WorldPoint p)
	{
		int dx = Math.max(0, Math.max(southWest.getX() - p.getX(), p.getX() - (southWest.getX() + width - 1)));
		int dy = Math.max(0, Math.max(southWest.getY() - p.getY(), p.getY() - (southWest.getY() + height - 1)));
		return Math.max(dx, dy);
	}
}
