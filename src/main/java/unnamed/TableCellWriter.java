/*
 * Fills one XTableCell from a CellModel. It first writes the cell's content block and parses the
 * body, then sets the grid span, the width in "dxa" units, the background colour, vertical merge,
 * vertical alignment and the four border sides with their colours. The continuation flag is passed
 * to writeBlock and is set by TableRowWriter from its own flag before processDocument runs.
 */
package unnamed;

import java.io.IOException;

import org.apache.poi.hwpf.usermodel.ShadingDescriptor;
import org.apache.poi.hwpf.usermodel.ShadingDescriptor2000;
import org.apache.poi.xwpf.usermodel.BorderProperties;
import org.apache.poi.xwpf.usermodel.TableCellProperties;
import org.apache.poi.xwpf.usermodel.XTableCell;

public final class TableCellWriter extends AbstractBodyHandler {
    /**
     * Passed to writeBlock; the row writer copies its own flag here before calling
     * processDocument.
     */
    protected boolean continuation;
    private CellModel cellModel;
    private BlockStore borderState;

    public TableCellWriter(ParseContext2 parseContext2, ParseContext partReader, PackageContext docPkg, CellModel cellModel, BlockStore borderState) {
        super(parseContext2, partReader, docPkg);
        this.cellModel = cellModel;
        this.borderState = borderState;
    }

    @Override
    public final void processDocument(Object paramObject) throws IOException {
        XTableCell cell = (XTableCell) paramObject;
        // The content is written and the body parsed before any cell property below is set.
        writeBlock(cell, this.cellModel, this.continuation);
        cell.parseBody();
        cell.getCellProperties().setGridspan(this.cellModel.getGridSpan());
        cell.getCellProperties().setWidth(this.cellModel.getWidth());
        cell.getCellProperties().setWidthType("dxa");
        // The background starts as 16777215 and keeps that value when neither descriptor applies,
        // so setShadingColor is called for every cell.
        int bgColor = 16777215;
        ShadingDescriptor shadingDescriptor = this.cellModel.getShadingDescriptor();
        ShadingDescriptor2000 shading2000 = this.cellModel.getShadingDescriptor2000();
        // Unlike the paragraph writer, this does not check hasColor() on the 2000 descriptor: when
        // isGiven() holds, its background colour is taken as it is. The older descriptor is used
        // only when it reports hasShading().
        if (shading2000.isGiven()) {
            bgColor = shading2000.getBackgroundColor();
        } else if (shadingDescriptor.hasShading()) {
            bgColor = PathOps.toRgb(shadingDescriptor.getBackgroundColorIndex(), 16777215);
        }
        cell.setShadingColor(bgColor);
        // When both flags are true, restart wins; when neither is set, no vertical merge is
        // written.
        if (this.cellModel.isRestart()) {
            cell.setVerticalMerge("restart");
        } else if (this.cellModel.isContinue()) {
            cell.setVerticalMerge("continue");
        }
        // 1 and 2 map to constants VALIGN_CENTER and VALIGN_BOTTOM; every other value uses VALIGN_TOP.
        if (this.cellModel.getVerticalAlign() == 1) {
            cell.setVerticalAlignment(TableCellProperties.VALIGN_CENTER);
        } else if (this.cellModel.getVerticalAlign() == 2) {
            cell.setVerticalAlignment(TableCellProperties.VALIGN_BOTTOM);
        } else {
            cell.setVerticalAlignment(TableCellProperties.VALIGN_TOP);
        }
        // Each border is written only when isGiven() holds on it.
        if (this.cellModel.getLeftBorder().isGiven()) {
            cell.setLeftBorder(new BorderProperties(this.cellModel.getLeftBorder()));
        }
        // Each side's colour goes to the border just set on that side. When the colour is
        // automatic, setNil() is called instead of setting the colour value.
        if (this.cellModel.getLeftBorderColor() != null) {
            if (this.cellModel.getLeftBorderColor().isAuto()) {
                cell.getCellProperties().getLeftBorder().setNil();
            } else {
                cell.getCellProperties().getLeftBorder().setColor(this.cellModel.getLeftBorderColor().getRgb());
            }
        }
        // The top, right and bottom sides repeat the left side's pattern, in that order: the
        // border is set when given, then its colour or nil.
        if (this.cellModel.getTopBorder().isGiven()) {
            cell.setTopBorder(new BorderProperties(this.cellModel.getTopBorder()));
        }
        if (this.cellModel.getTopBorderColor() != null) {
            if (this.cellModel.getTopBorderColor().isAuto()) {
                cell.getCellProperties().getTopBorder().setNil();
            } else {
                cell.getCellProperties().getTopBorder().setColor(this.cellModel.getTopBorderColor().getRgb());
            }
        }
        if (this.cellModel.getRightBorder().isGiven()) {
            cell.setRightBorder(new BorderProperties(this.cellModel.getRightBorder()));
        }
        if (this.cellModel.getRightBorderColor() != null) {
            if (this.cellModel.getRightBorderColor().isAuto()) {
                cell.getCellProperties().getRightBorder().setNil();
            } else {
                cell.getCellProperties().getRightBorder().setColor(this.cellModel.getRightBorderColor().getRgb());
            }
        }
        if (this.cellModel.getBottomBorder().isGiven()) {
            cell.setBottomBorder(new BorderProperties(this.cellModel.getBottomBorder()));
        }
        if (this.cellModel.getBottomBorderColor() != null) {
            if (this.cellModel.getBottomBorderColor().isAuto()) {
                cell.getCellProperties().getBottomBorder().setNil();
            } else {
                cell.getCellProperties().getBottomBorder().setColor(this.cellModel.getBottomBorderColor().getRgb());
            }
        }
    }
}
