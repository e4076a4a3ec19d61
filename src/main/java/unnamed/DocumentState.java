package unnamed;

import android.net.Uri;
import android.speech.tts.TextToSpeech;

import java.io.File;

/**
 * What the render view knows of the open document: the file, the engine that parses and renders
 * it, the page layout on screen, the view's position and zoom, and what the document allows.
 */
public final class DocumentState
{
    /** Zoom steps in hundredths of a percent, as the menu's zoom items give them. */
    public static final int[] ZOOM_STEPS = { 2500, 5000, 6600, 7500, 9000, 10000, 12500, 15000, 20000, 30000, 40000 };

    public Uri uri;
    public String displayName;
    /** The file the engine reads: the document itself, or the temporary copy of a content Uri. */
    public String path;
    /** The copy of a content Uri, deleted when the document closes; null for a plain file. */
    public File tempFile;
    public String password;
    public int flags;
    public boolean nightMode;

    public DocumentRenderer renderer;
    /** Lays the pages out on screen and draws them; made once the document is open. */
    public PageRenderThread layout;
    public RenderMessageHandler messageHandler;
    public final Settings settings = new Settings();

    /** Open and laid out. */
    public boolean loaded;
    public boolean loadFinished;
    /** The view takes scrolls and flings. */
    public boolean active;
    /** Opened without editing: no zooming by double tap, no comments. */
    public boolean readOnly;
    public boolean editable;
    /** Text can be selected (the document is laid out); copying also needs the document's permission. */
    public boolean selectable;
    /** The current page takes no new comments. */
    public boolean locked;
    /** A wrong or missing password may be asked for again. */
    public boolean canAskPassword = true;
    /** Reading view: the page's text laid out to the view's width. */
    public boolean reflow;
    public boolean caseSensitive;
    /** Edit marks are not drawn (while the view scrolls). */
    public boolean paused;

    /** The page in view, from 1. */
    public int currentPage = 1;
    /** How the zoom is chosen: 0 the page fits the view, 1 its width does, else hundredths of a percent. */
    public int zoomMode;
    /** The zoom the pages are shown at, in dots per inch (the layout's zoom). */
    public int zoomLevel;
    public int[] zoomLevels = ZOOM_STEPS;
    /** The view's rotation on top of the pages' own, in degrees. */
    public int rotation;
    /** The view's rectangle in the layout's content, in pixels. */
    public final Rect3 currentRect = new Rect3();

    /** Reading aloud: the engine, whether it goes on page after page, the page being read. */
    public TextToSpeech speaker;
    public boolean continuous;
    public int index;
    public String utterance;

    /**
     * The view's settings: what the screen is, whether the document may be searched, and whether
     * the colours were changed since the document was opened.
     */
    public static final class Settings
    {
        public boolean searchEnabled = true;
        public int screenWidth;
        public int screenHeight;
        /** Dots per inch of the layout at 100 percent. */
        public int baseScale = 160;
        private boolean dirty;

        public void setScreenSize(int width, int height)
        {
            screenWidth = width;
            screenHeight = height;
        }

        public void setDirty(boolean dirty)
        {
            this.dirty = dirty;
        }

        public boolean isDirty()
        {
            return dirty;
        }

        /** A layout zoom (dots per inch) as a percentage of the base scale. */
        public int getZoomPercent(int zoom)
        {
            return baseScale > 0 ? (zoom * 100 + baseScale / 2) / baseScale : 100;
        }
    }
}
