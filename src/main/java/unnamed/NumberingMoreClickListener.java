/*
 * Opens the list selection for the numbering more control, passing 1, the current list value and
 * the bullet-change callback for the result.
 */
package unnamed;

import android.view.View;

final class NumberingMoreClickListener implements View.OnClickListener {
    private ParagraphTab owner;

    NumberingMoreClickListener(ParagraphTab tab) {
        this.owner = tab;
    }

    @Override
    public final void onClick(View view) {
        this.owner.listManager.bindSelection(1, this.owner.listValue, this.owner.bulletCallback);
    }
}
