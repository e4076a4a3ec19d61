/*
 * Maps preset color names to fixed opaque RGB colors and hands them out through one shared
 * container object. A static map is filled once, when the class is initialized, before any
 * instance exists, so every container reads the same table. getInstance creates the container on
 * its first call and returns that same object afterwards, and getColor is an instance method, so
 * callers normally go through getInstance first. getColor looks a name up exactly as given, runs
 * the inherited applyModifiers on the stored color and returns it, or returns null when the name
 * is not a key.
 */
package org.apache.poi.xssf.usermodel;

import java.util.HashMap;

/**
 * This class stores preset RGB colors by their preset color names.
 *
 * @see XPOIColorScheme
 */
public class XPOIPresetColorsContainer extends XPOIColorSchemeColor {

	/**
	 * Container instance.
	 */
	private static XPOIPresetColorsContainer instance;

	/**
	 * Container storage.
	 */
	private static final HashMap presetColors;

	static {
		// The map is a raw HashMap, so values come back as Object and getColor must cast them to
		// XPOIColor; storing anything else under these keys would make that cast throw.
		presetColors = new HashMap();
		// Each entry passes 255 first and then red, green and blue, the same argument order that
		// the hex and percentage color classes use. For example, aliceBlue's 240, 248, 255 is the
		// color a hex element with value F0F8FF would produce.
		presetColors.put("aliceBlue", new XPOIColor((short) 255, (short) 240, (short) 248, (short) 255));
		presetColors.put("antiqueWhite", new XPOIColor((short) 255, (short) 250, (short) 235, (short) 215));
		presetColors.put("aqua", new XPOIColor((short) 255, (short) 0, (short) 255, (short) 255));
		presetColors.put("aquamarine", new XPOIColor((short) 255, (short) 127, (short) 255, (short) 212));
		presetColors.put("azure", new XPOIColor((short) 255, (short) 240, (short) 255, (short) 255));
		presetColors.put("beige", new XPOIColor((short) 255, (short) 245, (short) 245, (short) 220));
		presetColors.put("bisque", new XPOIColor((short) 255, (short) 255, (short) 228, (short) 196));
		// Black has all three channels at zero, the same channel values a freshly built
		// three-element short array holds before anything is stored in it.
		presetColors.put("black", new XPOIColor((short) 255, (short) 0, (short) 0, (short) 0));
		presetColors.put("blanchedAlmond", new XPOIColor((short) 255, (short) 255, (short) 235, (short) 205));
		presetColors.put("blue", new XPOIColor((short) 255, (short) 0, (short) 0, (short) 255));
		presetColors.put("blueViolet", new XPOIColor((short) 255, (short) 138, (short) 43, (short) 226));
		presetColors.put("brown", new XPOIColor((short) 255, (short) 165, (short) 42, (short) 42));
		presetColors.put("burlyWood", new XPOIColor((short) 255, (short) 222, (short) 184, (short) 135));
		presetColors.put("cadetBlue", new XPOIColor((short) 255, (short) 95, (short) 158, (short) 160));
		presetColors.put("chartreuse", new XPOIColor((short) 255, (short) 127, (short) 255, (short) 0));
		presetColors.put("chocolate", new XPOIColor((short) 255, (short) 210, (short) 105, (short) 30));
		presetColors.put("coral", new XPOIColor((short) 255, (short) 255, (short) 127, (short) 80));
		presetColors.put("cornflowerBlue", new XPOIColor((short) 255, (short) 100, (short) 149, (short) 237));
		presetColors.put("cornsilk", new XPOIColor((short) 255, (short) 255, (short) 248, (short) 220));
		presetColors.put("crimson", new XPOIColor((short) 255, (short) 220, (short) 20, (short) 60));
		// The name cyan carries the same channel values as aqua. Each put builds its own
		// XPOIColor, so the two names never share one object.
		presetColors.put("cyan", new XPOIColor((short) 255, (short) 0, (short) 255, (short) 255));
		presetColors.put("deepPink", new XPOIColor((short) 255, (short) 255, (short) 20, (short) 147));
		presetColors.put("deepSkyBlue", new XPOIColor((short) 255, (short) 0, (short) 191, (short) 255));
		presetColors.put("dimGray", new XPOIColor((short) 255, (short) 105, (short) 105, (short) 105));
		// Names with the dk, lt and med prefixes are ordinary separate keys. Lookup does no prefix
		// or case handling, so a caller must pass each name exactly as it is spelled here.
		presetColors.put("dkBlue", new XPOIColor((short) 255, (short) 0, (short) 0, (short) 139));
		presetColors.put("dkCyan", new XPOIColor((short) 255, (short) 0, (short) 139, (short) 139));
		presetColors.put("dkGoldenrod", new XPOIColor((short) 255, (short) 184, (short) 134, (short) 11));
		presetColors.put("dkGray", new XPOIColor((short) 255, (short) 169, (short) 169, (short) 169));
		presetColors.put("dkGreen", new XPOIColor((short) 255, (short) 0, (short) 100, (short) 0));
		presetColors.put("dkKhaki", new XPOIColor((short) 255, (short) 189, (short) 183, (short) 107));
		presetColors.put("dkMagenta", new XPOIColor((short) 255, (short) 139, (short) 0, (short) 139));
		presetColors.put("dkOliveGreen", new XPOIColor((short) 255, (short) 85, (short) 107, (short) 47));
		presetColors.put("dkOrange", new XPOIColor((short) 255, (short) 255, (short) 140, (short) 0));
		presetColors.put("dkOrchid", new XPOIColor((short) 255, (short) 153, (short) 50, (short) 204));
		presetColors.put("dkRed", new XPOIColor((short) 255, (short) 139, (short) 0, (short) 0));
		presetColors.put("dkSalmon", new XPOIColor((short) 255, (short) 233, (short) 150, (short) 122));
		presetColors.put("dkSeaGreen", new XPOIColor((short) 255, (short) 143, (short) 188, (short) 139));
		presetColors.put("dkSlateBlue", new XPOIColor((short) 255, (short) 72, (short) 61, (short) 139));
		presetColors.put("dkSlateGray", new XPOIColor((short) 255, (short) 47, (short) 79, (short) 79));
		presetColors.put("dkTurquoise", new XPOIColor((short) 255, (short) 0, (short) 206, (short) 209));
		presetColors.put("dkViolet", new XPOIColor((short) 255, (short) 148, (short) 0, (short) 211));
		presetColors.put("dodgerBlue", new XPOIColor((short) 255, (short) 30, (short) 144, (short) 255));
		presetColors.put("firebrick", new XPOIColor((short) 255, (short) 178, (short) 34, (short) 34));
		presetColors.put("floralWhite", new XPOIColor((short) 255, (short) 255, (short) 250, (short) 240));
		presetColors.put("forestGreen", new XPOIColor((short) 255, (short) 34, (short) 139, (short) 34));
		presetColors.put("fuchsia", new XPOIColor((short) 255, (short) 255, (short) 0, (short) 255));
		presetColors.put("gainsboro", new XPOIColor((short) 255, (short) 220, (short) 220, (short) 220));
		presetColors.put("ghostWhite", new XPOIColor((short) 255, (short) 248, (short) 248, (short) 255));
		presetColors.put("gold", new XPOIColor((short) 255, (short) 255, (short) 215, (short) 0));
		presetColors.put("goldenrod", new XPOIColor((short) 255, (short) 218, (short) 165, (short) 32));
		// Gray uses 128 in each channel. A percentage color reaches that only from about 50200
		// thousandths of a percent, because 50200 * 255 / 100000 truncates to 128, while 50000
		// gives 127.
		presetColors.put("gray", new XPOIColor((short) 255, (short) 128, (short) 128, (short) 128));
		presetColors.put("green", new XPOIColor((short) 255, (short) 0, (short) 128, (short) 0));
		presetColors.put("greenYellow", new XPOIColor((short) 255, (short) 173, (short) 255, (short) 47));
		presetColors.put("honeydew", new XPOIColor((short) 255, (short) 240, (short) 255, (short) 240));
		presetColors.put("hotPink", new XPOIColor((short) 255, (short) 255, (short) 105, (short) 180));
		presetColors.put("indianRed", new XPOIColor((short) 255, (short) 205, (short) 92, (short) 92));
		presetColors.put("indigo", new XPOIColor((short) 255, (short) 75, (short) 0, (short) 130));
		presetColors.put("ivory", new XPOIColor((short) 255, (short) 255, (short) 255, (short) 240));
		presetColors.put("khaki", new XPOIColor((short) 255, (short) 240, (short) 230, (short) 140));
		presetColors.put("lavender", new XPOIColor((short) 255, (short) 230, (short) 230, (short) 250));
		presetColors.put("lavenderBlush", new XPOIColor((short) 255, (short) 255, (short) 240, (short) 245));
		presetColors.put("lawnGreen", new XPOIColor((short) 255, (short) 124, (short) 252, (short) 0));
		presetColors.put("lemonChiffon", new XPOIColor((short) 255, (short) 255, (short) 250, (short) 205));
		presetColors.put("lime", new XPOIColor((short) 255, (short) 0, (short) 255, (short) 0));
		presetColors.put("limeGreen", new XPOIColor((short) 255, (short) 50, (short) 205, (short) 50));
		presetColors.put("linen", new XPOIColor((short) 255, (short) 250, (short) 240, (short) 230));
		presetColors.put("ltBlue", new XPOIColor((short) 255, (short) 173, (short) 216, (short) 230));
		presetColors.put("ltCoral", new XPOIColor((short) 255, (short) 240, (short) 128, (short) 128));
		presetColors.put("ltCyan", new XPOIColor((short) 255, (short) 224, (short) 255, (short) 255));
		presetColors.put("ltGoldenrodYellow", new XPOIColor((short) 255, (short) 250, (short) 250, (short) 210));
		presetColors.put("ltGray", new XPOIColor((short) 255, (short) 211, (short) 211, (short) 211));
		presetColors.put("ltGreen", new XPOIColor((short) 255, (short) 144, (short) 238, (short) 144));
		presetColors.put("ltPink", new XPOIColor((short) 255, (short) 255, (short) 182, (short) 193));
		presetColors.put("ltSalmon", new XPOIColor((short) 255, (short) 255, (short) 160, (short) 122));
		presetColors.put("ltSeaGreen", new XPOIColor((short) 255, (short) 32, (short) 178, (short) 170));
		presetColors.put("ltSkyBlue", new XPOIColor((short) 255, (short) 135, (short) 206, (short) 250));
		presetColors.put("ltSlateGray", new XPOIColor((short) 255, (short) 119, (short) 136, (short) 153));
		presetColors.put("ltSteelBlue", new XPOIColor((short) 255, (short) 176, (short) 196, (short) 222));
		presetColors.put("ltYellow", new XPOIColor((short) 255, (short) 255, (short) 255, (short) 224));
		// The name magenta repeats the channel values of fuchsia, which are full red and full blue
		// with no green.
		presetColors.put("magenta", new XPOIColor((short) 255, (short) 255, (short) 0, (short) 255));
		presetColors.put("maroon", new XPOIColor((short) 255, (short) 128, (short) 0, (short) 0));
		presetColors.put("medAquamarine", new XPOIColor((short) 255, (short) 102, (short) 205, (short) 170));
		presetColors.put("medBlue", new XPOIColor((short) 255, (short) 0, (short) 0, (short) 205));
		presetColors.put("medOrchid", new XPOIColor((short) 255, (short) 186, (short) 85, (short) 211));
		presetColors.put("medPurple", new XPOIColor((short) 255, (short) 147, (short) 112, (short) 219));
		presetColors.put("medSeaGreen", new XPOIColor((short) 255, (short) 60, (short) 179, (short) 113));
		presetColors.put("medSlateBlue", new XPOIColor((short) 255, (short) 123, (short) 104, (short) 238));
		presetColors.put("medSpringGreen", new XPOIColor((short) 255, (short) 0, (short) 250, (short) 154));
		presetColors.put("medTurquoise", new XPOIColor((short) 255, (short) 72, (short) 209, (short) 204));
		presetColors.put("medVioletRed", new XPOIColor((short) 255, (short) 199, (short) 21, (short) 133));
		presetColors.put("midnightBlue", new XPOIColor((short) 255, (short) 25, (short) 25, (short) 112));
		presetColors.put("mintCream", new XPOIColor((short) 255, (short) 245, (short) 255, (short) 250));
		presetColors.put("mistyRose", new XPOIColor((short) 255, (short) 255, (short) 228, (short) 225));
		presetColors.put("moccasin", new XPOIColor((short) 255, (short) 255, (short) 228, (short) 181));
		presetColors.put("navajoWhite", new XPOIColor((short) 255, (short) 255, (short) 222, (short) 173));
		presetColors.put("navy", new XPOIColor((short) 255, (short) 0, (short) 0, (short) 128));
		presetColors.put("oldLace", new XPOIColor((short) 255, (short) 253, (short) 245, (short) 230));
		presetColors.put("olive", new XPOIColor((short) 255, (short) 128, (short) 128, (short) 0));
		presetColors.put("oliveDrab", new XPOIColor((short) 255, (short) 107, (short) 142, (short) 35));
		presetColors.put("orange", new XPOIColor((short) 255, (short) 255, (short) 165, (short) 0));
		presetColors.put("orangeRed", new XPOIColor((short) 255, (short) 255, (short) 69, (short) 0));
		presetColors.put("orchid", new XPOIColor((short) 255, (short) 218, (short) 112, (short) 214));
		presetColors.put("paleGoldenrod", new XPOIColor((short) 255, (short) 238, (short) 232, (short) 170));
		presetColors.put("paleGreen", new XPOIColor((short) 255, (short) 152, (short) 251, (short) 152));
		presetColors.put("paleTurquoise", new XPOIColor((short) 255, (short) 175, (short) 238, (short) 238));
		presetColors.put("paleVioletRed", new XPOIColor((short) 255, (short) 219, (short) 112, (short) 147));
		presetColors.put("papayaWhip", new XPOIColor((short) 255, (short) 255, (short) 239, (short) 213));
		presetColors.put("peachPuff", new XPOIColor((short) 255, (short) 255, (short) 218, (short) 185));
		presetColors.put("peru", new XPOIColor((short) 255, (short) 205, (short) 133, (short) 63));
		presetColors.put("pink", new XPOIColor((short) 255, (short) 255, (short) 192, (short) 203));
		presetColors.put("plum", new XPOIColor((short) 255, (short) 221, (short) 160, (short) 221));
		presetColors.put("powderBlue", new XPOIColor((short) 255, (short) 176, (short) 224, (short) 230));
		presetColors.put("purple", new XPOIColor((short) 255, (short) 128, (short) 0, (short) 128));
		presetColors.put("red", new XPOIColor((short) 255, (short) 255, (short) 0, (short) 0));
		presetColors.put("rosyBrown", new XPOIColor((short) 255, (short) 188, (short) 143, (short) 143));
		presetColors.put("royalBlue", new XPOIColor((short) 255, (short) 65, (short) 105, (short) 225));
		presetColors.put("saddleBrown", new XPOIColor((short) 255, (short) 139, (short) 69, (short) 19));
		presetColors.put("salmon", new XPOIColor((short) 255, (short) 250, (short) 128, (short) 114));
		presetColors.put("sandyBrown", new XPOIColor((short) 255, (short) 244, (short) 164, (short) 96));
		presetColors.put("seaGreen", new XPOIColor((short) 255, (short) 46, (short) 139, (short) 87));
		presetColors.put("seaShell", new XPOIColor((short) 255, (short) 255, (short) 245, (short) 238));
		presetColors.put("sienna", new XPOIColor((short) 255, (short) 160, (short) 82, (short) 45));
		presetColors.put("silver", new XPOIColor((short) 255, (short) 192, (short) 192, (short) 192));
		presetColors.put("skyBlue", new XPOIColor((short) 255, (short) 135, (short) 206, (short) 235));
		// A put for a key already in the map replaces the stored value. Both puts here use the
		// same numbers, so a skyBlue lookup gives 135, 206, 235 either way.
		presetColors.put("skyBlue", new XPOIColor((short) 255, (short) 135, (short) 206, (short) 235));
		presetColors.put("slateBlue", new XPOIColor((short) 255, (short) 106, (short) 90, (short) 205));
		presetColors.put("slateGray", new XPOIColor((short) 255, (short) 112, (short) 128, (short) 144));
		presetColors.put("snow", new XPOIColor((short) 255, (short) 255, (short) 250, (short) 250));
		presetColors.put("springGreen", new XPOIColor((short) 255, (short) 0, (short) 255, (short) 127));
		presetColors.put("steelBlue", new XPOIColor((short) 255, (short) 70, (short) 130, (short) 180));
		presetColors.put("tan", new XPOIColor((short) 255, (short) 210, (short) 180, (short) 140));
		presetColors.put("teal", new XPOIColor((short) 255, (short) 0, (short) 128, (short) 128));
		presetColors.put("thistle", new XPOIColor((short) 255, (short) 216, (short) 191, (short) 216));
		presetColors.put("tomato", new XPOIColor((short) 255, (short) 255, (short) 99, (short) 71));
		presetColors.put("turquoise", new XPOIColor((short) 255, (short) 64, (short) 224, (short) 208));
		presetColors.put("violet", new XPOIColor((short) 255, (short) 238, (short) 130, (short) 238));
		presetColors.put("wheat", new XPOIColor((short) 255, (short) 245, (short) 222, (short) 179));
		// White sets all three channels to 255, the highest value each channel holds anywhere in
		// this table.
		presetColors.put("white", new XPOIColor((short) 255, (short) 255, (short) 255, (short) 255));
		presetColors.put("whiteSmoke", new XPOIColor((short) 255, (short) 245, (short) 245, (short) 245));
		presetColors.put("yellow", new XPOIColor((short) 255, (short) 255, (short) 255, (short) 0));
		// Nothing else in this class writes to the map after this block, so the set of names is
		// fixed once the class has been initialized.
		presetColors.put("yellowGreen", new XPOIColor((short) 255, (short) 154, (short) 205, (short) 50));
	}

	/**
	 * The first call stores the new container in the static field, and every later call returns
	 * that same object. The color table is filled whether or not this method is ever called.
	 */
	public static XPOIPresetColorsContainer getInstance() {
		if (instance == null) {
			instance = new XPOIPresetColorsContainer();
		}
		return instance;
	}

	/**
	 * This method receives preset color name and
	 * returns according named preset color.
	 *
	 * @param colorName Name of the preset color.
	 * @return XPOIColor, or null if no preset color has that name.
	 */
	public final XPOIColor getColor(String colorName) {
		// The result starts as null, so a name that is not a key, including a null name, falls
		// through the check below and returns null.
		XPOIColor color = null;

		// Check if such color name exists within Preset colors.
		if (presetColors.containsKey(colorName)) {
			// get returns the object stored in the map, not a copy, so every caller asking for the
			// same name receives the same XPOIColor instance.
			color = (XPOIColor) presetColors.get(colorName);
			// applyModifiers comes from the parent class and is given the shared stored instance,
			// and it runs again on every successful lookup. It is skipped entirely when the name
			// is not found.
			applyModifiers(color);
		}

		// The caller receives either the shared stored color after applyModifiers has run, or
		// null.
		return color;
	}
}
