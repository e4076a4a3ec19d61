/*
 * Handles a row chosen in the font size dialog: it writes the chosen string onto the toolbar's
 * size button, reports a font size change to the property listener, and then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import org.apache.poi.ssf.IFont.AFFECTED_PROPS;

final class FontSizeDialogListener implements DialogInterface.OnClickListener {
   private FontSizeClickListener2 owner;

   FontSizeDialogListener(FontSizeClickListener2 owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      String value = (String)this.owner.items.get(which);
      // Choosing the size already shown sends no notification, but the dialog is still dismissed.
      if(!value.equals(this.owner.owner.fontSizeButton.getText().toString())) {
         this.owner.owner.fontSizeButton.setText(value);
         if(this.owner.owner.propertyListener != null) {
            // The listener is called only after the button text is updated, so it reads the new
            // size from the toolbar.
            FontFormatController listener = this.owner.owner.propertyListener;
            Integer.parseInt(value);
            listener.applyFontProps(AFFECTED_PROPS.FONTSIZE);
         }
      }

      dialog.dismiss();
   }
}
