package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Storage manager for recently used functions.
 */
public final class RecentFunctionsStore {

  private FxBuilderView builder;

  private Context context;

  /** Shared preferences storing the functions used. */
  SharedPreferences preferences;

  public RecentFunctionsStore(final FxBuilderView f, final Context c) {
    this.builder = f;
    this.context = c;

    // Uses the app's default preferences file, shared with the "Recent_functions" writes in the
    // click and key listeners.
    preferences = PreferenceManager.getDefaultSharedPreferences(c);

  }

  /**
   * Retrieves the names of recently used functions from shared preferences.
   * 
   * @return the stored function names
   */
  public final String[] getRecentFunctions() {
    // get recently used functions from settings
    String recentList = preferences.getString("Recent_functions", "");
    // Names are stored joined by "|", so a function name containing "|" would split into two
    // entries.
    return recentList.split("\\|");
  }
}
