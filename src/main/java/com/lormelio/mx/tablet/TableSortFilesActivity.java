/*
 * Single-choice list for picking the order in which files are sorted. The launcher passes the
 * current order as a serializable sort_order extra, and onCreate matches it against four fixed
 * labels to pre-check a row. A tap maps the row back to an order and saves its name in shared
 * preferences, under one of two keys chosen by the is_recent_docs_folder extra. It then returns
 * the order to the caller with RESULT_OK and finishes. The order of the labels and sortByForLabel
 * must stay in step, since both the pre-check and the result come from the same array.
 */
package com.lormelio.mx.tablet;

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
import com.lormelio.mx.FileListModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLog;
import unnamed.EscherShapeUtils;
import unnamed.ResourceIds;

public class TableSortFilesActivity extends ListActivity
{
	/**
	 * This and the next key name preference entries written in onListItemClick: this one for
	 * ordinary folders, the next for the recent-documents folder.
	 */
	public static final String SORT_BY_EXTRA = TableSortFilesActivity.class.getName() + ".sortBy";
	public static final String SORT_BY_RD_EXTRA = TableSortFilesActivity.class.getName() + ".sortBy_in_rd";
	private static final String TAG = TableSortFilesActivity.class.getSimpleName();
	/**
	 * Holds the whole setup; onCreate reaches super.onCreate only through this method.
	 */
	protected void onCreateTableSortFilesActivity(Bundle icicle)
    {
        super.onCreate(icicle);
        // Window features must be requested before setContentView below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        List<Integer> tempSortLabelIds = new ArrayList<Integer>();
        tempSortLabelIds.add(ResourceIds.stringId("list_item_sort_name"));
        tempSortLabelIds.add(ResourceIds.stringId("list_item_sort_type"));
        tempSortLabelIds.add(ResourceIds.stringId("list_item_sort_size"));
        tempSortLabelIds.add(ResourceIds.stringId("list_item_sort_date_modified"));
        // This order fixes the row order: name, type, size and date modified as rows 0 to 3.
        this.sortLabelIds = tempSortLabelIds.toArray(new Integer[tempSortLabelIds.size()]);

        // Find default sort order.
        Intent intent = this.getIntent();
        // Note: specify this as a serializable extra because the SortBy enum is not a Parcelable.
        FileListModel.SortBy defaultSortBy = (FileListModel.SortBy) intent.getSerializableExtra("sort_order");
        // A missing sort_order extra is logged and the activity is asked to finish.
        if (defaultSortBy == null) {
            AppLog.reportError(TAG, "Must pass SortBy in serializable extra sort_order");
            finish();
        } else {
            this.recentDocsFolder = this.getIntent().getBooleanExtra("is_recent_docs_folder", false);
            // Find default sort order position.
            this.selectedIndex = -1;
            // Checks every row against the given order; for example SortBy.SIZE matches the third
            // label, giving index 2.
            for (int i = 0; i < this.sortLabelIds.length; ++i)
            {
            	if (defaultSortBy == sortByForLabel(this.sortLabelIds[i]))
            		this.selectedIndex = i;
            }

            if (this.selectedIndex == -1) {
                AppLog.reportError(TAG, "Default sort order \"" + defaultSortBy
                		+ "\" not found in possible sort orders.");
                finish();
            }
        }

		this.setContentView(ResourceIds.layoutId("sort_files_dialog"));
		this.setTitle(this.getString(ResourceIds.stringId("dlg_title_sort")));

        // Each row is a radio item; together with CHOICE_MODE_SINGLE, setItemChecked marks the
        // current order.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
        	this,
            android.R.layout.simple_list_item_single_choice,
            this.getSortLabels());
        this.setListAdapter(adapter);
		ListView listView = this.getListView();
		// Rows keep no focusable children, so a tap on a row reaches onListItemClick.
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setItemChecked(this.selectedIndex, true);
    }

    @Override
    public void onCreate(Bundle icicle)
    {
        this.onCreateTableSortFilesActivity(icicle);
    }

    /**
     * Returns false without calling super, so the search key starts no search from this screen.
     */
    @Override
    public boolean onSearchRequested()
    {
        return false;
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public Dialog onCreateDialog(int id)
    {
        return super.onCreateDialog(id);
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args)
    {
        return super.onCreateDialog(id, args);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    private String[] getSortLabels()
    {
        String[] labels = new String[this.sortLabelIds.length];
        for (int i = 0; i < labels.length; ++i)
            labels[i] = this.getString(this.sortLabelIds[i]);
        return labels;
    }

    /**
     * Compares against R.string ids while the rows come from ResourceIds.stringId lookups, so both
     * must give the same ids for a row to map to its own order.
     */
    private static FileListModel.SortBy sortByForLabel(int labelId)
    {
        if (labelId == R.string.list_item_sort_name)
            return FileListModel.SortBy.NAME;
        if (labelId == R.string.list_item_sort_type)
            return FileListModel.SortBy.TYPE;
        if (labelId == R.string.list_item_sort_size)
            return FileListModel.SortBy.SIZE;
        if (labelId == R.string.list_item_sort_date_modified)
            return FileListModel.SortBy.DATE;

        // should never get here; default to NAME
        return FileListModel.SortBy.NAME;
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        // position indexes sortLabelIds directly, which holds only while the rows keep the order
        // in which the labels were built.
        FileListModel.SortBy sortBy = sortByForLabel(this.sortLabelIds[position]);
        if (!recentDocsFolder) {
            SharedPreferences prefs = EscherShapeUtils.getPrefs(this, "MXPreferences");
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(SORT_BY_EXTRA, sortBy.name());
            // commit writes synchronously, so the choice is stored before setResult and finish
            // run.
            editor.commit();
        }
        else {
            SharedPreferences prefs = EscherShapeUtils.getPrefs(this, "MXPreferences");
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(SORT_BY_RD_EXTRA, sortBy.name());
            editor.commit();
        }
        Intent intent = new Intent();
        // Note: specify newSortBy as a serializable extra because the enum is not a Parcelable object.
        intent.putExtra("sort_order", sortBy);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    private Integer[] sortLabelIds;
    /**
     * Row checked at start; -1 when the given order matched no label.
     */
    private int selectedIndex;
    /**
     * Chooses which preference key stores the chosen order.
     */
    private boolean recentDocsFolder;
}
