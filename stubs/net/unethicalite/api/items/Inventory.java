// Stand-in for the client's scripting API (not served by any registry): only what the plug-in calls.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

/** The items the local player carries. */
public class Inventory
{
	public static List<Item> getAll(Predicate<Item> filter)
	{
		return Static.getClient().inventory.stream().filter(filter).collect(Collectors.toList());
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return getAll(filter).stream().findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(withId(ids));
	}

	public static int getCount(Predicate<Item> filter)
	{
		return getAll(filter).size();
	}

	public static int getCount(int... ids)
	{
		return getCount(withId(ids));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getCount(filter) > 0;
	}

	public static boolean contains(int... ids)
	{
		return contains(withId(ids));
	}

	public static boolean contains(String... names)
	{
		return contains(i -> Arrays.asList(names).contains(i.getName()));
	}

	static Predicate<Item> withId(int... ids)
	{
		return i -> IntStream.of(ids).anyMatch(id -> id == i.getId());
	}
}
