/*
 * Holds the raw value and rule of a paragraph's line spacing. For example, rule 1 with value 360
 * is 360/240, one and a half lines.
 */
package unnamed;

/**
 * Line spacing of a .doc paragraph (LSPD): with a positive rule, the value is a multiple of single
 * spacing in 240ths; otherwise a height in twips, exact when negative and at least when not.
 */
public final class LineSpacing2 {

    private final int value;
    private final int rule;

    public LineSpacing2(int value, int rule) {
        this.value = value;
        this.rule = rule;
    }

    public int getValue() {
        return value;
    }

    public int getRule() {
        return rule;
    }
}
