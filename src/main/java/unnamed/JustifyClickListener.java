package unnamed;

import android.view.View;

final class JustifyClickListener implements View.OnClickListener {

    /** The owner. */
    private ParagraphFormatPanel owner;

    /**
     * Instantiates a new justify click listener.
     * 
     * @param owner
     *            the owner
     */
    JustifyClickListener(ParagraphFormatPanel owner) {
        this.owner = owner;
    }

    /**
     * On click.
     * 
     * @param v
     *            the v
     */
    @Override
    public final void onClick(View v) {
        // Runs after the button has toggled, so this passes the new state.
        this.owner.alignmentView.setJustified(this.owner.justifyButton
                .isChecked());
    }
}
