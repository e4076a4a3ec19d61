/*
 * An area reference with no sheet part, built from text or from corners; it prints only the area.
 */
package unnamed;

/**
 * An area on the formula's own sheet, e.g. A1:C9.
 */
public final class AreaRefToken2 extends AreaRefToken {

    public AreaRefToken2(String area) {
        super(area);
    }

    public AreaRefToken2(int row1, int row2, int col1, int col2, boolean row1Relative,
            boolean row2Relative, boolean col1Relative, boolean col2Relative) {
        setArea(row1, row2, col1, col2, row1Relative, row2Relative, col1Relative, col2Relative);
    }

    @Override
    public int getSize() {
        // Two bytes fewer than the 3D area token, which also stores a sheet index.
        return 9;
    }

    @Override
    public String toFormulaString(ConditionTable table, String[] operands) {
        return formatArea();
    }
}
