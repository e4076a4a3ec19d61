/*
 * Run as a task, it copies the format's accounting flag into the panel's separator checkbox.
 */
package unnamed;

final class CheckSyncRunnable2 implements Runnable {
    private NumberFormatPanel owner;

    CheckSyncRunnable2(NumberFormatPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.useSeparator.setChecked(owner.formatSpec.accounting);
    }
}
