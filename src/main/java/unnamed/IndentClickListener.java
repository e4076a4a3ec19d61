/*
 * Maps clicks on the four indent buttons, which share this one listener, to the page scroll
 * controller by comparing the clicked view by identity.
 */
package unnamed;

import android.view.View;

final class IndentClickListener implements View.OnClickListener {
    private ParagraphTab owner;

    IndentClickListener(ParagraphTab tab) {
        this.owner = tab;
    }

    @Override
    public final void onClick(View view) {
        // Without an indent callback the clicks do nothing; first-line buttons turn page animation
        // off or on, indent buttons turn page scrolling off or on.
        if (this.owner.indentCallback != null) {
            if (view == this.owner.firstLineDecreaseButton) {
                this.owner.indentCallback.setPagesAnimated(false);
            }
            if (view == this.owner.firstLineIncreaseButton) {
                this.owner.indentCallback.setPagesAnimated(true);
            }
            if (view == this.owner.decreaseIndentButton) {
                this.owner.indentCallback.setPagesScrollable(false);
            }
            if (view == this.owner.increaseIndentButton) {
                this.owner.indentCallback.setPagesScrollable(true);
            }
        }
    }
}
