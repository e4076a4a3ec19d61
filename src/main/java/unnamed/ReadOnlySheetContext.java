/*
 * A cell renderer that reads a cell's display text and border colors and edits its formatting.
 * Edits follow one pattern: create the cell with getOrCreateCell if it is absent, register a style
 * through workbook.addStyle, change it, then store its indexOfStyle back on the cell. After a fill
 * change, resolveBorders and updateBackColor refresh the cached colors. applyFont also rebuilds
 * the cell's inline string as one rich-text run and autofits its row.
 */
package unnamed;

import org.apache.poi.ssf.IFont.AFFECTED_PROPS;
import android.graphics.Color;

import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ssf.IFont;
import org.apache.poi.xssf.usermodel.XPOIColor;
import org.apache.poi.xssf.usermodel.XPOIFill;
import org.apache.poi.xssf.usermodel.XPOIFont;
import org.apache.poi.xssf.usermodel.XPOIInlineString;
import org.apache.poi.xssf.usermodel.XPOIPatternFill;
import org.apache.poi.xssf.usermodel.XPOIRichTextRun;
import org.apache.poi.xssf.usermodel.XPOIRunProperties;

public final class ReadOnlySheetContext extends CellRenderer {
    
    public ReadOnlySheetContext(final int row, final int col, final float scale, final SheetData sheet, final Workbook workbook, final boolean b) {
        super(row, col, scale, sheet, workbook, b);
    }
    
    public ReadOnlySheetContext(final FormulaCell cell, final float scale, final SheetData sheet, final Workbook workbook) {
        super(cell, scale, sheet, workbook);
    }

    /**
     * Returns 0 when the source or its parse tree is null. Otherwise it packs the first four color
     * shorts, in order, through argb, so the array needs at least four entries.
     */
    private static int toArgbColor(TokenSource tokenSource) {
        int n = 0;
        if (tokenSource != null) {
            ColorEntry2 colorEntry2 = tokenSource.getParseTree();
            if (colorEntry2 != null) {
                final short[] colors = colorEntry2.getColors();
                n = argb(colors[0], colors[1], colors[2], colors[3]);
            }
        }
        return n;
    }
    
    @Override
    public final CellStyle getStyle() {
        // Null when there is no cell or the cell has no style.
        return (this.cell != null && this.cell.getStyle() != null) ? this.cell.getStyle() : null;
    }
    
    @Override
    public final String getDisplayText() {
        final FormulaCell cell = this.getCell();
        final CellStyle style = this.getStyle();
        String text;
        // Empty cells and a missing cell or style give "". Otherwise the text is chosen by
        // getLastRow(), and any exception while building it is logged and yields "".
        if (!this.isEmptyCell() && cell != null && style != null) {
            final int lastRow = cell.getLastRow();
            final String format = style.getFormat();
            try {
                if (lastRow == 0) {
                    // Plain numbers go through formatNumber; date-formatted cells and formats
                    // containing % use the cell's data formatter instead.
                    text = !HSSFDateUtil.isCellDateFormatted(cell) && format.indexOf("%") == -1 ? this.formatNumber(cell.getDoubleValue()) : cell.getDataFormatter().formatCell(cell);
                }
                else if (lastRow == 1) {
                    text = cell.getText();
                }
                else if (lastRow == 2) {
                    text = "=" + cell.getFormula();
                }
                else if (lastRow == 3) {
                    text = cell.getText();
                }
                else if (lastRow == 4) {
                    cell.getText();
                    text = cell.getFormattedText();
                    // A SheetCell whose getFormula2() is non-null shows "=" plus its formula
                    // instead of the formatted text.
                    if (cell instanceof SheetCell) {
                        final SheetCell sheetCell = (SheetCell)cell;
                        text = sheetCell.getFormula2() != null ? "=" + sheetCell.getFormula() : text;
                    }
                }
                else if (lastRow == 5) {
                    text = "=" + cell.getFormula();
                }
                else {
                    // Any other value is shown as "type=" followed by the number, such as
                    // "type=7".
                    text = "type=" + lastRow;
                }
            }
            catch (Exception ex) {
                AppLog.logException(ex);
                text = "";
            }
        }
        else {
            text = "";
        }
        return text;
    }

    @Override
    public final void setIndent(int argb) {
        if (this.cell != null) {
            final XPOIColor xpoiColor = new XPOIColor((short)Color.alpha(argb), (short)Color.red(argb), (short)Color.green(argb), (short)Color.blue(argb));
            // Expects the effective style to be a CellStyleData, since the cast fails otherwise.
            final CellStyleData clone = (CellStyleData)this.getEffectiveStyle();
            final CellStyle addStyle = this.workbook.addStyle(clone);
            final XPOIFill xpoiFill = new XPOIFill();
            final XPOIPatternFill patternFill = xpoiFill.getPatternFill();
            if (argb == 0) {
                patternFill.clearFill();
                ((CellStyleData)addStyle).resetFill();
            }
            else if (patternFill != null) {
                patternFill.setForegroundColor(xpoiColor);
                patternFill.setBackgroundColor(xpoiColor);
            }
            ((CellStyleData)addStyle).setFill(xpoiFill);
            // argb is reused to hold the new style's index, which setCellType stores on the cell.
            argb = this.workbook.indexOfStyle(addStyle);
            this.cell.setCellType(argb);
            // Border and background colors are recomputed so the renderer reflects the new style.
            this.resolveBorders();
            this.updateBackColor();
        }
    }

    @Override
    public final void setWrap(final Document2 document2, final boolean b) {
        if (this.cell == null) {
            this.cell = getOrCreateCell(this.row, this.col, this.sheet);
        }
        if (this.cell != null) {
            final CellStyle effectiveStyle = this.getEffectiveStyle();
            final CellStyle addStyle = this.workbook.addStyle(effectiveStyle);
            addStyle.setHidden(b);
            ((CellStyleData)addStyle).enableApplyAlignment();
            ((CellStyleData)addStyle).enableWrapText();
            ((CellStyleData)addStyle).enableShrinkToFit();
            addStyle.resetFormat();
            final int indexOfStyle = this.workbook.indexOfStyle(addStyle);
            this.cell.setCellType(indexOfStyle);
            // The row is autofitted on the active sheet; getRowOrNull passes null when the row
            // does not exist.
            if (this.workbook != null && this.sheet != null) {
                ColumnWidthUtil.autoFitCell(document2, this.workbook.getActiveSheetIndex(), this.sheet.getRowOrNull(this.row), this.scale);
            }
        }
    }

    @Override
    public final void applyFont(final IFont font, final Set set, final Map map) {
        boolean b = false;
        if (this.cell == null) {
            this.cell = getOrCreateCell(this.row, this.col, this.sheet);
        }
        if (this.cell != null) {
            CellStyle style = this.getEffectiveStyle();
            if (style == null) {
                style = this.cell.getStyle();
            }
            final XPOIFont xpoiFont = new XPOIFont((XPOIFont)style.getFont(this.workbook));
            // The style's index is written with setIntValue, and the font is later set on whatever
            // style getStyle() returns at that point.
            final CellStyle addStyle = this.workbook.addStyle(style);
            final int indexOfStyle = this.workbook.indexOfStyle(addStyle);
            this.cell.setIntValue(indexOfStyle);
            if (map != null) {
                // A map entry whose getFillColor() is 700 sets the same first boolean that BOLD
                // drives below.
                if (map.get(this) != null && ((IFont)map.get(this)).getFillColor() == 700) {
                    xpoiFont.setBooleanValue(true);
                }
                if (map.get(this) != null && ((IFont)map.get(this)).isStrikeout()) {
                    xpoiFont.setSecondBooleanValue(true);
                }
                if (map.get(this) != null && ((IFont)map.get(this)).getUnderlineType() != 0) {
                    xpoiFont.setUnderline(true);
                }
                if (map.get(this) != null && ((IFont)map.get(this)).isUnderline()) {
                    xpoiFont.setFlag(true);
                }
                if (map.get(this) != null && ((IFont)map.get(this)).getFontName() != null) {
                    xpoiFont.setStringValue(((IFont)map.get(this)).getFontName());
                }
                if (map.get(this) != null) {
                    xpoiFont.setDoubleValue((double)((IFont)map.get(this)).getColor());
                    // The color comes from getFontIndex(workbook), split into four channels the
                    // same way as in setIndent.
                    final XPOIColor xpoiColor = new XPOIColor((short)Color.alpha(((IFont)map.get(this)).getFontIndex(this.getWorkbook())), (short)Color.red(((IFont)map.get(this)).getFontIndex(this.getWorkbook())), (short)Color.green(((IFont)map.get(this)).getFontIndex(this.getWorkbook())), (short)Color.blue(((IFont)map.get(this)).getFontIndex(this.getWorkbook())));
                    xpoiFont.setColor(xpoiColor);
                }
            }
            // Only properties listed in set are taken from font. BOLD counts as on whenever getFillColor()
            // is not 400, and UNDERLINE whenever getUnderlineType() is nonzero.
            if (set.contains(AFFECTED_PROPS.BOLD)) {
                xpoiFont.setBooleanValue(font.getFillColor() != 400);
            }
            if (set.contains(AFFECTED_PROPS.ITALIC)) {
                xpoiFont.setSecondBooleanValue(font.isStrikeout());
            }
            if (set.contains(AFFECTED_PROPS.FONTFACE)) {
                xpoiFont.setStringValue(font.getFontName());
            }
            if (set.contains(AFFECTED_PROPS.FONTSIZE)) {
                xpoiFont.setDoubleValue((double)font.getColor());
            }
            if (set.contains(AFFECTED_PROPS.STRIKE)) {
                xpoiFont.setFlag(font.isUnderline());
            }
            if (set.contains(AFFECTED_PROPS.UNDERLINE)) {
                xpoiFont.setUnderline(font.getUnderlineType() != 0);
            }
            if (set.contains(AFFECTED_PROPS.FONTCOLOR)) {
                xpoiFont.setColor(((XPOIFont)font).getColor2());
            }
            this.cell.getStyle().setFont(xpoiFont);
            // A cell without an inline string gets one made from its current text, so the run
            // below has text to carry.
            if (((SheetCell)this.cell).getInlineString() == null) {
                final String text = this.cell.getText();
                ((SheetCell)this.cell).setInlineString(new XPOIInlineString());
                ((SheetCell)this.cell).getInlineString().setText(text);
            }
            final XPOIInlineString inlineString = ((SheetCell)this.cell).getInlineString();
            if (inlineString != null) {
                // The inline string is replaced by a single run holding all of its plain text,
                // with run properties copied from the new font. Any earlier runs are merged into
                // that one, and underline becomes "single" or "".
                final XPOIInlineString inlineString2 = new XPOIInlineString();
                final XPOIRichTextRun richTextRun = new XPOIRichTextRun();
                final XPOIRunProperties runProperties = new XPOIRunProperties();
                runProperties.setBooleanValue(xpoiFont.getFillColor() != 400);
                runProperties.setSecondBooleanValue(xpoiFont.isStrikeout());
                String s;
                if (xpoiFont.getUnderlineType() != 0) {
                    s = "single";
                }
                else {
                    s = "";
                }
                runProperties.setSecondStringValue(s);
                runProperties.setFlag(xpoiFont.isUnderline());
                runProperties.setStringValue(xpoiFont.getFontName());
                runProperties.setDoubleValue((double)xpoiFont.getColor());
                runProperties.setColor(xpoiFont.getColor2());
                richTextRun.setRunProperties(runProperties);
                richTextRun.setText(inlineString.getPlainText());
                inlineString2.addRun(richTextRun);
                inlineString2.updateTextFromRuns();
                ((SheetCell)this.cell).setInlineString(inlineString2);
            }
            final Row column = this.sheet.getRowOrNull(this.row);
            if (column != null) {
                // Stops at the first cell in the row whose style is locked; b tells autoFitRow
                // whether one was found.
                for (int i = 0; i < column.getCellCount(); ++i) {
                    final FormulaCell cellOrNull = column.getCellOrNull(i);
                    if (cellOrNull != null && cellOrNull.getStyle() != null && cellOrNull.getStyle().isLocked()) {
                        b = true;
                        break;
                    }
                }
            }
            // Autofit runs only for an existing, visible row.
            if (column != null && !column.isHidden()) {
                this.autoFitRow(xpoiFont, column, b);
            }
        }
    }

    @Override
    public final void setMargins(final short n, final short n2) {
        if (this.cell == null) {
            this.cell = getOrCreateCell(this.row, this.col, this.sheet);
        }
        if (this.cell != null) {
            final CellStyle style = this.cell.getStyle();
            final CellStyle addStyle = this.workbook.addStyle(style);
            addStyle.setFillPattern(n);
            addStyle.setVerticalAlignment(n2);
            ((CellStyleData)addStyle).enableApplyAlignment();
            ((CellStyleData)addStyle).enableWrapText();
            ((CellStyleData)addStyle).enableShrinkToFit();
            addStyle.resetFormat();
            final int indexOfStyle = this.workbook.indexOfStyle(addStyle);
            this.cell.setCellType(indexOfStyle);
        }
    }

    // setup border for cells
    @Override
    protected final void resolveBorders() {
        // All four colors start at 0, so any case that reads no style leaves the borders at 0.
        int flag = 0;
        this.borderColors.leftColor   = flag;
        this.borderColors.rightColor  = flag;
        this.borderColors.topColor    = flag;
        this.borderColors.bottomColor = flag;
        if (this.sheet != null && this.cell != null) {
            final CellStyleData proxy = (CellStyleData) this.getEffectiveStyle();
            // Cell borders are used when an effective style exists and its getAlignment() differs
            // from the sheet's getZoomScale(). If the two are equal, or there is no style, the
            // row's style supplies the borders instead, and a missing row or row style leaves them
            // at 0.
            final boolean b = proxy != null && proxy.getAlignment() != this.sheet.getZoomScale();
            if (b) {
                this.borderColors.leftColor = toArgbColor(proxy.getLeftBorder());
                this.borderColors.rightColor = toArgbColor(proxy.getRightBorder());
                this.borderColors.topColor = toArgbColor(proxy.getTopBorder());
                this.borderColors.bottomColor = toArgbColor(proxy.getBottomBorder());
            }
            else {
                final Row column = this.sheet.getRowOrNull(this.row);
                if (column != null) {
                    final CellStyleData clone = (CellStyleData) column.getStyle();
                    if (clone != null) {
                        this.borderColors.leftColor = toArgbColor(clone.getLeftBorder());
                        this.borderColors.rightColor = toArgbColor(clone.getRightBorder());
                        this.borderColors.topColor = toArgbColor(clone.getTopBorder());
                        this.borderColors.bottomColor = toArgbColor(clone.getBottomBorder());
                    }
                }
            }
        }
    }

    @Override
    public final void setFormat(final String s) {
        if (s != null) {
            if (this.cell == null) {
                this.cell = getOrCreateCell(this.row, this.col, this.sheet);
            }
            if (this.cell != null && this.cell instanceof SheetCell) {
                final SheetCell sheetCell = (SheetCell)this.cell;
                // A SheetCell with no workbook link is first given this renderer's workbook, when
                // that workbook is an ExcelWorkbook.
                if (sheetCell.getWorkbook2() == null && this.workbook instanceof ExcelWorkbook) {
                    sheetCell.setWorkbook((ExcelWorkbook)this.workbook);
                }
            }
            this.cell.setText(s);
        }
    }
    
    @Override
    public final void clearBorders() {
        // Overwrites the cell's style with a copy of what workbook.addStyle returns for null.
        // Nothing happens if the cell, its style or the workbook is missing.
        if (this.cell != null && this.cell.getStyle() != null && this.workbook != null) {
            this.cell.getStyle().copyFrom(this.workbook.addStyle((CellStyle) null));
        }
    }
}
