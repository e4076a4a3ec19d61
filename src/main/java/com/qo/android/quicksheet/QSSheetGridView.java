package com.qo.android.quicksheet;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.Lifecycle;
import unnamed.EditorContext;
import unnamed.TableRenderer;
import unnamed.RectListener;
import unnamed.SheetDrawer;
import unnamed.HiddenMarkerDrawer;
import unnamed.SheetController;
import unnamed.PositionListener;
import unnamed.Refreshable2;
import unnamed.ZoomModel;
import unnamed.DragSelection;
import unnamed.DragSelectionPainter;
import unnamed.VMRuntimeHelper;
import unnamed.SheetData;
import unnamed.ResourceIds;

/**
 * Draws the sheet in a fixed order: cells, overlays, grid, active cell, hidden markers, then row
 * headers, column headers and their overlay, so headers always paint over cells.
 */
public class QSSheetGridView extends QSScrollView implements RectListener {

    private static final int backgroundColorRes = ResourceIds.colorId("QS_background");

    private List drawListeners;
    private Refreshable2 configListener;
    private SheetDrawer overlayLayer;
    private List sizeListeners;
    private HiddenMarkerDrawer dragOverlay;
    private SheetController inputController;
    private ZoomModel zoomController;
    private boolean pendingRedraw = false;
    /**
     * Filled lazily in onDraw and cleared by clearCachedSheetState; volatile so a clear from
     * another thread is seen by the next draw.
     */
    private volatile SheetData cachedSheetState = null;

    public QSSheetGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QSSheetGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Clips to the band below scrollY and shifts drawing down by scrollY, so column headers stay
     * pinned to the top while the sheet scrolls.
     */
    public static int saveClipTop(Canvas canvas, int scrollY) {
        // Flag 2 is Canvas.CLIP_SAVE_FLAG, so only the clip is saved; the translation must be
        // undone by hand in restoreClipTop before restoring.
        final int count = canvas.save(2);
        canvas.clipRect(0, scrollY, canvas.getWidth(), canvas.getHeight());
        canvas.translate(0.0f, scrollY);
        return count;
    }

    /**
     * Undoes the translate first, then restores the clip saved under count; pass the same scrollY
     * given to saveClipTop.
     */
    public static void restoreClipTop(Canvas canvas, int scrollY, int count) {
        canvas.translate(0.0f, -scrollY);
        canvas.restoreToCount(count);
    }

    public static boolean isFixedLayout() {
        return false;
    }

    /**
     * Same as saveClipTop but horizontal, for row headers pinned to the left edge.
     */
    public static int saveClipLeft(Canvas canvas, int scrollX) {
        final int count = canvas.save(2);
        // The clip starts one pixel left of scrollX so the header's first column of pixels at the
        // boundary is not cut off.
        canvas.clipRect((scrollX - 1), 0, canvas.getWidth(), canvas.getHeight());
        canvas.translate((float) scrollX, 0.0f);
        return count;
    }

    public static void restoreClipLeft(Canvas canvas, int scrollX, int count) {
        canvas.translate((float) (-scrollX), 0.0f);
        canvas.restoreToCount(count);
    }

    private void initView() {
        this.setDrawingCacheEnabled(false);
        this.setBackgroundColor(getResources().getColor(backgroundColorRes));
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setLongClickable(true);
        this.setHapticFeedbackEnabled(false);
        dragOverlay = new HiddenMarkerDrawer();
        overlayLayer = new SheetDrawer();
    }

    @Override
    public final float getZoom() {
        // When the controller is locked, zoom is reported as 1.0 regardless of the zoom
        // controller.
        return ((inputController.hasFixedLayout()) ? 1.0f : zoomController.getZoom());
    }

    /**
     * Renders the view into a bitmap 1.5 times the rect's size, for example a 200x100 rect gives a
     * 300x150 bitmap of 90,000 bytes at 2 bytes per pixel. Returns null when the heap check fails.
     */
    public final Bitmap createSnapshot(Rect rect) {
        float scale = 1.5f;
        int width = ((int) (rect.width() * scale));
        int height = ((int) (rect.height() * scale));
        Bitmap bmp = null;
        // Only render when the heap has room for the RGB_565 bitmap (2 bytes per pixel)
        if (Runtime.getRuntime().maxMemory() - (
            Runtime.getRuntime().totalMemory() + VMRuntimeHelper.getExternalAllocatedBytes()
        ) > width * height * 2) {

            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            if (bmp != null) {
                Canvas canvas = new Canvas(bmp);
                int save = canvas.save();
                onDraw(canvas);
                // The scale is applied after onDraw and then discarded by restoreToCount, so it
                // has no effect on the bitmap contents.
                canvas.scale((1.0f / scale), (1.0f / scale), 0.0f, 0.0f);
                canvas.restoreToCount(save);
            }
        }
        return bmp;
    }

    public final SheetDrawer getOverlayLayer() {
        return overlayLayer;
    }

    public final HiddenMarkerDrawer getDragOverlay() {
        return dragOverlay;
    }

    public final void resetBackground() {
        setBackgroundColor(-1);
    }

    @Override
    public final void setDefaultZoom(float zoomX) {
        zoomController.setCustomZoom(zoomX);
        zoomController.onZoomChanged();
    }

    @Override
    public final void onRectReady(Rect rect) {
        int scrollX = inputController.getEditorContext().getStartOffset();
        int scrollY = inputController.getEditorContext().getEndOffset();
        // Rect arrives in view coordinates; adding the controller's scroll offsets moves it into
        // the scrolled drawing space that onDraw uses.
        postInvalidate(rect.left + scrollX, rect.top + scrollY, rect.right + scrollX, rect.bottom + scrollY);
    }

    public final void setInputController(SheetController controller) {
        inputController = controller;
        setOnKeyListener(controller);
        setOnTouchListener(controller);
    }

    public final void addSizeListener(PositionListener listener) {
        if (sizeListeners == null) {
            sizeListeners = new ArrayList();
        }
        sizeListeners.add(listener);
    }

    public final void setConfigListener(Refreshable2 configListener) {
        this.configListener = configListener;
    }

    public final void addDrawListener(Lifecycle iLifecycle) {
        if (drawListeners == null) {
            drawListeners = new LinkedList();
        }
        drawListeners.add(iLifecycle);
    }

    public final void setZoomController(ZoomModel zoomController) {
        this.zoomController = zoomController;
    }

    @Override
    public final float getMaxZoom() {
        return ((inputController.hasFixedLayout()) ? 1.0f : zoomController.getMaxZoom());
    }

    public final void clearCachedSheetState() {
        cachedSheetState = null;
    }

    @Override
    public final void setZoom(float zoom) {
        zoomController.setCustomZoom(zoom);
        // The zoom helper receives the level index that findLevel returns for this zoom, not the
        // raw factor.
        inputController.getZoomController().updateButtons(zoomController.findLevel(zoom));
        requestFocus();
        zoomController.onZoomChanged();
        inputController.refreshLayoutState();
        invalidate();
        // Set last so the next onDraw hides the progress indicator once the rezoomed sheet has
        // been painted.
        inputController.zoomHandled = true;
    }

    /**
     * Assumes at least one listener was added; drawListeners is null before that and is nulled
     * again once the last one is removed.
     */
    public final void removeDrawListener(Lifecycle listener) {
        drawListeners.remove(listener);
        if (drawListeners.size() == 0) {
            drawListeners = null;
        }
    }

    @Override
    public final float getDefaultZoom() {
        float zoom = 1.0f;
        if (!inputController.hasFixedLayout()) {
            // Requires the zoom controller to be a ZoomModel; the first zoom level is taken as the
            // minimum.
            zoom = ((ZoomModel) zoomController).zoomLevels[0];
        }
        return zoom;
    }

    public final void drawActiveCellHighlight(Canvas canvas, int row, int column) {
        DragSelection rangeTool = inputController.getDragSelection();
        if (rangeTool != null) {
            DragSelectionPainter rangeDrawer = rangeTool.painter;
            // The highlight is drawn only when the range tool belongs to the sheet currently
            // shown.
            if (rangeDrawer != null && inputController != null && inputController.getSheetModel() != null) {
                if (rangeTool.selection != null && rangeTool.selection.sheetIndex == inputController.getSheetModel().getActiveSheetIndex()) {
                    rangeDrawer.draw(canvas, row, column);
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Key code 82 is KEYCODE_MENU and flag 128 is FLAG_LONG_PRESS; a long-pressed Menu key is
        // consumed here before the IME sees it.
        if ((event.getKeyCode() != 82) || (((event.getFlags() & 128) == 0 ? 0 : 1) == 0)) {
            return super.dispatchKeyEventPreIme(event);
        }
        return true;
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (configListener != null) {
            configListener.refresh();
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // 0x10000000 is IME_FLAG_NO_EXTRACT_UI, which keeps the IME from taking over the screen
        // with a full-screen editor.
        editorInfo.imeOptions |= 0x10000000;
        return inputController.getEditorContext().editorPopup.getEditBar().onCreateInputConnection(editorInfo);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while the controller is locked, and draw listeners are not called
        // either.
        if (!inputController.hasFixedLayout()) {
            // Listeners are resumed before drawing and paused after it, so each pair brackets one
            // frame.
            if (drawListeners != null) {
                Iterator listenerIterator = drawListeners.iterator();
                while (listenerIterator.hasNext()) {
                    ((Lifecycle) listenerIterator.next()).onResume2();
                }
            }
            UndoRedoContainer.getInstance().clearPending();

            int scrollX = inputController.getEditorContext().getStartOffset();
            int scrollY = inputController.getEditorContext().getEndOffset();
            int offsetX = 0;
            int offsetY = 0;

            if (cachedSheetState == null) {
                cachedSheetState = inputController.getSheetModel().getActiveRow();
            }

            // Only in printing mode are the scroll offsets added to the clip origin; otherwise the
            // clip starts at the scroll position.
            if (cachedSheetState != null && cachedSheetState.isPrinting()) {
                offsetX = inputController.getEditorContext().getStartOffset();
                offsetY = inputController.getEditorContext().getEndOffset();
            }

            // Draw table on canvas
            int tableClip = canvas.save(2);
            canvas.clipRect(offsetX + scrollX, offsetY + scrollY, canvas.getWidth(), canvas.getHeight());
            canvas.translate((float) scrollX, (float) scrollY);

            // The table is rendered under EditorContext.renderLock so it is not drawn while
            // another thread holds that lock.
            synchronized (EditorContext.cellsLock) {
                TableRenderer currentState = inputController.getEditorContext().getGridDelegate();
                SheetData sheetState = cachedSheetState;
                currentState.drawTable(canvas);
            }

            // Caching is turned on only for this draw call and switched off straight after.
            overlayLayer.cachingEnabled = true;
            overlayLayer.draw(canvas, overlayLayer.sheetLayout.getStartOffset(), overlayLayer.sheetLayout.getEndOffset());
            overlayLayer.cachingEnabled = false;
            inputController.getActiveView().touchDetector.drawSelection(canvas);
            drawActiveCellHighlight(canvas, inputController.getSheetModel().selection.firstRow, inputController.getSheetModel().selection.firstColumn);
            if (inputController.isAnyHeaderPressed()) {
                HiddenMarkerDrawer hiddenMarkerDrawer = dragOverlay;
                hiddenMarkerDrawer.drawHiddenMarkers(canvas, hiddenMarkerDrawer.table.getStartOffset(), hiddenMarkerDrawer.table.getEndOffset());
            }
            // Reverse the translate before restoreToCount, because save(2) kept only the clip.
            canvas.translate((float) (-scrollX), (float) (-scrollY));
            canvas.restoreToCount(tableClip);
            // Done drawing table

            // Draw row headers
            int headersClip = saveClipLeft(canvas, scrollX);
            inputController.getRowHeader().getRenderer().drawContent(canvas);
            restoreClipLeft(canvas, scrollX, headersClip);
            // Done drawing row headers

            // Draw column headers
            headersClip = saveClipTop(canvas, scrollY);
            inputController.getColumnHeader().getRenderer().drawContent(canvas);
            restoreClipTop(canvas, scrollY, headersClip);
            // Done drawing column headers


            // Draw headers overlay
            inputController.getColumnHeader().getRenderer().drawFrame(canvas, (scrollX - 1), (scrollY - 1));

            // Clears the flag set by setZoom after the first complete frame and hides the
            // progress indicator.
            if (inputController.zoomHandled) {
                inputController.getQuicksheet().hideProgress();
                inputController.zoomHandled = false;
            }

            if (drawListeners != null) {
                Iterator listenerIterator = drawListeners.iterator();
                while (listenerIterator.hasNext()) {
                    ((Lifecycle) listenerIterator.next()).onPause2();
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout passes are ignored while locked, so the controller is not told to relayout.
        if (inputController.hasFixedLayout())
            return;
        inputController.refreshLayoutState();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (sizeListeners != null) {
            Iterator listenerIterator = sizeListeners.iterator();
            while (listenerIterator.hasNext()) {
                PositionListener listener = (PositionListener) listenerIterator.next();
                if (listener != null) {
                    // Listeners get only the new height; null entries are skipped.
                    listener.onPositionChanged(h);
                }
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
