// Stand-in for the game client (not served by any registry): only what the plug-in calls.
package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.List;

/** The overlays the client renders each frame. */
public class OverlayManager
{
	private final List<OverlayPanel> overlays = new ArrayList<>();

	public void add(OverlayPanel overlay)
	{
		overlays.add(overlay);
	}

	public void remove(OverlayPanel overlay)
	{
		overlays.remove(overlay);
	}

	public List<OverlayPanel> getOverlays()
	{
		return overlays;
	}
}
