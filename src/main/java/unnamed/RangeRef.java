package unnamed;

/**
 * A named range of a workbook, as a formula refers to it.
 */
public interface RangeRef {
}
