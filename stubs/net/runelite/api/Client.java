// Stand-in for the game client (a host program no registry serves): it holds the scene that the game
// server would send, and records what was done in it (interactions and walks) for a run or a test to read.
package net.runelite.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.coords.WorldPoint;

public class Client
{
	/** An action taken on a target: an object, an NPC or an item. */
	public record Interaction(Object target, String action)
	{
	}

	public Player localPlayer;
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final List<Item> inventory = new ArrayList<>();
	public final List<Item> equipment = new ArrayList<>();
	/** Values the game shows on its screen, by id. */
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public int runEnergy = 100;
	public int specEnergy = 100;
	public boolean runEnabled, specEnabled, dialogOpen, instanced;

	public final List<Interaction> interactions = new ArrayList<>();
	public final List<WorldPoint> walks = new ArrayList<>();

	public boolean isInInstancedRegion()
	{
		return instanced;
	}

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}
}
