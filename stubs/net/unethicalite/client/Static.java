// Stand-in for the client's scripting API (not served by any registry): only what the plug-in calls.
package net.unethicalite.client;

import net.runelite.api.Client;

/** The client the scripting API reads its scene from; the launcher sets it. */
public class Static
{
	private static Client client;

	public static Client getClient()
	{
		return client;
	}

	public static void setClient(Client client)
	{
		Static.client = client;
	}
}
