/*
 * Copies the stored wrapChecked flag into the wrap check box when the posted message runs.
 */
package unnamed;

final class CheckSyncRunnable implements Runnable {
    private AlignToolboxView owner;

    CheckSyncRunnable(AlignToolboxView p) {
        owner = p;
    }

    @Override
    public final void run() {
        owner.wrapCheckBox.setChecked(owner.wrapChecked);
    }
}
