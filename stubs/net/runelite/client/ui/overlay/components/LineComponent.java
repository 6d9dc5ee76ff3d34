// Stand-in for the game client (not served by any registry): only what the plug-in calls.
package net.runelite.client.ui.overlay.components;

/** A line of an overlay: a label on the left, a value on the right. */
public class LineComponent
{
	private final String left, right;

	private LineComponent(String left, String right)
	{
		this.left = left;
		this.right = right;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	public static class Builder
	{
		private String left, right;

		public Builder left(String left)
		{
			this.left = left;
			return this;
		}

		public Builder right(String right)
		{
			this.right = right;
			return this;
		}

		public LineComponent build()
		{
			return new LineComponent(left, right);
		}
	}

	@Override
	public String toString()
	{
		return left + " " + right;
	}
}
