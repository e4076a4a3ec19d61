package com.qo.android.quickpoint;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quickcommon.actionbar.QOStaticActionBar;
import com.qo.android.quickcommon.toolbox.QOAlignControl;
import com.qo.android.quickcommon.toolbox.QOColorControl;
import com.qo.android.quickcommon.toolbox.QOFontControl;
import com.qo.android.quickcommon.toolbox.QOToolbox;
import com.qo.android.quickcommon.ui.tablet.Toolbar;
import com.qo.android.quickpoint.actions.QPActionsFactory;
import com.qo.android.quickpoint.tablet.SlideListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.poi.hslf.exceptions.EncryptedPowerPointFileException;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.CharacterRun;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.TextBody;
import org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties;

import unnamed.PathOps;
import unnamed.MediaFileUtils;
import unnamed.DiskCache;
import unnamed.ScaleGestureFactory;
import unnamed.Marker;
import unnamed.KeyboardHelper;
import unnamed.StateListener;
import unnamed.ItemSelectionListener;
import unnamed.IndexHolder;
import unnamed.ColorPaletteState;
import unnamed.ColorValue2;
import unnamed.ZoomController;
import unnamed.FlingHandler;
import unnamed.ScrollStopListener;
import unnamed.VisibleRangeTracker;
import unnamed.LayoutMetrics;
import unnamed.DismissListener2;
import unnamed.BulletTypes;
import unnamed.EnableControlsTask;
import unnamed.ReloadSlidesTask;
import unnamed.AddSlideViewTask;
import unnamed.ScrollViewIntoViewTask;
import unnamed.ScrollRectIntoViewTask;
import unnamed.AttachSlideTask;
import unnamed.PostDrawTask;
import unnamed.EnableSlideViewTask;
import unnamed.ReleaseTask;
import unnamed.QuickpointActionDialog;
import unnamed.HideToolbarTask;
import unnamed.SelectSlideTask;
import unnamed.RefreshLayoutTask;
import unnamed.QuickpointMessageHandler;
import unnamed.UpdateNextButtonTask;
import unnamed.UpdateStateTask;
import unnamed.LoadTableStylesTask;
import unnamed.InitTask;
import unnamed.PanelClickListener;
import unnamed.ChangeImageClickListener;
import unnamed.ToggleSlideClickListener;
import unnamed.TextStylePopupClickListener;
import unnamed.ProgressAnimator;
import unnamed.ResumeClickListener;
import unnamed.RemoveSlideDialogListener;
import unnamed.ShapeActionsHelper;
import unnamed.ShowOverlayTask;
import unnamed.RefreshClickListener;
import unnamed.SwitchModeTask;
import unnamed.QuickpointProgressDialog;
import unnamed.OnScrollListener;
import unnamed.SlideshowState;
import unnamed.ZoomController2;
import unnamed.ZoomIndicatorFader;
import unnamed.ZoomChangeListener;
import unnamed.PresentationModel;
import unnamed.MoveSlideRunnable;
import unnamed.EditStateListener;
import unnamed.SlideListNotifier;
import unnamed.SlideItem;
import unnamed.OnSlideSelectedListener;
import unnamed.SlideDeck;
import unnamed.PresentationDocument;
import unnamed.AnimationClock;
import unnamed.Autosaver;
import unnamed.DeleteSlideDialog;
import unnamed.SaveMenuGroup;
import unnamed.InsertSlideDialog;
import unnamed.SaveMenuItem;
import unnamed.QuickpointHolder;
import unnamed.FontFormat;
import unnamed.GalleryChecker;
import unnamed.ShapeTextEditor;
import unnamed.SelectionListener2;
import unnamed.TextEditListener;
import unnamed.ToolboxCallback;
import unnamed.InsertShapesPanel;
import unnamed.FormatToolboxBase;
import unnamed.FormatToolbox;
import unnamed.FillColorPanel;
import unnamed.SizeCallback;
import unnamed.PositionCallback;
import unnamed.UndoManager;
import unnamed.ActionModeWrapper;
import unnamed.UndoContext;
import unnamed.WindowViewInspector;
import unnamed.EditMode;
import unnamed.ToastUtils;
import unnamed.VersionUtils;
import unnamed.MimeTypes;
import unnamed.FileInfo2;
import unnamed.PackageBase;
import unnamed.PropertySetFileInfo;
import unnamed.FontMetricsRegistry;
import unnamed.AppLog;
import unnamed.ClickableRange;
import unnamed.EscherShapeFactory;
import unnamed.EscherTextHolderShape;
import unnamed.Paragraph2;
import unnamed.StyleRun;
import unnamed.TextProperties;
import unnamed.AdjustmentWatcher;
import unnamed.BooleanStateListener;
import unnamed.ResourceIds;
import unnamed.DocumentHelper;
import unnamed.LifecycleListener;

public class Quickpoint extends OfficeActivity implements Marker, ItemSelectionListener, FlingHandler,
          ScrollStopListener, DismissListener2, OnScrollListener, ZoomChangeListener, EditStateListener, SlideListNotifier, OnSlideSelectedListener, SelectionListener2, TextEditListener, ToolboxCallback, SizeCallback, PositionCallback, AdjustmentWatcher, LifecycleListener {
  public static final HashMap sharedMap   = new QuickpointClosure();
  private static Bitmap       resizePointBitmap;

  private ClipboardManager    clipboardManager;
  private FilmLayout          filmLayout;                    // holds the views of the presentation's slides
  private ResizerView         resizerView;
  
  private SlideView           slideView;                      // view of the active slide in the film layout
  
  private FormatToolboxBase formatToolbox;
  private SlideshowControls   slideshowControls;             // controls shown in the slideshow

  private PresentationModel   model;
  private ZoomController  zoomController;
  private View                insertImageButton;             // button to insert an image into the presentation
  private View                startSlideshowButton;
  private View                fontToolboxButton;
  private View                slideshowLayout;
  private View                tabletView;                      // root view of the editing layout
  private View                envelopeView;

  private boolean             firstLayout     = true;
  private boolean             firstDisplay    = true;

  private int                 currentIndex;                  // current slide index
  private int                 editIndex;                     // index of the slide being edited
  private File                cameraFile;                    // file created when taking a photo with the camera

  private boolean             fromGallery;
  private AbstractShape   activeShape;                       // active autoshape

  private String[]            fontFaces;

  private Uri                 cameraUri;                     // result URI of the camera intent

  private BiScrollView      listScrollView;

  private VisibleRangeTracker visibleRangeTracker;
  private BiScrollView      scrollView;

  private boolean             slideshowWasPlaying;

  private Toolbar             toolbar;
  private SlideshowView       slideshowView;                 // full screen view of a single slide in the slideshow
  private QOToolbox       toolbox;                       // box containing the Font, Align and Color tabs
  private ZoomIndicatorFader  zoomIndicatorFader;
  private ZoomController2     zoomController2;               // controls zoom-in and zoom-out actions
  private LayoutMetrics layoutMetrics;
  private SlideNumberView     slideNumberView;
  private QuickpointProgressDialog progressDialog;

  private PowerManager.WakeLock wakeLock        = null;      // keeps the screen on while the slideshow is running
  private InsertSlideDialog  insertSlideDialog;
  private TextView           noSlidesText;
  private ImageButton        insertSlideButton;
  private SlideListView      slideListView;
  private boolean            keyboardShown;
  private final int          movingSlideStringId   = ResourceIds.stringId("moving_slide");
  private final int          deletingSlideStringId = ResourceIds.stringId("deleting_slide");
  private int                pendingSlideIndex     = -1;

  private boolean            toolboxShown;

  private boolean            slideshowState;

  private SwitchModeTask     switchModeTask = new SwitchModeTask(this, (byte) 0);
  private int                pageTopOffset;
  private SlideshowState     slideshowPlayer;
  private ShowOverlayTask    showOverlayTask = new ShowOverlayTask(this, (byte) 0);
  private ActionModeWrapper  actionModeWrapper = null;
  private InsertShapesPanel  insertShapesPanel;
  private UndoContext       undoListener = new UndoContext(this);

  private volatile boolean   finishing          = false;    // the editor is closing: its temp storage goes, no images are decoded
  private boolean            scrollLocked;                   // the slide list's scroll view leaves touches to its gesture detector
  private boolean            modified;                       // the presentation was changed since it was opened or saved

  public Autosaver autosaver;
  /** Told when the slideshow or the insert-slide toolbox takes the screen (true) and leaves it. */
  protected BooleanStateListener modeListener;
  
  
  public Quickpoint() {
    super();
    instance = this;
    handler = new QuickpointMessageHandler(this, this);
    UndoManager.getInstance().contexts.add(undoListener);
    this.autosaver = new Autosaver(this);
  }

  public static void noOpHook() {}

  public static void emptyHook() {}

  public static void unusedHook() {}

  public static void idleHook() {}

  public static void blankHook() {}

  public static Quickpoint getInstance() {
    return instance;
  }

  private static Quickpoint instance;

  public static boolean isTablet() {
    return instance != null && EditMode.isLargeScreen(instance.getResources());
  }

  public static boolean canEdit() {
    return EditMode.isEditable();
  }

  public static Menu getEmptyMenu() {
    return null;
  }

  public static boolean isUndoEnabled() {
    return UndoManager.getInstance().hasChanges();
  }

  private static Bitmap    cursorLeafBitmap;


  @Override
  public final void onZoomChanged(float oldScale, float newScale, boolean animated) {
    scrollView.stopScrolling();
    filmLayout.onZoomChanged(oldScale, newScale, animated);
    if (animated) {
      filmLayout.post(switchModeTask);
    }
  }

  @Override
  public final void onItemSelected(int id) {
    handleOptionsItem(id);
  }

  @Override
  public final void onScrolled(int start, int end) {
    for (int i = start; i <= end; i++) {
      model.getSlideAt(i);
      SlideView view = getSlideViewAt(i);
      if (view != null) {
        view.setEnabled(false);
        if (hasResizerFrame() && i == editIndex && !keyboardShown) {
          finishEditing();
        }
        view.hasActiveEditor();
      }
    }
  }

  public final void invalidateSlides() {
    if (slideshowState) {
      slideshowView.postInvalidate();
    } else {
      int count = model.getVisibleCount();
      for (int i = 0; i < count; i++) {
        SlideView view = getSlideViewAt(i);
        if (view != null && view.isEnabled()) {
          view.postInvalidate();
        }
      }
      slideView.postInvalidate();
    }
  }

  public final void disableInsertSlideButton() {
    insertSlideButton.setEnabled(false);
  }

  @Override
  public final void onLayoutUpdated() {
    updateShapeFormatting();
    scrollToActiveRect();
  }


  public final void scrollListToCurrentIndex() {
    scrollListToIndex(currentIndex);
  }

  public final void insertImageFromCamera() {
    setRangeTrackingEnabled(false);
    try {
      cameraFile = PathOps.createCameraFile();
      Intent intent = PathOps.createCameraIntent(cameraFile);
      cameraUri = Uri.fromFile(cameraFile);
      startActivityForResult(intent, 9);
    } catch (Exception e) {
      cameraUri = null;
      ToastUtils.makeToast(this, getString(ResourceIds.stringId("camera_not_available")),
                                       Toast.LENGTH_SHORT).show();
    }
  }

  public final void insertImageFromGallery() {
    Intent intent;
    try {
      intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      startActivityForResult(intent, 10);
    } catch (ActivityNotFoundException e) {
      ToastUtils.makeToast(this, getString(ResourceIds.stringId("gallery_not_available")),
                                       Toast.LENGTH_SHORT).show();
    }
  }

  public final void stopSlideshow() {
    if (wakeLock != null && wakeLock.isHeld()) {
      wakeLock.release();
    }
    slideshowView.hideOverlay();
    if (VersionUtils.getSdkVersion() >= 11 && VersionUtils.getSdkVersion() < 14) {
      getWindow().getDecorView().setSystemUiVisibility(View.STATUS_BAR_VISIBLE);
    } else if (VersionUtils.getSdkVersion() >= 14) {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    slideshowState = false;
    slideshowPlayer.cancelAdvance();

    if (modeListener != null) {
      modeListener.onStateChanged(false);
    }

    showSlide(slideshowView.getCurrentIndex());
    ZoomIndicatorFader fader = zoomIndicatorFader;
    if (fader.secondView.getVisibility() != View.GONE) {
      fader.secondView.setVisibility(View.GONE);
    }
    slideNumberView = (SlideNumberView) tabletView.findViewById(ResourceIds.viewId("slidenumber_controls"));
    zoomIndicatorFader.firstView = slideNumberView;
    updateSlideNumber();
    int orientation = getResources().getConfiguration().orientation;
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(tabletView);
    scrollView.refreshPages();

    dismissListener.onDismiss(null);
  }

  public final void finishEditing() {
    if (EditMode.isEditable()) {
      if (currentIndex == pendingSlideIndex) {
        scrollListToCurrentIndex();
      } else {
        scrollListToIndex(pendingSlideIndex);
      }
      resizerView.setFrame(null);
      finishTextEdit(true);
      activeShape = null;
      hideFormatPanels();
    }
  }

  public final void showKeyboard() {
    handleToolbarAction(0);
    SlideView view = (SlideView) filmLayout.getChildAt(0);
    view.postDelayed(new EnableSlideViewTask(this), 500L);
    view.postDelayed(new ReleaseTask(this), 1000L);
  }
  
  @Override
  public final void onTextSelectionStart() {
    resizerView.refreshToolbar();
    actionBar.post(new HideToolbarTask(this));
    SlideView view = (SlideView) filmLayout.getChildAt(0);
    AbstractShape shape = view.getActiveEditor().getShape();
    formatToolbox.getFontPanel()
              .bind(getCurrentFontFormat(), new QuickpointHolder(this, (byte) 0), collectFontNames());
    formatToolbox.getParagraphPanel().setAlignmentFromPair(view.getActiveEditor().getTextAlignment(),
                                              PathOps.getAnchorName(shape.getTextBody().getVerticalAnchor()));
  }

  @Override
  public final void onTextSelectionEnd() {
    resizerView.resetTransformState();
    formatToolbox.refreshFontPanel();
  }

  @Override
  public final void onTextSelectionChanged() {
    resizerView.refreshToolbarState();
    SlideView view = (SlideView) filmLayout.getChildAt(0);
    AbstractShape shape = view.getActiveEditor().getShape();
    formatToolbox.getFontPanel()
                                  .bind(getCurrentFontFormat(), new QuickpointHolder(this, (byte) 0), collectFontNames());
    formatToolbox.getParagraphPanel()
                                        .setAlignmentFromPair(view.getActiveEditor().getTextAlignment(), PathOps.getAnchorName(shape.getTextBody().getVerticalAnchor()));
    formatToolbox.getParagraphPanel()
                                .setIndentLevel(view.getActiveEditor().getBulletType());
  }
  
  @Override
  public final void onEditEnded() {
    // the loader thread ends the load: the slide list and view are set up on the UI thread
    if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
      runOnUiThread(this::onEditEnded);
      return;
    }
    if (firstDisplay && model.dirty) {
      runOnUiThread(new RefreshLayoutTask(this));
      firstDisplay = false;
    }
    int current = currentIndex;
    if (slideView == null) {
      layoutMetrics.computeGap(envelopeView.getWidth(), envelopeView.getHeight());
      RectF pageRect = model.getPageRect();
      layoutMetrics.density = pageRect.width() / pageRect.height();
      slideListView.setListener(new ResumeClickListener(this, (byte) 0));
      slideListView.setModel(model);
      if (model.getVisibleCount() > 0) {
        SlideItem slide = model.getSlideAt(0);
        SlideView view = (SlideView) SlideView.inflate(this, ResourceIds.layoutId("quickpoint_slide"), null);
        view.setSlideAdapter(slide);
        view.setQuickpoint(this);
        layoutMetrics.leftPadding = actionBar.getHeight();
        if (pageTopOffset == 0) {
          pageTopOffset = getResources().getDisplayMetrics().heightPixels
                                  - getWindow().getDecorView().getHeight();
        }
        layoutMetrics.rightPadding = pageTopOffset;
        view.setLayoutInfo(layoutMetrics.gridSpec);
        runOnUiThread(new AddSlideViewTask(this, view));
        slideView = view;
      }
      slideListView.setLinearSpec(layoutMetrics.linearSpec);
    }
    runOnUiThread(new SelectSlideTask(this, current));
    if (slideshowControls != null) {
      runOnUiThread(new UpdateNextButtonTask(this));
    }
  }

  @Override
  public final void onEditStarted() {
    runOnUiThread(new UpdateStateTask(this));
  }

  public final void updateShapeFormatting() {
    if (resizerView.isFrameEditable() && this.activeShape != null) {
      SlideView view = (SlideView) filmLayout.getChildAt(0);
      if (this.activeShape.getFillInfo() != null) {
        FillColorPanel fillPanel = formatToolbox.getFillPanel();
        AbstractShape shape = this.activeShape;
        ShapeActionsHelper helper = new ShapeActionsHelper(this, this.activeShape, view.getSlideAdapter());
        fillPanel.shape = shape;
        fillPanel.setControlsEnabled(true);
        int color;
        if (shape.getFillInfo().fillColor != null) {
          color = shape.getFillInfo().fillColor;
        } else {
          color = 12566463;
        }
        fillPanel.colorButton.onSwatchSelected(color);
        if (fillPanel.colorPicker.isEnabled()) {
          fillPanel.colorPicker.setLevel(color);
        }
        fillPanel.shapeActions = helper;
      }
      if (this.activeShape.getTextBody() != null) {
        String fontFace;
        int size;
        if (isEditingText()) {
          fontFace = view.getActiveEditor().getTextAlignment();
          size = view.getActiveEditor().getBulletType();
        } else {
          ParagraphProperties props = BulletTypes.shownProperties(this.activeShape, this.activeShape.getShapeDrawItem()
                                  .findParagraph(this.activeShape.getParagraph(0).uid, this.activeShape));
          fontFace = props.getAlignment();
          size = BulletTypes.bulletTypeOf(props);
        }
        formatToolbox.getParagraphPanel().setAlignmentFromPair(fontFace,
                                                  PathOps.getAnchorName(this.activeShape.getTextBody().getVerticalAnchor()));
        formatToolbox.getParagraphPanel().setIndentLevel(size);
      }
    }
  }

  public final void showSystemUi() {
    if (VersionUtils.getSdkVersion() >= 11 && VersionUtils.getSdkVersion() < 14) {
      getWindow().getDecorView().setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
    } else if (VersionUtils.getSdkVersion() >= 14) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }
  }

  public final int getCurrentSlideIndex() {
    return currentIndex;
  }

  public final StateListener getStateListener() {
    return actionBar;
  }

  @Override
  protected final Bitmap renderPage(Rect dstRect) {
    if (model.getSlideAt(0) == null) {
      return null;
    }
   
    int pageWidth = (int) model.getPageRect().width();
    int pageHeight = (int) model.getPageRect().height();
    int bitmapWidth = dstRect.width();
    int bitmapHeight = dstRect.height();

    float scale = Math.max((float) bitmapWidth / pageWidth, (float) bitmapHeight / pageHeight);
    int scaledWidth = (int) (pageWidth * scale);
    int scaledHeight = (int) (pageHeight * scale);

    int left = 0, top = 0;
    if (scaledWidth > bitmapWidth) {
      left = (scaledWidth - bitmapWidth) / 2;
    }

    if (scaledHeight > bitmapHeight) {
      top = (scaledHeight - bitmapHeight) / 2;
    }

    Bitmap bitmap = PointImageUtil.createBitmap(bitmapWidth, bitmapHeight,
                                                        Bitmap.Config.RGB_565);
    if (bitmap == null) {
      return null;
    }

    Canvas canvas = new Canvas(bitmap);
    canvas.translate(-left, -top);
    Rect scaledRect = new Rect(0, 0, scaledWidth, scaledHeight);
    try {
      PointImageUtil.setLoadSynchronously(true);
      model.getSlideAt(0).paint(canvas, scaledRect, null, false, null, true);
    } finally {
      PointImageUtil.setLoadSynchronously(false);
    }

    return bitmap;
  }

  public final ClipboardManager getClipboard() {
    return clipboardManager;
  }

  @Override
  public final View createContentView() {
    return scrollView;
  }

  public final ZoomIndicatorFader getZoomIndicator() {
    return zoomIndicatorFader;
  }

  public final PresentationModel getPresentationModel() {
    return model;
  }

  public final FormatToolboxBase getFormatToolbox() {
    return formatToolbox;
  }

  public final FilmLayout getFilmLayoutView() {
    return filmLayout;
  }

  public final ResizerView getResizerViewInstance() {
    return resizerView;
  }

  @Override
  public final File createOutputFile(File file) throws IOException {
    setRangeTrackingEnabled(false);
    model.save(file.getAbsolutePath());
    setRangeTrackingEnabled(true);
    return file;
  }

  private void refreshCurrentSlide() {
    SlideItem slide = model.getSlideAt(slideListView.getSelectedIndex());
    SlideView view = (SlideView) filmLayout.getChildAt(0);
    view.setSlideAdapter(slide);
    view.setEnabled(true);
    slideListView.setSelectedIndex(currentIndex);
    visibleRangeTracker.reset();
    updateSlideNumber();
  }
  
  private void updateSlideNumber() {
    int slideNumber = model.visibleIndices[currentIndex] + 1;
    slideNumberView.setSlideNumber(slideNumber + "/" + model.getSlideCount());
    SlideItem slide = model.getSlideAt(currentIndex);
    boolean noteVisible = !slideshowState && slide != null && slide.isEmpty();
    slideNumberView.setNoteVisible(noteVisible);
  }

  private FontFormat getCurrentFontFormat() {
    SlideView view = (SlideView) filmLayout.getChildAt(0);
    return view.getActiveEditor().getFontFormat();
  }

  private SlideView getCurrentSlideView() {
    return (SlideView) filmLayout.getChildAt(0);
  }

  private SlideView getSlideViewAt(int pos) {
    ViewGroup view = (ViewGroup)slideListView.getChildAt(pos);
    if (view == null) {
      return null;
    }
    ViewGroup container = (ViewGroup)view.getChildAt(0);
    if (container == null) {
      return null;
    }
    return (SlideView) container.getChildAt(0);
  }

  private Set collectFontNames() {
    SlideView view = (SlideView) filmLayout.getChildAt(0);
    HashSet set = new HashSet(Arrays.asList(fontFaces));
    set.addAll(model.getUndoables());
    if (view.hasActiveEditor() && view.getActiveEditor().hasActiveSelection()) {
      set.addAll(view.getActiveEditor().getSelectedFonts());
    }
    AbstractShape shape = view.getActiveEditor().getShape();
    if (shape != null && shape.getAbstractSlide() != null && shape.getAbstractSlide().getTheme() != null) {
      set.addAll(shape.getAbstractSlide().getTheme().getLatinFonts());
    }
    return set;
  }

  private void insertImageAt(Uri uri) {
    int insertAt, autoShapeId;
    autoShapeId = fromGallery && hasResizerFrame() ? resizerView.getFrame().getShapeId() : -1;
    if (isEditingText() || hasResizerFrame()) {
      if (!fromGallery) {
        finishEditing();
      }
      insertAt = editIndex;
    } else {
      insertAt = currentIndex;
    }
    QPActionsFactory.getInstance();
    QPActionsFactory.insertImage(uri, insertAt, autoShapeId);
  }

  private void initToolbox(View fontButton) {
    toolbox = QOToolbox.create(this, fontButton);
    LayoutInflater inflater = LayoutInflater.from(getBaseContext());
    QOFontControl fontControl = (QOFontControl) inflater
                              .inflate(ResourceIds.layoutId("styles_toolbox_font_view"), null);
    toolbox.addTab("Font", getString(ResourceIds.stringId("tbl_toolbox_font")), fontControl);
    ColorValue2 fontModel = new ColorValue2();
    fontModel.names = getResources().getStringArray(ResourceIds.arrayId("font_faces"));
    fontModel.values = new int[] { 11, 12, 13, 14, 15, 16, 17, 18 };
    fontControl.setFontSettings(fontModel);
    
    QOAlignControl alignControl = (QOAlignControl) inflater
                              .inflate(ResourceIds.layoutId("styles_toolbox_align_view"), null);
    toolbox.addTab("Align", getString(ResourceIds.stringId("tbl_toolbox_align")), alignControl);
    IndexHolder alignModel = new IndexHolder();
    alignModel.index = 1;
    alignControl.setAlignment(alignModel);
    QOColorControl colorControl = (QOColorControl) inflater
                              .inflate(ResourceIds.layoutId("styles_toolbox_color_view"), null);
    toolbox.addTab("Color", getString(ResourceIds.stringId("tbl_toolbox_color")), colorControl);
    ColorPaletteState colorModel = new ColorPaletteState();
    colorModel.row = 1;
    colorModel.column = 2;
    colorModel.previousRow = 2;
    colorModel.previousColumn = -3359830;
    colorModel.themeColors = new int[64];
    colorModel.standardColors = new int[64];
    // blue gradient, stored forwards and backwards
    for (int i = 0; i < 64; i++) {
      int shade = i * 4;
      int color = Color.rgb(shade, shade, 255);
      colorModel.themeColors[i] = color;
      colorModel.standardColors[63 - i] = color;
    }
    colorControl.applyModel(colorModel);
  }

  public static void scrollActiveRectOf(Quickpoint quickpoint) {
    quickpoint.scrollToActiveRect();
  }

  public static void scrollToSlide(Quickpoint quickpoint, int index) {
    quickpoint.showSlide(index);
  }

  public static void postScrollIntoView(Quickpoint quickpoint, View view) {
    ViewParent target = view.getParent();
    quickpoint.scrollView.post(new ScrollViewIntoViewTask(quickpoint, view, target));
  }
  
  private void loadPresentation(InputStream source, File file) {
    ProgressAnimator animator = new ProgressAnimator(this, this);
    long start = System.currentTimeMillis();
    AppLog.verbose("TESTPOINT: Start loading presentation");
    instance.setRangeTrackingEnabled(false);
    try {
      if (file != null) {
        model.load(file, animator);
      } else {
        model.loadStream(source, animator);
      }
    } catch (Throwable ex) {
      if (ex instanceof EncryptedPowerPointFileException) {
        Message msg = new Message();
        msg.what = 98;
        handler.sendMessage(msg);
      } else {
        AppLog.logError("openDocument: ", ex);
        Message msg = new Message();
        msg.what = 15;
        handler.sendMessage(msg);
      }
      AppLog.verbose("TESTPOINT: failed to load presentation");
    }
    instance.setRangeTrackingEnabled(true);
    
    AppLog.info("Document was parsed by POI in " + (System.currentTimeMillis() - start) + " ms.");
    AppLog.verbose("TESTPOINT: End loading presentation. Count of slides = [" + model.getSlideCount() + "]");
    runOnUiThread(new EnableControlsTask(this));
  }

  private void reloadSlides() {
    runOnUiThread(new ReloadSlidesTask(this));
  }

  public static SlideshowControls getSlideshowControls(Quickpoint quickpoint) {
    return quickpoint.slideshowControls;
  }

  public static FilmLayout getFilmLayout(Quickpoint quickpoint) {
    return quickpoint.filmLayout;
  }

  public static boolean isToolboxShown(Quickpoint quickpoint) {
    return quickpoint.toolboxShown;
  }

  public static boolean setFromGallery(Quickpoint quickpoint, boolean fromGallery) {
    quickpoint.fromGallery = fromGallery;
    return fromGallery;
  }

  public static ZoomIndicatorFader getZoomIndicatorFader(Quickpoint quickpoint) {
    return quickpoint.zoomIndicatorFader;
  }

  public static int getCurrentIndex(Quickpoint quickpoint) {
    return quickpoint.currentIndex;
  }

  public static ImageButton getInsertSlideButton(Quickpoint quickpoint) {
    return quickpoint.insertSlideButton;
  }

  public static TextView getNoSlidesText(Quickpoint quickpoint) {
    return quickpoint.noSlidesText;
  }

  public static ResizerView getResizerView(Quickpoint quickpoint) {
    return quickpoint.resizerView;
  }

  public static BiScrollView getListScrollView(Quickpoint quickpoint) {
    return quickpoint.listScrollView;
  }

  public static ActionModeWrapper getActionMode(Quickpoint quickpoint) {
    return quickpoint.actionModeWrapper;
  }

  public static QOToolbox getToolbox(Quickpoint quickpoint) {
    return quickpoint.toolbox;
  }

  public static PresentationModel getModel(Quickpoint quickpoint) {
    return quickpoint.model;
  }

  public static BiScrollView getScrollView(Quickpoint quickpoint) {
    return quickpoint.scrollView;
  }

  public static SlideListView getSlideListView(Quickpoint quickpoint) {
    return quickpoint.slideListView;
  }
  
  public static void scrollToCurrentSlideOf(Quickpoint quickpoint) {
    quickpoint.scrollToCurrentSlide();
  }

  public static void refreshCurrentSlideOf(Quickpoint quickpoint) {
    quickpoint.refreshCurrentSlide();
  }

  public static void startSlideshowOf(Quickpoint quickpoint) {
    quickpoint.startSlideshow();
  }

  public static void updateSlideNumberOf(Quickpoint quickpoint) {
    quickpoint.updateSlideNumber();
  }

  public static void captureThumbnailOf(Quickpoint quickpoint) {
    quickpoint.captureThumbnail();
  }
  
  private void scrollToCurrentSlide() {
    if (currentIndex >= 0) {
      View view = filmLayout.getChildAt(currentIndex);
      if (view != null && view.getHeight() >= scrollView.getHeight()) {
        scrollView.alignScrollTo(view, view.getParent(), !slideshowState);
      }
    }
  }

  private void scrollToActiveRect() {
    scrollListToCurrentIndex();
    SlideView view = (SlideView) filmLayout.getChildAt(0);
    if (view != null && isEditingText()) {
      Rect rect = new Rect();
      if (view.getActiveEditor() != null) {
        view.getActiveEditor().fillCursorRect(rect);
        // rotated text: swap the axes of the bounds
        if (view.getActiveEditor().getShape().getShapeDrawItem().textOrientation != 0) {
          rect.set(rect.top, rect.left, rect.bottom, rect.right);
        }
        BiScrollView scrollView = this.scrollView;
        ViewGroup rootView = this.filmLayout;
        int[] viewOffsets = new int[2];
        view.getLocationOnScreen(viewOffsets);
        int[] rootOffsets = new int[2];
        rootView.getLocationOnScreen(rootOffsets);
        int[] offset = new int[] {
                  viewOffsets[0] - rootOffsets[0] + view.getPaddingLeft(),
                  viewOffsets[1] - rootOffsets[1] + view.getPaddingTop() };
        rect.offset(offset[0], offset[1]);
        scrollView.scrollRectIntoView(view.getParent(), rect);
      }
    }
  }

  private void startSlideshow() {
    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    if (wakeLock == null) {
      wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                                        "com.qo.android.quickpoint.slideshow");
    }
    wakeLock.acquire();

    finishEditing();
    int current = currentIndex;
    visibleRangeTracker.reset();
    slideshowState = true;
    if (modeListener != null) {
      modeListener.onStateChanged(true);
    }

    slideshowControls = (SlideshowControls) slideshowLayout.findViewById(ResourceIds.viewId("qp_slideshow_controls"));
    zoomIndicatorFader.secondView = slideshowControls;
    if (slideshowPlayer == null) {
      slideshowPlayer = new SlideshowState(this, model, slideshowView);
    }
    slideshowControls.setControlsListener(slideshowView);

    slideNumberView = (SlideNumberView) slideshowLayout.findViewById(ResourceIds.viewId("slidenumber_controls"));
    zoomIndicatorFader.firstView = slideNumberView;

    slideshowView.setPlayer(slideshowPlayer);
    slideshowView.setControls(slideshowControls);
    slideshowView.setOverlayImage((ImageView) slideshowLayout.findViewById(ResourceIds.viewId("laser_point")));
    slideshowView.showSlide(current);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
    showSystemUi();
    ZoomIndicatorFader fader = zoomIndicatorFader;
    if (fader.secondView.getVisibility() != 0) {
      fader.secondView.setVisibility(0);
    }
    AppLog.verbose("TESTPOINT: slide show controlls are shown [" + fader.secondView.getLeft() + ":"
                              + fader.secondView.getTop() + ":" + fader.secondView.getRight() + ":"
                              + fader.secondView.getBottom() + "]");
    setContentView(slideshowLayout);
    slideshowView.pausePlayback();
  }

  private void hideFormatPanels() {
    formatToolbox.refreshFillPanel();
    formatToolbox.refreshParagraphPanel();
    actionModeWrapper.showFileMenu(false);
    formatToolbox.hide();
    if (insertShapesPanel != null) {
      insertShapesPanel.refresh();
    }
  }

  private void hideKeyboard() {
    SlideView currentView = (SlideView) filmLayout.getChildAt(0);
    KeyboardHelper.getInstance();
    KeyboardHelper.hideKeyboard(currentView);
  }

  private void postHideProgress() {
    progressDialog.postHide(filmLayout);
  }

  @Override
  public void finish() {
    if (EditMode.isEditable() && UndoManager.getInstance().hasChanges()) {
      if (pendingResultCode == 1) {
        showSaveMenu(3);
      } else {
        showSaveMenu(0);
      }
    } else {
      finishing = true;
      model.refresh();
      DiskCache.resetTempStorage();
      super.finish();
    }
  }

  @Override
  public final void onSlideSelected(int index) {
    if (slideshowState) {
      slideshowView.postInvalidate();
    } else {
      if (index == currentIndex) {
        slideView.postInvalidate();
      }
      View viewAt = getSlideViewAt(index);
      if (viewAt != null) {
        viewAt.postInvalidate();
      }
    }
  }

  @Override
  public final void updateTitle() {
    toolbar.setTitle(this.documentName);
    super.updateTitle();
  }

  public final boolean isScrollFinished() {
    return scrollView.isScrollFinished();
  }

  @Override
  public final void beforeSave() {
    model.setEditable(false);
    modified = false;
    UndoManager undoManager = UndoManager.getInstance();
    undoManager.clearHistory();
    undoManager.stackTrimmed = false;
    undoManager.enabled = true;
  }
  
  @Override
  public final void prepareSave() {
    finishEditing();
  }

  @Override
  public final String getApplicationName() {
    return getString(ResourceIds.stringId("app_name4"));
  }

  @Override
  public final String getTitleText() {
    return documentName;
  }
  
  @Override
  public final void onSaveFinished() {
    if (actionModeWrapper != null) {
      actionModeWrapper.updateMenuItems();
    }
  }
  
  // maps the MIME type of the intent to a file extension
  @Override
  protected final String getDocumentType() {
    String contentType = getIntent().getType().toLowerCase();
    String ext;
    if (contentType.equals("application/vnd.ms-powerpoint")) {
      ext = ".ppt";
    } else if (contentType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
      ext = ".pptx";
    } else if (contentType.equals("application/vnd.openxmlformats-officedocument.presentationml.template")) {
      ext = ".potx";
    } else if (contentType.equals("application/vnd.openxmlformats-officedocument.presentationml.slideshow")) {
      ext = ".ppsx";
    } else if (contentType.equals("application/vnd.ms-powerpoint.presentation.macroenabled.12")) {
      ext = ".pptm";
    } else if (contentType.equals("application/vnd.ms-powerpoint.slideshow.macroenabled.12")) {
      ext = ".ppsm";
    } else if (contentType.equals("application/vnd.ms-powerpoint.template.macroenabled.12")) {
      ext = ".potm";
    } else if (contentType.equals("application/vnd.ms-powerpoint.addin.macroenabled.12")) {
      ext = ".ppam";
    } else {
      throw new RuntimeException("Unexpected type: " + contentType);
    }
    return ext;
  }
  
  @Override
  public final void readFile(File file) {
    loadPresentation(null, file);
  }
  
  @Override
  public final void loadStream(InputStream source) {
    loadPresentation(source, null);
  }
  
  @Override
  public final void loadContent(String mimeType) {
    try {
      if (mimeType.equals("application/vnd.ms-powerpoint")) {
        documentName = getString(ResourceIds.stringId("defaultPptName"));
      } else {
        documentName = getString(ResourceIds.stringId("defaultPptxName"));
      }
    } catch (Exception ex) {
      AppLog.logException(ex);
    }
  }

  @Override
  public final void onNameChanged(String fromValue, String toValue) {
    QPActionsFactory.getInstance();
    QPActionsFactory.changeParagraphAlignment(fromValue, toValue, activeShape.getShapeId(), editIndex);
  }
  
  @Override
  public final boolean onFling(float x, float y) {
    boolean goToSlide = true;
    if (model.isEditable() && model.hasVisibleSlides()) {
      int index = currentIndex;
      boolean vertical = getResources().getConfiguration().orientation == 1;
      // only the dominant direction of the fling counts
      if (Math.abs(x) < Math.abs(y)) {
        x = 0.0F;
      } else {
        y = 0.0F;
      }
      float vector = vertical ? x : y;
      if (vector < 0) {
        index++;
      } else if (vector > 0) {
        index--;
      }
      if (index != currentIndex && index >= 0 && index < model.getVisibleCount()) {
        zoomController2.setScale(zoomController2.scales[0], true);
        slideListView.scrollToPosition(index);
        if (vertical && vector < 0) {
          listScrollView.scrollBy(slideListView.getChildAt(index).getWidth(), 0);
        } else if (vertical && vector > 0) {
          listScrollView.scrollBy(-slideListView.getChildAt(index)
                                                    .getWidth(), 0);
        } else if (!vertical && vector < 0) {
          listScrollView.scrollBy(0, slideListView.getChildAt(index)
                                                  .getHeight());
        } else if (!vertical && vector > 0) {
          listScrollView.scrollBy(0, -slideListView.getChildAt(index)
                                                      .getHeight());
        }
      }
    } else {
      goToSlide = false;
    }
    return goToSlide;
  }

  public final boolean dismissEditorPopup(boolean dismissed) {
    if (this.actionModeWrapper != null) {
      ActionModeWrapper wrapper = this.actionModeWrapper;
      if (wrapper.actionBar.isPopupShowing()) {
        wrapper.actionBar.dismissPopup();
        dismissed = true;
      }
    }
    return dismissed;
  }
  
  @Override
  public final void notifyItemRemoved(int index) {
    postShowProgress(deletingSlideStringId);
    SlideView slideView = getCurrentSlideView();
    if (slideView != null) {
      slideView.setEnabled(false);
    }
    visibleRangeTracker.setPosition(index);
  }

  @Override
  public final void notifyRemoveFinished() {
    VisibleRangeTracker tracker = visibleRangeTracker;
    reloadSlides();
    SlideView slideView = getCurrentSlideView();
    if (slideView != null) {
      slideView.setEnabled(true);
    }
    postHideProgress();
  }
 
  @Override
  public final void notifyDataSetChanged() {
    VisibleRangeTracker tracker = visibleRangeTracker;
  }
  
  @Override
  public final void notifyItemMoved(int visibleIndex) {
    if (hasResizerFrame() || isEditingText()) {
        finishEditing();
    }
    VisibleRangeTracker tracker = visibleRangeTracker;
    currentIndex = model.visibleIndexOf(visibleIndex);
    reloadSlides();
    postHideProgress();
    UndoManager.getInstance().clearHistory();
  }

  @Override
  public final void onScrollEnded(int start, int end) {
    for (int i = start; i <= end; i++) {
      if (model.getSlideAt(i) != null) {
        SlideView view = getSlideViewAt(i);
        if (view != null) {
          view.setEnabled(true);
        }
      }
    }
  }
  
  protected final void setKeyboardShown(boolean shown) {
    if (shown != keyboardShown) {
      keyboardShown = shown;
      if (!shown) {
        hideKeyboard();
      }
      if (shown) {
        handleToolbarAction(0);
      }
    }
  }
  
  @Override
  public final void notifyMoveStarted() {
    postShowProgress(movingSlideStringId);
    VisibleRangeTracker tracker = visibleRangeTracker;
  }
  
  @Override
  public final void onPositionReset(int start, int end) {
    if (resizerView != null && resizerView.getFrame() != null) {
      finishEditing();
    }
    pendingSlideIndex = end;
    if ((start < 0 ? 0 : start) != end) {
      finishEditing();
      slideView.setEnabled(false);
    }
    SlideItem item = model.getSlideAt(end);
    slideView.setSlideAdapter(item);
    slideView.setEnabled(true);
    setCurrentIndex(end);
    scrollListToIndex(end);
  }

  public final void insertShape(String type) {
    int insertAt;
    if (isEditingText() || hasResizerFrame()) {
      finishEditing();
      insertAt = editIndex;
    } else {
      insertAt = currentIndex;
    }
    QPActionsFactory.getInstance();
    QPActionsFactory.insertShape(insertAt, type);
  }

  public final void setRangeTrackingEnabled(boolean enabled) {
    if (enabled) {
      scrollView.setPageSnapHelper(visibleRangeTracker);
    } else {
      scrollView.setPageSnapHelper(null);
    }
  }

  public final boolean handleToolbarAction(int actionId) {
    boolean shown = false;
    if (formatToolbox != null && formatToolbox.isShowing()) {
      formatToolbox.hide();
      shown = actionId == ResourceIds.viewId("menu_font_format");
    }
    
    if (isInsertDialogShowing()) {
      closeToolbox(false);
    }
    if (insertShapesPanel != null && insertShapesPanel.isVisible()) {
      insertShapesPanel.refresh();
      shown = actionId == ResourceIds.viewId("menu_quickpoint_insert_shape");
    }
    return shown;
  }

  @Override
  protected final void onMenuAction(int actionId) {
    if (!handleToolbarAction(actionId)) {
      if (actionId == ResourceIds.viewId("menu_quickpoint_save")) {
        startSave(false);
        captureThumbnail();
      } else if (actionId == ResourceIds.viewId("menu_quickpoint_save_as")) {
        startSave(true);
        captureThumbnail();
      } else if (actionId == ResourceIds.viewId("menu_properties")) {
        File docFile = getDocumentFile();
        Object document = model.getSelection();
        // A .pptx package carries its summary (title, author); a .ppt shows none.
        FileInfo2 info = document instanceof PackageBase && ((PackageBase) document).getSummaryInfo() != null
                ? new PropertySetFileInfo((PackageBase) document) : null;
        this.menuActions.showPropertiesDialog(docFile, info, getFileLength(docFile), this.documentName);
      } else if (actionId == ResourceIds.viewId("menu_picker")) {
        DocumentHelper dialogBase = this.menuActions;
        DocumentHelper.showOpenFileDialog(this);
      } else if (actionId == ResourceIds.viewId("menu_start_slideshow")) {
        startSlideshow();
      } else if (actionId == ResourceIds.viewId("menu_stop_slideshow")) {
        stopSlideshow();
      } else if (actionId == ResourceIds.viewId("menu_quickpoint_send_file")) {
        boolean saveBeforeSorting = UndoManager.getInstance().hasChanges()
                            || isModified();
        if (saveBeforeSorting && EditMode.isEditable()) {
          SaveMenuItem save = new SaveMenuItem(this);
          save.showIfModified();
        } else {
          sendDocument();
        }
      } else if (actionId == ResourceIds.viewId("menu_quickpoint_undo")) {
        QPActionsFactory.getInstance();
        QPActionsFactory.undo();
      } else if (actionId == ResourceIds.viewId("menu_quickpoint_redo")) {
        QPActionsFactory.getInstance();
        QPActionsFactory.redo();
      } else if (actionId == ResourceIds.viewId("menu_font_format")) {
        instance.hideKeyboard();
        formatToolbox.show();
      } else if (actionId == ResourceIds.viewId("menu_quickpoint_keyboard")) {
        if (keyboardShown) {
          hideKeyboard();
        } else if (isEditingText()) {
          showKeyboard();
          pendingSave = true;
        }
      } else if (actionId == ResourceIds.viewId("menu_insert_from_gallery")) {
        fromGallery = false;
        insertImageFromGallery();
      } else if (actionId == ResourceIds.viewId("menu_insert_from_camera")) {
        fromGallery = false;
        insertImageFromCamera();
      } else if (actionId == ResourceIds.viewId("menu_quickpoint_insert_shape")) {
        if (this.insertShapesPanel != null) {
          if (this.insertShapesPanel.isVisible()) {
            this.insertShapesPanel.refresh();
          } else {
            instance.hideKeyboard();
            InsertShapesPanel panel = this.insertShapesPanel;
            if (!panel.isVisible()) {
              panel.toolbox.addTabFromResource(ResourceIds.stringId("insert_shapes"), panel.scrollView);
              panel.toolbox.showAt(panel.parentView);
              AppLog.verbose("TESTPOINT: List of visible views: " + WindowViewInspector.describeVisibleViews());
              AppLog.verbose("TESTPOINT: Show Insert Shapes Menu");
            }
          }
        } else {
          instance.hideKeyboard();
        }
      } else if (actionId == ResourceIds.viewId("menu_quickpoint_cut")) {
        SlideView view = (SlideView) filmLayout.getChildAt(0);
        view.cutSelection();
      } else if (actionId == ResourceIds.viewId("menu_quickpoint_copy")) {
        SlideView view = (SlideView) filmLayout.getChildAt(0);
        view.copySelection();
      } else if (actionId == ResourceIds.viewId("menu_quickpoint_paste")) {
        SlideView view = (SlideView) filmLayout.getChildAt(0);
        view.pasteFromClipboard();
      } else if (actionId == ResourceIds.viewId("menu_delete_shape")) {
        resizerView.deleteFrame();
        finishEditing();
      }
    }
  }
  
  @Override
  public final void onSizeChanged(int size, int allottedSize) {
    LayoutMetrics metrics = layoutMetrics;
    metrics.maxSize = size;
    metrics.fixedSize = allottedSize;
  }

  public final void closeToolbox(boolean refresh) {
    if (toolboxShown) {
      if (insertSlideDialog.isShowing()) {
        insertSlideDialog.hide();
      }
      scrollView.setFocusable(true);
      scrollView.requestFocus();
      if (modeListener != null) {
        modeListener.onStateChanged(false);
      }
      if (refresh) {
        refreshCurrentSlide();
      }
      toolboxShown = false;
    }
  }

  @Override
  public final void onDismiss() {
    if (isInsertDialogShowing()) {
      insertSlideDialog.hide();
    }
  }
  
  @Override
  public final void onPositionChanged(int fromIndex, int toIndex) {
    PresentationModel presentation = this.model;
    int from = presentation.visibleIndices[fromIndex];
    int to = presentation.visibleIndices[toIndex];
    new MoveSlideRunnable(presentation, from, to).run();
  }

  @Override
  public final void hideProgress() {
    actionBar.onVisibilityChanged(false);
    actionBar.onEnabledChanged(false);
  }

  @Override
  public final void showProgress() {
    actionBar.onVisibilityChanged(true);
    actionBar.onEnabledChanged(true);
  }

  @Override
  protected final boolean isReady2() {
    return model != null && model.getSelection() != null && model.isEditable();
  }
  
  @Override
  public final void prepareDocument() {
    findViewById(ResourceIds.viewId("quickpoint_envelope"));
  }
  
  public final void showSaveMenu(int mode) {
    new SaveMenuGroup(this, mode).show();
  }

  public final void confirmDeleteSlide(int index) {
    slideListView.setMoving(false);
    finishEditing();
    RemoveSlideDialogListener listener = new RemoveSlideDialogListener(this, index);
    PresentationModel presentation = this.model;
    int slideNumber = this.model.visibleIndices[index] + 1;
    DeleteSlideDialog confirmDialog = new QuickpointActionDialog(this, this, listener, slideNumber);
    if (confirmDialog.dialog != null) {
      confirmDialog.dialog.show();
    }
    AppLog.verbose("TESTPOINT: Delete slide confirm dialog");
  }

  public final void onDocumentChanged() {}

  public final void showAndSelectSlide(int index) {
    showSlide(index);
    setCurrentIndex(index);
  }
  
  @Override
  public final void onScrollStop() {
    if (!isEditingText()) {
      scrollToCurrentSlide();
    }
    scrollView.invalidate();
  }

  /** The toolbar's buttons stay disabled from the setup until the presentation is loaded. */
  public final void refreshControls() {
    startSlideshowButton.setEnabled(model.hasVisibleSlides());
    if (EditMode.isEditable()) {
      insertImageButton.setEnabled(model.isEditable() && model.hasVisibleSlides());
      fontToolboxButton.setEnabled(model.isEditable());
      enableInsertSlideButton();
    }
  }

  public final boolean enableInsertSlideButton() {
    insertSlideButton.setEnabled(true);
    return true;
  }

  public final boolean isEditingShapeText() {
    return hasResizerFrame() && activeShape != null && activeShape.getShapeDrawItem().textEnabled;
  }

  public final boolean canBrowseSlides() {
    return model != null && model.isEditable() && model.hasVisibleSlides();
  }

  public final boolean isSlideshowPending() {
    return model.dirty && firstDisplay || !model.hasVisibleSlides();
  }

  public final boolean isInsertDialogShowing() {
    return insertSlideDialog != null && insertSlideDialog.isShowing();
  }

  @Override
  public final void onValueChanged(int bulletType) {
    SlideView view = (SlideView) filmLayout.getChildAt(0);
    ShapeTextEditor editor = view.getActiveEditor();
    if (editor != null) {
      editor.setBulletType(bulletType);
      view.invalidate();
    } else if (activeShape != null) {
      for (Paragraph paragraph : (List<Paragraph>) activeShape.getTextBody().getParagraphs()) {
        ParagraphProperties properties = paragraph.getProps();
        if (properties == null) {
          properties = new ParagraphProperties();
          paragraph.setProps(properties);
        }
        BulletTypes.setBulletType(properties, bulletType);
      }
      // legacy binary shapes also keep their text in the record model
      if (activeShape.getShape2003() != null) {
        EscherTextHolderShape textBox = (EscherTextHolderShape) activeShape.getShape2003();
        TextBody body = activeShape.getTextBody();
        ArrayList hyperlinks = new ArrayList<>();
        List paragraphs = body.getParagraphs();
        LinkedList paragraphStyles = new LinkedList<>();
        LinkedList characterStyles = new LinkedList<>();
        LinkedList autoNumbers = new LinkedList<>();
        Paragraph2 textRun = textBox.getTextRecord();
        if (textRun == null) {
          textBox.setText("");
          textRun = textBox.getTextRecord();
          textRun.context = textBox.getSlideContext();
        }
        String text = "";
        int offset = 0;
        for (int p = 0; p < paragraphs.size(); p++) {
          Paragraph paragraph = (Paragraph) paragraphs.get(p);
          String paragraphText = paragraph.getText();
          if (paragraphText.indexOf("\n") != paragraphText.lastIndexOf("\n")) {
            paragraphText = paragraphText.replaceAll("\n", String.valueOf('\u000b'));
          }
          String joined = text + paragraphText;
          text = paragraphText.indexOf("\n") == -1 && p < paragraphs.size() - 1 ? joined + "\n" : joined;
          ParagraphProperties properties = paragraph.getProps();
          if (properties == null) {
            properties = new ParagraphProperties();
          }
          StyleRun paragraphProps = properties.getStyleCollection();
          int level = properties.getLevel();
          List runs = paragraph.getRuns();
          for (int runIndex = 0; runIndex < runs.size(); runIndex++) {
            CharacterRun run = (CharacterRun) runs.get(runIndex);
            if (run.getText() == null) {
              run.setText("");
            }
            int length = run.getText().length();
            if (runIndex == runs.size() - 1 && p < paragraphs.size() - 1) {
              run.setText(run.getText() + "\n");
            }
            CharacterRunProperties runProperties = run.getProps();
            if (runProperties == null) {
              runProperties = new CharacterRunProperties();
            }
            StyleRun characterProps = runProperties.getCStyleCollection();
            StyleRun paragraphSet = new StyleRun(length, (short) level);
            if (paragraphProps != null && paragraphProps.props.size() > 0) {
              paragraphSet = new StyleRun(paragraphProps, false);
              paragraphSet.length = length;
            }
            StyleRun characterSet = new StyleRun(length);
            if (characterProps != null && characterProps.props.size() > 0) {
              characterSet = new StyleRun(characterProps, false);
              characterSet.length = length;
            }
            TextProperties styledRun = new TextProperties(textRun, 0, length, paragraphSet, characterSet, false, false);
            // font style bits 0 bold, 1 italic, 2 underline; bullet flag bits 0 bullet, 1 its font, 2 its colour, 3 its size
            styledRun.setFlag(0, false);
            styledRun.setFlag(1, false);
            styledRun.setFlag(2, false);
            styledRun.setFontFamily(styledRun.plainFont);
            styledRun.setBullet(false, 0, false);
            org.apache.poi.xslf.model.Color color = runProperties.getSolidColor();
            if (color != null && color.getValue() != null) {
              styledRun.setColor(color.getValue().intValue());
            }
            if (runProperties.isBold()) {
              styledRun.setFlag(0, true);
            }
            if (runProperties.isItalic()) {
              styledRun.setFlag(1, true);
            }
            String underline = runProperties.getUnderline();
            if (underline != null && !underline.equals("none")) {
              styledRun.setFlag(2, true);
            }
            String fontName = runProperties.getLatinTypefaceName();
            if (fontName != null) {
              styledRun.setFontFamily(fontName);
            }
            Float fontSize = runProperties.getFontSize();
            if (fontSize != null) {
              styledRun.setSizeProperty("font.size", fontSize.intValue() / 100);
            }
            ClickableRange hyperlink = runProperties.getHyperlink();
            if (hyperlink != null) {
              hyperlink.text = run.getText();
              hyperlink.start = offset;
              hyperlink.end = run.getText().length() + offset;
              hyperlinks.add(hyperlink);
            }
            if (properties.hasBullet()) {
              styledRun.setBullet(false, 0, true);
              if (properties.getBuChar() != null) {
                styledRun.setIntProperty("bullet.char", properties.getBuChar().getChar().charAt(0));
              }
              if (properties.getBuFont() != null && properties.getBuFont().getTypeface() != null) {
                int font = styledRun.fontDocument == null ? -1 : styledRun.fontDocument.getFontIndex(properties.getBuFont().getTypeface());
                if (font != -1) {
                  styledRun.setBullet(false, 1, true);
                  styledRun.setIntProperty("bullet.font", font);
                }
              }
              if (properties.getBulletColor() != null && properties.getBulletColor().getValue() != null) {
                int bulletColor = properties.getBulletColor().getValue().intValue();
                styledRun.setBullet(false, 2, true);
                styledRun.setIntProperty("bullet.color", 0xFE000000 | (bulletColor & 0xFF) << 16 | bulletColor & 0xFF00 | bulletColor >> 16 & 0xFF);
              }
              if (properties.getBuSzPct() != null) {
                styledRun.setBullet(false, 3, true);
                styledRun.setIntProperty("bullet.size", properties.getBuSzPct().val.intValue() / 1000);
              }
            }
            characterStyles.add(styledRun.charStyle);
            styledRun.paraStyle.styleId = (short) level;
            styledRun.setIntProperty("alignment", PathOps.alignmentOf(properties.getAlignment()));
            paragraphStyles.add(styledRun.paraStyle);
            offset += run.getText().length();
          }
        }
        // the record takes the text (paragraphs end at '\r') and its runs, as a text edit does
        textRun.setText(text.replace('\n', '\r'));
        textRun.runs = textRun.buildRuns(paragraphStyles, characterStyles, text);
        textRun.applyRuns(paragraphStyles, characterStyles);
        body.setParagraphs(EscherShapeFactory.createParagraphs(textBox));
      }
      activeShape.setDirty(true);
    }
    model.getSlideAt(editIndex).notifyIndexChanged();
    updateShapeFormatting();
  }

  @Override
  public final void setupContent() {
    System.setProperty("org.apache.poi.util.POILogger",
                               "org.apache.poi.util.AndroidPOILogger");

    System.setProperty("org.apache.poi.hslf.DropUnknownRecords", "true");
    System.setProperty("org.apache.poi.hslf.DropZipRecords", "true");

    DiskCache.init(this, "qp", false);
    DiskCache.writePid();

    if (fontFaces == null) {
      fontFaces = getResources().getStringArray(ResourceIds.arrayId("font_faces"));
    }

    String mimeType = getIntent().getType();
    try {
      if (mimeType.equals("application/vnd.ms-powerpoint")) {
        model = new SlideDeck();
        model.viewState = this;
        model.document = this;
        model.slideList = this;
        model.setEditListener(this);
        
        String filePath = getIntent().getData().getPath();
        if (filePath.endsWith(".pps")) {
          model.dirty = true;
        }
      } else if (mimeType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")
                        || mimeType.equals("application/vnd.openxmlformats-officedocument.presentationml.template")
                        || mimeType.equals("application/vnd.openxmlformats-officedocument.presentationml.slideshow")
                        || mimeType.equals("application/vnd.ms-powerpoint.presentation.macroenabled.12")
                        || mimeType.equals("application/vnd.ms-powerpoint.slideshow.macroenabled.12")
                        || mimeType.equals("application/vnd.ms-powerpoint.template.macroenabled.12")
                        || mimeType.equals("application/vnd.ms-powerpoint.addin.macroenabled.12")) {
        model = new PresentationDocument();
        model.viewState = this;
        model.document = this;
        model.slideList = this;
        model.setEditListener(this);
        
        String filePath = getIntent().getData().getPath();
        if (mimeType.equals("application/vnd.openxmlformats-officedocument.presentationml.slideshow")
                        || mimeType.equals("application/vnd.ms-powerpoint.slideshow.macroenabled.12")
                        || filePath.endsWith(".ppsx")
                        || filePath.endsWith(".ppsm")) {
          model.dirty = true;
        }
      } else {
        AppLog.errorMessage("Wrong MIME type for QP: " + mimeType);
        finish();
      }
    } catch (Exception e) {
      AppLog.logException(e);
      finish();
    }

    layoutMetrics = new LayoutMetrics(this);
    layoutMetrics.padding.set(5, 5, 7, 9);
    zoomIndicatorFader = new ZoomIndicatorFader();
    slideshowLayout = View.inflate(this, ResourceIds.layoutId("quickpoint_slideshow"), null);
    slideshowView = (SlideshowView) slideshowLayout.findViewById(ResourceIds.viewId("slideshow_view"));
    
    slideshowView.setActivity(this);
    slideshowView.setPresentationModel(model);
    slideshowView.setMessage(getString(ResourceIds.stringId("slideshow_ended")));

    ProgressBar progress = (ProgressBar) slideshowLayout.findViewById(ResourceIds.viewId("fullscreen_progress"));
    zoomIndicatorFader.thirdView = progress;

    tabletView = View.inflate(this, ResourceIds.layoutId("quickpoint_tablet"), null);
    envelopeView = tabletView.findViewById(ResourceIds.viewId("quickpoint_envelope"));
    
    resizerView = (ResizerView) tabletView.findViewById(ResourceIds.viewId("resizer"));
    resizerView.setChangeImageListener(new ChangeImageClickListener(this, true));
    
    noSlidesText = (TextView) tabletView.findViewById(ResourceIds.viewId("no_slides"));
    slideNumberView = (SlideNumberView) tabletView.findViewById(ResourceIds.viewId("slidenumber_controls"));
    slideNumberView.setActionListener(new TextStylePopupClickListener(this, (byte) 0));
    
    scrollView = (BiScrollView) tabletView.findViewById(ResourceIds.viewId("scroll_view"));
    scrollView.setQuickpoint(this);
    scrollView.setScrollCallback(this);
    scrollView.setFlingListener(this);
    filmLayout = (FilmLayout) scrollView.findViewById(ResourceIds.viewId("film_layout"));

    listScrollView = (BiScrollView) tabletView.findViewById(ResourceIds.viewId("list_scroll_view"));
    listScrollView.setQuickpoint(this);
    
    slideListView = (SlideListView) listScrollView.findViewById(ResourceIds.viewId("list_item_view"));
    slideListView.setScrollView(listScrollView);
    slideListView.setPositionCallback(this);
    slideListView.setSizeCallback(this);
    slideListView.setMoving(false);
    
    toolbar = (Toolbar) tabletView.findViewById(ResourceIds.viewId("toolbar"));
    View right = View.inflate(this, ResourceIds.layoutId("quickpoint_toolbar_right"), null);
    toolbar.setCustomView(right);
    
    startSlideshowButton = toolbar.findViewById(ResourceIds.viewId("start_slideshow"));
    startSlideshowButton.setEnabled(false);
    startSlideshowButton.setOnClickListener(new RefreshClickListener(this, (byte) 0));

    if (EditMode.isEditable()) {
      insertImageButton = toolbar.findViewById(ResourceIds.viewId("insert_image"));
      insertImageButton.setEnabled(false);
      insertImageButton.setVisibility(EditMode.isEditable() ? View.VISIBLE : View.GONE);
      insertImageButton.setOnClickListener(new ChangeImageClickListener(this));
      
      fontToolboxButton = toolbar.findViewById(ResourceIds.viewId("font_toolbox"));
      fontToolboxButton.setEnabled(false);
      fontToolboxButton.setOnClickListener(new PanelClickListener(this, (byte) 0));
      initToolbox(fontToolboxButton);
    }
    insertSlideButton = (ImageButton) tabletView.findViewById(ResourceIds.viewId("insert_slide_button"));
    insertSlideButton.setEnabled(false);
    insertSlideButton.setVisibility(EditMode.isEditable() ? View.VISIBLE : View.GONE);
    insertSlideButton.setOnClickListener(new ToggleSlideClickListener(this, (byte) 0));

    visibleRangeTracker = new VisibleRangeTracker(filmLayout);
    visibleRangeTracker.adapter = this;
    visibleRangeTracker.listener = null;
    scrollView.setPageSnapHelper(visibleRangeTracker);
    zoomController2 = new ZoomController2(this);
    zoomController2.zoomChangeListener = this;
    zoomController2.listener = zoomIndicatorFader;
    filmLayout.setController(zoomController2);

    ZoomControls zoomControls = (ZoomControls) tabletView.findViewById(ResourceIds.viewId("zoom_controls"));
    zoomControls.setVisibility(View.INVISIBLE);
    zoomIndicatorFader.firstView = slideNumberView;
    slideNumberView.setVisibility(View.INVISIBLE);
    zoomController = new ZoomController();

    setContentView(tabletView);
    progressDialog = new QuickpointProgressDialog(this);
    resizePointBitmap = BitmapFactory.decodeResource(getResources(), ResourceIds.drawableId("qp_resize_point"));
    cursorLeafBitmap = BitmapFactory.decodeResource(getResources(), ResourceIds.drawableId("qp_cursor_leaf_point"));
    clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    
    int toolboxFlags = model instanceof SlideDeck ? 1952 : 1920;
    actionBar = (QOStaticActionBar) findViewById(ResourceIds.viewId("static_action_bar"));
    if (toolbar != null) {
      toolbar.setVisibility(View.GONE);
    }
    actionModeWrapper = new ActionModeWrapper(this);
    if (!GalleryChecker.isGalleryAvailable(this)) {
      actionBar.onFlagChanged(ResourceIds.viewId("menu_insert_from_gallery"), false);
    }
    UndoManager.getInstance().menuController = actionModeWrapper;
    formatToolbox = new FormatToolbox(this, toolboxFlags, actionBar.findViewById(ResourceIds.viewId("menu_font_format")));
    if (EditMode.isEditable()) {
      insertShapesPanel = new InsertShapesPanel(this,
                                (model instanceof PresentationDocument), actionBar.findViewById(ResourceIds.viewId("menu_quickpoint_insert_shape")));
    }
    if (EditMode.isEditable()) {
      formatToolbox.getParagraphPanel().listener = this;
    }
    layoutMetrics.computeGap(envelopeView.getWidth(), envelopeView.getHeight());
    LayoutMetrics lm = layoutMetrics;
    int left = filmLayout.getPaddingLeft();
    int top = filmLayout.getPaddingTop();
    int right2 = filmLayout.getPaddingRight();
    int bottom = filmLayout.getPaddingBottom();
    lm.margins.set(left, top, right2, bottom);
    FontMetricsRegistry.initialize(getResources());
    KeyboardHelper.resultReceiver = new QuickpointClosure5(this);
  }

  @Override
  protected final void onLocaleChanged() {
    if (insertShapesPanel != null) {
      insertShapesPanel.show(actionBar.findViewById(ResourceIds.viewId("menu_quickpoint_insert_shape")));
    }
  }

  @Override
  protected final void onSetup() {
    finishTextEdit(true);
    activeShape = null;
  }
  
  @Override
  protected final void onWindowReady() {
    handleOptionsItem(ResourceIds.viewId("menu_quickpoint_save"));
  }
  
  public final void hideResizerToolbar() {
    if (resizerView != null) {
      resizerView.hideToolbar();
    }
  }

  public final void showResizerToolbar() {
    if (resizerView != null) {
      resizerView.showToolbar();
    }
  }
  
  private void postShowProgress(int messageId) {
    progressDialog.postShow(filmLayout, messageId);
  }

  public final boolean isModified() {
    return modified || UndoManager.getInstance().hasChanges();
  }

  public final void setModified(boolean modified) {
    this.modified = modified;
    if (actionModeWrapper != null) {
      actionModeWrapper.updateMenuItems();
    }
  }

  /** Images are decoded into the cache (on the loader's thread too) until the editor closes. */
  public final boolean isPreloadEnabled() {
    return !finishing;
  }

  /** A touch on the slide or the resizer closes the action bar's popup. */
  public final void beginTouch() {
    dismissEditorPopup(false);
  }

  /** While the slide is touched outside a slideshow, the slide number shows (and fades again). */
  public final void setTouching(boolean touching) {
    if (touching && !slideshowState) {
      zoomIndicatorFader.show();
    }
  }

  /** The slide view takes keys and touches only while no text dialog is open over it. */
  public final void setInputEnabled(boolean enabled) {
    View view = filmLayout.getChildAt(0);
    if (view != null) {
      view.setEnabled(enabled);
    }
  }

  /** The text editor's pending input goes into the shape before its cursor or text is read. */
  public static void syncActiveEditor() {
    SlideView view = (SlideView) instance.filmLayout.getChildAt(0);
    ShapeTextEditor editor = view == null ? null : view.getActiveEditor();
    if (editor != null && editor.hasPendingChanges()) {
      editor.commit();
    }
  }

  /** Once the keyboard is up, the caret's line is scrolled into view. */
  public final void release() {
    scrollToActiveRect();
  }

  /** Back closed the keyboard the keyboard item opened: it counts as hidden again. */
  public final void initResources() {
    setKeyboardShown(false);
  }

  public final void finishInit() {
    refreshControls();
  }

  public final boolean isScrollLocked() {
    return scrollLocked;
  }

  public final void setScrollEnabled(boolean enabled) {
    scrollLocked = !enabled;
  }

  public final boolean isSlideshowRunning() {
    return slideshowState;
  }

  public final boolean isPptxWithSlides() {
    return model instanceof PresentationDocument && model.hasVisibleSlides();
  }

  public final boolean hasResizerFrame() {
    return resizerView != null && resizerView.hasFrame();
  }

  public final boolean isEditingText() {
    int idx = this.editIndex;
    SlideView slideView = getCurrentSlideView();
    return slideView != null && slideView.hasActiveEditor();
  }

  private void finishTextEdit(boolean hideKeyboard) {
    if (isEditingText()) {
      SlideView slideView = (SlideView) filmLayout.getChildAt(0);
      slideView.stopEditing();
      
      if (activeShape != null) {
        // A text box left without text when its editing ends is taken off the slide.
        if (activeShape.isPlaceholder2() && !activeShape.hasText() && slideView.getSlideAdapter().getShapeTree()
                                            .findFrameById(activeShape.getShapeId()) != null) {
          QPActionsFactory.getInstance();
          QPActionsFactory.deleteShape(slideView.getSlideAdapter().index,
                  activeShape.getShapeId());
          activeShape.getShapeGroup().removeFrame(activeShape, true);
        }
        invalidateSlides();
      }
      setRangeTrackingEnabled(true);
      if (hideKeyboard) {
        hideKeyboard();
        AppLog.verbose("TESTPOINT: leave edit text");
      }
    }
  }

  private void scrollListToIndex(int index) {
    View view = slideListView.getChildAt(index);
    if (view != null) {
      ViewParent parent = view.getParent();
      listScrollView.post(new ScrollRectIntoViewTask(this, view, parent));
    }
  }

  public final void setCurrentIndex(int newIndex) {
    currentIndex = newIndex;
    if (newIndex >= 0) {
      updateSlideNumber();
      zoomIndicatorFader.show();
    }
  }

  private void showSlide(int pageIndex) {
    if (slideshowState) {
        slideshowView.showSlide(pageIndex);
    } else {
        slideListView.scrollToPosition(pageIndex);
    }
  }

  @Override
  public final String getFilePath() {
    if (documentUri.getPathSegments().size() > 0) {
      Uri uri = Uri.parse((String) documentUri.getPathSegments().get(0));
      String path = Uri.decode((String) documentUri.getPathSegments().get(0));
      if (!MediaFileUtils.isArchiveUri(uri) && path.startsWith("file://")) {
        return path.substring(7);
      }
    }
    return null;
  }
  
  @Override
  public final ArrayList getItems() {
    return MimeTypes.getPresentationExtensions();
  }

  @Override
  protected final void initActionHandler() {
    menuActions = new DocumentHelper(this);
  }

  public final void selectSlide(int newIndex) {
    currentIndex = newIndex;
    scrollListToIndex(newIndex);
    SlideView slideView = (SlideView) filmLayout.getChildAt(0);
    if (slideView != null) {
      postAttachSlide(slideView);
    }
    slideListView.scrollToPosition(newIndex);
  }
  
  public final void showInsertSlideDialog(int index, View anchor) {
    if (!toolboxShown) {
      toolboxShown = true;
      if (modeListener != null) {
        modeListener.onStateChanged(true);
      }
      handleToolbarAction(0);
      hideKeyboard();
      if (insertSlideDialog == null) {
        insertSlideDialog = new InsertSlideDialog(this, model);
      }
      insertSlideDialog.show(index, anchor);
    }
  }

  public final void startFrameEdit(int index, Frame shape, float touchX, float touchY) {
    SlideView slideView = (SlideView) filmLayout.getChildAt(0);
    scrollListToIndex(index);
    postAttachSlide(slideView);
    resizerView.setSlideView(slideView);
    resizerView.setPageSize(model);
    resizerView.setFrame(shape);
    boolean inEditMode = shape instanceof AbstractShape
    && ((AbstractShape) shape).getShapeDrawItem().textEnabled;
    finishTextEdit(!inEditMode);
    activeShape = (shape instanceof AbstractShape) ? (AbstractShape) shape
            : null;
    editIndex = index;
    if (inEditMode) {
      slideView.startEditing(shape, touchX, touchY);
      actionModeWrapper.showEditMenu(false);
      updateShapeFormatting();
      AppLog.verbose("TESTPOINT: enter edit text");
    } else {
      hideFormatPanels();
    }
    if (insertShapesPanel != null) {
      insertShapesPanel.refresh();
    }
    AppLog.verbose("TESTPOINT: enter edit shape "
                          + resizerView.getBoundingBox());
  }
  
  @Override
  public final void loadDocument(Handler handler) {
    super.loadDocument(handler);
    if (!model.dirty && !TextUtils.isEmpty(documentName)) {
      if (documentName.endsWith(".pps")
                        || documentName.endsWith(".ppsx")
                        || documentName.endsWith(".ppsm")) {
        model.dirty = true;
      }
    }
    if (actionModeWrapper != null) {
      actionModeWrapper.applyMenuMode(true);
    }
  }

  public final void handleOverlayTouch(MotionEvent event) {
    if (model.isEditable() && model.hasVisibleSlides()) {
      if (event.getAction() == 0) {
        if (!slideshowState) {
          scrollView.postDelayed(showOverlayTask, 100);
        }
      } else if (event.getAction() == ScaleGestureFactory.actionPointer2Down
                        && !slideshowState) {
        scrollView.removeCallbacks(showOverlayTask);
        ZoomIndicatorFader fader = zoomIndicatorFader;
        fader.cancelFade();
        fader.stopTimer();
        if (fader.firstView != null) {
          fader.firstView.setVisibility(View.GONE);
        }
      }
    }
  }

  public final void applyFontFormat(FontFormat fontFormat) {
    SlideView slideView = (SlideView) filmLayout.getChildAt(0);
    slideView.getActiveEditor().applyFontFormat(fontFormat);
    slideView.invalidate();
  }

  public final void postAttachSlide(SlideView slideView) {
    getHandler().post(new AttachSlideTask(this, slideView));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (0 == 0) {
      onActivityResultQuickpoint(requestCode, resultCode, data);
    }
  }

  protected void onActivityResultQuickpoint(int requestCode, int resultCode, Intent data) {
    if (resultCode == -1) {
      failure: {
        Exception error;
        switch (requestCode) {
          case 9:
            setRangeTrackingEnabled(true);
            try {
              if (cameraUri != null) {
                MediaScannerConnection.scanFile(this, new String[] { cameraFile.getAbsolutePath() },
                        new String[] { null }, null);
                insertImageAt(cameraUri);
                return;
              }
              break;
            } catch (Exception e) {
              error = e;
              break failure;
            }
          case 10:
            try {
              insertImageAt(data.getData());
              return;
            } catch (Exception e) {
              error = e;
              break failure;
            }
          default:
            break;
        }
        try {
          super.onActivityResult(requestCode, resultCode, data);
          return;
        } catch (Exception e) {
          error = e;
        }
      }
      ToastUtils.makeToast(this, getString(ResourceIds.stringId("qw_toast_unable_to_paste_image"),
              cameraFile != null ? cameraFile.getName() : ""), Toast.LENGTH_LONG).show();
    } else {
      switch (requestCode) {
        case 9:
          setRangeTrackingEnabled(true);
          break;
        default:
          super.onActivityResult(requestCode, resultCode, data);
          break;
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
    int orientation = configuration.orientation;
    layoutMetrics.readScreenSize(this);
    firstLayout = true;
    if (model.isEditable() && model.hasVisibleSlides()) {
      filmLayout.post(switchModeTask);
    }
    if (insertShapesPanel != null) {
      insertShapesPanel.refresh();
    }
    listScrollView.stopScrolling();
    listScrollView.postDelayed(new PostDrawTask(this), 500L);
  }

  @Override
  public void onCreate(Bundle bundle) {
    onCreateQuickpoint(bundle);
  }

  @Override
  public Dialog onCreateDialog(int id) {
    return 0 != 0 ? null : super.onCreateDialog(id);
  }

  @Override
  public Dialog onCreateDialog(int id, Bundle bundle) {
    return 0 != 0 ? null : super.onCreateDialog(id, bundle);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return true;
  }

  public void onCreateQuickpoint(Bundle bundle) {
    super.onCreate(bundle);
    requestWindowFeature(1);
    initialize(handler, "quickpoint_tablet");
    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    attributes.format = 1;
    getWindow().setAttributes(attributes);
    new Thread(new LoadTableStylesTask(this)).start();
  }

  @Override
  public void onDestroy() {
    UndoManager.getInstance().contexts.remove(undoListener);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled = true;
    // 0x1000 is the Ctrl meta state
    switch (keyCode) {
      case 4:
        {
          boolean consumed;
          if (slideshowState) {
            stopSlideshow();
            consumed = true;
          } else {
            consumed = false;
          }
          if (toolboxShown) {
            closeToolbox(true);
            consumed = true;
          }
          if (hasResizerFrame() || isEditingText()) {
            finishEditing();
            formatToolbox.isShowing();
            consumed = true;
          }
          ActionModeWrapper wrapper = this.actionModeWrapper;
          if ((!wrapper.actionBar.isPopupShowing() && !wrapper.isEditMenuShown() ? 0 : 1) != 0) {
            if (this.actionModeWrapper.isEditMenuShown() || this.actionModeWrapper.actionBar.isPopupShowing()) {
              finishEditing();
            }
            consumed = true;
          }
          if (insertShapesPanel != null && insertShapesPanel.isVisible()) {
            insertShapesPanel.refresh();
            return handled;
          }
          handled = dismissEditorPopup(consumed);
          if (keyboardShown && pendingSave) {
            getHandler().post(new InitTask(this));
            pendingSave = false;
          }
          break;
        }
      case 29:
        if ((event.getMetaState() & 0x1000) > 0 && isEditingText()) {
          int index = this.editIndex;
          getCurrentSlideView().getActiveEditor().selectAll();
          break;
        }
        handled = false;
        break;
      case 31:
        if ((event.getMetaState() & 0x1000) > 0 && isEditingText()) {
          int index = this.editIndex;
          getCurrentSlideView().copySelection();
          break;
        }
        handled = false;
        break;
      case 47:
        if (!slideshowState && (event.getMetaState() & 0x1000) > 0) {
          if ((event.getMetaState() & 1) > 0) {
            startSave(true);
            break;
          }
          startSave(false);
          break;
        }
        handled = false;
        break;
      case 50:
        if ((event.getMetaState() & 0x1000) > 0 && isEditingText()) {
          int index = this.editIndex;
          getCurrentSlideView().pasteFromClipboard();
          break;
        }
        handled = false;
        break;
      case 52:
        if ((event.getMetaState() & 0x1000) > 0 && isEditingText()) {
          int index = this.editIndex;
          getCurrentSlideView().cutSelection();
          break;
        }
        handled = false;
        break;
      case 53:
        if (!slideshowState && (event.getMetaState() & 0x1000) > 0) {
          QPActionsFactory.getInstance();
          QPActionsFactory.redo();
          break;
        }
        handled = false;
        break;
      case 54:
        if (!slideshowState && (event.getMetaState() & 0x1000) > 0) {
          QPActionsFactory.getInstance();
          QPActionsFactory.undo();
          break;
        }
        handled = false;
        break;
      case 82:
        handled = false;
        break;
      default:
        handled = false;
        break;
    }
    if (!handled) {
      handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }

  @Override
  public void onPause() {
    onPauseQuickpoint();
  }

  public void onPauseQuickpoint() {
    super.onPause();
    AnimationClock.pause();
    if (slideshowState) {
      slideshowWasPlaying = slideshowPlayer.isPlaying();
      slideshowPlayer.pause();
      wakeLock.release();
    }
    slideshowView.hideOverlay();
    SlideView currentView = (SlideView) filmLayout.getChildAt(0);
    if (currentView != null) {
      KeyboardHelper.getInstance();
      KeyboardHelper.hideKeyboard(currentView);
    }
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return false;
  }

  @Override
  public void onResume() {
    onResumeQuickpoint();
  }

  protected void onResumeQuickpoint() {
    super.onResume();
    AnimationClock.restart();
    if (slideshowState) {
      if (slideshowWasPlaying) {
        slideshowView.resumePlayback();
      }
      wakeLock.acquire();
    }
  }

  @Override
  public void onStart() {
    onStartQuickpoint();
  }

  public void onStartQuickpoint() {
    if (!slideshowState) {
      attachView(filmLayout, zoomController);
    }
    super.onStart();
  }

  @Override
  public void onStop() {
    onStopQuickpoint();
  }

  public void onStopQuickpoint() {
    super.onStop();
  }
}
