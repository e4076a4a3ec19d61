/*
 * Click handler for the font size button that opens a single-choice dialog over the supplied size
 * strings, preselecting the current size; FontSizeDialogListener handles the chosen row.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.List;

final class FontSizeClickListener2 implements View.OnClickListener {
   final FontToolbar owner;
   /**
    * Package-visible so FontSizeDialogListener can read the chosen entry by index.
    */
   final List items;

   FontSizeClickListener2(FontToolbar owner, List items) {
      this.owner = owner;
      this.items = items;
   }

   @Override
   public final void onClick(View view) {
      ArrayAdapter adapter = new ArrayAdapter(this.owner.context, 17367049, this.items);
      adapter.setDropDownViewResource(17367049);
      AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.context);
      // If the button text is in the list, its index is preselected (text at index 2 preselects
      // row 2); otherwise row 0 is preselected.
      builder.setSingleChoiceItems(adapter, this.items.contains(this.owner.fontSizeButton.getText().toString())?this.items.indexOf(this.owner.fontSizeButton.getText().toString()):0, new FontSizeDialogListener(this)).show();
   }
}
