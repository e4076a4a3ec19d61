/*
 * OK button handler. In function-list mode it records the selected function as most recent,
 * notifies the selection listeners with it, and closes the builder unless closeOnSelect is false.
 * In any other mode it only closes the builder.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import java.util.Iterator;

/** OK-button click handler for the function builder window. */
final class OkClickListener implements View.OnClickListener {

  private FxBuilderView builder;

  OkClickListener(final FxBuilderView builder) {
    this.builder = builder;
  }

  @Override
  public final void onClick(final View v) {
    if (builder.mode == 1) {
      RecentFunctionsStore store = builder.recentStore;
      String formulaName =
          ((FunctionEntry)builder.picker.getItem(builder.picker.getSelectedIndex())).name;
      String[] all = store.getRecentFunctions();
      StringBuffer sbRecent = new StringBuffer();
      // When nothing is stored, all holds one empty string, so the result is the name followed by
      // a bar; String.split later drops that trailing empty part.
      int limit = (all.length < 10) ? (all.length + 1) : (10);
      sbRecent.append(formulaName);
      for (int j = 0; j < (limit - 1); j++) {
        if (!all[j].equals(formulaName)) {
          sbRecent.append("|");
          sbRecent.append(all[j]);
        }
      }
      String recentList = sbRecent.toString();
      SharedPreferences.Editor sh = store.preferences.edit();
      sh.putString("Recent_functions", recentList);
      sh.commit();
      for (Iterator i = builder.selectionListeners.iterator(); i.hasNext();) {
        ((FunctionSelectedListener)i.next()).onFunctionSelected((FunctionEntry)builder.picker
            .getItem(builder.picker.getSelectedIndex()));
      }
      if (!builder.closeOnSelect) {
        return;
      }
    }
    builder.hide();
  }
}
