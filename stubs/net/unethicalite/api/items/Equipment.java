// Stand-in for the client's scripting API (not served by any registry): only what the plug-in calls.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

/** The items the local player wears. */
public class Equipment
{
	public static boolean contains(int... ids)
	{
		return Static.getClient().equipment.stream().anyMatch(Inventory.withId(ids));
	}
}
