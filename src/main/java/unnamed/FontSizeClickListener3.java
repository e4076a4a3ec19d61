/*
 * Opens a single-choice dialog of font sizes with the current size preselected, and hands the pick
 * to FontSizeSelectListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;

final class FontSizeClickListener3
  implements View.OnClickListener
{
  final FontFormatPanel2 owner;

  FontSizeClickListener3(FontFormatPanel2 panel)
  {
    this.owner = panel;
  }

  @Override
  public final void onClick(View view)
  {
    ArrayList sizes = new ArrayList(this.owner.fontSizes);
    // A current size missing from the list, e.g. "11.5" among "10" and "12", is added and the list
    // is re-sorted numerically so it sits in order. An unset size (empty text) is never added.
    if ((!sizes.contains(this.owner.getFontSizeText())) && (!this.owner.getFontSizeText().equals("")))
    {
      sizes.add(this.owner.getFontSizeText());
      Collections.sort(sizes, new FontSizeComparator(this));
    }
    ArrayAdapter adapter = new ArrayAdapter(this.owner.context, 17367049, sizes);
    adapter.setDropDownViewResource(17367049);
    // The list and this lookup both use the panel's size text, so "12" matches an entry "12" but
    // not "12.0".
    new AlertDialog.Builder(this.owner.context).setSingleChoiceItems(adapter, sizes.contains(this.owner.getFontSizeText()) ? sizes.indexOf(this.owner.getFontSizeText()) : -1, new FontSizeSelectListener(this, sizes)).show();
  }
}
