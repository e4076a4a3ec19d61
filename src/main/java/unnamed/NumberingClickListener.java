/*
 * Toggles numbered lists from the numbering button, restoring the remembered numbering style and
 * clearing bullets, then forwards the list value to the toolbox listener.
 */
package unnamed;

import android.view.View;

final class NumberingClickListener implements View.OnClickListener {
    private ParagraphTab owner;

    NumberingClickListener(ParagraphTab tab) {
        this.owner = tab;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.numberingButton.isChecked()) {
            // A remembered style outside 101–109, e.g. bullet style 3, falls back to 101.
            this.owner.lastListValue = (this.owner.lastListValue >= 101 && this.owner.lastListValue <= 109) ? this.owner.lastListValue : 101;
            this.owner.listValue = this.owner.lastListValue;
            this.owner.bulletButton.setChecked(false);
        } else {
            this.owner.listValue = 0;
        }

        if (this.owner.toolboxListener != null) {
            this.owner.toolboxListener.setZoom(this.owner.listValue);
        }
    }
}
