/*
 * Stores a picked list style on the owning ParagraphTab, checks the matching toggle button and
 * forwards the value to the toolbox listener.
 */
package unnamed;

final class BulletChangeListener implements TabChangeListener {
    private ParagraphTab owner;

    BulletChangeListener(ParagraphTab tab) {
        this.owner = tab;
    }

    @Override
    public final void onTabChanged(int n) {
        this.owner.listValue = n;

        // Zero turns lists off but keeps the remembered style for the next toggle.
        if (this.owner.listValue != 0) {
            this.owner.lastListValue = this.owner.listValue;
        }

        // Example: 104 unchecks bullets and checks numbering; 0 unchecks both.
        boolean b = n > 0 && n <= 9;
        this.owner.bulletButton.setChecked(b);
        b = (n >= 101 && n <= 109);
        this.owner.numberingButton.setChecked(b);

        if (this.owner.toolboxListener != null) {
            this.owner.toolboxListener.setZoom(this.owner.listValue);
        }
    }
}
