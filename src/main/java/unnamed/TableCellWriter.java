package unnamed;

import java.io.IOException;

import org.apache.poi.hwpf.usermodel.ShadingDescriptor;
import org.apache.poi.hwpf.usermodel.ShadingDescriptor2000;
import org.apache.poi.xwpf.usermodel.BorderProperties;
import org.apache.poi.xwpf.usermodel.TableCellProperties;
import org.apache.poi.xwpf.usermodel.XTableCell;

public final class TableCellWriter extends AbstractBodyHandler {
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
        populateCell(cell, this.cellModel, this.continuation);
        cell.parseBody();
        cell.d(this.cellModel.getGridSpan());
        // Starts at 16777215 (0xFFFFFF), which is kept when neither descriptor applies. Both
        // descriptors are dereferenced without a null check, so the model must always supply them.
        int bgColor = 16777215;
        ShadingDescriptor shadingDescriptor = this.cellModel.getShadingDescriptor();
        ShadingDescriptor2000 shading2000 = this.cellModel.getShadingDescriptor2000();
        if (shading2000.a_3()) {
            bgColor = shading2000.a();
        } else if (shadingDescriptor.a_4()) {
            bgColor = PathOps.toRgb(shadingDescriptor.b(), 16777215);
        }
        cell.e(bgColor);
        // Restart takes precedence over continue, and a cell with neither gets no merge value.
        if (this.cellModel.isRestart()) {
            cell.a("restart");
        } else if (this.cellModel.isContinue()) {
            cell.a("continue");
        }
        // 1 and 2 map to constants b and c; every other value uses a_5.
        if (this.cellModel.getVerticalAlign() == 1) {
            cell.b(TableCellProperties.b);
        } else if (this.cellModel.getVerticalAlign() == 2) {
            cell.b(TableCellProperties.c);
        } else {
            cell.b(TableCellProperties.a_5);
        }
        // Each border is written only when c_3() holds on it.
        if (this.cellModel.getLeftBorder().c_3()) {
            cell.c(new BorderProperties(this.cellModel.getLeftBorder()));
        }
        // The border colour getters are paired with different sides of the cell (bottom to b_3,
        // top to a_29, left to c_4, right to d_3). When the colour's b_4() holds, e() is called
        // instead of setting the colour value.
        if (this.cellModel.getBottomBorderColor() != null) {
            if (this.cellModel.getBottomBorderColor().b_4()) {
                cell.b_3().e();
            } else {
                cell.b_3().a_7(this.cellModel.getBottomBorderColor().a());
            }
        }
        if (this.cellModel.getTopBorder().c_3()) {
            cell.a(new BorderProperties(this.cellModel.getTopBorder()));
        }
        if (this.cellModel.getTopBorderColor() != null) {
            if (this.cellModel.getTopBorderColor().b_4()) {
                cell.a_29().e();
            } else {
                cell.a_29().a_7(this.cellModel.getTopBorderColor().a());
            }
        }
        if (this.cellModel.getRightBorder().c_3()) {
            cell.d(new BorderProperties(this.cellModel.getRightBorder()));
        }
        if (this.cellModel.getLeftBorderColor() != null) {
            if (this.cellModel.getLeftBorderColor().b_4()) {
                cell.c_4().e();
            } else {
                cell.c_4().a_7(this.cellModel.getLeftBorderColor().a());
            }
        }
        if (this.cellModel.getBottomBorder().c_3()) {
            cell.b(new BorderProperties(this.cellModel.getBottomBorder()));
        }
        if (this.cellModel.getRightBorderColor() != null) {
            if (this.cellModel.getRightBorderColor().b_4()) {
                cell.d_3().e();
            } else {
                cell.d_3().a_7(this.cellModel.getRightBorderColor().a());
            }
        }
    }
}
