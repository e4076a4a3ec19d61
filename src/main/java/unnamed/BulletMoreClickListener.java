/*
 * Opens the list selection for the bullet button's more control, passing 0, the current list value
 * and the bullet callback that receives the chosen style.
 */
package unnamed;

import android.view.View;

final class BulletMoreClickListener implements View.OnClickListener {
    private ParagraphTab owner;

    BulletMoreClickListener(ParagraphTab tab) {
        this.owner = tab;
    }

    @Override
    public final void onClick(View view) {
        this.owner.listManager.bindSelection(0, this.owner.listValue, this.owner.bulletCallback);
    }
}
