// Stand-in for the game client's own start (the host program is served by no registry). It loads a plug-in
// the way the client does: a Guice injector with the client bound, the plug-in installed in a child injector as
// a module so that its @Provides methods serve it, then startUp(). Each tick posts a GameTick to the plug-in's
// @Subscribe methods; render() draws its overlays, logging one that throws, as the client does.
package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.rennora.SquireRennora;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Method;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.client.Static;

public class RuneLite
{
	private final ConfigManager configManager = new ConfigManager();
	private final OverlayManager overlayManager = new OverlayManager();
	private final Plugin plugin;
	private final Injector injector;

	@SuppressWarnings("unchecked")
	private RuneLite(Client client, Class<? extends Plugin> pluginClass) throws Exception
	{
		Static.setClient(client);
		Injector parent = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
		});
		plugin = pluginClass.getDeclaredConstructor().newInstance();
		injector = parent.createChildInjector(binder ->
		{
			binder.bind((Class<Plugin>) pluginClass).toInstance(plugin);
			binder.install(plugin);
		});
		call("startUp");
	}

	/** Loads and starts the plug-in in the client. */
	public static RuneLite start(Client client, Class<? extends Plugin> pluginClass) throws Exception
	{
		return new RuneLite(client, pluginClass);
	}

	public Plugin getPlugin()
	{
		return plugin;
	}

	public Injector getInjector()
	{
		return injector;
	}

	public OverlayManager getOverlayManager()
	{
		return overlayManager;
	}

	public ConfigManager getConfigManager()
	{
		return configManager;
	}

	/** Posts one GameTick. */
	public void tick() throws Exception
	{
		for (Method method : plugin.getClass().getMethods())
		{
			if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes()[0] == GameTick.class)
			{
				method.invoke(plugin, new GameTick());
			}
		}
	}

	/** Draws every overlay on a frame; an overlay that throws is logged and the next one drawn. */
	public void render()
	{
		Graphics2D graphics = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB).createGraphics();
		for (OverlayPanel overlay : overlayManager.getOverlays())
		{
			try
			{
				overlay.render(graphics);
			}
			catch (RuntimeException e)
			{
				System.out.println("Error rendering " + overlay.getClass().getSimpleName() + ": " + e);
			}
		}
	}

	public void stop() throws Exception
	{
		call("shutDown");
	}

	private void call(String name) throws Exception
	{
		Method method = Plugin.class.getDeclaredMethod(name);
		method.setAccessible(true);
		method.invoke(plugin);
	}

	/** The start: the lobby, the player standing east of the ladder; three ticks, and what each one did. */
	public static void main(String[] args) throws Exception
	{
		Client client = new Client();
		client.localPlayer = new Player(new WorldPoint(3136, 2840, 0));
		client.objects.add(new TileObject(41305, "Ladder", new WorldPoint(3135, 2840, 0)));
		RuneLite runeLite = start(client, SquireRennora.class);
		System.out.println("Started " + SquireRennora.class.getSimpleName() + " with " + runeLite.getOverlayManager().getOverlays().size() + " overlay");
		for (int tick = 1; tick <= 3; tick++)
		{
			runeLite.tick();
			runeLite.render();
			System.out.println("Tick " + tick + ": task " + ((SquireRennora) runeLite.plugin).getManager().getCurrentTask()
					+ ", interactions " + client.interactions + ", walks " + client.walks);
			client.interactions.clear();
			client.walks.clear();
		}
		runeLite.stop();
	}
}
