/*
 * Closes the FindBar's search on any click of the view this listener is attached to.
 */
package unnamed;

import android.view.View;

import com.qo.android.am.pdflib.app.FindBar;

/**
 * A click listener for the FindBar.
 */
public final class FindBarClickListener implements View.OnClickListener {
  private FindBar bar;
  
  public FindBarClickListener(FindBar bar) {
    this.bar = bar;
  }
  
  @Override
  public final void onClick(View v) {
    bar.closeSearch();
  }

}
