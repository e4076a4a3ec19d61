/*
 * Key handler for the builder's list, acting on key-down events only. Back steps out as the back
 * button does, enter opens the highlighted category or picks the function, and other keys are
 * passed to the search box so typing keeps filtering. Picking a function moves its name to the
 * front of the stored recent list, notifies the selection listeners, and closes the builder unless
 * closeOnSelect is false.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import com.qo.android.quicksheet.Quicksheet;

import java.util.Iterator;

/** Handles keyboard events for listbox contents. */
final class ListKeyListener implements View.OnKeyListener {

  private FxBuilderView builder;

  /**
   * Constructor.
   * 
   * @param builder the builder holding all the state that we're going to query.
   */
  ListKeyListener(final FxBuilderView builder) {
    super();
    this.builder = builder;
  }

  @Override
  public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
    // Keys other than back and enter are forwarded and then reported as not consumed.
    final boolean consumed = false;
    final int action = event.getAction();
    final int selectedPos = builder.listView.getSelectedItemPosition();
    if (action == KeyEvent.ACTION_DOWN) {
      int keyCodeValue = event.getKeyCode();
      switch (keyCodeValue) {
        case KeyEvent.KEYCODE_BACK:
          if (builder.mode == 0) {
            builder.fxPicker.dismiss();
          } else {
            builder.searchBox.requestFocusFromTouch();
            builder.searchBox.setText("");
            builder.showCategories();
          }
          builder.clearButton.setVisibility(View.GONE);
          return true;
        case KeyEvent.KEYCODE_ENTER:
          if (builder.mode == 0) {
            // The position is checked against the adapter count because the list may have no
            // selection, which is reported as a negative position.
            if (selectedPos >= 0 && selectedPos < builder.picker.getCount()) {
              builder.selectItem(selectedPos);
            }
          } else {
            if (builder.mode == 1) {
              // Put the chosen function at the top of the recently used list.
              RecentFunctionsStore store = builder.recentStore;
              // The function is read at picker's selected index, not at the list view's position.
              String formulaName =
                  ((FunctionEntry)builder.picker.getItem(builder.picker.getSelectedIndex())).name;
              String[] all = store.getRecentFunctions();
              StringBuffer sbRecent = new StringBuffer();
              // limit is one more than the number of old names examined, capped so at most nine
              // follow the new name. For example, with A|B|C stored, choosing B gives limit 4 and
              // the loop over j 0 to 2 builds B|A|C. With twelve stored names, only the first nine
              // are examined.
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
              // When closeOnSelect is false, the builder stays open for further picks.
              if (!builder.closeOnSelect) {
                return true;
              }
            }
            // Reached in any mode other than 0, closing the builder after enter.
            builder.hide();
          }
          return true;
        default:
          break;
      }
      // Forwarding lets typed characters reach the search field while the list has focus.
      builder.searchBox.onKeyDown(keyCodeValue, event);
    }
    return consumed;
  }
}
