// Stand-in for the game client's API (not served by any registry): only what the plug-in calls.
package net.runelite.api.coords;

import java.util.Objects;

import net.runelite.api.Locatable;

/** A tile of the world: x, y and plane. */
public final class WorldPoint implements Locatable
{
	private final int x, y, plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}

	public WorldPoint dx(int dx)
	{
		return new WorldPoint(x + dx, y, plane);
	}

	public WorldPoint dy(int dy)
	{
		return new WorldPoint(x, y + dy, plane);
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return this;
	}

	/** Tiles between the two, diagonal steps counting as one; unreachable across planes. */
	@Override
	public int distanceTo(Locatable other)
	{
		WorldPoint p = other.getWorldLocation();
		if (p.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(p.x - x), Math.abs(p.y - y));
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof WorldPoint && ((WorldPoint) o).x == x && ((WorldPoint) o).y == y && ((WorldPoint) o).plane == plane;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(x, y, plane);
	}

	@Override
	public String toString()
	{
		return "(" + x + ", " + y + ", " + plane + ")";
	}
}
