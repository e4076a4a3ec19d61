/*
 * Android home screen that builds two grids of launch items and handles the screens they open.
 * Each lifecycle callback forwards to a matching ...HomeActivity method that calls super.
 * populateGrids resets the content view, so it runs on create, resume, configuration change and
 * search. An app choice or a finished tablet search ends in launchApp, which puts extras on this
 * activity's own intent and opens the file browser with an extension list.
 */
package com.lormelio.mx.home_screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;

import com.qo.android.updates.CrossSellPageActivity;
import com.lormelio.mx.MxApplication;
import com.lormelio.mx.remote.RepositoryServiceListActivity;
import com.lormelio.mx.tablet.TabletRepositoryServiceListActivity;
import com.lormelio.mx.tablet.TabletSearchHomeActivity;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;

import unnamed.PathOps;
import unnamed.DialogFactory;
import unnamed.MediaFileUtils;
import unnamed.EditMode;
import unnamed.ToastUtils;
import unnamed.VersionUtils;
import unnamed.MimeTypes;
import unnamed.AppLog;
import unnamed.ConfigStore;
import unnamed.HomeShownLogger;
import unnamed.HomeItemClickListener;
import unnamed.HomeMenuClickListener;
import unnamed.HomeDismissListener;
import unnamed.MenuItemAdapter;
import unnamed.MenuItem2;
import unnamed.ConfirmCallback;
import unnamed.ResourceIds;
import unnamed.AlertDialogBuilder;

/**
 * This is the main activity for the home screen.
 */

public class HomeActivity extends Activity implements ConfirmCallback {

	/**
	 * Dispatches by request code: 1 refreshes the file store on RESULT_OK only, 201 hands the data
	 * to the cross-sell page, and 2 launches index 5 with the returned search text on
	 * RESULT_FIRST_USER.
	 */
	protected void onActivityResultHomeActivity(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
			case NEW_SD_POLICY_REQUEST_CODE:
				if (resultCode == RESULT_OK){
						((MxApplication) getApplication()).getFileStore().refresh();
					
				}
				break;
			case CROSS_SELL_PAGE_REQ_CODE:
				CrossSellPageActivity.showCrossSell(data, this);
				break;
			case TABLET_SEARCH_SELECT_REQ_CODE:
				if(resultCode == Activity.RESULT_FIRST_USER){
					// The query starts empty, so a null data intent skips the launch.
					String query = "";
					if (data != null)
						query = data.getStringExtra("tablet_search_text");
					if(query.length() > 0){
						// launchApp reuses getIntent(), so the search text goes along with its
						// other extras.
						getIntent().putExtra("tablet_search_text", query);
						launchApp(5);
					}
			    }
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	private static final int NEW_SD_POLICY_REQUEST_CODE = 1;
	public static final int CROSS_SELL_PAGE_REQ_CODE = 201;
	
	private static final int TABLET_SEARCH_SELECT_REQ_CODE = 2;

	/**
	 * Extension list last set by launchApp; it persists between calls, so an unmatched index
	 * reuses the previous list, or null before the first.
	 */
	private ArrayList appItems;

	/**
	 * Opens the repository list, the tablet version on large screens, not full screen. It is
	 * started for result so RESULT_OK refreshes the file store.
	 */
	@Override
	public void onConfirm() {
		boolean tablet = EditMode.isLargeScreen(getResources());

		Intent intent = new Intent(getBaseContext(), tablet ? TabletRepositoryServiceListActivity.class : RepositoryServiceListActivity.class);
		if (tablet) {
			intent.putExtra("full_screen", false);
		}
		startActivityForResult(intent, NEW_SD_POLICY_REQUEST_CODE);

	}

	/**
	 * Appends the app parameter to the URL, parses it into an Intent and starts it; a malformed
	 * URI is only logged.
	 */
	public final void openUrl(String url) {
		url = url + VersionUtils.buildAppParam(this);

		try {
			Intent i = Intent.getIntent(url);
			ToastUtils.startActivitySafely(this, i);
		} catch (URISyntaxException e) {
			AppLog.logError("failed to open browser: ", e);
		}
	}

	// Check storage sizes
	public final boolean checkEnoughMemory() {
		// check storage sizes, launch a warning dialog if exceeded
		if (MediaFileUtils.isLowStorage()) {
			// Shows an OK-only warning and returns false so the caller can stop; otherwise returns
			// true with no dialog.
			String lowStorageString = getString(ResourceIds
					.stringId("error_no_memory"));

			AlertDialogBuilder alertDialogBuilder =
					new AlertDialogBuilder(this);

			alertDialogBuilder.setPositiveButton(android.R.string.ok, null);
			alertDialogBuilder.setMessage(lowStorageString);
			Dialog dg = alertDialogBuilder.create();
			dg.setOnDismissListener(new HomeDismissListener(this));
			dg.show();

			return false;
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (false)
			return;
		onActivityResultHomeActivity(requestCode, resultCode, data);
		return;
	}

	/**
	 * A fresh content view is inflated under the new configuration's resources.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		populateGrids();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (false)
			return;
		onCreateHomeActivity(savedInstanceState);
		return;
	}

	@Override
	public Dialog onCreateDialog(int id) {
		if (false)
			return null;
		return super.onCreateDialog(id);
	}

	@Override
	public Dialog onCreateDialog(int id, Bundle args) {
		if (false)
			return null;
		return super.onCreateDialog(id, args);
	}

	public void onCreateHomeActivity(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EditMode.setEditable(this);
		populateGrids();

		// Comparing against the literal "true" treats a missing value as off; when on,
		// HomeShownLogger runs once after 1500 ms.
		if ("true".equals(ConfigStore.get("shouldLogVerbose"))) {
			new Handler().postDelayed(new HomeShownLogger(this), 1500);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(ResourceIds.menuId("home_screen_menu"), menu);
		return true;
	}

	@Override
	public void onDestroy() {
		if (false)
			return;
		onDestroyHomeActivity();

		return;
	}

	/**
	 * On large screens deletes path.ser from the app's files directory before super.onDestroy;
	 * phones keep it.
	 */
	protected void onDestroyHomeActivity() {
		boolean tablet = EditMode.isLargeScreen(getBaseContext()
				.getResources());

		if (tablet) {
			File oldStorage = new File(getFilesDir(), "path.ser");
			if (oldStorage.exists()) {
				oldStorage.delete();
			}
		}

		super.onDestroy();
	}

	/**
	 * Only menu_item_about shows a dialog, yet true is returned for every item, so none reaches
	 * default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int item_id = item.getItemId();

		if (ResourceIds.viewId("menu_item_about") == item_id) {
			Intent intent = getIntent();
			DialogFactory.createAboutDialog(this).show();
		}

		return true;
	}

	@Override
	public void onPause() {
		if (false)
			return;
		onPauseHomeActivity();
		return;
	}

	protected void onPauseHomeActivity() {
		isFinishing();
		super.onPause();
	}

	@Override
	public void onResume() {
		if (false)
			return;
		onResumeHomeActivity();
		return;
	}

	protected void onResumeHomeActivity() {
		super.onResume();
		populateGrids();
	}

	/**
	 * Tablets start the search screen for result under code 2 with a copy of this intent's extras;
	 * phones run the default search and force the keyboard up. Always returns true.
	 */
	@Override
	public boolean onSearchRequested() {
		populateGrids();

		boolean tablet = EditMode.isLargeScreen(getResources());
		
		if(tablet){
			
			Intent tsIntent = new Intent(this,TabletSearchHomeActivity.class);
			Bundle extras = getIntent().getExtras(); 
					if (extras != null) {
						tsIntent.putExtras(extras);
					}
			startActivityForResult(tsIntent, TABLET_SEARCH_SELECT_REQ_CODE);
		}else{
	        super.onSearchRequested();
	        	
	    	InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	    	
	    	//force keyboard to pop up
			imm.toggleSoftInput(0, 0);			
			imm.showSoftInput(null, 0);
		}
        
        return true;
    }
	

	/**
	 * Called repeatedly, so each call inflates a new layout and attaches new adapters and
	 * listeners; list order sets each item's grid position.
	 */
	private void populateGrids() {
		setContentView(ResourceIds.layoutId("home_screen_activity"));

		GridView appGrid = (GridView) findViewById(ResourceIds
				.viewId("appGrid"));
		ArrayList<MenuItem2> appGridItems = new ArrayList<MenuItem2>();

		// This order matches launchApp's indexes 0 to 3: document, spreadsheet, presentation and
		// PDF extension lists.
		appGridItems.add(new MenuItem2(ResourceIds.stringId("app_name3"),
				ResourceIds.drawableId("icon_quickword")));
		appGridItems.add(new MenuItem2(ResourceIds.stringId("app_name2"),
				ResourceIds.drawableId("icon_quicksheet")));
		appGridItems.add(new MenuItem2(ResourceIds.stringId("app_name4"),
				ResourceIds.drawableId("icon_quickpoint")));
		appGridItems.add(new MenuItem2(ResourceIds.stringId("cer_app_name"),
				ResourceIds.drawableId("icon_quickpdf")));

		int g = ResourceIds.layoutId("app_item_view");
		appGrid.setAdapter(new MenuItemAdapter(this, appGridItems, g));

		appGrid.setOnItemClickListener(new HomeItemClickListener(this));

		GridView secondGrid = (GridView) findViewById(ResourceIds
				.viewId("secondGrid"));
		ArrayList<MenuItem2> secondGridItems = new ArrayList<MenuItem2>();

		secondGridItems.add(new MenuItem2(ResourceIds
				.stringId("home_screen_browse"), ResourceIds
				.drawableId("icon_browse")));
		secondGridItems.add(new MenuItem2(ResourceIds
				.stringId("home_screen_search"), ResourceIds
				.drawableId("icon_search")));
		secondGridItems.add(new MenuItem2(ResourceIds
				.stringId("home_screen_accounts"), ResourceIds
				.drawableId("icon_accounts")));

		secondGrid.setAdapter(new MenuItemAdapter(this, secondGridItems,
				ResourceIds.layoutId("item_view")));
		secondGrid.setOnItemClickListener(new HomeMenuClickListener(this));

		// The layout may lack the marketing grid, hence the null check; when present it is filled
		// and then removed from layout with GONE.
		MarketingView bottomGrid = (MarketingView) findViewById(ResourceIds
				.viewId("bottom_grid"));
		if (bottomGrid != null) {
			bottomGrid.populate(this);
			
			//hide the marketing grid
			bottomGrid.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Marks the intent with the index and the full-screen flag, picks the list, then opens the
	 * browser; index 4 matches no case.
	 */
	private void launchApp(int appIndex) {
		Intent intent = getIntent();
		intent.putExtra("app_name_index", appIndex);
		intent.putExtra("full_screen", true);

		switch (appIndex) {
		case 0:
			appItems = MimeTypes.getDocAndTextExtensions();
			break;
		case 1:
			appItems = MimeTypes.getSpreadsheetExtensions();
			break;
		case 2:
			appItems = MimeTypes.getPresentationExtensions();
			break;
		case 3:
			appItems = MimeTypes.getPdfExtensions();
			break;
		case 5:
			appItems = MimeTypes.getWildcardList();
			break;
		}

		PathOps.openFileBrowser(this, false, appItems, false);
	}
	
	/**
	 * Lets code holding a HomeActivity reach the private launchApp.
	 */
	public static void openAppAt(HomeActivity activity,int appIndex){
		activity.launchApp(appIndex);
	}

}
