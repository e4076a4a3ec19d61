package unnamed;

/**
 * Static helpers that the shapes, editors, file manager and viewers call under one name: path building
 * for the preset shapes, and the small shared operations of the other parts, each part's in its own section.
 */
public final class PathOps {

    private PathOps() {
    }

    // ---- common ----


    // ---- files ----


    // ---- model-core ----

    /**
     * Escapes text for XML content or a double-quoted attribute value: &amp;, &lt;, &gt; and
     * &quot;. Null gives null.
     */
    public static String escapeXml(String text) {
        if (text == null)
            return null;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    // ---- shapes ----


    // ---- word-model ----


    // ---- word-ui ----


    // ---- sheet-model ----


    // ---- sheet-ui ----


    // ---- slides-model ----

    private static final String[] ARROW_TYPES = {"none", "triangle", "stealth", "diamond", "oval", "arrow"};
    private static final String[] DASH_TYPES = {"solid", "dot", "dash", "lgDash", "dashDot", "lgDashDot", "lgDashDotDot",
            "sysDash", "sysDot", "sysDashDot", "sysDashDotDot"};
    private static final String[] ORIENTATIONS = {"horz", "vert", "vert270", "wordArtVert", "eaVert", "mongolianVert",
            "wordArtVertRtl"};
    /** The DrawingML preset colors, name then RGB. */
    private static final String PRESET_COLORS = "aliceBlue F0F8FF antiqueWhite FAEBD7 aqua 00FFFF aquamarine 7FFFD4 "
            + "azure F0FFFF beige F5F5DC bisque FFE4C4 black 000000 blanchedAlmond FFEBCD blue 0000FF blueViolet 8A2BE2 "
            + "brown A52A2A burlyWood DEB887 cadetBlue 5F9EA0 chartreuse 7FFF00 chocolate D2691E coral FF7F50 "
            + "cornflowerBlue 6495ED cornsilk FFF8DC crimson DC143C cyan 00FFFF darkBlue 00008B darkCyan 008B8B "
            + "darkGoldenrod B8860B darkGray A9A9A9 darkGrey A9A9A9 darkGreen 006400 darkKhaki BDB76B darkMagenta 8B008B "
            + "darkOliveGreen 556B2F darkOrange FF8C00 darkOrchid 9932CC darkRed 8B0000 darkSalmon E9967A "
            + "darkSeaGreen 8FBC8F darkSlateBlue 483D8B darkSlateGray 2F4F4F darkSlateGrey 2F4F4F darkTurquoise 00CED1 "
            + "darkViolet 9400D3 deepPink FF1493 deepSkyBlue 00BFFF dimGray 696969 dimGrey 696969 dodgerBlue 1E90FF "
            + "firebrick B22222 floralWhite FFFAF0 forestGreen 228B22 fuchsia FF00FF gainsboro DCDCDC ghostWhite F8F8FF "
            + "gold FFD700 goldenrod DAA520 gray 808080 grey 808080 green 008000 greenYellow ADFF2F honeydew F0FFF0 "
            + "hotPink FF69B4 indianRed CD5C5C indigo 4B0082 ivory FFFFF0 khaki F0E68C lavender E6E6FA "
            + "lavenderBlush FFF0F5 lawnGreen 7CFC00 lemonChiffon FFFACD lightBlue ADD8E6 lightCoral F08080 "
            + "lightCyan E0FFFF lightGoldenrodYellow FAFAD2 lightGray D3D3D3 lightGrey D3D3D3 lightGreen 90EE90 "
            + "lightPink FFB6C1 lightSalmon FFA07A lightSeaGreen 20B2AA lightSkyBlue 87CEFA lightSlateGray 778899 "
            + "lightSlateGrey 778899 lightSteelBlue B0C4DE lightYellow FFFFE0 lime 00FF00 limeGreen 32CD32 linen FAF0E6 "
            + "magenta FF00FF maroon 800000 medAquamarine 66CDAA medBlue 0000CD medOrchid BA55D3 medPurple 9370DB "
            + "medSeaGreen 3CB371 medSlateBlue 7B68EE medSpringGreen 00FA9A medTurquoise 48D1CC medVioletRed C71585 "
            + "midnightBlue 191970 mintCream F5FFFA mistyRose FFE4E1 moccasin FFE4B5 navajoWhite FFDEAD navy 000080 "
            + "oldLace FDF5E6 olive 808000 oliveDrab 6B8E23 orange FFA500 orangeRed FF4500 orchid DA70D6 "
            + "paleGoldenrod EEE8AA paleGreen 98FB98 paleTurquoise AFEEEE paleVioletRed DB7093 papayaWhip FFEFD5 "
            + "peachPuff FFDAB9 peru CD853F pink FFC0CB plum DDA0DD powderBlue B0E0E6 purple 800080 red FF0000 "
            + "rosyBrown BC8F8F royalBlue 4169E1 saddleBrown 8B4513 salmon FA8072 sandyBrown F4A460 seaGreen 2E8B57 "
            + "seaShell FFF5EE sienna A0522D silver C0C0C0 skyBlue 87CEEB slateBlue 6A5ACD slateGray 708090 "
            + "slateGrey 708090 snow FFFAFA springGreen 00FF7F steelBlue 4682B4 tan D2B48C teal 008080 thistle D8BFD8 "
            + "tomato FF6347 turquoise 40E0D0 violet EE82EE wheat F5DEB3 white FFFFFF whiteSmoke F5F5F5 yellow FFFF00 "
            + "yellowGreen 9ACD32";

    /**
     * An opaque color from its six hex digits (RRGGBB).
     */
    public static Integer parseHex(String value) {
        return Integer.valueOf(0xFF000000 | Integer.parseInt(value, 16));
    }

    /**
     * The six upper-case hex digits (RRGGBB) of a color; its alpha is not written.
     */
    public static String formatHex(Integer color) {
        String hex = Integer.toHexString(color.intValue() & 0xFFFFFF).toUpperCase();
        return "000000".substring(hex.length()) + hex;
    }

    /**
     * The opaque color a preset color name stands for; null for an unknown name.
     */
    public static Integer parseValue(String name) {
        String[] table = PRESET_COLORS.split(" ");
        for (int i = 0; i < table.length; i += 2) {
            if (table[i].equals(name)) {
                return parseHex(table[i + 1]);
            }
        }
        return null;
    }

    /**
     * The first preset color name of the color's RGB; null when none has it.
     */
    public static String formatValue(Integer color) {
        String hex = formatHex(color);
        String[] table = PRESET_COLORS.split(" ");
        for (int i = 0; i < table.length; i += 2) {
            if (table[i + 1].equals(hex)) {
                return table[i];
            }
        }
        return null;
    }

    /**
     * An opaque color from red, green and blue, each kept within 0..255.
     */
    public static Integer toRgb(int red, int green, int blue) {
        return Integer.valueOf(0xFF000000 | clampChannel(red) << 16 | clampChannel(green) << 8 | clampChannel(blue));
    }

    private static int clampChannel(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    /**
     * Hue in degrees (0..360), saturation and lightness in percent (0..100) of a color.
     */
    public static double[] rgbToHsl(short red, short green, short blue) {
        double r = red / 255.0, g = green / 255.0, b = blue / 255.0;
        double max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        double l = (max + min) / 2, h = 0, s = 0;
        double delta = max - min;
        if (delta != 0) {
            s = l < 0.5 ? delta / (max + min) : delta / (2 - max - min);
            if (max == r) {
                h = (g - b) / delta + (g < b ? 6 : 0);
            } else if (max == g) {
                h = (b - r) / delta + 2;
            } else {
                h = (r - g) / delta + 4;
            }
            h *= 60;
        }
        return new double[] {h, s * 100, l * 100};
    }

    /**
     * Red, green and blue (0..255) of a hue in degrees and a saturation and lightness in percent;
     * values out of range are brought within it.
     */
    public static short[] hslToRgb(double hue, double saturation, double lightness) {
        double h = ((hue % 360) + 360) % 360 / 360;
        double s = Math.max(0, Math.min(100, saturation)) / 100;
        double l = Math.max(0, Math.min(100, lightness)) / 100;
        if (s == 0) {
            short grey = (short) Math.round(l * 255);
            return new short[] {grey, grey, grey};
        }
        double q = l < 0.5 ? l * (1 + s) : l + s - l * s;
        double p = 2 * l - q;
        return new short[] {hueToChannel(p, q, h + 1.0 / 3), hueToChannel(p, q, h), hueToChannel(p, q, h - 1.0 / 3)};
    }

    private static short hueToChannel(double p, double q, double t) {
        if (t < 0) {
            t += 1;
        }
        if (t > 1) {
            t -= 1;
        }
        double v = t < 1.0 / 6 ? p + (q - p) * 6 * t : t < 0.5 ? q : t < 2.0 / 3 ? p + (q - p) * (2.0 / 3 - t) * 6 : p;
        return (short) Math.round(v * 255);
    }

    /**
     * A line end's type: 0 none, 1 triangle, 2 stealth, 3 diamond, 4 oval, 5 arrow.
     */
    public static int parseArrowType(String type) {
        int index = type != null ? java.util.Arrays.asList(ARROW_TYPES).indexOf(type) : 0;
        return index < 0 ? 0 : index;
    }

    /**
     * A line end's width: 8 small, 16 medium, 24 large.
     */
    public static int parseArrowWidth(String width) {
        return parseEndSize(width);
    }

    /**
     * A line end's length: 8 small, 16 medium, 24 large.
     */
    public static int parseArrowLength(String length) {
        return parseEndSize(length);
    }

    private static int parseEndSize(String size) {
        return "sm".equals(size) ? 8 : "lg".equals(size) ? 24 : 16;
    }

    /**
     * A preset dash's number: 0 solid, then dot, dash, lgDash, dashDot, lgDashDot, lgDashDotDot,
     * sysDash, sysDot, sysDashDot, sysDashDotDot.
     */
    public static int parseDashType(String dash) {
        int index = java.util.Arrays.asList(DASH_TYPES).indexOf(dash);
        return index < 0 ? 0 : index;
    }

    /**
     * A text orientation's number: 0 horz, then vert, vert270, wordArtVert, eaVert, mongolianVert,
     * wordArtVertRtl.
     */
    public static int parseOrientation(String vert) {
        int index = java.util.Arrays.asList(ORIENTATIONS).indexOf(vert);
        return index < 0 ? 0 : index;
    }


    // ---- slides-ui ----


    // ---- pdf ----

}
