package unnamed;

/**
 * A reference to a sheet of another workbook.
 */
public interface ExternalRef {
}
