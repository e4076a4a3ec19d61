/*
 * Shows one PDF document at a time, all of it held in a DocumentState. A DocumentLoadThread opens
 * the file and its results come back to onRenderMessage, which builds a PageRenderThread layout
 * once the view has a size. Scrolling, zooming, rotation and page changes all go through that
 * layout and the visible rectangle in currentRect, while pageToView maps between page units and
 * view pixels for drawing comments, find marks and selections. Touches go to the text selection
 * first, then to the active comment tool, then to the gesture detector. Comments are written back
 * by appending an incremental update to the file, and closeDocument releases the layout, the file
 * and any temporary copy.
 */
package com.qo.android.am.pdflib.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.qo.android.am.pdflib.pdf.AnnotObjWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Vector;

import unnamed.AnnotationActionHandler;
import unnamed.Annotation;
import unnamed.AnnotationCache;
import unnamed.AnnotationMenuListener;
import unnamed.BorderStyle2;
import unnamed.ColorPickerDialog;
import unnamed.ColorScheme;
import unnamed.ContentPainter;
import unnamed.DialogFactory;
import unnamed.DocumentActions;
import unnamed.DocumentLoadThread;
import unnamed.DocumentRenderer;
import unnamed.DocumentState;
import unnamed.DrawTool;
import unnamed.FileProgress;
import unnamed.FlingRunnable;
import unnamed.FreehandTool;
import unnamed.GotoAction;
import unnamed.IntPoint;
import unnamed.LineMessageAction;
import unnamed.LineWidthClickListener;
import unnamed.MenuActionListener;
import unnamed.MiscLineMessageTask;
import unnamed.NoteDialog;
import unnamed.OvalShapeAction;
import unnamed.PageAdvancer;
import unnamed.PageContent;
import unnamed.PageDimension;
import unnamed.PageRenderThread;
import unnamed.PasswordDialog;
import unnamed.PathOps;
import unnamed.PdfAction;
import unnamed.PdfTextSearch;
import unnamed.Point6;
import unnamed.PopupDismissListener;
import unnamed.RectangleActionListener;
import unnamed.Rect3;
import unnamed.RemoveActionClickListener;
import unnamed.RenderGestureListener;
import unnamed.RenderMessageHandler;
import unnamed.RenderViewDismissListener;
import unnamed.RenderViewHideHandler;
import unnamed.RenderViewNoteCallback;
import unnamed.RenderViewPageHandler;
import unnamed.ResourceIds;
import unnamed.SettingChangeListener;
import unnamed.TextBoxCommand;
import unnamed.TextRange;
import unnamed.Token;
import unnamed.TreeNode;
import unnamed.UriAction;

/**
 * The page view of the PDF viewer: opens a document on a worker thread, lays its pages out one
 * under the other (or its text to the view's width in the reading view), shows them as the engine
 * renders them, and takes scrolls, flings, zooms, taps on links, text selection, find marks and the
 * comment tools.
 */
public class RenderView extends View
{
    /** Dots per inch the pages' display lists are made at (the layout's reference scale). */
    private static final int PAGE_DPI = 300;

    /**
     * Static, so it is shared by every RenderView. scheduleSnap sets it, resetScrollFlag and
     * clearTouchState clear it, and a cleared flag turns a posted snap into a no-op.
     */
    private static boolean snapPending;

    /**
     * Null whenever no document is open; nearly every method checks this first, and closeDocument
     * sets it to null before releasing anything.
     */
    private DocumentState document;
    /** What a touch on the page does: idle, the freehand pen, or a selected comment's handles. */
    public DrawTool editMode;
    private FindBar findBar;
    private ToolBar toolBar;
    private TextView pageLabel;
    private PdfTextSearch searchState;
    private FlingRunnable scroller;
    private GestureDetector gestureDetector;
    /**
     * Messages with what 0 that carry a MotionEvent run onLongPress on the main thread;
     * clearTouchState removes any that are still pending.
     */
    private Handler pressHandler;
    private RenderViewHideHandler labelHider;
    private PopupWindow popup;
    private Thread loadThread;
    /**
     * Whether the activity's title-bar progress indicator follows loading.
     */
    private boolean showSpinner;

    /**
     * -1 means no link is pressed; it is set and read through the static accessors and reset after
     * a link is followed.
     */
    private int pressedIndex = -1;
    /**
     * The page under the last touch checked for a link, even when no link was there;
     * restorePressedIndex reads links from this page.
     */
    private int pressedPage;
    private boolean pressed;
    /**
     * Content coordinates (scroll offset plus view point) of the last ACTION_DOWN.
     */
    private final IntPoint lastTouch = new IntPoint();

    /** The find match shown, as rectangles in page units, and its page. */
    private Token searchMark;
    private int searchMarkPage;
    /** Text selection: 0 none, 1 the next drag selects, 2 text is selected. */
    private int selectionState;
    /**
     * The page point where the selecting drag began; null between drags.
     */
    private Point selectionStart;
    private TextRange selection;
    private int selectionPage;

    public RenderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The idle DrawTool; leaving any tool puts a fresh one back, so editMode is never null.
        editMode = new DrawTool(this);
        scroller = new FlingRunnable(this);
        gestureDetector = new GestureDetector(context, new RenderGestureListener(this));
        labelHider = new RenderViewHideHandler(this, (byte) 0);
        // Bound to the main looper, so long presses run on the UI thread whichever thread queued
        // them.
        pressHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                if (msg.what == 0 && msg.obj instanceof MotionEvent)
                {
                    onLongPress((MotionEvent) msg.obj);
                }
            }
        };
        searchState = new PdfTextSearch(this);
        // Focus lets key events such as DEL reach onKeyUp.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    // ---- the document ----

    public final DocumentState getDocumentState()
    {
        return document;
    }

    /**
     * Opens a document: url is the file to read, name its title, tmpFile the copy of a content Uri
     * (deleted on close). flags set the page layout (0x20000 pages one under the other, 1 one page
     * tall text boxes). The file is read on a worker thread; its outcome comes back through the
     * message handler.
     */
    public final void loadDocument(Uri uri, String name, String url, String password, File tmpFile, int flags,
            boolean showSpinner, boolean showTitle, boolean nightMode, boolean useUri, boolean enableEditing)
    {
        // An open document is closed before the new one is set up.
        if (document != null)
        {
            if (tmpFile != null && tmpFile.equals(document.tempFile))
            {
                // The same content Uri copied again (reopened after a save): the new copy stays.
                document.tempFile = null;
            }
            // closeDocument cancels the old message handler, releases its layout, closes its file
            // and deletes its temporary copy unless that copy was just cleared above.
            closeDocument(false);
        }
        DocumentState state = new DocumentState();
        state.uri = uri;
        state.displayName = name;
        state.path = url;
        state.password = password;
        state.tempFile = tmpFile;
        state.flags = flags;
        state.nightMode = nightMode;
        state.editable = enableEditing;
        // readOnly is always the inverse of editable.
        state.readOnly = !enableEditing;
        // The screen density is the base scale: getCurrentZoom and the zoom conversions divide the
        // layout's zoomX by it.
        state.settings.baseScale = getResources().getDisplayMetrics().densityDpi;
        state.settings.setScreenSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        // A static switch, so enabling or disabling comment editing affects every view that uses
        // AnnotationCache.
        AnnotationCache.setEnabled(enableEditing);
        state.renderer = new DocumentRenderer(16000000, 0, true, new ColorScheme());
        // Each document gets its own handler; closeDocument marks it cancelled.
        state.messageHandler = new RenderMessageHandler(this);
        document = state;
        this.showSpinner = showSpinner;
        // The tool, find mark and selection all refer to the old document's pages, so they are
        // reset.
        editMode = new DrawTool(this);
        searchMark = null;
        selectionState = 0;
        loadThread = new DocumentLoadThread(this, url, password);
        // Reading happens off the main thread; the result reaches onRenderMessage as code 1, 3 or
        // 4.
        loadThread.start();
        invalidate();
    }

    /** Opens the document again with a password the user gave. */
    public final void openWithPassword(String password)
    {
        // Only a document that has not finished loading is retried; a loaded one ignores the call.
        if (document != null && !document.loaded)
        {
            document.password = password;
            loadThread = new DocumentLoadThread(this, document.path, password);
            loadThread.start();
        }
    }

    public static void clearLoadThread(RenderView view)
    {
        view.loadThread = null;
    }

    /**
     * Handles the loader's and the engine's messages on the main thread (see RenderMessageHandler
     * for the codes).
     */
    public final void onRenderMessage(int what, int arg)
    {
        // With no Activity behind the view, the error dialog for code 1 is skipped.
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        // Codes 1 (error, arg handed to DialogFactory.showMessage), 2 (busy) and 4 (password
        // needed) are handled even without an open document.
        if (what == 1)
        {
            showProgress(false);
            if (activity != null)
            {
                DialogFactory.showMessage(activity, arg, true);
            }
        }
        else if (what == 2)
        {
            showProgress(true);
        }
        else if (what == 4)
        {
            showProgress(false);
            PasswordDialog dialog = new PasswordDialog(getContext(), this);
            dialog.show();
        }
        else if (document != null && document.renderer != null)
        {
            // Code 3 and the page codes act only while a document with a renderer is open, so
            // messages arriving after closeDocument are dropped.
            if (what == 3)
            {
                document.loadFinished = true;
                showProgress(false);
                // If the view has no size yet, the layout is left to onSizeChanged, which checks
                // loadFinished.
                if (getWidth() > 0 && getHeight() > 0)
                {
                    startLayout();
                }
            }
            else if (what == 6 || what == 7 || what == 9 || what == 10 || what == 15 || what == 16 || what == 19)
            {
                // Page results redraw only when the page is the current one or still visible;
                // others are ignored.
                if (document.layout != null && (arg == document.currentPage || document.layout.isPageVisible(arg)))
                {
                    document.layout.resetDirtyRegions(false);
                    invalidate();
                }
            }
            else if (what == 5 || what == 14 || what == 12)
            {
                invalidate();
            }
        }
    }

    private void showProgress(boolean show)
    {
        // The indicator is only touched when asked for at load time and when the context is an
        // Activity.
        if (showSpinner && getContext() instanceof Activity)
        {
            ((Activity) getContext()).setProgressBarIndeterminateVisibility(show);
        }
    }

    /** Lays the open document's pages out for the view's size and asks for the first page. */
    private void startLayout()
    {
        DocumentState d = document;
        // A layout left over from an earlier call is released before a new one is built.
        if (d.layout != null)
        {
            d.layout.release();
        }
        // The same grey that onDraw paints when there is no layout.
        int background = 0xFF808080;
        d.layout = new PageRenderThread(d.messageHandler, d.renderer, getWidth(), getHeight(), d.settings.baseScale, 0,
                d.rotation, d.flags, 2, background, null, 0);
        d.layout.setViewSize(getWidth(), getHeight());
        // Clamps the page into range: a page of 0 becomes 1, and page 12 of a 10-page document
        // becomes 10.
        d.currentPage = Math.max(1, Math.min(d.currentPage, d.renderer.pageCount));
        // zoomMode has the meaning setZoomLevel gives it: 0 fits the page, 1 the width, other
        // values are hundredths of a percent.
        d.layout.setFixedLayout(d.zoomMode, d.currentPage);
        // d.zoomLevel keeps the layout's resulting zoomX, which goToPage and updateCurrentPage
        // restore on page changes.
        d.zoomLevel = d.layout.zoomX;
        // These flags gate saving, selection, tools and speech, so they are set only after the
        // layout exists.
        d.loaded = true;
        d.active = true;
        d.selectable = true;
        d.locked = false;
        scrollToPageRect(d.currentPage, 0, 0);
        requestCurrentPage();
        invalidate();
    }

    private void requestCurrentPage()
    {
        if (document != null && document.layout != null)
        {
            // Requests the current page at PAGE_DPI for the whole view size; the result comes back
            // as a page message to onRenderMessage.
            document.renderer.requestRender(document.currentPage, PAGE_DPI, 0, 0, 0, getWidth(), getHeight(), false, false, true);
        }
    }

    /**
     * Asks to close the document. With changed comments, the user is asked first and true is
     * returned only when it closed at once; callback runs once the document is closed.
     */
    public final boolean requestClose(boolean force, Runnable callback)
    {
        // Only unsaved comment changes trigger the question; force skips it.
        if (!force && document != null && document.renderer.pageTracker != null && document.renderer.pageTracker.isDirty())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(ResourceIds.stringId("cer_document_was_modified"));
            builder.setPositiveButton(ResourceIds.stringId("cer_menu_save"), new CloseListener(callback, true));
            builder.setNegativeButton(ResourceIds.stringId("cer_discard_changes"), new CloseListener(callback, false));
            builder.show();
            // False tells onBackPressedHandled not to finish yet; the dialog's listener closes the
            // document and then runs the callback.
            return false;
        }
        closeDocument(false);
        return true;
    }

    /** Saves or drops the changes, closes the document and goes on with what asked to close it. */
    private final class CloseListener implements DialogInterface.OnClickListener
    {
        private final Runnable callback;
        private final boolean save;

        CloseListener(Runnable callback, boolean save)
        {
            this.callback = callback;
            this.save = save;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            if (save)
            {
                // The save runs before the close, since saveAnnotations needs the open document.
                saveAnnotations();
            }
            closeDocument(false);
            if (callback != null)
            {
                // The callback runs after the document is gone, so it may finish the activity.
                callback.run();
            }
        }
    }

    /** Closes the document; with finish, the activity too. */
    public final void closeDocument(boolean finish)
    {
        // Speech, the popup and any fling are stopped while the document is still set, since
        // stopAudio reads it.
        stopAudio();
        dismissPopup();
        scroller.stop();
        DocumentState d = document;
        // The field is cleared before cleanup, so anything called during release already sees no
        // document.
        document = null;
        if (d != null)
        {
            if (d.messageHandler != null)
            {
                // Marks the old handler as cancelled for messages still on their way.
                d.messageHandler.cancelled = true;
            }
            if (d.layout != null)
            {
                d.layout.release();
            }
            if (d.renderer != null && d.renderer.pdfFile != null)
            {
                d.renderer.close();
            }
            if (d.tempFile != null)
            {
                // A temporary copy is deleted here unless loadDocument or setDocumentUri cleared
                // it first.
                d.tempFile.delete();
            }
        }
        // A fresh idle tool replaces whatever tool belonged to the old pages.
        editMode = new DrawTool(this);
        searchMark = null;
        selectionState = 0;
        if (finish && getContext() instanceof Activity)
        {
            ((Activity) getContext()).finish();
        }
        invalidate();
    }

    public final void setDocumentPath(String path)
    {
        if (document != null)
        {
            document.path = path;
        }
    }

    public final void setDocumentUri(Uri uri, String name, String path)
    {
        if (document != null)
        {
            document.uri = uri;
            document.displayName = name;
            document.path = path;
            // Clearing tempFile means closing no longer deletes the file at path.
            document.tempFile = null;
        }
    }

    public final DocumentState.Settings getSettings()
    {
        // Without a document a throwaway Settings is returned, so changes made to it are not kept.
        return document != null ? document.settings : new DocumentState.Settings();
    }

    public final int getPageCount()
    {
        // Stays 0 until the loader reports success.
        return document != null && document.loadFinished ? document.renderer.pageCount : 0;
    }

    public final int getCurrentPage()
    {
        return document != null ? document.currentPage : 0;
    }

    // ---- saving ----

    /**
     * Writes the changed comments to the document's file as an incremental update. A copy of a
     * content Uri then goes back to the document's place through the save task (request 5).
     */
    public final void saveAnnotations()
    {
        if (document == null || !document.loaded)
        {
            return;
        }
        // Leaves any tool without dropping its strokes.
        resetEditMode(false);
        try
        {
            File file = new File(document.path);
            // The update is appended first and the file reopened, so the renderer reads it with
            // the update included.
            appendChanges(file);
            document.renderer.reopenFile(document.path);
            // For a temporary copy of a content Uri, a second copy in the cache directory is
            // streamed back through DocumentActions, and no toast is shown here.
            if (document.tempFile != null && getContext() instanceof Activity)
            {
                File copy = new File(getContext().getCacheDir(), file.getName());
                copyFile(file, copy);
                new DocumentActions((Activity) getContext()).saveStream(document.uri, document.displayName,
                        new FileInputStream(copy), (int) copy.length(), 0);
                return;
            }
            // Only a plain file on disk gets the "saved to" toast with its path.
            Toast.makeText(getContext(), getResources().getString(ResourceIds.stringId("file_saved_to"), document.path), Toast.LENGTH_SHORT).show();
        }
        catch (IOException e)
        {
            // An IOException from writing, copying, reopening or opening the stream ends in the
            // same generic message.
            DialogFactory.showMessage(getContext(), ResourceIds.stringId("cer_err_operation_failed"), false);
        }
    }

    /** Writes the document with its changed comments to another file. */
    public final void saveAs(String path)
    {
        if (document == null || !document.loaded)
        {
            return;
        }
        try
        {
            writeCopy(path);
        }
        catch (IOException e)
        {
            DialogFactory.showMessage(getContext(), ResourceIds.stringId("cer_err_operation_failed"), false);
        }
    }

    /** Writes the document with its changed comments to another file; errors go to the caller. */
    private void writeCopy(String path) throws IOException
    {
        File target = new File(path);
        // copyFile deletes its target first, so saving onto the document's own file skips the copy
        // instead of deleting the source.
        if (!target.getCanonicalPath().equals(new File(document.path).getCanonicalPath()))
        {
            copyFile(new File(document.path), target);
        }
        // The update goes to the copy; the open file stays as it was.
        File update = File.createTempFile("update", ".pdf", target.getParentFile());
        // Unlike appendChanges, neither applyEntries nor flushDeleted runs, so the open document
        // keeps its pending changes.
        new AnnotObjWriter(document.renderer).writeToFile(update, false);
        appendFile(update, target);
        update.delete();
    }

    private void appendChanges(File file) throws IOException
    {
        // With no changes, the file is left untouched.
        if (!document.renderer.pageTracker.isDirty())
        {
            return;
        }
        // The update file is created next to the target and deleted once its bytes are appended.
        File update = File.createTempFile("update", ".pdf", file.getParentFile());
        AnnotObjWriter writer = new AnnotObjWriter(document.renderer);
        writer.writeToFile(update, true);
        appendFile(update, file);
        update.delete();
        // The written entries are applied and deleted comments flushed only after the append
        // succeeded; an exception before this leaves the tracker as it was.
        writer.applyEntries();
        document.renderer.pageTracker.flushDeleted();
    }

    private static void appendFile(File from, File to) throws IOException
    {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to, true);
        try
        {
            // Copies in 16 KiB blocks; read returns -1 at end of stream, which ends the loop.
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0)
            {
                out.write(buffer, 0, n);
            }
        }
        finally
        {
            in.close();
            out.close();
        }
    }

    private static void copyFile(File from, File to) throws IOException
    {
        // The target is deleted first so the append starts from an empty file; a missing target is
        // fine.
        to.delete();
        appendFile(from, to);
    }

    /**
     * Save (saveAs false: back to the document's place, request 5) or save as (the file manager's
     * save-as screen, request 6) through DocumentActions: the document with its comments is
     * written to a temporary copy, which the save task copies on. cookie comes back with the result
     * (2: the saved file is sent afterwards).
     */
    public final void saveDocumentAs(boolean saveAs, int cookie)
    {
        if (document == null || !document.loaded || !(getContext() instanceof Activity))
        {
            return;
        }
        Activity activity = (Activity) getContext();
        try
        {
            // The copy is named like the document and placed in the app's cache directory;
            // writeCopy fills it and appends the comments.
            File copy = new File(activity.getCacheDir(), new File(document.path).getName());
            writeCopy(copy.getPath());
            DocumentActions actions = new DocumentActions(activity);
            // Save as goes to saveStreamAndShare and plain save to saveStream; both get the cookie
            // back with their result.
            if (saveAs)
            {
                actions.saveStreamAndShare(document.uri, document.displayName, new FileInputStream(copy), (int) copy.length(), cookie);
            }
            else
            {
                actions.saveStream(document.uri, document.displayName, new FileInputStream(copy), (int) copy.length(), cookie);
            }
        }
        catch (IOException e)
        {
            DialogFactory.showMessage(activity, ResourceIds.stringId("cer_err_operation_failed"), false);
        }
    }

    /** Marks the comments as changed and redraws them; Save writes them. */
    public final void saveAnnotationsOnPause()
    {
        if (document != null && document.renderer.pageTracker != null)
        {
            // Only marks the changes; nothing is written until a save.
            document.renderer.pageTracker.markDirty();
        }
        refreshView();
    }

    // ---- layout and coordinates ----

    public final int getViewWidth()
    {
        return getWidth();
    }

    public final int getVisibleHeight()
    {
        return getHeight();
    }

    /** The height of the window's part not covered (by the keyboard, say). */
    public final int getDisplayHeight()
    {
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        // The visible frame's bottom edge, which is smaller while the keyboard covers part of the
        // window; an empty frame falls back to the view's height.
        return frame.height() > 0 ? frame.bottom : getHeight();
    }

    public final int getDisplayWidth()
    {
        return getWidth();
    }

    /** Where the view's top is on the screen. */
    public final int getTopInset()
    {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // location[1] is the view's top edge on the screen.
        return location[1];
    }

    public final int getViewportHeight()
    {
        return getHeight();
    }

    public final int getDpi()
    {
        return getResources().getDisplayMetrics().densityDpi;
    }

    /** The layout's zoom in hundredths of a percent (10000 shows a page at its printed size). */
    public final int getCurrentZoom()
    {
        if (document == null || document.layout == null)
        {
            return 10000;
        }
        // For example, a zoomX of 480 with a base scale of 320 gives 15000, which is 150%; the max
        // guards against a zero base scale.
        return document.layout.zoomX * 10000 / Math.max(1, document.settings.baseScale);
    }

    /** The current page's size in page units. */
    public final Point getPageSize()
    {
        if (document == null || !document.loadFinished)
        {
            return new Point(0, 0);
        }
        // Scaled to PAGE_DPI on both axes, the same units as the display lists.
        PageDimension size = document.renderer.getScaledPageSize(document.currentPage, PAGE_DPI, PAGE_DPI);
        return new Point(size.x, size.y);
    }

    /** The text content of a page, read from the page first if need be. */
    public final PageContent getPageText(int page)
    {
        return document != null && document.loadFinished ? document.renderer.getPageContent(page) : null;
    }

    /** Maps page units of a page to view pixels. */
    private Matrix pageToView(int page)
    {
        Matrix m = new Matrix();
        PageRenderThread layout = document.layout;
        Rect3 r = layout.getPageRect(page);
        // Pixels per page unit: a zoomX of 600 with a referenceWidth of 300 makes one page unit
        // two pixels.
        float scale = layout.zoomX / (float) layout.referenceWidth;
        int sx = document.currentRect.x;
        int sy = document.currentRect.y;
        m.setScale(scale, scale);
        int rotation = layout.getRotation();
        m.postRotate(rotation);
        // A positive postRotate turns clockwise in view coordinates, which moves the page into
        // negative x at 90, both axes at 180 and negative y at 270; each translation shifts it
        // back by the page width or height before subtracting the scroll.
        if (rotation == 90)
        {
            m.postTranslate(r.x + r.width - sx, r.y - sy);
        }
        else if (rotation == 180)
        {
            m.postTranslate(r.x + r.width - sx, r.y + r.height - sy);
        }
        else if (rotation == 270)
        {
            m.postTranslate(r.x - sx, r.y + r.height - sy);
        }
        else
        {
            // Unrotated, a page whose rectangle starts at y 1200 with a scroll y of 1000 has its
            // top at view y 200.
            m.postTranslate(r.x - sx, r.y - sy);
        }
        return m;
    }

    private Point mapPoint(Matrix m, float x, float y)
    {
        float[] p = { x, y };
        m.mapPoints(p);
        // Rounds to the nearest pixel or page unit.
        return new Point(Math.round(p[0]), Math.round(p[1]));
    }

    /** A point of the view as page units of the page. */
    public final Point toPoint(int page, MotionEvent event)
    {
        return toPagePoint(page, event.getX(), event.getY());
    }

    public final Point toPagePoint(int page, float x, float y)
    {
        if (document == null || document.layout == null)
        {
            // Without a layout, coordinates pass through unchanged.
            return new Point((int) x, (int) y);
        }
        Matrix inverse = new Matrix();
        // If the matrix cannot be inverted (a zoom of 0), invert leaves the identity here and view
        // points pass through unchanged.
        pageToView(page).invert(inverse);
        return mapPoint(inverse, x, y);
    }

    /** A point in page units of a page as a point of the view. */
    public final Point mapPointToView(int page, int x, int y)
    {
        if (document == null || document.layout == null)
        {
            return new Point(x, y);
        }
        return mapPoint(pageToView(page), x, y);
    }

    public final Rect mapRectToView(int page, Rect3 rect)
    {
        if (document == null || document.layout == null)
        {
            return rect.toRect();
        }
        RectF r = rect.toRectF();
        pageToView(page).mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /** A rectangle of the view as page units. */
    public final Rect mapRectFromView(int page, Rect3 rect)
    {
        if (document == null || document.layout == null)
        {
            return rect.toRect();
        }
        Matrix inverse = new Matrix();
        pageToView(page).invert(inverse);
        RectF r = rect.toRectF();
        inverse.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /** The page under a point of the view. */
    private int pageAt(float x, float y)
    {
        // Hands view coordinates straight to the layout's page lookup.
        return document.layout.getPageAtPosition(new IntPoint((int) x, (int) y));
    }

    public static IntPoint getLastTouchPoint(RenderView view)
    {
        return view.lastTouch;
    }

    // ---- scrolling and paging ----

    public static FlingRunnable getScroller(RenderView view)
    {
        return view.scroller;
    }

    public static Handler getHandler(RenderView view)
    {
        return view.pressHandler;
    }

    /** In the reading view, with the page's text all in view, flings turn pages. */
    public static boolean isPanning(RenderView view)
    {
        DocumentState d = view.document;
        if (d == null || d.layout == null || !d.reflow)
        {
            return false;
        }
        IntPoint extent = d.layout.getContentExtent();
        // For example, with vertical scrolling, a 1000-pixel view and 3 pages, a content extent of
        // 2800 gives true.
        return d.layout.isVerticalScroll() ? extent.y <= view.getHeight() * d.renderer.pageCount : extent.x <= view.getWidth() * d.renderer.pageCount;
    }

    /** Pages are shown one after another (not the reading view). */
    public static boolean isContinuous(RenderView view)
    {
        return view.document != null && !view.document.reflow;
    }

    /** The page is shown whole, so flings may run on into the next page. */
    public static boolean isClamped(RenderView view)
    {
        DocumentState d = view.document;
        // getScaleForPage is in hundredths of a percent, so it is turned into a zoomX value: 8000
        // with a base scale of 320 gives 256, and any zoomX up to 256 counts as clamped.
        return d != null && d.layout != null && d.layout.zoomX <= d.layout.getScaleForPage(d.currentPage) * d.settings.baseScale / 10000;
    }

    public static boolean canFlingVertical(RenderView view)
    {
        return view.document != null && view.document.layout != null && view.document.layout.isVerticalScroll();
    }

    public static boolean canFlingHorizontal(RenderView view)
    {
        return view.document != null && view.document.layout != null && !view.document.layout.isVerticalScroll();
    }

    public static void resetScrollFlag()
    {
        snapPending = false;
    }

    /** After a drag ends, the view settles on the page it shows most of. */
    public final void scheduleSnap()
    {
        // Each call posts a runnable, but only the first to run while the flag is still set
        // updates the page; a touch that clears the flag first cancels it.
        snapPending = true;
        post(new Runnable()
        {
            @Override
            public void run()
            {
                if (snapPending && document != null && document.layout != null)
                {
                    snapPending = false;
                    updateCurrentPage();
                    invalidate();
                }
            }
        });
    }

    /** Scrolls by a finger's move (dx, dy: how far the content goes back). */
    public final void scrollAndRefresh(int dx, int dy, int mode)
    {
        // mode is not used.
        scrollBy0(dx, dy);
    }

    /** A step of a fling: phase 1 first move, 2 later moves, 3 the end. */
    public final void scrollFling(int dx, int dy, int phase)
    {
        // The last step moves nothing and only schedules the settle.
        if (phase == 3)
        {
            scheduleSnap();
        }
        else
        {
            scrollBy0(dx, dy);
        }
    }

    private void scrollBy0(int dx, int dy)
    {
        DocumentState d = document;
        if (d == null || d.layout == null)
        {
            return;
        }
        // The deltas are added to the scroll offset, so a positive dx moves the content left.
        setScroll(d.currentRect.x + dx, d.currentRect.y + dy);
        updateCurrentPage();
        invalidate();
    }

    /** Moves the view to a content position, kept within the pages. */
    private void setScroll(int x, int y)
    {
        DocumentState d = document;
        IntPoint extent = d.layout.getContentExtent();
        // Clamps the offset to the content: an extent 3000 tall in a 1000-pixel view gives a maxY
        // of 2000, so 2500 becomes 2000 and -50 becomes 0; content smaller than the view cannot
        // scroll.
        int maxX = Math.max(0, extent.x - getWidth());
        int maxY = Math.max(0, extent.y - getHeight());
        d.currentRect.x = Math.max(0, Math.min(x, maxX));
        d.currentRect.y = Math.max(0, Math.min(y, maxY));
        // currentRect always takes the view's size, which pageToView and the drawing code rely on.
        d.currentRect.width = getWidth();
        d.currentRect.height = getHeight();
    }

    /** The page under the view's centre becomes the current one, and is asked for. */
    private void updateCurrentPage()
    {
        DocumentState d = document;
        // The layout is asked for the page at the scroll offset, the visible area's top-left
        // corner in content coordinates.
        int page = d.layout.getPageAt(new IntPoint(d.currentRect.x, d.currentRect.y));
        // In the reading view scrolling never changes the current page.
        if (page != d.currentPage && !d.reflow)
        {
            d.currentPage = page;
            // Turns the stored zoomX back into hundredths of a percent (480 with base scale 320
            // gives 15000) for the new page, then sets zoomX and zoomY back to the stored value.
            d.layout.setFixedLayout(d.zoomLevel * 10000 / Math.max(1, d.settings.baseScale), page);
            d.layout.zoomX = d.layout.zoomY = d.zoomLevel;
            requestCurrentPage();
            showPageNumber(this, page);
        }
    }

    private void scrollToPageRect(int page, int dx, int dy)
    {
        Rect3 r = document.layout.getPageRect(page);
        int x = r.x + dx;
        // A page narrower than the view gets its x moved left by half the spare width: 800 wide in
        // a 1080 view gives r.x - 140, which setScroll then clamps to the content range.
        if (r.width <= getWidth())
        {
            x = r.x - (getWidth() - r.width) / 2;
        }
        // The same half-spare offset applies vertically for a page shorter than the view.
        setScroll(x, r.y + dy - (r.height < getHeight() ? (getHeight() - r.height) / 2 : 0));
    }

    /**
     * Shows a page: scroll, when given, is a point of the page in hundredths of a point (PDF space,
     * y up) to bring to the view's top left. With continueSearch the running find goes on there.
     */
    public final void goToPage(int page, Point6 scroll, boolean redraw, boolean continueSearch, boolean showNumber)
    {
        DocumentState d = document;
        // Out-of-range pages are ignored without any message.
        if (d == null || d.layout == null || page < 1 || page > d.renderer.pageCount)
        {
            return;
        }
        // A running fling is stopped so it does not carry the view away from the new page.
        scroller.stop();
        d.currentPage = page;
        if (d.reflow)
        {
            // In the reading view the page's text is laid out to the view's size at 10000.
            d.layout.setupPageLayout(10000, page, getWidth(), getHeight(), true);
        }
        else
        {
            d.layout.setFixedLayout(d.zoomLevel * 10000 / Math.max(1, d.settings.baseScale), page);
            d.layout.zoomX = d.layout.zoomY = d.zoomLevel;
        }
        Point offset = new Point(0, 0);
        if (scroll != null && !d.reflow)
        {
            // The point is turned into page units and then into pixels at the current zoom: a page
            // x of 600 with zoomX 480 and referenceWidth 300 gives an offset of 960.
            Point p = pdfToPage(page, scroll.x, scroll.y);
            offset.x = p.x * d.layout.zoomX / d.layout.referenceWidth;
            offset.y = p.y * d.layout.zoomX / d.layout.referenceWidth;
        }
        scrollToPageRect(page, offset.x, offset.y);
        // Layout changes pass true to resetDirtyRegions, while plain redraws from page messages
        // and comment changes pass false.
        d.layout.resetDirtyRegions(true);
        requestCurrentPage();
        if (showNumber)
        {
            showPageNumber(this, page);
        }
        // The find goes on after a post, once the new layout is in place; direction 2 searches
        // backwards.
        if (continueSearch && searchState.searchText != null)
        {
            final String text = searchState.searchText;
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (searchState.direction == 2)
                    {
                        searchState.findPrevious(text);
                    }
                    else
                    {
                        searchState.findNext(text);
                    }
                }
            });
        }
        if (redraw)
        {
            invalidate();
        }
    }

    /** Shows a page from its top (animated only in the sense of a redraw). */
    public final void goToPage(int page, boolean animate)
    {
        // animate is not used; the page is always redrawn from its top.
        goToPage(page, null, true, false, false);
    }

    /**
     * Shows a page at a point of it (hundredths of a point, PDF space): with place 1 the point is
     * centred, else it goes to the top left. zoomMode 0 or 1 sets fit page or fit width first.
     */
    public final void scrollToPage(int page, int zoomMode, Point6 point, int place, boolean showNumber)
    {
        if (document == null || document.layout == null)
        {
            return;
        }
        if (zoomMode == 0 || zoomMode == 1)
        {
            // The zoom changes first so the point is mapped at the new scale.
            setZoomLevel(zoomMode);
        }
        if (place == 1 && point != null)
        {
            // The page is shown without a redraw, the scroll is adjusted, and a single invalidate
            // follows.
            goToPage(page, null, false, false, showNumber);
            Point p = pdfToPage(page, point.x, point.y);
            Point v = mapPointToView(page, p.x, p.y);
            // A point mapped to view (700, 300) in a 1000×800 view moves the scroll by (200,
            // -100), which brings it to the centre.
            setScroll(document.currentRect.x + v.x - getWidth() / 2, document.currentRect.y + v.y - getHeight() / 2);
            invalidate();
        }
        else
        {
            goToPage(page, point, true, false, showNumber);
        }
    }

    /** A point in hundredths of a point of PDF space as page units of the display list. */
    private Point pdfToPage(int page, int x, int y)
    {
        // With a page transform the renderer converts the point itself; otherwise hundredths of a
        // point (7200 per inch) are scaled to PAGE_DPI.
        if (document.renderer.hasTransform(page))
        {
            Point6 p = document.renderer.toPageCoordinates(x, y, page);
            return new Point(p.x, p.y);
        }
        int height = document.renderer.getPageHeight(page);
        // An x of 7200 (one inch) becomes 300 units; y is taken down from the page height, because
        // PDF space counts upwards.
        return new Point(x * PAGE_DPI / 7200, (height - y) * PAGE_DPI / 7200);
    }

    /** The next or the previous page. */
    public final void turnPage(boolean forward, boolean animate)
    {
        if (document != null)
        {
            int page = document.currentPage + (forward ? 1 : -1);
            // Turning does not wrap: nothing happens before page 1 or after the last page.
            if (page >= 1 && page <= document.renderer.pageCount)
            {
                goToPage(page, null, true, false, true);
            }
        }
    }

    public final boolean isPageShown(int page, boolean whole)
    {
        // whole is not used; any visible part counts.
        return document != null && document.layout != null && document.layout.isPageVisible(page);
    }

    public static TextView getPageLabel(RenderView view)
    {
        return view.pageLabel;
    }

    public final void setPageNumberView(TextView label)
    {
        pageLabel = label;
    }

    /** Shows "page of pages" for a few seconds. */
    public static void showPageNumber(RenderView view, int page)
    {
        if (view.pageLabel != null && view.document != null)
        {
            view.pageLabel.setText(PathOps.formatString(view.getContext(), "cer_misc_page_num", "%1", Integer.toString(page)));
            view.pageLabel.setVisibility(View.VISIBLE);
            // Each call restarts the two-second hide, so quick page changes keep the label up.
            view.labelHider.removeMessages(0);
            view.labelHider.sendEmptyMessageDelayed(0, 2000);
        }
    }

    // ---- zoom, view mode, rotation ----

    /** 0 fits the page, 1 the width; other values are a zoom in hundredths of a percent. */
    public final void setZoomLevel(int level)
    {
        DocumentState d = document;
        if (d == null || d.layout == null)
        {
            return;
        }
        // Zooming always leaves the reading view first.
        if (d.reflow)
        {
            setViewMode(false);
        }
        d.zoomMode = level;
        d.layout.setFixedLayout(level, d.currentPage);
        d.zoomLevel = d.layout.zoomX;
        // The view goes back to the current page's top left after every zoom change.
        scrollToPageRect(d.currentPage, 0, 0);
        d.layout.resetDirtyRegions(true);
        requestCurrentPage();
        invalidate();
    }

    /** Zooms to zoom (hundredths of a percent) keeping a point of the current page where it is. */
    public final void zoomAt(int zoom, Point pagePoint)
    {
        DocumentState d = document;
        if (d == null || d.layout == null || d.reflow)
        {
            return;
        }
        int page = d.currentPage;
        // Maps the point before and after the zoom and moves the scroll by the difference: a point
        // at view (300, 400) that would move to (450, 600) shifts the scroll by (150, 200), so it
        // stays under the same pixel.
        Point before = mapPointToView(page, pagePoint.x, pagePoint.y);
        d.zoomMode = zoom;
        d.layout.setFixedLayout(zoom, page);
        d.zoomLevel = d.layout.zoomX;
        Point after = mapPointToView(page, pagePoint.x, pagePoint.y);
        setScroll(d.currentRect.x + after.x - before.x, d.currentRect.y + after.y - before.y);
        d.layout.resetDirtyRegions(true);
        requestCurrentPage();
        invalidate();
    }

    private void zoomStep(boolean in)
    {
        if (document == null || document.layout == null)
        {
            return;
        }
        int zoom = getCurrentZoom();
        int[] steps = document.zoomLevels;
        // The steps are read as ascending, and the first one past the current zoom is chosen: with
        // {5000, 10000, 20000} and zoom 10000, in gives 20000 and out gives 5000; past the ends
        // the largest or smallest step is used.
        int next = in ? steps[steps.length - 1] : steps[0];
        for (int i = 0; i < steps.length; i++)
        {
            int s = in ? steps[i] : steps[steps.length - 1 - i];
            if (in ? s > zoom : s < zoom)
            {
                next = s;
                break;
            }
        }
        // The view's centre is the point that keeps its place.
        Point center = toPagePoint(document.currentPage, getWidth() / 2f, getHeight() / 2f);
        zoomAt(next, center);
    }

    public final void zoomIn()
    {
        zoomStep(true);
    }

    public final void zoomOut()
    {
        zoomStep(false);
    }

    /** True in the reading view, where the page's text is laid out to the view's width. */
    public final boolean isFixedLayout()
    {
        return document != null && document.reflow;
    }

    /** Switches between the reading view (true) and the page view. */
    public final void setViewMode(boolean reading)
    {
        DocumentState d = document;
        if (d == null || d.layout == null || d.reflow == reading)
        {
            return;
        }
        // Tools and selections only work on pages, so both are cleared before switching.
        resetEditMode(true);
        clearSelection(true);
        d.reflow = reading;
        if (reading)
        {
            // The reading view needs the page's text content.
            getPageText(d.currentPage);
            d.layout.setupPageLayout(10000, d.currentPage, getWidth(), getHeight(), true);
        }
        else
        {
            // Back in the page view, the stored zoomMode is applied again.
            d.layout.setFixedLayout(d.zoomMode, d.currentPage);
            d.zoomLevel = d.layout.zoomX;
        }
        scrollToPageRect(d.currentPage, 0, 0);
        d.layout.resetDirtyRegions(true);
        requestCurrentPage();
        invalidate();
    }

    /** Turns the pages by degrees (a multiple of 90) on top of their own rotation. */
    public final void rotate(int degrees)
    {
        DocumentState d = document;
        if (d == null || d.layout == null || d.reflow)
        {
            return;
        }
        // Normalises into 0 to 359: a rotation of 0 turned by -90 gives ((-90 % 360) + 360) % 360
        // = 270.
        d.rotation = ((d.rotation + degrees) % 360 + 360) % 360;
        d.layout.setRotation(d.rotation);
        d.layout.setFixedLayout(d.zoomMode, d.currentPage);
        d.zoomLevel = d.layout.zoomX;
        scrollToPageRect(d.currentPage, 0, 0);
        invalidate();
    }

    // ---- drawing ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        DocumentState d = document;
        // Size changes before loading finishes are ignored; the first size after loading starts
        // the layout, which pairs with code 3 in onRenderMessage.
        if (d != null && d.loadFinished && w > 0 && h > 0)
        {
            if (d.layout == null)
            {
                startLayout();
            }
            else
            {
                // The render buffer is resized before the layout learns the new view size.
                d.layout.ensureBufferSize(w, h);
                d.layout.setViewSize(w, h);
                if (d.reflow)
                {
                    d.layout.setupPageLayout(10000, d.currentPage, w, h, true);
                }
                else if (d.zoomMode <= 1)
                {
                    // A fitted page is fitted again to the new size.
                    d.layout.setFixedLayout(d.zoomMode, d.currentPage);
                    d.zoomLevel = d.layout.zoomX;
                }
                d.layout.resetDirtyRegions(true);
                // After a resize the view shows the current page's top left.
                scrollToPageRect(d.currentPage, 0, 0);
            }
        }
    }

    /** The colour scheme the pages were last drawn in. */
    private ColorScheme drawnScheme;

    @Override
    protected void onDraw(Canvas canvas)
    {
        DocumentState d = document;
        if (d == null || d.layout == null)
        {
            canvas.drawColor(0xFF808080);
            return;
        }
        // Compared by reference, so any new ColorScheme object triggers a full redraw, even one
        // with the same colours.
        if (d.renderer.renderConfig != drawnScheme)
        {
            // A new colour scheme (night mode, the colour menu): the pages are drawn again in it.
            drawnScheme = d.renderer.renderConfig;
            d.layout.resetDirtyRegions(true);
        }
        IntPoint scroll = new IntPoint(d.currentRect.x, d.currentRect.y);
        // The layout draws the pages at the scroll point and may adjust it, so the adjusted point
        // is written back for the coordinate mapping that follows; the wait text is handed in for
        // pages not yet rendered.
        d.layout.scrollTo(canvas, scroll, getResources().getString(ResourceIds.stringId("cer_wait_page_load")), true);
        d.currentRect.x = scroll.x;
        d.currentRect.y = scroll.y;
        // The reading view draws no comments, marks or tool handles.
        if (!d.reflow)
        {
            drawComments(canvas);
            drawMarks(canvas);
            if (!d.paused && editMode.isVisible())
            {
                editMode.drawBelow(canvas);
                editMode.drawAbove(canvas);
            }
        }
    }

    /** Draws the comments of the pages in view (those the pages' content does not hold). */
    private void drawComments(Canvas canvas)
    {
        DocumentState d = document;
        AnnotationCache tracker = d.renderer.pageTracker;
        // Nothing is drawn when the renderer has no comment tracker or comment editing is switched
        // off globally.
        if (tracker == null || !AnnotationCache.isEnabled())
        {
            return;
        }
        ContentPainter painter = new ContentPainter(canvas, new Paint(), null);
        // Only the current page and two on either side are checked, and of those only visible
        // pages with a page transform are drawn.
        int first = Math.max(1, d.currentPage - 2);
        int last = Math.min(d.renderer.pageCount, d.currentPage + 2);
        for (int page = first; page <= last; page++)
        {
            if (!d.layout.isPageVisible(page) || !d.renderer.hasTransform(page))
            {
                continue;
            }
            Vector elements = tracker.getVisibleElements(page);
            if (elements.size() == 0)
            {
                continue;
            }
            canvas.save();
            canvas.concat(pageToView(page));
            painter.render(1, 1, 0, 0, new Rect3(0, 0, 100000, 100000), d.renderer.renderConfig);
            for (int i = 0; i < elements.size(); i++)
            {
                ((BorderStyle2) elements.elementAt(i)).draw(painter);
            }
            canvas.restore();
        }
    }

    /** Draws the find match and the selected text. */
    private void drawMarks(Canvas canvas)
    {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        if (searchMark != null && searchMark.elements != null)
        {
            paint.setColor(0x6000A0FF);
            for (int i = 0; i < searchMark.elements.size(); i++)
            {
                canvas.drawRect(mapRectToView(searchMarkPage, (Rect3) searchMark.elements.elementAt(i)), paint);
            }
        }
        if (selectionState == 2 && selection != null)
        {
            paint.setColor(0x603060FF);
            // The selection's rectangles are worked out again on every draw.
            Vector rects = selectionRects();
            for (int i = 0; i < rects.size(); i++)
            {
                canvas.drawRect(mapRectToView(selectionPage, (Rect3) rects.elementAt(i)), paint);
            }
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        DocumentState d = document;
        if (d == null || d.layout == null)
        {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Stored as content coordinates: the scroll offset plus the touch point.
            lastTouch.x = d.currentRect.x + (int) event.getX();
            lastTouch.y = d.currentRect.y + (int) event.getY();
        }
        // Touches go first to text selection, then to the active tool, then to the gesture
        // detector; the first one that takes the event ends the chain.
        if (selectionState != 0 && !d.reflow && selectText(event))
        {
            return true;
        }
        if (editMode.isActive() && editMode.onTouchEvent(event))
        {
            return true;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // Every lift schedules a settle onto a page, whether or not a gesture took the event.
            scheduleSnap();
        }
        return handled || super.onTouchEvent(event);
    }

    /** Text selection by a drag: from where the finger went down to where it is. */
    private boolean selectText(MotionEvent event)
    {
        DocumentState d = document;
        int page = d.currentPage;
        Point p = toPoint(page, event);
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // A touch while text is selected clears the selection and lets the touch go on to
            // gestures.
            if (selectionState == 2)
            {
                clearSelection(true);
                return false;
            }
            // The page's text is loaded before any range is asked for.
            getPageText(page);
            selectionStart = p;
            selectionPage = page;
            return true;
        }
        if (selectionStart == null)
        {
            return false;
        }
        // A null range keeps the previous selection.
        TextRange range = d.renderer.selectText(selectionStart, p, false, false, false, false, page);
        if (range != null)
        {
            selection = range;
            selectionState = 2;
            invalidate();
        }
        // On the lift, a selection shows its menu; without one the state drops to 0, so the
        // selection mode set by startSelection lasts for one drag only.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            selectionStart = null;
            if (selectionState == 2)
            {
                showSelectionMenu();
            }
            else
            {
                selectionState = 0;
            }
        }
        return true;
    }

    private void onLongPress(MotionEvent event)
    {
        // A long press selects the word under the finger.
        DocumentState d = document;
        // Word selection needs a page view, a selectable document, and either editing or a
        // renderer that allows selection.
        if (d == null || d.layout == null || d.reflow || !d.selectable || !(d.editable || d.renderer.isSelectable()))
        {
            return;
        }
        int page = pageAt(event.getX(), event.getY());
        getPageText(page);
        Point p = toPoint(page, event);
        // Same start and end point with the word flag set, so the renderer picks the word at that
        // point.
        TextRange range = d.renderer.selectText(p, p, true, false, false, false, page);
        if (range != null)
        {
            selection = range;
            selectionPage = page;
            selectionState = 2;
            invalidate();
            showSelectionMenu();
        }
    }

    public static void clearTouchState(RenderView view)
    {
        // Drops any pending long press and cancels a scheduled settle.
        view.pressHandler.removeMessages(0);
        snapPending = false;
    }

    public static int getPressedIndex(RenderView view)
    {
        return view.pressedIndex;
    }

    public static void setPressedIndex(RenderView view, int index)
    {
        view.pressedIndex = index;
    }

    public static void setPressed(RenderView view, boolean pressed)
    {
        view.pressed = pressed;
    }

    /** A pressed link is waiting for the finger to lift. */
    public static boolean isTapPending(RenderView view)
    {
        return view.pressed && view.pressedIndex != -1;
    }

    /** The link under a touch, as its index on its page's list of links; -1 for none. */
    public static int pressIndexAt(RenderView view, MotionEvent event)
    {
        TreeNode link = view.linkAt(event);
        return link != null ? link.startIndex : -1;
    }

    private TreeNode linkAt(MotionEvent event)
    {
        DocumentState d = document;
        if (d == null || d.layout == null || d.reflow)
        {
            return null;
        }
        int page = pageAt(event.getX(), event.getY());
        // Recorded even when no link is found, since restorePressedIndex reads links from this
        // page.
        pressedPage = page;
        if (!d.renderer.hasTransform(page))
        {
            return null;
        }
        return d.renderer.hitTest(toPoint(page, event), true, page);
    }

    /** Follows the link at the given index of the pressed page. */
    public static void restorePressedIndex(RenderView view, int index)
    {
        DocumentState d = view.document;
        if (d == null)
        {
            return;
        }
        // Falls back to the current page when no page was recorded.
        PageContent content = d.renderer.pageStore.getContent(view.pressedPage > 0 ? view.pressedPage : d.currentPage, false);
        if (content == null)
        {
            return;
        }
        TreeNode link = content.getLink(index);
        if (link != null && link.items.size() > 0)
        {
            view.followAction((PdfAction) link.items.elementAt(0));
        }
        // The pressed index is reset once the link's first action has run, or when none was found.
        view.pressedIndex = -1;
    }

    private void followAction(PdfAction action)
    {
        if (action instanceof UriAction)
        {
            openLink(PathOps.resolveUri(((UriAction) action).uri));
        }
        else if (action instanceof GotoAction)
        {
            // Its getStatus() is used as the target page and getProgress() as the point to scroll
            // to.
            FileProgress target = new FileProgress((GotoAction) action, document.renderer);
            if (target.hasFile())
            {
                goToPage(target.getStatus(), target.getProgress(), true, false, true);
            }
        }
    }

    /** Opens a web link in the browser. */
    public final void openLink(String uri)
    {
        if (uri != null)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // ActivityNotFoundException is a RuntimeException, so a link nothing can open ends in
            // the error message.
            try
            {
                getContext().startActivity(intent);
            }
            catch (RuntimeException e)
            {
                DialogFactory.showMessage(getContext(), ResourceIds.stringId("cer_err_operation_failed"), false);
            }
        }
    }

    /** The topmost comment under a touch, or null. */
    public static Annotation findAnnotationAt(RenderView view, MotionEvent event)
    {
        DocumentState d = view.document;
        if (d == null || d.layout == null || d.reflow || d.renderer.pageTracker == null)
        {
            return null;
        }
        int page = view.pageAt(event.getX(), event.getY());
        Point p = view.toPoint(page, event);
        Vector annotations = d.renderer.pageTracker.loadAnnotations(page, true);
        // Searched from the end, so the comment drawn last wins; a hit also makes that page the
        // current one.
        for (int i = annotations.size() - 1; i >= 0; i--)
        {
            Annotation a = (Annotation) annotations.elementAt(i);
            if (!a.isNoView() && a.hitTest(p.x, p.y, false))
            {
                d.currentPage = page;
                return a;
            }
        }
        return null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // DEL on a selected comment asks whether to delete it.
        if (keyCode == KeyEvent.KEYCODE_DEL && editMode instanceof RenderViewPageHandler)
        {
            deleteAnnotation(((RenderViewPageHandler) editMode).annotation);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /** Back leaves a tool, a selection or the reading view before it leaves the document. */
    public final boolean onBackPressedHandled()
    {
        // Each Back undoes one level: popup, tool, selection, reading view, and only then the
        // document.
        if (popup != null)
        {
            dismissPopup();
            return true;
        }
        if (editMode.isActive())
        {
            resetEditMode(true);
            return true;
        }
        if (selectionState != 0)
        {
            clearSelection(true);
            return true;
        }
        if (document != null && document.reflow)
        {
            setViewMode(false);
            return true;
        }
        if (getContext() instanceof Activity)
        {
            Activity activity = (Activity) getContext();
            // true means the document closed at once; false means the changes dialog will finish
            // the activity after closing.
            if (requestClose(false, new FinishRunnable(activity)))
            {
                activity.finish();
            }
        }
        return true;
    }

    private static final class FinishRunnable implements Runnable
    {
        private final Activity activity;

        FinishRunnable(Activity activity)
        {
            this.activity = activity;
        }

        @Override
        public void run()
        {
            activity.finish();
        }
    }

    // ---- find ----

    public final FindBar getFindBar()
    {
        return findBar;
    }

    public final void setFindBar(FindBar bar)
    {
        findBar = bar;
        if (bar != null)
        {
            bar.attach(this);
        }
    }

    public final void setToolBar(ToolBar bar)
    {
        toolBar = bar;
    }

    public final PdfTextSearch getSearchState()
    {
        return searchState;
    }

    /** Shows a find match (its rectangles in page units on the current page), scrolled into view. */
    public final void clampScroll(Token match, boolean scroll)
    {
        DocumentState d = document;
        searchMark = match;
        // The match is tied to whatever page is current when it is shown.
        searchMarkPage = d != null ? d.currentPage : 0;
        if (match != null && scroll && d != null && d.layout != null && match.elements.size() > 0)
        {
            Rect r = mapRectToView(searchMarkPage, (Rect3) match.elements.elementAt(0));
            // Only a match whose first rectangle is not fully in view scrolls, and it is brought
            // to the centre.
            if (r.left < 0 || r.right > getWidth() || r.top < 0 || r.bottom > getHeight())
            {
                setScroll(d.currentRect.x + r.centerX() - getWidth() / 2, d.currentRect.y + r.centerY() - getHeight() / 2);
            }
        }
        invalidate();
    }

    /** Leaves the tool and the selection before the find bar takes the keys. */
    public final void prepareEditMode()
    {
        dismissPopup();
        resetEditMode(true);
        clearSelection(true);
    }

    // ---- selection ----

    /** The next drag selects text. */
    public final void startSelection()
    {
        if (document != null && document.loaded && !document.reflow)
        {
            resetEditMode(true);
            // Selection mode lasts for one drag; see selectText.
            selectionState = 1;
            Toast.makeText(getContext(), ResourceIds.stringId("cer_menu_select_text"), Toast.LENGTH_SHORT).show();
        }
    }

    public final void selectAll()
    {
        DocumentState d = document;
        if (d != null && d.loaded)
        {
            getPageText(d.currentPage);
            // Empty points with the select-all flag select the whole page.
            TextRange range = d.renderer.selectText(new Point(), new Point(), false, false, true, false, d.currentPage);
            if (range != null)
            {
                selection = range;
                selectionPage = d.currentPage;
                selectionState = 2;
                invalidate();
                showSelectionMenu();
            }
        }
    }

    public final void clearSelection(boolean redraw)
    {
        // With nothing selected the call does nothing, so the popup stays.
        if (selectionState != 0)
        {
            selectionState = 0;
            selection = null;
            selectionStart = null;
            dismissPopup();
            if (redraw)
            {
                invalidate();
            }
        }
    }

    /** Whether text is being selected (1) or is selected (2); 0 for none. */
    public static int getSelectionState(RenderView view)
    {
        return view.selectionState;
    }

    private Vector selectionRects()
    {
        // The rectangles come from the renderer's text search for the selected range on the
        // selection's page.
        Token token = document.renderer.searchText(selection, true, false, selectionPage);
        return token != null ? token.elements : new Vector();
    }

    /** The selected text, or the current page's text when none is selected. */
    public static String selection(RenderView view)
    {
        DocumentState d = view.document;
        if (d == null)
        {
            return "";
        }
        PageContent content = d.renderer.pageStore.getContent(view.selectionState == 2 ? view.selectionPage : d.currentPage, false);
        if (content == null)
        {
            return "";
        }
        String text = content.toText();
        if (view.selectionState == 2 && view.selection != null)
        {
            // The range is clamped to the text: with 50 characters, a selection from 40 to 60
            // returns 40 to 50.
            return text.substring(Math.max(0, view.selection.start), Math.min(text.length(), view.selection.end));
        }
        return text;
    }

    // ---- menus over the page ----

    public static PopupWindow getPopupMenu(RenderView view)
    {
        return view.popup;
    }

    public static void onPopupDismissed(RenderView view)
    {
        view.popup = null;
    }

    public final void dismissPopup()
    {
        if (popup != null)
        {
            // The field is cleared before dismiss(), so anything called while dismissing already
            // sees no popup.
            PopupWindow p = popup;
            popup = null;
            p.dismiss();
        }
    }

    /**
     * Shows the commands for what is selected: the pen's done, undo and cancel; a comment's note,
     * colours, thickness and delete; selected text's copy and markups.
     */
    public final void showSelectionMenu()
    {
        dismissPopup();
        // A PopupWindow needs the window token, so nothing is shown before the view is attached.
        if (getWindowToken() == null)
        {
            return;
        }
        String[] actions;
        MenuActionListener listener;
        // The pen comes first, then a selected comment, then selected text; with none of these no
        // menu is shown.
        if (editMode instanceof FreehandTool)
        {
            actions = new String[] { "done", "undo", "cancel" };
            listener = new AnnotationActionHandler(this);
        }
        else if (editMode instanceof RenderViewPageHandler)
        {
            Annotation a = ((RenderViewPageHandler) editMode).annotation;
            int type = a.getTypeCode();
            // Types 12 and 13 have both border and fill colours; type 7's thickness uses the
            // border widths list in showThicknessDialog.
            if (type == 7)
            {
                actions = new String[] { "note", "color", "thickness", "delete" };
            }
            else if (type == 12 || type == 13)
            {
                actions = new String[] { "note", "bordercolor", "fillcolor", "thickness", "delete" };
            }
            else if (type == 10 || type == 11 || type == 18)
            {
                actions = new String[] { "note", "color", "thickness", "delete" };
            }
            else
            {
                actions = new String[] { "note", "color", "delete" };
            }
            listener = new AnnotationMenuListener(this, a);
        }
        else if (selectionState == 2)
        {
            // A document that cannot be edited offers copy only; an editable one adds the markups,
            // and copy stays only when the renderer allows selection.
            actions = !document.editable ? new String[] { "copy" } : document.renderer.isSelectable()
                    ? new String[] { "copy", "highlight", "underline", "strikeout" } : new String[] { "highlight", "underline", "strikeout" };
            listener = new TextMenuListener();
        }
        else
        {
            return;
        }
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFF303030);
        for (int i = 0; i < actions.length; i++)
        {
            Button button = new Button(getContext());
            button.setText(actionLabel(actions[i]));
            button.setOnClickListener(new MenuButtonListener(listener, actions[i]));
            bar.addView(button);
        }
        popup = new PopupWindow(bar, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setOnDismissListener(new PopupDismissListener(this));
        // The menu always appears at the top centre of the view.
        popup.showAtLocation(this, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /** The text of a command of the menus over the page. */
    private static int actionLabel(String action)
    {
        // For example, "highlight" becomes "cer_misc_highlight", and both "color" and
        // "bordercolor" share "cer_misc_color".
        String name = action.equals("done") ? "cer_misc_ok" : action.equals("cancel") ? "cer_misc_cancel"
                : action.equals("delete") ? "cer_menu_delete" : action.equals("fillcolor") ? "cer_misc_fill_color"
                : action.equals("bordercolor") || action.equals("color") ? "cer_misc_color" : "cer_misc_" + action;
        return ResourceIds.stringId(name);
    }

    private static final class MenuButtonListener implements View.OnClickListener
    {
        private final MenuActionListener listener;
        private final String action;

        MenuButtonListener(MenuActionListener listener, String action)
        {
            this.listener = listener;
            this.action = action;
        }

        @Override
        public void onClick(View v)
        {
            listener.onMenuAction(action);
        }
    }

    /** Copy, and the markups made over selected text (types 2 highlight, 3 underline, 4 strike out). */
    private final class TextMenuListener implements MenuActionListener
    {
        @Override
        public void onMenuAction(String action)
        {
            dismissPopup();
            if (action.equals("copy"))
            {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // selection() gives the page's whole text when nothing is selected.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, selection(RenderView.this)));
                clearSelection(true);
            }
            else
            {
                // Any action other than highlight and underline is taken as strike out (4).
                int type = action.equals("highlight") ? 2 : action.equals("underline") ? 3 : 4;
                // The comment's title is the command's own label.
                addAnnotationOfType(RenderView.this, type, getResources().getString(actionLabel(action)), null);
            }
        }
    }

    public static void showColorDialog(RenderView view, Annotation annotation, int mode)
    {
        // Mode 2 edits the fill, starting from getDefaultColor; other modes start from the
        // comment's colour.
        int color = mode == 2 ? annotation.getDefaultColor().toArgb() : annotation.getColor().toArgb();
        String title = view.getResources().getString(ResourceIds.stringId(mode == 2 ? "cer_misc_fill_color" : "cer_misc_color"));
        ColorPickerDialog dialog = new ColorPickerDialog(view.getContext(), title, color, mode == 2,
                new SettingChangeListener(view, mode, annotation));
        dialog.setOnDismissListener(new RenderViewDismissListener(view));
        dialog.show();
    }

    public static void showThicknessDialog(RenderView view, Annotation annotation)
    {
        // Type 7 gets the border widths list and every other type the line widths list.
        String[] widths = view.getResources().getStringArray(ResourceIds.arrayId(annotation.getTypeCode() == 7 ? "cer_border_widths" : "cer_line_widths"));
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(ResourceIds.stringId("cer_misc_thickness"));
        builder.setItems(widths, new LineWidthClickListener(view, annotation));
        builder.show();
    }

    /** The colour the next comments of a kind are drawn in, kept from the last one chosen. */
    public static void setAnnotationColor(RenderView view, int type, int color)
    {
        DialogFactory.saveCommentColor(view.getContext(), type == 7 ? 7 : type, color);
    }

    // ---- comments ----

    /**
     * Starts a comment tool: 1 sticky note, 2 freehand pen, 3 rectangle, 4 oval, 5 line, 6 arrow,
     * 7 text box. Shapes and text boxes are put in the middle of the view, selected for moving.
     */
    public final void setEditMode(int mode)
    {
        DocumentState d = document;
        // Tools need a loaded document and the page view.
        if (d == null || !d.loaded || d.reflow)
        {
            return;
        }
        dismissPopup();
        clearSelection(true);
        // Leaves any earlier tool without dropping a pen's strokes.
        resetEditMode(false);
        if (mode == 1)
        {
            // A sticky note starts from its text dialog rather than from a tool.
            NoteDialog dialog = new NoteDialog(getContext(), "", false, new RenderViewNoteCallback(this));
            dialog.show();
        }
        else if (mode == 2)
        {
            editMode = new FreehandTool(this);
            editMode.prepare();
            Toast.makeText(getContext(), ResourceIds.stringId("cer_menu_draw_freehand"), Toast.LENGTH_SHORT).show();
        }
        else if (mode == 3)
        {
            new RectangleActionListener(this).run();
        }
        else if (mode == 4)
        {
            new OvalShapeAction(this).run();
        }
        else if (mode == 5)
        {
            new LineMessageAction(this).run();
        }
        else if (mode == 6)
        {
            new MiscLineMessageTask(this).run();
        }
        else if (mode == 7)
        {
            new TextBoxCommand(this).run();
        }
        invalidate();
    }

    /** Leaves the tool; with removeAnnot, a pen's strokes are dropped. */
    public final void resetEditMode(boolean removeAnnot)
    {
        // Does nothing while the idle tool is in place.
        if (editMode.isActive())
        {
            editMode.reset(removeAnnot);
            editMode = new DrawTool(this);
            dismissPopup();
            invalidate();
        }
    }

    /** Selects a comment for moving, resizing and its menu. */
    public final void selectAnnotation(Annotation annotation)
    {
        resetEditMode(false);
        editMode = new RenderViewPageHandler(this, annotation, false);
        editMode.prepare();
        invalidate();
    }

    /**
     * Adds a comment of a type (see Annotation.create) to the current page: markups over the
     * selected text, a pen drawing from the pen's strokes, other kinds in the middle of the view.
     */
    public static void addAnnotationOfType(RenderView view, int type, String title, String contents)
    {
        DocumentState d = view.document;
        if (d == null || !d.loaded || d.renderer.pageTracker == null)
        {
            return;
        }
        // Markups go on the page of the selection; every other kind goes on the current page.
        int page = type >= 2 && type <= 4 ? view.selectionPage : d.currentPage;
        // Comments are placed in the page's device space: the page is read first if need be.
        view.getPageText(page);
        if (!d.renderer.hasTransform(page))
        {
            return;
        }
        Context context = view.getContext();
        int color = DialogFactory.getCommentColor(context, type);
        float width = DialogFactory.getCommentWidth(context, type);
        Vector points = new Vector();
        Point size = view.getPageSize();
        Point center = view.toPagePoint(page, view.getWidth() / 2f, view.getHeight() / 2f);
        // The view's centre is clamped to the page: on a 2550×3300 page, a centre of (-40, 5000)
        // becomes (0, 3300).
        center.x = Math.max(0, Math.min(center.x, size.x));
        center.y = Math.max(0, Math.min(center.y, size.y));
        // The shape size is a fifth of the page width, with a floor of 60: 2550 gives 510, 200
        // gives 60.
        int side = Math.max(60, size.x / 5);
        if (type >= 2 && type <= 4)
        {
            if (view.selectionState != 2)
            {
                return;
            }
            points = view.selectionRects();
        }
        else if (type == 18)
        {
            if (!(view.editMode instanceof FreehandTool))
            {
                return;
            }
            // The strokes are copied for the comment and cleared, so the pen keeps none after
            // this.
            points = (Vector) ((FreehandTool) view.editMode).strokes.clone();
            ((FreehandTool) view.editMode).strokes.clear();
        }
        else if (type == 1)
        {
            // A note is a square a quarter of side: with side 510 it is 127 units, starting 63
            // units up and left of the centre.
            points.addElement(new Rect3(center.x - side / 8, center.y - side / 8, side / 4, side / 4));
        }
        else if (type == 10 || type == 11)
        {
            // Lines and arrows start as a horizontal segment of zero height, side units long and
            // centred.
            points.addElement(new Rect3(center.x - side / 2, center.y, side, 0));
        }
        else
        {
            // Other shapes start as a side by side/2 box centred on the point.
            points.addElement(new Rect3(center.x - side / 2, center.y - side / 4, side, side / 2));
        }
        // No selection rectangles or no strokes means no comment.
        if (points.size() == 0)
        {
            return;
        }
        // The author is read from the QOPrefs preferences, defaulting to an empty string.
        String author = context.getSharedPreferences("QOPrefs", 0).getString("cer_author", "");
        // A text box's fill is the one last picked for text boxes (0: none).
        int fill = context.getSharedPreferences("QOPrefs", 0).getInt("cer_fill_color", 0);
        Annotation annotation = Annotation.create(type, title, author, points, null, page, color, fill, width, d.renderer.pageTracker);
        if (contents != null)
        {
            annotation.setContents(contents);
        }
        d.renderer.pageTracker.addAnnotation(annotation);
        annotation.setDirty(true);
        view.clearSelection(false);
        // The pen is left before its new drawing is selected.
        if (type == 18)
        {
            view.resetEditMode(false);
        }
        // The new comment is selected for moving, and the changes are marked unsaved and redrawn.
        view.selectAnnotation(annotation);
        view.saveAnnotationsOnPause();
    }

    /** Asks before deleting a comment. */
    public final void deleteAnnotation(Annotation annotation)
    {
        dismissPopup();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(ResourceIds.stringId("cer_confirm_delete_comment"));
        builder.setPositiveButton(ResourceIds.stringId("cer_misc_yes"), new RemoveActionClickListener(this, annotation));
        // No just closes the dialog.
        builder.setNegativeButton(ResourceIds.stringId("cer_misc_no"), null);
        builder.show();
    }

    /** Deletes a comment from its page. */
    public final void removeAnnotation(Annotation annotation)
    {
        if (document != null && document.renderer.pageTracker != null)
        {
            document.renderer.pageTracker.refreshAnnotation(annotation);
            // If the deleted comment is the one selected, its handles go as well.
            if (editMode instanceof RenderViewPageHandler && ((RenderViewPageHandler) editMode).annotation == annotation)
            {
                resetEditMode(false);
            }
            saveAnnotationsOnPause();
        }
    }

    /** The pages' comments changed: redraw. */
    public final void refreshView()
    {
        if (document != null && document.layout != null)
        {
            // Passes false, as plain redraws do.
            document.layout.resetDirtyRegions(false);
        }
        invalidate();
    }

    public final void refresh()
    {
        refreshView();
    }

    public final void refreshLayout()
    {
        refreshView();
    }

    public final void exitTextMode()
    {
        resetEditMode(false);
    }

    public final Vector getVisibleSelectables(Annotation annotation)
    {
        Vector result = new Vector();
        if (document != null && document.renderer.pageTracker != null)
        {
            Vector all = document.renderer.pageTracker.loadAnnotations(annotation.getPageIndex(), true);
            for (int i = 0; i < all.size(); i++)
            {
                Annotation a = (Annotation) all.elementAt(i);
                if (!a.isNoView() && a.isSelectable())
                {
                    result.addElement(a);
                }
            }
        }
        return result;
    }

    // ---- reading aloud ----

    /** Reads the selected text, or the page, aloud, page after page. */
    public final void startSpeech()
    {
        final DocumentState d = document;
        if (d == null || !d.loaded)
        {
            return;
        }
        // Without a selection the reading goes on page after page from the current page.
        d.continuous = selectionState != 2;
        d.index = d.currentPage;
        if (d.speaker == null)
        {
            // The engine starts asynchronously, so the first reading waits for onInit.
            d.speaker = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener()
            {
                @Override
                public void onInit(int status)
                {
                    // Reads only when the engine started and the same document is still open.
                    if (status == TextToSpeech.SUCCESS && document == d)
                    {
                        speakText(RenderView.this, selection(RenderView.this));
                    }
                }
            });
        }
        else
        {
            speakText(this, selection(this));
        }
    }

    public static void speakText(RenderView view, String text)
    {
        DocumentState d = view.document;
        if (d != null && d.speaker != null && text != null)
        {
            // The utterance id, such as "page3" for index 3, is needed for the completion callback
            // to fire.
            d.utterance = "page" + d.index;
            HashMap params = new HashMap();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, d.utterance);
            d.speaker.setOnUtteranceCompletedListener(new SpeechDoneListener(view));
            // QUEUE_FLUSH drops anything still queued or being spoken.
            d.speaker.speak(text, TextToSpeech.QUEUE_FLUSH, params);
        }
    }

    /** Once a page has been read, the next one is (on the main thread). */
    private static final class SpeechDoneListener implements TextToSpeech.OnUtteranceCompletedListener
    {
        private final RenderView view;

        SpeechDoneListener(RenderView view)
        {
            this.view = view;
        }

        @Override
        public void onUtteranceCompleted(String id)
        {
            // The completion callback comes off the main thread, so the next page is handled
            // through a post.
            view.post(new PageAdvancer(view));
        }
    }

    public static void advanceReading(RenderView view)
    {
        if (view.document != null)
        {
            // Only the page index advances here.
            view.document.index++;
        }
    }

    public final void stopAudio()
    {
        if (document != null && document.speaker != null)
        {
            document.speaker.stop();
            // shutdown frees the engine, so the next startSpeech makes a new one.
            document.speaker.shutdown();
            document.speaker = null;
        }
    }

    /** Stops reading aloud; true when it was reading. */
    public final boolean cancelAudio(boolean quiet)
    {
        // Only a reading still in progress counts as cancelled.
        if (document != null && document.speaker != null && document.speaker.isSpeaking())
        {
            stopAudio();
            if (!quiet)
            {
                audioToast(this);
            }
            return true;
        }
        return false;
    }

    public static void audioToast(RenderView view)
    {
        Toast.makeText(view.getContext(), ResourceIds.stringId("cer_misc_reading_stopped"), Toast.LENGTH_SHORT).show();
    }
}
