/*
 * Turns one spreadsheet cell, supplied by a CellRenderer, into a styled SpannableStringBuilder and
 * draws it on a Canvas. Construction runs initLayout. There computeMetrics first fixes the
 * alignment flags, padding and horizontal offset. Then buildCellSpannable picks the text by the
 * cell type from getLastRow(), and applyStyles turns each IFont into Android spans. draw() later
 * fills a zero width or height from the canvas, builds a fresh Layout through createLayout, places
 * it vertically with alignOffset and clips it to the cell box. Setting the width or height
 * afterwards does not rebuild the text.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.qo.android.spans.QSStyleSpan;

import java.util.List;

import org.apache.poi.ssf.IFont;
import org.apache.poi.util.exceptions.InvalidFormatException;
import org.apache.poi.xssf.usermodel.XPOIFont;
import org.apache.poi.xssf.usermodel.XPOIInlineString;
import org.apache.poi.xssf.usermodel.XPOIRichTextRun;
import org.apache.poi.xssf.usermodel.XPOIRunProperties;
import org.apache.poi.xssf.usermodel.XPOIStringItem;

/**
 * Holds per-cell state: the built text, its paint, and the metrics that draw() reuses on every
 * call.
 */
public class CellTextLayout {

    /**
     * The renderer that supplies the cell and its style
     */
    protected CellRenderer renderer;
    /**
     * Built once in initLayout. createLayout may strip its leading spaces in place, so later draws
     * see the trimmed text.
     */
    private SpannableStringBuilder spannable;
    /**
     * Rotation times 11, scaled. It is added to the x offset and subtracted from a width taken
     * from the canvas.
     */
    public int padding;

    /**
     * Alignment flags: [0] - horizontal alignment, [1] - vertical alignment.
     */
    protected short[] alignFlags;

    /**
     * The cell width
     */
    protected int width = 0;

    /**
     * The cell height
     */
    protected int height = 0;

    private int cachedWidth = 0;

    private int cachedHeight = 0;

    /**
     * The paint object to use for formatting the text
     */
    protected final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * X drawing offset
     */
    protected float xOffset;

    /**
     * Width stays 0 here, so numbers get a digit budget of 0, and draw() later takes the width
     * from the canvas.
     */
    public CellTextLayout(CellRenderer renderer) {
        this.renderer = renderer;
        this.initLayout();
    }

    /**
     * The width is set before initLayout because number formatting reads it to count how many
     * digits fit.
     */
    public CellTextLayout(CellRenderer renderer, int width) {
        this.renderer = renderer;
        this.width = width;
        this.initLayout();
    }

    /**
     * Computes the y offset, depending on alignment type, current layout
     * height and cell height
     * 
     * @param height - the height of drawable cell area
     * @param paint - the text paint
     * @param alignFlags - the alignment flags
     * @param heightLayout - the height of the current layout
     * @return y - the y offset in pixels for positioning the layout
     * vertically
     */
    protected static float alignOffset(int height, TextPaint paint, short[] alignFlags, int heightLayout) {
        // alignFlags[1] picks the vertical placement: 2 puts the layout near the bottom, 1 centres
        // it, 0 keeps it at the top, and any other value gives -4.
        float result = 0;

        // This fresh paint has default metrics, so the bottom case uses the default descent rather
        // than the cell's paint.
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        if (alignFlags[1] == 2) {
            result = textPaint.descent() + height - heightLayout - 4;
        } else {
            result = -4;
        }

        if (alignFlags[1] == 1) {
            // Example: a cell 40 high with a layout 20 high gives (40 - 20 - 4) / 2 = 8.
            result = (height - heightLayout - 4) / 2F;
        }

        if (alignFlags[1] == 0) {
            // Either branch yields minus the distance between the descent and 4, so the result is
            // never positive.
            if (4 < paint.descent()) {
                result = 4 - paint.descent();
            } else {
                result = paint.descent() - 4;
            }
        }

        // A layout that fills or overflows the cell starts at the top, overriding every case
        // above.
        if (heightLayout >= height) {
            result = 0;
        }

        return result;
    }

    /**
     * Builds spannable for constructing the text from CellStyleRuns
     * 
     * @return the built spannable(multistyled string) with all styles applied
     */
    private SpannableStringBuilder buildCellText(FormulaCell cell, IFont font) {
        // Cell instances supply style runs directly, and SheetCell text comes from rich text runs.
        // Anything else is logged and yields empty text.
        SpannableStringBuilder spannable = null;
        if (cell instanceof Cell) {
            CellStyleRuns runs = ((Cell) cell).getStyleRuns();
            spannable = new SpannableStringBuilder(runs.getText());
            IFont f = null;
            // Text before the first run keeps the cell font. When the first run starts at 0, this
            // range is empty.
            if (runs.getRunCount() > 0) {
                // default font
                this.applyStyles(spannable, font, 0, runs.getRunStart(0), Color.TRANSPARENT);

                int count = runs.getRunCount();
                for (int i = 0; i < count; ++i) {
                    f = renderer.getWorkbook().getFont(runs.getRunStyle(i));

                    int start = runs.getRunStart(i);
                    // Each run ends where the next begins, and the last ends at the text length:
                    // runs starting at 0 and 4 over 10 characters cover [0,4) and [4,10).
                    int end = (i == count - 1 ? runs.getLength() : runs.getRunStart(i + 1));
                    // Passing 0 equals Color.TRANSPARENT, so applyStyles uses the run font's own
                    // color.
                    this.applyStyles(spannable, f, start, end, 0);
                }
            } else {
                // Without runs, the whole text takes the cell font.
                this.applyStyles(spannable, font, 0, runs.getLength(), Color.TRANSPARENT);
            }
        } else if (cell instanceof SheetCell) {
            String text = "";
            // A failed read leaves the text empty and the error logged. Styling still proceeds on
            // the empty text.
            try {
                text = cell.getText();
            } catch (InvalidFormatException e) {
                AppLog.logException(e);
            }
            spannable = buildStringText(cell, font, text);
        } else {
            AppLog.errorMessage("Error!!! Cell instance can't be null!");
            spannable = new SpannableStringBuilder("");
        }
        return spannable;
    }

    /**
     * Builds spannable for constructing the text from the rich text runs
     * 
     * @return the built spannable(multistyled string) with all styles applied
     */
    private SpannableStringBuilder buildStringText(FormulaCell cell, IFont font, String text) {
        SpannableStringBuilder spannable = null;
        spannable = new SpannableStringBuilder(text);

        try {
            XPOIStringItem stringItem = ((SheetCell) cell).getStringItem();
            XPOIInlineString inlineString = ((SheetCell) cell).getInlineString();

            if (stringItem == null && inlineString == null) {
                // default font
                applyStyles(spannable, font, 0, spannable.length(), Color.TRANSPARENT);
            } else {
                List<XPOIRichTextRun> runs = null;
                // An inline string takes priority over the shared string item when both exist.
                if (inlineString != null) {
                    runs = inlineString.getRuns();
                } else {
                    runs = stringItem.getRuns();
                }
                int runCount = runs.size();

                if (runCount > 0) {
                    IFont f = null;
                    int start = 0;
                    int index = 0;
                    // Runs are laid end to end from offset 0, each taking its own text length, so
                    // start never passes the built text length.
                    for (XPOIRichTextRun run : runs) {

                        XPOIRunProperties properties = run.getRunProperties();
                        int length = run.getText().length();
                        // A run longer than the remaining text is cut to fit: start 8 with length
                        // 5 on 10 characters becomes length 2.
                        if (start + length > spannable.length()) {
                            length = spannable.length() - start;
                        }

                        if (properties == null) {
                            // A run without properties uses the renderer style's font, looked up
                            // with a null workbook.
                            f = renderer.getStyle().getFont((Workbook) null);
                        } else {

                            // build a font from the run properties
                            f = new XPOIFont();
                            ((XPOIFont) f).setStringValue(properties.getRFont());
                            ((XPOIFont) f).setSecondIntValue(properties.getFamily());
                            ((XPOIFont) f).setBooleanValue(properties.isBold());
                            ((XPOIFont) f).setSecondBooleanValue(properties.isItalic());
                            ((XPOIFont) f).setDoubleValue(properties.getSize());
                            ((XPOIFont) f).setFlag(properties.isStrike());
                            ((XPOIFont) f).setColor(properties.getRgbColor());
                            ((XPOIFont) f).setVertAlign(properties.getVertAlign());
                            String underlineType = properties.getUnderline();
                            // Only "none" and an empty value mean no underline; any other
                            // underline type draws one.
                            boolean underline = (underlineType.equals("none") || underlineType.equals("")) ? false : true;
                            ((XPOIFont) f).setUnderline(underline);

                            if (index == (runCount - 1)) {// the last run
                                // covers the rest of the text
                                if ((start + length) < text.length()) {
                                    // Example: text of 11 characters with runs of 5 and 4 gives
                                    // the last run 11 - 5 = 6 characters. A last run without
                                    // properties is not extended.
                                    length = text.length() - start;
                                }
                            }
                        }

                        this.applyStyles(spannable, f, start, start + length, 0);
                        start += length;
                        index++;
                    }
                } else {
                    // default font
                    applyStyles(spannable, font, 0, spannable.length(), Color.TRANSPARENT);
                }
            }
        } catch (InvalidFormatException e) {
            // On a read failure, the spans applied so far stay and the text is returned as built.
            e.printStackTrace();
        }
        return spannable;
    }

    private static String readCellText(FormulaCell cell) {
        // Returns an empty string when the read fails.
        String text = "";
        try {
            text = cell.getText();
        } catch (InvalidFormatException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Measure current cell text width
     * 
     * @return - the text width in pixels
     */
    public int measureWidth() {
        float textWidth = BoringLayout.getDesiredWidth(this.spannable, this.paint);
        CellStyle style = renderer.getEffectiveStyle();
        // Strikeout fonts get one extra average character width: 50 pixels over 5 characters
        // becomes 60. For empty text, 0/0 is NaN and the int cast gives 0.
        if (style != null && style.getFont(renderer.getWorkbook()).isStrikeout()) {
            textWidth += textWidth / this.spannable.length();
        }
        return (int) textWidth;
    }

    /**
     * Returns the number of lines needed for the cell text
     * 
     * @param maxwidth the width of the drawable cell(pixels)
     * @return the number of required lines for drawing the text from the cell
     */
    public final int getLineCount2(int maxwidth) {
        // Builds a throwaway layout at the given width. The leading-space trim and the
        // baselineShift still change the shared text and paint.
        return this.createLayout(spannable, maxwidth, alignFlags[0], paint).getLineCount();
    }

    /**
     * Creates layout object
     * 
     * @param text the text to draw
     * @param maxwidth the maximum text width
     * @param alignment the alignment flags
     * @return the constructed layout object
     */
    protected final Layout createLayout(SpannableStringBuilder text, int maxwidth, int alignment, TextPaint textPaint) {
        // unless the cell holds text, remove all leading spaces
        if ((renderer.getCell().getLastRow() != 1)) {
            // SpannableStringBuilder.delete works in place, so the caller's builder loses the
            // spaces too.
            while (text.toString().startsWith(" ")) {
                text = text.delete(0, 1);
            }
        }

        Layout layout;
        Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
        // Codes 2 and 6 centre the text, 3 aligns it to the opposite edge, and every other code
        // keeps normal alignment.
        if (alignment == 2) {

            align = Layout.Alignment.ALIGN_CENTER;
        } else if (alignment == 6) {

            align = Layout.Alignment.ALIGN_CENTER;
        } else if (alignment == 3) {

            align = Layout.Alignment.ALIGN_OPPOSITE;
        }

        CellStyle style = null;
        if (renderer != null) {
            style = renderer.getStyle();
        }

        if (style != null && renderer != null) {
            // This changes the paint passed in, which for draw() is this.paint, so the shift
            // persists for later layouts.
            textPaint.baselineShift = (int) Math.round(0.2 * style.getFont(renderer.getWorkbook()).getColor());
        }

        // The single-line BoringLayout is used only when the style is not locked and isBoring
        // accepts the text. Everything else wraps in a StaticLayout.
        if (style != null && !style.isLocked()) {
            BoringLayout.Metrics metrics = BoringLayout.isBoring(text, textPaint);
            if (metrics != null) {
                layout = new BoringLayout(text, textPaint, maxwidth, align, 1.0f, 1.0f, metrics, false);
            } else {
                layout = new StaticLayout(text, textPaint, maxwidth, align, 1.0f, 1.0f, true);
            }
        } else {
            layout = new StaticLayout(text, textPaint, maxwidth, align, 1.0f, 1.0f, true);
        }
        return layout;
    }

    /**
     * Converts the cell contents from internal format to a string
     * representation
     * 
     * @return the string representation of the cell
     */
    public final SpannableStringBuilder buildCellSpannable() {
        // An empty result is returned when there is no renderer, cell or style, or when the type
        // matches no branch.
        SpannableStringBuilder spannable = new SpannableStringBuilder("");
        if (renderer != null) {

            FormulaCell cell = renderer.getCell();
            CellStyle style = renderer.getStyle();
            if (cell == null || style == null) {
                return spannable;
            }

            IFont font = style.getFont(renderer.getWorkbook());
            String format = style.getFormat();
            // now starts as the formatted text and is reworked by the number branch below.
            String now = cell.getFormattedText();

            int type = cell.getLastRow();

            // Type 2 is remapped by getSheetIndex: 0 continues as a number, 1 as text, 5 shows
            // "#ERROR", and any other value shows the formatted text as is.
            if (type == 2) {

                switch (cell.getSheetIndex()) {
                    case 0:
                        type = 0;
                        break;
                    case 1:
                        type = 1;
                        break;
                    case 5:
                        spannable = new SpannableStringBuilder("#ERROR");
                        this.applyStyles(spannable, font, 0, spannable.length(), Color.TRANSPARENT);
                        return spannable;
                    default:
                        spannable = new SpannableStringBuilder(now);
                        this.applyStyles(spannable, font, 0, spannable.length(), Color.TRANSPARENT);
                        return spannable;
                }

                // After the remap, a text of "#ERROR" still overrides the number or text path.
                if (cell.getText().equals("#ERROR")) {
                    spannable = new SpannableStringBuilder("#ERROR");
                    this.applyStyles(spannable, font, 0, spannable.length(), Color.TRANSPARENT);
                    return spannable;
                }

            }

            if (type == 0) { // number
                // Format "@" only drops a trailing separator followed by zeros: "12.00" becomes
                // "12", while "12.50" is unchanged.
                if (format.equals("@")) {
                    String pattern = "[.,]0*$";
                    String replacement = "";
                    now = NumberFormatUtil.replaceByPattern(now, pattern, replacement);
                    spannable = new SpannableStringBuilder(now);
                    this.applyStyles(spannable, font, 0, spannable.length(), Color.TRANSPARENT);
                    return spannable;
                }

                int value = Color.TRANSPARENT;
                double numValue = cell.getDoubleValue();
                // Negative values whose format contains "[Red]" are drawn red. Other values pass
                // 0, so the font color applies.
                if (numValue < 0 && format.contains("[Red]")) {
                    value = Color.RED;
                }

                float size = renderer.getFontSize();
                if (size != -1) {
                    paint.setTextSize(size * renderer.getScale());
                }

                // chars counts how many "0" digits fit in the width: 100 pixels with 10-pixel
                // digits gives 10. It uses the text size set just above.
                int chars = (int) (width / paint.measureText("0"));
                if (renderer != null) {
                    FormulaCell cCell = renderer.getCell();
                    CellStyle cStyle = renderer.getStyle();
                    if (cCell != null && cStyle != null) {
                        double number = cCell.getDoubleValue();
                        String sformat = cStyle.getFormat();
                        // Each NumberFormatUtil step takes the previous step's output, so their
                        // order determines the final text.
                        now = NumberFormatUtil.applyElapsedHours(sformat, now, number);
                        now = NumberFormatUtil.applyGeneralPrecision(sformat, now, number, chars);
                        now = NumberFormatUtil.stripNegativeSign(sformat, now);
                        now = NumberFormatUtil.fixCurrencyPrefix(sformat, now);
                        now = NumberFormatUtil.applyFractionFormat(sformat, now, number);
                        now = NumberFormatUtil.fixAmPmSpacing(sformat, now);
                        now = NumberFormatUtil.finishFormatting(sformat, now);

                    }
                }

                spannable = new SpannableStringBuilder(now);
                // The color chosen above covers the whole number, including any text the format
                // steps added.
                this.applyStyles(spannable, font, 0, spannable.length(), value);

            } else if (type == 1) { // It's text
                // Text cells keep their own run styling through buildCellText.
                spannable = buildCellText(cell, font);
            } else if (type == 4) {
                spannable = new SpannableStringBuilder(now);
                this.applyStyles(spannable, font, 0, spannable.length(), Color.TRANSPARENT);
            } else if (type == 5) { // error
                spannable = new SpannableStringBuilder("#ERROR");
                this.applyStyles(spannable, font, 0, spannable.length(), Color.TRANSPARENT);
            } else if (type == 3) {

                // Cell instances show nothing for this type. Other cells read their text, which is
                // empty on failure.
                if (cell instanceof Cell) {
                    now = "";
                } else {
                    now = readCellText(cell);
                }

                spannable = new SpannableStringBuilder(now);
                this.applyStyles(spannable, font, 0, spannable.length(), Color.TRANSPARENT);
            }
        }
        return spannable;
    }

    public final String getDisplayText() {
        // Returns the plain formatted text without styling or any of the number rework in
        // buildCellSpannable.
        return renderer == null ? "" : renderer.getCell().getFormattedText();
    }

    protected void initLayout() {
        // computeMetrics runs first, so it reads the paint text size before the number branch of
        // buildCellSpannable may change it.
        this.computeMetrics();
        this.spannable = this.buildCellSpannable();
    }

    public final void setWidth(int w) {
        // Only stores the width. The built text, whose digit budget used the old width, is not
        // rebuilt.
        this.width = w;
    }

    /**
     * Draws this text layout on a given canvas
     * 
     * @param canvas the canvas to draw upon
     */
    public void draw(Canvas canvas) {
        this.ensureCanvasSize(canvas);
        paint.setSubpixelText(true);
        // A new layout is built on every draw, one pixel narrower than the cell.
        Layout localLayout = this.createLayout(this.spannable, this.width - 1, this.alignFlags[0], this.paint);

        float y = alignOffset(this.height, this.paint, alignFlags, localLayout.getHeight());
        canvas.save();
        // The clip is set after the translation, so it covers xOffset to xOffset plus width
        // horizontally.
        canvas.translate(0F + this.xOffset, 0F + y);
        canvas.clipRect(0, 0, this.width, this.height);
        localLayout.draw(canvas);
        // restore undoes both the translation and the clip for the caller.
        canvas.restore();
    }

    /**
     * Applies styles to the spannable
     * 
     * @param spannable the spannable to change
     * @param font information about what styles to apply
     * @param start - style start offset
     * @param end -style end offset
     * @param color - the text color, or 0 to use the font color
     */
    protected final void applyStyles(Spannable spannable, IFont font, int start, int end, int color) {
        int fontColor = Color.BLACK;
        // Spans are applied only with a text, a font and a non-reversed range. An empty range is
        // accepted only at offset 0.
        if (spannable != null && font != null && start <= end && (start > 0 ? start < end : true)) {
            if (renderer != null) {

                // get text color index and convert it to ARGB format
                if (renderer instanceof ReadOnlySheetContext) {
                    // A ReadOnlySheetContext renderer reads the font's RGB directly; other
                    // renderers look up a palette entry by font.getHeight(). Without a match, the
                    // color stays black.
                    short[] colors = font.getRgbColor();
                    if (colors != null) {
                        fontColor = CellRenderer.argb(0xFF, colors[0], colors[1], colors[2]);
                    }
                } else if (renderer != null) {
                    short index = font.getHeight();
                    ColorEntry2 entry = renderer.getWorkbook().getPalettes().getPalette(index);
                    if (entry != null) {
                        short[] colors = entry.getIndexes();
                        int colorIndex1 = colors[0];
                        int colorIndex2 = colors[1];
                        int colorIndex3 = colors[2];
                        // Masking keeps the low byte as 0 to 255, so a component stored as -1
                        // becomes 255.
                        colorIndex1 &= 0xFF;
                        colorIndex2 &= 0xFF;
                        colorIndex3 &= 0xFF;
                        fontColor = CellRenderer.argb(0xFF, colorIndex1, colorIndex2, colorIndex3);
                    }
                }

                // an explicit color wins over the font color
                if (Color.TRANSPARENT == color) {
                    color = fontColor;
                }

                // SPAN_INCLUSIVE_EXCLUSIVE extends a span over text inserted at its start but not
                // at its end.
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // set the font style

                final short boldWeight = 700;

                // Bold means getFillColor() equals 700, and italic comes from isStrikeout(). Both
                // together give BOLD_ITALIC.
                boolean bold = (boldWeight == font.getFillColor());

                boolean italic = font.isStrikeout();

                if (bold && italic) {
                    spannable.setSpan(new QSStyleSpan(Typeface.BOLD_ITALIC), start, end,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (bold) {
                    spannable.setSpan(new QSStyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (italic) {
                    spannable.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // isUnderline() adds a strikethrough span, while a getUnderlineType() other than 0
                // adds an underline span.
                if (font.isUnderline()) {
                    spannable.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                if (font.getUnderlineType() != 0) {
                    spannable.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // isItalic() gives subscript, and isBold() gives superscript only when isItalic()
                // is false.
                if (font.isItalic()) {
                    spannable.setSpan(new SubscriptSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (font.isBold()) {
                    spannable.setSpan(new SuperscriptSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // set the font height (stored in twentieths of a point)
                int height = (int) (font.getBoldweight() / 20F);
                // Example: 220 becomes 11, and a scale of 2 then gives 22 pixels, since
                // AbsoluteSizeSpan(int) takes pixels.
                spannable.setSpan(new AbsoluteSizeSpan((int) (height * renderer.getScale())), start, end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // set font name
                String font_name = font.getFontName();
                spannable.setSpan(new TypefaceSpan(font_name), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Retrieves a set of special style flags for this cell, like alignment
     * 
     * @return an array of the style flags: [0] - horizontal, [1] - vertical
     * alignment
     */
    public final short[] getStyleFlags() {
        // Defaults {0, 2} mean normal horizontal alignment and bottom placement in alignOffset.
        // They are kept for any type not listed below, such as 5, or 3 on a Cell.
        short[] flags = { 0, 2 };

        if (renderer != null) {
            FormulaCell cell = renderer.getCell();
            CellStyle style = renderer.getStyle();

            if (cell == null || style == null) {
                return flags;
            }

            int type = cell.getLastRow();
            if ((type == 1)
                    || (cell instanceof SheetCell && type == 3)
                    || type == 0 || type == 2
                    || type == 4) {
                String format = style.getFormat();
                // flags[0] takes getVerticalAlignment() and flags[1] takes getIndent().
                // alignOffset reads flags[1] as its vertical code.
                flags[0] = style.getVerticalAlignment();
                flags[1] = style.getIndent();

                // Numbers with no alignment set go to code 3, which createLayout maps to
                // ALIGN_OPPOSITE. The "@" format keeps them at 0.
                if (flags[0] == 0) {
                    // numbers align right unless formatted as text
                    if (type == 0 && !format.equals("@")) {
                        flags[0] = 3;
                    }
                }

                // formulas formatted as text align left unless an alignment is set
                if ((type == 2) && format.equals("@") && flags[0] == 0) {
                    flags[0] = 1;
                }

                // A formula with no alignment follows its result: getSheetIndex 0 is aligned like
                // a number, and 1 with "@" like the text case above.
                if ((type == 2) && flags[0] == 0) {
                    if (cell.getSheetIndex() == 0) {
                        flags[0] = 3;
                    }

                    if ((cell.getSheetIndex() == 1) && (format.equals("@"))) {
                        flags[0] = 1;
                    }
                }

            }
        }
        return flags;
    }

    protected final void computeMetrics() {

        // Alignment is fixed first because the offset rules below depend on flags[0].
        this.alignFlags = this.getStyleFlags();

        // the cell padding
        if (renderer != null) {
            // Example: rotation 2 at scale 1.5 gives padding 2 * 11 * 1.5 = 33 pixels. With no
            // renderer, the previous padding stays.
            int textRotation = (renderer != null && renderer.getStyle() != null) ? renderer.getStyle().getRotation() * 11
                    : 0;

            this.padding = (int) (textRotation * renderer.getScale());
        }

        TextPaint paint = this.paint;
        int alignment = this.alignFlags[0];
        float xOffset = 0F;

        // Offsets not aligned to code 3 start at 0.2 times the font's getColor().
        if (alignment != 3 && renderer != null && renderer.getStyle() != null) {

            CellStyle style = renderer.getStyle();
            xOffset = (float) (0.2 * style.getFont(renderer.getWorkbook()).getColor());
        }

        if (renderer != null && renderer.getStyle() != null) {
            CellStyle style = renderer.getStyle();
            if (style.getFont(renderer.getWorkbook()).isStrikeout()
                    && alignment == 3) {
                // Strikeout fonts at code 3 shift left by a sixth of the text size, at least 2
                // pixels: size 24 gives -4, and size 6 gives -1, clamped to -2.
                xOffset = -2F * paint.getTextSize() / 12F;

                if (xOffset > -2F) {
                    xOffset = -2F;
                }
            }
        }

        // Padding is added last, so it applies to every alignment.
        xOffset += padding;
        this.xOffset = xOffset;
    }

    public final void setHeight(int h) {
        this.height = h;
    }

    /**
     * Assures that the canvas upon which to draw has the correct size
     * 
     * @param canvas the canvas to check
     */
    protected final void ensureCanvasSize(Canvas canvas) {
        // Only unset dimensions come from the canvas, so values from the constructor or setters
        // are kept. The canvas width loses the padding.
        if (this.width == 0) {
            this.width = canvas.getWidth() - this.padding;
        }
        if (this.height == 0) {
            this.height = canvas.getHeight();
        }
    }

}
