/*
 * Provides the document view of the word processor. It draws, scrolls, zooms and edits a document
 * through a swappable page layout: a DocumentView in page view, or a ReflowDrawDelegate that lays
 * the text out as one column. The Android callbacks (onDraw, onTouchEvent, onKeyDown, onMeasure)
 * route input to that layout, to the selection controller (formatController) and to the cursor
 * editor (selectionManager). Work meant for the main thread is sent as numbered messages to
 * messageHandler, so setMessageHandler must run before any method that sends one. initializeEditor
 * must run before key, touch or editing calls, because it creates selectionManager and
 * touchListeners. Repeated redraw requests are merged through postInvalidate and the
 * invalidatePending flag, which onDraw clears.
 */
package com.qo.android.quickword;

import reflection.ReflectionCompat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Scroller;

import com.qo.android.quickcommon.tablettoolbox.BaseFormatTabletToolbox;
import com.qo.android.quickcommon.tablettoolbox.BaseTabletToolbox;
import com.qo.android.quickcommon.ui.ButtonsFloatingToolbar;
import com.qo.android.quickcommon.ui.FloatingToolbar;
import com.qo.android.quickword.editors.MVBaseEditor;
import com.qo.android.quickword.ui.PasteFloatingToolbar;
import com.qo.android.quickword.ui.QWDragTableToolbox;
import com.qo.android.quickword.ui.QWDragToolbox;
import com.qo.android.quickword.whirligig.Whirligig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XListProperties;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableCell;
import org.apache.poi.xwpf.usermodel.XTableRow;

import unnamed.DialogFactory;
import unnamed.ImeTextBuffer;
import unnamed.ImeCallback;
import unnamed.StateListener;
import com.qo.android.quickcommon.actionbar.QOStaticActionBar;
import unnamed.Refreshable;
import unnamed.ModeController;
import unnamed.ZoomModel;
import unnamed.ZoomScale;
import unnamed.ViewRegistry;
import unnamed.FormatProperties;
import unnamed.LayoutCallback;
import unnamed.ContextPasteAction;
import unnamed.LayoutRunnable;
import unnamed.LinkHighlightTask;
import unnamed.LayoutChangeTask;
import unnamed.DelayedZoomTask;
import unnamed.PageControlFirstPageTask;
import unnamed.PageControlRefreshTask;
import unnamed.QuickwordZoomTask;
import unnamed.FloatingToolbarShowListener;
import unnamed.FloatingToolbarHideListener;
import unnamed.PageControlUpdateTask;
import unnamed.PageControlSelectionListener;
import unnamed.PageControlSelectionHandler;
import unnamed.PageControlBoundsProvider;
import unnamed.PageControlStateChecker;
import unnamed.ColorTextStyle;
import unnamed.TextStyle3;
import unnamed.WordDrawUtils;
import unnamed.PageVisibilityChecker;
import unnamed.RunUtils;
import unnamed.PageGestureListener;
import unnamed.ZoomController4;
import unnamed.PageControlCallbacks;
import unnamed.BlockLayout;
import unnamed.ParagraphLayout;
import unnamed.DrawItemTable;
import unnamed.PageScrollController;
import unnamed.TextCursorEditor;
import unnamed.TextSelectionController;
import unnamed.TableEditor;
import unnamed.ZoomController5;
import unnamed.TableNavigator;
import unnamed.ImageLoader;
import unnamed.AbstractPageLayout;
import unnamed.TableToolbarController;
import unnamed.DocumentView;
import unnamed.ReflowDrawDelegate;
import unnamed.TextPosition;
import unnamed.PathNode;
import unnamed.ScrollHandle;
import unnamed.FontSizeToolbox;
import unnamed.ParagraphToolbox;
import unnamed.TableFormatListener;
import unnamed.FontFormatPanel2;
import unnamed.ParagraphTab;
import unnamed.TableSelectionControl;
import unnamed.TableSelectionController;
import unnamed.UrlMatch;
import unnamed.EditMode;
import unnamed.VersionUtils;
import unnamed.TaskManager;
import unnamed.AppLog;
import unnamed.BaseLogger;
import unnamed.StyleSheet2;
import unnamed.DocumentContext;
import unnamed.EscherShapeUtils;
import unnamed.ResourceIds;
import unnamed.SearchBarController2;

/**
 * The overridden zoom methods read the page layout in page view and zoomController otherwise. The
 * layout callbacks (onTable, onRow, onCell, onBlocksChanged) pass document structure on to the
 * current layout.
 */
public class PageControl extends View implements Refreshable, SharedPreferences.OnSharedPreferenceChangeListener, ZoomScale, LayoutCallback
{
    private static final BaseLogger  logger                  = BaseLogger.getInstanceFor(PageControl.class);

    /**
     * Resolved once, when the class loads, and used only by updateBackground in page view.
     */
    private static int               backgroundColorId       = ResourceIds.colorId("QW_background");
    /**
     * When not -1, the next onDraw that finishes logs the milliseconds elapsed since this time,
     * then resets it and latencyLabel to their idle values.
     */
    private static long              drawStartTime           = -1;
    private static String            latencyLabel            = null;

    private PageControlCallbacks         viewOverlay;
    private TableEditor               cursorHelper;
    private TableNavigator          toolboxController;

    // Toolbars
    private ButtonsFloatingToolbar floatingToolbar;
    private PasteFloatingToolbar pasteToolbar;
    /**
     * Created only when RunUtils.isSupported() holds in initializeEditor, so every use first
     * checks for null.
     */
    private ScrollHandle            scrollHandle;

    private FontFormatPanel2        tableFontToolbox;
    private ParagraphTab       tableParagraphToolbox;
    /**
     * Both this field and touchListeners stay null until initializeEditor creates them, and many
     * methods dereference them without a check.
     */
    private TextCursorEditor          selectionManager        = null;
    private TableSelectionController         touchListeners          = null;

    private GestureDetector         gestureDetector;
    private Scroller                scroller;
    private PageGestureListener        gestureListener;

    /**
     * -1 means the running scroll only moves vertically. Any other value is the row whose indent
     * onDraw shifts by the scroller's horizontal movement in column view.
     */
    private int                     scrollRowIndex          = -1;
    /**
     * Holds the last scroller X and Y that onDraw applied, so each frame feeds only the change
     * since the previous frame.
     */
    private int                     flingX;
    private int                     flingY;
    /**
     * 500.0f is the value that means no zoom is saved: resetZoom writes it and isZoomedIn compares
     * against it. toggleLayoutMode stores the page layout's zoom here when page view is left.
     */
    private float                   zoomInLayout            = 500.0f;
    /**
     * toggleLayoutMode stores zoomController's zoom here when column view is left.
     */
    private float                   zoomBeforeLayout        = 500.0f;

    public ZoomController4             zoomController;
    /**
     * Updated by setZoom, which stores the controller zoom from before the new scale is applied,
     * and set directly by setDefaultZoom in column view.
     */
    private float                   zoomFactor              = 1.0f;

    // Instances
    private AbstractPageLayout       layout;
    public Quickword                quickword               = Quickword.getInstance();
    private Whirligig               whirligig;

    private BaseFormatTabletToolbox   tabletToolbox;
    /**
     * True while layout is a DocumentView. setPaged and enterLayoutMode set the flag together with
     * the layout; toggleLayoutMode flips it before LayoutChangeTask builds the new layout.
     */
    public boolean                  reflowMode              = false;
    private boolean                 pendingLayout           = false;

    // Flags
    private boolean                 flinging                = false;
    private boolean                 hardKeyboardHidden      = false;
    public boolean                  pendingZoom;
    /**
     * Set by the postInvalidate override and cleared at the start of onDraw and in resumeDrawing,
     * so only one invalidation is queued at a time.
     */
    public boolean                  invalidatePending       = false;
    public boolean                  touchLocked             = false;
    private boolean                 hasPendingRefresh       = false;
    private boolean                 pendingRedraw           = false;
    private int                     touchMode               = 1;
    private int                     lastTouchAction         = -1;
    /**
     * Taken from the configuration at construction, so the first onMeasure compares against the
     * real orientation.
     */
    private int                     lastOrientation         = getContext().getResources().getConfiguration().orientation;

    public Handler         messageHandler;
    /**
     * Set by the constructor through a reflective lookup and invoked by scrollVertically to show
     * the scroll bars. It stays null when the lookup fails or the SDK check is not met.
     */
    private Method                  awakenMethod;
    private Paint                   paint                   = null;

    /**
     * Keeps the text shared with the soft keyboard. onCreateInputConnection, the key handlers and
     * setInputText all go through it.
     */
    private ImeTextBuffer           inputConnectionManager  = new ImeTextBuffer(this);

    public TextSelectionController             formatController        = new TextSelectionController(this);
    private QWDragTableToolbox            dragTableToolbox;
    private QWDragToolbox                 dragToolbox;

    private int                     savedPosition;
    private int                     scrollAmount            = 0;
    /**
     * Written by toggleLayoutMode, goToPage and setLastInteractionTime; isIdle measures against
     * it.
     */
    private long                    lastInteractionTime     = -1;
    private int                     highlightCounter        = 0;
    /**
     * The canvas save count taken on the first frame drawn while the document is dirty. It returns
     * to 0 on any clean frame.
     */
    private int                     saveCount               = 0;

    /**
     * Declared volatile, so a write from any thread is seen by onDraw, which draws nothing while
     * this is true.
     */
    public volatile boolean         changingLayout          = false;
    /**
     * When non-null, holds the start and end positions of the link being highlighted, and
     * highlightLinkAt ignores new requests.
     */
    public TextPosition[]         highlightRange;
    /**
     * DEFAULT_STYLE unless setBackgroundStyle was given a non-zero mode.
     */
    private TextStyle3              backgroundStyle         = TextStyle3.DEFAULT_STYLE;

    public final PageVisibilityChecker      touchTracker             = new PageVisibilityChecker(this);
    public final PageControlStateChecker     toolbarPolicy           = new PageControlStateChecker(this);


    /**
     * Passes editTextStyle as the default style attribute, which gives the view the theme's
     * text-editor styling.
     */
    public PageControl(Context context, AttributeSet attrs)
    {

        super(context, attrs, android.R.attr.editTextStyle);
        // On SDKs above Donut it looks up the superclass's declared awakenScrollBars(int,
        // boolean). A failure is only logged and leaves awakenMethod null, and scrollVertically
        // then skips waking the scroll bars.
        if (VersionUtils.getSdkVersion() > android.os.Build.VERSION_CODES.DONUT)
        {
            try
            {
                awakenMethod = this.getClass().getSuperclass().getDeclaredMethod("awakenScrollBars", new Class<?>[] { int.class, boolean.class });
            }
            catch (Exception e)
            {
                AppLog.logException(e);
            }
        }

        scroller         = new Scroller(context);
        paint            = new Paint();
        // layout is still null here, so isPageMode() passes false to the zoom controller.
        zoomController   = new ZoomController4((Quickword) context, this, isPageMode());

        // Opaque white to start with; updateBackground replaces it once a layout is chosen.
        setBackgroundColor(0xFFFFFFFF);
        setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);

        gestureListener  = new PageGestureListener(this);
        gestureDetector  = new GestureDetector(context, gestureListener);
        gestureDetector.setOnDoubleTapListener(gestureListener);
        // The zoom factor starts at the controller's current zoom so setZoom has a baseline.
        zoomFactor = zoomController.getZoom();

        if (context.getResources().getConfiguration().hardKeyboardHidden
            == Configuration.HARDKEYBOARDHIDDEN_NO)
        {
            hardKeyboardHidden = true;
        }
        else
        {
            hardKeyboardHidden = false;
        }

        // Each new view writes ttsLanguage 0 and FitMode -1 into the QOPrefs preferences. commit
        // writes them synchronously, before the constructor returns.
        final SharedPreferences.Editor editor = EscherShapeUtils.getPrefs(context, "QOPrefs").edit();
        editor.putInt("ttsLanguage", 0);
        editor.putInt("FitMode", -1);
        editor.commit();

        // Focus is needed to receive key events and for the soft keyboard to attach. Click and
        // long-click flags let the view take those touch gestures.
        this.setFocusable(true);
        this.setClickable(true);
        this.setLongClickable(true);
    }

    // No-op hooks.
    public static void notifyLayoutStarted()
    {
    }

    public static void notifyLayoutFinished()
    {
    }

    public static void notifyScrollStarted()
    {
    }

    public static void notifyScrollFinished()
    {
    }

    public static void notifyZoomStarted()
    {
    }

    public static void notifyZoomFinished()
    {
    }

    /**
     * Sends message 40. Unlike requestStatusUpdate it does not check messageHandler, so
     * setMessageHandler must have run first.
     */
    private void requestRedraw()
    {

        final Message msg = new Message();
        msg.what = 40;
        messageHandler.sendMessage(msg);
    }

    /**
     * Static accessors such as this one expose private fields to callers that hold the instance.
     * Each simply reads or writes the named field.
     */
    public static float getZoomInLayout(final PageControl instance)
    {

        return instance.zoomInLayout;
    }

    public static int getRulerOffset()
    {

        // Returns the current panel's mode while highlighting is enabled, and 0 otherwise.
        return Quickword.getInstance().getSpellCheckerView().highlightEnabled ? Quickword.getInstance().getCurrentPanel().getMode() : 0;
    }

    public static StateListener getQuickwordOptions()
    {

        return Quickword.getInstance().getStaticActionBar();
    }

    public static TextCursorEditor getSelectionManagerOf(final PageControl instance)
    {

        return instance.selectionManager;
    }

    public static AbstractPageLayout getLayoutOf(final PageControl instance)
    {

        return instance.layout;
    }

    public static AbstractPageLayout setLayout(final PageControl pageControl, final AbstractPageLayout layout)
    {

        pageControl.layout = layout;
        return layout;
    }

    public static FontFormatPanel2 getTableFontToolbox(final PageControl instance)
    {

        return instance.tableFontToolbox;
    }

    public static ParagraphTab getTableParagraphToolbox(final PageControl instance)
    {

        return instance.tableParagraphToolbox;
    }

    public static TableSelectionController getTouchListenersOf(final PageControl instance)
    {

        return instance.touchListeners;
    }

    public static BaseFormatTabletToolbox getTabletToolboxOf(final PageControl instance)
    {

        return instance.tabletToolbox;
    }

    public static PasteFloatingToolbar getPasteToolbar(final PageControl instance)
    {

        return instance.pasteToolbar;
    }

    public static QWDragToolbox getDragToolboxOf(final PageControl instance)
    {

        return instance.dragToolbox;
    }

    /**
     * Reads the language of the style sheet's default character style. Locale.ENGLISH is the
     * fallback when the style sheet has no properties for that style id.
     */
    public static Locale getDocumentLocale(final DocumentContext document)
    {

        final StyleSheet2 styleSheet = document.getStyleSheet();
        final XCharacterProperties defaultProperties = styleSheet.getCharacterProperties(styleSheet
                .getDefaultCharacterStyleId());
        return defaultProperties != null ? defaultProperties.getLanguage() : Locale.ENGLISH;
    }

    /**
     * Runs in three steps: it clears any running animation (such as the delayed fade-out started
     * by showToolbarAnimated), starts a zero-length animation at alpha 0 so the toolbar is
     * transparent at once, and then sets it GONE.
     */
    private static void hideToolbar(final FloatingToolbar toolbar)
    {

        toolbar.clearAnimation();
        final AlphaAnimation fadeOut = new AlphaAnimation(0.0f, 0.0f);
        fadeOut.setDuration(0);
        toolbar.startAnimation(fadeOut);
        toolbar.setVisibility(View.GONE);
        AppLog.verbose("TESTPOINT: Floating toolbar is hidden");
    }

    public static void requestRedrawOf(final PageControl instance)
    {

        instance.requestRedraw();
    }

    public static float getZoomBeforeLayout(final PageControl instance)
    {

        return instance.zoomBeforeLayout;
    }

    /**
     * Plays a timeline from the call: the fade-in starts at 500 ms and is fully visible at 800 ms;
     * the fade-out starts at 4000 ms and ends at 4300 ms. Each fade has its own listener for its
     * start and end. AnimationSet(true) makes both fades share one interpolator.
     */
    private static void showToolbarAnimated(final FloatingToolbar toolbar)
    {

        final AnimationSet animations = new AnimationSet(true);

        final AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setStartOffset(500);
        fadeIn.setDuration(300);
        fadeIn.setAnimationListener(new FloatingToolbarShowListener(toolbar));
        animations.addAnimation(fadeIn);

        final AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setStartOffset(4000);
        fadeOut.setDuration(300);
        fadeOut.setAnimationListener(new FloatingToolbarHideListener(toolbar));
        animations.addAnimation(fadeOut);

        toolbar.startAnimation(animations);
    }

    /**
     * Sends message 43 to the instance's messageHandler, which must already be set.
     */
    public static void requestScrollUpdate(final PageControl instance)
    {

        final Message msg = new Message();
        msg.what = 43;
        instance.messageHandler.sendMessage(msg);
    }

    /**
     * Always returns false, whatever the state of the view.
     */
    public static boolean isTextSelectionEnabled()
    {

        return false;
    }

    public final void showSelectionPopup()
    {

        // Acts only once a layout exists, and then only in column view or when the layout's
        // isEndOfDocument returns true. updateCursor also redraws and schedules a toolbar update.
        if (layout != null && (!reflowMode || layout.isEndOfDocument()))
        {
            updateCursor(selectionManager.getCursor());
        }
    }

    public final void commitEdit()
    {

        // In page view, hides the layout's handles before editing starts at the cursor.
        if (layout instanceof DocumentView)
        {
            ((DocumentView) layout).hideHandles();
        }
        selectionManager.startEditing();
    }

    /**
     * Called from onConfigurationChanged. It re-centres page view, and when a drag toolbox exists
     * and the progress index is not 2, it rebuilds the table toolbox views and schedules a toolbar
     * update.
     */
    public final void refreshLayout()
    {

        if (layout instanceof DocumentView)
        {
            ((DocumentView) layout).centerView();
        }
        if (dragToolbox != null && quickword.getProgressReporter().index != 2)
        {
            // The loader thread lays out the first blocks and centres the view from there, so the
            // toolbox views are rebuilt on the thread that owns them.
            quickword.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    // Both toolboxes exist only when initializeEditor ran in editable mode with a
                    // progress index other than 2.
                    if (tableFontToolbox != null && tableParagraphToolbox != null)
                    {
                        tableFontToolbox.buildView();
                        tableParagraphToolbox.createView();
                    }
                }
            });
            TableNavigator navigator = this.toolboxController;
            scheduleToolbarUpdate();
        }
    }

    public final void resetZoom()
    {

        // Writes the marker value that isZoomedIn treats as having no saved zoom.
        zoomInLayout = 500.0f;
    }

    /** A zoom is kept for the page view (taken when it was left), until resetZoom drops it. */
    public final boolean isZoomedIn()
    {
        return zoomInLayout != 500.0f;
    }

    /**
     * Before a document is read: scrolling stops, the link highlight and the zoom kept for the last
     * document are dropped.
     */
    public final void resetLayout()
    {
        // The scroller is stopped so onDraw stops applying offsets from the previous document.
        scroller.forceFinished(true);
        highlightRange = null;
        resetZoom();
    }

    /** Drops the block layouts the current layout has cached. */
    public final void clearPages()
    {
        if (layout != null)
        {
            layout.clearLayout();
        }
    }

    /**
     * Lays the document out in pages (page view) or as one reflowed column; a document read whole
     * as text is shown reflowed. The loader thread calls it, so the background that goes with the
     * layout is set on the main thread (message 39).
     */
    public final void setPaged(boolean paged)
    {
        // The flag and the layout type change together: true pairs with DocumentView, false with
        // ReflowDrawDelegate. Message 39 needs messageHandler to be set.
        reflowMode = paged;
        layout = paged ? new DocumentView(quickword, PageControl.this) : new ReflowDrawDelegate(quickword, PageControl.this);
        final Message msg = new Message();
        msg.what = 39;
        messageHandler.sendMessage(msg);
    }

    /** A table is selected (its cell range can be dragged or changed). */
    public final boolean isSelectionMode()
    {
        // False until initializeEditor has created touchListeners.
        return touchListeners != null && touchListeners.selectionChanged;
    }

    /** The selected table shows its handles (they were started by a drag). */
    public final boolean hasActiveHandle()
    {
        return touchListeners != null && touchListeners.isTracking();
    }

    /** Leaves the table selection: its views are dropped and the page drawn again. */
    public final void exitSelection()
    {
        // touchListeners is used without a null check, so initializeEditor must have run.
        touchListeners.reset();
        postInvalidate();
    }

    /** Matches of a find are held (drawn and stepped through). */
    public final boolean isSearchActive()
    {
        return !quickword.getSpellCheckerView().search.isEmpty();
    }

    /** Drops the matches of the last find and draws the page without them. */
    public final void endSearch()
    {
        quickword.getSpellCheckerView().search.clear();
        postInvalidate();
    }

    /**
     * After the activity comes back: a redraw that was asked for while it was away may still hold
     * invalidatePending, which would swallow every later postInvalidate; it is cleared and the page
     * drawn again.
     */
    public final void resumeDrawing()
    {
        invalidatePending = false;
        postInvalidate();
    }

    public final void hidePasteToolbar()
    {

        // pasteToolbar is found only in initializeEditor under RunUtils.isSupported(), so it can
        // be null here.
        if (pasteToolbar == null)
        {
            return;
        }
        hideToolbar(pasteToolbar);
    }

    public final void hideFloatingToolbar()
    {

        // Does nothing when initializeEditor did not find a floating toolbar.
        if (floatingToolbar == null)
        {
            return;
        }
        hideToolbar(floatingToolbar);
    }

    public final void showFloatingToolbar()
    {

        if (floatingToolbar == null)
        {
            return;
        }
        // Plays the delayed fade-in and the automatic fade-out defined in showToolbarAnimated.
        showToolbarAnimated(floatingToolbar);
    }

    public final void dismissDragTable()
    {

        // Collapses the table toolbox only when it exists and is open.
        if (dragTableToolbox != null && dragTableToolbox.isOpened())
        {
            dragTableToolbox.collapse();
        }
    }

    public final void invalidateView()
    {

        postInvalidate();
    }

    /**
     * Reporting a text editor lets the input method service treat the view as an editing target,
     * together with onCreateInputConnection.
     */
    @Override
    public boolean onCheckIsTextEditor()
    {

        return true;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {

        super.onConfigurationChanged(newConfig);
        refreshLayout();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo att)
    {

        // In view-only mode no input connection is returned, so the soft keyboard cannot send text
        // to the document.
        if (!RunUtils.isSupported())
        {
            return null;
        }
        return inputConnectionManager.createInputConnection(att);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {

        // Nothing is drawn while there is no app instance or while a layout change is running.
        if (quickword == null || changingLayout)
        {
            return;
        }

        // Cleared first, so postInvalidate calls made during this frame (as in the scroll
        // animation below) queue the next frame.
        invalidatePending = false;

        // computeScrollOffset advances the scroller and is true while a scroll or fling is still
        // moving.
        if (scroller.computeScrollOffset())
        {
            // In page view the layout reads its position from the scroller itself, and the view
            // asks for the next frame.
            if (reflowMode)
            {
                ((DocumentView) layout).syncScroller(scroller);
                postInvalidate();
            }
            else
            {
                // A horizontal fling on one row in column view shifts that row's indent by the
                // change since the last frame. For example, flingX 0 with currX 35 shifts it by
                // 35; a following currX of 50 shifts it by 15.
                if (scrollRowIndex != -1)
                {
                    ((ReflowDrawDelegate) layout).adjustIndent(scrollRowIndex, scroller.getCurrX() - flingX);
                    flingX = scroller.getCurrX();
                    postInvalidate();
                }

                int newY = scroller.getCurrY();
                // The vertical change is negated. With flingY 100 and newY 130, dy is -30, and
                // scrollVertically(-30) is applied.
                int dy = -(newY - flingY);

                boolean inBounds = scrollVertically(dy);
                flingY = newY;

                // scrollVertically returns false at either end of the document, and the fling is
                // stopped there.
                if (!inBounds)
                {
                    logger.debug("stop fling");
                    scroller.forceFinished(true);
                }
            }

            // When the scroll has just finished and a selection is active, the floating toolbar is
            // shown again.
            if (scroller.isFinished() && formatController.isSelectionActive())
            {
                showFloatingToolbar();
            }

        }
        // Matched by canvas.restore after drawing, except when drawing throws and the method
        // returns early.
        canvas.save();

        // On the first dirty frame saveCount is 0, so the canvas state is saved and its count
        // kept. On later dirty frames the canvas is restored to that count, and no new save is
        // made because saveCount is non-zero.
        if (quickword.isDirty())
        {
            if (saveCount > 0)
            {
                canvas.restoreToCount(saveCount);
            }
            if (saveCount == 0)
            {
                saveCount = canvas.save();
            }
        }
        else
        {
            // A clean document resets both counters, so the next dirty frame saves afresh.
            highlightCounter = 0;
            saveCount = 0;
        }

        try
        {
            // pasteToolbar is assigned in initializeEditor under the same RunUtils.isSupported()
            // condition.
            if (RunUtils.isSupported())
            {
                pasteToolbar.invalidate();
            }

            // Drawing waits for a document reader. The layout gets the current page, the available
            // height and the horizontal padding.
            if (layout != null && quickword.getDocumentReader() != null)
            {
                layout.draw(canvas, quickword.getCurrentPage(), quickword.getAvailableHeight(), getPaddingLeft(),
                        getPaddingRight());
            }

            // The scroll handle bitmap is drawn over the page at the position the handle reports,
            // with no Paint.
            if (scrollHandle != null && scrollHandle.visible)
            {
                int[] p = scrollHandle.getCursorPosition();
                canvas.drawBitmap(scrollHandle.cursorBitmap, p[0], p[1], null);
            }

        }
        catch (Throwable e)
        {
            AppLog.logError("Exception in PageControl.onDraw: ", e);

            if (e instanceof OutOfMemoryError)
            {
                ImageLoader.bitmapCache.clear();
                System.gc();
                final Message msg = new Message();
                msg.what = 16;
                messageHandler.sendMessage(msg);
            }
            return;
        }

        // finishZoom sets this lock. The first frame that completes afterwards sends one redraw
        // request and clears both the lock and pendingZoom, so this runs once per zoom.
        if (zoomController.isZoomLocked())
        {
            requestRedraw();
            zoomController.setZoomLocked(false);
            pendingZoom = false;
        }

        canvas.restore();

        // Logs the time from drawStartTime to the end of this frame, then returns both static
        // fields to their idle values.
        if (drawStartTime != -1)
        {
            logger
                    .debug("onDraw() latency : " + (System.currentTimeMillis() - drawStartTime)
                            + " ms");
            drawStartTime = -1;
            latencyLabel = null;
        }

    }

    /**
     * Handles Ctrl shortcuts first (without Alt), with Ctrl+Shift+F and Ctrl+Shift+S separate from
     * the plain Ctrl letters. Formatting keys act on the active selection through
     * formatController, or on the cursor's style through selectionManager. Any other key hides
     * both floating toolbars. It is then passed on to super when the view is disabled, ignored but
     * reported as handled while there is no layout or tasks are pending, used for D-pad scrolling
     * in view-only mode, or offered in turn to formatController, selectionManager, the input
     * buffer and super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        boolean isKeyHandled = true;
        int metaState = event.getMetaState();
        // isLayout is true when the progress index is 2, and every formatting shortcut is ignored
        // in that state.
        boolean isLayout = Quickword.getInstance().getProgressReporter().index == 2;
        // View-only mode blocks editing shortcuts. Ctrl+C and Ctrl+F still work in it.
        boolean viewOnly = !RunUtils.isSupported();

        boolean isShiftPressed = (metaState & KeyEvent.META_SHIFT_ON) != 0;
        boolean isAltPressed = (metaState & KeyEvent.META_ALT_ON) != 0;
        boolean isCtrlPressed = (metaState & KeyEvent.META_CTRL_ON) != 0;

        boolean match = false;
        // With Alt held, no shortcut matches and the key goes down the normal path below.
        if (isCtrlPressed && !isAltPressed)
        {
            if (isShiftPressed)
            {
                switch (keyCode)
                {
                // Ctrl+Shift+F hides the soft keyboard. In editable mode it then shows the tablet
                // toolbox with a fade, anchored to the format menu item, or relays it out when it
                // is already visible. The toolbox exists because it is only skipped when the
                // progress index is 2, which isLayout already excludes.
                case KeyEvent.KEYCODE_F:
                {
                    match = true;
                    if (viewOnly || isLayout)
                    {
                        break;
                    }
                    Quickword quickword = Quickword.getInstance();
                    InputMethodManager im = (InputMethodManager) quickword.getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(quickword.getPageControl().getWindowToken(), 0);
                    quickword.onSaveFinished();
                    if (EditMode.isEditable())
                    {
                        if (tabletToolbox.getVisibility() != View.VISIBLE)
                        {
                            toolboxController.onExit();
                            tabletToolbox.showWithFade(quickword.getStaticActionBar()
                                    .findViewById(ResourceIds.viewId("menu_quickword_format")));
                        }
                        else
                        {
                            tabletToolbox.relayoutAll();
                        }
                    }
                    break;
                }
                // Ctrl+Shift+S saves with saveDocument(true); plain Ctrl+S further down uses
                // saveDocument(false). Neither saves in view-only mode.
                case KeyEvent.KEYCODE_S:
                    match = true;
                    if (!viewOnly)
                    {
                        if (!Quickword.getInstance().isReady())
                        {
                            RunUtils.isTableSupported();
                        }
                        Quickword.getInstance().saveDocument(true);
                    }
                    break;
                default:
                    break;
                }
            }
            else
            {
                switch (keyCode)
                {
                // Ctrl+B toggles bold. A null bold value counts as not bold, so mixed or unset
                // text becomes bold. accept receives both the edited copy and the original
                // properties.
                case KeyEvent.KEYCODE_B:
                    match = true;
                    if (isLayout || viewOnly)
                    {
                        break;
                    }
                    if (formatController.isSelectionActive())
                    {
                        FormatProperties toFormat = formatController.getSelectedContent();
                        Boolean bold = toFormat.getBold();
                        boolean selectionBold = bold == null ? false : bold;
                        FormatProperties nextStyle = toFormat.copy();
                        nextStyle.setBold(!selectionBold);
                        formatController.accept(nextStyle, toFormat);
                        scheduleToolbarUpdate();
                    }
                    else
                    {
                        FormatProperties toFormat = selectionManager.getStyleOrDefault();
                        Boolean bold = toFormat.getBold();
                        boolean selectionBold = bold == null ? false : bold;
                        FormatProperties sCharProp = toFormat.copy();
                        sCharProp.setBold(!selectionBold);
                        selectionManager.accept(sCharProp, toFormat);
                        scheduleToolbarUpdate();
                    }
                    break;
                // Ctrl+C copies the selection and ends it. With no selection it copies the word
                // around the cursor, if the cursor lies inside a word after that word's first
                // character.
                case KeyEvent.KEYCODE_C:
                    match = true;
                    if (formatController.isSelectionActive())
                    {
                        formatController.copySelection();
                        formatController.endSelection();
                    }
                    else
                    {
                        TextPosition cursor = selectionManager.getCursor();
                        int offset = selectionManager.getCursor().getCursorPos();
                        layout.getCursorRect(selectionManager.getCursor());
                        String text = PathNode.getParagraphAt(selectionManager.getCursor()).getText();
                        int startIndex;
                        // Only cursors strictly inside the text, not at offset 0 and not on the
                        // last character or after it, are examined. Every other offset copies
                        // nothing.
                        if (offset > 0 && offset < text.length() - 1)
                        {
                            // Walks back from the cursor to the nearest space, tab or newline, or
                            // to -1, while the loop after it walks forward to the next one or to
                            // the text length. In "hello world" with the cursor at 8, startIndex
                            // stops at 5 and endIndex at 11.
                            for (startIndex = offset; startIndex >= 0 && (startIndex >= text.length()
                                    || text.charAt(startIndex) != ' ' && text.charAt(startIndex) != '\t'
                                    && text.charAt(startIndex) != '\n'); startIndex--)
                            {
                            }
                            int endIndex;
                            for (endIndex = offset; endIndex < text.length() && text.charAt(endIndex) != ' '
                                    && text.charAt(endIndex) != '\t' && text.charAt(endIndex) != '\n'; endIndex++)
                            {
                            }
                            // When both scans moved, startIndex steps onto the word's first
                            // character. For cursor 8 that gives 6; for cursor 6 it gives 6 again,
                            // which equals the offset.
                            if (startIndex != offset && endIndex != offset)
                            {
                                startIndex++;
                            }
                            else if (offset == 0 && endIndex > offset)
                            {
                                startIndex = offset;
                            }
                            else if (offset == text.length() && startIndex < offset)
                            {
                                startIndex++;
                                endIndex = offset;
                            }
                            else
                            {
                                endIndex = offset;
                                startIndex = offset;
                            }
                            // If startIndex still differs from the cursor, offset becomes the word
                            // end. For cursor 8 that gives startIndex 6 and offset 11. A cursor at
                            // a word's start, or on whitespace, leaves startIndex equal to the
                            // offset.
                            if (startIndex != offset && endIndex != offset)
                            {
                                offset = endIndex;
                            }
                            else
                            {
                                startIndex = offset;
                            }
                        }
                        else
                        {
                            startIndex = offset;
                        }
                        // The indices above only decide whether to act. The range actually copied
                        // comes from findWordRange at the original cursor. The temporary selection
                        // is set, copied, and then made inactive.
                        if (startIndex < offset)
                        {
                            TextPosition[] selection = TextSelectionController.findWordRange(
                                    cursor, this);
                            formatController.setSelectionSilently(selection[0], selection[1]);
                            formatController.copySelection();
                            formatController.resetSelectionActive();
                        }
                    }
                    break;
                // Ctrl+E, Ctrl+J, Ctrl+L and Ctrl+R set the paragraph alignment to Centered,
                // Justified, Left or Right, on the selection or at the cursor. The change is
                // skipped when getAlignment returns that same constant, and the toolbars are
                // refreshed after a change.
                case KeyEvent.KEYCODE_E:
                    match = true;
                    if (isLayout || viewOnly)
                    {
                        break;
                    }
                    if (formatController.isSelectionActive())
                    {
                        FormatProperties toFormat = formatController.getSelectedContent();
                        String alignment = toFormat.getAlignment();
                        String selectionAlignment = alignment;
                        if ("Centered" != selectionAlignment)
                        {
                            FormatProperties sParaProp = toFormat.copy();
                            sParaProp.setAlignment("Centered");
                            formatController.accept(sParaProp, toFormat);
                            scheduleToolbarUpdate();
                        }
                    }
                    else
                    {
                        FormatProperties toFormat = selectionManager.getStyleOrDefault();
                        String alignment = toFormat.getAlignment();
                        String selectionAlignment = alignment;
                        if ("Centered" != selectionAlignment)
                        {
                            FormatProperties sParaProp = toFormat.copy();
                            sParaProp.setAlignment("Centered");
                            selectionManager.accept(sParaProp, toFormat);
                            scheduleToolbarUpdate();
                        }
                    }
                    break;
                // Ctrl+F does nothing while a selection is active. Otherwise it hides both
                // floating toolbars. When a panel is open in a read-only document it closes the
                // view state and clears the panel; in every other case it opens a search bar as a
                // floating panel.
                case KeyEvent.KEYCODE_F:
                {
                    match = true;
                    if (!Quickword.getInstance().isReady())
                    {
                        RunUtils.isTableSupported();
                    }
                    if (Quickword.getInstance().getPageControl().formatController.isSelectionActive())
                    {
                        break;
                    }
                    hidePasteToolbar();
                    hideFloatingToolbar();

                    Quickword quickword = Quickword.getInstance();
                    ModeController panel = quickword.getCurrentPanel();
                    if (panel != null && (panel == null || quickword.isReadOnly()))
                    {
                        quickword.closeViewState();
                        quickword.setActivePanel((ModeController) null);
                    }
                    else
                    {
                        quickword.setActivePanel(new SearchBarController2((Activity) quickword,
                                (DialogInterface.OnDismissListener) null));
                        quickword.openFloatingPanel();
                    }
                    break;
                }
                case KeyEvent.KEYCODE_I:
                    match = true;
                    if (isLayout || viewOnly)
                    {
                        break;
                    }
                    if (formatController.isSelectionActive())
                    {
                        FormatProperties toFormat = formatController.getSelectedContent();
                        Boolean italic = toFormat.getItalic();
                        boolean selectionItalic = italic == null ? false : italic;
                        FormatProperties sCharProp = toFormat.copy();
                        sCharProp.setItalic(!selectionItalic);
                        formatController.accept(sCharProp, toFormat);
                        scheduleToolbarUpdate();
                    }
                    else
                    {
                        FormatProperties toFormat = selectionManager.getStyleOrDefault();
                        Boolean italic = toFormat.getItalic();
                        boolean selectionItalic = italic == null ? false : italic;
                        FormatProperties sCharProp = toFormat.copy();
                        sCharProp.setItalic(!selectionItalic);
                        selectionManager.accept(sCharProp, toFormat);
                        scheduleToolbarUpdate();
                    }
                    break;
                case KeyEvent.KEYCODE_J:
                    match = true;
                    if (isLayout || viewOnly)
                    {
                        break;
                    }
                    if (formatController.isSelectionActive())
                    {
                        FormatProperties toFormat = formatController.getSelectedContent();
                        String alignment = toFormat.getAlignment();
                        String selectionAlignment = alignment;
                        if ("Justified" != selectionAlignment)
                        {
                            FormatProperties sParaProp = toFormat.copy();
                            sParaProp.setAlignment("Justified");
                            formatController.accept(sParaProp, toFormat);
                            scheduleToolbarUpdate();
                        }
                    }
                    else
                    {
                        FormatProperties toFormat = selectionManager.getStyleOrDefault();
                        String alignment = toFormat.getAlignment();
                        String selectionAlignment = alignment;
                        if ("Justified" != selectionAlignment)
                        {
                            FormatProperties sParaProp = toFormat.copy();
                            sParaProp.setAlignment("Justified");
                            selectionManager.accept(sParaProp, toFormat);
                            scheduleToolbarUpdate();
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_L:
                    match = true;
                    if (isLayout || viewOnly)
                    {
                        break;
                    }
                    if (formatController.isSelectionActive())
                    {
                        FormatProperties toFormat = formatController.getSelectedContent();
                        String alignment = toFormat.getAlignment();
                        String selectionAlignment = alignment;
                        if ("Left" != selectionAlignment)
                        {
                            FormatProperties sParaProp = toFormat.copy();
                            sParaProp.setAlignment("Left");
                            formatController.accept(sParaProp, toFormat);
                            scheduleToolbarUpdate();
                        }
                    }
                    else
                    {
                        FormatProperties toFormat = selectionManager.getStyleOrDefault();
                        String alignment = toFormat.getAlignment();
                        String selectionAlignment = alignment;
                        if ("Left" != selectionAlignment)
                        {
                            FormatProperties sParaProp = toFormat.copy();
                            sParaProp.setAlignment("Left");
                            selectionManager.accept(sParaProp, toFormat);
                            scheduleToolbarUpdate();
                        }
                    }
                    break;
                // Ctrl+P is consumed without any action, so it never reaches the default key
                // handling.
                case KeyEvent.KEYCODE_P:
                    match = true;
                    break;
                case KeyEvent.KEYCODE_R:
                    match = true;
                    if (isLayout || viewOnly)
                    {
                        break;
                    }
                    if (formatController.isSelectionActive())
                    {
                        FormatProperties toFormat = formatController.getSelectedContent();
                        String alignment = toFormat.getAlignment();
                        String selectionAlignment = alignment;
                        if ("Right" != selectionAlignment)
                        {
                            FormatProperties sParaProp = toFormat.copy();
                            sParaProp.setAlignment("Right");
                            formatController.accept(sParaProp, toFormat);
                            scheduleToolbarUpdate();
                        }
                    }
                    else
                    {
                        FormatProperties toFormat = selectionManager.getStyleOrDefault();
                        String alignment = toFormat.getAlignment();
                        String selectionAlignment = alignment;
                        if ("Right" != selectionAlignment)
                        {
                            FormatProperties sParaProp = toFormat.copy();
                            sParaProp.setAlignment("Right");
                            selectionManager.accept(sParaProp, toFormat);
                            scheduleToolbarUpdate();
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_S:
                    match = true;
                    if (!viewOnly)
                    {
                        if (!Quickword.getInstance().isReady())
                        {
                            RunUtils.isTableSupported();
                        }
                        Quickword.getInstance().saveDocument(false);
                    }
                    break;
                // Ctrl+U toggles underline in the same way as bold, treating a null value as not
                // underlined.
                case KeyEvent.KEYCODE_U:
                    match = true;
                    if (isLayout || viewOnly)
                    {
                        break;
                    }
                    if (formatController.isSelectionActive())
                    {
                        FormatProperties toFormat = formatController.getSelectedContent();
                        Boolean underline = toFormat.getUnderline();
                        boolean selectionUnderline = underline == null ? false : underline;
                        FormatProperties sCharProp = toFormat.copy();
                        sCharProp.setUnderline(!selectionUnderline);
                        formatController.accept(sCharProp, toFormat);
                        scheduleToolbarUpdate();
                    }
                    else
                    {
                        FormatProperties toFormat = selectionManager.getStyleOrDefault();
                        Boolean underline = toFormat.getUnderline();
                        boolean selectionUnderline = underline == null ? false : underline;
                        FormatProperties sCharProp = toFormat.copy();
                        sCharProp.setUnderline(!selectionUnderline);
                        selectionManager.accept(sCharProp, toFormat);
                        scheduleToolbarUpdate();
                    }
                    break;
                // Ctrl+V pastes only when the document state is not empty. It pastes over the
                // selection through formatController, or at the cursor from the clipboard through
                // selectionManager.
                case KeyEvent.KEYCODE_V:
                    match = true;
                    if (viewOnly)
                    {
                        break;
                    }
                    if (!Quickword.getDocumentState().isEmpty())
                    {
                        if (formatController.isSelectionActive())
                        {
                            formatController.paste();
                        }
                        else
                        {
                            selectionManager.pasteFromClipboard();
                        }
                    }
                    break;
                // Ctrl+X works like Ctrl+C with cut in place of copy: it cuts the selection, or
                // the word around the cursor under the same rules. Unlike copy, it does nothing in
                // view-only mode.
                case KeyEvent.KEYCODE_X:
                    match = true;
                    if (viewOnly)
                    {
                        break;
                    }
                    if (formatController.isSelectionActive())
                    {
                        formatController.cutSelection();
                        formatController.endSelection();
                    }
                    else
                    {
                        TextPosition cursor = selectionManager.getCursor();
                        int offset = selectionManager.getCursor().getCursorPos();
                        layout.getCursorRect(selectionManager.getCursor());
                        String text = PathNode.getParagraphAt(selectionManager.getCursor()).getText();
                        int startIndex;
                        if (offset > 0 && offset < text.length() - 1)
                        {
                            for (startIndex = offset; startIndex >= 0 && (startIndex >= text.length()
                                    || text.charAt(startIndex) != ' ' && text.charAt(startIndex) != '\t'
                                    && text.charAt(startIndex) != '\n'); startIndex--)
                            {
                            }
                            int endIndex;
                            for (endIndex = offset; endIndex < text.length() && text.charAt(endIndex) != ' '
                                    && text.charAt(endIndex) != '\t' && text.charAt(endIndex) != '\n'; endIndex++)
                            {
                            }
                            if (startIndex != offset && endIndex != offset)
                            {
                                startIndex++;
                            }
                            else if (offset == 0 && endIndex > offset)
                            {
                                startIndex = offset;
                            }
                            else if (offset == text.length() && startIndex < offset)
                            {
                                startIndex++;
                                endIndex = offset;
                            }
                            else
                            {
                                endIndex = offset;
                                startIndex = offset;
                            }
                            if (startIndex != offset && endIndex != offset)
                            {
                                offset = endIndex;
                            }
                            else
                            {
                                startIndex = offset;
                            }
                        }
                        else
                        {
                            startIndex = offset;
                        }
                        if (startIndex < offset)
                        {
                            TextPosition[] selection = TextSelectionController.findWordRange(
                                    cursor, this);
                            formatController.setSelectionSilently(selection[0], selection[1]);
                            formatController.cutSelection();
                            formatController.resetSelectionActive();
                        }
                    }
                    break;
                // Ctrl+Y redoes and Ctrl+Z undoes through the shared undo stack, and only when the
                // stack reports a step is available.
                case KeyEvent.KEYCODE_Y:
                    match = true;
                    if (!viewOnly && Quickword.getUndoStack().canRedo())
                    {
                        Quickword.getUndoStack().redo();
                    }
                    break;
                case KeyEvent.KEYCODE_Z:
                    match = true;
                    if (!viewOnly && Quickword.getUndoStack().canUndo())
                    {
                        Quickword.getUndoStack().undo();
                    }
                    break;
                default:
                    break;
                }
            }

        }

        if (!match)
        {
            // Back is reported as not handled, so the activity handles it.
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                isKeyHandled = false;
            }
            else
            {
                hidePasteToolbar();
                hideFloatingToolbar();

                if (!isEnabled())
                {
                    isKeyHandled = super.onKeyDown(keyCode, event);
                }
                else if (layout != null && !TaskManager.getInstance().hasPending())
                {
                    // In view-only mode, up and down scroll by 20 and left and right shift by 20.
                    // Any other key goes to super.
                    if (!RunUtils.isSupported())
                    {
                        switch (keyCode)
                        {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (RunUtils.isSupported() && !isPageMode() && !Quickword.getInstance().getSpellCheckerView().highlightEnabled)
                            {
                                break;
                            }
                            scrollVertically(-20.0f);
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (RunUtils.isSupported() && !isPageMode() && !Quickword.getInstance().getSpellCheckerView().highlightEnabled)
                            {
                                break;
                            }
                            scrollVertically(20.0f);
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            scrollBy(-20.0f);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            scrollBy(20.0f);
                            break;
                        default:
                            isKeyHandled = super.onKeyDown(keyCode, event);
                            break;
                        }
                    }
                    else if (!formatController.onKeyDown(keyCode, event)
                            && !selectionManager.onKeyDown(keyCode, event)
                            && !inputConnectionManager.onKeyDown(keyCode, event))
                    {
                        isKeyHandled = super.onKeyDown(keyCode, event);
                    }
                }
            }
        }

        return isKeyHandled;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event)
    {

        // Releasing Back closes the document and updates the toolbar before the input method sees
        // the key. super still decides the return value.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
        {
            Quickword.getInstance().closeDocument();
            updateToolbarVisibility();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {

        boolean isKeyHandled = true;
        // Back is never handled on release, matching onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            isKeyHandled = false;
            return isKeyHandled;
        }

        logger.debug("onKeyUp() keyCode: " + keyCode);

        if (!isEnabled())
        {
            return super.onKeyUp(keyCode, event);
        }

        // As in onKeyDown, keys are swallowed while there is no layout or tasks are pending.
        if (layout == null || TaskManager.getInstance().hasPending())
        {

            return isKeyHandled;
        }

        if (!RunUtils.isSupported())
        {
            isKeyHandled = super.onKeyUp(keyCode, event);
        }
        else if (inputConnectionManager.onKeyUp(keyCode, event))
        {
            logger.debug("onKeyUp() consumed by inputConnectionManager");
        }
        else
        {
            isKeyHandled = super.onKeyUp(keyCode, event);
        }
        return isKeyHandled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        final Configuration config = getContext().getResources().getConfiguration();
        // The height is read before super.onMeasure so the new measurement can be compared with
        // it.
        final int oldHeight = getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The first branch runs when the orientation changed, the height is 0, or the height did
        // not shrink. Only a shrink in the same orientation (say 1200 to 700) takes the else
        // branch, which posts tasks for an active selection and an editable cursor.
        if (config.orientation != lastOrientation || getMeasuredHeight() == 0
                || oldHeight <= getMeasuredHeight())
        {

            // In column view, once a document is loaded, the layout clamps negative indents to the
            // new width.
            if (!isPageMode() && layout != null && quickword.getDocumentReader() != null)
            {
                ((ReflowDrawDelegate) layout).clampNegativeIndents(getMeasuredWidth());

            }
        }
        else
        {
            if (formatController.isSelectionActive())
            {
                post(new PageControlFirstPageTask(this));
            }
            if (selectionManager.isEditable())
            {
                post(new PageControlRefreshTask(this));
            }
        }
        // Stored after the comparison, so the next measure compares against this one.
        lastOrientation = config.orientation;
    }

    /**
     * Every preference change is ignored.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
    {

    }

    /**
     * Touches are handled only while the layout's isEndOfDocument returns true. While a zoom is
     * pending or the app is locked, the gesture detector alone gets them. Otherwise they go, in
     * order, to a selection-handle drag, the whirligig scroll, the scroll handle, the
     * selection-handle start, the layout, the table selection views and finally the gesture
     * detector. The method returns true for every event, so the view keeps receiving the rest of
     * each gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        // Stays 20 only in the left edge strip. The move code below sets -20 for the right edge
        // strip and 0 between them.
        int scrollDx = 20;
        boolean consumed = false;
        if (layout != null && layout.isEndOfDocument())
        {
            if (!pendingZoom && !quickword.isLocked())
            {
                // While a selection handle is being dragged, moves drag it and lifting the finger
                // ends the drag. Nothing else sees the event.
                if (formatController.isSelectionActive() && formatController.isDragging())
                {
                    switch (event.getAction())
                    {
                    case MotionEvent.ACTION_UP:
                        formatController.cancelDrag();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        formatController.onHandleDrag(event);
                        break;
                    default:
                        break;
                    }
                }
                else if (whirligig.isScrolling())
                {
                    switch (event.getAction())
                    {
                    case MotionEvent.ACTION_UP:
                        Quickword.getInstance().hideWhirligig();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The second argument is true when the touch lies within 225 pixels of the
                        // right edge. On a view 1080 wide that means x greater than 855.
                        whirligig.updateScroll(event.getY(), event.getX() > getWidth() - 125 - 100);
                        break;
                    default:
                        break;
                    }
                }
                else
                {
                    if (this.scrollHandle != null)
                    {
                        ScrollHandle handle = this.scrollHandle;
                        boolean handled;
                        if (handle.visible)
                        {
                            switch (event.getAction())
                            {
                            case MotionEvent.ACTION_DOWN:
                            {
                                int[] position = handle.getCursorPosition();
                                // The hit box runs from one bitmap width left of the handle to two
                                // widths right of it, and from its top to two heights below. A
                                // 40x60 bitmap at (300, 500) answers x 260 to 380 and y 500 to
                                // 620.
                                if (event.getX() >= position[0] - handle.cursorBitmap.getWidth()
                                        && event.getX() <= position[0] + handle.cursorBitmap.getWidth() * 2
                                        && event.getY() >= position[1]
                                        && event.getY() <= position[1] + handle.cursorBitmap.getHeight() * 2)
                                {
                                    handle.pageControl.removeCallbacks(handle.resetTask);
                                    handle.dragging = true;
                                    handle.touchStartX = event.getX();
                                    handle.touchStartY = event.getY();
                                    // The drag starts from the centre of the bitmap, one pixel
                                    // above it plus the cursor offset.
                                    handle.cursorX = position[0] + handle.cursorBitmap.getWidth() / 2;
                                    handle.cursorY = position[1] - handle.cursorOffset - 1;
                                    handled = true;
                                    break;
                                }
                                handled = false;
                                break;
                            }
                            case MotionEvent.ACTION_UP:
                                if (handle.dragging)
                                {
                                    handle.dragging = false;
                                    handle.pageControl.removeCallbacks(handle.resetTask);
                                    // On release the reset task is pushed back to run 5000 ms
                                    // later, and the edge auto-scroll stops.
                                    handle.pageControl.postDelayed(handle.resetTask, 5000L);
                                    handle.repeatTask.stop();
                                    handled = true;
                                    break;
                                }
                                handled = false;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (handle.dragging)
                                {
                                    handle.sendTouch(event);
                                    // While dragging, a touch near the top or bottom (within the
                                    // bitmap height plus the cursor offset) gives a vertical step
                                    // of -20 or 20. A touch within two bitmap widths of the left
                                    // or right edge gives a horizontal step of 20 or -20.
                                    int edgeY = handle.cursorBitmap.getHeight() + handle.cursorOffset;
                                    int edgeX = handle.cursorBitmap.getWidth() * 2;
                                    int scrollDy;
                                    if (event.getY() < edgeY)
                                    {
                                        scrollDy = -20;
                                    }
                                    else if (event.getY() > handle.pageControl.getHeight() - edgeY)
                                    {
                                        scrollDy = 20;
                                    }
                                    else
                                    {
                                        scrollDy = 0;
                                    }
                                    if (!(event.getX() < edgeX))
                                    {
                                        if (event.getX() > handle.pageControl.getWidth() - edgeX)
                                        {
                                            scrollDx = -20;
                                        }
                                        else
                                        {
                                            scrollDx = 0;
                                        }
                                    }
                                    // The repeat task scrolls only while the finger is in an edge
                                    // zone, and stops as soon as both steps are 0.
                                    if (scrollDx == 0 && scrollDy == 0)
                                    {
                                        handle.repeatTask.stop();
                                    }
                                    else
                                    {
                                        handle.repeatTask.start(scrollDy, scrollDx, event);
                                    }
                                    handled = true;
                                    break;
                                }
                                handled = false;
                                break;
                            default:
                                handled = false;
                                break;
                            }
                        }
                        else
                        {
                            handled = false;
                        }
                        if (handled)
                        {
                            return true;
                        }
                    }

                    switch (event.getAction())
                    {
                    case MotionEvent.ACTION_DOWN:
                        // A press during a running scroll stops it, and flinging records that the
                        // press stopped a fling, as isFlingActive reports.
                        if (!scroller.isFinished())
                        {
                            stopFling();
                            flinging = true;
                        }
                        else
                        {
                            flinging = false;
                        }

                        // A press that starts a selection-handle drag is consumed here.
                        if (formatController.onHandleDragStart(event))
                        {
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        formatController.cancelDrag();
                        break;
                    default:
                        break;
                    }

                    // The layout gets the event first and the page is redrawn when it uses it.
                    // Otherwise the table views, while a table is selected, get a copy of the
                    // event each until one uses it, and the gesture detector gets anything left.
                    if (layout != null && layout.onTouchEvent(event))
                    {
                        postInvalidate();
                    }
                    else
                    {
                        if (this.touchListeners != null)
                        {
                            TableSelectionController listeners = this.touchListeners;
                            if (listeners.selectionChanged)
                            {
                                Iterator iterator = listeners.tableViews.iterator();
                                while (iterator.hasNext())
                                {
                                    if (((TableSelectionControl) iterator.next()).dispatchTouch(MotionEvent.obtain(event), event))
                                    {
                                        consumed = true;
                                        break;
                                    }
                                }
                            }
                            if (consumed)
                            {
                                return true;
                            }
                        }
                        gestureDetector.onTouchEvent(event);
                    }
                }
            }
            else
            {
                gestureDetector.onTouchEvent(event);
            }
        }

        return true;
    }

    /**
     * Sends message 21, so messageHandler must be set.
     */
    public final void requestClose()
    {

        final Message msg = new Message();
        msg.what = 21;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void postInvalidate()
    {

        // Merges requests: three calls before the next frame queue only one invalidation. onDraw
        // and resumeDrawing clear the flag.
        if (!invalidatePending)
        {
            invalidatePending = true;
            super.postInvalidate();
        }
    }

    public final void requestStatusUpdate()
    {

        // Checks messageHandler first, so it may be called before setMessageHandler.
        if (messageHandler != null)
        {
            final Message msg = new Message();
            msg.what = 19;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * In column view it locks the zoom, invalidates every block layout and restarts editing at the
     * cursor. In page view it locks the zoom, hands the current zoom to the layout and asks for a
     * redraw. The next complete onDraw clears the lock.
     */
    public final void finishZoom()
    {

        if (!isPageMode())
        {
            zoomController.setZoomLocked(true);
            int blockCount = layout.getBlockCount();
            for (int i = 0; i < blockCount; i++)
            {
                layout.getBlockLayoutAt(i).invalidate();
            }
            selectionManager.startEditing();
        }
        else
        {
            zoomController.setZoomLocked(true);
            layout.setZoom(getZoom());
            requestRedraw();
        }
        postInvalidate();
        AppLog.verbose("TESTPOINT Zooming done");
    }

    public final void restoreCursor()
    {

        selectionManager.commitPendingChanges();
    }

    /**
     * A restart makes the input method reconnect through onCreateInputConnection.
     */
    public final void restartInputMethod()
    {

        InputMethodManager im = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        im.restartInput(this);
    }

    /**
     * Restarts and then hides the soft keyboard. The toolbar visibility is updated only when the
     * drag toolbox exists and is not shown.
     */
    public final void resetInputMethod()
    {

        InputMethodManager im = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        im.restartInput(this);
        im.hideSoftInputFromWindow(getWindowToken(), 0);
        if (dragToolbox != null && !dragToolbox.isShown())
        {
            updateToolbarVisibility();
        }
    }

    /**
     * Relays out a visible tablet toolbox, takes focus and then shows the soft keyboard. Focus
     * comes first because the input method attaches to the focused view. The drag toolbox is
     * closed and hidden while the keyboard is up.
     */
    public final void showInputMethod()
    {

        Quickword.getInstance().onSaveFinished();
        if (tabletToolbox != null)
        {
            if (tabletToolbox.getVisibility() == View.VISIBLE)
            {
                tabletToolbox.relayoutAll();
            }
        }

        requestFocus();
        InputMethodManager im = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        im.restartInput(this);

        im.showSoftInput(this, 0, new PageControlClosure13(this));

        if (dragToolbox != null)
        {
            dragToolbox.close();
            dragToolbox.hide();
        }
    }

    public final void updateBackground()
    {

        if (isPageMode())
        {
            setBackgroundColor(getResources().getColor(backgroundColorId));
        }
        else
        {
            // -1 as an ARGB int is 0xFFFFFFFF, opaque white, so column view stays white.
            setBackgroundColor(-1);
        }
    }

    /**
     * Switches between reflow and page layout.
     */
    public final void toggleLayoutMode()
    {

        scroller.forceFinished(true);
        changingLayout = true;
        lastInteractionTime = System.currentTimeMillis();
        hidePasteToolbar();
        Quickword current = this.quickword;
        current.getStaticActionBar().dismissPopup();

        if (reflowMode)
        {
            // Storing any zoom other than 500 here makes isZoomedIn return true afterwards.
            zoomInLayout = layout.getZoom();
        }
        else
        {
            zoomBeforeLayout = zoomController.getZoom();
        }

        reflowMode = !reflowMode;
        if (Quickword.getInstance().getSpellCheckerView().highlightEnabled)
        {
            Quickword.getInstance().closeViewState();
        }
        if (formatController.isSelectionActive())
        {
            formatController.endSelection();
        }

        Message msg = new Message();
        msg.what = 42;
        messageHandler.sendMessage(msg);
        updateToolbarVisibility();
        if (reflowMode)
        {
            resetInputMethod();

            RunUtils.isLayoutSupported();
            Quickword.getInstance().onSaveFinished();
            if (tabletToolbox != null && tabletToolbox.getVisibility() == View.VISIBLE)
            {
                tabletToolbox.relayoutAll();
            }

            if (toolboxController != null)
            {
                toolboxController.onExit();
            }
            quickword.getViewState().setPressed(false);
        }
        if (touchListeners.selectionChanged)
        {
            touchListeners.reset();
        }

        new LayoutChangeTask(this, "changeLayout").execute();

        boolean layoutMode = this.reflowMode;
    }

    @Override
    public final float getZoom()
    {

        // In page view the zoom comes from the page layout; in column view it comes from the
        // controller.
        if (isPageMode())
        {
            return ((DocumentView) layout).getZoom();
        }
        else
        {
            return zoomController.getZoom();
        }
    }

    /**
     * Lays out the block at the index with that block's page height, the current mode and the
     * current zoom, and returns the height that layout reports.
     */
    public final float getLayoutHeight(int blockIndex)
    {

        return getBlockLayoutAt(blockIndex).layout(layout.getPageHeightAt(blockIndex), reflowMode,
                getZoom());
    }

    @Override
    public final float getMaxZoom()
    {

        return isPageMode() ? ((DocumentView) layout).maxZoom : zoomController.getMaxZoom();
    }

    public final void scheduleToolbarUpdate()
    {

        // Posts the toolbar refresh only while the drag toolbox should be shown.
        if (shouldShowDragToolbox() && (dragToolbox != null || tabletToolbox != null))
        {
            post(new LayoutRunnable(this));
        }
    }

    public final void updateToolbarVisibility()
    {

        // When the toolbox should show but is hidden, the paste toolbar is hidden. When it should
        // not show but is visible, it is hidden itself. shouldShowDragToolbox is true only when
        // dragToolbox exists.
        boolean showDragToolbox = shouldShowDragToolbox();
        if (showDragToolbox && !dragToolbox.isShown())
        {
            hidePasteToolbar();
        }
        else if (!showDragToolbox && dragToolbox != null && dragToolbox.isShown())
        {
            dragToolbox.hide();
        }
    }

    /**
     * True only when a drag toolbox exists, editing is supported, the document has loaded, no
     * current panel is active, and the progress index is not 2.
     */
    private boolean shouldShowDragToolbox()
    {

        boolean result = false;
        if (dragToolbox != null && RunUtils.isSupported())
        {
            if (isPageMode())
            {
                RunUtils.isLayoutSupported();
            }
            if (quickword.getProgressReporter().loaded
                    && (quickword.getCurrentPanel() == null || !quickword.getCurrentPanel().isActive())
                    && quickword.getProgressReporter().index != 2)
            {
                result = true;
            }
        }
        return result;
    }

    public final int getCurrentPage()
    {
        return quickword.getCurrentPage();
    }

    public final float getZoomFactor()
    {
        return zoomFactor;
    }

    public final void setSelection(TextPosition start, TextPosition end)
    {
        layout.selectRange(start, end);
    }

    @Override
    public final void onTable(TextPosition pos, XTable table)
    {
        // The table, row and cell callbacks all register the whole table at the given position.
        layout.registerTable(pos, table);
    }

    @Override
    public final void onRow(TextPosition pos, XTable table, XTableRow row)
    {
        layout.registerTable(pos, table);
    }

    @Override
    public final void onCell(TextPosition pos, XTable table, XTableCell cell)
    {
        layout.registerTable(pos, table);
    }

    /**
     * Highlights the link whose range contains the cursor offset, both ends included: a link from
     * 10 to 25 matches offsets 10 through 25. It redraws and, after 2000 ms, runs
     * LinkHighlightTask with the matches and the found index. Only one highlight can exist at a
     * time.
     */
    public final void highlightLinkAt(TextPosition startPos)
    {
        if (highlightRange != null)
        {
            return;
        }

        List<UrlMatch> matchs = (List<UrlMatch>) layout.getParagraphLayout(startPos).getParagraph().getLinkObjects();
        if (matchs == null || matchs.size() <= 0)
        {
            return;
        }
        int off = startPos.getCursorPos();
        for (int i = 0; i < matchs.size(); i++)
        {
            if (matchs.get(i).from <= off && matchs.get(i).to >= off)
            {
                highlightRange = new TextPosition[] {
                        new TextPosition(startPos, matchs.get(i).from),
                        new TextPosition(startPos, matchs.get(i).to) };
                postInvalidate();
                postDelayed(new LinkHighlightTask(this, matchs, i), 2000);
                return;
            }
        }
    }

    /**
     * Returns the index of the nearest paragraph before or after the position that is not empty.
     * It searches inside the enclosing table cell when the position is nested, and in the document
     * body otherwise, and returns -1 when none is found. From index 5 backwards, with a table at
     * 4, an empty paragraph at 3 and a paragraph at 2, it returns 2.
     */
    public final int findAdjacentParagraph(TextPosition position, boolean backwards)
    {
        XTableCell cell;
        if (position.isNested())
        {
            cell = PathNode.getCellAt(position, quickword.getDocumentReader());
        }
        else
        {
            cell = null;
        }
        DocumentContext document = quickword.getDocumentReader();
        int index = position.getLastItemIdx();
        if (backwards)
        {
            index--;
            for (; index >= 0; index--)
            {
                XPOIBlock block;
                if (cell != null)
                {
                    block = cell.getBlock(index);
                }
                else
                {
                    block = document.getBlock(index);
                }
                if (block instanceof XParagraph && !WordDrawUtils.isEmptyParagraphBlock(block))
                {
                    return index;
                }
            }
            return -1;
        }
        // The forward search stops at the cell's or the document's block count and returns -1
        // there.
        int count = cell != null ? cell.getBlockCount() : document.getBlockCount();
        index++;
        while (true)
        {
            if (index >= count)
            {
                index = -1;
                break;
            }
            XPOIBlock block;
            if (cell != null)
            {
                block = cell.getBlock(index);
            }
            else
            {
                block = document.getBlock(index);
            }
            if (block instanceof XParagraph && !WordDrawUtils.isEmptyParagraphBlock(block))
            {
                break;
            }
            index++;
        }
        return index;
    }

    public final boolean hasImageHandles()
    {

        return layout instanceof DocumentView && ((DocumentView) layout).hasImageHandles();
    }

    public final void setHardKeyboardHidden(boolean hidden)
    {

        // Stored exactly as given; the constructor sets the initial value from the configuration.
        hardKeyboardHidden = hidden;

    }

    public final boolean isHardKeyboardHidden()
    {

        return hardKeyboardHidden;
    }

    /** The smallest zoom a pinch reaches: the page view's least zoom, or the controller's least level. */
    @Override
    public final float getDefaultZoom()
    {

        return isPageMode() ? ((DocumentView) layout).minZoom : ZoomController4.getMinZoom();
    }

    public final int getAvailableHeight()
    {
        return quickword.getAvailableHeight();
    }

    /**
     * Returns false when there are no pages or when the layout cannot move by delta; a zero delta only
     * refreshes scroll bars and redraws and returns true.
     */
    public final boolean scrollVertically(float delta)
    {

        boolean scrolled = true;
        // An empty layout scrolls nothing and reports false.
        if (layout.getBlockCount() > 0)
        {
            if (delta != 0.0f)
            {
                scrolled = layout.scrollVerticallyBy(delta);
                if (!scrolled && delta > 0.0f)
                {
                    AppLog.verbose("TESTPOINT Bottom of the document is reached");
                }
                else if (!scrolled && delta < 0.0f)
                {
                    AppLog.verbose("TESTPOINT Top of the document is reached");
                }
                else
                {
                    AppLog.verbose("TESTPOINT vertical scrolling is completed");
                }
            }
            // Shows the scroll bars for the default delay after each move or refresh. A failure in
            // the reflective call is only logged.
            if (awakenMethod != null)
            {
                try
                {
                    Object[] args = new Object[] { ViewConfiguration.getScrollDefaultDelay(), Boolean.FALSE };
                    ReflectionCompat.invoke(awakenMethod, PageControl.this, args);
                }
                catch (Exception ex)
                {
                    AppLog.logError("Failed to awaken scroll bars", ex);
                }
            }
            postInvalidate();

        }
        else
        {
            scrolled = false;
        }

        return scrolled;
    }

    final void cancelScroll()
    {

        stopFling();
    }

    /**
     * In page view the scroll starts from the layout's current integer position and moves y by the
     * rounded distance. In column view it starts from 0 with flingY reset and moves by the negated
     * distance. Because onDraw negates again, a distance of 120 runs the scroller toward -120 and
     * scrolls the content by +120 in total.
     */
    public final void startScrollBy(float scrollDistance)
    {

        stopFling();
        if (isPageMode())
        {
            scroller.startScroll(((DocumentView) layout).getScrollXInt(),
                    ((DocumentView) layout).getScrollYInt(), 0, Math.round(scrollDistance));
        }
        else
        {
            flingY = 0;
            scroller.startScroll(0, 0, 0, -Math.round(scrollDistance));
        }
        // A programmatic scroll is always vertical, so no row indent moves.
        scrollRowIndex = -1;
        postInvalidate();
    }

    /**
     * Ignored until the app reports ready, and an active selection is dismissed first. Page view
     * hands the fling to its layout. Column view flings from the origin, bounded to ±10000 on each
     * axis. A horizontal fling records the row whose indent onDraw moves.
     */
    public final void startFling(float velocityX, float velocityY, boolean horizontal, int rowIndex)
    {

        if (Quickword.getInstance().isReady())
        {
            if (formatController.isSelectionActive())
            {
                formatController.dismissSelection();
            }
            if (reflowMode)
            {
                ((DocumentView) layout).flingScroller(scroller, velocityX, velocityY);
            }
            else
            {
                flingX = 0;
                flingY = 0;
                scroller.fling(0, 0, Math.round(velocityX), Math.round(velocityY), -10000, 10000, -10000, 10000);
            }
            scrollRowIndex = !horizontal ? -1 : rowIndex;
            postInvalidate();
        }
    }

    /**
     * Used only in column view, since it casts the layout. A page whose anchor block is -1 counts
     * as renderable; otherwise the block layout must exist and be a DrawItemTable.
     */
    public final boolean isPageRenderable(int pageNo)
    {

        int absPageNo = ((ReflowDrawDelegate) layout).computeAnchor(pageNo).blockIdx;
        if (absPageNo != -1)
        {
            BlockLayout blayout = layout.getBlockLayoutAt(absPageNo);
            if (blayout == null || !(blayout instanceof DrawItemTable))
            {
                return false;
            }
        }
        return true;
    }

    public final void setScrollPosition(int pos)
    {

        // Only page view scrolls to an absolute offset; column view ignores the call.
        if (layout instanceof DocumentView)
        {
            ((DocumentView) layout).scrollToOffset((float) pos);
            postInvalidate();
        }
    }

    public final boolean isIdle(long idleTime)
    {
        // Idle means the scroller has stopped and more than 25 ms have passed since the last
        // interaction. With lastInteractionTime 1000, 1026 is idle and 1025 is not.
        return scroller.isFinished() && idleTime > (lastInteractionTime + 25);
    }

    public final boolean hasImage(TextPosition cursor)
    {
        return getImageSpan(cursor) != null;
    }

    /**
     * Does nothing.
     */
    @Override
    public final void refresh()
    {

    }

    @Override
    public final void setZoom(float scale)
    {
        // Page view passes the scale to the layout with the last touch event, and whether the
        // document is not dirty.
        if (isPageMode())
        {
            MotionEvent event = Quickword.getInstance().touchController.getLastEvent();
            boolean notEditing = !Quickword.getInstance().isDirty();
            ((DocumentView) layout).onDragScale(scale, event, notEditing);
        }
        // On a clean document the controller's zoom from before this step is kept in zoomFactor,
        // because it is read before setCustomZoom runs.
        if (!quickword.isDirty())
        {
            zoomFactor = zoomController.getZoom();
            quickword.getGestureHandler().zooming = true;
        }
        zoomController.setCustomZoom(scale);
        // A table selection is cleared on every zoom step.
        touchListeners.clearIfActive();
    }

    @Override
    public final void setDefaultZoom(float newLevel)
    {
        if (isPageMode())
        {
            ((DocumentView) layout).refreshScroll();
            Quickword.getInstance();
            Quickword.pinToFavorites();
        }
        else
        {
            // In column view pendingZoom is set, which limits onTouchEvent to the gesture
            // detector. The new level is applied, and DelayedZoomTask follows 200 ms later. onDraw
            // clears pendingZoom once finishZoom's lock is seen.
            pendingZoom = true;
            zoomController.setCustomZoom(newLevel);
            zoomFactor = newLevel;
            postDelayed(new DelayedZoomTask(this), 200);
        }
    }

    public final void setCursorPosition(TextPosition cursor)
    {

        if (layout instanceof DocumentView)
        {
            ((DocumentView) layout).setSelection(cursor);
        }
        // Editing restarts at the cursor in both layouts, after page view has moved its selection.
        selectionManager.startEditing();
        quickword.onSaveFinished();

    }

    public final void sendArgMessage(int arg)
    {

        // Sends message 78 with the argument in arg1, and only when a handler is set.
        if (messageHandler != null)
        {
            final Message msg = new Message();
            msg.what = 78;
            msg.arg1 = arg;
            messageHandler.sendMessage(msg);
        }
    }

    public final void updateCursor(TextPosition cursor)
    {
        if (layout != null)
        {
            // Moves the layout's cursor when there is a layout; the redraw and the toolbar refresh
            // happen in every case.
            layout.moveCursorTo(cursor);
        }
        postInvalidate();
        scheduleToolbarUpdate();
    }

    public final void setEditingMode(boolean editMode)
    {

        // Entering editing saves the cursor offset, hides the action bar with INVISIBLE (it keeps
        // its space), resets any table selection, and notifies when the spell checker is enabled.
        if (editMode)
        {
            savedPosition = selectionManager.getCursorOffset();
            QOStaticActionBar actionBar = quickword.getStaticActionBar();
            actionBar.setVisibility(View.INVISIBLE);
            touchListeners.reset();
            if (quickword.spellChecker.isEnabled())
            {
                quickword.notifySaveFailed();
            }
        }
        else
        {
            QOStaticActionBar actionBar = quickword.getStaticActionBar();
            actionBar.setVisibility(View.VISIBLE);
            // Leaving editing with support enabled moves the cursor to the current search match,
            // if there is one, and shows the popup. Otherwise a cursor inside a table selects that
            // table.
            if (RunUtils.isSupported())
            {
                TextPosition cursor = Quickword.getInstance().getSpellCheckerView().search.getCurrentPosition();
                if (cursor != null)
                {
                    selectionManager.setCursor(cursor);
                    showSelectionPopup();
                }
                else if (selectionManager.getCursor().isNested())
                {
                    touchListeners.setTable(selectionManager.getCursor());
                }
            }
        }

        selectionManager.startEditing();
        postInvalidate();
    }

    public final synchronized boolean isPageMode()
    {

        // Synchronized on the view. A null layout counts as column view.
        return layout instanceof DocumentView;
    }

    public final QWImageSpan getImageSpan(TextPosition cursor)
    {
        // Returns null when the cursor is at or past the end of the paragraph text. Otherwise it
        // finds the run that holds the cursor offset and returns that run's image span, which is
        // null for text runs.
        ParagraphLayout paragraph = layout.getParagraphLayout(cursor);
        QWImageSpan span;
        if (cursor.getCursorPos() >= paragraph.getParagraph().getTextLength())
        {
            span = null;
        }
        else
        {
            // Element 1 of the paragraph content is read as the paragraph's run array.
            XCharacterRun[] runs = (XCharacterRun[]) MVBaseEditor.getParagraphContent(paragraph.getParagraph())[1];
            XCharacterRun run = runs[MVBaseEditor.findRunIndex(runs, cursor.getCursorPos())];
            span = (QWImageSpan) run.getProperties().imageSpan;
        }
        return span;
    }

    public final BlockLayout getBlockLayoutAt(int index)
    {
        return layout.getBlockLayoutAt(index);
    }

    public final BlockLayout getBlockLayout(XPOIBlock xpoiBlock)
    {
        return layout.getBlockLayout(xpoiBlock);
    }

    public final ParagraphLayout getParagraphLayout(TextPosition textPos)
    {
        return layout.getParagraphLayout(textPos);
    }

    public final ZoomController4 getZoomController()
    {
        return zoomController;
    }

    public final TextStyle3 getBackgroundStyle()
    {
        return backgroundStyle;
    }

    public final void setBackgroundStyle(int mode, int background, int foreground)
    {
        // Mode 0 selects the default style; any other mode builds a colour style from the two
        // colours.
        backgroundStyle = mode == 0 ? TextStyle3.DEFAULT_STYLE : new ColorTextStyle(background, foreground);
        postInvalidate();
    }

    public final void restoreBackgroundStyle(int mode, Bundle bundle)
    {
        // Reads the colours stored under BG and FG. A missing key reads as 0.
        setBackgroundStyle(mode, bundle.getInt("BG"), bundle.getInt("FG"));
    }

    public final void setLastInteractionTime(long time)
    {
        this.lastInteractionTime = time;
    }

    public final void setInputText(ImeCallback callback, SpannableStringBuilder text)
    {
        // The callback is set before the text is installed. setInputText always places the text at
        // position 0.
        inputConnectionManager.callback = callback;
        inputConnectionManager.setText(text, 0);
    }

    public final void setInputTextAt(ImeCallback callback, SpannableStringBuilder text, int position)
    {
        inputConnectionManager.callback = callback;
        inputConnectionManager.setText(text, position);
    }

    public final void setMessageHandler(Handler handler)
    {
        this.messageHandler = handler;
    }

    public final Paint getPaint()
    {
        return this.paint;
    }

    public final ImeTextBuffer getInputConnectionManager()
    {
        return this.inputConnectionManager;
    }

    public final PageControlCallbacks getViewOverlay()
    {
        return viewOverlay;
    }

    @Override
    protected int computeVerticalScrollExtent()
    {
        // With no layout, extent 1 over range 1 at offset 0 makes the scroll bar span the whole
        // track.
        return layout == null ? 1 : layout.getVerticalScrollExtent();
    }

    @Override
    protected int computeVerticalScrollOffset()
    {
        return layout == null ? 0 : layout.getVerticalScrollOffset();
    }

    @Override
    protected int computeVerticalScrollRange()
    {
        return layout == null ? 1 : layout.getVerticalScrollRange();
    }

    public final TextCursorEditor getSelectionManager()
    {
        return selectionManager;
    }

    public final TextSelectionController getFormatController()
    {
        return formatController;
    }

    public final TableEditor getCursorHelper()
    {
        return cursorHelper;
    }

    public final TableNavigator getToolboxController()
    {
        return toolboxController;
    }

    public final QWDragToolbox getQWDragToolbox()
    {
        return dragToolbox;
    }

    public final AbstractPageLayout getLayout()
    {
        return layout;
    }

    public final TextPosition getStartPosition()
    {
        // Builds a position in the first block at (1, 1) at the current zoom, so the layout must
        // hold at least one block.
        return PathNode.createPosition(0, layout.getBlockLayoutAt(0), 1.0f, 1.0f, getZoom());
    }

    public final TableSelectionController getTouchListenerRegistry()
    {
        return touchListeners;
    }

    public final BaseTabletToolbox getBaseTabletToolbox()
    {
        return tabletToolbox;
    }

    public final ButtonsFloatingToolbar getFloatingToolbar()
    {
        return floatingToolbar;
    }

    public final Quickword getQuickword()
    {
        return quickword;
    }

    public final void refreshKeyboard()
    {
        showInputMethod();
    }

    /**
     * Only page view takes page numbers. The page is scrolled to with the one-based number, and
     * the cursor moves to the handle position found with the number minus one, so page 3 uses
     * index 2.
     */
    public final void goToPage(int pageNumber)
    {
        if (layout instanceof DocumentView)
        {
            lastInteractionTime = System.currentTimeMillis();
            if (formatController.isSelectionActive())
            {
                formatController.dismissSelection();
            }
            ((DocumentView) layout).scrollToPage(pageNumber, true);
            TextPosition cur = ((DocumentView) layout).getHandleRect(pageNumber - 1);
            selectionManager.setCursor(cur);
            AppLog.verbose("TESTPOINT: Go To page finished");
        }
    }

    public final void openLink(UrlMatch link)
    {

        try
        {
            Uri urlUri = Uri.parse(link.url);
            Context context = getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, urlUri);
            // The extra gives the browser this app's package name. Failures such as no activity
            // for the link are only logged.
            intent.putExtra("com.android.browser.application_id", context.getPackageName());
            context.startActivity(intent);
        }
        catch (Exception ex)
        {
            AppLog.logError("No activity found to handle link ", ex);
        }
    }

    /**
     * Always creates the cursor editor and the table selection controller. With editing supported
     * it also makes the scroll handle and the overlay (its views hidden and inactive before it
     * listens to selections), finds and hides both floating toolbars, and finds the drag
     * toolboxes. Unless the progress index is 2 it sets up the tablet toolbox, with font and
     * paragraph tabs when editable.
     */
    public final void initializeEditor(Quickword quickword)
    {
        selectionManager = new TextCursorEditor();
        touchListeners = new TableSelectionController(this);
        if (RunUtils.isSupported())
        {
            scrollHandle = new ScrollHandle(this, selectionManager);
            viewOverlay = new PageControlCallbacks(this);
            ViewRegistry registry = viewOverlay;
            for (final View view : (Collection<View>) registry.views.values())
            {
                view.setVisibility(View.INVISIBLE);
            }
            registry.active = false;
            formatController.addListener(this.viewOverlay);
            floatingToolbar = (ButtonsFloatingToolbar) quickword.findViewById(ResourceIds.viewId("floating_toolbar"));
            floatingToolbar.setVisibility(View.GONE);
            floatingToolbar.pin();
            pasteToolbar = (PasteFloatingToolbar) quickword.findViewById(ResourceIds.viewId("paste_bar"));
            pasteToolbar.setVisibility(View.GONE);
            if (EditMode.isEditable())
            {
                pasteToolbar.setOffsetProvider(new PageControlBoundsProvider(PageControl.this));
                // The paste button and the toolbar's offset provider are added only when the
                // document is editable.
                pasteToolbar.addButtonWithId(1, ResourceIds.drawableId("context_paste"), new ContextPasteAction(
                        PageControl.this), "context_paste");
            }
            dragToolbox = (QWDragToolbox) quickword.findViewById(ResourceIds.viewId("drag_toolbox_base_id"));
            dragTableToolbox =  (QWDragTableToolbox) quickword.findViewById(ResourceIds.viewId("drag_toolbox_table_id"));
            quickword.onSaveFinished();
            if (quickword.getProgressReporter().index != 2)
            {
                tabletToolbox = (BaseFormatTabletToolbox) quickword.findViewById(ResourceIds
                        .viewId("tablet_toolbox"));
                tabletToolbox.setType(0);

                if (EditMode.isEditable())
                {
                    tableFontToolbox = new FontSizeToolbox(quickword, tabletToolbox);
                    tableFontToolbox.setFormatListener(new PageControlSelectionListener(
                            PageControl.this));
                    ArrayList<String> fontSizes = new ArrayList<String>();
                    fontSizes.addAll(Arrays.asList(quickword.getResources().getStringArray(
                            ResourceIds.arrayId("font_sizes"))));
                    tableFontToolbox.setFontSizes(fontSizes);
                    tableFontToolbox.setFontNames(new ArrayList<String>(Arrays.asList(quickword.getResources()
                            .getStringArray(ResourceIds.arrayId("font_faces")))));
                    tableParagraphToolbox = new ParagraphToolbox(quickword, tabletToolbox);
                    tableParagraphToolbox.editor = new PageControlSelectionHandler(PageControl.this);
                    tableParagraphToolbox.setToolboxListener(new ZoomController5(PageControl.this));
                    tableParagraphToolbox.indentCallback = new PageScrollController(PageControl.this);
                    tableParagraphToolbox.lineSpacingHandler = new TableFormatListener(
                            PageControl.this);

                    // The font tab is added with true and the paragraph tab with false.
                    tabletToolbox.addTab(getContext().getString(ResourceIds.stringId("tbl_toolbox_font")),
                            tableFontToolbox.rootLayout, true);
                    tabletToolbox.addTab(getContext().getString(ResourceIds.stringId("tbl_toolbox_paragraph")),
                            tableParagraphToolbox.getContainer(), false);
                }
            }

            toolboxController = new TableToolbarController(quickword, this);
            toolboxController.attachApp(quickword);
            cursorHelper = new TableEditor(PageControl.this);
        }
    }

    /**
     * onTouchEvent calls whirligig without a null check, so this must run before touches are
     * handled.
     */
    public final void setWhirligig(Whirligig whirligig)
    {
        this.whirligig = whirligig;
    }

    /**
     * Called when a block changes from before to after. It renumbers list paragraphs, resets table
     * indentation, limits the paragraph ahead of a new table to the table's indent, and passes the
     * change to the layout. The first block of a load also starts the first-page work.
     */
    @Override
    public final void onBlocksChanged(XPOIBlock before, TextPosition pos, XPOIBlock after)
    {

        boolean isBeforeListItem = before != null && before instanceof XParagraph
                && ((XParagraph) before).getListProps() != null;
        boolean isAfterListItem = after != null && after instanceof XParagraph
                && ((XParagraph) after).getListProps() != null;
        boolean sameList = false;
        if (isBeforeListItem && isAfterListItem)
        {
            XListProperties beforeProps = (XListProperties) ((XParagraph) before).getListProps();
            XListProperties afterProps = (XListProperties) ((XParagraph) after).getListProps();
            // Two list paragraphs share a list when both the numbering id and the level match.
            // Numbering ids 3 and 3 at level 0 mean only after is renumbered; a level change
            // renumbers both.
            sameList = beforeProps.getNumId() == afterProps.getNumId()
                    && beforeProps.getLevel() == afterProps.getLevel();
        }
        if (isAfterListItem)
        {
            WordDrawUtils.applyNumbering((XParagraph) after, pos, sameList);
        }
        if (isBeforeListItem && !sameList)
        {
            WordDrawUtils.applyNumbering((XParagraph) before, pos, sameList);
        }
        if (before != null && before instanceof XTable)
        {
            WordDrawUtils.resetIndentation(before);
        }
        if (after != null && after instanceof XTable)
        {
            WordDrawUtils.resetIndentation(after);
        }
        if (layout != null)
        {
            // Exact class comparison, so only a plain XTable (and a plain XParagraph before it)
            // takes this path.
            if (after != null && after.getClass() == XTable.class)
            {
                XTable table = (XTable) after;
                XPOIBlock possibleParagraph = table.getPreviousBlock();
                if (possibleParagraph != null && possibleParagraph.getClass() == XParagraph.class)
                {
                    int maxWidth = WordDrawUtils.getTableIndent(table,
                            quickword.getDocumentReader());
                    // The width limit is set only when the table indent is positive.
                    if (maxWidth > 0)
                    {
                        WordDrawUtils.setMaxWidth((XParagraph) possibleParagraph, maxWidth);
                    }
                }
            }
            layout.onBlockChanged(before, pos, after);
            // Runs once per load: the first change with no before block while the document is not
            // loaded and the layout has blocks. It posts the zoom and update tasks, marks the
            // document loaded and starts the suggestion worker.
            if (before == null && !quickword.getProgressReporter().loaded
                    && layout.getBlockCount() > 0)
            {
                RunUtils.isTableSupported();
                post(new QuickwordZoomTask(this));
                postInvalidate();

                if (RunUtils.isSupported())
                {
                    post(new PageControlUpdateTask(this));
                }
                postInvalidate();
                quickword.getProgressReporter().loaded = true;
                Quickword.getInstance().spellChecker.getSuggestionStore().startWorker();
            }
        }

    }

    public final boolean isDragToolboxInteracting()
    {
        // True only when the drag toolbox exists, is open and is selected.
        return dragToolbox != null && dragToolbox.isOpened() && dragToolbox.isSelected();
    }

    public final boolean isDragToolboxShown()
    {
        return dragToolbox != null && dragToolbox.isOpened();
    }

    public final void dismissDragToolbox()
    {

        if (dragToolbox != null && dragToolbox.isOpened())
        {
            dragToolbox.collapse();
        }
    }

    public final void hideScrollHandle()
    {
        // Hides the handle, ends any drag and cancels its pending reset.
        if (this.scrollHandle != null)
        {
            ScrollHandle handle = this.scrollHandle;
            handle.visible = false;
            handle.dragging = false;
            handle.pageControl.removeCallbacks(handle.resetTask);
        }
    }

    public final void showScrollHandle()
    {
        if (this.scrollHandle != null)
        {
            ScrollHandle handle = this.scrollHandle;
            // Shows the handle and restarts its 5000 ms reset timer.
            handle.visible = true;
            handle.pageControl.removeCallbacks(handle.resetTask);
            handle.pageControl.postDelayed(handle.resetTask, 5000L);
        }
    }

    public final boolean isScrollFinished()
    {
        return scroller.isFinished();

    }

    public final boolean hasHighlightRange()
    {
        return highlightRange != null;
    }

    /**
     * Sends message 22; requestSync below sends 79. Both need messageHandler to be set.
     */
    public final void requestSave()
    {
        final Message msg = new Message();
        msg.what = 22;
        messageHandler.sendMessage(msg);
    }

    public final void requestSync()
    {
        final Message msg = new Message();
        msg.what = 79;
        messageHandler.sendMessage(msg);
    }

    public final float getSavedZoom()
    {
        // Returns 500.0f when no page-view zoom is saved.
        return zoomInLayout;
    }

    /**
     * Switches straight to page view and sets the background on the calling thread, without the
     * message that setPaged sends or the layout task that toggleLayoutMode starts.
     */
    public final void enterLayoutMode()
    {
        Quickword.getInstance().onSaveFinished();

        reflowMode = true;
        layout = new DocumentView(quickword, PageControl.this);
        updateBackground();
    }

    public final void clearPendingRedraw()
    {
        pendingRedraw = false;
    }

    public final boolean isLayoutChanging()
    {
        return changingLayout;
    }

    public final void togglePasteToolbar()
    {
        // Plays the delayed show-and-fade animation when the policy reports an active selection,
        // and hides the paste toolbar otherwise.
        if (toolbarPolicy.hasActiveSelection())
        {
            if (pasteToolbar != null)
            {
                showToolbarAnimated(pasteToolbar);
            }
        }
        else
        {
            hidePasteToolbar();
        }
    }

    public final boolean isEditablePage()
    {
        // Editable only in page view, with editing supported, and when the document is not
        // read-only.
        return layout instanceof DocumentView && RunUtils.isSupported() && !quickword.isReadOnly();
    }

    public final boolean isFlingActive()
    {
        // Reports whether the last press interrupted a running scroll.
        return flinging;
    }

    public final void stopFling()
    {

        // Stops the scroller at its current position, so onDraw stops applying offsets.
        scroller.forceFinished(true);
    }

    public final void scrollBy(float dx)
    {
        // Horizontal scrolling goes through the layout, with dx as the amount.
        layout.scrollHorizontallyBy(dx);

        postInvalidate();
    }

    public final boolean isTableDragActive()
    {
        return dragTableToolbox != null && dragTableToolbox.isOpened();
    }

    public final void setSuspended(boolean suspended)
    {
        // Stores the flag as given.
        this.touchLocked = suspended;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event)
    {
        // Back restarts the input method on both press and release, before the input method
        // handles the key.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode())
        {
            restartInputMethod();
        }
        return super.dispatchKeyEventPreIme(event);
    }

}
