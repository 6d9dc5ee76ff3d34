// Stand-in for the game client (not served by any registry): only what the plug-in calls.
package net.runelite.client.config;

/** A plug-in's settings, as an interface of @ConfigItem methods. */
public interface Config
{
}
