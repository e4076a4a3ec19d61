/*
 * Holds the attributes of one cell formula element and turns shared formulas into per-cell text.
 * readAttributes copies each attribute from a stub. A formula with ref, si and type "shared"
 * registers itself as its group's master in a static map keyed by sheet and group index.
 * getFormula then serves a dependent cell that has no text of its own: it finds the master, parses
 * its formula, shifts the references by the row and column distance from the master's anchor, and
 * caches the rendered text. The master must be read, and setRow and setColumn called, before a
 * dependent's getFormula runs.
 */
package unnamed;

import java.util.HashMap;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.ss.formula.FormulaParser;
import org.apache.poi.xssf.usermodel.XPOISheet;

public final class XPOICellFormula {
    // Master formulas of shared groups, keyed by sheet index and shared group index
    private static HashMap sharedFormulas = new HashMap();
    private int row;
    private String range1;
    private int column;
    private String range2;
    private boolean alwaysCalculateArray;
    private String type;
    private boolean bx;
    private boolean calculateCell;
    private String stringFormula;
    private boolean del1;
    private boolean del2;
    private boolean dt2D;
    private String rangeOfCells;
    private boolean dataTableRow;
    private String sharedGroupIndex;
    /**
     * The has* flags record whether an attribute was present at all, which an unset boolean field
     * cannot distinguish from an explicit false.
     */
    private boolean hasAlwaysCalculateArray = false;
    private boolean hasBx = false;
    private boolean hasCalculateCell = false;
    private boolean hasDel1 = false;
    private boolean hasDel2 = false;
    private boolean hasDt2D = false;
    private boolean hasDataTableRow = false;
    private boolean shared = false;
    /**
     * Stays 0 when the constructor gets a null sheet or owner; it is -1 only when indexOfSheet
     * returns -1.
     */
    private int sheetIndex;
    private ExcelWorkbook owner;

    public XPOICellFormula(ExcelWorkbook owner, XPOISheet sheet) {
        this.owner = owner;
        if(sheet != null && owner != null) {
            this.sheetIndex = owner.indexOfSheet(sheet);
        }

    }

    /**
     * Gives -1 both when si is absent and when it is not a decimal integer, e.g. "3" gives 3 and
     * "x" gives -1.
     */
    private int parseSharedIndex() {
        int index = -1;
        if(this.sharedGroupIndex != null) {
            try {
                index = Integer.parseInt(this.sharedGroupIndex);
            } catch (NumberFormatException e) {
                ;
            }
        }

        return index;
    }

    // Adapts the formula text when the locale's decimal separator is not '.'
    private void unescapeFormula() {
        if(this.stringFormula != null) {
            char separator = FormulaUtil.getDecimalSeparator2();
            // 46 is the code of '.'; the two rewrites run only for other separators, with commas
            // converted before decimals are localized.
            if(separator != 46) {
                this.stringFormula = CellAddress.commasToSemicolons(this.stringFormula);
                this.stringFormula = CellAddress.localizeDecimal(this.stringFormula);
            }
        }

    }

    /**
     * Always false; nothing in these files reads its result.
     */
    public static boolean isEnabled() {
        return false;
    }

    public final String getRange1() {
        return this.range1;
    }

    public static boolean isArrayFormula(String text) {
        // Needs only one '[' and one ']' anywhere in the text, in either order, so "]x[" also
        // counts.
        return text != null && text.indexOf("[") != -1 && text.indexOf("]") != -1;
    }

    private static boolean parseBoolean(String value) {
        // Case-sensitive: only "true" and "1" give true, so "TRUE" or "0" give false; callers pass
        // only non-null values.
        return value.equals("true") || value.equals("1");
    }

    // Resolves a shared formula by shifting the group's master formula to this cell
    public final String getFormula(int sheetIndex) {
        String anchorCell = null;
        String masterFormula = null;
        int currentRow = this.row;
        int currentColumn = this.column;
        // Only a dependent of a shared group is resolved; a cell that already has text returns it
        // unchanged.
        if(this.stringFormula == null && this.sharedGroupIndex != null) {
            // Unlike parseSharedIndex, a non-numeric group index here throws
            // NumberFormatException; the lookup uses the sheetIndex argument, not the field.
            SharedFormulaKey key = new SharedFormulaKey(this, sheetIndex, Integer.parseInt(this.sharedGroupIndex));
            XPOICellFormula master = (XPOICellFormula)sharedFormulas.get(key);
            // With no registered master, stringFormula stays null and null is returned.
            if(master != null) {
                // The anchor is the part of the master's ref before the colon, e.g. "B2" from
                // "B2:B10".
                anchorCell = CellAddress.beforeColon(master.rangeOfCells);
                int masterColumn = CellAddress.columnToNumber(anchorCell);
                int masterRow = CellAddress.rowNumber(anchorCell);
                // Recursing into the master returns its own text, since a master read with a text
                // attribute already holds one.
                masterFormula = master.getFormula(sheetIndex);
                int columnOffset = currentColumn - masterColumn;
                // The offsets are the distances from the anchor, e.g. row 7 under an anchor in row
                // 2 gives 5; they are only meaningful if setRow and setColumn use the numbering
                // that CellAddress returns.
                int rowOffset = currentRow - masterRow;
                FormulaToken[] tokens = null;

                try {
                    // Parse and shift failures are swallowed, leaving the respective token array
                    // null.
                    tokens = FormulaParser.parse(masterFormula, WorkbookAdapter.forWorkbook(this.owner));
                } catch (Throwable e) {
                    ;
                }

                FormulaToken[] shiftedTokens = null;

                try {
                    if(tokens != null) {
                        shiftedTokens = FormulaShifter.shift(tokens, rowOffset, columnOffset);
                    }
                } catch (Throwable e) {
                    ;
                }

                // Stores the result so later calls return it without another lookup, then
                // localizes it the same way as read text.
                this.stringFormula = PathOps.toFormulaString(WorkbookAdapter.forWorkbook(this.owner), shiftedTokens);
                this.unescapeFormula();
            }
        }

        return this.stringFormula;
    }

    public final void setRow(int row) {
        this.row = row;
    }

    public final void setStringFormula(String stringFormula) {
        this.stringFormula = stringFormula;
    }

    public final void readAttributes(XPOIStubObject stub) {
        String bxValue = null;
        String caValue = null;
        String del1Value = null;
        String textValue = null;
        String del2Value = null;
        String dt2DValue = null;
        String dtrValue = null;
        String r1Value = null;
        String r2Value = null;
        String refValue = null;
        String siValue = null;
        String acaValue = null;
        String typeValue = null;
        // Text is localized as soon as it is read.
        if((textValue = stub.getAttribute("text")) != null) {
            this.stringFormula = textValue;
            this.unescapeFormula();
        }

        if((acaValue = stub.getAttribute("aca")) != null) {
            this.alwaysCalculateArray = parseBoolean(acaValue);
            this.hasAlwaysCalculateArray = true;
        }

        if((typeValue = stub.getAttribute("t")) != null) {
            this.type = typeValue;
        }

        if((bxValue = stub.getAttribute("bx")) != null) {
            this.bx = parseBoolean(bxValue);
            this.hasBx = false;
        }

        if((caValue = stub.getAttribute("ca")) != null) {
            this.setCalculateCell(parseBoolean(caValue));
            this.hasCalculateCell = true;
        }

        if((del1Value = stub.getAttribute("del1")) != null) {
            this.del1 = parseBoolean(del1Value);
            this.hasDel1 = true;
        }

        if((del2Value = stub.getAttribute("del2")) != null) {
            this.del2 = parseBoolean(del2Value);
            this.hasDel2 = true;
        }

        if((dt2DValue = stub.getAttribute("dt2D")) != null) {
            this.dt2D = parseBoolean(dt2DValue);
            this.hasDt2D = true;
        }

        if((dtrValue = stub.getAttribute("dtr")) != null) {
            this.dataTableRow = parseBoolean(dtrValue);
            this.hasDataTableRow = true;
        }

        if((r1Value = stub.getAttribute("r1")) != null) {
            this.range1 = r1Value;
        }

        if((r2Value = stub.getAttribute("r2")) != null) {
            this.range2 = r2Value;
        }

        if((refValue = stub.getAttribute("ref")) != null) {
            this.rangeOfCells = refValue;
        }

        if((siValue = stub.getAttribute("si")) != null) {
            this.sharedGroupIndex = siValue;
        }

        // A formula with both ref and si is the master of a shared group
        if(refValue != null) {
            if(siValue != null) {
                if(this.type.equals("shared")) {
                    this.shared = true;
                    // -1 means the owner could not find the sheet, and a master cannot be keyed
                    // without a sheet index.
                    if(this.sheetIndex == -1) {
                        throw new IllegalArgumentException("XPOICellFormula.init: sheetIndex == -1 !!");
                    }

                    // A non-numeric si still marks the formula shared but leaves it out of the
                    // map, so its dependents find no master.
                    int groupIndex = this.parseSharedIndex();
                    if(groupIndex != -1) {
                        SharedFormulaKey key = new SharedFormulaKey(this, this.sheetIndex, groupIndex);
                        sharedFormulas.get(key);
                        sharedFormulas.put(key, this);
                    }
                }
            }
        }

    }

    /**
     * Also records presence, so calling it counts as if the ca attribute had been read.
     */
    public final void setCalculateCell(boolean calculateCell) {
        this.calculateCell = calculateCell;
        this.hasCalculateCell = true;
    }

    public final boolean isAlwaysCalculateArray() {
        return this.alwaysCalculateArray;
    }

    public final String getRange2() {
        return this.range2;
    }

    public final void setColumn(int column) {
        this.column = column;
    }

    public final boolean isCalculateCell() {
        return this.calculateCell;
    }

    public final String getRangeOfCells() {
        return this.rangeOfCells;
    }

    public final boolean isDataTableRow() {
        return this.dataTableRow;
    }

    public final String getSharedGroupIndex() {
        return this.sharedGroupIndex;
    }

    public final boolean isDel1() {
        return this.del1;
    }

    public final String getType() {
        return this.type;
    }

    public final boolean isDel2() {
        return this.del2;
    }

    public final boolean isDt2D() {
        return this.dt2D;
    }

    /**
     * Presence of r1 and r2 is judged by null rather than by a has* flag.
     */
    public final boolean hasRange1() {
        return this.range1 != null;
    }

    public final boolean hasRange2() {
        return this.range2 != null;
    }

    public final boolean hasAlwaysCalculateArray() {
        return this.hasAlwaysCalculateArray;
    }

    public final boolean hasCalculateCell() {
        return this.hasCalculateCell;
    }

    public final boolean hasDel1() {
        return this.hasDel1;
    }

    public final boolean hasDel2() {
        return this.hasDel2;
    }

    public final boolean hasDt2D() {
        return this.hasDt2D;
    }

    public final boolean hasDataTableRow() {
        return this.hasDataTableRow;
    }

    public final boolean isShared() {
        return this.shared;
    }

    @Override
    public final String toString() {
        // Prints one field per line; row, column, sheetIndex and the has* flags are left out.
        return "XPOICellFormula{alwaysCalculateArray=" + this.alwaysCalculateArray + '\n' + ", bx=" + this.bx + '\n' + ", calculateCell=" + this.calculateCell + '\n' + ", del1=" + this.del1 + '\n' + ", del2=" + this.del2 + '\n' + ", dt2D=" + this.dt2D + '\n' + ", dataTableRow=" + this.dataTableRow + '\n' + ", r1=\'" + this.range1 + '\'' + '\n' + ", r2=\'" + this.range2 + '\'' + '\n' + ", rangeOfCells=\'" + this.rangeOfCells + '\'' + '\n' + ", sharedGroupIndex=" + this.sharedGroupIndex + '\n' + ", type=\'" + this.type + '\'' + '\n' + ", stringFormula=\'" + this.stringFormula + '\'' + '\n' + '}';
    }
}
