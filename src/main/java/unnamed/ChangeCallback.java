package unnamed;

/**
 * Told before a sheet tab is closed, so a formula edit in progress is dropped.
 */
public interface ChangeCallback {
    void cancelFormulaEdit();
}
