/*
 * Toggles bullet lists from the bullet button, restoring the remembered bullet style and clearing
 * numbering, then forwards the resulting list value to the toolbox listener.
 */
package unnamed;

import android.view.View;

final class BulletClickListener implements View.OnClickListener {
    private ParagraphTab owner;

    BulletClickListener(ParagraphTab tab) {
        this.owner = tab;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.bulletButton.isChecked()) {
            // A remembered style outside 1–9, e.g. 104 left over from numbering, falls back to
            // style 1.
            this.owner.lastListValue = (this.owner.lastListValue > 0 && this.owner.lastListValue <= 9) ? this.owner.lastListValue : 1;
            this.owner.listValue = this.owner.lastListValue;
            this.owner.numberingButton.setChecked(false);
        } else {
            this.owner.listValue = 0;
        }

        if (this.owner.toolboxListener != null) {
            this.owner.toolboxListener.setZoom(this.owner.listValue);
        }
    }
}
