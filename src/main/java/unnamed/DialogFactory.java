/*
 * Collects static helpers grouped by the part that uses them: dialogs, keyboard and recent-file
 * loading; a carousel cover image; .doc character and section conversion and w:sectPr writing;
 * Word colour names; sheet bitmap and range checks; .ppt unit, anchor and property conversions;
 * splitting inserted slide text into paragraphs; and PDF comment preferences and content-stream
 * operands. The methods keep no state of their own; the only shared data are the two parallel
 * highlight tables.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.recentdocs.RecentDocsProvider;
import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.ColorPickerView;
import com.qo.android.quickcommon.dragtoolbox.ui.content.tabs.TabGroupView;

import fileutil.FileTimes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.poi.xwpf.usermodel.ColumnDefinition;
import org.apache.poi.xwpf.usermodel.PageMarginsInfo;
import org.apache.poi.xwpf.usermodel.PageSizeInfo;
import org.apache.poi.xwpf.usermodel.XHeaderFooter;
import org.apache.poi.xwpf.usermodel.XHeaderFooterReference;
import org.apache.poi.xwpf.usermodel.XSectionProperties;

/**
 * Static helpers that the editors, viewers and file manager call under one name: dialogs and messages,
 * number and value formatting, and the path and record helpers of the other parts, each part's in its own section.
 */
public final class DialogFactory {

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private DialogFactory() {
    }

    // ---- common ----

    /**
     * The app's dialog builder: the app's title and icon, and Search blocked while it shows.
     */
    public static AlertDialogBuilder createBuilder(Context context) {
        return new AlertDialogBuilder(context);
    }

    /**
     * The drag toolbox's tab group: the tab bar over the content of the active tab.
     */
    public static TabGroupView createTabGroup(Context context) {
        return new TabGroupView(context, null);
    }

    /**
     * The drag toolbox's colour picker.
     */
    public static ColorPickerView createColorPicker(Context context) {
        return new ColorPickerView(context, null);
    }

    /**
     * The documents pinned to the home-screen widget, the last pinned first. An item's path holds
     * its MIME type and its preview Uri the folder it lies in, as the widget's rows read them.
     */
    public static List<FileItem> loadRecentFiles(Context context) {
        List<FileItem> items = new ArrayList<FileItem>();
        // A null cursor from the provider yields an empty list; rows are added in the order the
        // cursor returns them.
        Cursor cursor = context.getContentResolver().query(RecentDocsProvider.widgetUri, null, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    MxFile file = PathOps.toMxFile(cursor);
                    items.add(new FileItem(file.getName(), file.getMimeType(), file.getUri(), file.getModified(),
                        file.getParentUri(), file.getSizeLong()));
                }
            } finally {
                // Closed in finally so the cursor is released even when converting a row throws.
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Shows a message with an OK button; with finishOnDismiss the activity that shows it ends
     * when it is dismissed.
     */
    public static void showMessage(final Context context, int messageId, boolean finishOnDismiss) {
        Dialog dialog = createBuilder(context).messageRes(messageId)
                .positiveButton(android.R.string.ok, null).build();
        // The finish listener is attached only when the context is an Activity; for any other
        // context finishOnDismiss has no effect.
        if (finishOnDismiss && context instanceof Activity) {
            dialog.setOnDismissListener(d -> ((Activity) context).finish());
        }
        dialog.show();
    }

    /**
     * Tells that the document does not allow searching.
     */
    public static void showSearchDisabled(Context context) {
        showMessage(context, ResourceIds.stringId("search_disabled"), false);
    }

    /**
     * The about box: the app's name and version.
     */
    public static AlertDialog createAboutDialog(Context context) {
        // Stays empty when the package lookup fails, so the version line still shows, with an
        // empty version.
        String version = "";
        try {
            version = FileTimes.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.logException(e);
        }
        AlertDialogBuilder builder = createBuilder(context);
        builder.setTitle(ResourceIds.stringId("About"));
        builder.setMessage(context.getString(ResourceIds.stringId("app_name")) + "\n"
                + context.getString(ResourceIds.stringId("version"), version));
        builder.setPositiveButton(android.R.string.ok, null);
        return builder.create();
    }

    public static void showKeyboard(View view) {
        // Focus comes first so the input method has a focused view to attach to when showSoftInput
        // is called.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Window window) {
        // With no focused view there is no window token to hide from, so nothing happens.
        View focus = window.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) window.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * True when the user's language is written right to left.
     */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }


    // ---- files ----

    /**
     * A carousel cover: the thumbnail, the separator line under it stretched to its width, and
     * under that the thumbnail's lower part mirrored and faded through the reflection image's
     * alpha.
     */
    public static Bitmap composeCover(Bitmap thumbnail, Bitmap line, Bitmap reflection) {
        int width = thumbnail.getWidth();
        int height = thumbnail.getHeight();
        int lineHeight = line.getHeight();
        // Capped at the thumbnail's height so the mirrored strip cut from the thumbnail never runs
        // past its rows. Example: a 100x150 thumbnail, a 4-pixel line and a 60-pixel reflection
        // give a 100x214 cover.
        int reflectionHeight = Math.min(height, reflection.getHeight());
        Bitmap cover = Bitmap.createBitmap(width, height + lineHeight + reflectionHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cover);
        canvas.drawBitmap(thumbnail, 0, 0, null);
        // The line is scaled to the thumbnail's width, whatever its own width, and fills rows
        // height to height + lineHeight.
        canvas.drawBitmap(line, null, new Rect(0, height, width, height + lineHeight), null);
        Matrix flip = new Matrix();
        flip.preScale(1, -1);
        // The strip is the thumbnail's bottom reflectionHeight rows flipped vertically; in the
        // example above, rows 90 to 149, drawn from y 154.
        Bitmap mirrored = Bitmap.createBitmap(thumbnail, 0, height - reflectionHeight, width, reflectionHeight, flip, false);
        int top = height + lineHeight;
        canvas.drawBitmap(mirrored, 0, top, null);
        Paint fade = new Paint();
        // DST_IN keeps the mirrored pixels already on the canvas and scales their alpha by the
        // reflection image's alpha, so the reflection fades where that image is transparent.
        fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(reflection, null, new Rect(0, top, width, top + reflectionHeight), fade);
        // The temporary strip is recycled once drawn; the returned cover belongs to the caller.
        mirrored.recycle();
        return cover;
    }


    // ---- model-core ----


    // ---- shapes ----


    // ---- word-model ----

    /** Twips as EMUs (635 to the twip). */
    public static float levelLeftMargins(float twips) {
        // Example: 1440 twips times 635 gives 914400 EMUs.
        return twips * 635;
    }

    /** Points as EMUs (12700 to the point). */
    public static float pointsToEmu(float points) {
        // Example: 72 points give 914400 EMUs.
        return points * 12700;
    }

    /** A picture's size in EMUs as twips. */
    public static int parseSize(int emu) {
        // Rounded to the nearest twip: 914400 EMUs give 1440, and 1000 EMUs give 2 (1.57 rounded).
        return Math.round(emu / 635f);
    }

    /**
     * The .doc character properties of a grpprl (a list level's, say) over those of the style of
     * the index in the style sheet; over none when there is no such style.
     */
    public static org.apache.poi.hwpf.usermodel.CharacterProperties createCharacterProperties(int styleIndex,
            byte[] grpprl, FontTable styles) {
        // Without a style sheet, or without a style at that index, the grpprl is applied over
        // default properties.
        Style2 style = styles != null ? styles.getStyle(styleIndex) : null;
        // The style's properties are cloned so that applying the grpprl does not change the style
        // itself.
        org.apache.poi.hwpf.usermodel.CharacterProperties properties = style != null
                ? style.getCharacterProperties().clone() : new org.apache.poi.hwpf.usermodel.CharacterProperties();
        // grpprl must not be null; its whole length is applied.
        properties.applySprms(grpprl, 0, grpprl.length, null);
        return properties;
    }

    /**
     * The section properties of a .doc section in the word model: the page, its margins and
     * columns, the kind of break that starts the section, a first page of its own and the
     * vertical alignment.
     */
    public static XSectionProperties createSectionProperties(ParseContext document, DocumentContext context, int index,
            ParagraphProperties2 section) {
        XSectionProperties properties = new XSectionProperties();
        PageSizeInfo size = new PageSizeInfo();
        size.setWidth(section.getPageWidth());
        size.setHeight(section.getPageHeight());
        size.setOrientation(section.isLandscape() ? "landscape" : "portrait");
        properties.setPageSizeInfo(size);
        PageMarginsInfo margins = new PageMarginsInfo();
        margins.setTopMargin(Integer.valueOf(section.getMarginTop()));
        margins.setRightMargin(Integer.valueOf(section.getMarginRight()));
        margins.setBottomMargin(Integer.valueOf(section.getMarginBottom()));
        margins.setLeftMargin(Integer.valueOf(section.getMarginLeft()));
        margins.setHeader(Integer.valueOf(section.getHeaderDistance()));
        margins.setFooter(Integer.valueOf(section.getFooterDistance()));
        margins.setGutter(Integer.valueOf(section.getGutter()));
        properties.setPageMarginsInfo(margins);
        ColumnDefinition columns = new ColumnDefinition();
        columns.setNumberOfEqualWidthColumns(section.getColumns());
        properties.setColumnDefinition(columns);
        String[] breaks = {"continuous", "nextColumn", "nextPage", "evenPage", "oddPage"};
        // Clamped to 0..4 so any break kind picks an entry: 2 gives nextPage, 9 gives oddPage and
        // -1 gives continuous.
        properties.setType(breaks[Math.max(0, Math.min(4, section.getBreakKind()))]);
        properties.setTitlePg(section.isTitlePage());
        String[] alignments = {"top", "center", "both", "bottom"};
        // Clamped the same way to 0..3: 1 gives center, 7 gives bottom.
        properties.setVAlign(alignments[Math.max(0, Math.min(3, section.getVerticalAlignment()))]);
        // its odd and first page headers and footers; an empty story is that of the section before
        XHeaderFooter[] stories = new XHeaderFooter[6];
        // kind runs 1, 3, 4, 5: the step is 2 after 1 and 1 after that, matching the stories
        // passed to setOddHeader, setOddFooter, setFirstHeader and setFirstFooter below.
        for (int kind = 1; kind < 6; kind += kind == 1 ? 2 : 1) {
            int[] story = null;
            // Story numbers follow 6 + 6 * s + kind, six per section; the search walks back from
            // this section to section 0 and stops at the first story found. Example: index 2 and
            // kind 3 try 21, then 15, then 9.
            for (int s = index; s >= 0 && story == null; s--) {
                story = document.getHeaderStory(6 + 6 * s + kind);
            }
            // With no story in this or any earlier section, that header or footer stays null.
            if (story != null) {
                stories[kind] = new XHeaderFooter(context);
                try {
                    // A fresh reader per story reads the range given by the story's two values
                    // into the new XHeaderFooter.
                    new OleDocumentReader(context, document, context.getConfig()).readStory(stories[kind], story[0], story[1]);
                } catch (IOException e) {
                    // A failed read is logged, and the story, already created, is still set on the
                    // section.
                    AppLog.logException(e);
                }
            }
        }
        properties.setOddHeader(stories[1]);
        properties.setOddFooter(stories[3]);
        properties.setFirstHeader(stories[4]);
        properties.setFirstFooter(stories[5]);
        return properties;
    }

    /**
     * Writes section properties as WordprocessingML (w:sectPr): the header and footer
     * references, the section break, page size and margins, columns, title page and vertical
     * alignment.
     */
    public static void write(XSectionProperties section, java.io.OutputStream out) throws java.io.IOException {
        StringBuilder xml = new StringBuilder("<w:sectPr>");
        // Written in this order: odd, even and first headers, then odd, even and first footers;
        // null references are left out.
        XHeaderFooterReference[] references = {section.getOddHeaderReference(), section.getEvenHeaderReference(),
            section.getFirstHeaderReference(), section.getOddFooterReference(), section.getEvenFooterReference(),
            section.getFirstFooterReference()};
        for (XHeaderFooterReference reference : references) {
            if (reference != null) {
                // Each reference becomes an empty element named by its local name, carrying its
                // type and relationship id.
                xml.append("<w:").append(reference.getLocalName()).append(" w:type=\"").append(reference.getType())
                    .append("\" r:id=\"").append(reference.getReferenceId()).append("\"/>");
            }
        }
        if (section.getType() != null) {
            xml.append("<w:type w:val=\"").append(section.getType()).append("\"/>");
        }
        PageSizeInfo size = section.getPageSizeInfo();
        if (size != null) {
            xml.append("<w:pgSz w:w=\"").append(size.getWidth()).append("\" w:h=\"").append(size.getHeight()).append('"');
            // The orientation is written only when set and not portrait.
            if (size.getOrientation() != null && !"portrait".equals(size.getOrientation())) {
                xml.append(" w:orient=\"").append(size.getOrientation()).append('"');
            }
            // A paper code of 0 is left out.
            if (size.getPaperCode() != 0) {
                xml.append(" w:code=\"").append(size.getPaperCode()).append('"');
            }
            xml.append("/>");
        }
        PageMarginsInfo margins = section.getPageMarginsInfo();
        if (margins != null) {
            xml.append("<w:pgMar");
            // values and names are parallel arrays; a null margin is written as 0, so w:pgMar
            // always carries all seven attributes.
            Integer[] values = {margins.getTopMargin(), margins.getRightMargin(), margins.getBottomMargin(), margins.getLeftMargin(), margins.getHeader(), margins.getFooter(), margins.getGutter()};
            String[] names = {"top", "right", "bottom", "left", "header", "footer", "gutter"};
            for (int i = 0; i < names.length; i++) {
                xml.append(" w:").append(names[i]).append("=\"").append(values[i] != null ? values[i].intValue() : 0).append('"');
            }
            xml.append("/>");
        }
        ColumnDefinition columns = section.getColumnDefinition();
        if (columns != null) {
            // The spacing is always written; w:num only for more than one column.
            xml.append("<w:cols w:space=\"").append(columns.getSpacingBetweenEqualWidthColumns()).append('"');
            if (columns.getColumnCount() > 1) {
                xml.append(" w:num=\"").append(columns.getColumnCount()).append('"');
            }
            xml.append("/>");
        }
        if (section.isTitlePg()) {
            xml.append("<w:titlePg/>");
        }
        if (section.getVAlign() != null) {
            xml.append("<w:vAlign w:val=\"").append(section.getVAlign()).append("\"/>");
        }
        xml.append("</w:sectPr>");
        // The whole element is built first and written in one call as UTF-8.
        out.write(xml.toString().getBytes("UTF-8"));
    }



    // ---- word-ui ----

    /** Word's named text highlight colours (w:highlight) and their RGB values. */
    private static final String[] HIGHLIGHT_NAMES = {"black", "blue", "cyan", "green", "magenta", "red", "yellow", "white",
            "darkBlue", "darkCyan", "darkGreen", "darkMagenta", "darkRed", "darkYellow", "darkGray", "lightGray"};
    /**
     * Parallel to HIGHLIGHT_NAMES: the colour at an index belongs to the name at the same index.
     */
    private static final int[] HIGHLIGHT_RGB = {0x000000, 0x0000FF, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000, 0xFFFF00, 0xFFFFFF,
            0x000080, 0x008080, 0x008000, 0x800080, 0x800000, 0x808000, 0x808080, 0xC0C0C0};

    /** The Word name of an opaque colour, or "auto" when it has none. */
    public static String getColorName(int color) {
        for (int i = 0; i < HIGHLIGHT_RGB.length; i++) {
            // Only the low 24 bits are compared, so alpha is ignored: 0x80008080 gives darkCyan.
            // The first match in table order wins.
            if ((color & 0xFFFFFF) == HIGHLIGHT_RGB[i]) {
                return HIGHLIGHT_NAMES[i];
            }
        }
        return "auto";
    }

    /** A Word colour, a six-digit RGB hex value or a highlight name, as an opaque colour; black otherwise. */
    public static int parseColor(String value) {
        for (int i = 0; i < HIGHLIGHT_NAMES.length; i++) {
            // Names match regardless of case, so DarkBlue gives 0xFF000080; a null value matches
            // no name.
            if (HIGHLIGHT_NAMES[i].equalsIgnoreCase(value)) {
                return 0xFF000000 | HIGHLIGHT_RGB[i];
            }
        }
        // Six hex digits such as 1F497D give 0xFF1F497D; anything else, including auto or a
        // non-hex string, falls through to black.
        if (value != null && value.length() == 6) {
            try {
                return 0xFF000000 | Integer.parseInt(value, 16);
            } catch (NumberFormatException e) {
                // not a hex value: black
            }
        }
        return 0xFF000000;
    }



    // ---- sheet-model ----


    // ---- sheet-ui ----

    /** A sheet picture's bytes decoded, keeping 1 in sampleX pixels across and 1 in sampleY down (the larger counts). */
    public static Bitmap decodeBitmap(byte[] data, int sampleX, int sampleY) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // The larger of the two counts is used in both directions; decodeByteArray returns null
        // when the bytes cannot be decoded.
        options.inSampleSize = Math.max(sampleX, sampleY);
        return android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** Whether a bound lies past another, so that two ranges with these bounds cannot meet. */
    public static boolean isDisjoint(int bound, int otherBound) {
        // Strictly greater, so equal bounds count as touching: a range ending at 5 and one
        // starting at 5 are not disjoint.
        return bound > otherBound;
    }

    /** Whether the area holds the other area whole. */
    public static boolean covers(MergeOptions area, MergeOptions other) {
        // All bounds are inclusive, so an area covers itself and any area inside its edges.
        return area.getFirstRow() <= other.getFirstRow() && area.getLastRow() >= other.getLastRow()
                && area.getFirstCol() <= other.getFirstCol() && area.getLastCol() >= other.getLastCol();
    }


    // ---- slides-model ----

    /** A .ppt shape's plain property value by number from its property map, or null without one. */
    public static Integer getIntProperty(java.util.Map properties, Short id) {
        Object property = properties.get(id);
        // The map is looked up with the Short as its key; no entry, or one that is not a
        // SimpleProperty, gives null.
        return property instanceof SimpleProperty ? Integer.valueOf(((SimpleProperty) property).getValue()) : null;
    }

    /** The shape's property table (its opt record), or null. */
    public static org.apache.poi.ddf.EscherRecord getOptRecord(org.apache.poi.ddf.EscherContainerRecord container) {
        // Returns null when the container has no child with this record id.
        return container.getChildById((short) -4085);
    }

    /** The property with this number in the table, or null. */
    public static OptProperty findProperty(org.apache.poi.ddf.EscherOptRecord table, int id) {
        if (table == null)
            return null;
        // The first property with a matching id wins; a null table or no match gives null.
        for (OptProperty property : table.getProperties()) {
            if (property.getId() == id)
                return property;
        }
        return null;
    }

    /** A picture crop, a 16.16 fraction of the picture, in DrawingML's 1000ths of a percent. */
    public static int toCropValue(int fixed) {
        // Example: 32768, half of 65536, gives 50000; the result is rounded to the nearest unit.
        return Math.round(fixed / 65536.0f * 100000.0f);
    }

    /** A rotation, 16.16 fixed-point degrees, in degrees. */
    public static float toRotation(int fixed) {
        // Example: 5898240 gives 90.0; negative values stay negative.
        return fixed / 65536.0f;
    }

    /** A preset shape's adjust value, in 21600ths of the shape, on DrawingML's 100000 scale. */
    public static int convertAdjust(int value) {
        // Example: 10800, half of 21600, gives 50000; the result is rounded to the nearest unit.
        return Math.round(value * 100000.0f / 21600.0f);
    }

    /** An anchor in master units (576 an inch) in EMU (914400 an inch). */
    public static Rect convertAnchor(Rect anchor) {
        // 914400 / 576 is 1587.5, so each coordinate is multiplied by 1587 and half of itself is
        // added in integer division: 576 gives 914112 + 288 = 914400, while 1 gives 1587, losing
        // the half.
        return new Rect(anchor.left * 1587 + anchor.left / 2, anchor.top * 1587 + anchor.top / 2,
                anchor.right * 1587 + anchor.right / 2, anchor.bottom * 1587 + anchor.bottom / 2);
    }

    /**
     * A shape turned by 45 to 135 or 225 to 315 degrees keeps its anchor with width and height
     * swapped: the anchor is turned back about its centre.
     */
    public static void adjustForRotation(Rect anchor, float rotation) {
        // Normalised into 0..360 so negative angles work too: -90 gives 270.
        float turn = ((rotation % 360) + 360) % 360;
        if ((turn >= 45 && turn < 135) || (turn >= 225 && turn < 315)) {
            int cx = anchor.centerX(), cy = anchor.centerY();
            // The half-sizes are swapped: a (0, 0, 200, 100) anchor turned 90 degrees becomes (50,
            // -50, 150, 150) about the same centre. Odd sizes lose one unit through integer
            // halving.
            int halfW = anchor.height() / 2, halfH = anchor.width() / 2;
            anchor.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
        }
    }

    /** A line end's kind by its .ppt number (DrawingML name), null for none. */
    public static String getLineEndType(Integer value) {
        String[] types = {null, "triangle", "stealth", "diamond", "oval", "arrow"};
        // 0, null, negative and out-of-range numbers all give null; 1 gives triangle and 5 gives
        // arrow.
        return value == null || value.intValue() < 0 || value.intValue() >= types.length ? null : types[value.intValue()];
    }

    /** A line end's width or length by its .ppt number (0 small, 1 medium, 2 large), medium by default. */
    public static String getLineEndSize(int value) {
        // Any value other than 0 and 2 gives med.
        return value == 0 ? "sm" : value == 2 ? "lg" : "med";
    }

    /** The text anchor by its .ppt number: top, middle or bottom (each also centred or at the baseline). */
    public static String getTextAnchor(int value) {
        // 1 and 4 give ctr; 2, 5, 7 and 9 give b; every other number gives t.
        switch (value) {
            case 1:
            case 4:
                return "ctr";
            case 2:
            case 5:
            case 7:
            case 9:
                return "b";
            default:
                return "t";
        }
    }


    /** The client anchor of a .ppt shape at this rectangle in master units (top, left, right, bottom). */
    public static org.apache.poi.ddf.EscherClientAnchorRecord toAnchor(Rect rect) {
        byte[] data = new byte[org.apache.poi.ddf.EscherRecord.HEADER_SIZE + 8];
        // The first two bytes stay zero; bytes 2 to 3 hold the type 0xF010 and bytes 4 to 7 the
        // body length 8.
        EscherShapeUtils.writeShortAt(data, 2, 0xF010);
        EscherShapeUtils.writeIntAt(data, 4, 8);
        // The body holds the coordinates in the order top, left, right, bottom, each as a 16-bit
        // value.
        EscherShapeUtils.writeShortAt(data, 8, rect.top);
        EscherShapeUtils.writeShortAt(data, 10, rect.left);
        EscherShapeUtils.writeShortAt(data, 12, rect.right);
        EscherShapeUtils.writeShortAt(data, 14, rect.bottom);
        // The cast relies on createRecord returning a client-anchor record for type 0xF010.
        return (org.apache.poi.ddf.EscherClientAnchorRecord) org.apache.poi.ddf.EscherRecord.createRecord(data, 0);
    }

    /** The geometry of a .ppt line or connector of this shape type. */
    public static GuideList createLineGuides(int shapeType) {
        return new LineGuideList(shapeType);
    }

    /** The adjust guides of a .ppt preset shape type (its DrawingML preset's), null for a type no preset draws. */
    public static GuideList createPresetGuides(int shapeType) {
        String preset = org.apache.poi.hslf.model.ShapeTypes.getPresetName(shapeType);
        // A type with no preset name, or a preset that createPreset does not know, gives null.
        TrigShapeGeometry geometry = preset == null ? null : PresetShapes.createPreset(preset);
        return geometry == null ? null : new PresetGuideList(geometry);
    }

    // ---- slides-ui ----

    /**
     * Text to insert into a shape, as paragraphs (the reverse of BulletTypes.createText): a '\n'
     * starts a new paragraph, one marked with a QPTextbreakSpan is that line break within the
     * paragraph. Runs carry no properties of their own; a paragraph without text holds one empty run.
     */
    public static List<org.apache.poi.xslf.usermodel.Paragraph> splitParagraphs(
            com.qo.android.utils.QOSpannableStringBuilder text) {
        List<org.apache.poi.xslf.usermodel.Paragraph> paragraphs = new ArrayList<org.apache.poi.xslf.usermodel.Paragraph>();
        org.apache.poi.xslf.usermodel.Paragraph paragraph = new org.apache.poi.xslf.usermodel.Paragraph((org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties) null);
        int start = 0;
        // The loop runs one past the end so the text after the last newline still closes a
        // paragraph: ab, newline, cd gives two paragraphs with one run each.
        for (int i = 0; i <= text.length(); i++) {
            if (i < text.length() && text.charAt(i) != '\n') {
                continue;
            }
            // The text between breaks becomes one run; an empty stretch, as between two newlines,
            // adds no run.
            if (i > start) {
                org.apache.poi.xslf.usermodel.CharacterRun run = new org.apache.poi.xslf.usermodel.CharacterRun();
                run.setText(text.subSequence(start, i).toString());
                paragraph.addRun(run);
            }
            start = i + 1;
            // Only a real newline can carry a break span; past the end there is none.
            com.qo.android.quickpoint.spans.QPTextbreakSpan[] breaks = i < text.length()
                    ? text.getSpans(i, i + 1, com.qo.android.quickpoint.spans.QPTextbreakSpan.class)
                    : new com.qo.android.quickpoint.spans.QPTextbreakSpan[0];
            // A marked newline adds the break run of its first span and keeps the same paragraph
            // open.
            if (breaks.length > 0) {
                paragraph.addRun(breaks[0].getTextbreak());
                continue;
            }
            // An empty paragraph gets a default run, so empty text yields one paragraph with one
            // run, and a trailing newline yields a last empty paragraph.
            if (paragraph.getRuns().isEmpty()) {
                paragraph.addRun(BulletTypes.createDefaultRun());
            }
            paragraphs.add(paragraph);
            paragraph = new org.apache.poi.xslf.usermodel.Paragraph((org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties) null);
        }
        return paragraphs;
    }


    // ---- pdf ----

    /** The preference key a kind of comment keeps its last colour or width under. */
    private static String commentKey(int type, String what) {
        // Type 7 uses the text-box keys and 18 the freehand keys; every other type shares the
        // drawing keys.
        return type == 7 ? "cer_text_box_" + what : type == 18 ? "cer_freehand_" + what : "cer_drawing_" + what;
    }

    /** The colour the next comment of a type is drawn in: the last one chosen, else red (black text). */
    public static int getCommentColor(Context context, int type) {
        // Defaults: black for type 7, red for every other type.
        return context.getSharedPreferences("QOPrefs", 0).getInt(commentKey(type, "color"), type == 7 ? 0xFF000000 : 0xFFFF0000);
    }

    public static void saveCommentColor(Context context, int type, int color) {
        // commit() writes the preference before returning.
        context.getSharedPreferences("QOPrefs", 0).edit().putInt(commentKey(type, "color"), color).commit();
    }

    /** The line width the next comment of a type gets, as the thickness dialog keeps it (keys there). */
    public static float getCommentWidth(Context context, int type) {
        // Unlike commentKey's pattern, the text box keeps a border width; the default width is 1.
        String key = type == 7 ? "cer_text_box_border_width" : type == 18 ? "cer_freehand_width" : "cer_drawing_width";
        return context.getSharedPreferences("QOPrefs", 0).getFloat(key, 1f);
    }

    /** Keeps the fill colour of text boxes and shapes. */
    public static void saveFillColor(Context context, int color) {
        context.getSharedPreferences("QOPrefs", 0).edit().putInt("cer_fill_color", color).commit();
    }

    /** Draws text centred in a rectangle, in grey at a size that suits a page placeholder. */
    public static void drawText(android.graphics.Canvas canvas, android.graphics.Rect rect, String text) {
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF808080);
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
        // At least 12, else a twelfth of the smaller side: a 300x120 rectangle gives 10, raised to
        // 12, and 600x480 gives 40.
        paint.setTextSize(Math.max(12f, Math.min(rect.width(), rect.height()) / 12f));
        android.graphics.Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent + descent puts the glyphs' vertical
        // middle on the rectangle's centre.
        float y = rect.exactCenterY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, rect.exactCenterX(), y, paint);
    }

    /** A number for a content stream: at most decimals decimals, no trailing zeros, no exponent. */
    public static String formatNumber(float value, int decimals) {
        // Going through Float.toString keeps the float's short decimal form, so 0.1f is 0.1 rather
        // than its binary expansion. With decimals 2, 1.005f gives 1.01 (HALF_UP) and 2.5f gives
        // 2.5.
        java.math.BigDecimal d = new java.math.BigDecimal(Float.toString(value)).setScale(decimals, java.math.RoundingMode.HALF_UP);
        // toPlainString removes the exponent stripTrailingZeros can leave: 100 comes out as 100,
        // not 1E+2.
        String s = d.stripTrailingZeros().toPlainString();
        return s.equals("-0") ? "0" : s;
    }

    /** The operator setting a colour: "g"/"G" for a gray, "rg"/"RG" otherwise; stroke for the capitals. */
    public static String colorOperator(Color2 color, boolean stroke) {
        if (color.isGray()) {
            // A gray is written by its red channel over 255: red 128 gives 0.5019607843 g at ten
            // decimals.
            return formatScaledValue(color.red, 10, 255) + (stroke ? " G" : " g");
        }
        return color.toString() + (stroke ? " RG" : " rg");
    }

    /**
     * Text as a string operand of a text-showing operator: characters the font's single-byte
     * encoding lacks are mapped to the codes its glyph mapper gives them.
     */
    public static String stringOperand(String text, FontSource font, boolean hex) {
        GlyphMapper mapper = font != null && font.font != null ? font.font.getMapper() : null;
        StringBuffer b = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Characters above 0xFF are replaced by the low byte of the mapper's code; without a
            // mapper they pass through unchanged.
            b.append(c > 0xFF && mapper != null ? (char) (mapper.map(c) & 0xFF) : c);
        }
        if (hex) {
            StringBuffer h = new StringBuffer("<");
            for (int i = 0; i < b.length(); i++) {
                // Each character becomes two lowercase hex digits of its low 8 bits, so A gives
                // <41>.
                h.append(Character.forDigit((b.charAt(i) >> 4) & 15, 16)).append(Character.forDigit(b.charAt(i) & 15, 16));
            }
            return h.append('>').toString();
        }
        // Without hex, the string form comes from PdfString2.
        return new PdfString2(b).toString();
    }

    /** value / divisor as a content stream number with at most decimals decimals. */
    public static String formatScaledValue(int value, int decimals, int divisor) {
        // Divided to decimals places with HALF_UP: value 1, divisor 3 and 4 decimals give 0.3333;
        // 255 over 255 gives 1.
        java.math.BigDecimal d = new java.math.BigDecimal(value).divide(new java.math.BigDecimal(divisor), decimals, java.math.RoundingMode.HALF_UP);
        String s = d.stripTrailingZeros().toPlainString();
        return s.equals("-0") ? "0" : s;
    }

}
