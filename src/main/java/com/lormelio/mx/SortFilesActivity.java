/*
 * An activity shown as a single-choice list lets the user pick the file sort order: name, type,
 * size or date modified. On create it reads the "possible_sort_orders" and "sort_order" extras
 * from the launching intent and checks the row that matches the order passed in. A row click maps
 * the row back to a SortBy. It stores that value's name in the "MXPreferences" preferences unless
 * "save_settings" is false, and returns it as the "sort_order" extra with RESULT_OK before
 * finishing. The list always holds the same four labels, in a fixed order.
 */
package com.lormelio.mx;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qo.android.R;
import com.lormelio.mx.FileListModel.SortBy;

import java.util.ArrayList;
import java.util.EnumSet;

import unnamed.AppLog;
import unnamed.EscherShapeUtils;

public class SortFilesActivity extends ListActivity {
    /**
     * Preference key under which onListItemClick stores the chosen SortBy as its enum name, for
     * example "SIZE".
     */
    public static final String sortByKey = SortFilesActivity.class.getName() + ".sortBy";

    private static final String tag = SortFilesActivity.class.getSimpleName();

    /**
     * Row index of the sort order passed in the intent; set to -1 before the search in
     * onCreateSortFilesActivity, so -1 means no row matched.
     */
    private int selectedIndex;
    /**
     * String resource ids in row order; adapter position i and sortLabelIds[i] refer to the same
     * row, which sortByFromLabelId turns into a SortBy.
     */
    private Integer[] sortLabelIds;

    private static SortBy sortByFromLabelId(int labelId) {
        if (labelId == R.string.list_item_sort_name) {
            return SortBy.NAME;
        } else if (labelId == R.string.list_item_sort_type) {
            return SortBy.TYPE;
        } else if (labelId == R.string.list_item_sort_size) {
            return SortBy.SIZE;
        } else if (labelId == R.string.list_item_sort_date_modified) {
            return SortBy.DATE;

        } else {
            // Any id other than the four list labels falls back to NAME.
            return SortBy.NAME;
        }
    }

    private String[] getSortLabels() {
        // Same length and order as sortLabelIds, so adapter positions line up with the ids used in
        // onListItemClick.
        final String[] sortLabels = new String[sortLabelIds.length];

        for (int i = 0; i < sortLabels.length; i++) {
            sortLabels[i] = getString(sortLabelIds[i].intValue());
        }

        return sortLabels;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (false) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All setup happens in onCreateSortFilesActivity, which also makes the super.onCreate
        // call.
        onCreateSortFilesActivity(savedInstanceState);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreateDialog(int)
     */
    @Override
    public Dialog onCreateDialog(int id) {
        if (false) {
            return null;
        }

        return super.onCreateDialog(id);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreateDialog(int, android.os.Bundle)
     */
    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        if (false) {
            return null;
        }

        return super.onCreateDialog(id, args);
    }

    protected void onCreateSortFilesActivity(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView below adds content, so this call
        // has to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Only a null check is made on this value; its contents are not read afterwards.
        final EnumSet<SortBy> possibleSortOrders = (EnumSet<SortBy>)this.getIntent().getSerializableExtra(
                "possible_sort_orders");

        if (possibleSortOrders == null) {
            AppLog.reportError(tag, "Must pass EnumSet<SortBy> in serializable extra possible_sort_orders");
            // finish() does not return from this method, so return here before the content view and
            // adapter below are set up.
            finish();
            return;

        } else {
            final ArrayList<Integer> sortLabels = new ArrayList<Integer>();

            // The order of these adds fixes the rows: 0 name, 1 type, 2 size, 3 date modified.
            sortLabels.add(Integer.valueOf(R.string.list_item_sort_name));
            sortLabels.add(Integer.valueOf(R.string.list_item_sort_type));
            sortLabels.add(Integer.valueOf(R.string.list_item_sort_size));
            sortLabels.add(Integer.valueOf(R.string.list_item_sort_date_modified));

            this.sortLabelIds = sortLabels.toArray(new Integer[sortLabels.size()]);

            final SortBy defaultSortOrder = (SortBy)this.getIntent().getSerializableExtra("sort_order");

            if (defaultSortOrder == null) {
                AppLog.reportError(tag, "Must pass SortBy in serializable extra sort_order");
                finish();
            } else {
                this.selectedIndex = -1;

                // Finds the row whose label maps to the passed order; for example SIZE gives
                // selectedIndex 2. There is no break, so the last match would win, but each SortBy
                // maps from only one label.
                for (int i = 0; i < this.sortLabelIds.length; i++) {
                    if (defaultSortOrder == sortByFromLabelId(this.sortLabelIds[i].intValue())) {
                        selectedIndex = i;
                    }
                }

                // Still -1 means no label maps to the passed order, so the error is logged and the
                // activity is finished.
                if (this.selectedIndex == -1) {
                    AppLog.reportError(tag, "Default sort order \"" + defaultSortOrder + "\" not found in possible sort orders.");
                    finish();
                }
            }
        }

        setContentView(R.layout.sort_files_dialog);

        setTitle(getString(R.string.dlg_title_sort));

        // sortLabelIds is always set by this point, and getSortLabels() dereferences it.
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                getSortLabels()));

        final ListView lv = this.getListView();
        // With rows not taking focus, a row tap reaches onListItemClick.
        lv.setItemsCanFocus(false);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Marks the row for the current order as checked, so the dialog opens with it selected.
        lv.setItemChecked(this.selectedIndex, true);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     * @see android.app.ListActivity#onListItemClick(android.widget.ListView, android.view.View, int, long)
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Position indexes sortLabelIds directly because the adapter was built from it in the same
        // order.
        SortBy sortOrder = sortByFromLabelId(this.sortLabelIds[position].intValue());

        final SharedPreferences pref = EscherShapeUtils.getPrefs(this, "MXPreferences");
        final SharedPreferences.Editor editor = pref.edit();

        // When the extra is absent the choice is saved, so callers must pass false explicitly to
        // keep preferences unchanged.
        final boolean saveSettings = this.getIntent().hasExtra("save_settings")? this.getIntent()
        		.getBooleanExtra("save_settings", true) : true;
        
        if (saveSettings) {
	        editor.putString(sortByKey, sortOrder.name());
	        // commit writes synchronously before the result is set and the activity finishes.
	        editor.commit();
        }
        
        Intent intent = new Intent();
        // The enum travels as a Serializable, so a reader fetches it with
        // getSerializableExtra("sort_order") and casts to SortBy.
        intent.putExtra("sort_order", sortOrder);
        setResult(RESULT_OK, intent);
        finish();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onSearchRequested()
     */
    @Override
    public boolean onSearchRequested() {
        // Returning false keeps the search key from opening a search UI over this list.
        return false;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();
    }

}
