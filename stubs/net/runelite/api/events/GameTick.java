// Stand-in for the game client (not served by any registry): only what the plug-in calls.
package net.runelite.api.events;

/** Posted once per game tick. */
public class GameTick
{
}
