/*
 * Describes one cell of a .doc table row by its index into the row's TableProperties, which it
 * reads again on every call rather than caching. A missing per-cell descriptor is replaced by a
 * default one, and missing shading by an empty default. The span field, set from within the
 * package, widens the width to cover the cells the cell spans.
 */
package unnamed;

import org.apache.poi.hwpf.usermodel.BorderCode;
import org.apache.poi.hwpf.usermodel.BorderCode2000;
import org.apache.poi.hwpf.usermodel.ColorRef;
import org.apache.poi.hwpf.usermodel.ShadingDescriptor;
import org.apache.poi.hwpf.usermodel.ShadingDescriptor2000;
import org.apache.poi.hwpf.usermodel.TableCellDescriptor;
import org.apache.poi.hwpf.usermodel.TableProperties;

/**
 * A cell of a .doc table row: its text, and what the row's properties give it (TC80): merges,
 * vertical alignment, borders and their colours, shading, and how many cells it spans.
 */
public final class CellModel extends BodyBlock {

    private final TableProperties row;
    private final int index;
    int span = 1;

    CellModel(ParseContext document, int start, int end, TableProperties row, int index) {
        super(document, start, end);
        this.row = row;
        this.index = index;
    }

    private TableCellDescriptor descriptor() {
        // An index past the row's cells gets a fresh default descriptor, so the getters below
        // never index past the row's cells.
        return index < row.getCellCount() ? row.getCell(index) : new TableCellDescriptor();
    }

    public int getGridSpan() {
        return span;
    }

    /** The cell's width, twips: from its left boundary to that of the cell after its span. */
    public int getWidth() {
        // The end is clamped to the row's cell count. With boundaries 0, 1440, 2880 and 4320,
        // index 1 and span 2 give 4320 − 1440 = 2880 twips; an index past the last cell gives 0.
        int end = Math.min(index + span, row.getCellCount());
        return index < end ? row.getCellBoundary(end) - row.getCellBoundary(index) : 0;
    }

    /** The Word 97 shading; an empty one when the row gives none. */
    public ShadingDescriptor getShadingDescriptor() {
        ShadingDescriptor shading = row.getShading80(index);
        return shading != null ? shading : new ShadingDescriptor(0);
    }

    /** The Word 2000 shading; one not given when the row gives none. */
    public ShadingDescriptor2000 getShadingDescriptor2000() {
        ShadingDescriptor2000 shading = row.getShading(index);
        return shading != null ? shading : new ShadingDescriptor2000();
    }

    /** Whether the cell starts a vertical merge. */
    public boolean isRestart() {
        return descriptor().isMergeStart();
    }

    /** Whether the cell continues the vertical merge of the cell above. */
    public boolean isContinue() {
        // A cell marked merged but not as the start belongs to the merge begun above it.
        return descriptor().isMerged() && !descriptor().isMergeStart();
    }

    /** 0 top, 1 centre, 2 bottom. */
    public int getVerticalAlign() {
        return descriptor().getVerticalAlign();
    }

    public BorderCode getTopBorder() {
        // The descriptor's borders run top, left, bottom, right, the same order color() takes as
        // its side.
        return descriptor().getBorders()[0];
    }

    public BorderCode getLeftBorder() {
        return descriptor().getBorders()[1];
    }

    public BorderCode getBottomBorder() {
        return descriptor().getBorders()[2];
    }

    public BorderCode getRightBorder() {
        return descriptor().getBorders()[3];
    }

    public ColorRef getTopBorderColor() {
        return color(0);
    }

    public ColorRef getLeftBorderColor() {
        return color(1);
    }

    public ColorRef getBottomBorderColor() {
        return color(2);
    }

    public ColorRef getRightBorderColor() {
        return color(3);
    }

    /** The colour of the side's Word 2000 border, or null when the row gives none or no border. */
    private ColorRef color(int side) {
        // The Word 97 border decides whether there is a border at all; only then is the Word 2000
        // border for the same side consulted for its colour.
        if (!descriptor().getBorders()[side].isGiven()) {
            return null;
        }
        BorderCode2000 border = row.getCellBorder(index, side);
        return border != null && !border.isNone() ? new ColorRef(border.colorRef()) : null;
    }
}
