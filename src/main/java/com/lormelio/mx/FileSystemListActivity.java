/*
 * Shows the root list of storage locations an app can browse, and routes a chosen entry, a
 * new-document choice or a toolbar action to other activities. onCreate reads the launch intent
 * into fields such as the app index, pick mode and save-as mode. It builds the toolbar menu for
 * that mode, fills the list through populateList and starts an asynchronous file-system refresh
 * whose handle is kept in pendingLoad. populateList rebuilds fileSystemInfos from the
 * application's file store on each call, so positions used by openFileSystem and the context menu
 * index into the latest list. Child activity results arrive by request code and may reload the
 * list or finish with the child's result.
 */
package com.lormelio.mx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.qo.android.R;
import com.qo.android.updates.CrossSellPageActivity;
import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.FileSystemInfo.FakeFileSystemInfo;
import com.lormelio.mx.engine.remote.Account;
import com.lormelio.mx.remote.RepositoryServiceListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import unnamed.DialogFactory;
import unnamed.AccountNameInputListener;
import unnamed.AccountSelectListener;
import unnamed.AppLog;
import unnamed.BitmapUtils;
import unnamed.Cancellable;
import unnamed.ConfirmCallback;
import unnamed.FeedbackDialog;
import unnamed.FileSystemChoiceListener;
import unnamed.FileSystemInfoComparator;
import unnamed.FileSystemItemClickListener;
import unnamed.FileSystemListAdapter;
import unnamed.FileSystemManager;
import unnamed.FileSystemSelectionListener;
import unnamed.FinishOnClickListener;
import unnamed.PathOps;
import unnamed.PopupToolbar;
import unnamed.ResourceIds;
import unnamed.SaveAsController;
import unnamed.ServiceListCallback;
import unnamed.StorageManager;
import unnamed.ToastUtils;
import unnamed.ToolbarItem;
import unnamed.ToolboxPopup;
import unnamed.UpdateDialogHelper;
import unnamed.UriListener;

public class FileSystemListActivity extends MxActivity implements UriListener, ConfirmCallback
{
	/**
	 * Handle on the asynchronous refresh started in onCreate; it is cancelled and cleared in
	 * onDestroy, or set to null through clearPendingLoad.
	 */
	private Cancellable pendingLoad;

	/**
	 * Sorted entries that the current adapter was built from; list positions index into this list,
	 * so it is replaced only together with the adapter in populateList.
	 */
	private ArrayList<FileSystemInfo> fileSystemInfos;

	/**
	 * True only when the launch action is ACTION_PICK; it removes the add-account toolbar item.
	 */
	private boolean pickAction;

	/**
	 * Set from the full_screen extra; when true the window is made full screen and untitled before
	 * any content view is set.
	 */
	private boolean fullScreen;

	/**
	 * Non-null only in save-as mode; it is given the save-as layout, writes its state into the
	 * browse intent and restores that state when browsing is cancelled.
	 */
	private SaveAsController saveFileAsHelper;
	/**
	 * Read from the "app_name_index" extra and -1 when that extra is absent. 0, 1 and 2 choose the
	 * documents, spreadsheets and presentations new-file sets (the home screen's numbering). Any other value gets neither the
	 * fake entry nor any new-document choices.
	 */
	private int appNameIndex;
	/**
	 * Posted work on this handler is removed by handlerToken in both finish and onDestroy.
	 */
	private Handler handler = new Handler();
	/**
	 * Object token passed to removeCallbacksAndMessages, so only callbacks and messages tagged
	 * with it are dropped.
	 */
	private Object handlerToken = new Object();

	/**
	 * Created only when the layout has a toolbox_placement frame, so it may stay null.
	 */
	private PopupToolbar toolbox;
	/**
	 * Info drop-down, created on demand from the info toolbar item; back, rotation, search and any
	 * toolbar selection close it.
	 */
	private ToolboxPopup dropDownMenu;
	private static final String TAG = FileSystemListActivity.class.getSimpleName();

	/**
	 * Static bridges that give other classes access to private members; this one drops the load
	 * handle and always returns null.
	 */
	public static Cancellable clearPendingLoad(FileSystemListActivity fileSystemListActivity) {
		fileSystemListActivity.pendingLoad = null;
		return null;
	}

	public static String getTag() {
		return TAG;
	}

	public static ArrayList<FileSystemInfo> getFileSystemInfos(FileSystemListActivity fileSystemListActivity) {
		return fileSystemListActivity.fileSystemInfos;
	}

	public static void refreshFileSystems(FileSystemListActivity fileSystemListActivity) {
		fileSystemListActivity.refreshFileSystems();
	}

	public static void populateList(FileSystemListActivity fileSystemListActivity, boolean doLayoutAnimation) {
		fileSystemListActivity.populateList(doLayoutAnimation);
	}

	/**
	 * Rebuilds the list from the application's file store. In save mode (SAVE extra or save-as),
	 * only file systems with both GET_FILE and CREATE_FILE are requested; otherwise an empty
	 * capability set is passed. For app indexes 0, 1 and 2, a fake entry is appended before
	 * sorting, so the comparator orders it with the rest.
	 */
	private void populateList(boolean doLayoutAnimation) {

		FileSystemManager fs = ((MxApplication)getApplication()).getFileStore();

	    EnumSet<FileSystem.Capability> actions;

	    if(getIntent().hasExtra("com.lormelio.SAVE") || PathOps.isSaveAs(getIntent())) {
	    	actions = EnumSet.of(FileSystem.Capability.GET_FILE,
	                				 FileSystem.Capability.CREATE_FILE);
	    }
	    else {
	    	actions =  EnumSet.noneOf(FileSystem.Capability.class);
	    }
		// Copied into a mutable ArrayList so the fake entry can be appended and the list sorted in
		// place.
		fileSystemInfos = new ArrayList( Arrays.asList(fs.getFileSystemsWith(actions) ) );
		
		if (appNameIndex == 0 || appNameIndex == 2 || appNameIndex == 1){
			fileSystemInfos.add(new FakeFileSystemInfo());
		}
		
		Collections.sort(fileSystemInfos, new FileSystemInfoComparator(this));
		
		// The adapter receives an array built from the sorted list, so later changes to the list
		// reach the screen only through another populateList call.
		FileSystemInfo[] fsArray = new FileSystemInfo[ fileSystemInfos.size() ];
		fsArray = (FileSystemInfo[]) fileSystemInfos.toArray( fsArray );
		
		FileSystemListAdapter adapter = new FileSystemListAdapter( fs, fsArray, appNameIndex );
		fileList.setAdapter(adapter);
		
		if (doLayoutAnimation){
			// since we've changed the layout AND the order of information,
			// run a symultanious layout and alpha animation.
			
			AnimationSet anims = new AnimationSet(true);
			
			Animation alpha = new AlphaAnimation(0.f, 1.f);
			alpha.setDuration(100);
			anims.addAnimation(alpha);
			
			Animation translate = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, -1,
					TranslateAnimation.RELATIVE_TO_SELF, 0
					);
			translate.setDuration(100);
			anims.addAnimation( translate );
			
			// With a delay of 0.5, each row starts 50 ms after the one before it (half of the 100
			// ms duration), so rows fade in and slide down from one row height above, one after
			// another.
			LayoutAnimationController lac = new LayoutAnimationController(anims, .5f);
			
			fileList.setLayoutAnimation(lac);
		}

	}
    /**
     * Only asks the file store to refresh; callers such as onActivityResult then call populateList
     * to show the result.
     */
    private void refreshFileSystems() {
    	
    	((MxApplication)getApplication()).getFileStore().refresh();
    }
    /**
     * Starts the dispatcher activity to create a new document. The MIME type is chosen from
     * appNameIndex and the filename key; for example, index 1 with new_spreadsheet_2003 gives
     * application/vnd.ms-excel. The 2007 and 2010 keys of one kind share a type, and an unmatched
     * pair leaves the type empty. The key travels in the NewDocumentType extra, and request code
     * 20 makes the result show the feedback check.
     */
    public static void launchNewDocument(FileSystemListActivity fileSystemListActivity, String filename)
    {
    	String mimeType = "";
    	
    	switch (fileSystemListActivity.appNameIndex)
    	{
	    	case 0: // documents
	    		if (filename.equals("new_document_2003")){
	    			mimeType = "application/msword";
	    		} else if (filename.equals("new_document_2010")){
	    			mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
	    		} else if (filename.equals("new_document_2007")){
	    			mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
	    		}
	    		break;
	    	case 2: // presentations
	    		if (filename.equals("new_presentation_2003")){
	    			mimeType = "application/vnd.ms-powerpoint";
	    		} else if (filename.equals("new_presentation_2007")){
	    			mimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
	    		} else if (filename.equals("new_presentation_2010")){
	    			mimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
	    		}
	    		break;
	    	case 1: // spreadsheets
	    		if (filename.equals("new_spreadsheet_2003")){
	    			mimeType = "application/vnd.ms-excel";
	    		} else if (filename.equals("new_spreadsheet_2007")){
	    			mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
	    		} else if (filename.equals("new_spreadsheet_2010")){
	    			mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
	    		}
	    		break;
    	}
    	
    	Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
		intent.setClassName(fileSystemListActivity.getPackageName(), "com.qo.android.lormelio.LormelioDispatcher");
		File newDocument = new File("");
    	intent.setDataAndType(Uri.fromFile(newDocument), mimeType);
    	intent.putExtra("com.lormelio.android.NewDocumentType", filename);
    	FeedbackDialog.trackAppLaunch(fileSystemListActivity);
    	fileSystemListActivity.startActivityForResult(intent, 20);
    }

	/**
	 * Offers the three new-file keys for the current app index, newest first, as localized items.
	 * The listener gets the raw keys, so a tap at position p maps to toCreate[p]. Any other index
	 * gives an empty item list.
	 */
	public static void showNewDocumentDialog(FileSystemListActivity fileSystemListActivity) {

		String toCreate[] ;

		switch(fileSystemListActivity.appNameIndex){
	    	case 0:
	    		toCreate = new String[] {"new_document_2010", "new_document_2007", "new_document_2003"};
	    		break;
	    	case 2:
	    		toCreate = new String[] {"new_presentation_2010", "new_presentation_2007", "new_presentation_2003"};
	    		break;
	    	case 1:
	    		toCreate = new String[] {"new_spreadsheet_2010", "new_spreadsheet_2007", "new_spreadsheet_2003"};
	    		break;
	    	default:
	    		toCreate = new String[0];
	    		break;
		}

		String toCreateLocalized[] = new String[ toCreate.length ];
		for(int i = 0; i < toCreate.length; i ++)
		{
			// Each key is also the name of a string resource, which ResourceIds resolves to an id.
			toCreateLocalized[i] = fileSystemListActivity.getString( ResourceIds.stringId( toCreate[i] ) );
		}

		AlertDialog.Builder dlg = new AlertDialog.Builder(fileSystemListActivity);
		dlg.setTitle( ResourceIds.stringId("new_document") );
		dlg.setItems(toCreateLocalized, new FileSystemChoiceListener(fileSystemListActivity, toCreate));
		Dialog dlg2 = dlg.create();
		dlg2.setOnKeyListener(BitmapUtils.getSearchKeyListener());
		dlg2.show();
	}

	/**
	 * Must run after a content view holding file_list is in place; it assigns fileList and
	 * attaches the selection and click listeners.
	 */
	private void initListView(){
		fileList = (ListView) findViewById(R.id.file_list);
		fileList.setOnItemSelectedListener(new FileSystemSelectionListener(this));
		fileList.setOnItemClickListener(new FileSystemItemClickListener(this));
	}

    /**
     * Removes queued handler work tagged with handlerToken before finishing, so none of it runs
     * after the activity leaves.
     */
    @Override
    public void finish() {
    	if (handler != null) {
    		handler.removeCallbacksAndMessages(handlerToken);
    	}
    	super.finish();
    }

    /**
     * Dispatches child results by request code. A successful add-service reloads the list with
     * animation. From browsing, OK forwards the child's result and finishes; result 2 finishes as
     * cancelled to pass the exit up; a cancel in save-as mode restores the save state from the
     * returned intent; result 4 reloads the list. Request 201 passes the data to the cross-sell
     * page.
     */
    protected void onActivityResultFileSystemListActivity(int request, int result, Intent data) {

    	switch(request) {
    	case 1: // add service
    		if (result == Activity.RESULT_OK) {
    			refreshFileSystems();
    			populateList(true	);
    		}
    		break;
    	case 2: // browse file system
    		if (result == Activity.RESULT_OK) {
    			setResult(result, data);
    			finish();
    		} else if(result == 2) {
				// hot potato to parent activity...
    			setResult(Activity.RESULT_CANCELED);
				finish();
    		} else if (result == Activity.RESULT_CANCELED && saveFileAsHelper != null) {
    			saveFileAsHelper.restoreFromIntent(data);
    		} else if (result == 4) {
    			refreshFileSystems();
			populateList(true);
		}
    		break;
    	case 20: // launched application
			FeedbackDialog.showFeedbackIfNeeded(this);
			break;
    	case 201: // check for updates
    		CrossSellPageActivity.showCrossSell(data,this);
    		break;
    	}
    }

    /**
     * Back first closes an open drop-down, and leaves the activity only when none is showing.
     */
    @Override
    public void onBackPressed() {
    	if(dropDownMenu != null && dropDownMenu.isShowing()) {
    		dropDownMenu.dismiss2();
    	} else {
    		super.onBackPressed();
    	}
    }

    /**
     * After a configuration change, a shown toolbar is reset and an open drop-down is closed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
    	super.onConfigurationChanged(newConfig);
    	if(toolbox != null && toolbox.shown) toolbox.onReset();
    	if(dropDownMenu != null && dropDownMenu.isShowing()) dropDownMenu.dismiss2();
    }

    /**
     * Confirmation callback that opens the service list with request 1, whose OK result reloads
     * the list.
     */
    @Override
    public final void onConfirm() {
    	startActivityForResult(new Intent(getBaseContext(), RepositoryServiceListActivity.class), 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	onCreateFileSystemListActivity(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(int id) {
    	if( false ) return null;

    	return super.onCreateDialog(id);
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
    	if( false ) return null;

    	return super.onCreateDialog(id, args);
    }

    /**
     * The order of steps matters. Window flags and features are requested before any content view
     * is set, because Android throws when requestFeature comes after content is added. The content
     * view must exist before initListView and the toolbar lookup, and populateList needs fileList
     * assigned.
     */
    public void onCreateFileSystemListActivity(Bundle savedInstanceState) {

    	super.onCreate(savedInstanceState);

    	final Intent intent = getIntent();
    	// A value of -1 when the extra is absent, which selects no new-document set and no fake
    	// entry.
    	appNameIndex = intent.getIntExtra("app_name_index", -1);

    	// An intent with no action is not a pick.
    	pickAction = Intent.ACTION_PICK.equals(intent.getAction());

    	fullScreen = intent.getBooleanExtra("full_screen", false);
    	if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    	// External and save-as launches are checked for bad save extras and finish at once; other
    	// launches get the indeterminate progress feature instead.
    	if(PathOps.isExternalAction(intent) || PathOps.isSaveAs(intent)) {

    		// com.lormelio.SAVE extra is present but is empty
    		if(intent.hasExtra("com.lormelio.SAVE")) {
    			// A null array passes this check; only a non-null, zero-length array aborts.
    			if((intent.getStringArrayExtra("com.lormelio.SAVE") != null)
    					&& (intent.getStringArrayExtra("com.lormelio.SAVE").length == 0)) {

    				AppLog.errorWithTag("com.lormelio.action.SAVE", "Expected StringArrayExtra named 'com.lormelio.SAVE' " +
    						"containing list of files with absolute paths is missing");

    				finish();
    				return;
    			}
    		}
    		// Likewise, a null SourceUri passes, and only an empty string aborts.
    		if(intent.hasExtra("com.lormelio.android.SourceUri") &&
    				(intent.getStringExtra("com.lormelio.android.SourceUri") != null) &&
    				(intent.getStringExtra("com.lormelio.android.SourceUri").length() == 0)) {

    			AppLog.errorWithTag("com.lormelio.action.SAVE", "Expected StringExtra named com.lormelio.android.SourceUri" +
    					" containing file or content URI");

    			finish();
    			return;
    		}
    	}
    	else {
    		getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    	}
    	if (intent.hasExtra("application_name")) {
            this.setTitle( intent.getStringExtra("application_name") );
    	}

    	// Registers with the StorageManager; the matching removeListener call is in onDestroy.
    	StorageManager.getInstance(this).addListener(this);

		// In save-as mode the controller is given the save-as layout and setContentView is not
		// called here; in both branches initListView runs next.
		if (PathOps.isSaveAs(intent))
		{
			final FinishOnClickListener cancelListener = new FinishOnClickListener(this);

			saveFileAsHelper = new SaveAsController(this, R.layout.fs_list_save_file_as, null,
					cancelListener, intent, null, false);
			initListView();
		}
		else {
			setContentView(R.layout.fs_list);
			initListView();
		}

		// The toolbar menu follows the mode: save, pick or normal. Add-account is removed in
		// save-as or ACTION_PICK mode, check-for-updates is always removed, and the placeholder is
		// hidden when show returns no view.
		FrameLayout toolboxLayout = (FrameLayout)findViewById(ResourceIds.viewId("toolbox_placement"));
		if(toolboxLayout != null) {
			toolbox = new PopupToolbar(toolboxLayout, this);
			if(getIntent().hasExtra("com.lormelio.SAVE") || PathOps.isSaveAs(getIntent())) {
				toolbox.loadMenuXml(R.menu.fs_list_menu_save_files_action);
			} else if (PathOps.isPick(getIntent())) {
				toolbox.loadMenuXml(R.menu.fs_list_menu_pick_files_action);
			} else {
				toolbox.loadMenuXml(R.menu.fs_list_menu);
			}
			
			if(this.saveFileAsHelper != null || this.pickAction) {
				toolbox.removeItem(ResourceIds.viewId("menu_item_add_account"));
			}
			toolbox.removeItem(R.id.check_for_updates);

			View view = toolbox.show();

			if (view != null) {
				// Builds a bracketed, semicolon-separated list of item titles for a verbose log,
				// such as [A;B;].
				StringBuilder menuImten = new StringBuilder();
				menuImten.append("[");
				for(ToolbarItem item : (List<ToolbarItem>) toolbox.getItems()) {
					menuImten.append(item.title +";");
				}
				menuImten.append("]");
				AppLog.verbose("TESTPOINT: FM ROOT-menu created. "+menuImten +" height:"+view.getMeasuredHeight());

				toolboxLayout.addView(view);
			}
			else {
				toolboxLayout.setVisibility(View.GONE);
			}
		}
		if(!PathOps.isExternalAction(intent) && !PathOps.isSaveAs(intent)) {
		}
		else {
		}

		// First fill, taken from the store's current state; the asynchronous refresh started next
		// reports to ServiceListCallback.
		populateList(false);

		registerForContextMenu(fileList);
		pendingLoad = ((MxApplication)getApplication()).getFileStore().refreshFileSystems(new ServiceListCallback(this));

		if(PathOps.isSaveAs(intent)) {
			AppLog.verbose("TESTPOINT: filelist opened for saving - ROOT");
		} else {
			// Logs the account names, skipping null names and the literal string null.
			StringBuilder names = new StringBuilder();
			for( FileSystemInfo info : fileSystemInfos) {
				if(info.m_name != null &&
						!info.m_name.equals("null")) {
					names.append(info.m_name +";");
				}

			}
			AppLog.verbose("TESTPOINT: filelist refreshed - ROOT [accounts:"+names +"]");
		}


		((MxApplication)getApplication()).setLaunchIntent(new Intent(getIntent()));
    }

    @Override
    public void onDestroy(){

    	onDestroyFileSystemListActivity();
    }
    /**
     * Cancels the refresh if it is still pending, drops tagged handler work and unregisters the
     * storage listener.
     */
    protected void onDestroyFileSystemListActivity() {

    	super.onDestroy();

    	if (handler != null)
        {
            this.handler.removeCallbacksAndMessages(handlerToken);
        }

    	if(pendingLoad != null) {
    		pendingLoad.cancel();
    		pendingLoad = null;
    	}

    	StorageManager.getInstance(this).removeListener(this);

    }

    @Override
    public void onPause() {
    	super.onPause();
    }

    @Override
    public void onResume()
    {
    	onResumeFileSystemListActivity();
    }
    /**
     * Rebuilds the list without animation on every resume, then logs the account names in the same
     * way as onCreate.
     */
    protected void onResumeFileSystemListActivity() {
    	super.onResume();

    	populateList(false);
    	StringBuilder names = new StringBuilder();
		for( FileSystemInfo info : fileSystemInfos) {
			if(info.m_name != null &&
					!info.m_name.equals("null")) {
				names.append(info.m_name +";");
			}

		}
		AppLog.verbose("TESTPOINT: filelist refreshed - ROOT [accounts:"+names +"]");

    }

    /**
     * Closes the drop-down, then starts a search carrying the MIME-type filter. In save-as mode it
     * starts no search and returns false.
     */
    @Override
    public boolean onSearchRequested() {
    	
        if(dropDownMenu != null && dropDownMenu.isShowing())
            dropDownMenu.dismiss2();
               

        if(!PathOps.isSaveAs(this.getIntent())) {
        	Bundle appSpecificData = new Bundle();
        	appSpecificData.putParcelable("com.lormelio.mx.MimeTypeFilter", this.getMimeTypeFilter());
        	this.startSearch(null, false, appSpecificData, false);

        	return true;
        }
        else {
        	return false;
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
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    	if(false) {}

    	else  {
    		this.onActivityResultFileSystemListActivity(requestCode,resultCode,data);
    	}
    }
    
    /**
     * Handles toolbar and drop-down selections. Choosing the info item while its drop-down is open
     * only closes it, so the item works as a toggle; other ids close the drop-down and carry on.
     * Id 14 is the Help entry added to the drop-down below.
     */
    @Override
    public final void onItemSelected(int menuId) {
    	
    	if(dropDownMenu != null && dropDownMenu.isShowing()) {
    		dropDownMenu.dismiss2();
    		if(menuId == R.id.menu_fs_info) return;
    	}
    	
        if(menuId == R.id.menu_item_about) {            
            getIntent();
            DialogFactory.createAboutDialog( this ).show();
        }
        else if(menuId == 14) { // help
        	ToastUtils.startActivitySafely(this, PathOps.createHelpIntent( this , getIntent()));
        }
        else if(menuId == R.id.menu_fs_info) {

            // The drop-down is anchored to the info item's view and holds the About and Help
            // entries.
            dropDownMenu = new ToolboxPopup(toolbox.getItemView(R.id.menu_fs_info), this, toolbox.getItemView(R.id.menu_fs_info));
            dropDownMenu.addItem(ResourceIds.drawableId("sm_toolbar_dd_about"), getString(ResourceIds.stringId("About")), R.id.menu_item_about);
            dropDownMenu.addItem(ResourceIds.drawableId("sm_toolbar_dd_help"), getString(ResourceIds.stringId("Help")), 14);
            dropDownMenu.show();
        } else if(menuId == R.id.check_for_updates) {
        	UpdateDialogHelper.checkForUpdates(null,this,false);
        }
        else if(menuId == R.id.menu_item_add_account) {
            RepositoryServiceListActivity.checkUpgradeAccounts(this, this);
        }
        else if(menuId == R.id.menu_item_search) {
            this.onSearchRequested();
        }
    }
    
    /**
     * Storage callbacks reload the list with animation.
     */
    @Override
    public final void onStart2(Uri path) {
    	
    	populateList(true);
    }
    
	@Override
	public final void onFinish(Uri path) {

    	populateList(true);
	}
	
	/**
	 * 
	 * @param i index of file system to open
	 */
	public final void openFileSystem(int i) {

		// Opens entry i in FileListActivity with request 2, using the entry's URI as data; i must
		// be a valid position in the current list. The internal pick flag, calling package,
		// save-as state and all launch extras are forwarded. The launch extras are copied after
		// the save-as state, so a key present in both takes the launch value. The action is passed
		// on for external, QOFM and save-as launches.
		final Intent intent = getIntent();
		
        Intent next = new Intent(getBaseContext(), FileListActivity.class);
    	

		next.setData( ((FileSystemInfo) fileSystemInfos.get(i)).m_uri);

		if(getIntent().getBooleanExtra("internal.pick.action", false)) {
			next.putExtra("internal.pick.action", true);
		}
            if(((FileSystemInfo)this.fileSystemInfos.get(i)).m_account != null) {
            	Map<String, String> ids = ((FileSystemInfo)this.fileSystemInfos.get(i)).m_account.getService().getRestrictionsOnUpload();

            	if (ids != null && ! ids.isEmpty()) {
                }
            }

        	if(((FileSystemInfo) this.fileSystemInfos.get(i)).hasAccount()) {
        		AppLog.verbose("TESTPOINT: Remote filelist is shown");
        	}
		
	
		next.putExtra("com.lormelio.mx.CallingPackage", getCallingPackage());

		if(saveFileAsHelper != null) {

			saveFileAsHelper.writeToIntent(next);

		}
		
		
		Bundle bp = intent.getExtras();
		if(bp != null) next.putExtras(bp);

		if(PathOps.isExternalAction(intent) || ((intent.getAction() != null) && intent.getAction().equals("com.lormelio.action.QOFM")) || PathOps.isSaveAs(intent)) {
			next.setAction(intent.getAction());
		}


    	// Set after the extras are copied, so this filter replaces any MimeTypeFilter carried by
    	// the launch intent.
    	next.putExtra("com.lormelio.mx.MimeTypeFilter", this.getMimeTypeFilter());
        startActivityForResult(next, 2);
	}

	/**
	 * The position is checked against the current list, and the method returns false when it is
	 * out of range. Edit shows a rename dialog. Delete asks for confirmation, naming the account
	 * by its stored name, or by the entry's display name when the stored name is empty. Both
	 * return true even when the entry has no account.
	 */
	@Override
    public boolean onContextItemSelected(MenuItem mItem) {
 
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)mItem.getMenuInfo();
        
        final int i = info.position;
        
        if(i < 0 || i >= this.fileSystemInfos.size()) {
        	return false;
        }
        
    	if(mItem.getItemId() == R.id.menu_item_edit_account) {
    		
			final Account acc = ((FileSystemInfo)this.fileSystemInfos.get(i)).m_account;

			if(acc != null) {
	       		 LayoutInflater inflater = LayoutInflater.from(this);
	       		 View accountNameLay = inflater.inflate(ResourceIds.layoutId("dlg_rename_activity"), null);
	       		 final EditText nameField = (EditText) accountNameLay.findViewById(ResourceIds.viewId("account_name"));

	       		 AlertDialog dlg = PathOps.createRenameDialog(this, acc, accountNameLay, nameField, new AccountNameInputListener(this, nameField, acc, this));
	       		 dlg.show();
			}
			return true;
    	}
    	else if(mItem.getItemId() == R.id.menu_item_delete_account) {
    		
			final Account acc = ((FileSystemInfo)this.fileSystemInfos.get(i)).m_account;
			if(acc != null) {

				String displayName = "";
				if("".equals(acc.getStoredName(this))) {
					displayName = ((FileSystemInfo) this.fileSystemInfos.get(i)).getDisplayName(this);
				}
				else {
					displayName = acc.getStoredName(this);
				}


	            AlertDialog popup = new AlertDialog.Builder(this)
	            .setTitle(R.string.dlg_title_warning)
	            .setMessage(getString(R.string.dlg_confirm_delete_account, displayName))
	            .setOnKeyListener(BitmapUtils.getSearchKeyListener())
	            .setPositiveButton(android.R.string.ok,
	                    new AccountSelectListener(FileSystemListActivity.this, acc))
	            .setNegativeButton(android.R.string.cancel, null)
	            .show();

			}
			return true;
		}
        return false;
    }

    /**
     * No menu is built for out-of-range positions or in external and save-as modes. Entries
     * without an account lose both the edit and delete items.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {


		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
		final int i = info.position;
		
        if(i < 0 || i >= this.fileSystemInfos.size() || PathOps.isExternalAction(getIntent()) || PathOps.isSaveAs(getIntent())) return;
        
        MenuInflater inflater = getMenuInflater(); 
        inflater.inflate(R.menu.fs_list_context_menu, menu);

        if(((FileSystemInfo) this.fileSystemInfos.get(i)).m_account == null) {
            menu.removeItem(R.id.menu_item_edit_account);
            menu.removeItem(R.id.menu_item_delete_account);
        }
    }

}
