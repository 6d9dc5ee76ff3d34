// Stand-in for the game client (not served by any registry): only what the plug-in calls.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

/** A plug-in: installed as a Guice module, so its @Provides methods serve its injector. */
public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	protected void startUp() throws Exception
	{
	}

	protected void shutDown() throws Exception
	{
	}
}
