/*
 * Drives the rendering of an open PDF document through three worker threads: render, load and
 * thumbnail. Each worker starts on its first request that is not a stop. The post methods raise
 * that worker's cancel flag when the new request makes current work stale, then fill the worker's
 * shared request object and notify it. Rendered display lists, text content, sizes and transforms
 * are kept per page in pageStore. Workers poll isReady to learn whether to abandon work. onChange
 * forwards their progress events to the current listener. pushListener and restoreListener let a
 * caller swap that listener and later replay the saved requests.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.qo.android.am.pdflib.pdf.BadCatalogException;
import com.qo.android.am.pdflib.pdf.BadPageNumException;
import com.qo.android.am.pdflib.pdf.DamagedException;
import com.qo.android.am.pdflib.pdf.EncryptedException;
import com.qo.android.am.pdflib.pdf.OpenFileException;
import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Acts as its own callback. drawState reports to it, onChange filters events before passing them
 * on, and isReady answers differently for each worker thread.
 */
public final class DocumentRenderer
extends DocumentBase
implements Callback6 {
    /**
     * Holds the bitmap that createBackBuffer draws the current page into. getRenderedBitmap
     * returns it only while it holds the current page with the current colour scheme.
     */
    RenderState pageBitmap;
    RenderState scratchBitmap;
    /**
     * Per-page tiles holding display list, text content, size and transform. It is created in open
     * and nulled by close, so most page methods need a successfully opened document.
     */
    public TileCache pageStore;
    /**
     * Keys map to weak references of FontSource objects, so an entry may read as null once its
     * font source is collected.
     */
    public Hashtable pageRefs;
    /**
     * Maps page numbers to scaled bitmaps. It is always accessed under its own monitor.
     */
    private Hashtable bitmapCache = new Hashtable();
    /**
     * Byte budget that checkMemoryBudget compares the page store's memory size against.
     */
    int cacheBudget;
    ViewState renderRequest;
    /**
     * Pages that nextPrefetchPage must skip.
     */
    Vector excludedPages = new Vector();
    /**
     * Snapshot of renderRequest taken by pushListener. restoreListener posts it again and clears
     * it.
     */
    ViewState pendingRenderRequest;
    /**
     * renderAnnotation reads this and thumbnailPageIndex as view extents when choosing image
     * subsampling. A value of zero or less there means full resolution.
     */
    int loadPageIndex;
    LoadRequest thumbnailRequest;
    private LoadRequest pendingThumbnailRequest;
    int thumbnailPageIndex;
    /**
     * Shared with the load worker. Fields are written under its monitor and ready marks a fresh
     * request.
     */
    ViewRequest loadRequest;
    private ViewRequest pendingLoadRequest;
    private Thread loadThread;
    private Thread renderThread;
    private Thread thumbnailThread;
    /**
     * The post methods compare a new page against visiblePage, thumbnailPage and loadedPage to
     * decide whether the worker's current job is stale.
     */
    int visiblePage;
    int thumbnailPage;
    int loadedPage;
    /**
     * Page of the latest render request. It is set before the request is written, so isProtected
     * and onChange see the new page at once.
     */
    int currentPage;
    int maxBlockSize;
    /**
     * Receives forwarded events and answers isReady for any thread that is not one of the three
     * workers.
     */
    public Callback6 listener;
    private Callback6 savedListener;
    public boolean continuousMode;
    public ColorScheme renderConfig;
    public RenderDevice drawState;
    public AnnotationCache pageTracker;
    public int pageCount;
    private int maxCacheBytes;
    /**
     * Passed to pageBitmap.configure as its margin.
     */
    int safetyMargin;
    /**
     * Size limit given to RenderState.computeSizes when getScaledBitmap scales a page image.
     */
    public int bitmapMaxSize;
    public AcroForm pageLabels;
    /**
     * Also the monitor nextPrefetchPage locks, so replacing the array while a lookup runs means
     * the two sides lock different objects.
     */
    public int[] prefetchPages = new int[0];
    public boolean prefetchEnabled;
    /**
     * Cancel flags read by isReady on the matching worker thread. This class only ever sets them
     * to true.
     */
    public boolean renderInvalidated;
    public boolean loadCancelled;
    public boolean thumbnailCancelled;

    public DocumentRenderer(int cacheBudget, int maxCacheBytes, boolean continuousMode, ColorScheme renderConfig) {
        // The standard 14 font metrics are shared by every document and set up once.
        synchronized (StandardFonts.class) {
            if (StandardFonts.instance == null) {
                StandardFonts.initialize();
            }
        }
        this.cacheBudget = cacheBudget;
        this.maxBlockSize = 15;
        this.safetyMargin = 500000;
        // A zero or negative argument selects 2,000,000 bytes, so passing 0 gives 2000000.
        this.maxCacheBytes = maxCacheBytes > 0 ? maxCacheBytes : 2000000;
        this.bitmapMaxSize = 2500;
        this.continuousMode = continuousMode;
        this.renderConfig = renderConfig;
        this.pageRefs = new Hashtable();
        this.pageBitmap = new RenderState();
        this.scratchBitmap = new RenderState();
        // drawState gets this renderer as owner and as callback, so page drawing can report
        // progress and check for cancellation through onChange and isReady.
        this.drawState = new RenderDevice(this);
        this.drawState.callback = this;
        this.currentPage = 0;
    }

    /**
     * Returns null if anything in the layout throws, so callers must handle a missing PageContent.
     * When textOnly is true, only text runs are kept, both top-level and one level inside groups. Paths
     * and images are skipped in that case.
     */
    private PageContent buildPageContent(Vector pieces, int width, int height, boolean textOnly) {
        // The page content is sized in the caller's units. buildPageIfAbsent passes the tile size
        // divided by 100.
        PageContent pageContent = new PageContent(this, width, height);
        try {
            if (textOnly) {
                // Only text runs, including those nested in groups
                Enumeration enumeration = pieces.elements();
                while (enumeration.hasMoreElements()) {
                    BorderStyle2 layer = (BorderStyle2)enumeration.nextElement();
                    if (layer instanceof DrawCommand) {
                        pageContent.layoutRun((DrawCommand)layer);
                        continue;
                    }
                    if (layer instanceof GroupElement) {
                        Enumeration enumeration2 = ((GroupElement)layer).children.elements();
                        while (enumeration2.hasMoreElements()) {
                            BorderStyle2 child = (BorderStyle2)enumeration2.nextElement();
                            if (child instanceof DrawCommand) {
                                pageContent.layoutRun((DrawCommand)child);
                            }
                        }
                    }
                }
                pageContent.setHost(this);
            } else {
                Enumeration enumeration = pieces.elements();
                // Counts the path objects added so far on this page.
                int n4 = 0;
                while (enumeration.hasMoreElements()) {
                    BorderStyle2 layer = (BorderStyle2)enumeration.nextElement();
                    if (layer instanceof DrawCommand) {
                        pageContent.layoutRun((DrawCommand)layer);
                        continue;
                    }
                    // A path is added while fewer than 500 have been added or the content holds
                    // fewer than 500 rules. Once both reach 500, later paths go on to the
                    // remaining checks instead.
                    if (layer instanceof PdfPathObject && (n4 < 500 || pageContent.rules.size() < 500)) {
                        pageContent.addTextChunk((PdfPathObject)layer);
                        ++n4;
                        continue;
                    }
                    if (layer instanceof ImageLayer) {
                        pageContent.addLineFragment((ImageLayer)layer);
                        continue;
                    }
                    if (layer instanceof GroupElement) {
                        // Only DrawCommand children of a group are used. Other children and any
                        // deeper nesting are skipped.
                        Enumeration enumeration2 = ((GroupElement)layer).children.elements();
                        while (enumeration2.hasMoreElements()) {
                            BorderStyle2 child = (BorderStyle2)enumeration2.nextElement();
                            if (child instanceof DrawCommand) {
                                pageContent.layoutRun((DrawCommand)child);
                            }
                        }
                    }
                }
                pageContent.setHost(this);
            }
        }
        catch (Exception exception) {
            pageContent = null;
        }
        return pageContent;
    }

    /**
     * Synchronised on this renderer, like the other post methods, so thread start-up and flag
     * changes never interleave. Code 1 stops the worker, code 2 comes from requestRender and code
     * 3 from requestLoad.
     */
    private synchronized void postLoadRequest(int code, int page, int n4, int n5, int n6, int n7, int n8, int n9, boolean bl, boolean bl2) {
        if (this.loadThread == null && code != 1) {
            this.loadRequest = new ViewRequest(this, (byte)0);
            this.loadThread = new TileRenderThread(this);
            this.loadThread.setPriority(5);
            this.loadThread.start();
        }
        // A stop always cancels. Codes 2 and 3 cancel only when the page differs from the one the
        // load worker holds.
        if (code == 1) {
            this.loadCancelled = true;
        } else if (code == 2) {
            if (page != this.loadedPage) {
                this.loadCancelled = true;
            }
        } else if (code == 3 && page != this.loadedPage) {
            this.loadCancelled = true;
        }
        // A request with decodeOnly set cancels the current load job whatever its page.
        if (bl) {
            this.loadCancelled = true;
        }
        synchronized (this.loadRequest) {
            this.loadRequest.ready = true;
            this.loadRequest.index = code;
            this.loadRequest.count = page;
            this.loadRequest.imageWidth = n4;
            this.loadRequest.left = n5;
            this.loadRequest.top = n6;
            this.loadRequest.frameCount = n7;
            this.loadRequest.startTime = n8;
            this.loadRequest.endTime = n9;
            this.loadRequest.decodeOnly = bl;
            this.loadRequest.scaled = bl2;
            // Wakes the worker waiting on this request object. The fields written above are
            // visible to it once it reacquires the monitor.
            this.loadRequest.notify();
            return;
        }
    }

    /**
     * Code 2 comes from requestRender, code 3 from setRenderConfig and code 4 from repeatRender.
     * Code 4 sets no cancel flag, so the running render carries on.
     */
    private synchronized void postRenderRequest(int code, int page, int n4, int n5, int n6, int n7, int n8, int n9, boolean bl, boolean bl2, boolean bl3) {
        if (this.renderThread == null && code != 1) {
            this.renderRequest = new ViewState(this, (byte)0);
            this.renderThread = new TileLoaderThread(this);
            this.renderThread.setPriority(5);
            this.renderThread.start();
        }
        if (code == 2) {
            // Compared with the previous request's flag. A change of fadeNeeded always cancels the
            // running render.
            if (bl != this.renderRequest.fadeNeeded) {
                this.renderInvalidated = true;
            } else if (page != this.visiblePage) {
                // On a page change, the render is cancelled only when the new page has no display
                // list, or has one but lacks text content while bl3 is set.
                if (this.pageStore.getPieces(page, bl) == null) {
                    this.renderInvalidated = true;
                } else if (this.pageStore.getContent(page, bl) == null && bl3) {
                    this.renderInvalidated = true;
                } else {
                    this.pageStore.getOrCreateTile(this.visiblePage);
                }
            }
        } else if (code == 1) {
            this.renderInvalidated = true;
        } else if (code == 3) {
            this.renderInvalidated = true;
        }
        this.currentPage = page;
        synchronized (this.renderRequest) {
            this.renderRequest.ready = true;
            this.renderRequest.baseIndex = code;
            this.renderRequest.lastIndex = page;
            this.renderRequest.imageWidth = n4;
            this.renderRequest.left = n5;
            this.renderRequest.top = n6;
            this.renderRequest.frameCount = n7;
            this.renderRequest.startTime = n8;
            this.renderRequest.endTime = n9;
            this.renderRequest.fadeNeeded = bl;
            this.renderRequest.scaled = bl2;
            this.renderRequest.flagged = bl3;
            this.renderRequest.notify();
            return;
        }
    }

    /**
     * Resolves the links in the page's content and sends event 17, which onChange forwards
     * whichever page is on view. Any throwable is swallowed, so a missing store or content simply
     * leaves the links unresolved.
     */
    static void prepareLinks(DocumentRenderer documentRenderer, int page) {
        try {
            PageContent pageContent = documentRenderer.pageStore.getContent(page, false);
            if (pageContent != null) {
                pageContent.resolveLinks(page, documentRenderer);
                documentRenderer.onChange(17, page);
            }
        }
        catch (Throwable throwable) {
            // empty catch block
        }
    }

    /**
     * Draws the page into drawState while holding drawState's lock, so only one page is drawn at a
     * time. If the render was not cancelled, the drawn state is moved into the page's tile.
     */
    static void storeRenderResult(DocumentRenderer documentRenderer, int page, int dpi, int rotation, boolean incomplete) {
        synchronized (documentRenderer.drawState) {
            documentRenderer.pdfFile.renderPage(documentRenderer.drawState, page, dpi, rotation);
            if (!documentRenderer.renderInvalidated) {
                documentRenderer.pageStore.getOrCreateTile(page);
                TileCache tileCache = documentRenderer.pageStore;
                Vector vector = documentRenderer.drawState.getOps();
                int opCount = documentRenderer.drawState.getTotalSize();
                int canvasWidth = documentRenderer.drawState.getCanvasWidth();
                int canvasHeight = documentRenderer.drawState.getCanvasHeight();
                TileEntry pageTile = tileCache.getOrCreateTile(page);
                pageTile.pieces = vector;
                pageTile.pendingCount = opCount;
                // Only a render that finished with a non-null but empty list marks the page as
                // having nothing to draw. An incomplete render does not.
                if (!incomplete && vector != null && opCount == 0) {
                    pageTile.bitmapGone = true;
                }
                pageTile.width = canvasWidth;
                pageTile.height = canvasHeight;
                pageTile.pieceGone = incomplete;
                // The store's running size grows by this page's total and its index range widens.
                // close later walks that range to recycle tiles.
                tileCache.size += opCount;
                if (page < tileCache.minIndex) {
                    tileCache.minIndex = page;
                }
                if (page > tileCache.maxIndex) {
                    tileCache.maxIndex = page;
                }
                // Copies the six-value affine matrix, [a b c d e f], that the page was drawn with.
                // transformPoint and the other coordinate methods read it back.
                float[] matrix = documentRenderer.drawState.getMatrix();
                float[] transform = documentRenderer.pageStore.getOrCreateTile(page).transform;
                for (int i = 0; i < 6; i++) {
                    transform[i] = matrix[i];
                }
                documentRenderer.pageTracker.loadPage(page, documentRenderer.pageLabels);
                // Drawn elements are cleared once stored, so the next page starts empty. A
                // cancelled render also resets drawState.
                documentRenderer.drawState.clearElements();
            } else {
                documentRenderer.drawState.clearElements();
                documentRenderer.drawState.reset();
            }
        }
    }

    /**
     * Lets each image layer registered on the page downsample in turn. For example, with 4 layers
     * the progress ranges are 0-25, 25-50, 50-75 and 75-100, each end sent as event 8. It returns
     * true if any layer call did, and stops early once isReady reports cancellation.
     */
    final boolean renderAnnotations(int page, int n3, int n4, int n5, int n6) {
        boolean bl = false;
        Vector vector2 = this.pageStore.getListeners(page);
        int n7 = vector2.size();
        if (n7 > 0) {
            Enumeration enumeration;
            int n8 = 0;
            int n9 = 0;
            for (enumeration = vector2.elements(); enumeration.hasMoreElements(); ++n9) {
                ImageLayer imageLayer = (ImageLayer)enumeration.nextElement();
                // Progress range covered by this layer, in percent
                int n10 = (n9 + 1) * 100 / n7;
                if (this.pageStore.downsampleTile(imageLayer, this, n3, n4, n5, n6, n8, n10)) {
                    bl = true;
                }
                this.onChange(8, n10);
                if (this.isReady()) {
                    return bl;
                }
                n8 = n10;
            }
        }
        return bl;
    }

    /**
     * True only while a saved render request targets page.
     */
    static boolean isCurrentPageStatic(DocumentRenderer documentRenderer, int page) {
        return documentRenderer.pendingRenderRequest != null && documentRenderer.pendingRenderRequest.lastIndex == page;
    }

    /**
     * Returns the first prefetch page that is not yet in the bitmap cache, has not failed to
     * decode and is not excluded. Returns 0 when there is none or prefetch is off. Page numbers
     * start at 1, so 0 cannot be a real page.
     */
    final int nextPrefetchPage() {
        if (this.prefetchEnabled) {
            synchronized (this.prefetchPages) {
                int n2 = 0;
                while (n2 < this.prefetchPages.length) {
                    int n3 = this.prefetchPages[n2];
                    if (!this.bitmapCache.containsKey(n3) && !this.pageStore.isDecodeFailed(n3) && !this.excludedPages.contains((Object)n3)) {
                        return n3;
                    }
                    ++n2;
                }
            }
        }
        return 0;
    }

    /** Pages the cache keeps however short of memory: the current one and the one on view. */
    final boolean isProtected(int page) {
        return page == this.currentPage || page == this.visiblePage;
    }

    /** Draws page into its display list at dpi dots per inch, turned by rotation, and finds its links. */
    final void decodePage(int page, int dpi, int rotation, boolean incomplete) {
        storeRenderResult(this, page, dpi, rotation, incomplete);
        // A cancelled render stores nothing, so content and links are built only when the render
        // went through.
        if (!this.renderInvalidated) {
            this.buildPageIfAbsent(page, false);
            prepareLinks(this, page);
        }
    }

    /** Draws the current page's display list into the page bitmap, then tells the listener (event 6). */
    final void createBackBuffer(int page) {
        Vector vector = this.pageStore.getPieces(page, false);
        // Nothing is drawn until the page has a display list.
        if (vector == null) {
            return;
        }
        synchronized (this.pageBitmap) {
            // The bitmap is set up for this page's size and colours before the list is drawn, all
            // under its lock so readers never see it half drawn.
            this.pageBitmap.configure(page, this.safetyMargin, this.pageStore.getWidth(page), this.pageStore.getHeight(page), this.renderConfig);
            this.pageBitmap.drawAll(vector);
            this.pageBitmap.dirty = true;
        }
        this.onChange(6, page);
    }

    public final int resolveReference(ObjectRef objectRef) {
        return this.pdfFile.catalog.resolve(objectRef);
    }

    /**
     * Returns the cached scaled copy, or builds one from the page's decoded image at the size
     * computeSizes gives (entries 1 and 2) and caches it. Returns null when there is no image or
     * the source bitmap has been recycled.
     */
    public final Bitmap getScaledBitmap(int page) {
        Bitmap bitmap = null;
        Hashtable hashtable = this.bitmapCache;
        synchronized (hashtable) {
            block9 : {
                bitmap = (Bitmap)this.bitmapCache.get(page);
                if (bitmap != null) break block9;
                EncodedImage encodedImage = this.pageStore.getImageData(page);
                if (encodedImage == null) break block9;
                Bitmap bitmap2 = encodedImage.bitmap;
                if (bitmap2 == null) break block9;
                Bitmap bitmap3 = bitmap2;
                // Locks the source bitmap so that the recycled check and the scaling see the same
                // state.
                synchronized (bitmap3) {
                    if (!bitmap2.isRecycled()) {
                        int[] arrn = RenderState.computeSizes(this.pageStore.getWidth(page), this.pageStore.getHeight(page), this.bitmapMaxSize);
                        bitmap = Bitmap.createScaledBitmap((Bitmap)bitmap2, (int)arrn[1], (int)arrn[2], (boolean)true);
                        this.cacheBitmap(page, bitmap);
                    }
                }
            }
            return bitmap;
        }
    }

    public final TreeNode hitTest(Point point, boolean loose, int page) {
        // hitTest, selectText and searchText all use the full (not text-only) content. They return
        // null until buildPageIfAbsent or getPageContent has built it.
        PageContent pageContent = this.pageStore.getContent(page, false);
        return pageContent != null ? pageContent.findLinkAt(point, loose) : null;
    }

    public final TextRange selectText(Point point, Point point2, boolean words, boolean line, boolean all, boolean bounded, int page) {
        PageContent pageContent = this.pageStore.getContent(page, false);
        return pageContent != null ? pageContent.findRangeBetween(point, point2, words, line, all, bounded) : null;
    }

    public final Token searchText(TextRange textRange, boolean merge, boolean clip, int page) {
        PageContent pageContent = this.pageStore.getContent(page, false);
        return pageContent != null ? pageContent.getRangeRects(textRange, merge, clip) : null;
    }

    /**
     * Looks up the key, with a slash prefixed (so "Title" becomes "/Title"), in the file's root
     * dictionary. String values are decoded to text, references are returned as they are and any
     * other value gives null. Throws when no file is open.
     */
    public final Object getDictionaryValue(String key) {
        Object object;
        if (this.pdfFile == null) {
            throw new NullPointerException();
        }
        Object object2 = this.pdfFile.getRootObject();
        object = object2 instanceof PDFDict ? ((PDFDict)object2).getRaw("/" + key) : null;
        if (object instanceof PdfString2) {
            String string2 = ((PdfString2)object).value;
            StringBuffer stringBuffer = new StringBuffer();
            // A leading byte-order mark means UTF-16BE, otherwise map each byte through the charset table
            if (string2.startsWith("\u00fe\u00ff")) {
                int n2 = 2;
                // Reads bytes in pairs from after the two-byte mark. An odd trailing byte is
                // dropped.
                while (n2 < string2.length() - 1) {
                    // Each char is masked to its low 8 bits, and the first is taken as the high
                    // byte of one UTF-16 unit.
                    stringBuffer.append((char)((255 & string2.charAt(n2)) << 8 | 255 & string2.charAt(n2 + 1)));
                    n2 += 2;
                }
                object = stringBuffer.toString();
            } else {
                int n3 = 0;
                while (n3 < string2.length()) {
                    stringBuffer.append((char)CharsetTable.table[255 & string2.charAt(n3)]);
                    ++n3;
                }
                object = stringBuffer.toString();
            }
        } else if (!(object instanceof ObjectRef)) {
            object = null;
        }
        return object;
    }

    /**
     * The page's text content at the view's reference scale (300 dots per inch), its display list
     * made first when no worker has made it yet.
     */
    public final PageContent getPageContent(int page) {
        // Page numbers run from 1 to pageCount. Any other page, or a document that is not open,
        // gives null.
        if (this.pageStore == null || page < 1 || page > this.pageCount) {
            return null;
        }
        if (this.pageStore.getPieces(page, false) == null) {
            // Draws the page at 300 dots per inch with no rotation when no worker has drawn it
            // yet.
            storeRenderResult(this, page, 300, 0, false);
            prepareLinks(this, page);
        }
        this.buildPageIfAbsent(page, false);
        return this.pageStore.getContent(page, false);
    }

    /** Whether the document lets its text be copied (permission bit 5). */
    public final boolean isSelectable() {
        return this.pdfFile != null && (!this.pdfFile.encryptor.encrypted || (this.pdfFile.encryptor.permissions & 16) != 0);
    }

    /** Whether the document may be printed (permission bit 3). */
    public final boolean isPrintable() {
        return this.pdfFile != null && (!this.pdfFile.encryptor.encrypted || (this.pdfFile.encryptor.permissions & 4) != 0);
    }

    public final String getPageText(int page) {
        // Reads the text-only content. Unlike getPageContent, it builds nothing and returns null
        // when that content is absent.
        PageContent pageContent = this.pageStore.getContent(page, true);
        return pageContent != null ? pageContent.toText() : null;
    }

    public final Vector getBookmarks() {
        return this.pdfFile.outline.children;
    }

    public final Vector getPageAnnotations(int page) {
        Vector vector = this.pageStore.getPieces(page, false);
        // For the page on view that has not been stored yet, returns the list drawState is still
        // collecting.
        if (vector == null && page == this.visiblePage) {
            vector = this.drawState.getOps();
        }
        return vector;
    }

    public final PdfDestination getNamedDestination(String name) {
        return this.pdfFile.catalog.findDestination(name);
    }

    public final PdfPageInfo getPageInfo() {
        PdfFile pdfFile = this.pdfFile;
        // Describes the current page, not a page chosen by the caller.
        int n2 = this.currentPage;
        PageInfo pageInfo = pdfFile.catalog.getPageInfo(n2);
        PdfCatalog pdfCatalog = pdfFile.catalog;
        return new PdfPageInfo(pageInfo.getDimension(), pdfCatalog.baseUrl);
    }

    public final PageInfo getPage(int page) {
        return this.pdfFile.catalog.getPageInfo(page);
    }

    public final FontSource getCachedPage(int n2) {
        // Null when there is no entry or its font source has been collected.
        WeakReference weakReference = (WeakReference)this.pageRefs.get(n2);
        return weakReference != null ? (FontSource)weakReference.get() : null;
    }

    public final FontSource findPageByName(String string) {
        // Returns the first live font source whose font name matches. Collected entries are
        // skipped, and with duplicate names the Hashtable's iteration order decides which one is
        // returned.
        Iterator iterator = this.pageRefs.values().iterator();
        while (iterator.hasNext()) {
            WeakReference weakReference = (WeakReference)iterator.next();
            FontSource fontSource = (FontSource)weakReference.get();
            if (fontSource == null || fontSource.font == null || !fontSource.font.fontName.equals(string)) continue;
            return fontSource;
        }
        return null;
    }

    /**
     * Sizes come from page units at dpiX/dpiY dots per inch. Falls back to 2550x3300 when the
     * page number is bad or the page is missing. Long arithmetic avoids int overflow before the
     * divisions.
     */
    public final PageDimension getScaledPageSize(int page, int dpiX, int dpiY) {
        int n5;
        int n6;
        PageDimension pageDimension = new PageDimension(2550, 3300);
        try {
            // For example, a width of 61200 at 100 dpi gives 61200*100/72/100 = 850.
            pageDimension.x = n6 = (int)((long)this.getWidth(page) * (long)dpiX / 72 / 100);
            pageDimension.y = n5 = (int)((long)this.getHeight(page) * (long)dpiY / 72 / 100);
            int n7 = this.getRotation(page);
            // Quarter turns swap width and height. For example, 850x1100 at a rotation of 90
            // becomes 1100x850.
            if (n7 == 90 || n7 == 270) {
                n6 = pageDimension.x;
                pageDimension.x = pageDimension.y;
                pageDimension.y = n6;
            }
        }
        catch (BadPageNumException var8_6) {
            System.err.println("BadPageNumException");
        }
        catch (NullPointerException var8_7) {
            System.err.println("NullPointerException");
        }
        return pageDimension;
    }

    /**
     * Maps x and y through the page matrix, x' = a*x + c*y + e and y' = b*x + d*y + f, rounding by
     * adding 0.5 before truncating. For example, with a=d=1, e=10 and b=c=f=0, point (3,4) maps to
     * (13,4).
     */
    public final Point6 transformPoint(float x, float y, int page) {
        float[] arrf = this.pageStore.getTransform(page);
        int n3 = (int)(arrf[0] * x + arrf[2] * y + arrf[4] + 0.5);
        float f4 = arrf[1] * x + arrf[3] * y;
        int n4 = (int)(arrf[5] + f4 + 0.5);
        return new Point6(n3, n4);
    }

    /**
     * Maps through the inverse matrix and returns the result multiplied by 100 and truncated, the
     * reverse of toPageCoordinates, which divides by 100 first.
     */
    public final Point6 inverseTransformPoint(int x, int y, int page) {
        float[] arrf = this.invertMatrix(page);
        float f2 = x;
        float f3 = y;
        float f4 = arrf[0] * f2 + arrf[2] * f3 + arrf[4];
        float f5 = f2 * arrf[1] + f3 * arrf[3];
        float f6 = arrf[5] + f5;
        return new Point6((int)(f4 * 100.0f), (int)(f6 * 100.0f));
    }

    @Override
    public final void close() {
        // Each worker is stopped in turn, render, then load, then thumbnail. A code 1 request
        // raises its cancel flag and wakes it, then the worker is joined. An interrupted join is
        // ignored and the field is still cleared.
        if (this.renderThread != null) {
            this.postRenderRequest(1, 0, 0, 0, 0, 0, 0, 0, false, false, false);
            try {
                this.renderThread.join();
            }
            catch (InterruptedException var1_1) {
                // empty catch block
            }
            this.renderThread = null;
        }
        if (this.loadThread != null) {
            this.postLoadRequest(1, 0, 0, 0, 0, 0, 0, 0, false, false);
            try {
                this.loadThread.join();
            }
            catch (InterruptedException var1_2) {
                // empty catch block
            }
            this.loadThread = null;
        }
        if (this.thumbnailThread != null) {
            this.requestThumbnail(1, 0, false, false);
            try {
                this.thumbnailThread.join();
            }
            catch (InterruptedException var1_3) {
                // empty catch block
            }
            this.thumbnailThread = null;
        }
        // After the workers are gone, the base is closed, font caches are dropped and every tile
        // in the stored index range is recycled. The fields nulled below mean a closed renderer
        // must not be used again.
        super.close();
        if (this.pageRefs != null) {
            this.notifyPageRefs();
            this.pageRefs.clear();
            this.pageRefs = null;
        }
        if (this.pageStore != null) {
            int n2 = this.pageStore.minIndex;
            while (n2 <= this.pageStore.maxIndex) {
                if (this.pageStore.getOrCreateTile(n2) != null) {
                    this.pageStore.recycleTile(n2);
                }
                ++n2;
            }
        }
        if (this.pageTracker != null) {
            this.pageTracker.releaseResources();
        }
        if (this.drawState != null) {
            this.drawState.releaseResources();
            this.drawState = null;
        }
        this.pageTracker = null;
        this.renderConfig = null;
        this.pageStore = null;
        this.renderRequest = null;
        this.thumbnailRequest = null;
        this.loadRequest = null;
        this.pageBitmap = null;
    }

    @Override
    public final void onChange(int status, int data) {
        // Events 9, 10, 15, 16, 17 and 19 always pass. Any other event, such as 6 or 8, is dropped
        // while a page other than the current one is on view.
        if (Thread.currentThread() != null && this.listener != null && (this.visiblePage == this.currentPage || status == 16 || status == 9 || status == 15 || status == 10 || status == 17 || status == 19)) {
            this.listener.onChange(status, data);
        }
    }

    public final void invalidateRegion(int page, int zoom, int referenceWidth) {
        PageContent pageContent = this.pageStore.getContent(page, false);
        if (pageContent != null) {
            // Rebuilds the page's link boxes for the given zoom and reference width. Nothing
            // happens until content exists.
            pageContent.buildLinkBoxes(page, zoom, referenceWidth);
        }
    }

    public final void requestLoad(int page, int n3, int n4, int n5, int n6, int n7, int n8, boolean bl, boolean bl2) {
        this.postLoadRequest(3, page, n3, n4, n5, n6, n7, n8, bl, bl2);
    }

    /**
     * Sends the same page to all three workers. The render request goes first so currentPage is
     * updated before the others run.
     */
    public final void requestRender(int page, int n3, int n4, int n5, int n6, int n7, int n8, boolean bl, boolean bl2, boolean bl3) {
        this.postRenderRequest(2, page, n3, n4, n5, n6, n7, n8, bl, bl2, bl3);
        this.postLoadRequest(2, page, n3, n4, n5, n6, n7, n8, bl, bl2);
        this.requestThumbnail(2, page, bl, bl2);
    }

    /**
     * Follows the same pattern as the other post methods: starts the worker on the first request
     * that is not a stop, cancels on a stop or a page change, then writes and notifies the shared
     * request.
     */
    public final synchronized void requestThumbnail(int code, int page, boolean bl, boolean bl2) {
        if (this.thumbnailThread == null && code != 1) {
            this.thumbnailRequest = new LoadRequest(this, (byte)0);
            this.thumbnailThread = new TileMaintenanceThread(this);
            this.thumbnailThread.setPriority(5);
            this.thumbnailThread.start();
        }
        if (code == 1) {
            this.thumbnailCancelled = true;
        } else if (code == 2) {
            if (page != this.thumbnailPage) {
                this.thumbnailCancelled = true;
            }
        } else if (code == 3 && page != this.thumbnailPage) {
            this.thumbnailCancelled = true;
        }
        synchronized (this.thumbnailRequest) {
            this.thumbnailRequest.ready = true;
            this.thumbnailRequest.baseIndex = code;
            this.thumbnailRequest.lastIndex = page;
            this.thumbnailRequest.fadeNeeded = bl;
            this.thumbnailRequest.flagged = bl2;
            this.thumbnailRequest.notify();
            return;
        }
    }

    final void cacheBitmap(int page, Bitmap bitmap) {
        Hashtable hashtable = this.bitmapCache;
        synchronized (hashtable) {
            // Replaces any earlier bitmap stored for the page.
            this.bitmapCache.put(page, (Object)bitmap);
        }
    }

    public final void cachePageRef(int n2, FontSource fontSource) {
        // Held weakly, so caching the font source here does not keep it alive.
        WeakReference weakReference = new WeakReference<FontSource>(fontSource);
        this.pageRefs.put(n2, weakReference);
    }

    /**
     * Swaps the underlying file in place and drops cached parsed objects so they are re-read from
     * the new source. Failures are ignored, and a file that cannot be opened leaves the current one in use.
     */
    public final void reopenFile(String path) {
        PdfFile pdfFile = this.pdfFile;
        try {
            RandomAccessFile newFile = new RandomAccessFile(path, "r");
            // The new source covers the whole file, its length cast to int. The old file is closed
            // only after this succeeds.
            ArrayStreamSource newSource = new ArrayStreamSource(newFile, 0, false, (int)newFile.length(), null);
            pdfFile.file.close();
            pdfFile.file = newFile;
            pdfFile.filePath = path;
            pdfFile.dataSource = newSource;
            pdfFile.encryptor.source = pdfFile.dataSource;
            // Drops cached entries whose referent is still a live PdfObject, so they are parsed
            // again from the new source. Entries already cleared stay in the map.
            Iterator iterator = pdfFile.encryptor.objectCache.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                Object v2 = ((WeakReference)entry.getValue()).get();
                if (v2 == null || !(v2 instanceof PdfObject)) continue;
                iterator.remove();
            }
        }
        catch (Exception var3_4) {
            // empty catch block
        }
    }

    public final void open(String string, String string2, Callback6 renderCallback) throws BadCatalogException, DamagedException, EncryptedException, OpenFileException {
        // The listener is set before the file is parsed so opening can report progress and be
        // cancelled. pdfFile is nulled first so a failed parse leaves no half-open file.
        this.listener = renderCallback;
        this.pdfFile = null;
        this.pdfFile = new PdfFile(string, string2, string2, this);
        // When the listener reports cancellation, the page store, tracker and form data are not
        // created and event 3 is not sent.
        if (!this.isReady()) {
            this.pageCount = this.pdfFile.getPageCount();
            this.pageStore = new TileCache(this);
            this.pageTracker = new AnnotationCache(this);
            // Form data is loaded from the catalog's /AcroForm entry. A missing entry or one that
            // is not a dictionary yields null.
            Object acroForm = this.pdfFile.catalog.dict != null ? this.pdfFile.catalog.dict.get("/AcroForm") : null;
            this.pageLabels = AcroForm.load(acroForm instanceof PDFDict ? (PDFDict) acroForm : null);
            this.onChange(3, 0);
        }
    }

    public final void setRenderConfig(ColorScheme colorScheme) {
        this.renderConfig = colorScheme;
        // Posts the last render request again as code 3, which always cancels the current render
        // so pages are redrawn with the new colours. A render request must have been posted before
        // this is called.
        this.postRenderRequest(3, this.renderRequest.lastIndex, this.renderRequest.imageWidth, this.renderRequest.left, this.renderRequest.top, this.renderRequest.frameCount, this.renderRequest.startTime, this.renderRequest.endTime, this.renderRequest.fadeNeeded, this.renderRequest.scaled, this.renderRequest.flagged);
    }

    public final void renderAnnotation(ImageLayer imageLayer, Callback6 renderCallback) {
        // Starts as the largest subsampling factor, 8.
        int n2 = 8;
        this.pageStore.getOrCreateTile(this.visiblePage);
        TileCache tileCache = this.pageStore;
        // Registers the layer on the page on view, so renderAnnotations later visits it.
        tileCache.getOrCreateTile(this.visiblePage).listeners.addElement(imageLayer);
        ImageDecoder imageDecoder = imageLayer.source;
        if (imageDecoder != null && imageDecoder.cached == null) {
            int n3;
            if (tileCache.owner.renderRequest == null || tileCache.owner.loadPageIndex <= 0) {
                // No view has asked for the page (no request, no view size): full resolution.
                n3 = 1;
            } else if (tileCache.owner.renderRequest.scaled) {
                int n4 = Math.max((int)tileCache.owner.loadPageIndex, (int)tileCache.owner.thumbnailPageIndex);
                int n5 = Math.min((int)tileCache.owner.loadPageIndex, (int)tileCache.owner.thumbnailPageIndex);
                int n6 = Math.max((int)imageDecoder.width, (int)imageDecoder.height);
                int n7 = Math.min((int)imageDecoder.width, (int)imageDecoder.height);
                n3 = Math.min((int)(n6 / n4), (int)(n7 / n5));
            } else {
                // Sets the factor from the image width over its drawn width at view scale. The
                // canvas-width divisor is at least 100 and the drawn width at least 1.
                int n9 = Math.max((int)(tileCache.owner.drawState.getCanvasWidth() / 100), (int)100);
                int n10 = Math.max((int)((float)tileCache.owner.loadPageIndex / n9 * imageLayer.bounds.width), (int)1);
                n3 = imageDecoder.width / n10;
            }
            // Keeps the factor between 1 and 8. Zero or negative values become 1 and values over 8
            // stay at 8.
            if (n3 <= 8) {
                if (n3 <= 0) {
                    n2 = 1;
                } else {
                    n2 = n3;
                }
            }
            // Smallest subsampling that keeps the decoded image within 2.5 million pixels
            int n11 = (int)Math.ceil(Math.sqrt(1.0f / (2.5E06f / (imageDecoder.width * imageDecoder.height))));
            int n13 = n2 < n11 ? n11 : n2;
            try {
                EncodedImage encodedImage = imageDecoder.decode(renderCallback, imageLayer.bounds.width, imageLayer.bounds.height, n11, n13, 0, 0);
                if (encodedImage != null) {
                    imageLayer.source.setCached(encodedImage);
                } else if (!renderCallback.isReady()) {
                    imageLayer.flags |= 1;
                }
            }
            catch (Exception var9_10) {
                // empty catch block
            }
        }
    }

    /**
     * Saves copies of every existing request, then makes renderCallback the listener. Only one
     * level is kept, so a second call before restoreListener overwrites the saved listener and
     * requests.
     */
    public final void pushListener(Callback6 renderCallback) {
        if (this.thumbnailRequest != null) {
            this.pendingThumbnailRequest = new LoadRequest(this, (byte)0);
            this.pendingThumbnailRequest.baseIndex = this.thumbnailRequest.baseIndex;
            this.pendingThumbnailRequest.lastIndex = this.thumbnailRequest.lastIndex;
            this.pendingThumbnailRequest.fadeNeeded = this.thumbnailRequest.fadeNeeded;
            this.pendingThumbnailRequest.flagged = this.thumbnailRequest.flagged;
        }
        if (this.loadRequest != null) {
            this.pendingLoadRequest = new ViewRequest(this, (byte)0);
            this.pendingLoadRequest.index = this.loadRequest.index;
            this.pendingLoadRequest.count = this.loadRequest.count;
            this.pendingLoadRequest.imageWidth = this.loadRequest.imageWidth;
            this.pendingLoadRequest.left = this.loadRequest.left;
            this.pendingLoadRequest.top = this.loadRequest.top;
            this.pendingLoadRequest.frameCount = this.loadRequest.frameCount;
            this.pendingLoadRequest.startTime = this.loadRequest.startTime;
            this.pendingLoadRequest.endTime = this.loadRequest.endTime;
            this.pendingLoadRequest.decodeOnly = this.loadRequest.decodeOnly;
            this.pendingLoadRequest.scaled = this.loadRequest.scaled;
        }
        if (this.renderRequest != null) {
            this.pendingRenderRequest = new ViewState(this, (byte)0);
            this.pendingRenderRequest.baseIndex = this.renderRequest.baseIndex;
            this.pendingRenderRequest.lastIndex = this.renderRequest.lastIndex;
            this.pendingRenderRequest.imageWidth = this.renderRequest.imageWidth;
            this.pendingRenderRequest.left = this.renderRequest.left;
            this.pendingRenderRequest.top = this.renderRequest.top;
            this.pendingRenderRequest.frameCount = this.renderRequest.frameCount;
            this.pendingRenderRequest.startTime = this.renderRequest.startTime;
            this.pendingRenderRequest.endTime = this.renderRequest.endTime;
            this.pendingRenderRequest.fadeNeeded = this.renderRequest.fadeNeeded;
            this.pendingRenderRequest.scaled = this.renderRequest.scaled;
            this.pendingRenderRequest.flagged = this.renderRequest.flagged;
        }
        this.savedListener = this.listener;
        this.listener = renderCallback;
    }

    @Override
    public final boolean isReady() {
        Thread thread = Thread.currentThread();
        // Each worker thread sees its own cancel flag. Any other thread asks the listener, and
        // gets false when there is none.
        return thread == this.renderThread ? this.renderInvalidated : (thread == this.loadThread ? this.loadCancelled : (thread == this.thumbnailThread ? this.thumbnailCancelled : (thread != null && this.listener != null ? this.listener.isReady() : false)));
    }

    public final boolean isCurrentPage(int page) {
        return page == this.currentPage;
    }

    /**
     * Builds content from the page's display list when none is stored, at the tile size in
     * hundredths divided by 100. Returns true only when new content was stored. A render cancelled
     * meanwhile discards it, and sampleFlag records whether it was text-only.
     */
    public final boolean buildPageIfAbsent(int page, boolean textOnly) {
        Vector vector = this.pageStore.getPieces(page, textOnly);
        if (vector != null) {
            int n3 = this.pageStore.getWidth(page) / 100;
            int n4 = this.pageStore.getHeight(page) / 100;
            if (this.pageStore.getContent(page, textOnly) == null) {
                PageContent pageContent = this.buildPageContent(vector, n3, n4, textOnly);
                if (!this.renderInvalidated) {
                    TileEntry pageTile = this.pageStore.getOrCreateTile(page);
                    pageTile.content = pageContent;
                    pageTile.sampleFlag = textOnly;
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Inverts the 2x3 affine matrix with determinant a*d - b*c. For example, [2,0,0,2,10,20] has
     * determinant 4 and gives [0.5,0,0,0.5,-5,-10]. A zero determinant yields infinite or NaN
     * entries.
     */
    public final float[] invertMatrix(int page) {
        float[] arrf = this.pageStore.getTransform(page);
        float f2 = arrf[0];
        float f3 = arrf[1];
        float f4 = arrf[2];
        float f5 = arrf[3];
        float f6 = arrf[4];
        float f7 = arrf[5];
        float f8 = 1.0f / (f2 * f5 - f3 * f4);
        float[] arrf2 = new float[]{f5 * f8, (- f3) * f8, (- f4) * f8, f2 * f8, (f4 * f7 - f5 * f6) * f8, (f3 * f6 - f7 * f2) * f8};
        return arrf2;
    }

    public final Bitmap getRenderedBitmap(int page) {
        RenderState renderState = null;
        if (this.pageStore != null) {
            EncodedImage encodedImage = this.pageStore.getImageData(page);
            // A decoded image made with another colour scheme is ignored, and the page bitmap is
            // used only for the current page drawn with the current scheme. Otherwise null is
            // returned.
            if (encodedImage != null && !this.renderConfig.equals(encodedImage.colorKey)) {
                encodedImage = null;
            }
            if (encodedImage != null) {
                Bitmap bitmap = encodedImage.bitmap;
                if (bitmap != null) {
                    return bitmap;
                }
            }
            if (this.currentPage == page && this.pageBitmap.page == page && this.renderConfig.equals(this.pageBitmap.background)) {
                renderState = this.pageBitmap;
            }
            if (renderState != null) {
                return renderState.getBitmap();
            }
        }
        return null;
    }

    public final Vector getPageObjects(int page) {
        PageContent pageContent = this.pageStore.getContent(page, false);
        return pageContent != null ? pageContent.getLines() : null;
    }

    /** The height of the page's visible box in hundredths of a point; 0 for a missing page. */
    public final int getPageHeight(int page) {
        PageInfo info = getPage(page);
        return info != null ? info.getDimension().y : 0;
    }

    /** The page's /Rotate in degrees (0, 90, 180 or 270). */
    public final int getPageRotation(int page) {
        PageInfo info = getPage(page);
        return info != null && info.attributes != null ? info.attributes.rotation : 0;
    }

    public final Point6 toPageCoordinates(int x, int y, int page) {
        float[] arrf = this.pageStore.getTransform(page);
        // Inputs are in hundredths. For example, (1000, 2000) becomes (10, 20) before the page
        // matrix is applied and the result rounded.
        float f2 = (float)x / 100.0f;
        float f3 = (float)y / 100.0f;
        int n5 = (int)(arrf[0] * f2 + arrf[2] * f3 + arrf[4] + 0.5f);
        float f4 = f2 * arrf[1] + f3 * arrf[3];
        int n6 = (int)(arrf[5] + f4 + 0.5f);
        return new Point6(n5, n6);
    }

    public final void clearBitmapCache() {
        Hashtable hashtable = this.bitmapCache;
        synchronized (hashtable) {
            // Recycles every cached bitmap before clearing, so bitmaps handed out by
            // getScaledBitmap must not be drawn afterwards.
            Enumeration enumeration = this.bitmapCache.elements();
            while (enumeration.hasMoreElements()) {
                Bitmap bitmap = (Bitmap)enumeration.nextElement();
                if (bitmap == null) continue;
                bitmap.recycle();
            }
            this.bitmapCache.clear();
            return;
        }
    }

    public final boolean touchPage(int page) {
        this.pageStore.getOrCreateTile(page);
        return false;
    }

    public final void repeatRender() {
        if (this.renderRequest != null) {
            // Posts the last render request again as code 4, which cancels nothing.
            this.postRenderRequest(4, this.renderRequest.lastIndex, this.renderRequest.imageWidth, this.renderRequest.left, this.renderRequest.top, this.renderRequest.frameCount, this.renderRequest.startTime, this.renderRequest.endTime, this.renderRequest.fadeNeeded, this.renderRequest.scaled, this.renderRequest.flagged);
        }
    }

    /**
     * Evicts tiles to leave room for neededBytes more bytes plus a 500,000-byte margin. When the visible
     * page is current, everything else is evicted and the call reports success.
     */
    final boolean checkMemoryBudget(int neededBytes) {
        if (this.visiblePage == this.currentPage) {
            this.pageStore.evictUntil(this.currentPage, 0);
            return true;
        }
        // For example, a budget of 20,000,000 and a need of 4,000,000 target 15,500,000 bytes.
        // Success is judged by measuring the store again afterwards.
        this.pageStore.evictUntil(this.currentPage, this.cacheBudget - neededBytes - 500000);
        return this.pageStore.computeMemorySize() <= this.cacheBudget - neededBytes - 500000;
    }

    public final int setThreadPriority(int priority) {
        // Returns the render worker's previous priority, or 5 when it has not started. All started
        // workers get the new priority.
        int n3 = 5;
        if (this.renderThread != null) {
            n3 = this.renderThread.getPriority();
            this.renderThread.setPriority(priority);
        }
        if (this.thumbnailThread != null) {
            this.thumbnailThread.setPriority(priority);
        }
        if (this.loadThread != null) {
            this.loadThread.setPriority(priority);
        }
        return n3;
    }

    public final void saveRequests() {
        // Keeps the same listener, so only the requests are saved.
        this.pushListener(this.listener);
    }

    /**
     * Puts back the saved listener and posts each saved request again, in the order render, load,
     * thumbnail, clearing each copy once posted.
     */
    public final void restoreListener() {
        this.listener = this.savedListener;
        if (this.pendingRenderRequest != null) {
            this.postRenderRequest(this.pendingRenderRequest.baseIndex, this.pendingRenderRequest.lastIndex, this.pendingRenderRequest.imageWidth, this.pendingRenderRequest.left, this.pendingRenderRequest.top, this.pendingRenderRequest.frameCount, this.pendingRenderRequest.startTime, this.pendingRenderRequest.endTime, this.pendingRenderRequest.fadeNeeded, this.pendingRenderRequest.scaled, this.pendingRenderRequest.flagged);
            this.pendingRenderRequest = null;
        }
        if (this.pendingLoadRequest != null) {
            this.postLoadRequest(this.pendingLoadRequest.index, this.pendingLoadRequest.count, this.pendingLoadRequest.imageWidth, this.pendingLoadRequest.left, this.pendingLoadRequest.top, this.pendingLoadRequest.frameCount, this.pendingLoadRequest.startTime, this.pendingLoadRequest.endTime, this.pendingLoadRequest.decodeOnly, this.pendingLoadRequest.scaled);
            this.pendingLoadRequest = null;
        }
        if (this.pendingThumbnailRequest != null) {
            this.requestThumbnail(this.pendingThumbnailRequest.baseIndex, this.pendingThumbnailRequest.lastIndex, this.pendingThumbnailRequest.fadeNeeded, this.pendingThumbnailRequest.flagged);
            this.pendingThumbnailRequest = null;
        }
    }

    public final boolean isRestricted() {
        return this.pdfFile.encryptor.encrypted;
    }

    public final boolean isPageStale(int page) {
        // True when the page's render finished empty and the tracker does not hold the page.
        return this.pageStore.getOrCreateTile(page).bitmapGone && !this.pageTracker.hasPage(page);
    }

    public final boolean isPrintRestricted() {
        // Throws when no file is open. Otherwise it needs AnnotationCache to be enabled and the
        // encryptor to be restricted or to have permission value 32 set.
        if (this.pdfFile == null) {
            throw new NullPointerException();
        }
        return AnnotationCache.isEnabled() && (this.pdfFile.encryptor.restricted || (this.pdfFile.encryptor.permissions & 32) != 0);
    }

    public final boolean isDecodeFailed(int page) {
        return this.pageStore.isDecodeFailed(page);
    }

    /**
     * Clears the cache of each font source still alive. Collected entries are skipped.
     */
    final void notifyPageRefs() {
        if (this.pageRefs != null) {
            Enumeration enumeration = this.pageRefs.elements();
            while (enumeration.hasMoreElements()) {
                FontSource fontSource = (FontSource)((WeakReference)enumeration.nextElement()).get();
                if (fontSource == null) continue;
                fontSource.clearCache();
            }
        }
    }

    public final boolean isPageLocked(int page) {
        // Reports whether the page's stored content was built text-only.
        return this.pageStore.getOrCreateTile(page).sampleFlag;
    }

    public final boolean hasTransform(int page) {
        // False only while all six matrix entries are zero.
        float[] arrf = this.pageStore.getTransform(page);
        return arrf[0] != 0.0f || arrf[1] != 0.0f || arrf[2] != 0.0f || arrf[3] != 0.0f || arrf[4] != 0.0f || arrf[5] != 0.0f;
    }
}
