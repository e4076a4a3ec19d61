package unnamed;

/**
 * A defined name of a workbook with its formula.
 */
public interface DefinedName {
}
