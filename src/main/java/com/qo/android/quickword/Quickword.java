/*
 * An Android activity that opens a word-processing document (Office Open XML, legacy binary Word,
 * or plain text), shows it in a PageControl view, keeps the action-bar menu in step with the load
 * and edit state, and writes the document back out on save. loadContent picks a format index from
 * the MIME type, readFile or loadStream then hand the input to loadDocument, which builds a
 * DocumentContext with a source for that format and starts it. A handler message with what 3 later
 * marks the document ready and refreshes the menu. createOutputFile waits for that flag and
 * serialises the document with the writer chosen by saveFormat. A static instance, set in the
 * constructor and again in onStartQuickword, lets the many static helpers reach the activity that
 * started most recently.
 */
package com.qo.android.quickword;

import reflection.ReflectionCompat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quickcommon.actionbar.QOStaticActionBar;
import com.qo.android.quickword.whirligig.ScrollArea;
import com.qo.android.quickword.whirligig.Whirligig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.poi.hwpf.usermodel.DateAndTime;
import org.apache.poi.util.exceptions.StorageException;

import unnamed.PathOps;
import unnamed.MediaFileUtils;
import unnamed.StoreInstance;
import unnamed.DiskCache;
import unnamed.TwoFingerGestureDetector;
import unnamed.TwoFingerGestureListener;
import unnamed.SelectionListener;
import unnamed.ListUpdateListener;
import unnamed.PopupToolbar;
import unnamed.Refreshable;
import unnamed.ToolboxLayout;
import unnamed.ObjectSlotsPrimary;
import unnamed.ModeController;
import unnamed.ZoomModel;
import unnamed.ZoomController;
import unnamed.CharsetDetector;
import unnamed.TextToSpeechManager;
import unnamed.RunUtils;
import unnamed.MainHandler;
import unnamed.PanelDismissClickListener;
import unnamed.PanelShowClickListener;
import unnamed.ModeSwitchListener;
import unnamed.DeferredRedrawTask;
import unnamed.PageSelectionListener;
import unnamed.ScrollToPageTask;
import unnamed.RefreshListener2;
import unnamed.FinishClickListener2;
import unnamed.ExitActionListener;
import unnamed.TtsStateListener;
import unnamed.SpellCheckDictClickListener;
import unnamed.ActivityResultDispatcher;
import unnamed.ActivityResultCallback;
import unnamed.QuickwordHolder;
import unnamed.PercentageCounter;
import unnamed.PageHost;
import unnamed.ZoomController4;
import unnamed.QuickwordSaveMenu;
import unnamed.BlockingProgressDialog;
import unnamed.SaveMenuItem2;
import unnamed.TtsSettingsDialog;
import unnamed.ReadingLayoutHelper;
import unnamed.ImageUtils;
import unnamed.CameraDocument;
import unnamed.CameraResultHandler;
import unnamed.GalleryDocument;
import unnamed.GalleryResultHandler;
import unnamed.UndoManager2;
import unnamed.RefreshRequest;
import unnamed.ClipboardTextHandler;
import unnamed.DocumentView;
import unnamed.TextPosition;
import unnamed.SearchController;
import unnamed.SpellCheckController;
import unnamed.QuickwordPageProvider;
import unnamed.EditMode;
import unnamed.ToastUtils;
import unnamed.VMRuntimeHelper;
import unnamed.MimeTypes;
import unnamed.FileInfo2;
import unnamed.FontMetricsRegistry;
import unnamed.AppLog;
import unnamed.BaseLogger;
import unnamed.LocaleCodes;
import unnamed.BufferSizes;
import unnamed.ParseContext;
import unnamed.FontTable;
import unnamed.DataStream;
import unnamed.OleFileBuilder;
import unnamed.StyleDefaultsProcessor;
import unnamed.OleDocumentReader;
import unnamed.TextReader;
import unnamed.DocxExporter;
import unnamed.SectionWriter;
import unnamed.BomBodyWriter;
import unnamed.DocumentContext;
import unnamed.DocumentReader;
import unnamed.ResourceHolder;
import unnamed.PictureEncoder;
import unnamed.FontPreferences;
import unnamed.EscherShapeUtils;
import unnamed.ResourceIds;
import unnamed.DocumentHelper;
import unnamed.DialogFactory;
import unnamed.FileItem;
import unnamed.PropertySetFileInfo;

public class Quickword extends OfficeActivity implements SelectionListener, PageHost {
    private static final BaseLogger logger = BaseLogger.getInstanceFor(Quickword.class);
    /**
     * Load state shared with the handler and helper classes: index selects the format path (0, 1
     * or 2), document holds the loaded content, contentReady is set once parsing has been started,
     * and running makes canClose false and ends the wait in createOutputFile.
     */
    private DocumentReader docContext;

    /**
     * The activity registered most recently, by the constructor or by onStartQuickword. Static
     * helpers such as getUndoStack, getDocumentState and getSortedUniqueWords read through it, so
     * they reach that activity, not necessarily the caller's own.
     */
    private static Quickword instance;
    private PageControl pageControl;
    /**
     * Read through getInstance() in updateMenu and onMenuAction's paste branch, so the undo and
     * redo items reflect the registered instance's stack.
     */
    private final UndoManager2 undoStack = new UndoManager2();
    private Locale documentLocale;
    private boolean resumed = false;
    /**
     * The find-bar panel. The find command and the back key set it back to null; closeViewState
     * and openFloatingPanel assume it is non-null.
     */
    private ModeController floatingPanel;
    private ZoomController gestureHandler;
    /**
     * Created in setupContent. Most checks in updateMenu read its highlightEnabled flag directly,
     * so setupContent must run before the menu is first refreshed. The flag disables most items
     * and is what isReadOnly reports.
     */
    private SearchController viewState2;
    /**
     * -1 means no time was recorded; handling message 3 appends each elapsed time only when the
     * matching field is not -1.
     */
    private long loadStartTime = -1;
    private long loadEndTime = -1;
    private boolean loadingInProgress = false;
    /**
     * Exit progress: 0 at creation, 1 after message 3 reports the load finished, 2 once
     * closeDocument runs. finishIfIdle acts only at 0, and finish picks exit-dialog reason 3 at
     * stage 1 and reason 0 otherwise.
     */
    private int exitStage = 0;
    private boolean dismissPending = false;
    /**
     * The dialog most recently made by runWithProgress. sendProgressMessage posts only when this
     * is non-null.
     */
    private BlockingProgressDialog progressDialog;
    private Toast toast = null;
    /**
     * Cleared at the start of every load and set by message 3. It gates most menu items, touch
     * gestures in dispatchTouchEvent, and the wait loop in createOutputFile.
     */
    private boolean documentReady = false;
    private Whirligig whirligig;
    private ScrollArea scrollArea;
    /**
     * Replaced with a fresh handler on every load. finish saves the registered instance's copy
     * before the activity closes.
     */
    public ClipboardTextHandler documentState;
    private static String scrollPositionKey = "scroll position";
    private boolean paused = false;
    /**
     * Its enabled flag is flipped by notifySaveFailed, which the back key and the check-spelling
     * callback both call.
     */
    public SpellCheckController spellChecker = new SpellCheckController(this);
    /**
     * Menu item id to QuickwordHolder. onMenuAction looks up every command here after its own
     * branches. setupContent registers only the check-spelling id, which therefore toggles spell
     * checking.
     */
    private final Map actionCallbacks = new HashMap();
    /**
     * Holds request-code callbacks for activities started from the insert-picture commands.
     * onActivityResultQuickword removes each callback as it fires.
     */
    private ActivityResultDispatcher activityResults = new ActivityResultDispatcher(this);

    /**
     * These static accessors let helper classes outside the activity read and replace its private
     * fields.
     */
    public static Toast getToast(Quickword quickword) {
        return quickword.toast;
    }

    public static Toast setToast(Quickword quickword, Toast toast) {
        quickword.toast = toast;
        return toast;
    }

    public static PageControl getPageControlOf(Quickword quickword) {
        return quickword.pageControl;
    }

    public static ModeController getFloatingPanel(Quickword quickword) {
        return quickword.floatingPanel;
    }

    public static ZoomController getGestureHandler(Quickword quickword) {
        return quickword.gestureHandler;
    }

    public static DocumentReader getDocContextOf(Quickword quickword) {
        return quickword.docContext;
    }

    /**
     * The activity registers itself as the static instance before onCreate. It installs a
     * MainHandler as the base-class handler and gives the same handler to docContext, so the
     * reader and the activity post to one queue.
     */
    public Quickword() {
        setInstance(this);
        docContext = new DocumentReader();
        super.handler = new MainHandler(this, this);
        docContext.quickword = this;
        docContext.handler = super.handler;
    }

    /**
     * Getter and setter both lock on the class, so a reader never sees a half-finished switch
     * between activities.
     */
    public static synchronized Quickword getInstance() {
        return instance;
    }

    private static synchronized void setInstance(Quickword quickword) {
        instance = quickword;
    }

    /**
     * Copied from the parse context when a binary Word file is loaded (index 1). loadWordDocument
     * puts it into the template used for .doc saves. It stays null for other formats.
     */
    private FontTable fontTable;
    /**
     * 0, 1 and 2 choose the writer and extension in createOutputFile. saveDocument copies
     * docContext.index here before every save, so a file is normally written in the format it was
     * loaded in.
     */
    private int saveFormat = 3;
    private ObjectSlotsPrimary appSettings;
    private boolean menuShowing = false;

    /**
     * Builds an in-memory compound file from two raw resources, stored under the stream names
     * WordDocument and 1Table, and parses it into a ParseContext. SectionWriter uses it as the
     * template for .doc output. Any exception is logged and the method returns null.
     */
    private ParseContext loadWordDocument() {
        ParseContext parseContext = null;
        Context context = Quickword.getInstance();
        try {
            OleFileBuilder fileBuilder = new OleFileBuilder();
            // Each buffer is sized by available() on the resource stream and filled with a single
            // read call.
            InputStream is = context.getResources().openRawResource(ResourceIds.rawId("worddocument"));
            int size = is.available();
            byte[] data = new byte[size];
            is.read(data);
            InputStream tab = context.getResources().openRawResource(ResourceIds.rawId("table_uni"));
            byte[] tabData = new byte[tab.available()];
            tab.read(tabData);

            fileBuilder.addEntry(new ByteArrayInputStream(data),"WordDocument");
            fileBuilder.addEntry(new ByteArrayInputStream(tabData),"1Table");
            parseContext = new ParseContext(fileBuilder, DiskCache.getWritableTempDir());
            parseContext.fontTable = fontTable;
            // For temporary documents, the creation time is stamped as now and the last-saved time
            // is cleared, so the new file does not carry the template's dates.
            if (isTemporary() && parseContext.documentProperties != null) {
                DateAndTime datesAndTimes = new DateAndTime(Calendar.getInstance().getTime());
                // The creation time is taken as the first four bytes of the DateAndTime encoding,
                // read little-endian.
                parseContext.documentProperties.setCreationTime(EscherShapeUtils.readLittleIntAt(datesAndTimes.toByteArray(), 0));
                if (parseContext.getSummaryInformation() != null) {
                    parseContext.getSummaryInformation().setLastSaved((Date)null);
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
            parseContext = null;
        }
        return parseContext;
    }

    /**
     * Chooses a charset by peeking at the stream. The three peeked bytes are read and unread, so
     * the caller's reader still starts at offset 0 unless a byte-order mark is skipped. Streams
     * shorter than 3 bytes, or a failed peek, give the platform default.
     */
    private static Charset detectCharset(PushbackInputStream is, long length) {
        Charset charset = Charset.defaultCharset();
        int skipLen = 0;
        if (length >= 3) {
            byte[] buf = new byte[3];
            try {
                is.read(buf);
                is.unread(buf);
            } catch (IOException e) {
                return charset;
            }

            // FF FE marks UTF-16LE and FE FF marks UTF-16BE, so only the first two bytes are
            // checked. The UTF-8 mark EF BB BF needs all three.
            if (buf[0] == (byte) 0xFF && buf[1] == (byte) 0xFE) {
                skipLen = 2;
                charset = Charset.forName("UTF-16LE");
            } else if (buf[0] == (byte) 0xFE && buf[1] == (byte) 0xFF) {
                skipLen = 2;
                charset = Charset.forName("UTF-16BE");
            } else if (buf[0] == (byte) 0xEF && buf[1] == (byte) 0xBB && buf[2] == (byte) 0xBF) {
                skipLen = 3;
                charset = Charset.forName("UTF-8");
            }
            // The mark is skipped after being pushed back, so the decoder never sees it. For
            // example, a file beginning EF BB BF 41 is decoded from the 41.
            if (skipLen > 0) {
                try {
                    is.skip(skipLen);
                } catch (IOException e) {
                    // pushback buffer should be large enough
                }
            } else {
                //no BOM, detecting from the content
                CharsetDetector detector = new CharsetDetector();
                try {
                    //reading part of stream, could be problems with dualByte code after reading part of stream
                    int available = is.available() > BufferSizes.DEFAULT ? BufferSizes.DEFAULT : is.available();
                    byte[] buffer = new byte[available];
                    is.read(buffer);
                    is.unread(buffer);
                    ByteArrayInputStream ais = new ByteArrayInputStream(buffer);
                    charset = detector.detect(ais);
                    ais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A null result from the detector falls back to the platform default.
                if (charset == null) {
                    charset = Charset.defaultCharset();
                }
            }
        }
        return charset;
    }

    /**
     * @return list of spell-check dictionaries
     */
    public static List getSpellCheckDictionaries(Quickword Quickword) {
        // Builds one map per dictionary label, each with the keys "name" and "legal". The built-in
        // dictionary's label gets an empty legal string. Every other label gets the label, a space
        // and the spell_check_dict_info string.
        List dictionaries = new ArrayList();
        String legalSign = Quickword.getResources().getString(ResourceIds.stringId("spell_check_dict_info"));
        String pdictStr = Quickword.getResources().getString(ResourceIds.stringId("spell_check_dict_builtin"));
        for (String name : Quickword.spellChecker.getDictionaryLabels()) {
            Map params = new HashMap();
            params.put("name", name);

            if (!name.equals(pdictStr)) {
                String description = name + " " + legalSign;
                params.put("legal", description);
            } else
                params.put("legal", "");
            dictionaries.add(params);
        }
        return dictionaries;
    }

    public static QOStaticActionBar getToolbar(Quickword Quickword) {
        return Quickword.actionBar;
    }

    /**
     * Always returns null, so callers have to handle a missing popup toolbar.
     */
    public static PopupToolbar getPopupToolbar() {
        return null;
    }

    @Override
    public final QOStaticActionBar getStaticActionBar() {
        return actionBar;
    }

    public final void notifySaveFailed() {
        // Despite its name, this method toggles spell-check mode. show is the opposite of the
        // current flag. It sets the panel's visibility and the button's pressed state, ends any
        // text selection when entering, and then stores the new flag.
        boolean show = !spellChecker.isEnabled();

        findViewById(ResourceIds.viewId("ged_spellcheck_panel_qw")).setVisibility(show ? View.VISIBLE : View.GONE);

        actionBar.setItemPressed(ResourceIds.viewId("menu_quickword_check_spelling"), show);

        if (show) {
            pageControl.getFormatController().endSelection();
        }

        spellChecker.setEnabled(show);
    }

    /**
     * Re-runs updateMenu on the action bar after a save, and also from several places in the
     * back-key handler.
     */
    @Override
    public final void onSaveFinished() {
        if (actionBar != null) {
            updateMenu(actionBar);
        }
    }

    /**
     * Recomputes every menu item's visibility (onSizeChanged with View constants) and enabled
     * state (onFlagChanged) from documentReady, the search controller's highlight flag, the format
     * index, the layout mode and the undo stack. Later calls for the same id override earlier
     * ones. For example, insert-table is first shown at the top, then hidden again for text
     * documents.
     */
    private void updateMenu(ListUpdateListener dialog) {
        if (dialog instanceof QOStaticActionBar) {
            dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_format"),
                    (RunUtils.isSupported()) ? View.VISIBLE : View.GONE);

            dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_insert_table"),
                    (RunUtils.isSupported()) ? View.VISIBLE : View.GONE);
        }

        dialog.onSizeChanged(ResourceIds.viewId("menu_undo"),
                (RunUtils.isSupported())
                ? View.VISIBLE
                : View.GONE);

        dialog.onSizeChanged(ResourceIds.viewId("menu_redo"),
                (RunUtils.isSupported())
                ? View.VISIBLE
                : View.GONE);


        // This check tolerates a null search controller, but the later checks read viewState2
        // directly.
        boolean isReadonly = (viewState2 == null) ? false : (viewState2.highlightEnabled);
        dialog.onFlagChanged(ResourceIds.viewId("menu_undo"),
                (RunUtils.isSupported())
                && !isReadonly
                && getInstance().undoStack.canUndo());

        dialog.onFlagChanged(ResourceIds.viewId("menu_redo"),
                (RunUtils.isSupported())
                && !isReadonly
                && getInstance().undoStack.canRedo());

        dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_file"),
                View.VISIBLE);

        dialog.onSizeChanged(ResourceIds.viewId("menu_new"), (RunUtils.isSupported()) ? View.VISIBLE : View.GONE);

        // Save is hidden for content URIs. Save-as is hidden only when RunUtils reports no support
        // and the document is not a content URI. For example, a content URI on an unsupported
        // setup shows save-as but hides save.
        dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_save"),
                (RunUtils.isSupported() && !MediaFileUtils.isContentUri(documentUri)) ? View.VISIBLE : View.GONE);
        dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_save_as"),
                (!RunUtils.isSupported() && !MediaFileUtils.isContentUri(documentUri)) ? View.GONE : View.VISIBLE);
        dialog.onFlagChanged(ResourceIds.viewId("menu_quickword_file"), documentReady && !viewState2.highlightEnabled);
        // canClose() is true only when there are unsaved changes, so save stays disabled for an
        // unmodified document.
        dialog.onFlagChanged(ResourceIds.viewId("menu_quickword_save"), RunUtils.isSupported() && documentReady && !viewState2.highlightEnabled && canClose());
        dialog.onFlagChanged(ResourceIds.viewId("menu_quickword_save_as"), (RunUtils.isSupported() || MediaFileUtils.isContentUri(documentUri)) && documentReady && !viewState2.highlightEnabled);
        updateFavoritesItem(dialog);

        dialog.onFlagChanged(ResourceIds.viewId("menu_quickword_keyboard"), documentReady && !viewState2.highlightEnabled);
        if ((!pageControl.isHardKeyboardHidden())
                && RunUtils.isSupported()) {
            dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_keyboard"), View.VISIBLE);
        } else {
            dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_keyboard"), View.GONE);
        }
        dialog.onFlagChanged(ResourceIds.viewId("menu_quickword_spellcheck"), documentReady && !viewState2.highlightEnabled);

        // While the document is still loading, the editing items follow docContext.contentReady
        // instead of documentReady. They can therefore enable as soon as parsing has started.
        boolean newFormatSupport = RunUtils.isSupported();
        if (newFormatSupport) {
            if (!documentReady) {
                RunUtils.isSupported();
                newFormatSupport = docContext.contentReady;
            }
        }

        Quickword current = getInstance();
        // When docContext is null, the value 3 is used, which never counts as a text document. The
        // instance read here is the registered one, not necessarily this.
        boolean isTxt = (current.docContext != null ? current.docContext.index : 3) == 2;
        dialog.onFlagChanged(ResourceIds.viewId("menu_quickword_format"), newFormatSupport && !viewState2.highlightEnabled && !isTxt);
        dialog.onFlagChanged(ResourceIds.viewId("menu_quickword_insert_table"), newFormatSupport && !viewState2.highlightEnabled && !isTxt);
        dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_tts_start"), View.VISIBLE);
        dialog.onFlagChanged(ResourceIds.viewId("menu_quickword_tts_start"), documentReady && !isReadonly);

        // Text documents (index 2) have no view switching. Otherwise only one of reflow and page
        // view is shown: reflow in page mode, page view in reflow mode.
        if (docContext.index == 2) {
            dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_change_view"), View.GONE);
            dialog.onSizeChanged(ResourceIds.viewId("menu_qw_reflow"), View.GONE);
            dialog.onSizeChanged(ResourceIds.viewId("menu_qw_page_view"), View.GONE);
        } else {
            if (pageControl.isPageMode()) {
                dialog.onSizeChanged(ResourceIds.viewId("menu_qw_reflow"), View.VISIBLE);
                dialog.onSizeChanged(ResourceIds.viewId("menu_qw_page_view"), View.GONE);
            } else {
                dialog.onSizeChanged(ResourceIds.viewId("menu_qw_reflow"), View.GONE);
                dialog.onSizeChanged(ResourceIds.viewId("menu_qw_page_view"), View.VISIBLE);
            }

            // each check asks RunUtils again while the document is still loading
            boolean reflowEnabled = false;
            // Switching is disabled while a layout change is still running, so a second toggle
            // cannot start during the first.
            if (!pageControl.isLayoutChanging()) {
                boolean loaded = documentReady;
                if (!loaded) {
                    RunUtils.isSupported();
                    loaded = docContext.contentReady;
                }
                reflowEnabled = loaded && !viewState2.highlightEnabled;
            }
            dialog.onFlagChanged(ResourceIds.viewId("menu_qw_reflow"), reflowEnabled);

            boolean pageViewEnabled = false;
            if (!pageControl.isLayoutChanging()) {
                boolean loaded = documentReady;
                if (!loaded) {
                    RunUtils.isSupported();
                    loaded = docContext.contentReady;
                }
                pageViewEnabled = loaded && !viewState2.highlightEnabled;
            }
            dialog.onFlagChanged(ResourceIds.viewId("menu_qw_page_view"), pageViewEnabled);

            boolean changeViewEnabled = documentReady;
            if (!changeViewEnabled) {
                RunUtils.isSupported();
                changeViewEnabled = docContext.contentReady;
            }
            dialog.onFlagChanged(ResourceIds.viewId("menu_quickword_change_view"), changeViewEnabled && !viewState2.highlightEnabled);
            dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_change_view"), View.VISIBLE);
        }
        if (docContext.index == 2) {
            dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_insert"), View.GONE);
            dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_insert_shape"), View.GONE);
            dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_insert_chart"), View.GONE);
            dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_insert_table"), View.GONE);
            dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_track_changes"), View.GONE);
            dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_header_footer"), View.GONE);
        } else if (RunUtils.isSupported()) {
            dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_insert"), View.VISIBLE);
            boolean isReady = newFormatSupport && !viewState2.highlightEnabled;
            dialog.onFlagChanged(ResourceIds.viewId("menu_quickword_insert"), isReady);
            dialog.onFlagChanged(ResourceIds.viewId("menu_quickword_insert_shape"), isReady);
            dialog.onFlagChanged(ResourceIds.viewId("menu_quickword_insert_chart"), isReady);
            dialog.onFlagChanged(ResourceIds.viewId("menu_quickword_insert_table"), isReady);
            dialog.onFlagChanged(ResourceIds.viewId("menu_quickword_track_changes"), isReady);
            dialog.onFlagChanged(ResourceIds.viewId("menu_quickword_header_footer"), isReady);
            // The camera item needs a back or front camera feature and an editable, loaded
            // document.
            dialog.onFlagChanged(ResourceIds.viewId("menu_insert_from_camera"),
                    ((ImageUtils.hasSystemFeature(getInstance(), "android.hardware.camera")) ||
                            (ImageUtils.hasSystemFeature(getInstance(), "android.hardware.camera.front"))
                    ) && isReady);

            // gallery is offered only if some picker exists and none runs as a single task
            boolean getAcitvState = false;
            if (isReady) {
                // Asks the package manager which activities handle a pick from the image store,
                // matching only default-category activities.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (list.size() != 0) {
                    getAcitvState = true;
                    for (ResolveInfo info : list) {
                        if (info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                            getAcitvState = false;
                            break;
                        }
                    }
                }
            }
            dialog.onFlagChanged(ResourceIds.viewId("menu_insert_from_gallery"), getAcitvState);

        } else {
            dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_insert"), View.GONE);
            dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_insert_shape"), View.GONE);
            dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_insert_chart"), View.GONE);
            dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_insert_table"), View.GONE);
            dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_track_changes"), View.GONE);
            dialog.onSizeChanged(ResourceIds.viewId("menu_quickword_header_footer"), View.GONE);
        }
        // Go-to-page is offered only in page mode.
        if (!pageControl.isPageMode()) {
            dialog.onSizeChanged(ResourceIds.viewId("menu_goto"), View.GONE);
        } else {
            dialog.onSizeChanged(ResourceIds.viewId("menu_goto"), View.VISIBLE);
            dialog.onFlagChanged(ResourceIds.viewId("menu_goto"), documentReady && !viewState2.highlightEnabled);
        }
        // Once loaded and not highlighting, fit-to-width is enabled only in page mode with no
        // layout change running. Before loading finishes, or while highlighting, it stays enabled.
        // Check-spelling is enabled on the action bar itself here, not on the passed listener.
        if (documentReady && !viewState2.highlightEnabled) {
            actionBar.onFlagChanged(ResourceIds.viewId("menu_quickword_check_spelling"), true);

            boolean mShow = false;
            if (pageControl.isPageMode() && (!pageControl.isLayoutChanging())) {
                mShow = true;
            }
            if (mShow) {
                dialog.onSizeChanged(ResourceIds.viewId("menu_fit_to_width"), View.VISIBLE);
                dialog.onFlagChanged(ResourceIds.viewId("menu_fit_to_width"), true);
            } else {
                dialog.onSizeChanged(ResourceIds.viewId("menu_fit_to_width"), View.VISIBLE);
                dialog.onFlagChanged(ResourceIds.viewId("menu_fit_to_width"), false);
            }
        } else {
            dialog.onSizeChanged(ResourceIds.viewId("menu_fit_to_width"), View.VISIBLE);
            dialog.onFlagChanged(ResourceIds.viewId("menu_fit_to_width"), true);
        }

        dialog.onSizeChanged(ResourceIds.viewId("menu_fit_to_width"), View.VISIBLE);
        dialog.onFlagChanged(ResourceIds.viewId("menu_quickword_display_mode"), false);
        // Find is also disabled while a text selection is active.
        dialog.onFlagChanged(ResourceIds.viewId("menu_quickword_find"),
                documentReady &&
                !viewState2.highlightEnabled &&
                !pageControl.getFormatController().isSelectionActive());
        dialog.onFlagChanged(ResourceIds.viewId("menu_quickword_more"), true);
        dialog.onSizeChanged(ResourceIds.viewId("check_for_updates"), View.GONE);
    }
    
    /**
     * Pinning is hidden for content URIs and enabled only once the document is loaded and not
     * already in the recent-files list.
     */
    private void updateFavoritesItem(ListUpdateListener dialog) {
        dialog.onSizeChanged(ResourceIds.viewId("menu_pin_favorites"), MediaFileUtils.isContentUri(documentUri)? View.GONE: View.VISIBLE);
        dialog.onFlagChanged(ResourceIds.viewId("menu_pin_favorites"), documentReady && !isPinned());
    }

    /** The document is among those pinned to the home-screen widget. */
    private boolean isPinned() {
        // A linear scan of the recent-files list comparing each URI with equals. Entries with a
        // null URI are skipped.
        for (FileItem item : DialogFactory.loadRecentFiles(this)) {
            if (item.uri != null && item.uri.equals(documentUri)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Updates the "pin to favourites" item once the action bar has refreshed: it follows the
     * document's load state and whether it is pinned already.
     */
    public static void pinToFavorites() {
        // Does nothing when no activity is registered or the bar is not built. post queues the
        // update on the bar's UI-thread queue behind work already queued there.
        final Quickword quickword = getInstance();
        if (quickword != null && quickword.actionBar != null) {
            quickword.actionBar.post(() -> quickword.updateFavoritesItem(quickword.actionBar));
        }
    }

    public static void showNotFoundToast(Quickword instance) {
        // The toast is stored so finish can cancel it if the activity closes while it is showing.
        instance.toast = ToastUtils.makeToast(instance, instance.getString(ResourceIds.stringId("dlg_no_occurrence_found")), Toast.LENGTH_LONG);
        instance.toast.show();
        AppLog.verbose("TESTPOINT: text not found");

    }

    public final void hideWhirligig() {
        whirligig.setVisibility(View.INVISIBLE);
        whirligig.finishScroll();
    }

    public final void showWhirligig(float scale, boolean refresh) {
        whirligig.setVisibility(View.VISIBLE);
        whirligig.startScroll(scale, refresh);
    }

    public final void setActivePanel(ModeController panel) {
        floatingPanel = panel;
    }


    /**
     * Close view state
     */
    /** The floating panel (the find bar) is on screen. */
    public final boolean isPanelShowing() {
        // Null-safe. dispatchTouchEvent uses it to stop zoom gestures while the find bar is up.
        return floatingPanel != null && floatingPanel.isActive();
    }

    public final void closeViewState() {
        // Assumes a panel is set. The back key calls this in highlight mode and then clears the
        // panel.
        floatingPanel.hide();
        pageControl.refresh();
    }

    /**
     * Open toolbox
     */
    public final void openFloatingPanel() {
        floatingPanel.show();
        pageControl.refresh();
    }

    public final void startTextToSpeech() {
        // The host is set before speaking so text-to-speech callbacks reach this activity.
        TextToSpeechManager.setHost(this);
        TextToSpeechManager.speak(pageControl);
    }

    /**
     * Handles the handler's delayed messages and returns how many milliseconds the handling took.
     * Any throwable is logged instead of escaping into the handler loop.
     */
    public final long handleDelayedMessage(Message msg) {
        long timeProfilerStart = System.currentTimeMillis();
        try {
            switch (msg.what) {
                case 2:
                    PageControl.isTextSelectionEnabled();
                    break;
                case 3:
                    // Completing the load: the progress bar is filled and hidden, and the ready
                    // flag and menu refresh are applied only when the view exists. The exit stage
                    // then moves to 1.
                    setProgressValue(100);
                    hideProgress();
                    if (pageControl != null) {
                        documentReady = true;
                        RunUtils.isSupported();
                        onSaveFinished();
                    }

                    resetProgress();
                    exitStage = 1;
                    String message = "TESTPOINT Document fully loaded.";
                    if (loadStartTime != -1)
                        message += "Time from start:" + (System.currentTimeMillis() - loadStartTime) + " ms. ";
                    if (loadEndTime != -1)
                        message += "Time from end of POI:" + (System.currentTimeMillis() - loadEndTime) + " ms.";
                    AppLog.verbose(message);
                    break;
            }
        } catch (Throwable ex) {
            AppLog.logException(ex);
        }

        return System.currentTimeMillis() - timeProfilerStart;
    }

    /**
     * Scrolls the document to the given page.
     */
    @Override
    public final void onSelectionChanged(int page) {
        // The scroll is posted to the view's queue, so it runs after any layout already pending
        // there.
        pageControl.post(new ScrollToPageTask(this, page));
    }

    @Override
    protected final Bitmap renderPage(Rect pagedimension) {
        Bitmap bitmap = null;
        if (pageControl == null || pageControl.getLayout() == null || !(pageControl.getLayout() instanceof DocumentView)) {
            return bitmap;
        }

        DocumentView documentView = (DocumentView) pageControl.getLayout();


        //get the not scaled with and height based on current zoom level.
        int originalWidth = documentView.getPageWidth(0);
        int originalHeight = documentView.getPageHeightValue(0);


        int maxWidth = pagedimension.right;
        int maxHeight = Math.round(originalHeight * maxWidth / originalWidth) + 3;
        if (pagedimension.bottom > maxHeight)
            maxHeight = pagedimension.bottom;

        // At RGB_565's 2 bytes per pixel, a 300x400 bitmap needs 240000 bytes. Free heap here is
        // maxMemory minus the sum of totalMemory and the externally allocated bytes.
        int memUsed = maxWidth * pagedimension.bottom * 2;
        long realFree = Runtime.getRuntime().maxMemory() - (Runtime.getRuntime().totalMemory() + VMRuntimeHelper.getExternalAllocatedBytes());
        if (realFree > memUsed) {
            bitmap = Bitmap.createBitmap(maxWidth, pagedimension.bottom, Bitmap.Config.RGB_565);
            if (bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                new QuickwordPageProvider().drawPage(canvas, maxHeight, 0);
            }
        }

        return bitmap;
    }

    @Override
    public final Handler getHandler() {
        return super.handler;
    }

    @Override
    protected final void initActionHandler() {
        menuActions = new ReadingLayoutHelper(this);
    }

    @Override
    public final View createContentView() {
        return pageControl;
    }

    @Override
    public final PageControl getPageControl() {
        return pageControl;
    }

    @Override
    public final TwoFingerGestureDetector createViewHelper(Context ctx, TwoFingerGestureListener i) {
        return new TwoFingerGestureDetector(ctx, i);
    }

    public final Context asContext() {
        return this;
    }

    public final ModeController getCurrentPanel() {
        return floatingPanel;
    }

    public final ZoomController getGestureHandler() {
        return gestureHandler;
    }

    public final BlockingProgressDialog runWithProgress(Thread actionToDo, String message) {
        // The dialog is kept for sendProgressMessage and handed to the handler as a what-83
        // message, so the handler thread deals with it.
        progressDialog = new BlockingProgressDialog(this, message, actionToDo);
        Message msg = new Message();
        msg.what = 83;
        msg.obj = progressDialog;
        handler.sendMessage(msg);
        return progressDialog;
    }

    public final SearchController getSpellCheckerView() {
        return viewState2;
    }

    public final SpellCheckController getSpellChecker() {
        return spellChecker;
    }

    public final DocumentContext getDocumentReader() {
        return docContext.document;
    }

    @Override
    public final DocumentReader getProgressReporter() {
        return docContext;
    }

    /**
     * Copies until read returns 0 or less, then closes both streams. The streams are closed only
     * when no IOException occurs. An IOException is rethrown as StorageException.
     */
    private static void copyStream(FileOutputStream copyTo, DataStream copyFrom) {
        try {
            byte[] buff = new byte[BufferSizes.DEFAULT];
            int size = 0;
            while ((size = copyFrom.read(buff)) > 0) {
                copyTo.write(buff, 0, size);
            }
            copyFrom.close();
            copyTo.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new StorageException("Can't save stream, sdcard might be full", e);
        }
    }

    /**
     * Exactly one of in and file is non-null: loadStream passes the stream and readFile passes the
     * file. The method clears the view and the ready flag, creates a fresh clipboard handler, then
     * builds a DocumentContext whose source depends on docContext.index. Finally it starts the
     * document and sets contentReady.
     */
    private void loadDocument(InputStream in, File file) throws IOException {
        ResourceHolder holder = new ResourceHolder();
        holder.pictureEncoder = new PictureEncoder();
        holder.fonts = new FontPreferences();


        documentReady = false;
        pageControl.resetLayout();
        pageControl.clearPages();

        loadStartTime = System.currentTimeMillis();
        DocumentContext doc;
        AppLog.verbose("TESTPOINT: start loading document");
        loadingInProgress = false;


        String workDir = DiskCache.getWritableTempDir();

        documentState = new ClipboardTextHandler();

        // A redraw task is queued on the handler before parsing starts.
        handler.post(new DeferredRedrawTask(this));

        switch (docContext.index) {
            // Index 0: a paged document parsed straight from the stream by DocumentContext, with
            // StyleDefaultsProcessor as the source. The document language becomes the locale used
            // by text-to-speech.
            case 0:
                pageControl.setPaged(true);
                PercentageCounter counter = new PercentageCounter(docContext, workDir);
                doc = in != null ? new DocumentContext(in, counter, holder) :
                        new DocumentContext(new FileInputStream(file), counter, holder);
                docContext.document = doc;
                doc.addListener(docContext);
                doc.setSource(new StyleDefaultsProcessor());
                documentLocale = PageControl.getDocumentLocale(doc);
                break;
            // Index 2: plain text shown unpaged. The pushback buffer of BufferSizes.DEFAULT bytes
            // is what lets detectCharset peek and unread its sample.
            case 2:
                pageControl.setPaged(false);
                int bufferSize = BufferSizes.DEFAULT;

                PushbackInputStream pushbackInputStream = (in != null) ?
                        new PushbackInputStream(in, bufferSize) :
                        new PushbackInputStream(new FileInputStream(file), bufferSize);
                Charset charset;
                // An "encoding" intent extra takes priority over detection. Charset.forName throws
                // for an unknown or malformed name.
                String charsetName = getIntent().getStringExtra("encoding");
                if (charsetName != null && charsetName.length() > 0) {
                    charset = Charset.forName(charsetName);
                } else {
                    charset = detectCharset(pushbackInputStream, fileSize);
                }
                docContext.charset = charset;

                InputStreamReader reader = new InputStreamReader(pushbackInputStream, charset);
                PercentageCounter ctr = new PercentageCounter(docContext, workDir);
                DocumentContext dfc = new DocumentContext(ctr, holder);
                docContext.document = dfc;
                dfc.addListener(docContext);
                dfc.setSource(new TextReader(reader, ctr, fileSize));
                break;
            // Index 1: binary Word. The parse context is built from a heap buffer holding the
            // whole stream, or from the file directly.
            case 1:
                pageControl.setPaged(true);
                ParseContext parseContext;
                if (in != null) {
                    // This path needs in to be a FileInputStream. The whole channel is read into
                    // one buffer sized by casting the channel size to int.
                    FileChannel wChannel = ((FileInputStream) in).getChannel();
                    ByteBuffer bBuf = ByteBuffer.allocate((int) wChannel.size());
                    wChannel.read(bBuf);
                    bBuf.rewind();
                    parseContext = new ParseContext(bBuf, workDir);
                } else {
                    parseContext = new ParseContext(new FileInputStream(file), workDir);
                    // Only the file path sets the default style's font to the table index of
                    // Arial.
                    parseContext.getStyleSheet().getStyle(0).getCharacterProperties().setFontIndex((short) parseContext.getFontIndex("Arial"));
                }

                documentLocale = LocaleCodes.localeOf(parseContext.fileInfoBlock.getLanguageId());
                try {
                    // The document's Data stream is copied to the temp directory, and finish
                    // deletes that copy. A FileNotFoundException from this block is ignored and
                    // loading continues.
                    DataStream temp = parseContext.getFileSystem().openStream("Data");
                    FileOutputStream sourceFile = new FileOutputStream(DiskCache.getWritableTempDir() + "/Data");
                    Quickword.copyStream(sourceFile, temp);
                } catch (FileNotFoundException e) {
                }
                try {
                    if (parseContext.pictures.entries.size() != 0) {
                        FileOutputStream stream = new FileOutputStream(parseContext.picturesPath);
                        // The picture write position is reset to offset 0 and no last index before
                        // every entry is written to picturesPath.
                        parseContext.offset = 0;
                        parseContext.lastIndex = -1;
                        parseContext.writePictures(parseContext.pictures.getEntries(), null, stream);
                        stream.close();
                    }
                } catch (IOException e) {
                    AppLog.logException(e);
                    // I/O error - read-only sdcard or without sdcard
                    throw new StorageException("Can't save stream, sdcard might be full", e);
                }
                // finishLoading is called only after the pictures are on disk. The font table is
                // then kept for a later .doc save.
                parseContext.finishLoading();
                PercentageCounter percentageCounter = new PercentageCounter(docContext, workDir);
                DocumentContext documentContext = new DocumentContext(percentageCounter, holder);
                documentContext.setPictures(parseContext.pictures);
                docContext.document = documentContext;
                documentContext.addListener(docContext);
                fontTable = parseContext.fontTable;
                documentContext.setSource(new OleDocumentReader(documentContext, parseContext, percentageCounter));
                break;
            default:
                break;
        }
        // The document is started with docContext as its progress reporter. contentReady is set
        // immediately after start returns.
        docContext.document.start(docContext);
        docContext.contentReady = true;

        if (pageControl.isPageMode()) {
            // The dirty flag is cleared while holding the document's monitor, so this cannot
            // interleave with other code that locks the same document.
            synchronized(docContext.document) {
                ((DocumentView) pageControl.getLayout()).setDirty(false);
            }
            pageControl.postInvalidate();
        }
    }

    /**
     * Reads the word list of the registered instance's document, drops repeats with a contains
     * check (quadratic in the list size), and sorts in natural String order. For example,
     * ["b","a","b"] gives ["a","b"].
     */
    public static ArrayList getSortedUniqueWords() {
        Quickword instance = Quickword.getInstance();
        ArrayList words = instance.docContext.document.getDictionary().getWords();

        ArrayList sortedWords = new ArrayList();
        int size = words.size();
        String word;
        for (int i = 0; i < size; i++) {
            word = (String) words.get(i);
            if (!sortedWords.contains(word))
                sortedWords.add(word);
        }

        Collections.sort(sortedWords);
        return sortedWords;
    }

    public static BaseLogger getLogger() {
        return logger;
    }

    public static void noOpK() {
    }

    public final synchronized void noOpE() {
    }

    /**
     * Acts only at exit stage 0. closeDocument moves the stage to 2, so repeated calls do nothing.
     */
    public static void finishIfIdle(Quickword Quickword) {
        if (Quickword.exitStage == 0) {
            Quickword.noOpE();
            Quickword.closeDocument();
        }
    }

    final void closeDocument() {
        // Stage 2 keeps finishIfIdle from running the close a second time.
        exitStage = 2;

        pageControl.cancelScroll();

        // Unsaved changes open the exit dialog. Otherwise running is set first, which makes
        // canClose false, so finish() below takes the real finishing branch instead of reopening
        // the dialog.
        if (canClose() && RunUtils.isSupported()) {
            showExitDialog(0);
        } else {
            docContext.running = true;
            finish();
        }
    }

    private boolean hasSelection() {
        // True when the cursor sits on an image. Copy, cut, delete and paste then select the
        // single position at the cursor, for example 10 to 11, and act on the image.
        if (pageControl != null && pageControl.getLayout() != null && pageControl.hasImage(pageControl.getLayout().getCursorPosition()))
            return true;
        return false;
    }

    public static void noOpD() {
    }

    /**
     * All four accessors return the same single action bar.
     */
    public static QOStaticActionBar getBottomBar(Quickword quickword) {
        return quickword.actionBar;
    }

    public static QOStaticActionBar getTopBar(Quickword quickword) {
        return quickword.actionBar;
    }

    public static QOStaticActionBar getMenuBar(Quickword quickword) {
        return quickword.actionBar;
    }

    public static QOStaticActionBar getActionBarOf(Quickword quickword) {
        return quickword.actionBar;
    }

    public static UndoManager2 getUndoStack() {
        return getInstance().undoStack;
    }

    public static ClipboardTextHandler getDocumentState() {
        return getInstance().documentState;
    }

    public static void refreshMenu(Quickword Quickword, ListUpdateListener m) {
        Quickword.updateMenu(m);
    }

    @Override
    public final void prepareSave() {
        pageControl.commitEdit();
    }

    @Override
    public final void readFile(File file) throws IOException {
        loadDocument(null, file);
    }

    @Override
    public final void loadStream(InputStream in) throws IOException {
        loadDocument(in, null);
    }

    /**
     * Maps the MIME type to the format index: text/plain to 2, the two Word MIME types to 1,
     * anything else to 0. Each also sets a default document name. A null type throws inside the
     * try, is logged, and leaves the index unchanged.
     */
    @Override
    public final void loadContent(String mimeType) {

        try {
            if (mimeType.equals("text/plain")) {
                documentName = getString(ResourceIds.stringId("defaultTxtName"));
                docContext.index = 2;
            } else if (mimeType.equals("application/msword") || mimeType.equals("application/vnd.ms-word")) {
                documentName = getString(ResourceIds.stringId("defaultDocName"));
                docContext.index = 1;
            } else {
                documentName = getString(ResourceIds.stringId("defaultDocxName"));
                docContext.index = 0;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    @Override
    public final int getSelection() {
        return ((DocumentView) pageControl.getLayout()).getBlockCount();
    }

    @Override
    public final String getApplicationName() {
        return getString(ResourceIds.stringId("label_quickword"));
    }

    @Override
    public final String getTitleText() {
        return documentName;
    }

    @Override
    public final void beforeSave() {
        pageControl.getSelectionManager().markSaved(false);
    }

    public final void saveDocument(boolean showDialog) {
        // Copying the load index makes the save use the format the document was opened in.
        saveFormat = docContext.index;
        hideProgress();
        startSave(showDialog);
    }

    @Override
    public final int getCurrentPage() {
        return getPageCount();
    }

    @Override
    public final void prepareDocument() {
    }

    @Override
    public final void handleOptionsItem(int id) {
        //hide popups for any action
        if (pageControl != null && pageControl.getSelectionManager() != null) {
            pageControl.hidePasteToolbar();
            pageControl.hideFloatingToolbar();
        }
        super.handleOptionsItem(id);
    }

    @Override
    protected final void onMenuAction(int cmd) {
        if (cmd == ResourceIds.viewId("menu_quickword_save")) {
            saveDocument(false);
        } else if (cmd == ResourceIds.viewId("menu_quickword_save_as")) {
            saveFormat = docContext.index;
            saveDocument(true);
        } else if (cmd == ResourceIds.viewId("menu_quickword_format")) {

            pageControl.commitEdit();

            // Format toggles the tablet toolbox: if hidden, it is reset and shown under the
            // pressed button; if visible, it is hidden.
            if (pageControl.getBaseTabletToolbox() != null && pageControl.getBaseTabletToolbox().getVisibility() != View.VISIBLE) {
                pageControl.resetInputMethod();
                pageControl.getToolboxController().onReset();
                pageControl.getBaseTabletToolbox().showAt(actionBar.findViewById(cmd));
            } else if (pageControl.getBaseTabletToolbox() != null) {
                pageControl.getBaseTabletToolbox().setVisibility(View.GONE);
            }
        } else if (cmd == ResourceIds.viewId("menu_quickword_insert_table")) {
            // Insert-table toggles table mode, hiding the format toolbox before entering.
            if (!pageControl.getToolboxController().isTableActive()) {
                pageControl.resetInputMethod();
                if (pageControl.getBaseTabletToolbox() != null)
                    pageControl.getBaseTabletToolbox().setVisibility(View.GONE);
                pageControl.getToolboxController().onEnter();
            } else
                pageControl.getToolboxController().onExit();
        } else if (cmd == ResourceIds.viewId("menu_web_lookup")) {
            pageControl.getFormatController().searchSelectedText();
        } else if (cmd == ResourceIds.viewId("menu_quickword_paste")) {
            // Paste has three cases: it replaces the image under the cursor, or replaces the
            // active selection, or inserts at the cursor. In the last case the cursor is recorded
            // on the undo stack first.
            if (hasSelection()) {
                TextPosition pos = pageControl.getLayout().getCursorPosition();
                pageControl.getFormatController().setSelection(pos, new TextPosition(pos, pos.getCursorPos() + 1));
                pageControl.getFormatController().paste();
            } else {
                if (pageControl.getFormatController().isSelectionActive()) {
                    pageControl.getFormatController().paste();
                } else {
                    //no selection: paste at the editor position
                    getInstance().undoStack.setSelection(pageControl.getSelectionManager().getCursor());
                    pageControl.getSelectionManager().pasteFromClipboard();
                }
            }
        } else if (cmd == ResourceIds.viewId("menu_quickword_copy")) {
            if (hasSelection()) {
                TextPosition pos = pageControl.getLayout().getCursorPosition();
                pageControl.getFormatController().setSelection(pos, new TextPosition(pos, pos.getCursorPos() + 1));
                pageControl.getFormatController().copySelection();
                pageControl.getFormatController().endSelection();
            } else if (pageControl.getFormatController().isSelectionActive()) {
                pageControl.getFormatController().copySelection();
            }
        } else if (cmd == ResourceIds.viewId("menu_quickword_cut")) {
            if (hasSelection()) {
                TextPosition pos = pageControl.getLayout().getCursorPosition();
                pageControl.getFormatController().setSelection(pos, new TextPosition(pos, pos.getCursorPos() + 1));
                pageControl.getFormatController().cutSelection();
                pageControl.getFormatController().endSelection();
            } else if (pageControl.getFormatController().isSelectionActive()) {
                pageControl.getFormatController().cutSelection();
            }
        } else if (cmd == ResourceIds.viewId("menu_quickword_delete")) {
            if (hasSelection()) {
                TextPosition pos = pageControl.getLayout().getCursorPosition();
                pageControl.getFormatController().setSelection(pos, new TextPosition(pos, pos.getCursorPos() + 1));
                pageControl.getFormatController().deleteSelectedText();
                pageControl.getFormatController().endSelection();
            }
        } else if (cmd == ResourceIds.viewId("menu_quickword_keyboard") || cmd == ResourceIds.viewId("menu_quickword_keyboard_from_more")) {
            // The toolbox, the action-bar popup and table mode are all closed before the input
            // method is shown, so none of them covers the keyboard.
            if (pageControl.getBaseTabletToolbox() != null) {
                pageControl.getBaseTabletToolbox().setVisibility(View.GONE);
            }
            if (actionBar != null) {
                actionBar.closePopup();
            }
            if (pageControl.getToolboxController() != null && pageControl.getToolboxController().isTableActive()) {
                pageControl.getToolboxController().onExit();
            }
            pageControl.showInputMethod();
        } else if (cmd == ResourceIds.viewId("menu_quickword_zoom")) {
            ReadingLayoutHelper.centerPage(pageControl);
        } else if (cmd == ResourceIds.viewId("menu_fit_to_width")) {
            ReadingLayoutHelper.centerPage(pageControl);
        } else if (cmd == ResourceIds.viewId("menu_quickword_find")) {
            
            // Find clears every other mode first: toolbox, table mode, popup and selection. It
            // then drops the old panel and lets attachDismissListener set up the search.
            // pendingSave is cleared when that setup reports false.
            if (pageControl.getBaseTabletToolbox() != null) {
                pageControl.getBaseTabletToolbox().setVisibility(View.GONE);
            }
            if (pageControl.getToolboxController() != null && pageControl.getToolboxController().isTableActive()) {
                pageControl.getToolboxController().onExit();
            }
            if (actionBar != null) {
                actionBar.closePopup();
            }
            if (pageControl.getFormatController().isSelectionActive()) {
                pageControl.getFormatController().endSelection();
            }
            if (pageControl.getToolboxController() != null) {
                pageControl.getToolboxController().onReset();
            }
            if (pageControl.getBaseTabletToolbox() != null) {
                pageControl.getBaseTabletToolbox().setVisibility(View.GONE);
            }

            floatingPanel = null;
            if (!ReadingLayoutHelper.attachDismissListener(pageControl, this, dismissListener)){
                pendingSave = false;
            }
            
        } else if (cmd == ResourceIds.viewId("menu_quickword_change_view") || cmd == ResourceIds.viewId("menu_qw_reflow") || cmd == ResourceIds.viewId("menu_qw_page_view")) {
            // All three view commands toggle between page and reflow layout. The readiness check
            // has no effect on the toggle.
            if (!getInstance().isReady()) {
                RunUtils.isSupported();
            }
            pageControl.toggleLayoutMode();
        } else if (cmd == ResourceIds.viewId("menu_picker")) {
            DocumentHelper.showOpenFileDialog(this);
        } else if (cmd == ResourceIds.viewId("menu_properties")) {
            DocumentHelper format = menuActions;
            File file = getDocumentFile();
            // Summary information exists only for some documents. Without it, the properties
            // dialog gets null attributes.
            FileInfo2 attrs = docContext.document.getSummaryInfo() != null ? new PropertySetFileInfo(docContext.document) : null;
            String name = documentName;
            format.showPropertiesDialog(file, attrs, getFileLength(file), name);
        } else if (cmd == ResourceIds.viewId("menu_settings")) {
            TtsSettingsDialog dialog = new TtsSettingsDialog(this);
            dialog.dialog.show();

        } else if (cmd == ResourceIds.viewId("menu_quickword_tts_start")) {
            startTextToSpeech();
        } else if (cmd == ResourceIds.viewId("menu_nightmode")) {
            PathOps.showActionMenu(this, new QuickwordClosure19(this));

        } else if (cmd == ResourceIds.viewId("menu_display_original")) {
            // Each display command passes its own mode number, 0, 1 or 2, both to
            // restoreBackgroundStyle and to the result bundle.
            pageControl.restoreBackgroundStyle(0, PathOps.createResultBundle(this, 0));
        } else if (cmd == ResourceIds.viewId("menu_display_negative")) {
            pageControl.restoreBackgroundStyle(1, PathOps.createResultBundle(this, 1));
        } else if (cmd == ResourceIds.viewId("menu_display_positive")) {
            pageControl.restoreBackgroundStyle(2, PathOps.createResultBundle(this, 2));
        } else if (cmd == ResourceIds.viewId("menu_insert_from_gallery")) {
            GalleryDocument gallery = new GalleryDocument(getString(ResourceIds.stringId("insert_from_gallery")));

            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The picked image comes back through onActivityResultQuickword, which routes it to
            // the GalleryResultHandler registered here.
            getInstance().activityResults.startActivityWithCallback(intent, new GalleryResultHandler(gallery));

        } else if (cmd == ResourceIds.viewId("menu_insert_from_camera")) {
            CameraDocument camera = new CameraDocument((getString(ResourceIds.stringId("insert_from_camera"))));
            // Any exception while creating the camera file or intent shows a toast instead of
            // launching the camera.
            try {
                File file = PathOps.createCameraFile();
                Intent takePictureIntent = PathOps.createCameraIntent(file);
                getInstance().activityResults.startActivityWithCallback(takePictureIntent, new CameraResultHandler(camera, file));
            } catch (Exception e) {
                ToastUtils.makeToast(getInstance(), getInstance().getString(ResourceIds.stringId("camera_not_available")), Toast.LENGTH_SHORT).show();
            }
        } else if (cmd == ResourceIds.viewId("menu_undo")) {
            undoStack.undo();
        } else if (cmd == ResourceIds.viewId("menu_redo")) {
            undoStack.redo();
        } else if ((cmd == ResourceIds.viewId("menu_quickword_tts_start") ||
                cmd == ResourceIds.viewId("menu_quickword_tts_start_from_more"))) {
            TextToSpeechManager.setHost(pageControl.getQuickword());
            TextToSpeechManager.speak(pageControl);
        } else if (cmd == ResourceIds.viewId("menu_quickword_send_file")) {
            boolean doSendAction = true;
            // With unsaved changes, or a temporary document that can be edited, the save prompt is
            // shown instead of sending.
            if (pageControl.getSelectionManager().hasChanges() || isTemporary()) {
                if (EditMode.isEditable()) {
                    new SaveMenuItem2(this).showIfModified();
                    doSendAction = false;
                }
            }
            if (doSendAction) {
                sendDocument();
            }
        } else if (cmd == ResourceIds.viewId("menu_quickword_page_view")) {
            pageControl.toggleLayoutMode();
        } else if (cmd == ResourceIds.viewId("menu_quickword_reflow")) {
            pageControl.toggleLayoutMode();
        }

        QuickwordHolder target = (QuickwordHolder) actionCallbacks.get(cmd);
        // The callback calls notifySaveFailed on its own activity, which toggles spell checking.
        if (target != null) {
            target.quickword.notifySaveFailed();
        }
    }

    @Override
    public final ArrayList getItems() {
        return MimeTypes.getDocAndTextExtensions();
    }

    @Override
    public final File createOutputFile(File source) throws IOException {
        // Polls once a second until the load finishes or running is set. running means failure,
        // and an IOException is thrown.
        while (!documentReady && !docContext.running) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (docContext.running)
            throw new IOException("error on loading");

        int options = saveFormat;
        // Format 1 forces a .doc name and format 0 a .docx name, built from the name with its
        // extension stripped. Format 2 keeps the given name. The possibly renamed file is
        // returned.
        if (options == 1) {
            source = new File(source.getParent(), MediaFileUtils.stripExtension(source.getName()) + ".doc");
        } else if (options == 0) {
            source = new File(source.getParent(), MediaFileUtils.stripExtension(source.getName()) + ".docx");
        }

        DocumentReader dialog = docContext;
        FileOutputStream reader = new FileOutputStream(source);
        switch (options) {
            // Format 1 writes through SectionWriter, using the compound-file template from
            // loadWordDocument.
            case 1:
                SectionWriter writer = new SectionWriter(Quickword.getInstance().loadWordDocument(), Quickword.getInstance().isTemporary());
                dialog.document.save(writer, reader);
                break;
            case 0:
                DocxExporter exporter = new DocxExporter(Quickword.getInstance().isTemporary());
                dialog.document.save(exporter, reader);
                break;
            case 2:
                dialog.document.save(new BomBodyWriter(), reader);
                break;
            default:
                break;
        }
        return source;

    }

    /**
     * Takes the locale at the stored preference index (default 0) in SUPPORTED_LOCALES. A null
     * entry falls back to the document language, then to the system default. An unsupported result
     * is replaced by SUPPORTED_LOCALES[1].
     */
    public final Locale getTtsLocale() {
        SharedPreferences pref  = EscherShapeUtils.getPrefs(this, "QOPrefs");
        int index = pref.getInt("ttsLanguage",0);

        Locale locale = TextToSpeechManager.SUPPORTED_LOCALES[index];
        
        AppLog.verbose("getTTSLocale: Settings locale: "+locale + " Document locale: "+documentLocale);

        if(documentLocale != null && locale == null) {
            locale = documentLocale;
        }

        if(locale == null) {
            locale = Locale.getDefault();
        }
        if(! TextToSpeechManager.isSupportedLocale(locale)){
            locale = TextToSpeechManager.SUPPORTED_LOCALES[1];
        }

        AppLog.verbose("getTTSLocale: return locale "+locale);
        return locale;
    }

    @Override
    public final void loadDocument(Handler handler) {
        // After the base class loads, the menu is refreshed so items reflect the new document.
        super.loadDocument(handler);
        if (actionBar != null) {
            updateMenu(actionBar);
        }
    }

    @Override
    public final void showProgress() {
        // When PageControl supplies its own progress options, those options receive the progress
        // calls instead of the base class's indicator.
        if (PageControl.getQuickwordOptions() != null) {
            PageControl.getQuickwordOptions().onEnabledChanged(true);
            PageControl.getQuickwordOptions().onVisibilityChanged(true);
        } else {
            super.showProgress();
        }
    }

    @Override
    public final void startProgress() {
        super.startProgress();
        if (PageControl.getQuickwordOptions() != null) {
            PageControl.getQuickwordOptions().onVisibilityChanged(true);
            PageControl.getQuickwordOptions().onPageChanged(0);
            PageControl.getQuickwordOptions().onEnabledChanged(true);
        }
    }

    @Override
    public final void startLoading() {
        super.startLoading();
        if (PageControl.getQuickwordOptions() != null) {
            PageControl.getQuickwordOptions().onVisibilityChanged(true);
            PageControl.getQuickwordOptions().onPageChanged(0);
            PageControl.getQuickwordOptions().onEnabledChanged(true);
        }
    }

    @Override
    public final void setProgressValue(int value) {
        super.setProgressValue(value);
        if (PageControl.getQuickwordOptions() != null) {
            PageControl.getQuickwordOptions().onEnabledChanged(false);
            // The value is multiplied by 100 on the way through, so 100 percent becomes 10000.
            PageControl.getQuickwordOptions().onPageChanged(value * 100);
        }
    }

    @Override
    public final void resetProgress() {
        super.resetProgress();
        if (PageControl.getQuickwordOptions() != null) {
            PageControl.getQuickwordOptions().onVisibilityChanged(false);
        }
    }

    @Override
    public final void hideProgress() {
        if (PageControl.getQuickwordOptions() != null) {
            PageControl.getQuickwordOptions().onEnabledChanged(false);
            PageControl.getQuickwordOptions().onVisibilityChanged(false);
        } else {
            super.hideProgress();
        }
    }

    public final void showExitDialog(int reason) {
        // reason 0 is used when closing normally and reason 3 from finish after loading finished.
        new QuickwordSaveMenu(this, reason).show();
    }

    /**
     * finish() is intercepted while there are unsaved edits. In that case the exit dialog opens
     * and the activity stays alive. Once loading has completed (exit stage 1) the dialog
     * quits with reason 3.
     */
    @Override
    public void finish() {
        
        if (toast != null) {
            toast.cancel();
        }
        if (canClose() && RunUtils.isSupported()) {
            if (exitStage == 1)
                showExitDialog(3);
            else
                showExitDialog(0);
        } else {
            // Only the real finishing path runs from here: the Data copy made during a .doc load
            // is deleted, and the registered instance's clipboard state is saved.
            File tempFile = new File(DiskCache.getWritableTempDir() + "/Data");
            if (tempFile.exists()) {
                tempFile.delete();
            }

            if (Quickword.getInstance().documentState != null) Quickword.getInstance().documentState.save();

            noOpE();

            super.finish();
        }
    }

    @Override
    public final boolean isBusy() {
        // Busy while zoom is locked or touch is locked.
        return pageControl != null && (pageControl.getZoomController().isZoomLocked() || pageControl.touchLocked);
    }

    public final int getAvailableHeight() {
        // Display height minus the view's vertical padding.
        return (getWindowManager().getDefaultDisplay().getHeight() - pageControl.getPaddingTop() - pageControl.getPaddingBottom());
    }

    @Override
    public final float getScale() {
        return pageControl.getZoom();
    }

    @Override
    public final int getPageCount() {
        return (getWindowManager().getDefaultDisplay().getWidth() - pageControl.getPaddingLeft() - pageControl.getPaddingRight());
    }

    @Override
    public final void updateTitle() {
        super.updateTitle();
    }

    @Override
    public final void onWindowReady() {
        // Window readiness is handled by running the save menu command.
        handleOptionsItem(ResourceIds.viewId("menu_quickword_save"));
    }

    @Override
    protected final boolean isReady2() {
        // True as soon as a document object exists, even while parsing is still running.
        boolean ready = false;
        if (docContext != null && docContext.document != null) {
            ready = true;
            if (!documentReady) {
                RunUtils.isSupported();
            }
        }
        return ready;
    }

    @Override
    public final boolean isReady() {
        // Requires the finished load and no layout switch in progress.
        return documentReady == true && !pageControl.isLayoutChanging();
    }

    public final boolean isReadOnly() {
        return viewState2.highlightEnabled == true;
    }
    

    public final boolean canClose() {
        // True only when there are unsaved changes and running is not set. closeDocument and
        // finish use it to decide whether to show the exit dialog.
        return pageControl != null
                && pageControl.getSelectionManager() != null
                && pageControl.getSelectionManager().hasChanges()
                && !docContext.running;
    }

    public final boolean isPaused() {
        return paused;
    }

    @Override
    public final void setupContent() {
    	
        // The view is found first, because everything after this is wired to it. It is registered
        // as a listener on docContext and uses the activity handler for its messages.
        pageControl = (PageControl) findViewById(ResourceIds.viewId("quickwordview"));
        docContext.addListener(pageControl);
        pageControl.setDrawingCacheEnabled(false);
        pageControl.setMessageHandler(handler);

        // The action bar exists only in layouts that contain it. All bar wiring is skipped when it
        // is null.
        actionBar = (QOStaticActionBar) findViewById(ResourceIds.viewId("static_action_bar"));
        if (actionBar != null) {
            actionBar.addActionBarListener((Refreshable)pageControl);
            FrameLayout rootLayout = (FrameLayout) findViewById(ResourceIds.viewId("qwRootFrame"));
            actionBar.setAnchorView(rootLayout);
            PathOps.inflateActionBar(this, actionBar, ResourceIds.layoutId("quickword_static_actionbar"));

            actionBar.setActionListener(new PageSelectionListener(this));
            actionBar.setTrackListener(new RefreshListener2(this));
            
            actionBar.setLeftIcon(ResourceIds.drawableId("ged_actionbar_qo_logo_hd"));
            if(docContext.index == 2)
                actionBar.setTitleIcon(ResourceIds.drawableId("ged_info_txt_icon"));
            else
                actionBar.setTitleIcon(ResourceIds.drawableId("ged_info_qw_icon"));

            actionBar.setBarBackground(ResourceIds.drawableId("ged_actionbar_background"));
            actionBar.setToolbarBackground(ResourceIds.drawableId("ged_actionbar_dd_quickword_background"));

            actionBar.setPopupFactory(new ToolboxLayout(
                    ResourceIds.layoutId("ged_actionbar_dd_layout"),
                    ResourceIds.layoutId("ged_actionbar_dd_item_layout"),
                    ResourceIds.drawableId("ged_actionbar_devider"),
                    ResourceIds.layoutId("sm_toolbar_custom_view"),
                    ResourceIds.drawableId("ged_actionbar_dd_quickword_arrow")));

            actionBar.setTitleVisible(true);
            actionBar.setShowSeparators(true);
            //set default visibility state
            actionBar.buildTracks();

            actionBar.onFlagChanged(ResourceIds.viewId("menu_quickword_check_spelling"), false);
            
            actionBar.setLeftClickListener(new FinishClickListener2(this));

            pageControl.getFormatController().addListener(new ExitActionListener(this));
            TextToSpeechManager.addListener(new TtsStateListener(this));
        }

        QOStaticActionBar  pr =  actionBar != null ? actionBar : null;
        if (pr != null) {
            // The undo stack refreshes this bar whenever its state changes.
            getInstance().undoStack.addListener(new RefreshRequest(this, pr));
        }

        pageControl.initializeEditor(this);
        // Loading and loadWordDocument take their temp directory from DiskCache, so it is
        // initialised and emptied here, before any document is read.
        DiskCache.init(this, "qw", true);
        DiskCache.resetTempStorage();

        ZoomControls zoomControls = (ZoomControls) findViewById(ResourceIds.viewId("qword_zoom_control"));
        // The zoom controller wraps the view's own zoom and the on-screen zoom buttons.
        // onStartQuickword and dispatchTouchEvent rely on it.
        gestureHandler = new ZoomController(pageControl.getZoomController(), handler, zoomControls);

        viewState2 = new SearchController(this, pageControl);

        TextToSpeechManager.setHost(this);

        FontMetricsRegistry.initialize(getResources());

        spellChecker.initialize();
        SpellCheckDictClickListener dictListener = new SpellCheckDictClickListener(this);

        actionBar.onSizeChanged(ResourceIds.viewId("menu_quickword_check_spelling"), View.VISIBLE);
        QuickwordHolder target = new QuickwordHolder(this);
        int menuItemId = ResourceIds.viewId("menu_quickword_check_spelling");
        // Registering under the check-spelling id makes onMenuAction toggle spell checking when
        // that button is pressed.
        actionCallbacks.put(menuItemId, target);

        findViewById(ResourceIds.viewId("ged_spellcheck_dictionaries")).setOnClickListener(dictListener);

        
        findViewById(ResourceIds.viewId("ged_spellcheck_prev")).setOnClickListener(new PanelDismissClickListener(this));
        findViewById(ResourceIds.viewId("ged_spellcheck_next")).setOnClickListener(new PanelShowClickListener(this));
        pageControl.getFormatController().addListener(new ModeSwitchListener(this));

        // The scroll area drives the whirligig, which draws page cells with QuickwordPageProvider
        // and is handed to the view.
        scrollArea = (ScrollArea) findViewById(ResourceIds.viewId("scroll_view"));
        whirligig = (Whirligig) findViewById(ResourceIds.viewId("whirligig"));
        whirligig.setCellRenderer(new QuickwordPageProvider());
        scrollArea.setScrollListener(whirligig);
        pageControl.setWhirligig(whirligig);
    }

    public final int getScreenY() {
        // Index 1 of the location array is the view's top edge in screen coordinates.
        int[] location = new int[2];
        pageControl.getLocationOnScreen(location);
        return location[1];
    }

    public final void sendProgressMessage() {
        // Posts a what-37 message carrying the current progress dialog to the handler.
        if (progressDialog != null) {
            Message msg = new Message();
            msg.what = 37;
            msg.obj = progressDialog;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected final void onLocaleChanged() {
    }

    @Override
    protected final String getDocumentType() {
        // Maps the format index to an extension. Index 3 throws and includes the intent's data in
        // the message. Any other unknown index gives .docx.
        switch (docContext.index) {
            case 0:
                return ".docx";
            case 1:
                return ".doc";
            case 2:
                return ".txt";
            case 3:
                throw new RuntimeException("Unexpected type: " + docContext.index +
                        " (mime-type: " + getIntent().getData() + ")");
            default:
                return ".docx";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        onCreateQuickword(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Zoom controls are hidden and pending messages 11 and 40 are dropped before the menu
        // inflates.
        gestureHandler.hideControls();
        handler.removeMessages(11);
        handler.removeMessages(40);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(ResourceIds.menuId("quickword_menu"), menu);

        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Logs the menu titles as a bracketed, semicolon-terminated list, for example
        // "[Open;Save;]", and records that the menu is showing.
        String str = "[";

        for(int i=0; i< menu.size();i++ ){
            str += menu.getItem(i).getTitle()+";";
        }
        str += "]";

        AppLog.verbose("TESTPOINT: MENU_IS_SHOWN "+str);
        menuShowing = true;
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        AppLog.verbose("TESTPOINT: MENU_IS_HIDDEN");
        menuShowing = false;
        super.onOptionsMenuClosed(menu);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try{
            // Gestures are fed only once the document is ready, touch is not locked and no find
            // bar is up. Exceptions are logged, and the event always reaches super so the views
            // still get it.
            if(pageControl==null) return super.dispatchTouchEvent(ev);

            if (documentReady && !(pageControl.touchLocked || isPanelShowing())) {
                gestureHandler.onTouch(ev);
            }

        } catch(Throwable th){
            AppLog.logError("Error in dispatchTouchEvent: ", th);
        }

        return super.dispatchTouchEvent(ev);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (docContext == null || pageControl == null) {
            return super.onKeyDown(keyCode, event);
        }
        
        // Back undoes one layer of state per press, in this order: selection handle or selection
        // mode, zoom, spell check, highlight view, search, tablet toolbox, table mode, popup, text
        // selection, find panel. Only when none is active does it close the document.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (pageControl.isSelectionMode()) {
                    if (pageControl.hasActiveHandle()) {
                        pageControl.getTouchListenerRegistry().cancel();
                    } else {
                        
                        pageControl.exitSelection();

                    }
                    // The argument is ignored by onPrepareOptionsMenu, so null is accepted here.
                    onPrepareOptionsMenu(null);

                    return true;
                }

                if (pageControl.isZoomedIn()) {
                    pageControl.resetZoom();
                    onPrepareOptionsMenu(null);

                    return true;
                }
                //spellcheck closing
                if (spellChecker.isEnabled()) {
                    notifySaveFailed();
                    return true;
                }
                if (viewState2.highlightEnabled) {
                    closeViewState();
                    // Set default state
                    floatingPanel = null;

                    onSaveFinished();
                    pageControl.requestFocus();
                    return true;
                }

                if (pageControl.isSearchActive()) {
                    pageControl.endSearch();
                    pageControl.getFormatController().endSelection();
                    onSaveFinished();

                    return true;
                }

                if (pageControl.getBaseTabletToolbox() != null && pageControl.getBaseTabletToolbox().getVisibility() == View.VISIBLE) {
                    pageControl.getBaseTabletToolbox().setVisibility(View.GONE);
                    return true;
                } else {
                    if (pageControl.getToolboxController() != null && pageControl.getToolboxController().isTableActive()) {
                        pageControl.getToolboxController().onExit();
                        return true;
                    }
                    if (actionBar.isPopupShowing()) {
                        actionBar.closePopup();
                        return true;
                    }
                    if (pageControl.getFormatController().isSelectionActive()) {

                        pageControl.getFormatController().cancelDrag();
                        pageControl.getFormatController().endSelection();
                        onSaveFinished();


                        // Ending a text selection returns false without calling super, so this key
                        // press is neither consumed nor passed on.
                        return false;
                    }
                }

                if (floatingPanel != null && floatingPanel.isActive()) {
                    dismissPending = false;
                    floatingPanel = null;
                    onSaveFinished();
                    return false;
                }
                pageControl.isPageMode();

                closeDocument();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                try {
                    // The KeyEvent methods are looked up reflectively. A lookup or call failure is
                    // logged and the key falls through to default handling.
                    Method m = event.getClass().getDeclaredMethod("isLongPress");
                    Boolean tmp = (Boolean) ReflectionCompat.invoke(m, event, new Object[0]);
                    // A long press starts text-to-speech and begins tracking. While tracking, the
                    // key is consumed here and in onKeyUp.
                    if (tmp) {
                        startTextToSpeech();
                        m = event.getClass().getDeclaredMethod("startTracking");
                        ReflectionCompat.invoke(m, event, new Object[0]);
                    }
                    m = event.getClass().getDeclaredMethod("isTracking");
                    Boolean isTracking = (Boolean) ReflectionCompat.invoke(m, event, new Object[0]);
                    if (isTracking) {
                        return true;
                    }

                } catch (Exception e) {
                    AppLog.logError("error calling eclair API ",e);
                }

                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (docContext == null || pageControl == null) {
            return super.onKeyUp(keyCode, event);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:


                try {
                    // While the long-pressed key is tracked, the release is consumed so it does
                    // not also act as a volume key.
                    Method meth = event.getClass().getDeclaredMethod("isTracking");
                    Boolean isTracking = (Boolean) ReflectionCompat.invoke(meth, event, new Object[0]);

                    if (isTracking) {
                        return true;
                    }
                } catch (Exception e) {
                    AppLog.logError("error calling eclair API",e);
                }

                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        // The lifecycle overrides delegate to the *Quickword methods, which call the matching
        // super method.
        onResumeQuickword();
    }

    public void onDestroyQuickword() {
        super.onDestroy();
    }

    public void onPauseQuickword() {
        super.onPause();
        paused = true;
    }

    public void onResumeQuickword() {
        resumed = true;
        paused = false;
        // Drawing resumes before super.onResume.
        if(pageControl!=null)  pageControl.resumeDrawing();


        super.onResume();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the system options menu from being shown. The action bar is
        // refreshed through updateMenu instead.
        return false;
    }

    public void onCreateQuickword(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is added, so the
		// no-title request comes before initialize.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

        appSettings = new ObjectSlotsPrimary();
        StoreInstance.getInstance(appSettings);

        initialize(super.handler, "quickword");
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        // The window uses a 32-bit RGBA pixel format.
        winParams.format = PixelFormat.RGBA_8888;
        getWindow().setAttributes(winParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Before loading finishes, only the layout is refreshed. After that, zoom controls are
        // hidden and the keyboard state is passed on.
        if (!isReady()) {
            pageControl.refreshLayout();
        } else {
            if (gestureHandler != null) {
                gestureHandler.hideControls();
            }

            // True when a hardware keyboard is exposed (HARDKEYBOARDHIDDEN_NO), despite the
            // variable's name.
            boolean hardKeyboardHidden = newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
            pageControl.setHardKeyboardHidden(hardKeyboardHidden);

        }
    }


    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
    
        // Always delegates to the base class.
        return (0 == 0) ? super.onCreateDialog(id, args) : null;
    }

    @Override
    public Dialog onCreateDialog(int id) {
        return (0 == 0) ? super.onCreateDialog(id) : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (0 == 0) {
            onActivityResultQuickword(requestCode, resultCode, data);
        }
    }

    protected void onActivityResultQuickword(int requestCode, int resultCode, Intent data) {
        ActivityResultDispatcher dispatcher = activityResults;
        logger.warning("onActivityResult() requestCode: " + requestCode + ", resultCode: " + resultCode + ", intent: " + data);
        // Removing the callback means each request code's handler fires at most once. Unclaimed
        // results fall to super, and request code 0 with result code 1 opens search first.
        ActivityResultCallback callback = (ActivityResultCallback) dispatcher.callbacks.remove(Integer.valueOf(requestCode));
        boolean processed = false;
        if (callback != null) {
            callback.onResult(resultCode, data, dispatcher.quickword);
            processed = true;
        }

        if (!processed) {
            if (requestCode == 0 && resultCode == 1) {
                onSearchRequested();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Always reports the search request as handled.
        if (!ReadingLayoutHelper.attachDismissListener(pageControl, this, dismissListener)){
            pendingSave = false;
        }


        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        onStopQuickword();
    }

    @Override
    public void onStart() {
        onStartQuickword();
    }
    
    @Override
    public void onDestroy() {
        onDestroyQuickword();
    }
    
    @Override
    public void onPause() {
        onPauseQuickword();
    }
    
    /**
     * The zoom controller is attached first; the activity coming to the front becomes the instance the
     * static calls reach. Zoom stays locked when start finishes.
     */
    public void onStartQuickword() {

        // gestureHandler is created in setupContent, so that must have run before start.
        // Re-registering the instance here makes the static helpers follow the activity now in
        // front.
        attachView(pageControl, gestureHandler);

        ZoomModel zoomModel = gestureHandler.zoomModel;
        setInstance(this);
        zoomModel.zoomLocked = true;
        super.onStart();
    }

    public void onStopQuickword() {
        // Speech is stopped before the activity stops.
        TextToSpeechManager.stop();
        super.onStop();
    }

    public static void doNothingC() {

    }
}
