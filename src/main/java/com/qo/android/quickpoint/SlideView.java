/*
 * Draws one slide scaled into the view's padded content area and turns touches and keys into text
 * editing on the slide's shapes. setSlideAdapter copies the slide's page size, which fixes the
 * aspect ratio used by onMeasure and the scale factors that map view pixels to slide units in
 * findFrameAt and the touch handlers. Touch events go to the tap detector while no editor is
 * active and to the drag detector after startEditing has attached a ShapeTextEditor; key events
 * then move the cursor and selection. setSlideAdapter and setLayoutInfo must be called before the
 * view is attached or measured.
 */
package com.qo.android.quickpoint;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.qo.android.quickpoint.resizer.ViewPoint;
import com.qo.android.quickpoint.resizer.ViewUtils;
import com.qo.android.quickpoint.resizer.ViewUtils$Element;
import com.qo.android.utils.QOSpannableStringBuilder;

import java.util.ArrayList;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;

import unnamed.SlideGestureListener;
import unnamed.PathOps;
import unnamed.SizeSpec;
import unnamed.DismissListener2;
import unnamed.Point3;
import unnamed.BulletTypes;
import unnamed.SlideGestureListener2;
import unnamed.SlideViewUpdater;
import unnamed.ContextMenuClickListener;
import unnamed.DelayedRedrawHandler;
import unnamed.ProgressAnimator2;
import unnamed.AutoHideRunnable;
import unnamed.SlideItem;
import unnamed.ShapeTextEditor;
import unnamed.SelectionListener2;
import unnamed.TextEditListener;
import unnamed.WindowViewInspector;
import unnamed.UrlMatch;
import unnamed.EditMode;
import unnamed.AppLog;
import unnamed.ResourceIds;
import unnamed.UndoManager;
import unnamed.EditorMenu;
import unnamed.DialogFactory;

public class SlideView extends View {
  private static boolean assertionsDisabled;
  /**
   * Cleared only by disableTouchFallback; while true, checkInteractive reports the view as
   * interactive even though initView leaves it disabled.
   */
  private boolean touchAllowed;
  private SlideItem slideAdapter;
  private Quickpoint quickpoint;
  private SizeSpec layoutInfo;
  private GestureDetector dragDetector;
  private ShapeTextEditor activeEditor;
  private boolean touchHandled;
  /**
   * Frame passed to the last startEditing call, cleared by stopEditing; handleLongPress only shows
   * the selection menu on this frame.
   */
  private Frame selectedFrame;
  /**
   * Page width divided by page height, used by onMeasure to fit the view to the slide's shape.
   */
  private float aspectRatio;
  private DelayedRedrawHandler refreshTask;
  private AutoHideRunnable blinkTimer;
  private GestureDetector tapDetector;
  /**
   * One Rect reused for the content area: onDraw refills it on every frame and startEditing hands
   * the same object to the editor.
   */
  private Rect drawBounds;
  private boolean dragging;
  private boolean showCursor;
  private boolean showSelection;
  /**
   * Page size in slide units, copied from the owner's page rect; getScaleX and getScaleY divide
   * the content size by these.
   */
  private float slideWidth;
  private float slideHeight;
  private ProgressAnimator2 caretTimer;
  private boolean readOnly;

  /**
   * Static accessor that gives other classes the owning Quickpoint.
   */
  public static Quickpoint getQuickpoint(final SlideView object) {
    return object.quickpoint;
  }

  public SlideView(final Context context, final AttributeSet set) {
    // Passes the platform edit-text style attribute as the default, so the view takes text-field
    // theming.
    super(context, set, android.R.attr.editTextStyle);
    this.touchAllowed = true;
    this.activeEditor = null;
    this.drawBounds = new Rect();
    this.selectedFrame = null;
    // The cursor is drawn from the start only in editable mode; hideCursor turns it off later.
    this.showCursor = EditMode.isEditable();
    this.showSelection = true;
    this.initView();
  }

  public SlideView(final Context context, final AttributeSet set, final int defStyle) {
    super(context, set, defStyle);
    this.touchAllowed = true;
    this.activeEditor = null;
    this.drawBounds = new Rect();
    this.selectedFrame = null;
    this.showCursor = EditMode.isEditable();
    this.showSelection = true;
    this.initView();
  }

  /**
   * Returns the shape id of the shape being edited, or -1 without an editor; handleTap and
   * handleMove compare a hit frame's shape id with it to see whether the touch landed in that
   * shape.
   */
  private int currentSlideIndex() {
    int shapeId;
    if (this.hasActiveEditor()) {
      shapeId = this.activeEditor.getShapeId();
    } else {
      shapeId = -1;
    }
    return shapeId;
  }

  private Frame findFrameAt(final float viewX, final float viewY) {
    final int paddingTop = this.getPaddingTop();
    final int paddingLeft = this.getPaddingLeft();
    final float scaleX = this.getScaleX();
    // Removes padding, then divides by the scale and truncates. Example: padding 10 on each side,
    // width 1020, slideWidth 500 gives scaleX 2.0, so a touch at x 210 becomes (210 - 10) / 2 =
    // 100.
    return this.slideAdapter.findFrameAt((int)((viewX - paddingLeft) / scaleX), (int)((viewY - paddingTop) / this.getScaleY()));
  }

  /**
   * Hands the URL to any activity that handles ACTION_VIEW and tags the intent with this app's
   * package name under the browser application-id extra. A failure such as no matching activity is
   * logged instead of thrown.
   */
  private void openLink(final UrlMatch urlMatch) {
    try {
      final Uri parse = Uri.parse(urlMatch.url);
      final Context context = this.getContext();
      final Intent intent = new Intent("android.intent.action.VIEW", parse);
      intent.putExtra("com.android.browser.application_id", context.getPackageName());
      context.startActivity(intent);
    } catch (Exception e) {
      AppLog.logError("No activity found to handle link ", e);
    }
  }

  public static boolean isDragging(final SlideView view) {
    return view.dragging;
  }

  /**
   * Stores the flag and returns the same value, so a caller can set it inside an expression.
   */
  public static boolean setDragging(final SlideView view, final boolean dragging) {
    view.dragging = dragging;
    return dragging;
  }

  public static boolean isSupported() {
    return true;
  }

  // Editing needs both application support and an editable slide owner.
  private boolean canInteract() {
    return Quickpoint.canEdit() && this.slideAdapter.owner.isEditable();
  }

  private void initView() {
    // The view starts disabled; focusable lets it receive key events and the input method, and
    // clickable and long-clickable let super.onTouchEvent track presses.
    this.setEnabled(false);
    this.setDrawingCacheEnabled(false);
    this.setFocusable(true);
    this.setClickable(true);
    this.setLongClickable(true);
  }

  private void scheduleRefresh() {
    // Posts a SlideViewUpdater to run one second (1000 ms) later.
    this.postDelayed(new SlideViewUpdater(this), 1000L);
  }

  /**
   * Builds the menu labels from the current state: with a selection, stop-selecting, copy and cut;
   * without one, start-selecting; paste only when the clipboard has text; input method always
   * last. That gives two to five items, and the label array itself goes to the click listener.
   */
  private void showSelectionMenu() {
    final ShapeTextEditor activeEditor = this.getActiveEditor();
    if (activeEditor != null) {
      final Context context = this.getContext();
      final ArrayList list = new ArrayList();
      if (activeEditor.hasActiveSelection()) {
        list.add(context.getString(ResourceIds.stringId("StopSelectingText")));
        list.add(context.getString(ResourceIds.stringId("menu_dlg_copy")));
        list.add(context.getString(ResourceIds.stringId("menu_dlg_cut")));
      } else {
        list.add(context.getString(ResourceIds.stringId("SelectingText")));
      }
      if (this.quickpoint.getClipboard().hasText()) {
        list.add((context.getString(ResourceIds.stringId("menu_dlg_paste"))));
      }
      list.add(context.getString(ResourceIds.stringId("InputMethod")));
      final String[] array = new String[list.size()];
      for (int i = 0; i < list.size(); ++i) {
        array[i] = (String)list.get(i);
      }
      DialogFactory.createBuilder(context).setTitle(ResourceIds.stringId("SelectingText")).setItems(array, new ContextMenuClickListener(this, array, context, activeEditor)).create().show();
      AppLog.verbose("TESTPOINT: Select text menu");
    }
  }

  public final SlideItem getSlideAdapter() {
    return this.slideAdapter;
  }

  /**
   * Returns null when no shape is being edited, so callers must check before use.
   */
  public final ShapeTextEditor getActiveEditor() {
    ShapeTextEditor activeEditor;
    if (this.hasActiveEditor()) {
      activeEditor = this.activeEditor;
      return activeEditor;
    }
    activeEditor = null;
    return activeEditor;
  }

  public final void disableTouchFallback() {
    this.touchAllowed = false;
  }

  /**
   * Maps the touch into the hit shape's text coordinates; with no hit, x and y stay 0. When
   * editing is allowed, a tap inside the shape being edited cancels any selection and moves the
   * cursor there, another frame starts editing that frame, and empty space finishes editing.
   */
  public final void handleTap(final float touchX, final float touchY) {
    final Frame frame = this.findFrameAt(touchX, touchY);
    float x = 0.0f;
    float y = 0.0f;
    if (frame != null) {
      final ViewPoint point = ViewUtils.mapToShape(frame, touchX, touchY, this.getScaleX(), this.getScaleY(), 0, 0, ViewUtils$Element.TEXT);
      x = point.x;
      y = point.y;
    }
    if (this.canInteract()) {
      boolean textFrame;
      if (frame != null && frame.isTextFrame()) {
        textFrame = true;
      } else {
        textFrame = false;
      }
      if (textFrame && frame.getShapeId() == this.currentSlideIndex()) {
        final ShapeTextEditor activeEditor = this.getActiveEditor();
        activeEditor.cancelSelection();
        activeEditor.setCursorAtPoint(x, y);
        activeEditor.refresh();
        this.startBlinkTimer();
        this.quickpoint.onTextSelectionChanged();
        this.invalidate();
        this.quickpoint.updateShapeFormatting();
        this.scheduleRefresh();
      } else if (frame != null) {
        this.quickpoint.startFrameEdit(this.slideAdapter.index, frame, x, y);
      } else {
        this.quickpoint.finishEditing();
      }
    }
    // The link check runs whether or not editing is allowed, so links also open on slides that
    // cannot be edited.
    if (frame != null && frame instanceof AbstractShape) {
      if (((AbstractShape)frame).getTextBody() != null) {
        // Text coordinates are truncated to int for the hit test.
        final UrlMatch urlMatch = BulletTypes.findUrlMatch((int) x, (int) y, (AbstractShape) frame, this.getScaleX(), this.getScaleY());
        if (urlMatch != null) {
          this.openLink(urlMatch);
        }
      }
    }
  }

  // Reads the layout and touch state without using the results.
  public final void readTouchState(final MotionEvent motionEvent) {
    this.getPaddingTop();
    this.getPaddingLeft();
    this.getPaddingBottom();
    this.getPaddingRight();
    this.getWidth();
    this.getHeight();
    final float slideWidth = this.slideWidth;
    final float slideHeight = this.slideHeight;
    final SlideItem slideAdapter = this.slideAdapter;
    motionEvent.getX();
    motionEvent.getY();
  }

  public final void setLayoutInfo(final SizeSpec layoutInfo) {
    this.layoutInfo = layoutInfo;
  }

  /**
   * Ignores the adapter already in use. Otherwise it takes the page size, for example 720 x 540,
   * giving aspectRatio 720 / 540 = 1.333, and redraws.
   */
  public final void setSlideAdapter(final SlideItem slideAdapter) {
    if (this.slideAdapter != slideAdapter) {
      this.slideAdapter = slideAdapter;
      final RectF slideBounds = slideAdapter.owner.getPageRect();
      this.slideWidth = slideBounds.width();
      this.slideHeight = slideBounds.height();
      this.aspectRatio = this.slideWidth / this.slideHeight;
      this.invalidate();
    }
  }

  public final void setQuickpoint(final Quickpoint quickpoint) {
    this.quickpoint = quickpoint;
  }

  /**
   * Enables undo, clears the adapter's transition and attaches the shared editor instance to the
   * frame with the page size truncated to int. The three casts need the Quickpoint owner to
   * implement the selection, text-edit and dismiss listener types, otherwise they throw
   * ClassCastException.
   */
  public final void startEditing(final Frame frame, final float x, final float y) {
    UndoManager.getInstance().enabled = true;
    this.slideAdapter.transition = null;
    this.activeEditor = ShapeTextEditor.getInstance();
    // Passes drawBounds itself, the same Rect that onDraw refills each frame, so the editor sees
    // the current content area; it is filled here too, for an edit that starts before the first draw.
    this.drawBounds.set(0, 0, this.getWidth() - this.getPaddingLeft() - this.getPaddingRight(), this.getHeight() - this.getPaddingTop() - this.getPaddingBottom());
    this.activeEditor.attachShape((AbstractShape)frame, this.slideAdapter.index, (int)this.slideWidth, (int)this.slideHeight, this.drawBounds);
    this.activeEditor.attachView(this);
    this.activeEditor.setCursorAtPoint(x, y);
    this.activeEditor.setSelectionListener((SelectionListener2)this.quickpoint);
    this.activeEditor.setTextEditListener((TextEditListener)this.quickpoint);
    this.activeEditor.setInputHandler((DismissListener2)this.quickpoint);
    this.selectedFrame = frame;
    // An existing redraw task is cancelled and reused; removing its pending posts before posting
    // keeps at most one run queued.
    if (this.refreshTask != null) {
      this.refreshTask.cancel();
    }
    if (this.refreshTask == null) {
      this.refreshTask = new DelayedRedrawHandler(this, (byte) 0);
    }
    this.refreshTask.removeCallbacks(this.refreshTask);
    this.refreshTask.post(this.refreshTask);
    this.invalidate();
    this.scheduleRefresh();
  }

  public final void setReadOnly(final boolean readOnly) {
    this.readOnly = readOnly;
  }

  public final boolean hasActiveEditor() {
    return this.activeEditor != null;
  }

  /**
   * Coordinates are mapped only when editing is allowed. Inside the shape already being edited,
   * overwrite mode is turned off and the word under the point is selected; another frame starts
   * editing and selects a word only if it is an AbstractShape with text enabled. Always returns
   * true.
   */
  public final boolean handleMove(final float touchX, final float touchY) {
    float x = 0.0f;
    float y = 0.0f;
    final Frame frame = this.findFrameAt(touchX, touchY);
    if (this.canInteract()) {
      if (frame != null) {
        final ViewPoint point = ViewUtils.mapToShape(frame, touchX, touchY, this.getScaleX(), this.getScaleY(), 0, 0, ViewUtils$Element.TEXT);
        x = point.x;
        y = point.y;
      }
      boolean textFrame;
      if (frame != null && frame.isTextFrame()) {
        textFrame = true;
      } else {
        textFrame = false;
      }
      if (textFrame && frame.getShapeId() == this.currentSlideIndex()) {
        final ShapeTextEditor activeEditor = this.getActiveEditor();
        activeEditor.setOverwriteMode(false);
        activeEditor.selectWordAt(x, y);
      } else if (frame != null) {
        this.quickpoint.startFrameEdit(this.slideAdapter.index, frame, x, y);
        if (frame instanceof AbstractShape && ((AbstractShape)frame).getShapeDrawItem().textEnabled) {
          this.getActiveEditor().selectWordAt(x, y);
        }
      } else {
        this.quickpoint.finishEditing();
      }
    }
    return true;
  }

  /**
   * Finishes any current edit before reopening the hit frame, so the frame under the release point
   * gets a new editor with the word under the point selected. Returns true even when editing is
   * not allowed.
   */
  public final boolean handleRelease(final MotionEvent motionEvent) {
    this.quickpoint.beginTouch();
    float x = 0.0f;
    float x2 = 0.0f;
    float y = 0.0f;
    if (this.canInteract()) {
      x2 = motionEvent.getX();
      final float y2 = motionEvent.getY();
      final Frame frame = this.findFrameAt(x2, y2);
      this.quickpoint.finishEditing();
      if (frame != null) {
        final ViewPoint point = ViewUtils.mapToShape(frame, x2, y2, this.getScaleX(), this.getScaleY(), 0, 0, ViewUtils$Element.TEXT);
        x = point.x;
        y = point.y;
        this.quickpoint.startFrameEdit(this.slideAdapter.index, frame, x, y);
        if (frame instanceof AbstractShape && ((AbstractShape)frame).getShapeDrawItem().textEnabled) {
          this.getActiveEditor().selectWordAt(x, y);
        }
        this.slideAdapter.transition = null;
        this.slideAdapter.notifyIndexChanged();
      }
    }
    return true;
  }

  public final void initTapDetector() {
    // Must be called before touches arrive; with no tap detector, onTouchEvent reports events as
    // unhandled while no editor is active.
    this.tapDetector = new GestureDetector(this.getContext(), new SlideGestureListener(this));
  }

  public final void handleLongPress(final float touchX, final float touchY) {
    final Frame frame = this.findFrameAt(touchX, touchY);
    // The menu opens only for a long press on the frame already selected for editing, and not
    // while isEditingText reports true.
    if (this.canInteract() && frame != null && this.selectedFrame != null && frame.getShapeId() == this.selectedFrame.getShapeId() && !this.quickpoint.isEditingText()) {
      this.showSelectionMenu();
    }
  }

  public final boolean hasClipboardText() {
    return this.quickpoint.getClipboard().hasText();
  }

  /**
   * Like handleTap but never places a cursor in the shape being edited: a hit frame always goes to
   * startFrameEdit. A touch on empty space finishes editing and, if Quickpoint's current slide
   * index differs from this adapter's index, asks it to attach this view.
   */
  public final boolean handleTouch(final MotionEvent motionEvent) {
    float x = 0.0f;
    float x2 = 0.0f;
    float y = 0.0f;
    this.quickpoint.beginTouch();
    x2 = motionEvent.getX();
    final float y2 = motionEvent.getY();
    final Frame frame = this.findFrameAt(x2, y2);
    if (frame != null) {
      final ViewPoint point = ViewUtils.mapToShape(frame, x2, y2, this.getScaleX(), this.getScaleY(), 0, 0, ViewUtils$Element.TEXT);
      x = point.x;
      y = point.y;
    }
    if (this.canInteract()) {
      if (frame != null) {
        this.quickpoint.startFrameEdit(this.slideAdapter.index, frame, x, y);
      } else {
        this.quickpoint.finishEditing();
        if (this.quickpoint.getCurrentSlideIndex() != this.slideAdapter.index) {
          this.quickpoint.postAttachSlide(this);
        }
      }
    }
    if (frame != null && frame instanceof AbstractShape && ((AbstractShape)frame).getTextBody() != null) {
      final UrlMatch urlMatch = BulletTypes.findUrlMatch((int)x, (int)y, (AbstractShape)frame, this.getScaleX(), this.getScaleY());
      if (urlMatch != null) {
        this.openLink(urlMatch);
      }
    }
    return true;
  }

  public final void initDragDetector() {
    // Must be called before touches arrive while an editor is active; otherwise onTouchEvent
    // returns false for them.
    this.dragDetector = new GestureDetector(this.getContext(), new SlideGestureListener2(this));
  }

  /**
   * Tells the input method that the selection collapsed to the cursor offset with no composing
   * region (-1, -1), strips composing spans from the cursor paragraph's text, then drops the
   * editor and selected frame. refreshTask is non-null here because activeEditor is set only in
   * startEditing, which creates it.
   */
  public final void stopEditing() {
    if (this.hasActiveEditor()) {
      final InputMethodManager inputMethodManager = (InputMethodManager)this.getContext().getSystemService("input_method");
      final Point3 cursor = this.getActiveEditor().getCursor();
      inputMethodManager.updateSelection(this, cursor.offset, cursor.offset, -1, -1);
      BaseInputConnection.removeComposingSpans(new QOSpannableStringBuilder(this.getActiveEditor().getShape().getParagraph(cursor.paragraph).getText()));
      this.getActiveEditor().cancelSelection();
      this.refreshTask.schedule();
      this.slideAdapter.notifyIndexChanged();
      this.activeEditor = null;
      this.selectedFrame = null;
      this.invalidate();
    }
  }

  /**
   * Resets touchHandled and reports the view as interactive if the touch fallback is still allowed
   * or the view has been enabled.
   */
  public final boolean checkInteractive() {
    this.touchHandled = false;
    return this.touchAllowed || this.isEnabled();
  }

  /**
   * Inserts at the editor's position; a null clipboard text or no active editor makes this a
   * no-op.
   */
  public final void pasteFromClipboard() {
    final ShapeTextEditor activeEditor = this.getActiveEditor();
    if (activeEditor != null) {
      final CharSequence text = this.quickpoint.getClipboard().getText();
      if (text != null) {
        activeEditor.insertText(text);
        this.invalidate();
      }
    }
  }

  /**
   * Stores the selected text in the clipboard before deleting it; without an active selection
   * nothing happens.
   */
  public final void cutSelection() {
    final ShapeTextEditor activeEditor = this.getActiveEditor();
    if (activeEditor != null && activeEditor.hasActiveSelection()) {
      this.quickpoint.getClipboard().setText(activeEditor.getSelectedText());
      activeEditor.deleteSelectedText();
      this.invalidate();
    }
  }

  /**
   * Same as cut but keeps the text and only drops the selection.
   */
  public final void copySelection() {
    final ShapeTextEditor activeEditor = this.getActiveEditor();
    if (activeEditor != null && activeEditor.hasActiveSelection()) {
      this.quickpoint.getClipboard().setText(activeEditor.getSelectedText());
      activeEditor.cancelSelection();
      this.invalidate();
    }
  }

  @Override
  public float getScaleX() {
    final int paddingLeft = this.getPaddingLeft();
    final int paddingRight = this.getPaddingRight();
    return (this.getWidth() - paddingLeft - paddingRight) / this.slideWidth;
  }

  @Override
  public float getScaleY() {
    final int paddingTop = this.getPaddingTop();
    final int paddingBottom = this.getPaddingBottom();
    return (this.getHeight() - paddingTop - paddingBottom) / this.slideHeight;
  }

  public final void clearSelectionState() {
    this.slideAdapter.transition = null;
    this.slideAdapter.notifyIndexChanged();
    if (this.quickpoint.isLocked()) {
    }
  }

  public final void hideCursor() {
    this.showCursor = false;
  }

  public final void hideSelection() {
    this.showSelection = false;
  }

  /**
   * Only runs while the editor's cursor is visible, and stops any running animator first so a
   * single one drives the caret.
   */
  public final void startCaretTimer() {
    if (this.getActiveEditor().isCursorVisible()) {
      if (this.caretTimer != null) {
        this.caretTimer.stop();
      }
      (this.caretTimer = new ProgressAnimator2(this, (byte) 0)).start();
    }
  }

  /**
   * Creates the timer on first use, then touches it.
   */
  public final void startBlinkTimer() {
    if (this.blinkTimer == null) {
      this.blinkTimer = new AutoHideRunnable(this, (byte) 0);
    }
    this.blinkTimer.touch();
  }

  public final void stopBlinkTimer() {
    // Creating through startBlinkTimer also touches the timer once before it is pinned.
    if (this.blinkTimer == null) {
      this.startBlinkTimer();
    }
    this.blinkTimer.pin();
  }

  @Override
  protected void onAttachedToWindow() {
    // Attaching without an adapter throws IllegalStateException, since drawing and measuring need
    // it.
    if (this.slideAdapter == null) {
      throw new IllegalStateException("SlideAdapter should be set before use");
    }
    super.onAttachedToWindow();
  }

  @Override
  public InputConnection onCreateInputConnection(final EditorInfo editorInfo) {
    InputConnection inputConnection;
    if (this.hasActiveEditor()) {
      inputConnection = this.getActiveEditor().getSelectionHelper().createInputConnection(editorInfo);
    } else {
      inputConnection = super.onCreateInputConnection(editorInfo);
    }
    return inputConnection;
  }

  @Override
  public void onDraw(final Canvas canvas) {
    final int paddingTop = this.getPaddingTop();
    final int paddingLeft = this.getPaddingLeft();
    final int paddingBottom = this.getPaddingBottom();
    final int paddingRight = this.getPaddingRight();
    final int width = this.getWidth();
    final int height = this.getHeight();
    final int contentWidth = width - paddingLeft - paddingRight;
    final int contentHeight = height - paddingTop - paddingBottom;
    // Drawing is shifted by the padding and clipped to the content area; restoring to the saved
    // count undoes both. drawColor(-1) fills with opaque white before the slide is painted.
    final int save = canvas.save();
    canvas.translate((float)paddingLeft, (float)paddingTop);
    this.drawBounds.set(0, 0, contentWidth, contentHeight);
    canvas.clipRect(this.drawBounds);
    canvas.drawColor(-1);
    this.slideAdapter.paint(canvas, this.drawBounds, this.selectedFrame, this.showCursor, this.getActiveEditor(), this.showSelection);
    canvas.restoreToCount(save);
  }

  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    boolean handled = true;
    if (this.hasActiveEditor()) {
      final int metaState = event.getMetaState();
      // 0x1000 is the Ctrl meta flag, 0x1 the Shift meta flag.
      final boolean ctrlKeyDown = (metaState & 0x1000) > 0;
      final boolean shiftKeyDown = (metaState & 0x1) > 0;
      final ShapeTextEditor activeEditor = this.getActiveEditor();
      // Keycode 67 is delete (backspace): at the start of a list item it calls onValueChanged(0)
      // instead of deleting text.
      if (keyCode == 67 && activeEditor.isAtListItemStart()) {
        this.quickpoint.onValueChanged(0);
        return handled;
      }
      switch (keyCode) {
        default: {
          // The editor gets the key first, then the selection helper; if neither consumes it, the
          // switch ends and super handles it.
          if (activeEditor.handleKey(keyCode) || activeEditor.getSelectionHelper().onKeyDown(keyCode, event)) {
            return handled;
          }
          break;
        }
        // Back returns false while the insert dialog is showing or a popup was just dismissed,
        // leaving the event to others; otherwise it cancels the selection or, if there is none,
        // finishes editing.
        case 4: {
          if (this.quickpoint.isInsertDialogShowing()) {
            return false;
          }
          if (this.quickpoint.dismissEditorPopup(false)) {
            return false;
          }
          if (activeEditor.hasActiveSelection()) {
            activeEditor.cancelSelection();
            return handled;
          }

          this.quickpoint.finishEditing();
          return handled;
        }
        // D-pad up, down, left and right. With shift a selection is started if needed and
        // extended. Without shift, an existing selection collapses toward its start for left and
        // up and toward its end otherwise, and the cursor then moves only for ctrl or up and down,
        // so a plain left or right just collapses.
        case 19:
        case 20:
        case 21:
        case 22: {
          if (shiftKeyDown) {
            if (!activeEditor.hasActiveSelection()) {
              this.getActiveEditor().startSelection();
            }
            activeEditor.moveSelectionEnd(ctrlKeyDown, shiftKeyDown, keyCode);
            this.startCaretTimer();
          } else if (activeEditor.hasActiveSelection()) {
            final boolean towardStart = keyCode == 21 || keyCode == 19;
            activeEditor.clearSelection(towardStart);
            if (ctrlKeyDown || keyCode == 20 || keyCode == 19) {
              activeEditor.moveCursor(ctrlKeyDown, shiftKeyDown, keyCode);
            }
          } else {
            activeEditor.moveCursor(ctrlKeyDown, shiftKeyDown, keyCode);
          }
          this.invalidate();
          return handled;
        }
        // D-pad center: tracking the event is what lets onKeyLongPress fire for it.
        case 23: {
          if (Quickpoint.canEdit()) {
            event.startTracking();
          }
          return super.onKeyDown(keyCode, event);
        }
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyLongPress(final int keyCode, final KeyEvent keyEvent) {
    boolean handled;
    // Long-pressing d-pad center opens the selection menu while editing, or otherwise the editor
    // menu unless read-only. Any throwable there, including a failed cast when the context is not
    // a Quickpoint, is logged. The key always counts as handled.
    if (keyCode == 23) {
      if (this.hasActiveEditor()) {
        this.showSelectionMenu();
      } else {
        try {
          if (!this.readOnly) {
            new EditorMenu((Quickpoint)this.getContext(), this.slideAdapter).show();
          }
        } catch (Throwable t) {
          AppLog.logException(t);
        }
      }
      handled = true;
    } else {
      handled = super.onKeyLongPress(keyCode, keyEvent);
    }
    return handled;
  }

  @Override
  public boolean onKeyPreIme(final int keyCode, final KeyEvent keyEvent) {
    final boolean onKeyPreIme = super.onKeyPreIme(keyCode, keyEvent);
    // On release of back (action 1 is ACTION_UP) range tracking is turned off; super's result is
    // returned, so the event is not consumed here.
    if (keyCode == 4 && keyEvent.getAction() == 1) {
      Quickpoint.getInstance().setRangeTrackingEnabled(false);
    }
    return onKeyPreIme;
  }

  @Override
  public boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
    boolean handled = true;
    // The selection helper sees key-up first while editing; super handles it only when the helper
    // does not.
    if (!this.hasActiveEditor() || !this.getActiveEditor().getSelectionHelper().onKeyUp(keyCode, keyEvent)) {
      handled = super.onKeyUp(keyCode, keyEvent);
    }
    return handled;
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    if (this.slideAdapter == null) {
      throw new IllegalStateException("SlideAdapter should be set before use");
    }
    final int mainSize = this.layoutInfo.getMainSize(this.getContext().getResources().getConfiguration().orientation);
    final int crossSize = this.layoutInfo.getCrossSize(this.getContext().getResources().getConfiguration().orientation);
    final int paddingLeft = this.getPaddingLeft();
    final int paddingRight = this.getPaddingRight();
    final int paddingBottom = this.getPaddingBottom();
    final int paddingTop = this.getPaddingTop();
    final int availableWidth = mainSize - (paddingLeft + paddingRight);
    final int availableHeight = crossSize - (paddingTop + paddingBottom);
    this.setMeasuredDimension(paddingLeft + paddingRight + (int)Math.min(availableWidth, this.aspectRatio * availableHeight), paddingTop + paddingBottom + (int)Math.min(availableHeight, availableWidth / this.aspectRatio));
  }

  @Override
  public boolean onTouchEvent(final MotionEvent motionEvent) {
    boolean handled = false;
    // super keeps press and click handling; its result is ignored and the return value comes from
    // the detector, false when the matching detector is not set.
    super.onTouchEvent(motionEvent);
    Quickpoint.getInstance().setTouching(true);
    AppLog.verbose("TESTPOINT: List of visible views: " + WindowViewInspector.describeVisibleViews());
    if (this.hasActiveEditor()) {
      if (this.dragDetector != null) {
        handled = this.dragDetector.onTouchEvent(motionEvent);
      }
    }
    else if (this.tapDetector != null) {
      handled = this.tapDetector.onTouchEvent(motionEvent);
    }
    return handled;
  }

  static {
    SlideView.assertionsDisabled = !SlideView.class.desiredAssertionStatus();
  }
}
