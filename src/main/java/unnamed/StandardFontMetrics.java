package unnamed;

import java.util.Hashtable;

/**
 * Stores the metrics for one built-in font: ascender, descender, bounding box, flags and font
 * program. Its glyph metrics are indexed by name for lookup through getGlyph.
 */
final class StandardFontMetrics {
    /**
     * Bounding box in the order left, bottom, right, top, narrowed to short.
     */
    short[] bbox = new short[4];
    private String fontName;
    String[] encodingNames;
    short ascender;
    short descender;
    private Hashtable glyphIndex;
    int flags;
    FontProgram fontFile;

    StandardFontMetrics(String fontName, String[] encodingNames,
                        int ascender, int descender, int left, int bottom,
                        int right, int top, CharMetric[] metrics,
                        int flags, FontProgram fontFile) {
        this.fontName = fontName;
        this.encodingNames = encodingNames;
        this.ascender = ((short) ascender);
        this.descender = ((short) descender);
        bbox[0] = ((short) left);
        bbox[1] = ((short) bottom);
        bbox[2] = ((short) right);
        bbox[3] = ((short) top);
        // A later metric with the same name replaces an earlier one in the table.
        glyphIndex = new Hashtable(300);
        for (int i = 0; i < metrics.length; i++) {
            glyphIndex.put(metrics[i].name, metrics[i]);
        }
        this.flags = flags;
        this.fontFile = fontFile;
    }

    /**
     * Returns null for a name that is not in the table.
     */
    final CharMetric getGlyph(String name) {
        return (CharMetric) glyphIndex.get(name);
    }
}
