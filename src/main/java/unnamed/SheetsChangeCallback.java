/*
 * Callback run once a sheet switch completes, letting waiting work proceed.
 */
package unnamed;

/**
 * Told once the sheet screen has finished switching to another sheet (see
 * Quicksheet.setCompletionCallback), so that work waiting for that sheet can go on.
 */
public interface SheetsChangeCallback {
    void onComplete();
}
