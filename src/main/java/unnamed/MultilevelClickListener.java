/*
 * Opens the list selection for the multilevel button, passing 2, the tab's indentValue and the
 * IndentChangeListener callback that receives the choice.
 */
package unnamed;

import android.view.View;

final class MultilevelClickListener implements View.OnClickListener {
    private ParagraphTab owner;

    MultilevelClickListener(ParagraphTab tab) {
        this.owner = tab;
    }

    @Override
    public final void onClick(View view) {
        this.owner.listManager.bindSelection(2, this.owner.indentValue, this.owner.numberingCallback);
    }
}
