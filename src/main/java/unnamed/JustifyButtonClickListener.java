/*
 * Applies justified alignment when the justify button is checked, handing the editor the new and
 * previous paragraph properties, and keeps the button checked afterwards.
 */
package unnamed;

import android.view.View;

final class JustifyButtonClickListener implements View.OnClickListener {
    private ParagraphTab owner;

    JustifyButtonClickListener(ParagraphTab tab) {
        this.owner = tab;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.justifyButton.isChecked()) {
            this.owner.alignmentView.setAlignment(13);
            // The change goes onto a copy so the editor receives both versions before the tab's
            // reference moves to the new one.
            FormatProperties formatProperties = this.owner.paragraphProps.copy();
            IndexHolder holder = new IndexHolder();
            holder.index = 13;
            FormatProperties formatProperties2 = new FormatProperties(holder);
            formatProperties.setAlignment(formatProperties2.getAlignment());
            this.owner.editor.accept(formatProperties, this.owner.paragraphProps);
            this.owner.paragraphProps = formatProperties;
        }

        this.owner.justifyButton.setChecked(true);
    }
}
