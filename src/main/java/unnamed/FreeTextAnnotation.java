package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public final class FreeTextAnnotation extends MarkupAnnotation {
    /**
     * Text alignment (left, centered, right). A code specifying the form of
     * quadding to be used in displaying the annotation's text: 0 left-justified
     * 1 Centered 2 right justified Default value: 0 (left-justified)
     */
    int alignment;

    String fontName;
    float fontSize;
    Color2 textColor;

    public boolean autoSize;

    /**
     * text color of the annotation. This is the color set in /DA.
     */
    private Color2 defaultColor;

    /**
     * leading read from the /DA entry; written back divided by 100 with the
     * TL operator.
     */
    private int lineSpacing;
    private Rect3 textRect;

    /** The /Rotate entry: the page rotation the text was laid out for, in degrees. */
    int rotation;

    protected FreeTextAnnotation(final int subtype, final PDFDict entries,
            final ObjectRef ref, final int order, int pageIndex,
            final AnnotationCache owner) {
        super(subtype, entries, ref, order, pageIndex, owner);

        Object val = entries.get("/DA");
        if (val instanceof PdfString2) {
            final String da = ((PdfString2) val).value;
            final TextStyleParser ts = new TextStyleParser();
            ts.parse(da);
            if (ts.fontName != null) {
                this.fontName = ts.fontName;
            }

            if (ts.color != null) {
                this.textColor = ts.color;
                this.defaultColor = this.textColor;
            }

            if (ts.fontSize != null) {

                this.fontSize = ts.fontSize;
            }

            if (ts.leading != null) {
                this.lineSpacing = ts.leading;
            }
        }

        // /DS is read but not used.
        val = entries.get("/DS");
        if (val instanceof PdfString2) {
            final String ds = ((PdfString2) val).value;
        }

        val = entries.get("/Rotate");
        if (val instanceof Integer) {
            this.rotation = ((Integer) val).intValue();
        }

        val = entries.get("/Q");
        if (val instanceof Integer) {
            this.alignment = ((Integer) val);
        }

        // try to read the text rect, fall back to the padded bounds.
        try {
            this.textRect = parseRect(entries, "/RD");

            this.textRect = toDeviceRect(this.textRect);

            this.textRect = normalizeRect(this.textRect);
        } catch (final Exception notFound) {
            this.textRect = computeTextRect();
        }

        // Runs after /DA parsing so that only entries left unset get defaults: white fill, black
        // text, 12 pt Helvetica.
        applyDefaults();

        ((PdfTextSection) styleHelper).initFont();
    }

    /**
     * creates a new free text annotation with the given text color and border
     * width.
     */
    protected FreeTextAnnotation(final int typeCode, final String subject,
            final Vector points, final int order, final int pageIndex,
            final String title, final int fillArgb, final int textArgb,
            final float borderWidth,
            final AnnotationCache owner) {

        super(typeCode, subject, points, order, pageIndex, title,
                fillArgb, borderWidth, owner);

        this.subtype = 3;
        this.textRect = computeTextRect();

        applyDefaults();
        this.textColor = new Color2(textArgb);
        this.defaultColor = this.textColor;

        this.fontSize = 12f;
        ((PdfTextSection) styleHelper).initFont();

        // Grows the bounds so an empty box can still hold one line: font size plus four border
        // widths, e.g. 12 + 4 * 1 = 16.
        final Rect3 r = super.getScreenBounds();

        // make the bounds at least one font height plus the border padding.
        final int fontH = ((PdfTextSection) styleHelper).primaryFont()
                .getSize()
                + this.getBorderPixels() * 4;

        r.width = Math.max(r.width, fontH);
        r.height = Math.max(r.height, fontH);
        this.setCachedBounds(r);
    }

    private void applyDefaults() {
        if (this.colorValue == null) {
            this.colorValue = new Color2(16777215);
        }

        if (this.textColor == null) {
            this.textColor = new Color2(0);
        }

        if (this.defaultColor == null) {
            this.defaultColor = this.textColor;
        }

        // Reassigns the default; alignment is already 0.
        if (this.alignment == 0) {
            this.alignment = 0;
        }

        if (this.fontSize == 0) {
            this.fontSize = 12f;
        }

        if (this.fontName == null) {
            this.fontName = "Helvetica";
        }
    }

    @Override
    protected final int resolveSubtype(final int typeCode) {
        return 3;
    }

    public final int getLineCount() {
        return ((PdfTextSection) styleHelper).primaryFont().getSize();
    }

    /**
     * Finds the caret index for the given point; even indexes are at the left
     * side of a char, odd ones at the right side.
     */
    public final int findCaretIndex(int x, int y) {
        // 2 times the number of chars.
        final int _2length;

        final Vector cells = ((PdfTextSection) this.styleHelper).getCells();
        final int size = cells.size();
        _2length = 2 * size;
        // Both coordinates at Integer.MAX_VALUE request the caret after the last char, index 2 *
        // size.
        if (size <= 0
                || (x == Integer.MAX_VALUE && y == Integer.MAX_VALUE)) {
            return _2length;
        }

        GlyphBox prev = null;
        for (int i = 0; i < size; ++i) {
            final GlyphBox cur = (GlyphBox) cells.elementAt(i);

            // Chars are scanned in order; a cell is considered only once y is not below its
            // bottom, so a point below all lines falls through to the end index.
            if (y <= cur.height) {
                // cursor is higher than current char, check if it is also lower
                // than the previous char.
                if (y < cur.y) {
                    // above first char, return first element.
                    if (prev == null) {
                        return 0;
                    }

                    // between the previous line and this one: end of the
                    // previous line.
                    if (y < prev.height
                            && prev.height < cur.y) {
                        return 2 * (i - 1) + 1;
                    }
                }

                // first check if it is prior to cur char.
                if (x <= cur.x) {
                    final int index = 2 * i;
                    if (prev != null) {
                        // a line break before cur keeps the caret before cur.
                        if (prev.code == '\n') {
                            return index;
                        }

                        // move cursor after prev if it is closer to prev
                        if (x - prev.width < cur.x - x
                                && y <= prev.height) {
                            return 2 * (i - 1) + 1;
                        }
                    }

                    return index;
                }

                // check if it is inside current char.
                if (x <= cur.width) {
                    int count = 2 * i;
                    if (x - cur.x > cur.width - x) {
                        ++count; // x is in the right part of the char.
                    }

                    return count;
                }

                // the cursor is on cur height but after the end of the line.
                if (cur.code == '\n') {
                    return 2 * i;
                }
            }

            prev = cur;
        }

        return _2length;
    }

    @Override
    protected final String getProcSet() {
        final StringBuffer displayName = new StringBuffer();
        displayName.append("/ProcSet");
        displayName.append('[');
        displayName.append('/');
        displayName.append("PDF");
        if (contents.length() == 0) {
            displayName.append(']');
        } else {
            displayName.append('/');
            displayName.append("Text");
            displayName.append(']');
            displayName.append("/Font");
            displayName.append("<<");
            PdfFont f;
            final ArrayList fonts = ((PdfTextSection) this.styleHelper).fonts;
            for (int i = 0, len = fonts.size(); i < len; ++i) {
                f = (PdfFont) fonts.get(i);

                displayName.append('/');
                displayName.append(f.getDisplayName());
                displayName.append(' ');
                displayName.append(f.getFirstRef().toString());
            }
            displayName.append(">>");
        }
        return displayName.toString();
    }

    @Override
    protected final int typeFromName(final String type) {
        int key = 1;
        if (type.equals("/FreeText")) {
            key = 1;
        } else if (type.equals("/FreeTextCallout")) {
            key = 2;
        } else if (type.equalsIgnoreCase("/FreeTextTypeWriter")) {
            key = 3;
        }

        return key;
    }

    @Override
    public final Vector buildAppearance(Rect3 shape, int index, boolean flag) {

        return styleHelper.split(shape, index, flag);
    }

    @Override
    public final Color2 getColor() {
        return this.textColor;
    }

    public final PdfTextSection getTextSection() {
        return (PdfTextSection) this.styleHelper;
    }

    /**
     * Returns a 1 pixel wide caret rect: at the left side of the char for an
     * even index, at the right side for an odd one.
     */
    public final Rect3 getCaretRect(int opacity) {
        Rect3 cb = ((PdfTextSection) this.styleHelper).getCaretBounds(opacity);
        // Even index gives the left edge, odd gives the right edge, 1 pixel wide.
        return opacity % 2 == 0 ? new Rect3(cb.x, cb.y, 1,
                cb.height) : new Rect3(cb.x + cb.width, cb.y, 1,
                cb.height);
    }

    @Override
    public final ArrayList getPathPoints() {
        return ((PdfTextSection) this.styleHelper).fonts;
    }

    @Override
    protected final String getTypeName() {
        return "FreeText";
    }

    @Override
    public final void setBorderWidth(float border) {
        this.borderWidth = border;
        rebuildElements();
        setDirty(true);
    }

    @Override
    public final void setColor(int color) {
        // this also changes the default text color.
        this.textColor = this.defaultColor = new Color2(color);

        // set the alpha of the free text annotation
        this.opacity = ((color >> 24) & 0xFF) * 100 / 255;

        this.rebuildElements();
        setDirty(true);
    }

    @Override
    protected final void writeBody(DataOutputStream outstream) throws IOException {
        super.writeBody(outstream);

        outstream.writeBytes("/DA");
        final StringBuffer material = new StringBuffer();
        material.append(StringPool.toColorOperator(this.textColor));
        if (this.lineSpacing != 0) {
            material.append(' ');
            // Stored leading is 100 times the PDF value, e.g. 1450 is written as 14.5 TL.
            material.append(this.lineSpacing / 100f);
            material.append(' ');
            material.append("TL");
        }

        material.append(' ');
        material.append('/');
        material.append(((PdfTextSection) this.styleHelper).helvFont.getDisplayName());
        material.append(' ');
        material.append(formatFloat(this.fontSize, 2));
        material.append(' ');
        material.append("Tf");
        this.pdfWriter.writeString(material.toString(), outstream);

        // 1 is the PDF default border width, so only other widths need a /BS entry.
        if (this.borderWidth != 1.0F) {
            material.setLength(0);
            material.append("<<");
            material.append('/');
            material.append('W');
            material.append(' ');
            material.append(formatFloat(this.borderWidth, 3));
            material.append('>');
            material.append('>');
            outstream.writeBytes("/BS");
            outstream.writeBytes(material.toString());
        }

        if (this.alignment != 0) {
            outstream.writeBytes("/Q ");
            outstream.writeBytes(Integer.toString(this.alignment));
        }

        outstream.writeBytes("/DS");
        material.setLength(0);
        String justification = this.alignment == 1
                ? "center" : this.alignment == 2
                ? "right"
                : "left";

        material.append("font: ");
        material.append(((PdfTextSection) this.styleHelper).helvFont.getPdfName());
        material.append(' ');
        material.append(this.fontSize);
        material.append("pt");
        material.append(';');
        material.append(' ');
        material.append("text-align:");
        material.append(justification);
        material.append(';');
        material.append(' ');
        material.append("color:");
        material.append('#');

        // two upper case hex digits per color component
        final Color2 c = this.textColor;
        // Pads single hex digits so every component takes two, e.g. red 10 gives "0A".
        if (c.red < 16) {
            material.append('0');
        }
        material.append(Integer.toHexString(c.red).toUpperCase());
        if (c.green < 16) {
            material.append('0');
        }
        material.append(Integer.toHexString(c.green).toUpperCase());
        if (c.blue < 16) {
            material.append('0');
        }
        material.append(Integer.toHexString(c.blue).toUpperCase());
        this.pdfWriter.writeString(material.toString(), outstream);

        if (rotation != 0) {

            outstream.writeBytes("/Rotate ");
            outstream.writeBytes(Integer.toString(rotation));
        }
    }

    /**
     * Adds an element; draw commands also register their content with the
     * text section.
     */
    @Override
    public final void addElement(BorderStyle2 stroke) {
        super.addElement(stroke);
        if (stroke instanceof DrawCommand) {
            PdfFont.register(((DrawCommand) stroke).style, this.owner.getDocument());
        }
    }

    @Override
    public final void setDirty(boolean forcedeletion) {
        // Unless deletion is forced, fonts in state 2 are marked as not needing a rebuild before
        // the dirty flag is passed on.
        if (!forcedeletion) {
            final ArrayList fonts = ((PdfTextSection) this.styleHelper).fonts;
            for (int i = 0, len = fonts.size(); i < len; ++i) {
                PdfFont f = (PdfFont) fonts.get(i);
                if (f.getState() == 2) {
                    f.setNeedsRebuild(false);
                }
            }
        }

        super.setDirty(forcedeletion);
    }

    @Override
    public final boolean isInteractive() {
        return this.intent != 3 && this.intent != 2;
    }

    @Override
    protected final int typeForSubtype(int subtype) {
        return this.intent == 3
                ? 8
                : this.intent == 2
                        ? 9
                        : 7;
    }

    /**
     * Returns the color of the annotation.
     */
    @Override
    public final Color2 getDefaultColor() {
        return this.colorValue;
    }

    @Override
    protected final String buildContent() {
        final Encoder e = this.styleHelper;
        getBounds();
        byte[] content = e.toBytes();
        return new String(content);
    }

    @Override
    public final void setState(final int state) {
        // Passes the value to the inherited setColor, skipping this class's text color and opacity
        // handling.
        super.setColor(state);
    }

    @Override
    public final void setChildRefs(final ObjectRef[] refs) {
        final ArrayList fonts = ((PdfTextSection) this.styleHelper).fonts;
        // Null drops the refs of every state 2 font and marks it for rebuild.
        if (refs == null) {
            for (int i = 0, len = fonts.size(); i < len; ++i) {
                PdfFont f = (PdfFont) fonts.get(i);
                if (f.getState() == 2) {
                    f.clearRefs();
                    f.setNeedsRebuild(true);
                }
            }
        } else {
            // hand out the refs in font order
            int next = 0;
            for (int i = 0, len = fonts.size(); i < len; ++i) {
                PdfFont f = (PdfFont) fonts.get(i);
                if (f.getState() == 2 && f.getFirstRef() == null) {
                    final int count = f.getFontType();
                    for (int j = 0; j < count; ++j) {
                        // refs must hold at least getChildRefCount entries, consumed in the same
                        // font order, or this throws.
                        f.addRef(refs[next]);
                        ++next;
                    }
                }
            }
        }
    }

    public final Rect3 computeTextRect() {
        Rect3 bb = super.getScreenBounds();
        // Inset is twice the border width on every side, so width shrinks by four border widths
        // and can go negative on small bounds.
        int padding = 2 * this.getBorderPixels();
        return new Rect3(bb.x + padding, bb.y
                + padding, bb.width - (padding * 2), bb.height
                - (padding * 2));
    }

    @Override
    protected final void updateElements() {
        rebuildElements();
    }

    @Override
    public final int getExtraFlags() {
        int count = 0;
        final ArrayList fonts = ((PdfTextSection) this.styleHelper).fonts;
        for (int i = 0, len = fonts.size(); i < len; ++i) {
            PdfFont f = (PdfFont) fonts.get(i);
            // Counts refs only for state 2 fonts still needing them, the same filter setChildRefs
            // uses.
            count = f.getState() == 2 && f.getFirstRef() == null ? count + f.getFontType() : count;
        }
        return count;
    }
}
