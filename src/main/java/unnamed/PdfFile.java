/*
 * Opens a PDF file and renders its pages. The constructor locates the header, reads the
 * cross-reference table through Encryptor, unlocks encryption if needed, and then builds the
 * catalog and the outline tree in that order, because each step resolves objects through the one
 * before it. renderPage relies on the catalog and the encryptor set up there to draw page content
 * and then annotation appearances. While opening runs, the owner's opening flag is set and is
 * always cleared afterwards.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.BadCatalogException;
import com.qo.android.am.pdflib.pdf.DamagedException;
import com.qo.android.am.pdflib.pdf.EncryptedException;
import com.qo.android.am.pdflib.pdf.OpenFileException;
import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * An open PDF file: its cross-reference table (with the security handler), catalog and outline,
 * and the drawing of its pages.
 */
public final class PdfFile {
    public RandomAccessFile file;
    public String filePath;
    public String fileName;
    ArrayStreamSource dataSource;
    public Encryptor encryptor;
    public PdfCatalog catalog;
    /** The outline's root; its children are the top-level bookmarks. */
    public Bookmark outline = new Bookmark();
    private final DocumentRenderer owner;

    /**
     * Opens the file at path with the password given as owner or user password. Throws
     * OpenFileException when the file cannot be read, DamagedException when it holds no readable
     * PDF, EncryptedException when neither password opens it, BadCatalogException when it has no
     * pages.
     */
    PdfFile(String path, String ownerPassword, String userPassword, DocumentRenderer owner)
            throws BadCatalogException, DamagedException, EncryptedException, OpenFileException {
        this.owner = owner;
        this.filePath = path;
        this.fileName = new File(path).getName();
        if (owner != null) {
            owner.opening = true;
        }
        try {
            try {
                file = new RandomAccessFile(path, "r");
            } catch (IOException e) {
                throw new OpenFileException(e.getMessage());
            }
            int length;
            try {
                length = (int) file.length();
            } catch (IOException e) {
                throw new OpenFileException(e.getMessage());
            }
            // The whole file is wrapped as one stream source, which all later object reads share.
            dataSource = new ArrayStreamSource(file, 0, false, length, null);
            int header = findHeader();
            if (header > 0) {
                // Shifting the source start to the header makes offsets count from "%PDF" when
                // junk precedes it.
                dataSource.setState(header);
            }
            encryptor = new Encryptor(dataSource);
            if (!encryptor.ok) {
                throw new DamagedException("No readable cross-reference table or catalog");
            }
            if (encryptor.trailer.get("/Encrypt") != null
                    && !encryptor.setupEncryption(ownerPassword != null ? ownerPassword : "", userPassword != null ? userPassword : "")) {
                throw new EncryptedException("Incorrect password");
            }
            Object root = encryptor.resolve(encryptor.rootRef);
            if (!(root instanceof PDFDict)) {
                throw new BadCatalogException("Catalog object is wrong type");
            }
            catalog = new PdfCatalog(encryptor, (PDFDict) root);
            if (catalog.getPageCount() == 0) {
                throw new BadCatalogException("Document has no pages");
            }
            Object outlines = ((PDFDict) root).get("/Outlines");
            outline.document = encryptor;
            if (outlines instanceof PDFDict) {
                outline.target = ((PDFDict) outlines).getRaw("/First");
                outline.children = Bookmark.loadChildren(outline.target, outline, encryptor);
            } else {
                // Without /Outlines the root still gets an empty child list, so callers can
                // iterate it.
                outline.children = new Vector();
            }
        } catch (RuntimeException e) {
            // Parser runtime failures are reported as DamagedException, and the file is closed so
            // that no handle leaks.
            close();
            throw new DamagedException(String.valueOf(e));
        } catch (BadCatalogException | DamagedException | EncryptedException | OpenFileException e) {
            close();
            throw e;
        } finally {
            if (owner != null) {
                owner.opening = false;
            }
        }
    }

    /** Where "%PDF" starts, within the first kilobyte; 0 when it is not found. */
    private int findHeader() {
        dataSource.reset();
        int matched = 0;
        String magic = "%PDF";
        for (int i = 0; i < 1024; i++) {
            int c = dataSource.read();
            if (c < 0) {
                break;
            }
            if (c == magic.charAt(matched)) {
                if (++matched == magic.length()) {
                    // i is the index of the final 'F', so a header at bytes 3 to 6 gives 6 - 4 + 1
                    // = 3.
                    return i - magic.length() + 1;
                }
            } else {
                // A '%' that breaks a partial match may itself begin a new one. In "%%PDF", the
                // second '%' therefore restarts matched at 1 instead of 0.
                matched = c == '%' ? 1 : 0;
            }
        }
        AppConfig.report(-1, "May not be a PDF file (continuing anyway)");
        // Returning 0 leaves the source start unchanged, and opening continues.
        return 0;
    }

    /** The length of the file in bytes. */
    public final long getLength() {
        try {
            return file.length();
        } catch (IOException e) {
            // An I/O failure reports a length of 0 instead of throwing.
            return 0;
        }
    }

    public final int getPageCount() {
        return catalog.getPageCount();
    }

    /** The document information dictionary (/Info), or null. */
    public final Object getRootObject() {
        return encryptor.trailer.get("/Info");
    }

    /**
     * Draws page n onto the device at dpi dots per inch, turned by rotate more than the page
     * says, then the appearances of its annotations.
     */
    final void renderPage(RenderDevice dev, int n, int dpi, int rotate) {
        PageInfo page = catalog.getPageInfo(n);
        if (page == null) {
            return;
        }
        if (dev.callback == null) {
            // A device without its own callback reports to the owning renderer.
            dev.callback = owner;
        }
        // The double modulo keeps the sum in 0 to 359 even when it is negative, so a page rotation
        // of 270 with rotate -450 gives -180, which becomes 180.
        int rotation = ((page.attributes.rotation + rotate) % 360 + 360) % 360;
        PdfContentRenderer gfx = new PdfContentRenderer(encryptor, dev, page.attributes.resources,
                page.visibleBox().toPageBox(), dpi, rotation);
        dev.beginDraw(n, gfx.getGraphicsState());
        gfx.renderContentStream(page.contents, true);
        // Annotations are drawn after the page content so that they appear on top of it.
        drawAnnotations(dev, gfx, page);
        dev.flush();
    }

    /** Draws the normal appearance of each visible annotation, each element tagged with its number. */
    private void drawAnnotations(RenderDevice dev, PdfContentRenderer gfx, PageInfo page) {
        Object annots = page.getAnnotationArray();
        if (!(annots instanceof PdfArray2)) {
            return;
        }
        PdfArray2 a = (PdfArray2) annots;
        for (int i = 0; i < a.items.size(); i++) {
            Object ref = a.getRaw(i);
            Object obj = a.get(i);
            if (!(obj instanceof PDFDict)) {
                continue;
            }
            PDFDict annot = (PDFDict) obj;
            int flags = annot.get("/F") instanceof Integer ? ((Integer) annot.get("/F")).intValue() : 0;
            // Bits 2 and 32 are the Hidden and NoView annotation flags, and popups are never drawn
            // here.
            if ((flags & (2 | 32)) != 0 || "/Popup".equals(annot.get("/Subtype"))) {
                continue;
            }
            Object ap = annot.get("/AP");
            Object normal = ap instanceof PDFDict ? ((PDFDict) ap).get("/N") : null;
            if (normal instanceof PDFDict) {
                Object as = annot.get("/AS");
                // When /N is a dictionary of appearance states, /AS selects one of them, and
                // without a name in /AS nothing is drawn.
                normal = as instanceof String ? ((PDFDict) normal).get(as) : null;
            }
            PdfRect rect = PdfRect.of(annot.get("/Rect"));
            if (!(normal instanceof PdfObject) || ((PdfObject) normal).getDict() == null || rect == null) {
                continue;
            }
            dev.beginDeferred(0);
            // New elements land in the deferred list when AnnotationCache is enabled and in the op
            // list otherwise, and the size is recorded beforehand so that only this annotation's
            // additions are tagged.
            java.util.Vector target = AnnotationCache.isEnabled() ? dev.getDeferredList() : dev.getOps();
            int before = target != null ? target.size() : 0;
            gfx.drawForm((PdfObject) normal, new float[] {rect.left, rect.bottom, rect.right, rect.top});
            dev.flushPending();
            if (target != null && ref instanceof ObjectRef) {
                for (int k = before; k < target.size(); k++) {
                    ((BorderStyle2) target.elementAt(k)).setObjNumber(((ObjectRef) ref).number);
                }
            }
            dev.flushIfDeferred();
        }
    }

    final void close() {
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                // the file is being let go either way
            }
            // Clearing the field makes repeated calls do nothing, which the constructor's error
            // paths rely on.
            file = null;
        }
    }
}
