// Stand-in for the game client (not served by any registry): only what the plug-in calls.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/** An overlay of lines: the subclass fills panelComponent, render draws its lines and empties it. */
public abstract class OverlayPanel
{
	public static class PanelComponent
	{
		private final List<Object> children = new ArrayList<>();
		private Rectangle border = new Rectangle();
		private Dimension preferredSize = new Dimension();

		public List<Object> getChildren()
		{
			return children;
		}

		public void setBorder(Rectangle border)
		{
			this.border = border;
		}

		public void setPreferredSize(Dimension preferredSize)
		{
			this.preferredSize = preferredSize;
		}
	}

	public final PanelComponent panelComponent = new PanelComponent();

	public void setPosition(OverlayPosition position)
	{
	}

	public Dimension render(Graphics2D graphics)
	{
		int y = panelComponent.border.y;
		for (Object child : panelComponent.getChildren())
		{
			y += graphics.getFontMetrics().getHeight();
			graphics.drawString(child.toString(), panelComponent.border.x, y);
		}
		panelComponent.getChildren().clear();
		return new Dimension(panelComponent.preferredSize.width, y + panelComponent.border.height);
	}
}
