/*
 * Static helpers for Word formatting in the editor. They cover alignment names and keywords,
 * 6-digit hex and named colors, the combined FormatProperties of a run range, and splitting runs
 * so a format applies to a range. They also map document blocks to draw items. Alignment names are
 * loaded lazily from the resources of Quickword.getInstance() and cached in a static array shared
 * by alignmentName and indexOfAlignment, so the first call needs a Quickword instance. The range
 * methods take a pair whose element 0 is the character array and element 1 the run array.
 */
package unnamed;

import com.qo.android.quickword.Quickword;
import com.qo.android.quickword.editors.MVBaseEditor;

import java.util.ArrayList;
import java.util.Map;

import org.apache.poi.xwpf.model.XBlockCollection;
import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XTable;

public final class RunUtils {
    /**
     * Private and never reassigned in this class, so isEnabled always returns true.
     */
    private static boolean enabled = true;
    /**
     * Null until the first call of alignmentName or indexOfAlignment; after that it keeps the
     * array from the alignments resource.
     */
    private static String[] alignmentNames = null;

    public static String alignmentName(int i) {
        if (alignmentNames == null) {
            alignmentNames = Quickword.getInstance().getResources().getStringArray(ResourceIds.arrayId("alignments"));
        }
        // i must be a valid index into the alignments array, otherwise
        // ArrayIndexOutOfBoundsException is thrown.
        return alignmentNames[i];
    }

    public static int scale75Percent(int value) {
        // Multiplies as int, then divides as double and truncates toward zero. 10 gives 750 /
        // 100.0 = 7.5, returned as 7, and -10 gives -7. value * 75 overflows int above 28,633,115.
        return (int) (value * 75 / 100.0d);
    }

    /**
     * Returns the index of given alignment name.
     *
     * @param alignmentName
     * @return
     */
    public static int indexOfAlignment(String alignmentName) {
        if (alignmentNames == null) {
            alignmentNames = Quickword.getInstance().getResources().getStringArray(ResourceIds.arrayId("alignments"));
        }
        // Linear search returning the first matching index, or -1 when nothing matches; a null
        // name also gives -1.
        for (int i = 0; i < alignmentNames.length; ) {
            if (alignmentNames[i].equals(alignmentName)) {
                return i;
            }
            i++;
        }
        return -1;
    }


    public static String toHex6(int value) {
        String hexString = Integer.toHexString(value);
        // Left-pads with zeros to 6 hex digits, then keeps only the last 6. So 255 gives 0000ff,
        // and 0xFF123456, whose hex string has 8 digits, loses its top byte and gives 123456.
        while (hexString.length() < 6) {
            hexString = "0" + hexString;
        }
        return hexString.length() > 6 ? hexString.substring(hexString.length() - 6) : hexString;
    }

    /**
     * Builds a style range for the given paragraph.
     *
     * @param paragraph
     * @param offset
     * @return
     */
    public static FormatProperties buildParagraphStyle(XParagraph paragraph, int offset) {
        Object[] runsAndString = MVBaseEditor.getParagraphContent(paragraph);
        // The range ends at offset and starts one character before it, or at 0 when offset is 0.
        // Offset 5 reads the range 4 to 5, and offset 0 reads 0 to 0.
        return buildStyleRange(runsAndString, offset > 0 ? offset - 1 : offset, offset, paragraph.getProps());
    }

    public static boolean isSupported() {
        return EditMode.isEditable();
    }

    private static int clampColorChannel(int channel) {
        // Snaps a channel to three levels: 0 stays 0, 1 to 191 become 128, and 192 and above, or
        // any negative value, become 255. For example, 100 gives 128 and 200 gives 255.
        return (channel < 0 || channel > 0) ? (channel <= 0 || channel >= 192) ? 255 : 128 : 0;
    }


    /**
     * Visits blocks in index order and keys each draw item by its block object. Paragraphs are
     * mapped unless hidden, and tables and block collections are always attempted. Other block
     * types and hidden paragraphs get no entry. An exception while building a block leaves that
     * block unmapped and the loop moves on.
     */
    public static void fillBlockMap(Map map, Quickword quickword, DocumentContext documentContext, AbstractPageLayout pageLayout) {
        int blockCount = documentContext.getBlockCount();
        for (int i = 0; i < blockCount; i++) {
            Object block = documentContext.getBlock(i);
            try {
                if (block instanceof XParagraph) {
                    if (!WordDrawUtils.isHiddenParagraph((XParagraph) block)) {
                        map.put(block, WordDrawUtils.createParagraphDrawItem((XParagraph) block, quickword, documentContext, null, null, pageLayout));
                    }
                } else if (block instanceof XTable) {
                    DrawItemTable tableLayout = WordDrawUtils.createTableDrawItem((XTable) block, quickword, documentContext, pageLayout);
                    int tableIndent = WordDrawUtils.getTableIndent((XTable) block, documentContext);
                    // The preceding block's entry is already in the map because blocks are visited
                    // in order. When that entry is a ParagraphLayout, its paragraph's max width is
                    // set to the table indent. A preceding block that was hidden or failed yields
                    // null, so nothing is set. An entry that is not a BlockLayout makes the cast
                    // throw, which skips this table through the catch.
                    if (tableIndent > 0) {
                        // Fetches the entry of the preceding block, and
                        // applies the table indent to that layout when it is a paragraph.
                        BlockLayout previous = i > 0 ? (BlockLayout) map.get(documentContext.getBlock(i - 1)) : null;
                        if (previous instanceof ParagraphLayout) {
                            WordDrawUtils.setMaxWidth(((ParagraphLayout) previous).getParagraph(), tableIndent);
                        }
                    }
                    map.put(block, tableLayout);
                } else if (block instanceof XBlockCollection) {
                    map.put(block, WordDrawUtils.createDrawItemList(quickword, (XBlockCollection) block, documentContext, pageLayout));
                }
            } catch (Exception e) {
                // a block that fails to build is skipped
            }
        }
    }

    public static boolean isLayoutSupported() {
        return true;
    }

    public static boolean isTableSupported() {
        return true;
    }

    /**
     * Sets on the character properties each field in which the first format differs from the second.
     *
     * @param xproperties
     * @param formatBeforeRun the format whose values are applied
     * @param formatForRun    the format compared against
     */
    public static void applyStyleDifferences(XCharacterProperties xproperties, FormatProperties formatBeforeRun, FormatProperties formatForRun) {
        // Each property is written only when the two formats differ, and always with
        // formatBeforeRun's value. formatBeforeRun's font name must be non-null for the equals
        // call.
        if (!formatBeforeRun.getFontName().equals(formatForRun.getFontName()))
            xproperties.setAsciiFont(formatBeforeRun.getFontName());
        // The size is written doubled, so 11 becomes 22.
        if (formatBeforeRun.getFontSize() != formatForRun.getFontSize())
            xproperties.setFontSize(formatBeforeRun.getFontSize() * 2.0F);
        if (formatBeforeRun.getFontColor() != formatForRun.getFontColor())
            xproperties.setFontColor(toHex6(formatBeforeRun.getFontColor()));
        // A highlight of 0 clears the highlight by writing null; any other value is written as the
        // name from colorToName.
        if (formatBeforeRun.getHighlightColor() != formatForRun.getHighlightColor())
            xproperties.setHighlightColor(formatBeforeRun.getHighlightColor() == 0 ? null : colorToName(formatBeforeRun.getHighlightColor()));
        // For this and the other Boolean properties, a null in formatBeforeRun leaves the property
        // untouched, whatever formatForRun holds.
        if (formatBeforeRun.getBold() != null && formatBeforeRun.getBold() != formatForRun.getBold())
            xproperties.setBold(formatBeforeRun.getBold());
        if (formatBeforeRun.getItalic() != null && formatBeforeRun.getItalic() != formatForRun.getItalic())
            xproperties.setItalic(formatBeforeRun.getItalic());
        // true writes "single"; false writes an empty string.
        if (formatBeforeRun.getUnderline() != null && formatBeforeRun.getUnderline() != formatForRun.getUnderline())
            xproperties.setUnderline(formatBeforeRun.getUnderline() ? "single" : "");
        Boolean strike = formatBeforeRun.getStrike();
        if (strike != null && formatBeforeRun.getStrike() != formatForRun.getStrike())
            xproperties.setStrike(formatBeforeRun.getStrike());
        if (formatBeforeRun.getCaps() != null && formatBeforeRun.getCaps() != formatForRun.getCaps())
            xproperties.setCaps(formatBeforeRun.getCaps());
        if (formatBeforeRun.getSmallCaps() != null && formatBeforeRun.getSmallCaps() != formatForRun.getSmallCaps())
            xproperties.setSmallCaps(formatBeforeRun.getSmallCaps());
    }

    /**
     * Convrrs given Android color int value to Word standard color name.
     *
     * @param color the color
     * @return the color name
     */
    public static String colorToName(int color) {
        // Tries the exact color first, and only an "auto" result triggers the fallback. In the
        // fallback each channel is snapped to 0, 128 or 255 and the lookup is repeated with an
        // opaque alpha. If that is still "auto", the first channel at 255 decides the name. For
        // example, 0xFFC80000 snaps to 0xFFFF0000 and returns "red" when the table has no name for
        // it. A null from the first lookup is returned unchanged.
        String name = DialogFactory.getColorName(color);
        if (name != null && name.equals("auto")) {
            // In Android ARGB ints the low byte is blue, the next byte green and the third red. So
            // clampColorChannel holds blue, clampColorChannel2 green and clampColorChannel3 red.
            int clampColorChannel = clampColorChannel(color & 255);
            int clampColorChannel2 = clampColorChannel((color & 65280) >> 8);
            int clampColorChannel3 = clampColorChannel((16711680 & color) >> 16);
            // -16777216 is 0xFF000000, which makes the rebuilt color fully opaque.
            name = DialogFactory.getColorName(clampColorChannel | -16777216 | (clampColorChannel2 << 8) | (clampColorChannel3 << 16));
            if (name.equals("auto")) {
                // When several channels are 255, red wins over green and green wins over blue.
                // With no channel at 255 the result stays "auto".
                if (clampColorChannel3 == 255) {
                    return "red";
                }
                if (clampColorChannel2 == 255) {
                    return "green";
                }
                if (clampColorChannel == 255) {
                    return "blue";
                }
            }
        }
        return name;
    }

    public static boolean isSectionSupported() {
        return true;
    }

    public static String alignmentKeyword(int alignment) {
        String alignValue = "";
        // 0 to 3 map to left, right, center and both; any other value yields an empty string.
        switch (alignment) {
            case 0:
                alignValue = "left";
                break;
            case 1:
                alignValue = "right";
                break;
            case 2:
                alignValue = "center";
                break;
            case 3:
                alignValue = "both";
                break;
            default:
                break;
        }
        return alignValue;
    }

    /**
     * Builds a new run array over the same character array. Runs covering start to end get
     * formatting changed by applyStyleDifferences, and runs outside the range keep theirs. Every
     * run in the result is a clone from WordDrawUtils.cloneRunForImage, and all start changes and
     * style changes are made on those clones. Suppose runs start at 0, 5 and 10, the text has 15
     * characters, start is 7, end is 12, and findRunIndex gives 1 and 2. The result then starts at
     * 0, 5, 7 (styled), 10 (styled) and 12.
     */
    public static Object[] splitRunsWithStyle(Object[] oArray, int start, int end, FormatProperties clipboardFormat, FormatProperties referenceFormat) {
        char[] document = (char[]) oArray[0];
        XCharacterRun[] runs = (XCharacterRun[]) oArray[1];

        int indexStart = MVBaseEditor.findRunIndex(runs, start);
        int indexEnd = MVBaseEditor.findRunIndex(runs, end);

        // True when start falls exactly at the beginning of a run after the first. In that case
        // the prefix stops one run earlier, so that run is not copied both unstyled and styled.
        boolean runAtStart = indexStart > 0 && start == runs[indexStart].startAt;
        boolean runAtEnd = indexEnd > 0 && end == runs[indexEnd].startAt;

        ArrayList list = new ArrayList();
        // No prefix when start is 0. Otherwise runs up to the one holding start are copied
        // unchanged, and the split run's styled copy then takes over at start.
        if (start > 0) {
            int i = indexStart;
            if (runAtStart) {
                i -= 1;
            }
            for (int j = 0; j <= i; ) {
                XCharacterRun cloneRunForImage = WordDrawUtils.cloneRunForImage(runs[j]);
                list.add(cloneRunForImage);
                j++;
            }
        }
        // A run that begins exactly at end is left out of the styled part. The first styled clone
        // is moved to begin at start.
        for (int j = indexStart; j <= (runAtEnd ? indexEnd - 1 : indexEnd); j++) {
            XCharacterRun cloneRunForImage = WordDrawUtils.cloneRunForImage(runs[j]);
            if (j == indexStart) {
                cloneRunForImage.setStartAt(start);
            }
            applyStyleDifferences(cloneRunForImage.getProperties(), clipboardFormat, referenceFormat);
            list.add(cloneRunForImage);
        }
        // No suffix when end reaches the text length. Otherwise the run holding end is cloned
        // again, unstyled, and moved to begin at end, so the style change stops there.
        if (end < document.length) {
            for (int j = indexEnd; j < runs.length; j++) {
                XCharacterRun cloneRunForImage = WordDrawUtils.cloneRunForImage(runs[j]);
                if (j == indexEnd) {
                    cloneRunForImage.setStartAt(end);
                }
                list.add(cloneRunForImage);
            }
        }
        return new Object[]{document, (XCharacterRun[]) list.toArray(new XCharacterRun[list.size()])};
    }

    /**
     * Builds the combined format of the runs between start and end.
     *
     * @param xparagraphproperties the paragraph properties supplying the alignment
     * @return
     */
    public static FormatProperties buildStyleRange(Object[] oArray, int start, int end, XParagraphProperties xparagraphproperties) {
        // Folds the FormatProperties of every run from the one at start to the one at end, in
        // order, using FormatProperties.merge.
        XCharacterRun[] runs = (XCharacterRun[]) oArray[1];

        // Stays null when the loop visits no run. The result is then null, or a
        // NullPointerException is thrown at setAlignment when the paragraph has layout options.
        FormatProperties properties = null;
        int indexStart = MVBaseEditor.findRunIndex(runs, start);
        int indexEnd = MVBaseEditor.findRunIndex(runs, end);
        // A run that begins exactly at end is excluded unless it is also the start run. With runs
        // at 0 and 5, the range 4 to 5 reads only the first run.
        if (indexEnd > 0 && indexEnd > indexStart && end == runs[indexEnd].startAt) {
            indexEnd--;
        }
        for (int i = indexStart; i <= indexEnd; ) {
            FormatProperties cFormat = new FormatProperties(runs[i].getProperties());
            if (properties != null)
                cFormat = FormatProperties.merge(properties, cFormat);
            properties = cFormat;
            i++;
        }
        // The alignment comes from the paragraph, not the runs. The layout options, which must be
        // an AlignedLine, supply the index, and alignmentName turns it into a name from the
        // alignments array.
        if (xparagraphproperties.layoutOptions != null) {
            properties.setAlignment(alignmentName(((AlignedLine) xparagraphproperties.layoutOptions).alignmentSpan.getQoAlignment()));
        }
        return properties;
    }

    public static boolean isEnabled() {
        return enabled;
    }

}
