/*
 * Holds only the panel. Each run copies formatSpec.accounting into the useSeparator box,
 * overwriting whatever state the box had.
 */
package unnamed;

/**
 * Checks the number panel's thousands-separator box when the cell's number format groups
 * thousands; posted so that it runs once the box is laid out.
 */
final class SeparatorSyncRunnable implements Runnable {
    private final NumberFormatPanel panel;

    SeparatorSyncRunnable(NumberFormatPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        this.panel.useSeparator.setChecked(this.panel.formatSpec.accounting);
    }
}
