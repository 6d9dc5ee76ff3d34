// Stand-in for the game client (not served by any registry): only what the plug-in calls.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

/** The title line of an overlay. */
public class TitleComponent
{
	private final String text;

	private TitleComponent(String text)
	{
		this.text = text;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	public static class Builder
	{
		private String text;

		/**
		 * The colour is ignored in this stub and the built title keeps only its text, unlike
		 * RuneLite, whose title is drawn in the colour given here.
		 */
		public Builder color(Color color)
		{
			return this;
		}

		public Builder text(String text)
		{
			this.text = text;
			return this;
		}

		public TitleComponent build()
		{
			return new TitleComponent(text);
		}
	}

	@Override
	public String toString()
	{
		return text;
	}
}
