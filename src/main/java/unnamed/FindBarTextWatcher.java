/*
 * Keeps the find bar's previous and next buttons enabled only while the search field holds text,
 * re-checking after every edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.qo.android.am.pdflib.app.FindBar;

public final class FindBarTextWatcher
  implements TextWatcher
{
  private FindBar bar;

  public FindBarTextWatcher(FindBar bar)
  {
    this.bar = bar;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    boolean enabled = false;
    String str = FindBar.getFindField(this.bar).getText().toString();
    // An empty field disables both buttons. Any non-empty text enables them, even a single space.
    if ((str != null) && (str.length() > 0))
      enabled = true;
    FindBar.getPrevButtonOf(this.bar).setEnabled(enabled);
    FindBar.getNextButtonOf(this.bar).setEnabled(enabled);
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
