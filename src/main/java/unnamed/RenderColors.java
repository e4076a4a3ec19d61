/*
 * Holds five process-wide colour values as ARGB ints, each with a getter and a reset that sets it
 * to 0.
 */
package unnamed;

public final class RenderColors
{

	private static int backgroundColor;

	private static int textColor;

	private static int highlightColor;

	private static int borderColor;

	private static int shadowColor;

	static
	{
		// Background and highlight start as opaque black; text, border and shadow start at -1,
		// which is 0xffffffff, opaque white.
		backgroundColor = 0xff000000;
		textColor = -1;
		highlightColor = 0xff000000;
		borderColor = -1;
		shadowColor = -1;
	}

	public static int getBackgroundColor()
	{
		return backgroundColor;
	}

	public static void resetBackgroundColor()
	{
		// 0 is fully transparent black, so every reset method leaves its colour invisible.
		backgroundColor = 0;
	}

	public static int getTextColor()
	{
		return textColor;
	}

	public static void resetTextColor()
	{
		textColor = 0;
	}

	public static int getHighlightColor()
	{
		return highlightColor;
	}

	public static void resetHighlightColor()
	{
		highlightColor = 0;
	}

	public static int getBorderColor()
	{
		return borderColor;
	}

	public static void resetBorderColor()
	{
		borderColor = 0;
	}

	public static int getShadowColor()
	{
		return shadowColor;
	}

	public static void resetShadowColor()
	{
		shadowColor = 0;
	}
}
