/*
 * Writes the workbook's styles part as a single SpreadsheetML styleSheet document. writeDocument
 * is the only entry point. It writes the header, then each section in the child order the schema
 * requires: numFmts, fonts, fills, borders, cellStyleXfs, cellXfs, dxfs, tableStyles, colors,
 * extLst. Most of the data comes from static registries and containers, namely number formats,
 * fonts, fills, borders, cell formats and indexed colors. Only dxfs, tableStyles and extLst come
 * from the workbook's sheet formats, copied back through the base class helpers. Each private
 * section writer streams bytes straight to the output and leaves it positioned for the next
 * section.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.poi.xssf.usermodel.XPOIBordersContainer;
import org.apache.poi.xssf.usermodel.XPOIBottomBorder;
import org.apache.poi.xssf.usermodel.XPOICellBorders;
import org.apache.poi.xssf.usermodel.XPOICellFormatsContainer;
import org.apache.poi.xssf.usermodel.XPOIColor;
import org.apache.poi.xssf.usermodel.XPOIFill;
import org.apache.poi.xssf.usermodel.XPOIFont;
import org.apache.poi.xssf.usermodel.XPOIFontsContainer;
import org.apache.poi.xssf.usermodel.XPOIGradientFill;
import org.apache.poi.xssf.usermodel.XPOIIndexedColors;
import org.apache.poi.xssf.usermodel.XPOILeftBorder;
import org.apache.poi.xssf.usermodel.XPOIPatternFill;
import org.apache.poi.xssf.usermodel.XPOIRightBorder;
import org.apache.poi.xssf.usermodel.XPOITopBorder;
import org.apache.poi.xssf.usermodel.XPOIVertAlign;

public final class StylesWriter extends BaseXmlWriter {
    public StylesWriter(ExcelWorkbook excelWorkbook) {
        super(excelWorkbook);
    }

    /**
     * Emits one self-closing color element. Exactly one of auto, theme, indexed or rgb is written,
     * checked in that order, so a color flagged both auto and themed comes out as auto only. IO
     * errors are rethrown unchecked, so the caller does not carry on past a half-written
     * element.
     */
    protected static void writeColor(String colorContainerName, XPOIColor color, OutputStream writer) {
        try {
            writer.write(("<" + colorContainerName).getBytes());
            writer.write(" ".getBytes());
            if (color.isAutoColor()) {
                writer.write("auto=\"1\"".getBytes());
            } else if (color.isTheme()) {
                writer.write(("theme=\"" + color.getTheme() + "\"").getBytes());
            } else if (color.isIndexed()) {
                // The colour index is cast to int so it prints as a plain whole number, for
                // example 64 gives indexed="64".
                writer.write(("indexed=\"" + ((int) color.getColorIndex()) + "\"").getBytes());
            } else {
                writer.write("rgb=\"".getBytes());
                writer.write(color.getRgb().getBytes());
                writer.write("\"".getBytes());
            }
            // A zero tint is left off. Other values use Java's double-to-string form, so -0.25 is
            // written as tint="-0.25".
            double tint = color.getTint();
            if (tint != 0.0d) {
                writer.write((" tint=\"" + tint + "\"").getBytes());
            }
            writer.write("/>".getBytes());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void writeFills(OutputStream writer) {
        try {
            FillRegistry.getInstance();
            List lFills = FillRegistry.getFills();
            // The count is the list size, and the loop writes one fill element per entry, so the
            // count and the content always agree.
            writer.write(("<fills count=\"" + lFills.size() + "\" >").getBytes());
            for (int i = 0; i < lFills.size(); i++) {
                writer.write("<fill>".getBytes());
                XPOIFill fill = (XPOIFill) lFills.get(i);
                XPOIPatternFill patternFill = fill.getPatternFill();
                XPOIGradientFill gradientFill = fill.getGradientFill();
                // A fill with neither a pattern nor a gradient is still written, as an empty fill
                // element, which keeps later fills at their list positions.
                if (patternFill != null) {
                    // The none pattern self-closes, and any colours it holds are not written.
                    if ("none".equals(patternFill.getPatternType())) {
                        writer.write("<patternFill patternType=\"none\" />".getBytes());
                    } else {
                        writer.write(("<patternFill patternType=\"" + patternFill.getPatternType() + "\" >").getBytes());
                        // Both colours are fetched, but each is written only when its has-flag is
                        // set, foreground before background.
                        XPOIColor foregroundColor = patternFill.getForegroundColorRaw();
                        if (patternFill.hasForegroundColor()) {
                            writeColor("fgColor", foregroundColor, writer);
                        }
                        XPOIColor backgroundColor = patternFill.getBackgroundColor();
                        if (patternFill.hasBackgroundColor()) {
                            writeColor("bgColor", backgroundColor, writer);
                        }
                        writer.write("</patternFill>".getBytes());
                    }
                } else if (gradientFill != null) {
                    writer.write("<gradientFill".getBytes());
                    // Each gradient attribute is written only when its value is non-null.
                    if (gradientFill.getDegree() != null) {
                        writer.write((" degree=\"" + gradientFill.getDegree() + "\"").getBytes());
                    }
                    if (gradientFill.getType() != null) {
                        writer.write((" type=\"" + gradientFill.getType() + "\"").getBytes());
                    }
                    if (gradientFill.getTop() != null) {
                        writer.write((" top=\"" + gradientFill.getTop() + "\"").getBytes());
                    }
                    if (gradientFill.getBottom() != null) {
                        writer.write((" bottom=\"" + gradientFill.getBottom() + "\"").getBytes());
                    }
                    if (gradientFill.getLeft() != null) {
                        writer.write((" left=\"" + gradientFill.getLeft() + "\"").getBytes());
                    }
                    if (gradientFill.getRight() != null) {
                        writer.write((" right=\"" + gradientFill.getRight() + "\"").getBytes());
                    }
                    writer.write(">".getBytes());
                    // Each present colour becomes one stop, the first at position 0 and the second
                    // at 1. A missing colour skips its stop, so a gradient can end up with one
                    // stop or none.
                    if (gradientFill.getFirstColor() != null) {
                        writer.write("<stop position=\"0\">".getBytes());
                        writeColor("color", gradientFill.getFirstColor(), writer);
                        writer.write("</stop>".getBytes());
                    }
                    if (gradientFill.getSecondColor() != null) {
                        writer.write("<stop position=\"1\">".getBytes());
                        writeColor("color", gradientFill.getSecondColor(), writer);
                        writer.write("</stop>".getBytes());
                    }
                    writer.write("</gradientFill>".getBytes());
                }
                writer.write("</fill>".getBytes());
            }
            writer.write("</fills>".getBytes());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void writeCellFormats(OutputStream writer) {
        try {
            // One xf is written per stored style, in index order from 0 to count minus 1.
            int count = XPOICellFormatsContainer.getCellStyleCount();
            writer.write(("<cellXfs count=\"" + count + "\">").getBytes());
            for (int i = 0; i < count; i++) {
                CellStyleData format = XPOICellFormatsContainer.getCellStyle(i);
                writer.write(("<xf numFmtId=\"" + format.getNumFmtId() + "\" ").getBytes());
                writer.write(("fontId=\"" + format.getFontId() + "\" ").getBytes());
                writer.write(("fillId=\"" + format.getFillId() + "\" ").getBytes());
                writer.write(("borderId=\"" + format.getBorderId() + "\" ").getBytes());
                writer.write(("xfId=\"" + format.getXfId() + "\" ").getBytes());
                // Each apply attribute appears only when its matching set-flag is true, and it is
                // written as 1 or 0. An unset flag leaves the attribute off.
                if (format.isNumberFormatSet()) {
                    writer.write(new StringBuilder("applyNumberFormat=\"").append(format.isApplyNumberFormat() ? "1" : "0").append("\" ").toString().getBytes());
                }
                if (format.isFontSet()) {
                    writer.write(new StringBuilder("applyFont=\"").append(format.isApplyFont() ? "1" : "0").append("\" ").toString().getBytes());
                }
                if (format.isFillSet()) {
                    writer.write(new StringBuilder("applyFill=\"").append(format.isApplyFill() ? "1" : "0").append("\" ").toString().getBytes());
                }
                if (format.isBorderSet()) {
                    writer.write(new StringBuilder("applyBorder=\"").append(format.isApplyBorder() ? "1" : "0").append("\" ").toString().getBytes());
                }
                if (format.isAlignmentSet()) {
                    writer.write(new StringBuilder("applyAlignment=\"").append(format.isApplyAlignment() ? "1" : "0").append("\" ").toString().getBytes());
                }
                if (format.isProtectionSet()) {
                    writer.write(new StringBuilder("applyProtection=\"").append(format.isApplyProtection() ? "1" : "0").append("\" ").toString().getBytes());
                }
                writer.write(">".getBytes());
                // CellStyleData's getters carry the names of the CellStyle interface: the horizontal
                // alignment is read through getVerticalAlignment, the vertical through getIndent,
                // the indent through getRotation and the rotation through getRotation2.
                short horizontal = format.getVerticalAlignment();
                short vertical = format.getIndent();
                short indent = format.getRotation();
                short rotation = format.getRotation2();
                StringBuilder stringBuilder = new StringBuilder();
                // The alignment child is written when any alignment field differs from its default
                // or applyAlignment is true, so an xf can get an empty alignment element. Rotation on its own does
                // not trigger it and is only written alongside one of these.
                if (horizontal != 0 || vertical != 2 || format.isWrapText() || indent != 0 || format.isApplyAlignment()) {
                    try {
                        stringBuilder.append("<");
                        stringBuilder.append("alignment");
                        // Horizontal codes map 1 to left, 2 to center, 3 to right, 4 to fill, 5 to
                        // justify, 6 to centerContinuous and 7 to distributed. Any other code
                        // falls back to general. For example, horizontal 2 with vertical 1 and
                        // wrap set gives <alignment horizontal="center" vertical="center"
                        // wrapText="1"/>.
                        if (horizontal != 0) {
                            stringBuilder.append(" ");
                            stringBuilder.append("horizontal");
                            stringBuilder.append("=");
                            String str = "general";
                            if (horizontal == 2) {
                                str = "center";
                            } else if (horizontal == 1) {
                                str = "left";
                            } else if (horizontal == 3) {
                                str = "right";
                            } else if (horizontal == 6) {
                                str = "centerContinuous";
                            } else if (horizontal == 7) {
                                str = "distributed";
                            } else if (horizontal == 4) {
                                str = "fill";
                            } else if (horizontal == 5) {
                                str = "justify";
                            } else if (horizontal == 0) {
                                str = "general";
                            }
                            stringBuilder.append("\"");
                            stringBuilder.append(str);
                            stringBuilder.append("\"");
                        }
                        // Vertical 2 (bottom) is the default and is never written. Code 0 gives
                        // top, 1 center, 3 justify and 4 distributed. Any other code keeps the
                        // initial center.
                        if (vertical != 2) {
                            stringBuilder.append(" ");
                            stringBuilder.append("vertical");
                            stringBuilder.append("=");
                            String str2 = "center";
                            if (vertical == 1) {
                                str2 = "center";
                            } else if (vertical == 2) {
                                str2 = "bottom";
                            } else if (vertical == 0) {
                                str2 = "top";
                            } else if (vertical == 4) {
                                str2 = "distributed";
                            } else if (vertical == 3) {
                                str2 = "justify";
                            }
                            stringBuilder.append("\"");
                            stringBuilder.append(str2);
                            stringBuilder.append("\"");
                        }
                        if (format.isWrapText()) {
                            stringBuilder.append(" ");
                            stringBuilder.append("wrapText");
                            stringBuilder.append("=");
                            stringBuilder.append("\"1\"");
                        }
                        if (indent != 0) {
                            stringBuilder.append(" ");
                            stringBuilder.append("indent");
                            stringBuilder.append("=");
                            stringBuilder.append("\"");
                            stringBuilder.append(indent);
                            stringBuilder.append("\"");
                        }
                        // The rotation value is written as stored, for example 45 gives
                        // textRotation="45".
                        if (rotation != 0) {
                            stringBuilder.append(" ");
                            stringBuilder.append("textRotation");
                            stringBuilder.append("=");
                            stringBuilder.append("\"");
                            stringBuilder.append(rotation);
                            stringBuilder.append("\"");
                        }
                        writer.write(stringBuilder.append("/>").toString().getBytes());
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
                // Every xf is written with an explicit closing tag, whether or not an alignment
                // child was written.
                writer.write("</xf>".getBytes());
            }
            writer.write("</cellXfs>".getBytes());
        } catch (IOException e2) {
            throw new RuntimeException(e2);
        }
    }

    private static void writeBorders(OutputStream writer) {
        try {
            writer.write("<".getBytes());
            XPOIBordersContainer.getInstance();
            // The count comes from the container before the loop. Null entries produce no border
            // element, but they are still included in that count.
            int count = XPOIBordersContainer.getBordersCount();
            writer.write(("borders count=\"" + count + "\">").getBytes());
            for (int i = 0; i < count; i++) {
                XPOICellBorders borders = XPOIBordersContainer.getBorders(i);
                if (borders != null) {
                    writer.write("<border>".getBytes());
                    // Sides are written in the schema's order: left, right, top, bottom. A side
                    // that is present with no colour becomes an empty side element carrying only
                    // its style.
                    XPOILeftBorder leftBorder = borders.getLeftBorder();
                    if (leftBorder != null) {
                        writer.write(sideStart("left", leftBorder.getStyle()).getBytes());
                        XPOIColor borderColor = leftBorder.getColor();
                        if (borderColor != null) {
                            writeColor("color", borderColor, writer);
                        }
                        writer.write("</left>".getBytes());
                    }
                    XPOIRightBorder rightBorder = borders.getRightBorder();
                    if (rightBorder != null) {
                        writer.write(sideStart("right", rightBorder.getStyle()).getBytes());
                        XPOIColor borderColor = rightBorder.getColor();
                        if (borderColor != null) {
                            writeColor("color", borderColor, writer);
                        }
                        writer.write("</right>".getBytes());
                    }
                    XPOITopBorder topBorder = borders.getTopBorder();
                    if (topBorder != null) {
                        writer.write(sideStart("top", topBorder.getStyle()).getBytes());
                        XPOIColor borderColor = topBorder.getColor();
                        if (borderColor != null) {
                            writeColor("color", borderColor, writer);
                        }
                        writer.write("</top>".getBytes());
                    }
                    XPOIBottomBorder bottomBorder = borders.getBottomBorder();
                    if (bottomBorder != null) {
                        writer.write(sideStart("bottom", bottomBorder.getStyle()).getBytes());
                        XPOIColor borderColor = bottomBorder.getColor();
                        if (borderColor != null) {
                            writeColor("color", borderColor, writer);
                        }
                        writer.write("</bottom>".getBytes());
                    }
                    writer.write("</border>".getBytes());
                }
            }
            writer.write("</borders>".getBytes());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void writeFonts(OutputStream writer) {
        try {
            XPOIFontsContainer.getInstance();
            int count = XPOIFontsContainer.count();
            writer.write(("<fonts count=\"" + count + "\">").getBytes());
            for (int i = 0; i < count; i++) {
                XPOIFontsContainer.getInstance();
                XPOIFont font = XPOIFontsContainer.getFont(i);
                writer.write("<font>".getBytes());
                XPOIVertAlign vertAlign = font.getVertAlign();
                if (vertAlign != null) {
                    // Subscript is checked first, so a value flagged as both is written as
                    // subscript.
                    if (vertAlign.isSubscript()) {
                        writer.write("<vertAlign val=\"subscript\"/>".getBytes());
                    } else if (vertAlign.isSuperscript()) {
                        writer.write("<vertAlign val=\"superscript\"/>".getBytes());
                    }
                }
                if (font.isBold2()) {
                    writer.write("<b/>".getBytes());
                }
                if (font.isStrikeout()) {
                    writer.write("<i/>".getBytes());
                }
                if (font.isUnderline()) {
                    writer.write("<strike/>".getBytes());
                }
                // Only underline type 1 produces the u element; every other type writes nothing.
                if (font.getUnderlineType() == 1) {
                    writer.write("<u/>".getBytes());
                }
                if (font.hasSize()) {
                    // A whole size is written without a decimal point; 10.5 is written as 10.5.
                    writer.write(("<sz val=\"" + CellRefUtil.formatNumber(font.getBoldweight() / 20.0) + "\"/>").getBytes());
                }
                if (font.isColorDefined()) {
                    writeColor("color", font.getColor2(), writer);
                }
                if (font.hasFontName()) {
                    writer.write(("<name val=\"" + font.getFontName() + "\"/>").getBytes());
                }
                if (font.isFontFamilyDefined()) {
                    writer.write(("<family val=\"" + font.getFontFamily() + "\"/>").getBytes());
                }
                int charset = font.getCharset();
                if (charset != 0) {
                    StringBuilder append = new StringBuilder("<charset val=\"");
                    // charset is stored as a signed byte
                    if (charset < 0) {
                        // For example, a stored -128 becomes 128 and -1 becomes 255. A charset of
                        // 0 is left out entirely.
                        charset += 256;
                    }
                    writer.write(append.append(charset).append("\"/>").toString().getBytes());
                }
                String scheme = font.getScheme();
                // A null or empty scheme writes nothing.
                if (scheme != null && !scheme.equals("")) {
                    writer.write(("<scheme val=\"" + scheme + "\"/>").getBytes());
                }
                writer.write("</font>".getBytes());
            }
            writer.write("</fonts>".getBytes());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void writeIndexedColors(OutputStream writer) {
        try {
            writer.write("<colors>".getBytes());
            writer.write("<indexedColors>".getBytes());
            XPOIIndexedColors.getInstance();
            HashMap colorMap = XPOIIndexedColors.getColorMap();
            // One rgbColor is written per map entry, looked up by Integer key from 0 up to the
            // entry count minus 1, so each colour's palette position is its key.
            for (int i = 0; i < colorMap.keySet().size(); i++) {
                writer.write(("<rgbColor rgb=\"" + ((XPOIColor) colorMap.get(Integer.valueOf(i))).getRgb() + "\"/>").getBytes());
            }
            writer.write("</indexedColors>".getBytes());
            writer.write("</colors>".getBytes());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void write(Object obj, OutputStream outputStream) throws IOException {
        writeDocument(outputStream);
    }

    /**
     * Builds the whole styles part. A write error in a section written here is rethrown unchecked
     * and stops the document (the kept dxfs, tableStyles and extLst parts go through writeItems,
     * which prints its errors); only the header and the closing tag pass IOException to the caller.
     */
    public final void writeDocument(OutputStream writer) throws IOException {
        // The header and the opening root tag are written before any section. The calls below
        // follow the schema's fixed child order, so reordering them would produce an invalid
        // document.
        String str = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
        writer.write(str.getBytes());
        writer.write("<styleSheet ".getBytes());
        writer.write("xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"".getBytes());
        writer.write(">".getBytes());
        try {
            // The numFmts section is left out when there are no custom formats. Entries follow
            // HashMap key order, not numeric order. Format codes are escaped and encoded as UTF-8,
            // while the other writes here use the platform default charset.
            if (NumberFormatRegistry.getFormatCount() > 0) {
                writer.write(("<numFmts count=\"" + NumberFormatRegistry.getFormatCount() + "\">").getBytes());
                HashMap formats = NumberFormatRegistry.getFormats();
                for (Integer num : (Set<Integer>) formats.keySet()) {
                    writer.write(("<numFmt numFmtId=\"" + num + "\" formatCode=\"" + PathOps.escapeXml((String) formats.get(num)) + "\"/>").getBytes("UTF-8"));
                }
                writer.write("</numFmts>".getBytes());
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        StylesWriter.writeFonts(writer);
        StylesWriter.writeFills(writer);
        StylesWriter.writeBorders(writer);
        try {
            // Exactly one fixed base xf with every id set to 0 is written, regardless of the xfId
            // values carried by the cellXfs entries.
            writer.write("<cellStyleXfs count=\"1\">".getBytes());
            writer.write("<xf numFmtId=\"0\" ".getBytes());
            writer.write("fontId=\"0\" ".getBytes());
            writer.write("fillId=\"0\" ".getBytes());
            writer.write("borderId=\"0\" ".getBytes());
            writer.write("/>".getBytes());
            writer.write("</cellStyleXfs>".getBytes());
        } catch (IOException e2) {
            throw new RuntimeException(e2);
        }
        StylesWriter.writeCellFormats(writer);
        // The dxfs and tableStyles sections are written only when the sheet formats report kept
        // content for them. They are copied back unchanged through writeParts.
        if (this.context.getSheetFormats().hasDxfs()) {
            writeParts(writer, SpreadsheetTags.dxfs);
        }
        if (this.context.getSheetFormats().hasTableStyles()) {
            writeParts(writer, SpreadsheetTags.tableStyles);
        }
        // The colors section appears only when the indexed palette has custom colours. Otherwise
        // the default palette applies and nothing is written.
        if (XPOIIndexedColors.getInstance().hasCustomColors()) {
            StylesWriter.writeIndexedColors(writer);
        }
        ExcelWorkbook workbook = this.context;
        if (workbook.getSheetFormats().hasExtLst()) {
            // The extLst lookup is tied to the workbook's getContentTypes2 object rather than to
            // null, so only extensions stored against that object are written.
            writeItems(writer, SpreadsheetTags.extLst, workbook.getContentTypes2());
        }
        writer.write("</styleSheet>".getBytes());
    }

    /** The start tag of a border side; a side with no line style has no style attribute. */
    private static String sideStart(String side, String style) {
        return style != null ? "<" + side + " style=\"" + style + "\">" : "<" + side + ">";
    }
}
