/*
 * Handles a row chosen in the font name dialog: it copies the chosen name onto the toolbar button,
 * reports a font face change to the property listener, and then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import org.apache.poi.ssf.IFont.AFFECTED_PROPS;

final class FontNameDialogListener implements DialogInterface.OnClickListener {
   private FontNameClickListener2 owner;

   FontNameDialogListener(FontNameClickListener2 owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      String font = (String)this.owner.items.get(which);
      // Choosing the name already shown sends no notification, but the dialog is still dismissed.
      if(!font.equals(this.owner.owner.fontNameButton.getText().toString())) {
         this.owner.owner.fontNameButton.setText(font);
         if(this.owner.owner.propertyListener != null) {
            this.owner.owner.propertyListener.applyFontProps(AFFECTED_PROPS.FONTFACE);
         }
      }

      dialog.dismiss();
   }
}
