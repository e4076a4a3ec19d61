/*
 * Hosts the document render view and connects it to the menus, toolbars, keys and child activities
 * around it. onCreateRenderScreen reads the enable flags from the launching intent once, builds
 * the optional navigation bar, smartphone popup toolbar or tablet action bar, attaches the find
 * bar and tool bar to the render view, and then sends the intent through onNewIntent. loadIntent
 * turns the intent Uri into a display name and a local path, copying content Uris into a temporary
 * file when needed, and passes them to RenderView.loadDocument. Every menu source (the options
 * menu, both toolbars through dispatchMenuId, and key shortcuts) ends in runMenuAction with the
 * same numeric action ids. Child activity results come back through onActivityResultRenderScreen
 * by request code and update the shared fields documentUri, pendingIntent, cookie and
 * keyboardOpen.
 */
package com.qo.android.am.pdflib.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qo.android.quickcommon.PdfActivity;
import com.qo.android.quickcommon.actionbar.QOStaticActionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import unnamed.DocumentActions;
import unnamed.DocumentOpener2;
import unnamed.DocumentRenderer;
import unnamed.DocumentState;
import unnamed.DocLoadedRunnable;
import unnamed.DialogFactory;
import unnamed.DiskCache;
import unnamed.EditMode;
import unnamed.FindDismissListener;
import unnamed.IntentCallback;
import unnamed.ActionBarListener;
import unnamed.ActionBarMenuListener;
import unnamed.ToolbarListener;
import unnamed.OpenRunnable;
import unnamed.OpenCallback;
import unnamed.ListUpdateListener;
import unnamed.Marker;
import unnamed.PathOps;
import unnamed.PopupToolbar;
import unnamed.Placeholder;
import unnamed.SaveBeforeSendListener;
import unnamed.SelectionListener;
import unnamed.ColorScheme;
import unnamed.Point6;
import unnamed.RunnableMenu;
import unnamed.ResourceIds;
import unnamed.RenderScreenHolder;
import unnamed.ToolboxLayout;

/**
 * Activity that renders one document at a time. As a SelectionListener it supplies the page range
 * for a page picker through getSelection and scrolls to the chosen page in onSelectionChanged.
 */
public class RenderScreen extends PdfActivity implements Marker, SelectionListener
{
    /**
     * Taken from the layout in onCreateRenderScreen. Most methods dereference it without a null
     * check, so they may only run after creation has finished.
     */
    private RenderView renderView;
    /**
     * Set only when enableEditing is true and left null otherwise. Every use checks for null
     * first.
     */
    private NavigationBar navigationBar;
    /**
     * Cleared on every loadIntent and set from the bookmarks screen result (request 10001). It is
     * passed back to the next bookmarks screen, so it only lives as long as the current document.
     */
    private String cookie;
    /**
     * Uri of the last intent that carried data. handleSavedResult reopens the document from it,
     * and loadIntent leaves it unchanged when an intent has no data.
     */
    private Uri documentUri = null;
    /**
     * The five enable flags are read from intent extras in onCreateRenderScreen and are not
     * changed afterwards by this class. They decide which menus, bars and items exist.
     */
    private boolean premierMode;
    private boolean showSpinner = true;
    /**
     * Private and assigned only here, so it is always true. Because of that, the progress window
     * feature is always requested and loadDocument always receives true for the title.
     */
    private boolean showTitle = true;
    private boolean enableEditing = false;
    private boolean enableSmartphoneBar = false;
    private boolean enableTabletBar = false;
    private boolean enableSettings = false;
    /**
     * Set by onConfigurationChanged and consumed by onPrepareOptionsMenu. It forces the smartphone
     * bar to be rebuilt even when that call would otherwise only dismiss the bar.
     */
    private boolean menuNeedsRefresh = false;
    /**
     * Set when the annotation selector reports that the keyboard opened (request 2128). The
     * keyboard-close result (2129) reopens the smartphone bar only while this is true.
     */
    private boolean keyboardOpen = false;
    /**
     * Non-null only when enableSmartphoneBar is set. Its shown flag is used throughout to decide
     * between dismissing and rebuilding the bar.
     */
    private PopupToolbar smartphoneBar;
    /**
     * Non-null only when enableTabletBar is set. Its presence decides how the toolbar height is
     * measured, where setTitle writes, and whether key events go to the bar first.
     */
    private QOStaticActionBar actionBar;
    /**
     * Holds a copy of an intent whose document switch had to wait because the current document
     * could not close at once. handleSavedResult loads it after a save finishes and then clears
     * it.
     */
    private Intent pendingIntent = null;
    /**
     * The locale last applied. onConfigurationChanged compares the new locale with it to decide
     * whether toolbar labels must be rebuilt.
     */
    private Locale currentLocale;

    /**
     * Static accessor so helper classes that hold only the activity can reach the private render
     * view.
     */
    public static RenderView getRenderView(RenderScreen renderScreen) {
        return renderScreen.renderView;
    }

    /**
     * Reduces a name to its last path component so a copied file cannot be placed outside the
     * target directory. For example "a/b/doc.pdf" becomes "doc.pdf". An empty result, "." or ".."
     * is rejected with IOException. A null name is returned as null.
     */
    private static String baseFileName(String fileName) throws IOException {
        if (fileName == null) {
            return null;
        }
        // File.getName keeps only the text after the last separator, so "sub/../.." yields ".."
        // and is rejected by the check below.
        String base = new File(fileName).getName();
        if (base.length() == 0 || base.equals(".") || base.equals("..")) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return base;
    }

    /**
     * Copies the content behind a Uri into a file returned by PathOps.getTempFile under the
     * sanitized name. loadIntent uses the file's absolute path as the load path and hands the File
     * itself to loadDocument as the temporary file of the document.
     */
    private File copyUriToFile(Uri fileUri, String fileName) throws IOException {
        String baseName = baseFileName(fileName);
        InputStream is = getContentResolver().openInputStream(fileUri);
        File f = PathOps.getTempFile(baseName);
        FileOutputStream fos = new FileOutputStream(f);
        // The loop copies in 16 KiB chunks and writes only the n bytes actually read, because the
        // last read is usually short. A 40000-byte stream is written as 16384, 16384 and 7232
        // bytes, and read returns -1 after that.
        byte[] buffer = new byte[16 * 1024];
        
        int n;
        while ((n = is.read(buffer)) != -1) {
            fos.write(buffer, 0, n);
        }
        fos.close();
        is.close();
        
        return f;
    }

    /**
     * Same streaming copy as copyUriToFile, except that the target comes from
     * PathOps.getCacheFile. Both open the source through the content resolver, so file and content
     * Uris are read the same way.
     */
    private File copyUriToCache(Uri fileUri, String fileName) throws IOException 
    {
        String baseName = baseFileName(fileName);
        InputStream is = getContentResolver().openInputStream(fileUri);
        File f = PathOps.getCacheFile(baseName);
        FileOutputStream fos = new FileOutputStream(f);
        byte[] buffer = new byte[16 * 1024];
        
        int n;
        while ((n = is.read(buffer)) != -1) {
            fos.write(buffer, 0, n);
        }
        fos.close();
        is.close();
        
        return f;
    }
    
    
    /**
     * Adds menu items to a ListUpdateListener. Used for both smartphone and
     * tablet action bars.
     * 
     * @param listUpdateListener the ListUpdateListener where the menu items are
     *            added
     */
    private void addMenuItems(final ListUpdateListener listUpdateListener)
    {
        // Get Uri of file
        final Uri fileUri = getIntent().getData();
        // Shared by every support check below; each check is made against the Uri of the intent
        // now set on the activity.
        final DocumentActions actions = new DocumentActions(this);

        //Add information to the menu
        int id = ResourceIds.viewId("cer_menu_open");
        if (id != -1) 
        {
            actions.isOpenSupported(fileUri);
            listUpdateListener.onSizeChanged(id, View.VISIBLE);
        }

        id = ResourceIds.viewId("cer_menu_save");
        if (id != -1) 
        {
            // Save is the item here whose visibility follows a support check. It can therefore
            // change when save-as replaces the intent data with the saved Uri.
            if (actions.isSaveSupported(fileUri))
            {
                listUpdateListener.onSizeChanged(id, View.VISIBLE);
            }
            else
            {
                listUpdateListener.onSizeChanged(id, View.GONE);
            }
        }

        id = ResourceIds.viewId("cer_menu_save_as");
        if (id != -1) 
        {
            actions.isSaveSupported(fileUri);
            listUpdateListener.onSizeChanged(id, View.VISIBLE);
        }

        // Add-to-favorites exists only in the tablet bar and is shown only when the document Uri
        // is a local file, as judged by DocumentActions.isLocalFile.
        if (enableTabletBar)
        {
            id = ResourceIds.viewId("cer_menu_add_to_favorites");
            if (id != -1) 
            {
                if (DocumentActions.isLocalFile(fileUri))
                    listUpdateListener.onSizeChanged(id, View.VISIBLE);
                else
                    listUpdateListener.onSizeChanged(id, View.GONE);
            }
        }

        // Print is hidden whenever the layout has it. It can still run through runMenuAction(45)
        // from other paths such as dispatchMenuId.
        id = ResourceIds.viewId("cer_menu_print");
        if (id != -1) 
        {
            actions.isPrintSupported(fileUri);
            listUpdateListener.onSizeChanged(id, View.GONE);
        }

        id = ResourceIds.viewId("cer_menu_send");
        if (id != -1) 
        {
            actions.isEmailSupported(fileUri);
            listUpdateListener.onSizeChanged(id, View.VISIBLE);
        }
        
        DocumentActions.isSupported();
        // Outside premier mode both view-mode toggles are hidden for good. In premier mode
        // updateViewModeItems shows exactly one of them once a document is loaded.
        if (!premierMode)
        {
            int pageView = ResourceIds.viewId("cer_menu_page_view");
            int readView = ResourceIds.viewId("cer_menu_reading_view");
            if (-1 != pageView)
            {
                listUpdateListener.onSizeChanged(pageView, View.GONE);
            }
            if (-1 != readView)
            {
                listUpdateListener.onSizeChanged(readView, View.GONE);
            }
        }

        id = ResourceIds.viewId("cer_menu_updates");
        if (id != -1) 
        {
            actions.isRemoteOnly(fileUri);
            listUpdateListener.onSizeChanged(id, View.GONE);
        }

        id = ResourceIds.viewId("cer_menu_help");
        if (id != -1) 
        {
            actions.isEditSupported(fileUri);
            listUpdateListener.onSizeChanged(id, View.VISIBLE);
        }

        // Find, rotate and bookmarks are premier-only. In other modes they are hidden whenever the
        // layout has them.
        if (!premierMode)
        {
            id = ResourceIds.viewId("cer_menu_find");
            if (id != -1) 
            {
                listUpdateListener.onSizeChanged(id, View.GONE);
            }

            id = ResourceIds.viewId("cer_menu_rotate");
            if (id != -1) 
            {
                listUpdateListener.onSizeChanged(id, View.GONE);
            }

            id = ResourceIds.viewId("cer_menu_bookmarks");
            if (id != -1) 
            {
                listUpdateListener.onSizeChanged(id, View.GONE);
            }
        }

        // Settings menu
        if (!enableSettings)
        {
            id = ResourceIds.viewId("cer_menu_settings");
            if (id != -1) 
            {
                listUpdateListener.onSizeChanged(id, View.GONE);
            }
        }

        // Edit menu
        if (!enableEditing)
        {
            id = ResourceIds.viewId("cer_menu_edit");
            if (id != -1) listUpdateListener.onSizeChanged(id, View.GONE);
            
            id = ResourceIds.viewId("cer_menu_comments");
            if (id != -1) listUpdateListener.onSizeChanged(id, View.GONE);
        }
    }

    /**
     * Opens the document at the given Uri unless the renderer is busy.
     * 
     * @param documentUri the Uri of the document to open
     * @param delay true to open on a background thread; false to open on the
     *            calling thread
     */
    private void openDocument(final Uri documentUri, boolean delay)
    {
        DocumentState docstate = renderView.getDocumentState();
        DocumentRenderer theDoc = docstate.renderer;
        
        if (!theDoc.isBusy())
        {
            // With delay, DocumentOpener2 runs on a new thread and finishes through an
            // OpenRunnable. Without it, the opener runs on the calling thread and finishes through
            // an OpenCallback, so handleSavedResult waits for the open to return.
            if (delay)
            {
                Thread thread = new Thread(new DocumentOpener2(this, documentUri, new OpenRunnable(this)));    
                thread.start();
            }
            else
            {
                DocumentOpener2 opener = new DocumentOpener2(this, documentUri, new OpenCallback(this));
                opener.run();
            }
        }
    }

    /**
     * Runs an action for the specified menu item.
     * 
     * @param id the menu ID
     */
    public static void dispatchMenuId(RenderScreen theActivity, int id)
    {
        if (id == ResourceIds.viewId("cer_menu_open"))
        {
            theActivity.runMenuAction(1);
        }
        else if (id == ResourceIds.viewId("cer_menu_save"))
        {
            theActivity.runMenuAction(2);
        }
        else if (id == ResourceIds.viewId("cer_menu_save_as"))
        {
            // Save-as, print and add-to-favorites exist only in the toolbars, and their action
            // numbers are 47, 45 and 59.
            theActivity.runMenuAction(47);
        }
        else if (id == ResourceIds.viewId("cer_menu_add_to_favorites"))
        {
            theActivity.runMenuAction(59);
        }
        else if (id == ResourceIds.viewId("cer_menu_print"))
        {
            theActivity.runMenuAction(45);
        }
        else if (id == ResourceIds.viewId("cer_menu_send"))
        {
            theActivity.runMenuAction(3);
        }
        else if (id == ResourceIds.viewId("cer_menu_properties"))
        {
            theActivity.runMenuAction(16);
        }
        else if (id == ResourceIds.viewId("cer_menu_find"))
        {
            theActivity.runMenuAction(10);
        }
        else if (id == ResourceIds.viewId("cer_menu_go_to_page"))
        {
            theActivity.runMenuAction(8);
        }
        else if (id == ResourceIds.viewId("cer_menu_page_view"))
        {
            theActivity.runMenuAction(5);
        }
        else if (id == ResourceIds.viewId("cer_menu_reading_view"))
        {
            theActivity.runMenuAction(4);
        }
        else if (id == ResourceIds.viewId("cer_menu_night_mode"))
        {
            // Night mode (49) toggles between two fixed color schemes. The three settings items
            // below map to 41–43, which load colors from resource arrays.
            theActivity.runMenuAction(49);
        }
        else if (id == ResourceIds.viewId("cer_menu_rotate_left"))
        {
            theActivity.runMenuAction(13);
        }
        else if (id == ResourceIds.viewId("cer_menu_rotate_right"))
        {
            theActivity.runMenuAction(14);
        }
        else if (id == ResourceIds.viewId("cer_menu_select_text"))
        {
            theActivity.runMenuAction(11);
        }
        else if (id == ResourceIds.viewId("cer_menu_add_sticky_note"))
        {
            theActivity.runMenuAction(52);
        }
        else if (id == ResourceIds.viewId("cer_menu_draw_rectangle"))
        {
            theActivity.runMenuAction(53);
        }
        else if (id == ResourceIds.viewId("cer_menu_draw_oval"))
        {
            theActivity.runMenuAction(54);
        }
        else if (id == ResourceIds.viewId("cer_menu_draw_line"))
        {
            theActivity.runMenuAction(55);
        }
        else if (id == ResourceIds.viewId("cer_menu_draw_arrow"))
        {
            theActivity.runMenuAction(56);
        }
        else if (id == ResourceIds.viewId("cer_menu_draw_freehand"))
        {
            theActivity.runMenuAction(57);
        }
        else if (id == ResourceIds.viewId("cer_menu_draw_textbox"))
        {
            theActivity.runMenuAction(58);
        }
        else if (id == ResourceIds.viewId("cer_menu_settings_original"))
        {
            theActivity.runMenuAction(41);
        }
        else if (id == ResourceIds.viewId("cer_menu_settings_negative"))
        {
            theActivity.runMenuAction(42);
        }
        else if (id == ResourceIds.viewId("cer_menu_settings_positive"))
        {
            theActivity.runMenuAction(43);
        }
        else if (id == ResourceIds.viewId("cer_menu_comments"))
        {
            theActivity.runMenuAction(50);
        }
        else if (id == ResourceIds.viewId("cer_menu_bookmarks"))
        {
            theActivity.runMenuAction(9);
        }
        else if (id == ResourceIds.viewId("cer_menu_updates"))
        {
            theActivity.runMenuAction(18);
        }
        else if (id == ResourceIds.viewId("cer_menu_about"))
        {
            theActivity.runMenuAction(19);
        }
        else if (id == ResourceIds.viewId("cer_menu_help"))
        {
            theActivity.runMenuAction(26);
        }
    }

    /**
     * Opens the document at the given Uri on a background thread.
     */
    public static void openDocumentInBackground(RenderScreen theActivity, Uri documentUri)
    {
        theActivity.openDocument(documentUri, true);
    }

    /**
     * Gets the height of the small screen tool bar or tablet action bar.
     * 
     * @return the toolbar height.
     */
    public final int getToolbarHeight()
    {
        int menuHeight = 0;
        if (actionBar != null)
        {
            // tablet
            menuHeight = actionBar.getHeight();
        }
        else if (smartphoneBar != null)
        {
            // smartphone
            Rect rectangle = new Rect();
            Window window= getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            int contentViewTop= 
                window.findViewById(android.R.id.content).getTop();
                    
            menuHeight = contentViewTop - rectangle.top;
        }
        else menuHeight = 0;
        return menuHeight;
    }

    public final boolean hasActionBar()
    {
        return actionBar != null;
    }

    public final boolean isTabletBarEnabled()
    {
        return enableTabletBar;
    }

    /**
     * Gets the maximum selectable page number.
     * 
     * @return the maximum selectable page number
     */
    @Override
    public final int getSelection()
    {
        return renderView.getPageCount();
    }

    /**
     * Updates fixed layout and reading view menu items.
     */
    public final void updateViewModeItems()
    {
        if (premierMode && renderView != null)
        {
            DocumentState docstate = renderView.getDocumentState();

            // Protects against NPE if update request comes before 
            // file was opened
            if (docstate == null || !docstate.loaded)
            {
                return;
            }
            
            DocumentActions actions = new DocumentActions(this);

            Uri fileUri = getIntent().getData();

            DocumentActions.isSupported();

            // Get the current toolbar
            ListUpdateListener toolbar = null;
            if (smartphoneBar != null)
            {
                toolbar = smartphoneBar;
            }
            else if (actionBar != null)
            {
                toolbar = actionBar;
            }

            // Update the menu if an toolbar is open
            if (toolbar != null)
            {
                int pageView = ResourceIds.viewId("cer_menu_page_view");
                int readView = ResourceIds.viewId("cer_menu_reading_view");
                if (pageView == -1 || readView == -1)
                {
                    return;
                }

                // Rotate is optional here. It gets onFlagChanged(false) in fixed layout and true
                // otherwise, and is left alone when the layout has no such item.
                int rotate = ResourceIds.viewId("cer_menu_rotate");

                // Show / hide the correct menu items
                if (renderView.isFixedLayout())
                {
                    toolbar.onSizeChanged(pageView, View.VISIBLE);
                    toolbar.onSizeChanged(readView, View.GONE);

                    if (rotate != -1)
                    {
                        toolbar.onFlagChanged(rotate, false);
                    }    
                }
                else
                {
                    toolbar.onSizeChanged(readView, View.VISIBLE);
                    toolbar.onSizeChanged(pageView, View.GONE);

                    if (rotate != -1)
                    {
                        toolbar.onFlagChanged(rotate, true);
                    }
                }
                
                // Only the smartphone bar is refreshed explicitly so that the changed item
                // visibility is redrawn.
                if (smartphoneBar != null)
                {
                    smartphoneBar.refresh();
                }
            }
        }
    }

    /**
     * Scrolls to the selected page.
     * 
     * @param pageNumber the page number of the selected page
     */
    @Override
    public final void onSelectionChanged(int pageNumber)
    {
        // Called when the user picks a page from the range given by getSelection.
        renderView.goToPage(pageNumber, null, true, false, true);
    }

    /**
     * Loads the specified intent. For a content Uri the ContentResolver is
     * used to read the file.
     * 
     * @param doNotify true to invalidate the view after loading.
     */
    public final void loadIntent(Intent intent, boolean doNotify)
    {
        File tmpFile = null;
        String url = null;
        String name = null;

        // setIntent comes first because the menu builders and runMenuAction read
        // getIntent().getData() to decide what the current document is.
        setIntent(intent);
        cookie = null;

        // Determine document name and obtain local file if needed
        int fileStart;
        Uri fileUri = intent.getData();
        if (fileUri != null)
        {
        	String scheme = intent.getScheme();
            name = fileUri.getLastPathSegment();
        	if (scheme.equalsIgnoreCase(ContentResolver.SCHEME_CONTENT))
        	{
        		if (name != null && 
        			name.toLowerCase().startsWith(ContentResolver.SCHEME_FILE + "://")) {
        			// The content Uri carries a file:// path; strip the scheme to get the local file
        			url = name.substring(7);
        			// Need to extract actual file name
        			fileStart = url.lastIndexOf('/') + 1;
        			name = url.substring(fileStart);
        		} else if (name != null && name.toLowerCase().endsWith(".pdf") && new File(name).exists()) {
        			url = name;
        			fileStart = url.lastIndexOf('/') + 1;
        			name = url.substring(fileStart);
        		} else {
        			url = null;
        			name = null;
        		}
	            // No usable path was found, so the name comes from the content resolver, with a
	            // default name when it returns an empty string, and the content is copied to a
	            // temporary file whose path becomes url.
	            if (name == null)
	            {
	                new Placeholder();
	                name = PathOps.getFileName(getContentResolver(), fileUri);

	                if (name.equals(""))
	                {
	                    name = getString(ResourceIds.stringId("defaultPdfName"));
	                }

	                try
	                {
	                    tmpFile = copyUriToFile(fileUri, name);
	                    url   = tmpFile.getAbsolutePath();
	                }
	                catch (Exception ex)
	                {
	                    DialogFactory.showMessage(this, ResourceIds.stringId("cer_err_open_file"), true);
	                    return;
	                }
	            }
        	}
        	else if (scheme.equalsIgnoreCase(ContentResolver.SCHEME_FILE))
        	{
	            // For file Uris the path is used directly. The name stays the last path segment of
	            // the Uri.
	            url = fileUri.getPath();
        	}
        	else
        	{
        	    // For any other scheme neither a path nor a name is known, and loadDocument
        	    // receives only the Uri.
        	    url = null;
        	    name = null;
        	}
        }

        // A documentName extra replaces whatever name was found above, including the one used as
        // the window title.
        String docName = intent.getStringExtra("documentName");
        if (docName != null)
        {
            name = intent.getStringExtra("documentName");
        }
        
        // documentUri changes only when the intent carries data, so an intent without data keeps
        // the previous value for later reopens.
        if (null != fileUri)
        {
            documentUri = fileUri;
        }

        String activitytitle = getResources().getString(ResourceIds.stringId("cer_app_name"));
        setTitle(name != null ? name : activitytitle);

        int flags;
        boolean nightMode = false;
        boolean useUri = false;
        // The flag constants are passed through to loadDocument unchanged. Premier mode also sets
        // nightMode and uses the Uri only when a local path was found.
        if (premierMode)
        {
            flags = 0x00020001;

            nightMode = true;
            useUri = url != null;
        }
        else
        {
            flags = 0x00020002;
        }
        
        String password = intent.getStringExtra("password");
        renderView.loadDocument(
            fileUri,
            name,
            url,
            password,
            tmpFile,
            flags,
            showSpinner,
            showTitle,
            nightMode,
            useUri,
            enableEditing);

        // doNotify is true when onNewIntent closed a previous document, so the view is redrawn
        // with the new one.
        if (doNotify)
        {
            renderView.invalidate();
        }

        // The navigation bar shows page previews, so when it exists prefetching is turned on and
        // the renderer asked to render again.
        if (null != navigationBar)
        {
            DocumentState docstate = renderView.getDocumentState();
            DocumentRenderer theDoc = docstate.renderer;
            theDoc.prefetchEnabled = true;
            theDoc.repeatRender();
        }
    }

    /**
     * Starts a Web search.
     * 
     * @param query Initial search query
     */
    public final void startWebSearch(String query)
    {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, query);
        startActivity(intent);
    }

    /**
     * Updates the navigation bar.
     * 
     * @param showPages true to show document page stats; false to show zoom
     *            levels.
     */
    public final void updateNavigationBar(boolean showPages)
    {
        if (null != navigationBar)
        {
            if (!showPages)
            {
                DocumentState docstate = renderView.getDocumentState();
                int zoomLevel = docstate.settings.getZoomPercent(docstate.zoomLevel);
                navigationBar.setZoomLevel(zoomLevel);
            }

            navigationBar.postInvalidate();
        }
    }

    /**
     * @return true if premier mode is enabled; false otherwise.
     */
    public final boolean isPremier()
    {
        return premierMode;
    }

    /**
     * Delegates to a protected hook, so subclasses that override the hook still get the
     * request-code dispatch below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        onActivityResultRenderScreen(requestCode, resultCode, data);
    }

    /**
     * Request codes 10000, 7102 and 1 deliver a chosen document, 10001 the bookmarks screen, 10002
     * the text-to-speech data check, 5 and 6 a finished save, 7 a load notice, and 2128 and 2129
     * keyboard changes from the annotation selector.
     */
    protected void onActivityResultRenderScreen(int requestCode, int resultCode, Intent data)
    {
    	if (requestCode == 10000)
    	{
            if (resultCode == Activity.RESULT_OK)
            {
                // A picked document goes through onNewIntent rather than loadIntent, so the
                // current document is closed, or its close requested, first.
                onNewIntent(data);            	
            }
    	}
        else if (requestCode == 10001)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // The cookie is kept for the next bookmarks screen. A result either carries an
                // external link in "uri" or a bookmark target page with scroll offsets.
                cookie = data.getStringExtra("cookie");

                // External links
                String uri = data.getStringExtra("uri");
                if (uri != null)
                {
                    renderView.openLink(uri);
                }
                else
                {
                    // Bookmarks
                    int pageNum = data.getIntExtra("page_num", 0);

                    // page_num defaults to 0 when the extra is missing, and pages start at 1, so 0
                    // means the result held no bookmark target.
                    if (pageNum > 0)
                    {
                        int xscroll = data.getIntExtra("x_scroll", 0);
                        int yscroll = data.getIntExtra("y_scroll", 0);
                        Point6 bookmarkscroll = new Point6(xscroll, yscroll); 
                        renderView.scrollToPage(pageNum, 9, bookmarkscroll, 0, true);
                    }
                }
            }
        }
        else if (requestCode == 10002)
        {
          // Speech starts only when the engine reports its voice data as present; otherwise the
          // engine's install screen is opened and speech is not started.
          if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
          {
            renderView.startSpeech();
          }
          else
          {
            // No TTS voice data installed in the engine.
            // Invoke the installation of voice data.
            Intent intent = new Intent();
            intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            startActivity(intent);
          }
        }
        else if (requestCode == 7102 || requestCode == 1) { // 1: the file browser's pick (PathOps.openFileBrowser)
            Log.d("onActivityResult", "requestCode=REQUEST_PICK_FOR_OPEN_FILE; resultCode="+resultCode+"; Intent="+data);
            if (resultCode == Activity.RESULT_OK) { 
                onNewIntent(data);
            }
        }
        else if (requestCode == 5)
        {
            // Request 5 is a plain save and 6 is a save whose new file becomes the current
            // document; see handleSavedResult.
            if (resultCode == Activity.RESULT_OK)
            {
                handleSavedResult(data, false);
            }
        }
        else if (requestCode == 6)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                handleSavedResult(data, true);
            }
        }
        else if (requestCode == 7)
        {
            Log.d("onActivityResult", "requestCode=REQUEST_NOTIFY_DOC_LOADED; resultCode="+resultCode+"; uri="+data.getData());
            if (resultCode == Activity.RESULT_OK)
            {
                Uri uri = documentUri;
                // The notice may arrive off the UI thread, so the handler is posted with the
                // current documentUri.
                runOnUiThread(new DocLoadedRunnable(this, uri));
            }
        }
        else if (requestCode == 2128)
        {
            Log.d("onActivityResult", "requestCode=ANNOTSELECTOR_NOTIFY_KEYBOARD_OPEN; resultCode="+resultCode+"; uri="+data.getData());
            if (resultCode == Activity.RESULT_OK)
            {
                // While the soft keyboard is open the smartphone bar is dismissed so it does not
                // cover the annotation input.
                keyboardOpen = true;
                if (enableSmartphoneBar && smartphoneBar != null && smartphoneBar.shown)
                {
                    smartphoneBar.dismiss2();
                }
            }
        }
        else if (requestCode == 2129)
        {
            Log.d("onActivityResult", "requestCode=ANNOTSELECTOR_NOTIFY_KEYBOARD_CLOSE; resultCode="+resultCode+"; uri="+data.getData());
            // When the keyboard closes, openOptionsMenu causes onPrepareOptionsMenu to run, which
            // rebuilds and shows the smartphone bar again.
            if (resultCode == Activity.RESULT_OK && keyboardOpen 
                && enableSmartphoneBar && smartphoneBar != null)
            {
                openOptionsMenu();
            }
        }
    }

    /**
     * Screen size is passed to the document settings, open popups are closed because their anchors
     * move, and tablet tracks are rebuilt for the new width. On a locale change the toolbar labels
     * are reloaded.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if (renderView != null)
        {
            DocumentState docstate = renderView.getDocumentState();
            if (docstate != null && docstate.settings != null)
            {
                docstate.settings.setScreenSize(metrics.widthPixels, metrics.heightPixels);
            }
        }

        if (smartphoneBar != null)
        {
            // A sub toolbar open during rotation is reset and hidden, and a shown bar is refreshed
            // for the new geometry.
            if (smartphoneBar.isSubToolbarShowing())
            {
                smartphoneBar.onReset();
                smartphoneBar.hideSubToolbar();
            }
            if (smartphoneBar.shown)
            {
                smartphoneBar.refresh();
            }
        }

        if (actionBar != null)
        {
            if (actionBar.isPopupShowing())
            {
                actionBar.dismissPopup();
                actionBar.closePopup();
            }
            actionBar.buildTracks();
        }

        // editMode is read without a null check, so a render view must exist by now, which
        // onCreateRenderScreen ensures.
        renderView.editMode.onConfigurationChanged(configuration);

        if (configuration.locale != null && !configuration.locale.equals(currentLocale))
        {
            Log.d("PdfViewer", "onConfigurationChanged, locale changed: " + configuration.locale.toString());
            currentLocale = configuration.locale;
            // The tablet bar is cleared and inflated again so its items use the new locale's
            // strings, and addMenuItems applies visibility again to the new item views. A shown
            // smartphone bar is only dismissed, and its next opening rebuilds it.
            if (enableTabletBar && actionBar != null)
            {
                Log.d("PdfViewer", "recreating tablet toolbar for new locale");
                actionBar.clearItems();
                PathOps.inflateActionBar(this, actionBar, ResourceIds.menuId("ged_actionbar_menu"));
                actionBar.buildTracks();
                addMenuItems(actionBar);
            }
            else if (enableSmartphoneBar && smartphoneBar != null && smartphoneBar.shown)
            {
                Log.d("PdfViewer", "dismissing smartphone toolbar for new locale");
                smartphoneBar.dismiss2();
            }
            renderView.getFindBar().onLocaleChanged();
        }

        // On API 11 and later the options menu is invalidated. menuNeedsRefresh makes the next
        // onPrepareOptionsMenu rebuild the smartphone bar instead of only toggling it.
        if (Build.VERSION.SDK_INT >= 11 && enableSmartphoneBar)
        {
            menuNeedsRefresh = true;
            invalidateOptionsMenu();
        }
    }

    /**
     * Delegates so subclasses can override the creation hook while keeping its order of steps.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        onCreateRenderScreen(savedInstanceState);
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

    /**
     * For the smartphone bar the menu resource is inflated into the platform menu, and
     * onPrepareOptionsMenu copies it into the popup bar through loadMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu theMenu)
    {
        boolean result;
        if (enableSmartphoneBar)
        {
            getMenuInflater().inflate(ResourceIds.menuId("sm_toolbar_menu"), theMenu);
            result = true;
        }
        else
        {
            result = super.onCreateOptionsMenu(theMenu);
        }
        return result;
    }

    /**
     * The order matters. Feature flags are read first, window features are requested before
     * setContentView because Android rejects them afterwards, and the views are then looked up and
     * wired. onNewIntent comes last, loading the first document once the bars exist.
     */
    protected void onCreateRenderScreen(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Read the feature flags from the intent
        premierMode = getIntent().getBooleanExtra("enablePremier", false);
        enableEditing = getIntent().getBooleanExtra("enableEditing", false);
        enableSmartphoneBar = getIntent().getBooleanExtra("enableSmartphoneBar", false);
        enableTabletBar = getIntent().getBooleanExtra("enableTabletBar", false);
        enableSettings = getIntent().getBooleanExtra("enableSettings", false);

        
        if (enableTabletBar)
        {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        
        if (getIntent().getBooleanExtra("enableWindowIcon", true))
        {
            requestWindowFeature(Window.FEATURE_LEFT_ICON);    
        }

        // Disk cache storage is set up before any document loads; onDestroyRenderScreen resets the
        // temporary storage.
        DiskCache.init(this, "qpdf", true);

        // Request window features before content view is set
        showSpinner = getIntent().getBooleanExtra("enableSpinner", true);
        if (showTitle)
        {
            requestWindowFeature(Window.FEATURE_PROGRESS);
        }
        if (showSpinner)
        {
            requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        }


        setContentView(ResourceIds.layoutId("cer_render"));

        renderView = (RenderView) findViewById(ResourceIds.viewId("cer_render_view"));

        // When the Samsung device library is present, remove the foreground
        // drawable of the frame layout that holds the render view.
        final String [] sharedLibNames
            = getPackageManager().getSystemSharedLibraryNames();
        // Scans the system shared libraries for one exact name. On a match the foreground drawable
        // of the FrameLayout two levels above the render view is removed. The loop stops after the
        // first match and does nothing when there is none.
        for (int index = 0, edex = sharedLibNames.length; index < edex; ++index)
        {
            final String sharedLibName = sharedLibNames[index];
            if (!sharedLibName.equalsIgnoreCase("com.samsung.device"))
            {
                continue;
            }
            final ViewParent renderViewParent = renderView.getParent();
            if (null != renderViewParent)
            {
                final ViewParent frameLayoutViewParent
                    = renderViewParent.getParent();
                if (null != frameLayoutViewParent
                    && frameLayoutViewParent instanceof FrameLayout)
                {
                    FrameLayout layout= (FrameLayout)frameLayoutViewParent;
                    layout.setForeground(null);
                }
            }
            break;
        }

        // The icon resource may only be set when the left-icon feature was requested above, so
        // both use the same extra and default.
        if (getIntent().getBooleanExtra("enableWindowIcon", true))
        {
            setFeatureDrawableResource(
                Window.FEATURE_LEFT_ICON,
                // Resource identifier for the drawable.
                ResourceIds.drawableId("qo_small")
            );    
        }

        // Setup the navigation bar
        if (enableEditing)
        {
            navigationBar = (NavigationBar) findViewById(ResourceIds.viewId("cer_nav_bar"));
            
            // the drawable can be different in smartphone or tablet resource ids so we add the smartphone id here
            Drawable ab_background = getResources().getDrawable(
                    ResourceIds.drawableId(
                            enableTabletBar ? 
                            "ged_actionbar_background" 
                            : "sm_toolbar_bg"));
            
            navigationBar.attach(renderView, ab_background);
            navigationBar.setVisibility(View.VISIBLE);
            navigationBar.setSettingsHolder(new RenderScreenHolder(this));
        }
        
        if (enableSmartphoneBar)
        {
            View parentView = 
                findViewById(ResourceIds.viewId("parentView"));
            // The popup bar anchors to parentView and reports taps through ToolbarListener, which
            // reaches the actions through dispatchMenuId.
            smartphoneBar = 
                new PopupToolbar(parentView, new ToolbarListener(this));
                        
            addMenuItems(smartphoneBar);
        
            // 0 means no color was supplied, so a fully transparent color cannot be selected
            // through this extra.
            int backgroundColor = getIntent().getIntExtra("actionBarBackgroundColor", 0);
            if (backgroundColor != 0)
            {
                if (smartphoneBar.rootView != null)
                {
                    smartphoneBar.rootView.setBackgroundColor(backgroundColor);
                }
            }

        }

        // Setup the action bar.
        if (enableTabletBar)
        {
            ViewGroup parent = (ViewGroup)findViewById(ResourceIds.viewId("parentView"));
            final LayoutInflater toolboxInflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching and then added at index 0, so the bar comes first among
            // the parent's children. The render view's layout rule keeps it below the
            // static_action_bar view.
            actionBar = (QOStaticActionBar) toolboxInflator.inflate(ResourceIds.layoutId("ged_actionbar_layout"), parent, false);
            
            ((RelativeLayout.LayoutParams) renderView.getLayoutParams()).addRule(RelativeLayout.BELOW, ResourceIds.viewId("static_action_bar"));   

            parent.addView(actionBar, 0);
            
            actionBar.setAnchorView(parent);
        
            // The menu items must be inflated before addMenuItems can set their visibility, and
            // buildTracks runs after all configuration so the layout uses the final item set.
            PathOps.inflateActionBar(this, actionBar, ResourceIds.menuId("ged_actionbar_menu"));
            
  
            // Configure actionBar
            addMenuItems(actionBar);
            
            // SET Titlebar Icons
            actionBar.setTitleIcon(ResourceIds.drawableId("ged_info_pdf_icon"));
            
            actionBar.setBarBackground(ResourceIds.drawableId("ged_actionbar_background"));
            actionBar.setPopupBackground(ResourceIds.drawableId("ged_actionbar_dd_quickpdf_background"));
            actionBar.setPopupFactory(new ToolboxLayout(
                                                ResourceIds.layoutId("ged_actionbar_dd_layout"), 
                                                ResourceIds.layoutId("ged_actionbar_dd_item_layout"), 
                                                ResourceIds.drawableId("ged_actionbar_devider"), 
                                                ResourceIds.layoutId("sm_toolbar_custom_view"),
                                                ResourceIds.drawableId("ged_actionbar_dd_quickpdf_arrow")
                                                ));
            
            // SET lormelio Icon
            actionBar.setLeftIcon(ResourceIds.drawableId("ged_actionbar_qo_logo_hd"));
            actionBar.setLeftIconEnabled(true);
            
            actionBar.addActionBarListener(new ActionBarListener(this));
            actionBar.setActionListener(new ActionBarMenuListener(this));
            
            int backgroundColor = getIntent().getIntExtra("actionBarBackgroundColor", 0);
            if (backgroundColor != 0)
            {
                actionBar.setBackgroundColor(backgroundColor);
            }
            
            actionBar.buildTracks();
            // add extra custom views to tablet actionbar.
            FindBar findBar = (FindBar)findViewById(ResourceIds.viewId("cer_findbar"));
            findBar.setBackgroundResource(ResourceIds.drawableId("ged_actionbar_background"));
            findBar.getCloseButton().setVisibility(View.GONE);
            
            findBar.getPrevButton().setBackgroundResource(ResourceIds.drawableId("ged_actionbar_item_background"));
            findBar.getPrevButton().setImageResource(ResourceIds.drawableId("ged_actionbar_search_prev_icon"));
            findBar.getNextButton().setBackgroundResource(ResourceIds.drawableId("ged_actionbar_item_background"));
            findBar.getNextButton().setImageResource(ResourceIds.drawableId("ged_actionbar_search_next_icon"));
        }
        
        // Added navigation text view.
        TextView txView = (TextView) this.findViewById(ResourceIds.viewId("cer_page_num"));
        renderView.setPageNumberView(txView);
        
        // Attach findbar to renderView.
        int findBarId = ResourceIds.viewId("cer_findbar");
        if (findBarId != -1)
        {
            renderView.setFindBar((FindBar) findViewById(findBarId));
        }
                
        // Attach toolbar to renderView.
        int toolBarId = -1;
        // The tool bar is attached only on screens that EditMode does not count as large.
        if (!EditMode.isLargeScreen(getResources()))
        {
            toolBarId = ResourceIds.viewId("cer_toolbar");
        }
        if (toolBarId != -1)
        {
            renderView.setToolBar((ToolBar) findViewById(toolBarId));
        }

        // Records the starting locale so the first configuration change can tell whether the
        // language really changed.
        currentLocale = getResources().getConfiguration().locale;
        Log.d("PdfViewer", "initializing currentLocale: %s" + currentLocale.toString());
        // No document is loaded yet, so onNewIntent goes straight to loadIntent with doNotify
        // false.
        onNewIntent(getIntent());
    }

    @Override
    public void onDestroy()
    {
        onDestroyRenderScreen();
    }

    /**
     * Temporary storage is reset after super.onDestroy, which removes copies made while documents
     * were opened or sent.
     */
    protected void onDestroyRenderScreen()
    {
        super.onDestroy();
        DiskCache.resetTempStorage();
    }
    
    /**
     * The tablet bar gets the key first, so it can take keys such as menu navigation, and the
     * activity default runs only when the bar does not consume the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled= false;
        if (null != actionBar)
        {
            if (actionBar.onKeyDown(keyCode, event))
            {
                handled= true;
            }
        }
        if (!handled)
        {
            handled= super.onKeyDown(keyCode, event);
        }
        return handled;
    }
    
    /**
     * Precedence for a loaded document: Back closes toolbar layers or is passed to the render
     * view, then a playing audio clip is cancelled, then a running search gets the key, then edit
     * mode, then the premier shortcuts. Every path that does not return early ends in
     * super.onKeyUp.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Starts as true so a Back that only closes the smartphone bar or its sub toolbar counts
        // as handled.
        boolean handled= true;
        DocumentState docstate= renderView.getDocumentState();
        if (docstate != null && docstate.loaded)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                // Back first closes the sub toolbar, then the bar itself, and only then reaches
                // the render view.
                if (smartphoneBar != null && smartphoneBar.shown)
                {
                    if (smartphoneBar.isSubToolbarShowing())
                    {
                        smartphoneBar.hideSubToolbar();
                    }
                    else 
                    {
                        smartphoneBar.dismiss2();
                    }
                }
                else 
                {
                    handled = renderView.onBackPressedHandled();
                }
                return handled;
            }
            // Any key that stops audio is consumed and does nothing else.
            if (renderView.cancelAudio(false))
            {
                // Cancel audio if it is playing
                return handled;
            }
            if (renderView.getSearchState().searchRunning)
            {
                // Send key events to FindBar instead of to the part handlers
                return super.onKeyUp(keyCode, event);
            }
            if (renderView.editMode.isActive())
            {
                handled = renderView.onKeyUp(keyCode, event);
                if (!handled)
                {
                    handled = super.onKeyUp(keyCode, event);
                }
                return handled;
            }
            // In premier mode any key except D-pad center clears the text selection. The letter
            // shortcuts work only while the find bar is hidden, so typing a search does not
            // trigger them.
            if (premierMode)
            {
                if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER)
                {
                    renderView.clearSelection(true);    
                }

                FindBar findbar= renderView.getFindBar();
                if (findbar == null || findbar.getVisibility() != View.VISIBLE)
                {
                    switch (keyCode)
                    {
                    case KeyEvent.KEYCODE_B:
                        runMenuAction(9);
                        break;
                    case KeyEvent.KEYCODE_F:
                    case KeyEvent.KEYCODE_SEARCH:
                        runMenuAction(10);
                        break;
                    // Go-to-page has no use in a one-page document, matching the options menu,
                    // which leaves the item out in that case.
                    case KeyEvent.KEYCODE_G:
                        if (renderView.getPageCount() > 1)
                        {
                            runMenuAction(8);
                        }
                        break;
                    case KeyEvent.KEYCODE_I:
                        renderView.zoomIn();
                        break;
                    case KeyEvent.KEYCODE_O:
                        renderView.zoomOut();
                        break;
                    case KeyEvent.KEYCODE_N:
                        {
                            int pageCount= renderView.getPageCount();
                            int currentPage= renderView.getCurrentPage();
                            // Pages are 1-based: on page 5 of 5, N does nothing, and on page 1, P
                            // does nothing.
                            if (currentPage < pageCount)
                            {
                                renderView.goToPage(currentPage+1, null, true, false, true);
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_P:
                        {
                            int currentPage= renderView.getCurrentPage();
                            if (currentPage > 1)
                            {
                                renderView.goToPage(currentPage-1, null, true, false, true);
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_R:
                        renderView.setViewMode(!renderView.isFixedLayout());
                        break;
                    // W leaves fixed layout if needed and then applies zoom level 0, the value the
                    // fit-page menu action uses.
                    case KeyEvent.KEYCODE_W:
                        if (renderView.isFixedLayout())
                        {
                            renderView.setViewMode(false);
                        }
                        renderView.setZoomLevel(0);
                        break;
                    default:
                        break;
                    }
                }
            }
        }
        // Premier shortcuts also fall through to the default handling.
        handled= super.onKeyUp(keyCode, event);
        return handled;
    }

    /**
     * A loaded document has to be closed before the new intent loads. requestClose receives an
     * IntentCallback; when it returns false the close is deferred, and a copy carrying only the
     * action and data is kept in pendingIntent, so extras such as password or documentName do not
     * reach the later load.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        boolean rerender= false;
        boolean didclose= false;
        boolean canclose= 
            renderView.getDocumentState() != null
            && renderView.getDocumentState().loaded;
        if (canclose)
        {
            didclose= true;
            // The find bar is hidden and its search cancelled before closing, so no search keeps
            // running over the document being replaced.
            hideFindBar();
            if (!renderView.requestClose(false, new IntentCallback(this, intent)))
            {
                pendingIntent = new Intent(intent.getAction(), intent.getData());
            }
            else
            {
                rerender= true;
            }
        }
        else
        {
            rerender= true;
        }
        
        // Loads at once when nothing was open or the close succeeded. doNotify is true only in the
        // second case.
        if (rerender)
        {
            loadIntent(intent, didclose);
        }
    }

    /**
     * Option item ids are the action numbers themselves, so they go straight to runMenuAction. The
     * selection is always reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        runMenuAction(item.getItemId());
        return true;
    }

    @Override
    public void onPause()
    {
        onPauseRenderScreen();
    }
    
    /**
     * Audio is stopped before super.onPause so it does not keep playing while the activity is in
     * the background.
     */
    protected void onPauseRenderScreen()
    {
    		// Stop playing audio
    		if (null != renderView)
    		{
    			renderView.stopAudio();
    		}
    		
    		super.onPause();
    }

    /**
     * In smartphone mode the method returns false, so the platform menu never appears and the
     * popup bar is shown instead. Pressing Menu while the bar is shown dismisses it. Tablet mode
     * also returns false. Otherwise a generic menu is rebuilt from scratch on every call.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu theMenu)
    {
        boolean result = false;
        // Dismiss selection (to avoid keeping selected during preparing menu)
        renderView.clearSelection(true);

        Log.d("PdfViewer", "in onPrepareOptionsMenu");
        // Create smartphone bar / overflow menu
        if (enableSmartphoneBar)
        {
            // recreatingMenu distinguishes opening the bar from closing it, so one Menu key press
            // toggles the bar unless a configuration change asked for a rebuild.
            boolean recreatingMenu= true;
            if (smartphoneBar != null && smartphoneBar.shown)
            {
                // Toggle the smartphone bar if it is showing.
                if (smartphoneBar.isSubToolbarShowing())
                {
                    Log.d("PdfViewer", "onPrepareOptionsMenu, dismissing vertical toolbox");
                    smartphoneBar.hideSubToolbar();
                }
                Log.d("PdfViewer", "onPrepareOptionsMenu, dismissing smartphone bar");
                smartphoneBar.dismiss2();
                recreatingMenu = false;
            }

            // Hide the find bar if it is open
            hideFindBar();
            
            if (recreatingMenu || menuNeedsRefresh)
            {
                menuNeedsRefresh = false;
                Log.d("PdfViewer", "onPrepareOptionsMenu, resetting smartphone bar menus");
                // Before API 11 the platform menu is not invalidated, so it is cleared and
                // inflated again here so loadMenu reads the current resource.
                if (android.os.Build 
                    .VERSION.SDK_INT < 11)
                {
                    Log.d("PdfViewer", "onPrepareOptionsMenu, calling onCreateOptionsMenu");
                     theMenu.clear();
                     onCreateOptionsMenu(theMenu);
                }
                // Recreate the menu
                smartphoneBar.clearItemViews();
                smartphoneBar.clear();
                smartphoneBar.loadMenu(theMenu);
                addMenuItems(smartphoneBar);
                
                // Update fixedlayout / reading view menu items
           		updateViewModeItems();            
                
                // Show the smartphone bar
                smartphoneBar.showPopup();
            }

        }
        else
        // Create generic overflow menu
        if (!enableTabletBar)
        {
            // Reset menu
            theMenu.clear();
            
            // Cancel audio if it is playing
            if (renderView.cancelAudio(false))
            {
                return true;
            }

            DocumentActions actions = new DocumentActions(this);

            Uri fileUri = getIntent().getData();

            // Get number of items in the menu for initial screen
            int nitems = 1;

            MenuItem item = null;
            // Allow disable for internal client use
            if (enableSettings)
            {
                item = theMenu.add(0, 40, nitems++, ResourceIds.stringId("cer_menu_settings"));
                item.setIcon(ResourceIds.drawableId("cer_ic_menu_settings"));
            }
            actions.isOpenSupported(fileUri);
            item = theMenu.add(0, 1, nitems++, ResourceIds.stringId("cer_menu_open"));
            item.setIcon(ResourceIds.drawableId("cer_ic_menu_open"));
            
            if (actions.isSaveSupported(fileUri))
            {
                item = theMenu.add(0, 2, nitems++, ResourceIds.stringId("cer_menu_save"));
                item.setIcon(ResourceIds.drawableId("cer_ic_menu_save"));
            }

            actions.isPrintSupported(fileUri);

            // Premier mode shows one of the two view-mode items, chosen by isFixedLayout; other
            // modes get the fit-page and fit-width zoom items.
            if (premierMode)
            {
                if (renderView.isFixedLayout())
                {
                    item = theMenu.add(0, 5, nitems++, ResourceIds.stringId("cer_menu_page_view"));
                    item.setIcon(ResourceIds.drawableId("cer_ic_menu_page_view"));

                }
                else
                {
                    item = theMenu.add(0, 4, nitems++, ResourceIds.stringId("cer_menu_reading_view"));
                    item.setIcon(ResourceIds.drawableId("cer_ic_menu_reading_view"));
                }
            }
            else
            {
                item = theMenu.add(0, 6, nitems++, ResourceIds.stringId("cer_menu_fit_page"));
                item.setIcon(ResourceIds.drawableId("cer_ic_menu_fit_page"));
                
                item = theMenu.add(0, 7, nitems++, ResourceIds.stringId("cer_menu_fit_width"));
                item.setIcon(ResourceIds.drawableId("cer_ic_menu_fit_width"));
            }

            if (renderView.getPageCount() > 1)
            {
                item = theMenu.add(0, 8, nitems++, ResourceIds.stringId("cer_menu_go_to_page"));
                item.setIcon(ResourceIds.drawableId("cer_ic_menu_go_to_page"));
            }


            // Additional menu options for premier mode
            if (premierMode)
            {
                item = theMenu.add(0, 9, nitems++, ResourceIds.stringId("cer_menu_bookmarks"));
                item.setIcon(ResourceIds.drawableId("cer_ic_menu_bookmarks"));

                if (renderView.getFindBar() != null)
                {
                    item = theMenu.add(0, 10, nitems++, ResourceIds.stringId("cer_menu_find"));
                    item.setIcon(ResourceIds.drawableId("cer_ic_menu_find"));
                }

                // The rotate submenu exists only outside fixed layout, and its entries carry
                // action ids 13 and 14.
                if (!renderView.isFixedLayout())
                {
                    SubMenu rotateMenu = theMenu.addSubMenu(0, 12, nitems++, ResourceIds.stringId("cer_menu_rotate"));
                    rotateMenu.setIcon(ResourceIds.drawableId("cer_ic_menu_rotate"));
                    rotateMenu.add(0, 13, nitems++, ResourceIds.stringId("cer_menu_rotate_left"));
                    rotateMenu.add(0, 14, nitems++, ResourceIds.stringId("cer_menu_rotate_right"));
                }
            }

            // Send, Properties, About and Help are always added; Send is the only one of them
            // without an icon.
            actions.isEmailSupported(fileUri);
            item = theMenu.add(0, 3, nitems++, ResourceIds.stringId("cer_menu_send"));

            actions.isRemoteOnly(fileUri);
            item = theMenu.add(0, 16, nitems++, ResourceIds.stringId("cer_menu_properties"));
            item.setIcon(ResourceIds.drawableId("cer_ic_menu_properties"));

            item = theMenu.add(0, 19, nitems++, ResourceIds.stringId("cer_menu_about"));
            item.setIcon(ResourceIds.drawableId("cer_ic_menu_about"));

            actions.isEditSupported(fileUri);
            item = theMenu.add(0, 26, nitems++, ResourceIds.stringId("cer_menu_help"));
            item.setIcon(ResourceIds.drawableId("cer_ic_menu_help"));

            result = true;
        }

        return result;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

	@Override
	public void onStop()
	{
		super.onStop();
	}

    /**
     * With a tablet bar the title goes to the bar. Otherwise the window title gets two leading
     * spaces of padding.
     */
    @Override
    public void setTitle(CharSequence title)
    {
        if (actionBar != null)
        {
            actionBar.setTitle(title);
        }
        else
        {
            super.setTitle("  " + title);
        }
    }

    /**
     * Dispatcher for every menu, toolbar and key action. The document state is read once at the
     * start, and several cases dereference it and its renderer without a null check, so they need
     * a document state to be present.
     */
    private void runMenuAction(int menuId)
    {
        int pos = 0;
        final DocumentState docstate= renderView.getDocumentState();
        final DocumentActions actions = new DocumentActions(this);

        // Send is handled before the switch. When the page tracker reports unsaved changes, a
        // dialog offers to save first through SaveBeforeSendListener; otherwise the current intent
        // Uri is shared.
        if (menuId == 3)
        {
            if (docstate.renderer.pageTracker.isDirty())
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(ResourceIds.stringId("cer_misc_save_before_send"));
                builder.setPositiveButton(ResourceIds.stringId("cer_menu_save"), new SaveBeforeSendListener(this));
                builder.setNegativeButton(ResourceIds.stringId("cer_misc_cancel"), null);
                builder.show();
            }
            else
       		{
            	actions.share(getIntent().getData());
            }            		
        }
        else
        switch (menuId)
        {
            case 1: // open
            	DocumentActions.showOpenDialog(this);
            	break;

            // Save writes annotations; save-as (47) goes through saveDocumentAs instead.
            case 2: // save
            	renderView.saveAnnotations();
            	break;

            case 3: // send
            {
            	Uri fileUri= Uri.fromFile(new File(docstate.path));
                if (docstate.tempFile != null) {
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) 
                    {
                    	try 
                    	{
                    		// Make a copy of the file in cache dir
							File file = copyUriToCache(fileUri, docstate.displayName);
                            renderView.saveAs(file.getPath());
                            fileUri = Uri.fromFile(file);                            
						} catch (Exception e) {
	                        DialogFactory.showMessage(this, ResourceIds.stringId("cer_err_operation_failed"), false);
	                        fileUri = null;
						}
                    }
                    else
                    {
                    	DialogFactory.showMessage(this, ResourceIds.stringId("cer_err_send_storage"), false);
                        fileUri = null;
                    }
                }
                else if (docstate.renderer.pageTracker.isDirty())
                {
                    DialogFactory.showMessage(this, ResourceIds.stringId("cer_save_to_continue"), false);
                    fileUri = null;
                }

                if (fileUri != null) 
                {
                    String subject= PathOps.formatString(this, "cer_misc_emailing", "%1", docstate.displayName);
                    Intent intent= new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    intent.setType("application/pdf");
                    startActivity(Intent.createChooser(intent, null));
                }
                break;
            }

            case 4: // reading view
        		renderView.setViewMode(true);
                break;

            case 5: // page view
        		renderView.setViewMode(false);
        		break;
                
            // Zoom level 0 fits the whole page and 1 fits the width; the same setZoomLevel call
            // takes the larger values below.
            case 6: // fit page
        		renderView.setZoomLevel(0);
        		break;
        		
            case 7: // fit width
        		renderView.setZoomLevel(1);
        		break;

            case 8: // go to page
            	DocumentActions.showGotoDialog(this);
            	break;

            // The renderer is handed to BookmarksScreen through a static setter before the
            // activity starts. The result returns with request 10001 and may carry a cookie, a
            // link or a page.
            case 9: // bookmarks
                if (docstate == null || !docstate.loaded)
                {
                    PathOps.showDocumentNotLoaded(this);
                }
                else
                {
                    BookmarksScreen.setDocument(docstate.renderer);
                    Intent intent= new Intent(this, BookmarksScreen.class);
                    intent.setAction(Intent.ACTION_PICK);
                    if (cookie != null)
                    {
                        intent.putExtra("cookie", cookie);
                    }
                    intent.putExtra("supportsTabletBar", enableTabletBar);
                    intent.putExtra("docTitle", renderView.getDocumentState().displayName);
                    startActivityForResult(intent, 10001);
                }
                break;

            // Shows the search field. A shown smartphone bar is dismissed, and FindDismissListener
            // is registered as the find bar's close callback.
            case 10: // find
            	renderView.getFindBar().setSearchVisible(true);

                // Dismiss the smartphone bar
                if (enableSmartphoneBar)
                {
                    if (smartphoneBar != null && smartphoneBar.shown)
                    {
                        
                        smartphoneBar.dismiss2();
                        renderView.getFindBar().
                            setCloseCallback(new FindDismissListener(this));
                    }
                }
            	break;

            case 11: // select text
            {
            	// In editing mode selection starts without the renderer's own isSelectable check;
            	// otherwise a document that forbids copying gets a security message.
            	if (docstate.selectable)
            	{
                    if (enableEditing)
                        renderView.startSelection();
                    else if (docstate.renderer.isSelectable())
                        renderView.startSelection();
                    else
                        DialogFactory.showMessage(this, ResourceIds.stringId("cer_security_copy"), false);
                }
                else
                {
                    PathOps.showDocumentNotLoaded(this);
                }
                break;
            }

            // Rotation is given in degrees, negative for counter-clockwise.
            case 13: // rotate left
    			renderView.rotate(-90);
                break;

            case 14: // rotate right
                renderView.rotate(90);
                break;

            case 15: // rotate 180
                renderView.rotate(180);
                break;

            case 16: // properties
                if (docstate == null || !docstate.loaded)
                {
                    PathOps.showDocumentNotLoaded(this);
                }
                else
                {
                    Uri fileUri;
                    // The temporary copy is preferred when one exists, so a document opened from
                    // content is described by its local file. Subject and Author values that are
                    // not Strings are replaced by empty strings before the casts below.
                    if (docstate.tempFile != null)
                    {
                        fileUri = Uri.fromFile(docstate.tempFile);
                    } else {
                        fileUri= getIntent().getData();
                    }
                    Object subject = docstate.renderer.getDictionaryValue("Subject");
                    if(!(subject instanceof String)) subject = "";
                    Object author = docstate.renderer.getDictionaryValue("Author");
                    if(!(author instanceof String)) author = "";

                    actions.processDocument(fileUri, docstate.displayName,
                                                 (String) subject, (String) author);
                }
                break;

            case 18: // updates
                new DocumentActions(this);
           		DocumentActions.showUpdateDialog();
            	break;

            case 19: // about
                new DocumentActions(this);
            	DocumentActions.showAbout();
            	break;
            
            case 26: // help
            	actions.showHelp();
            	break;

        	// Actions 27–38 pass their values to setZoomLevel unchanged. Action 27 passes 1, the
        	// same value as fit width.
        	case 27:
            	renderView.setZoomLevel(1);
            	break;

        	case 28:
            	renderView.setZoomLevel(2500);
            	break;
            	
        	case 29:
            	renderView.setZoomLevel(5000);
            	break;

        	case 30:
            	renderView.setZoomLevel(6600);
            	break;

        	case 31:
            	renderView.setZoomLevel(7500);
            	break;

        	case 32:
            	renderView.setZoomLevel(9000);
            	break;

        	case 33:
            	renderView.setZoomLevel(10000);
            	break;

        	case 34:
            	renderView.setZoomLevel(12500);
            	break;

        	case 35:
            	renderView.setZoomLevel(15000);
            	break;

        	case 36:
            	renderView.setZoomLevel(20000);
            	break;

        	case 37:
            	renderView.setZoomLevel(30000);
            	break;

        	case 38:
            	renderView.setZoomLevel(40000);
            	break;

            case 40: // settings
            {
                if (docstate != null && docstate.loaded)
                {
                    // The settings menu is built each time it opens. Each color item is checked
                    // when the renderer's renderConfig.index equals its Color constant. The item
                    // ids are the numbers this method handles as 41–43 and 49.
                    actions.showMenu(new RunnableMenu()
                    {
                        public void createMenu(Menu menu)
                        {
                            menu.clear();
                            
                            // Add menu options
                            int nitems = 1;
                            
                            // Night mode settings menu
                            MenuItem item = menu.add(0, 41, nitems++, ResourceIds.stringId("cer_misc_none"));
                            item.setCheckable(true);
                            item.setChecked(docstate.renderer.renderConfig.index == Color.WHITE);
                            
                            item = menu.add(0, 42, nitems++, ResourceIds.stringId("cer_misc_negative"));
                            item.setCheckable(true);
                            item.setChecked(docstate.renderer.renderConfig.index == Color.BLACK);
                            
                            item = menu.add(0, 43, nitems++, ResourceIds.stringId("cer_misc_positive"));
                            item.setCheckable(true);
                            item.setChecked(docstate.renderer.renderConfig.index == Color.CYAN);
                            
                            item = menu.add(0, 49, nitems++, ResourceIds.stringId("cer_misc_night_mode"));
                            item.setCheckable(false);
                        }
                    });
                }
                break;
            }

            case 41: // original colors
            case 42: // negative colors
            case 43: // positive colors
                if (docstate != null && docstate.loaded)
                {                    
                    final String bgColors[] = getResources().
                        getStringArray(ResourceIds.arrayId("night_mode_bg_colors"));
                    final String fgColors[] = getResources().
                        getStringArray(ResourceIds.arrayId("night_mode_text_colors"));
                    // 41, 42 and 43 select entries 0, 1 and 2 of the background and text color
                    // arrays.
                    if (menuId==41) pos = 0;
                    else if (menuId==42) pos = 1;
                    else pos = 2;
                    
                    // Skip the '#' and the alpha digits; the colors are made opaque
                    int bgColor = Integer.valueOf(bgColors[pos].substring(3), 16).intValue() | 0xff000000;
                    int fgColor = Integer.valueOf(fgColors[pos].substring(3), 16).intValue() | 0xff000000;
                    ColorScheme theme = new ColorScheme(bgColor, fgColor);
                    // The settings are marked dirty so the new scheme is treated as changed; the
                    // view is then redrawn from any thread through postInvalidate.
                    docstate.settings.setDirty(true);
                    docstate.renderer.setRenderConfig(theme);
                    renderView.postInvalidate();
                }
                break;

            // Printing is offered only when the renderer reports the document as printable;
            // otherwise a security message is shown.
            case 45: // print
            	if (docstate.renderer.isPrintable())
            	{
            		PathOps.printFile(this, docstate.path, docstate.displayName);
            	}
            	else
            	{
            		DialogFactory.showMessage(this, ResourceIds.stringId("cer_security_print"), false);
            	}
            	break;

            case 47: // save as
            	renderView.saveDocumentAs(true, 0);
            	break;

            // Starts the engine's voice data check; the result arrives as request 10002 in
            // onActivityResultRenderScreen.
            case 48: // text to speech
            {
            	Intent intent= new Intent();
				intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            	startActivityForResult(intent, 10002);
                break;
            }

            case 49: // night mode
                if (docstate != null && docstate.loaded)
                {
                    ColorScheme theme;
                    // Toggle: when the index equals white, the black background and white text
                    // scheme is applied; any other index applies the white background and black
                    // text scheme.
                    if (docstate.renderer.renderConfig.index == Color.WHITE)
                    {
                        theme = new ColorScheme(Color.BLACK, Color.WHITE);
                    }
                    else
                    {
                        theme = new ColorScheme(Color.WHITE, Color.BLACK);
                    }
                    docstate.settings.setDirty(true);
                    docstate.renderer.setRenderConfig(theme);
                    renderView.postInvalidate();
                }
                break;

            case 50: // comments
            	// Like bookmarks, the renderer and view are passed to CommentsScreen statically
            	// before it starts. No result is expected.
            	CommentsScreen.setDocumentAndView(renderView.getDocumentState().renderer, renderView);
                Intent intentComments = new Intent(this, CommentsScreen.class);
                intentComments.putExtra("supportsTabletBar", enableTabletBar);
                intentComments.putExtra("docTitle", renderView.getDocumentState().displayName);
                startActivity(intentComments);
                break;

        	case 51: // select all
            	renderView.selectAll();
            	break;

            case 52: // sticky note
            case 53: // rectangle
            case 54: // oval
            case 55: // line
            case 56: // arrow
            case 57: // freehand
            case 58: // text box
                if (!docstate.renderer.isPrintRestricted())
                {
                    DialogFactory.showMessage(this, ResourceIds.stringId("cer_security_comments"), false);
                }
                else if (docstate.locked)
                {
                    DialogFactory.showMessage(this, ResourceIds.stringId("cer_err_create_page_comment"), false);
                }
                else
                {
    	            if (menuId == 52)
                        renderView.setEditMode(1);
    	            else if (menuId == 53)
                        renderView.setEditMode(3);
    	            else if (menuId == 54)
                        renderView.setEditMode(4);
    	            else if (menuId == 55)
    	                renderView.setEditMode(5);
    	            else if (menuId == 56)
    	                renderView.setEditMode(6);
    	            else if (menuId == 57)
    	                renderView.setEditMode(2);
    	            else if (menuId == 58)
    	                renderView.setEditMode(7);
                }
                break;

            // Pins the current intent Uri; the tablet bar offers this item only for local files.
            case 59: // add to favorites
                actions.pinToHomeScreen(getIntent().getData());
                break;

            default:
                break;
        }
    }

    /**
     * @param data the data to save
     * @param send true to switch to the saved file after saving
     */
    private void handleSavedResult(final Intent data, final boolean send)
    {
        final int returnCode = data.getIntExtra("com.lormelio.mx.cookie", 0);
        Uri saveUri = data.getData();
        String name = saveUri.getLastPathSegment();

        // Any intent deferred by onNewIntent is loaded here, after the save that blocked it has
        // finished, and then cleared so it loads only once.
        if (returnCode==1)
        {
            // Reopen the original document
            openDocument(documentUri, false);
            
            // Load the pending intent if there is one
            if (pendingIntent != null)
            {
                renderView.closeDocument(false);

                loadIntent(pendingIntent, true);
                pendingIntent= null;
            }
            else
            {
                renderView.closeDocument(true);
            }
        }
        else
        {
            Uri savedUri = data.getData();
            String path = savedUri.getPath();
            renderView.setDocumentPath(path);
            // send is true for request 6. The saved Uri replaces the intent data, so the menu
            // support checks and later shares refer to the new file, and addMenuItems runs again
            // for whichever bars exist.
            if (send)
            {
                getIntent().setData(savedUri);
                name = data.getStringExtra("com.lormelio.mx.saveAsName");
                renderView.setDocumentUri(savedUri, name, path);

                // Recreate the menu
                if (enableSmartphoneBar)
                {
                    addMenuItems(smartphoneBar);
                }
                if (enableTabletBar)
                {
                    addMenuItems(actionBar);
                }
            }

            // Code 2 shares the freshly saved Uri rather than the document that was open before.
            if (returnCode==2)
            {
                final DocumentActions actions = new DocumentActions(this);
                actions.share(savedUri);
            }

            // Open new content of the document
            if (send)
            {
                // documentUri is updated only when the saved file becomes the current document;
                // otherwise the previous document is reopened from its own Uri.
                documentUri = data.getData();
            }
            openDocument(documentUri, false);
        }
        // name is the saveAsName extra when send is set and otherwise the last path segment of the
        // saved Uri.
        Toast.makeText(this, getString(ResourceIds.stringId("file_saved_to"), name), Toast.LENGTH_LONG).show();
    }

    /**
     * Hides the find bar if it is visible and clears the search.
     */
    private void hideFindBar()
    {
        FindBar findBar= renderView.getFindBar();
        if (findBar != null && findBar.getVisibility() == View.VISIBLE)
        {
            findBar.setSearchVisible(false);
            renderView.getSearchState().cancelSearch();
        }
    }
}
