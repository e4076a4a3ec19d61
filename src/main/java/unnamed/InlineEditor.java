package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.PaintDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.MetricAffectingSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quicksheet.QSInlineView;
import com.qo.android.quicksheet.actions.ActionsFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents an inline cell editor.
 */
public final class InlineEditor
        implements View.OnClickListener,
        View.OnFocusChangeListener,
        View.OnKeyListener,
        View.OnLongClickListener,
        EditorListener,
        CompletionSource,
        EditListener,
        LayoutListener,
        ViewChangeListener,
        RefreshListener {
    
    
    /** editor view */
    private QSInlineView editor;
    
    /** editor state listeners */
    private List listeners;
    
    /**
     * Last x passed to the layout params; onTextChanged reuses it when widening the frame, so it
     * must track the latest positionEditor call.
     */
    private int offsetX;
    
    private int offsetY;
    
    /** grid view */
    private SheetController host;
    
    /** proxy to active document */
    private Document2 model;
    
    /** absolute layout */
    private AbsoluteLayout positionLayout;
    
    /** layout holding the editor */
    FrameLayout inlineLayout;
    
    /** layout for rendering backgrounds */
    FrameLayout backgroundLayout;
    
    /** initial text content */
    private String pendingText;
    
    /** latch controlling whether changes are saved on focus loss */
    private boolean commitOnFocusLoss = true;
    
    /** timestamp for last inline editor display */
    private long lastShowTime;
    
    /** inline editor margin */
    private final int editorMargin = 9;
    
    
    /**
     * Wires the editor view to this instance and leaves it hidden. The views are looked up by
     * resource id, so the activity must already hold this layout.
     */
    public InlineEditor(final OfficeActivity activity, final SheetController parent) {
        
        this.listeners = new ArrayList();
        
        this.host = parent;
        this.model = parent.getSheetModel();
        
        // Registers for document notifications such as onDirty and onSelectionChanged.
        this.model.addEditorListener(this);
        
        this.positionLayout = (AbsoluteLayout) activity.findViewById(ResourceIds.viewId("positionLayout"));
        this.inlineLayout = (FrameLayout) activity.findViewById(ResourceIds.viewId("inlineLayout"));
        this.backgroundLayout = (FrameLayout) activity.findViewById(ResourceIds.viewId("backgroundLayout"));
        
        // Zero selects the default white background.
        this.setBackgroundColor(0);
        
        this.inlineLayout.setVisibility(View.INVISIBLE);
        
        // initialize text editor
        final int id = ResourceIds.viewId("editor");
        
        this.editor = (QSInlineView) activity.findViewById(id);
        this.editor.setFocusable(true);
        this.editor.setOnKeyListener(this); // so we can deal with enter and tab overrides
        this.editor.setOnLongClickListener(this);
        this.editor.setOnFocusChangeListener(this); // handle loss of focus
        // Binds the editor to the current selection before the first open, so its view has a cell
        // value even while hidden.
        this.editor.setCellValue(getCurrentCellValue());
        this.editor.setOnClickListener(this);
        
        // keep left/right focus on the editor itself
        this.editor.setNextFocusLeftId(id);
        this.editor.setNextFocusRightId(id);
        
        // initially hide the editor
        this.hideEditor();
    }
    
    
    /**
     * Returns the larger of refWidth and the measured text width. With empty text nothing is
     * measured, so the result is refWidth. Example: text 140 px, ref 100 gives 140.
     */
    private int clampWidth(int refWidth) {
        
        int currWidth = 0;
        
        if (this.editor.getText().length() > 0) {
            currWidth = this.measureTextWidth();
        }
        
        if (currWidth > refWidth) {
            return currWidth;
        }
        
        return refWidth;
    }
    
    
    /**
     * Returns a pane position for the editor, one past the frozen rows where the neighbors require it.
     */
    private int getXOffset(final int x, final int y) {
        
        final FreezePaneController panes = this.host.getFreezePaneController();
        
        // The frozen-row count is used as a pane index here. One past it is chosen only when the
        // column check passes and the row check fails.
        final int offsetX = this.host.getFreezePaneController().getFrozenRows();
        final int leftColumn = (offsetX + 1);
        
        // check neighbors
        final boolean next = this.model.isColumnEditable(y) && !this.model.isRowEditable(x);
        
        return panes.getRowPosition((next == true) ? leftColumn : offsetX);
    }
    
    
    /**
     * A rounded fill with 5 px corners, shared by every background change.
     */
    private static PaintDrawable createBackground(final int color) {
        
        final PaintDrawable paint = new PaintDrawable();
        
        paint.getPaint().setColor(color);
        paint.setCornerRadius(5.0f);
        
        return paint;
    }
    
    
    /**
     * Returns an empty builder that carries only style spans; callers append the text. The editor
     * paint is first reset to a plain anti-aliased paint, so metric spans from the previous cell
     * do not carry over into width measurement.
     */
    private SpannableStringBuilder buildText(final CellRenderer currview, final CellTextLayout layout) {
        
        final SpannableStringBuilder ssb = new SpannableStringBuilder("");
        
        editor.getPaint().set(new Paint(Paint.ANTI_ALIAS_FLAG));
        
        if (currview == null || layout == null || currview.getCell() == null) {
            
            if (currview == null || currview.getCell() != null || currview.getEffectiveStyle() == null) {
                
                // no underlying content - grid font size scaled
                final float scale = this.model.application.getZoom();
                
                // Default grid font size scaled to the display. Example: scale 1.5 gives 11 * 1.5
                // = 16.5, truncated to 16.
                final AbsoluteSizeSpan abss = new AbsoluteSizeSpan((int) (11 * scale));
                // Applies the size to the editor paint, so measureTextWidth matches what is drawn.
                abss.updateMeasureState(editor.getPaint());
                
                ssb.setSpan(abss, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                
            } else {
                
                final SpannableStringBuilder grid = new SpannableStringBuilder("");
                
                final CellStyle styleRef = currview.getEffectiveStyle();
                
                if (layout != null && styleRef != null) {
                    // Styles are applied to an empty builder; only the resulting spans are kept,
                    // through copySpans.
                    layout.applyStyles(grid, styleRef.getFont(CellRenderer.getWorkbook()), 0, grid.length(), 0);
                }
                
                this.copySpans(grid, ssb);
            }
            
        } else { // cell layout
            
            final SpannableStringBuilder cellLayout = layout.buildCellSpannable();
            this.copySpans(cellLayout, ssb);
        }
        
        return ssb;
    }
    
    
    public static QSInlineView getEditor(final InlineEditor inline) {
        return inline.editor;
    }
    
    
    /**
     * A color of 0 means "no fill" and maps to white.
     */
    private void setBackgroundColor(final int backColor) {
        
        PaintDrawable paint;
        
        if (backColor == 0) {
            paint = createBackground(Color.WHITE);
        } else {
            paint = createBackground(backColor);
        }
        
        this.backgroundLayout.setBackgroundDrawable(paint);
    }
    
    
    /**
     * Posts new layout parameters for the inline layout.
     * 
     * @param height
     * @param width
     * @param x
     * @param y
     */
    private void postLayoutParams(final int height, final int width, final int x, final int y) {
        // LayoutParamsUpdater takes width before height, so the two are swapped relative to this
        // method's parameters. The change is queued on the host rather than applied at once.
        final Runnable update = new LayoutParamsUpdater(this, width, height, x, y);
        this.host.postToUiThread(update);
    }
    
    
    /**
     * Duplicates all rich text elements from the source object to the destination object.
     * 
     * @param src
     * @param dest
     */
    private void copySpans(final SpannableStringBuilder src, final SpannableStringBuilder dest) {
        
        // Each span object from src is reused across all of dest, not cloned. Metric spans also
        // update the editor paint, so later width checks use the copied font.
        final Object[] spans = src.getSpans(0, src.length(), Object.class);
        
        dest.append("");
        
        for (final Object obj : spans) {
            
            dest.setSpan(obj, 0, dest.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            
            if (obj instanceof MetricAffectingSpan) {
                ((MetricAffectingSpan) obj).updateMeasureState(editor.getPaint());
            }
        }
    }
    
    
    private static void showKeyboard(final View view) {
        KeyboardHelper.getInstance();
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as in hideEditor.
        KeyboardHelper.getInputMethodManager(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_FORCED, KeyboardHelper.resultReceiver);
    }
    
    
    /**
     * Saves grid content.
     * 
     * @param text
     */
    private void saveText(final String text) {
        this.host.editorContext.editorPopup.editBuffer.setText(text);
    }
    
    
    /**
     * True when either check passes. Callers then replace the grid origin with pane positions.
     */
    private boolean isOverflowing(final int x, final int y) {
        return this.model.isColumnEditable(y) || this.model.isRowEditable(x);
    }
    
    
    private int getYOffset(final int x, final int y) {
        
        final FreezePaneController panes = this.host.getFreezePaneController();
        
        // Mirrors getXOffset: the frozen height is the pane index, and one past it is used when
        // only the row check passes.
        final int offsetY = this.host.getFreezePaneController().getFrozenHeight();
        final int topOffset = (offsetY + 1);
        
        final boolean next = this.model.isRowEditable(x) && !this.model.isColumnEditable(y);
        
        return panes.getColumnPosition((next == true) ? topOffset : offsetY);
    }
    
    
    private void applyPadding(final int left, final int top) {
        this.positionLayout.setPadding(left, top, 0, 0);
    }

    /**
     * Keeps room under the editor for a panel covering the bottom of the grid.
     */
    public final void setBottomPadding(final int bottom) {
        this.positionLayout.setPadding(this.positionLayout.getPaddingLeft(), this.positionLayout.getPaddingTop(), 0, bottom);
    }
    
    
    /**
     * Sets visible attr for editor components
     * 
     * @param visible - true=Visible, false=Gone
     */
    private void setEditorVisible(final boolean visible) {
        
        // Does nothing if either view is missing. Showing makes the container visible before the
        // editor; hiding reverses that order.
        if (this.editor != null && this.inlineLayout != null) {
            
            if (visible) {
                this.inlineLayout.setVisibility(View.VISIBLE);
                this.editor.setVisibility(View.VISIBLE);
            } else {
                this.editor.setVisibility(View.GONE);
                this.inlineLayout.setVisibility(View.GONE);
            }
        }
    }
    
    
    /**
     * Zero unless the active row is active and the column check fails. Otherwise it is the frozen
     * height when the active cell row is above 0, minus the 9 px margin when the grid origin X is
     * 0. Example: frozen 40 with origin 0 gives 31; at row 0 it gives -9.
     */
    private int getLeftInset() {
        
        // inset from the pane's frozen area, reduced by the margin at the active cell's edge
        int inset = 0;
        
        if (this.model.getActiveRow().isPrinting() && !this.model.isColumnEditable(this.model.selection.firstRow)) {
            
            if (model.getActiveRow().isPrinting() && this.model.getActiveRow().getSelection().xSplit > 0) {
                
                final int offset = this.host.getFreezePaneController().getFrozenHeight();
                inset = (offset);
            }
            
            if (model.getActiveRow().getSelection().xSplit == this.model.selection.firstRow && this.host.getEditorContext().getStartOffset() == 0) {
                inset = (inset - this.editorMargin);
            }
        }
        
        return inset;
    }
    
    
    /**
     * Computes the editor frame for the selected cell relative to the x, y origin. Returns early
     * if the grid is not ready.
     */
    final void positionEditor(final int x, final int y) {
        
        if (this.host.getEditorContext() == null) {
            return;
        }
        
        // active cell
        final int columnIndex = this.model.selection.firstColumn;
        final int rowIndex = this.model.selection.firstRow;
        
        final int offsetX = this.host.getRowHeaderWidth();
        final int offsetY = this.host.getColumnHeaderHeight();
        
        // Cell edge plus host offset, minus origin and inset. These can be negative when the cell
        // is scrolled past.
        final int left = ((this.model.getRowPixelPosition(rowIndex) + offsetX) - x) - this.getLeftInset();
        final int bottom = ((this.model.getColumnPixelPosition(columnIndex) + offsetY) - y) - this.getTopInset();
        
        final CellCoordinate coord = new CellCoordinate(columnIndex, rowIndex, this.model.getActiveSheetIndex());
        final CellRenderer cellAddress = this.model.getCellViewFor(coord, false);
        
        int height = cellAddress.getColumnWidth();
        int width = cellAddress.getRowHeight();
        
        // make sure we set the editor width/height according to the merged cell boundaries
        if (this.model != null && this.model.isMerged(coord)) {
            
            final int startRow = this.model.getMasterRow(coord.column, coord.row);
            final int startCol = this.model.getMasterColumn(coord.column, coord.row);
            
            // For a merged cell, h and v are the spans counted from the merge start. The frame
            // then runs from the active cell to the cell h rows or v columns further on, less 1
            // px.
            final int h = this.model.getFormulaValue(startRow, startCol);
            final int v = this.model.getFormulaValue(startRow, startCol);
            
            height = this.model.getRowPixelPosition(rowIndex + h) - this.model.getRowPixelPosition(rowIndex) - 1;
            width = this.model.getColumnPixelPosition(columnIndex + v) - this.model.getColumnPixelPosition(columnIndex) - 1;
        }
        
        final int currWidth = clampWidth(height);
        
        // 22 px covers the 11 px shift applied to each offset below, so the frame overhangs the
        // cell by 11 px on both sides. Example: width 80 becomes 102.
        width = width + 22;
        
        // The vertical offset gets one pixel more than the horizontal one. Example: bottom 50,
        // offsetY 10 gives 50 - 11 + 1 - 10 = 30.
        this.offsetY = (bottom - 11) + 1 - offsetY;
        this.offsetX = (left - 11) - offsetX;
        
        postLayoutParams(width, currWidth + 22, this.offsetX, this.offsetY);
    }
    
    
    private int getTopInset() {
        
        int inset = 0;
        
        if (this.model.getActiveRow().isPrinting() && !this.model.isRowEditable(this.model.selection.firstColumn)) {
            
            if (model.getActiveRow().isPrinting() && this.model.getActiveRow().getSelection().ySplit > 0) {
                inset = this.host.getFreezePaneController().getFrozenRows();
            }
            
            if (model.getActiveRow().getSelection().ySplit == this.model.selection.firstColumn && this.host.getEditorContext().getEndOffset() == 0) {
                inset = (inset - this.editorMargin);
            }
        }
        
        return inset;
    }
    
    
    /**
     * Saves the editor text, then clears the snapshot taken at load. The editor is then refilled from the
     * document's display text and pushed to the popup, repositioned, hidden and unfocused. Always
     * returns true.
     */
    private boolean commitEdit() {
        
        // save text contents
        this.saveText(this.getEditorText());
        this.pendingText = null;
        
        // reset content, clear editor focus, update display
        this.appendText(this.host.editorContext.getCellDataByKey(
                new CellCoordinate(this.host.editorContext.getSelectedColumn(), this.host.editorContext.getSelectedRow(), this.host.getSheetModel().getActiveSheetIndex()))
                .getDisplayText());
        this.host.getEditorContext().editorPopup.commitText(this.getEditorText());
        this.refreshPosition();
        this.hideEditor();
        this.editor.clearFocus();
        this.host.refreshViews();
        
        // update selection contents
        if (this.host.isEditMode()) {
            // While the host is still updating, a fresh snapshot is reloaded, so pendingText is
            // not left null.
            loadCellText();
        }
        
        return true;
    }
    
    
    /**
     * Pixel width with the editor paint, which buildText and copySpans adjust to the cell font.
     */
    private int measureTextWidth() {
        final Editable s = this.editor.getText();
        return (int) this.editor.getPaint().measureText(s, 0, s.length());
    }
    
    
    private void advanceCursor() {
        
        final EditorContext grid = this.host.getEditorContext();
        
        // Moves only when the selection is left of the last column; the scroll below happens in
        // every case.
        if (this.model.selection.firstColumn < (grid.getSheetModel().getColumnsVisibleCount() - 1)) {
            grid.onSelectionMoved(this.model.selection.firstColumn, this.model.selection.firstRow);
        }
        
        grid.scrollToRow(this.model.selection.firstColumn);
    }
    
    
    /**
     * Calculates editor offset relative to top-most and left-most visible columns/rows
     */
    private void updateEditorPosition() {
        
        // Padding is the host offset plus the insets. Insets can be negative, which pulls the
        // editor left or up by the margin.
        final int leftInset = getLeftInset();
        final int topInset = getTopInset();
        
        final int spaceX = this.host.getRowHeaderWidth();
        final int spaceY = this.host.getColumnHeaderHeight();
        
        final int offsetX = spaceX + leftInset;
        final int offsetY = spaceY + topInset;
        
        this.applyPadding(offsetX, offsetY);
    }
    
    
    /**
     * Loads cell's text from model for cursor position
     */
    final void loadCellText() {
        
        // snapshot initial contents
        this.pendingText = this.host.getEditorContext().editorPopup.editBuffer.getRangeText();
        this.appendText(this.pendingText);
    }
    
    
    /**
     * Saves editor contents if it has been modified.
     */
    private void commitIfChanged() {
        
        // compare with initial contents
        final String content = this.getEditorText();
        
        // If pendingText is null, as right after commitEdit, equals is false and the text is
        // always saved.
        if (!content.equals(this.pendingText)) {
            this.saveText(content);
        }
    }
    
    
    private void openEditor() {
        
        final CellRenderer inflated = this.getCurrentCellValue();
        this.editor.setCellValue(inflated);
        
        // The baseline is the cell formula, not its value, so leaving a formula unchanged
        // does not trigger a save.
        this.pendingText = this.model.getDisplayTextAt(inflated.getRow(), inflated.getCol());
        
        // Padding must be set before refreshPosition computes the frame.
        this.updateEditorPosition();
        this.refreshPosition();
        
        final CellTextLayout layout = new CellTextLayout(inflated);
        
        // apply horizontal alignment
        final short[] flags = layout.getStyleFlags();
        
        int align = Gravity.LEFT;
        
        // flags[0] is horizontal: 1 left, 2 center, 3 right. 0 means right only for cell type 0,
        // or type 2 with flags 0; anything else stays left.
        if (flags[0] != 1) {
            
            if (flags[0] == 2) {
                
                align = Gravity.CENTER;
                
            } else if (flags[0] == 0) {
                
                final FormulaCell cell = inflated.getCell();
                
                if (cell != null && (cell.getLastRow() == 0
                        || inflated.getCell().getLastRow() == 2 && inflated.getCell().getCachedType() == 0)) {
                    align = Gravity.RIGHT;
                }
                
            } else if (flags[0] == 3) {
                
                align = Gravity.RIGHT;
            }
        }
        
        // apply vertical alignment
        if (flags[1] == 1) {
            
            align = (align | Gravity.CENTER_VERTICAL);
            
        } else if (flags[1] == 0) {
            
            align = (align | Gravity.TOP);
            
        } else {
            
            align = (align | Gravity.BOTTOM);
        }
        
        final SpannableStringBuilder ssb = this.buildText(inflated, layout);
        
        // Text goes after the spans built for this cell. A null display text leaves the editor
        // empty but still styled.
        if (inflated.getDisplayText() != null) {
            ssb.append(inflated.getDisplayText());  // append string to applied spans
        }
        
        // set editor attributes
        this.editor.setGravity(align);
        this.editor.setText(ssb);
        // Must follow setText, so the cursor lands after the new content.
        this.moveCursorToEnd();
        this.setBackgroundColor(inflated.backColor);
        
        // update display
        this.setEditorVisible(true);
        this.editor.setEnabled(true);
        this.editor.prepareForEditing();
        this.editor.invalidate();
    }
    
    
    /**
     * Updates external components
     */
    private void notifyListeners() {
        
        // Only addStateListener fills this list, so every element is a ProgressListener.
        final Iterator it = this.listeners.iterator();
        
        while (it.hasNext()) {
            ((ProgressListener) it.next()).onStateChanged();
        }
    }
    
    
    /**
     * Resets cursor to end of line
     */
    final void moveCursorToEnd() {
        
        // The position is always the text length; the clamps below keep it within 0..length.
        int pos = this.editor.getText().length();
        
        if (pos >= this.editor.getText().length()) {
            pos = this.editor.getText().length();
        }
        
        if (pos < 0) {
            pos = 0;
        }
        
        this.editor.setCursorVisible(true);
        this.editor.setSelection(pos);
    }
    
    
    public final int getEditorScroll() {
        return this.editor.getScrollOffset();
    }
    
    
    /**
     * Returns the CellRenderer corresponding to the current cell position.
     * 
     * @return the cell view, or null if it is not available
     */
    public final CellRenderer getCurrentCellValue() {
        
        // Returns null if there is no document or the lookup throws; any Throwable is swallowed.
        final Document2 document = this.host.getSheetModel();
        
        if (document != null) {
            
            CellRenderer cell = null;
            
            // use current selection
            final int y = document.selection.firstRow;
            final int x = document.selection.firstColumn;
            
            try {
                cell = document.getCellViewForSheet(new CellCoordinate(x,
                        y, document.getActiveSheetIndex()), false, document.getActiveSheetIndex());
            } catch (final Throwable exception) {
                // nothing to do
            }
            
            return cell;
        }
        
        return null;
    }
    
    
    public final QSInlineView getEditorView() {
        return this.editor;
    }
    
    
    /**
     * Convenience method that retrieves the contents of the text editor. This is an alias for
     * <code>this.getEditorView().getText.toString()</code>
     * 
     * @return Editor contents as String object
     */
    public final String getEditorText() {
        return this.editor.getText().toString();
    }
    
    
    /*
     * (non-Javadoc) Begins inline editing.
     * 
     * @see unnamed.CompletionSource#startCompletion()
     */
    @Override
    public final void startCompletion() {
        
        // Busy is set even when the editor is already shown or the host is updating and nothing
        // opens.
        this.host.inputActive = true;
        
        // only open the editor when it is hidden and the host is not updating
        if (this.editor.isShown() || this.host.isEditMode()) {
            return;
        }
        
        this.openEditor();
        
        // reset focus timer to prevent early activation
        this.lastShowTime = System.currentTimeMillis();
        
        // notify view of inline editor activity
        this.host.scheduleInvalidate();
        
        this.notifyListeners();
    }
    
    
    /*
     * (non-Javadoc) Updates editor view position.
     * 
     * @see unnamed.ViewChangeListener#onScrolled(int, int)
     */
    @Override
    public final void onScrolled(int x, int y) {
        
        // verify that inline is visible
        if (!this.editor.isShown()) {
            return;
        }
        
        // active cell
        final int column = this.model.selection.firstColumn;
        final int row = this.model.selection.firstRow;
        
        this.updateEditorPosition();
        
        if (this.isOverflowing(column, row)) {
            x = this.getYOffset(column, row);
            y = this.getXOffset(column, row);
        }
        
        this.positionEditor(x, y);
        
        // redraw current view
        this.editor.invalidate();
    }
    
    
    public final void addStateListener(final ProgressListener lis) {
        this.listeners.add(lis);
    }
    
    
    public final void addDismissListener(final InlineDismissListener lis) {
        this.editor.addDismissListener(lis);
    }
    
    
    public final void addEditorListener(final ZoomListener lis) {
        this.editor.addZoomListener(lis);
    }
    
    
    /*
     * (non-Javadoc) Repositions the editor and updates its background for the new selection.
     * 
     * @see
     * unnamed.RefreshListener#onSelectionChanged(unnamed.CellRange)
     */
    @Override
    public final void onSelectionChanged(final CellRange range) {
        
        if (!this.editor.isShown()) {
            return;
        }
        
        int x = this.host.getEditorContext().getStartOffset();
        int y = this.host.getEditorContext().getEndOffset();
        
        final boolean offset = this.isOverflowing(this.model.selection.firstColumn, this.model.selection.firstRow);
        
        // Same pane substitution as onScrolled. The values go to an AsyncTask that reloads text,
        // positions the editor, then applies the background.
        if (offset) {
            x = this.getYOffset(this.model.selection.firstColumn, this.model.selection.firstRow);
            y = this.getXOffset(this.model.selection.firstColumn, this.model.selection.firstRow);
        }
        
        this.updateEditorPosition();
        
        final int backColor = this.model.getCellViewOf(range.toCellCoordinate()).backColor;
        // colorIndex 0 falls back to white, as in setBackgroundColor.
        final PaintDrawable paint = createBackground((backColor == 0) ? Color.WHITE : backColor);
        
        final BackgroundUpdateTask action = new BackgroundUpdateTask(this, x, y, paint);
        
        action.execute(new Void[0]);
    }
    
    
    /**
     * Despite the name, this replaces the editor contents with the current grid cell's spans
     * followed by formula.
     */
    public final void appendText(final CharSequence formula) {
        
        // editing cell formula content
        final QSInlineView view = this.editor;
        
        final CellRenderer cell = this.host.getSheetModel().getCellView(this.host.getEditorContext().getSelectedColumn(), this.host.getEditorContext().getSelectedRow());
        final CellTextLayout layout = new CellTextLayout(cell);
        
        final SpannableStringBuilder ssb = this.buildText(cell, layout);
        ssb.append(formula);
        
        // apply selected data to display
        view.setText(ssb);
        view.invalidate();
    }
    
    
    /*
     * (non-Javadoc) Overridden implementation. The editor frame is expanded when
     * the text no longer fits.
     * 
     * @see
     * unnamed.EditListener#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public final void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        
        // Widens once the text comes within 10 px of the editor width. Example: width 200, text
        // 191 px triggers it.
        final int size = 10;
        
        if (this.measureTextWidth() + size > this.editor.getWidth()) {
            
            final int currWidth = clampWidth(this.inlineLayout.getWidth());
            // The frame keeps its height and offsets; only the width grows to fit the text.
            this.postLayoutParams(this.inlineLayout.getHeight(), currWidth, this.offsetX, this.offsetY);
            this.applyPadding(this.host.getRowHeaderWidth(), this.host.getColumnHeaderHeight());
            
            this.refreshPosition();
            this.editor.invalidate(); // update display
        }
    }
    
    
    /**
     * Writes text into a cell of the active sheet as one undoable change, as a picked date or
     * time is entered.
     */
    public final void setCellText(final int row, final int column, final String text) {
        final CellCoordinate cell = new CellCoordinate(row, column, this.model.getActiveSheetIndex());
        final CellRenderer view = this.model.getCellViewOf(cell);
        final ActionsFactory actions = ActionsFactory.getInstance();
        actions.recordAction(actions.createCellContentChangeAction(cell,
                view != null ? view.getDisplayText() : "", text, cell.sheetIndex, false));
    }
    
    
    /** Turns the keyboard's word suggestions for the edited text on or off. */
    public final void setAutoCompleteEnabled(final boolean enabled) {
        final int type = this.editor.getInputType();
        this.editor.setInputType(enabled ? type & ~InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                : type | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }
    
    
    public final void setCommitOnFocusLoss(final boolean value) {
        this.commitOnFocusLoss = value;
    }
    
    
    public final boolean hasFocusState() {
        return this.editor.hasFocusState();
    }
    
    
    public final int getEditorCursor() {
        return this.editor.getCursorPosition();
    }
    
    
    public final void commitAndClose() {
        this.commitEdit();
    }
    
    
    public final boolean isEditorShown() {
        return this.editor.isShown();
    }
    
    
    public final void clearEditorState() {
        this.editor.clearState();
    }
    
    
    /**
     * Taps count only 500 ms or more after the editor was last opened.
     */
    public final boolean canAcceptTap() {
        return (System.currentTimeMillis() - this.lastShowTime) >= 500;
    }
    
    
    /**
     * An invalid formula while the host is not updating shows a dialog and keeps the editor open.
     * Otherwise focus-loss commit is re-enabled, panes may be reset, the entry is written into its
     * cell, the selection moves right and the editor closes.
     */
    public final void validateAndSubmit() {
        
        final EditorContext grid = this.host.getEditorContext();
        
        // check formula string
        final String formula = this.getEditorText();
        
        final FunctionValidator checkResult = FormulaValidator.validate(formula);
        
        if (!checkResult.valid && !this.host.isEditMode()) {
            
            // show incorrect function name dialog
            final OfficeActivity activity = grid.getActivity();
            
            final String title = activity.getString(ResourceIds.stringId("incorrect_fn_name"));
            
            // prepare dialog
            FormulaValidator.pendingFocus = new FocusTarget(InlineEditor.this);
            
            final NoOpTask action = new NoOpTask();
            
            final MessageDialog dialog = MessageDialog.create(activity, title, action);
            dialog.disableCancel();
            
            // show dialog
            dialog.show();
            
            final DismissFocusListener dl = new DismissFocusListener();
            dialog.dialog.setOnDismissListener(dl);
            
            return;
        }
        
        // re-enable commit on focus loss
        this.commitOnFocusLoss = true;
        
        grid.invalidateHeaders();
        
        // reset freeze panes
        if (this.model.isColumnEditable(this.model.selection.firstRow) || this.model.isRowEditable(this.model.selection.firstColumn)) {
            
            final FreezePaneController panesController = this.host.getFreezePaneController();
            
            if (panesController.paneState instanceof FreezePane) {
                
                final FreezePane fpane = (FreezePane) panesController.paneState;
                fpane.fillCells(panesController.sheetContext);
                
            } else if (panesController.paneState instanceof AbstractFreezePaneGroup) {
                
                // get panes
                final AbstractFreezePaneGroup paneGroup = (AbstractFreezePaneGroup) panesController.paneState;
                final List list = paneGroup.getPanes();
                
                final Iterator it = list.iterator();
                
                while (it.hasNext()) {
                    final FreezePane frag = (FreezePane) it.next();
                    frag.fillCells(panesController.sheetContext);
                }
            }
        }
        
        
        // The entry is saved to the formula bar's buffer and committed before the selection
        // moves (the move loads the next cell's text into the editor).
        this.commitIfChanged();
        this.host.finishEditing();
        // The selection moves before the editor hides, and advanceCursor then moves and scrolls
        // again.
        if (this.host.getEditorContext() != null)
            this.host.getEditorContext().moveSelectionRight();
        // exit editor view
        this.hideEditor();
        this.advanceCursor();
        this.host.refresh();
    }
    
    
    public final void focusEditor() {
        this.editor.requestFocus();
    }
    
    
    /**
     * edit listener
     * 
     * @see unnamed.LayoutListener#onFlingEnd()
     */
    @Override
    public final void onFlingEnd() {
        
        if (this.editor.isShown()) {
            this.editor.requestFocus();
        }
    }
    
    
    /**
     * edit listener
     * 
     * @see unnamed.EditorListener#onFormatChanged(int)
     */
    @Override
    public final void onFormatChanged(final int category) {
        // nothing to do
    }
    
    
    /**
     * Begin editing current cell view
     */
    public final void openForEditing() {
        
        // Does nothing while the host is updating.
        if (this.host.isEditMode()) {
            return;
        }
        
        this.openEditor();
        
        // update focus state
        this.editor.setCursorVisible(true);
        this.editor.requestFocus();
        
        // reset focus timer to prevent early activation
        this.lastShowTime = System.currentTimeMillis();
        
        // notify view of inline editor activity
        this.host.scheduleInvalidate();
        
        this.notifyListeners();
    }
    
    
    /**
     * edit listener
     */
    @Override
    public final void onBackPressed() {
        this.commitEdit();
    }
    
    
    /**
     * refresh listener
     */
    @Override
    public final void onRefreshRequested() {
    }
    
    
    /**
     * Repositions editor to match active cell
     */
    public final void refreshPosition() {
        
        int x = this.host.getEditorContext().getStartOffset();
        int y = this.host.getEditorContext().getEndOffset();
        
        if (this.isOverflowing(this.model.selection.firstColumn, this.model.selection.firstRow)) {
            x = this.getYOffset(this.model.selection.firstColumn, this.model.selection.firstRow);
            y = this.getXOffset(this.model.selection.firstColumn, this.model.selection.firstRow);
        }
        
        this.updateEditorPosition();
        
        this.positionEditor(x, y);
    }
    
    
    /**
     * Hides editor view and updates dispatches status to observers
     */
    public final void hideEditor() {
        
        // Hides views, ends editing and the keyboard, then notifies listeners once the state is
        // final.
        this.setEditorVisible(false);
        this.editor.endEditing();
        KeyboardHelper.getInstance();
        KeyboardHelper.hideKeyboard(this.editor);
        this.notifyListeners();
    }
    
    
    /**
     * Causes the edit control to quit editing.
     */
    @Override
    public final void onDirty() {
        this.hideEditor();
    }
    
    
    /*
     * (non-Javadoc) Brings up system virtual keyboard showing.
     * 
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View v) {
        showKeyboard(v);
    }
    
    
    /*
     * (non-Javadoc) Saves changes and validates the formula when focus is lost.
     * 
     * @see
     * android.view.View.OnFocusChangeListener#onFocusChange(android.view.View,
     * boolean)
     */
    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        
        // Saves only if the latch is set. The latch is then reset, so setCommitOnFocusLoss(false)
        // covers a single focus loss. An invalid formula finishes editing without showing the
        // keyboard.
        if (hasFocus == false) {
            
            if (this.commitOnFocusLoss) {
                this.commitIfChanged();
            }
            
            // clear latch
            this.commitOnFocusLoss = true;
            
            // check formula string
            final String formula = this.getEditorText();
            
            final FunctionValidator check = FormulaValidator.validate(formula);
            
            if (!check.valid) { // invalid function name
                FormulaValidator.showError(this.host.getQuicksheet());
                this.host.getActiveView().finishAction();
                
                return;
            }
            
            showKeyboard(v);
        }
    }
    
    
    /*
     * (non-Javadoc) Normalizes key event so that the grid navigator is
     * controlled by the editor.
     * 
     * @see
     * android.view.View.OnKeyListener#onKey(android.view.View, int,
     * android.view.KeyEvent)
     */
    @Override
    public final boolean onKey(final View view, final int code, final KeyEvent event) {
        
        // Returns false for MENU and unhandled keys, so default key handling still runs.
        boolean result = false;
        
        switch (code) {
            
            case KeyEvent.KEYCODE_MENU:
                
                break; // DO NOTHING
                
            case KeyEvent.KEYCODE_TAB:
                
                // hide inline editor
                this.hideEditor();
                this.host.getEditorContext().invalidateHeaders();
                
                result = this.host.getEditorContext().handleKeyEvent(view, code, event.getAction(), event);
                break;
                
            // Arrow keys are handled for every action, not only ACTION_DOWN, and are always
            // consumed.
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                
                // check formula string
                final String formula = this.getEditorText();
                
                final FunctionValidator functions = FormulaValidator.validate(formula);
                
                if (!functions.valid && !this.host.isEditMode()) {
                    FormulaValidator.showError(this.host.editorContext.getActivity());  // alert user
                    
                } else {
                    
                    // A valid formula is saved, the selection moves unless it is at an edge, and
                    // editing reopens at the new cell before hideEditor closes it.
                    this.commitIfChanged();
                    
                    final int X_COORD = this.host.getSheetModel().getSelectionFirstColumn();
                    final int Y_COORD = this.host.getSheetModel().getSelectionFirstRow();
                    
                    switch (code) { // directional key state
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // No move at the first row. Down stops at maxColumns - 1 and right at
                            // maxRows - 1, as written.
                            if (Y_COORD == 0)
                                break;
                            
                            this.host.getEditorContext().handleKeyEvent(view, code, event.getAction(), event);
                            break;
                            
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (Y_COORD == (this.host.getSheetModel().maxColumns - 1))
                                break;
                            
                            this.host.getEditorContext().handleKeyEvent(view, code, event.getAction(), event);
                            break;
                            
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (X_COORD == 0)
                                break;
                            
                            this.host.getEditorContext().handleKeyEvent(view, code, event.getAction(), event);
                            break;
                            
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (X_COORD == this.host.getSheetModel().maxRows - 1)
                                break;
                            
                            this.host.getEditorContext().handleKeyEvent(view, code, event.getAction(), event);
                            break;
                            
                        default:
                            AppLog.errorMessage("!!! Unknown inline control state !!!");
                            break;
                    }
                    
                    // begin editing new cursor position
                    this.openForEditing();
                    
                    this.advanceCursor();
                }
                
                this.hideEditor();
                
                this.host.getEditorContext().invalidateHeaders();
                result = true;
                break;
                
            default:
                
                // ENTER acts only on ACTION_DOWN, so one press submits once.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    
                    switch (code) {
                        
                        case KeyEvent.KEYCODE_ENTER:
                            
                            this.validateAndSubmit();
                            
                            result = true;
                            break;
                    }
                }
                break;
        }
        
        return result;
    }
    
    
    /*
     * (non-Javadoc) Forwards long clicks to the host.
     * 
     * @see
     * android.view.View.OnLongClickListener#onLongClick(android.view.View)
     */
    @Override
    public final boolean onLongClick(final View v) {
        return this.host.onLongClick(v);
    }
}
