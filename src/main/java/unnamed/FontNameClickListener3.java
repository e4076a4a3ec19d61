/*
 * Opens a single-choice dialog of the panel's font names with the current font preselected, and
 * hands the pick to FontNameSelectListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

final class FontNameClickListener3
  implements View.OnClickListener
{
  final FontFormatPanel2 owner;

  FontNameClickListener3(FontFormatPanel2 panel)
  {
    this.owner = panel;
  }

  @Override
  public final void onClick(View view)
  {
    // Copying keeps the dialog's list fixed even if the panel's list is replaced later.
    ArrayList names = new ArrayList(this.owner.fontNames);
    ArrayAdapter adapter = new ArrayAdapter(this.owner.context, 17367049, names);
    adapter.setDropDownViewResource(17367049);
    // Index -1 leaves no row checked when the current font is not in the list.
    new AlertDialog.Builder(this.owner.context).setSingleChoiceItems(adapter, names.contains(this.owner.getFontName()) ? names.indexOf(this.owner.getFontName()) : -1, new FontNameSelectListener(this, names)).show();
  }
}
