/*
 * Loads a spreadsheet package part by part and writes it back: setStyleSource parses the workbook
 * part and the active sheet, loadStyles, loadSharedStrings, loadProperties2 and loadSheetDrawings
 * read the other parts, and further sheets are parsed the first time getSheet reaches them. The
 * ordered list sheetIds is the shared core state. Its order is the sheet order, and it doubles as
 * the monitor that most methods lock before touching sheets, the active index or the name counter.
 * Adding and removing sheets edits that list and saves the package relationships at once. write2
 * writes the workbook, sheets, drawings, charts, styles, tables and comments into their package
 * parts, and only its last step writes to the caller's stream.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.commonxml.container.XPOIRelationship;
import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.ssf.IFont;
import org.apache.poi.util.exceptions.InvalidFormatException;
import org.apache.poi.util.exceptions.StorageException;
import org.apache.poi.xssf.model.XPOISheetID;
import org.apache.poi.xssf.usermodel.XPOIAnchor;
import org.apache.poi.xssf.usermodel.XPOIAuthor;
import org.apache.poi.xssf.usermodel.XPOICellFormatsContainer;
import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.XPOIColor;
import org.apache.poi.xssf.usermodel.XPOICommentData;
import org.apache.poi.xssf.usermodel.XPOIComments;
import org.apache.poi.xssf.usermodel.XPOIFont;
import org.apache.poi.xssf.usermodel.XPOIFontsContainer;
import org.apache.poi.xssf.usermodel.XPOIIndexedColors;
import org.apache.poi.xssf.usermodel.XPOIRichTextRun;
import org.apache.poi.xssf.usermodel.XPOIRunProperties;
import org.apache.poi.xssf.usermodel.XPOIShape;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.apache.poi.xssf.usermodel.XPOIVertAlign;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.xmlpull.v1.XmlPullParserException;

public final class ExcelWorkbook extends PackageBase implements Workbook, CellData2 {
    /**
     * Position in sheetIds of the sheet that setStyleSource opens first and getCurrentSheet
     * returns. It is volatile, yet it is also read and written under the sheetIds lock.
     * setActiveSheet stores any int without a range check.
     */
    private volatile int activeSheetIndex = 0;
    /**
     * Text per integer key, filled by addPendingNote and read by getPendingText. It is created on
     * first use, so it stays null until a note is added.
     */
    private HashMap pendingTexts;
    /**
     * Cell ids, in the order their keys were first added to pendingTexts.
     */
    private ArrayList pendingNotes;
    /**
     * When set, getCachedObject reads through the superclass and getRegistry returns it. While it
     * is null, cached objects come from the package context.
     */
    private Store stylesTable;
    private ArrayList listeners = new ArrayList();
    /**
     * Sheet ids in sheet order: position i here is sheet index i everywhere in this class. The
     * list object is also the lock for sheet, active-index and naming state, and getEntries hands
     * it out directly.
     */
    private final LinkedList<XPOISheetID> sheetIds = new LinkedList<XPOISheetID>();
    private SpreadsheetTags sheetFormats;
    /**
     * Drawing shape lists keyed by the sheet's relationship id, filled by loadSheetDrawings from
     * readDrawings. write2 and removeSheet read it, so they expect loadSheetDrawings to have run.
     */
    private Map drawingsByRelId;
    private ReferenceRefresher referenceTracker;
    private XPOIStubObject workbookPart;
    /**
     * Reader created in setStyleSource and reused by loadSheet for every later sheet, so sheets
     * can be loaded only after setStyleSource.
     */
    private WorksheetHandlers sheetReader;
    /**
     * Counter for generated sheet names. nextSheetName advances it on every try, and
     * setStyleSource resets it to the sheet count plus one.
     */
    private int nextSheetNumber = 1;
    /**
     * Extra names added by addName and returned by getChildren; null until the first addName.
     */
    private ArrayList extraNames;
    private ProgressCallback progressListener;
    /**
     * Integer values appended by addSheetIndex and looked up by position in getSheetIndex(int).
     */
    private ArrayList sheetIndexes = new ArrayList();
    /**
     * Directory part of the path given to setTitle, including its trailing separator.
     */
    private String basePath;
    /**
     * Prefix of generated sheet names. getTitle returns it and setAuthor replaces it.
     */
    private String sheetNamePrefix = "Sheet";
    private XPOIStubObject contentTypes2;
    /**
     * True until clearFormulas runs; isModified reports its negation.
     */
    private boolean pristine = true;
    /**
     * Set only when setStyleSource finishes without throwing.
     */
    private boolean loaded;
    private Flagged options;

    /**
     * Passes the options to the parser classes through static calls, so the memory monitor and
     * guard are set on those classes rather than on this instance.
     */
    public ExcelWorkbook(InputStream stream, PackageContext context, Flagged options) {
        super(stream, context);
        this.options = options;
        MemoryGuardParser.setMemoryMonitor(options);
        ParserGuard.setGuard(options);
    }

    /**
     * Builds a map from each sheet's relationship id to the child list of the first object parsed
     * from that sheet's drawing part. A sheet whose part or drawing relationship cannot be found
     * gets no entry. So does a sheet whose drawing read fails with an IOException, which is
     * printed before the loop moves on. Any other throwable leaves unchanged through rethrow.
     */
    private Map readDrawings() {
        try {
            Map drawings = new HashMap();
            synchronized (this.sheetIds) {
                for (XPOISheetID sheetId : this.sheetIds) {
                    InputStream itemStream = null;
                    try {
                        PackageItem sheetPart = this.getOfficeDocument().findRelationshipById(sheetId.getId());
                        PackageItem drawingPart;
                        if (sheetPart == null || (drawingPart = sheetPart.findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing")) == null) {
                            continue;
                        }
                        DrawingParser parser = new DrawingParser(drawingPart);
                        itemStream = drawingPart.open();
                        // Only the first parsed root is used. Its children are the anchors that
                        // loadSheetDrawings and write2 work with.
                        List shapes = ((XPOIStubObject) parser.parse(itemStream).get(0)).getChildren();
                        drawings.put(sheetId.getId(), shapes);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                    finally {
                        // Runs on every pass, including the skipped ones where itemStream is still
                        // null.
                        EscherShapeUtils.closeInputStream(itemStream);
                    }
                }
            }
            if (this.progressListener != null) {
                this.progressListener.isCancelled();
            }
            return drawings;
        } catch (Throwable t) {
            // Rethrows the original throwable, checked or not, without wrapping it.
            throw rethrow(t);
        }
    }

    /**
     * Returns the cached sheet for this id, or a new one, and parses it on first use: first the
     * sheet XML through the shared sheetReader, then its comments, then parseBody. A sheet that
     * already reports isSheetInited is not parsed again, and one whose id is null or empty is
     * returned unparsed. In every case the sheet gets the package config as its cache. sheetReader
     * must already exist, so setStyleSource has to run first.
     */
    private XPOISheet loadSheet(XPOISheetID sheetId) {
        XPOISheet sheet = (XPOISheet) this.getCachedObject(sheetId.getShareID());
        if (sheet == null) {
            sheet = new XPOISheet(this.config, sheetId, this);
        }
        if (!sheet.isSheetInited()) {
            InputStream stream = null;
            try {
                // Attached before the parse, in the same order setStyleSource uses for the active
                // sheet.
                this.sheetReader.attachSheet(sheet);
                String sheetId2 = sheetId.getId();
                if (sheetId2 != null && !sheetId2.equals("")) {
                    PackageItem sheetPart = this.getOfficeDocument().findRelationshipById(sheetId2);
                    stream = sheetPart.open();
                    this.sheetReader.parse(stream, sheet);
                    this.loadComments(sheetId, sheet);
                    sheet.parseBody();
                    if (this.progressListener != null) {
                        this.progressListener.isCancelled();
                    }
                }
            }
            catch (IOException e) {
                // An IOException while reading is reported as a StorageException (the reader logs
                // malformed XML and keeps what it read).
                throw new StorageException("Can't save stream, sdcard might be full", e);
            }
            finally {
                EscherShapeUtils.closeInputStream(stream);
            }
        }
        if (sheet != null) {
            sheet.setCache(this.config);
        }
        return sheet;
    }

    /**
     * Parses the comments part linked from the sheet's own relationships, if there is one, with a
     * parser bound to this workbook and the sheet. A sheet without a comments relationship is left
     * as it is. The sheet part must resolve, since its relationships are read unconditionally.
     */
    private void loadComments(XPOISheetID sheetId, XPOISheet sheet) throws FileNotFoundException {
        ChartSpaceParser cmtsParser = new ChartSpaceParser(this, sheet);
        PackageItem sheetPart = this.getOfficeDocument().findRelationshipById(sheetId.getId());
        DocumentOutput rels = sheetPart.getRelationships();
        PackageItem cmtsPart = rels.findByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
        if (cmtsPart != null) {
            InputStream stream = null;
            try {
                stream = cmtsPart.open();
                cmtsParser.parse(stream);
            }
            finally {
                EscherShapeUtils.closeInputStream(stream);
            }
        }
    }

    /**
     * Picks the next free name of the form prefix plus number, comparing case-insensitively with
     * every current name. The counter advances on each try, including the accepted one. With
     * prefix Sheet, counter 3 and a sheet named sheet3, it tries Sheet3, takes Sheet4 and leaves
     * the counter at 5. getActiveSheet calls this while already holding the sheetIds lock; Java
     * monitors are reentrant, so this does not block.
     */
    private String nextSheetName() {
        ArrayList sheetNames = new ArrayList();
        synchronized (this.sheetIds) {
            int i = 0;
            while (i < this.sheetIds.size()) {
                String sheetName = this.getSheetName(i);
                sheetNames.add(sheetName.toLowerCase());
                ++i;
            }
        }
        String sheetName = this.sheetNamePrefix + this.nextSheetNumber++;
        while (sheetNames.contains(sheetName.toLowerCase())) {
            sheetName = this.sheetNamePrefix + this.nextSheetNumber++;
        }
        return sheetName;
    }

    @Override
    public final int getActiveSheetIndex() {
        LinkedList<XPOISheetID> linkedList = this.sheetIds;
        synchronized (linkedList) {
            int n = this.activeSheetIndex;
            return n;
        }
    }

    /**
     * The shared formats container supplies the index. Any CellStyle that is not a CellStyleData
     * fails the cast.
     */
    @Override
    public final int indexOfStyle(CellStyle style) {
        return XPOICellFormatsContainer.getInstance().addCellStyle((CellStyleData)style);
    }

    /**
     * Finds a sheet by name, not by identity, using a case-insensitive match against the ids in
     * order, so two names that differ only in case resolve to the first. Throws a RuntimeException
     * when no name matches. The list is walked without taking the lock here; addSheet calls this
     * while holding it.
     */
    @Override
    public final int indexOfSheet(SheetData sheet) {
        int i = 0;
        for (XPOISheetID sheetId : (LinkedList<XPOISheetID>) this.getEntries()) {
            if (sheetId.getName().equalsIgnoreCase(((XPOISheet)sheet).getSheetId().getName())) {
                return i;
            }
            i++;
        }
        throw new RuntimeException("QS: Sheet " + ((XPOISheet)sheet).getSheetId().getName() + " was not found in document!");
    }

    /**
     * Linear, case-insensitive search that returns -1 when no sheet matches. With sheets Data and
     * Sum, both "sum" and "SUM" give 1.
     */
    @Override
    public final int getSheetIndex(String name) {
        int count = this.getSheetCount();
        int i = 0;
        while (i < count) {
            if (this.getSheetName(i).equalsIgnoreCase(name)) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    /**
     * Null until setStylesTable runs.
     */
    @Override
    protected final Store getRegistry() {
        return this.stylesTable;
    }

    /**
     * The sheets and shared strings registered under their shared ids: read from the store set by
     * setStylesTable, or, without one, from the package context they registered with.
     */
    @Override
    public final Object getCachedObject(int reference) {
        return this.stylesTable != null ? super.getCachedObject(reference)
                : this.config.getBlock(Integer.valueOf(mapIndex(reference)));
    }

    @Override
    public final ConditionTable getConditionTable() {
        return WorkbookAdapter.forWorkbook(this);
    }

    /**
     * Returns a copy of the given style, or a fresh default when the argument is null. The result
     * is not registered in the container that indexOfStyle uses.
     */
    @Override
    public final CellStyle addStyle(CellStyle style) {
        return style != null ? new CellStyleData((CellStyleData)style) : new CellStyleData();
    }

    @Override
    public final ReferenceRefresher getReferenceTracker() {
        return this.referenceTracker;
    }

    @Override
    public final PaletteLookup getPalettes() {
        return XPOIIndexedColors.getInstance();
    }

    /**
     * Creates a new sheet and appends it to the package. The relationship id and the part name
     * both use size + 1, so a workbook with 2 sheets gets id 3 and part "worksheets/sheet3.xml",
     * or the next number whose part no sheet has (a workbook whose one sheet is stored as
     * "worksheets/sheet2.xml" gets "worksheets/sheet3.xml").
     * The relationships are saved at once, before the sheet id is recorded.
     */
    @Override
    public final SheetData getActiveSheet() {
        this.getSheetCount();
        XPOISheet sheet = (XPOISheet) XPOISheet.createSheet(this.getConfig());
        sheet.setWorkbook(this);
        XPOIRelationship sheetPart = null;
        LinkedList<XPOISheetID> linkedList = this.sheetIds;
        synchronized (linkedList) {
            // Starts from one past the sheet count, so with 3 sheets the first candidate is 4.
            int relId = this.sheetIds.size() + 1;
            for (int i = 0; i < this.sheetIds.size(); i++) {
                String target = this.getOfficeDocument().getRelationships().getTargetById(this.sheetIds.get(i).getId());
                if (target != null && target.endsWith("worksheets/sheet" + relId + ".xml")) {
                    relId++;
                    // A clash resets the scan to the first sheet, so the raised number is checked
                    // against every target again.
                    i = -1;
                }
            }
            try {
                sheetPart = this.getOfficeDocument().getRelationships().addRelationship(relId, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet", "worksheets/sheet" + relId + ".xml", false);
                PackageUtil.getInstance();
                // Relationships are saved straight after the add, before the content types are
                // touched.
                PackageUtil.saveRelationships(this.getOfficeDocument().getRelationships());
                // Any existing override for the same part name is dropped before the new one is
                // added.
                this.getContentTypes().removeOverride("/xl/worksheets/sheet" + relId + ".xml");
                this.getContentTypes().addOverride("/xl/worksheets/sheet" + relId + ".xml", "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml");
                ContentTypesSaver.save(this.getContentTypes());
            }
            catch (IOException e) {
                // A save failure is only printed. If the relationship was already added, the sheet
                // is still registered below.
                e.printStackTrace();
            }
            // Without a relationship, the sheet is returned with no id and is not added to the
            // list.
            if (sheetPart != null) {
                String sheetName = this.nextSheetName();
                // nextSheetNumber - 1 is the number used in the accepted name. A counter of 4
                // gives Sheet4 and leaves 5, and the id gets 4.
                XPOISheetID sheetId = new XPOISheetID(sheetPart.getId(), this.nextSheetNumber - 1, sheetName);
                sheet.setSheetId(sheetId);
                sheet.parseBody();
                this.sheetIds.add(sheetId);
            }
        }
        return sheet;
    }

    @Override
    public final SheetData getSheet(int index) {
        XPOISheet sheet = null;
        LinkedList<XPOISheetID> linkedList = this.sheetIds;
        synchronized (linkedList) {
            if (index >= 0 && index < this.sheetIds.size()) {
                XPOISheetID sheetId = this.sheetIds.get(index);
                sheet = this.loadSheet(sheetId);
            }
            return sheet;
        }
    }

    /**
     * Created on the first call and kept; it takes part in equals and hashCode.
     */
    public final SpreadsheetTags getSheetFormats() {
        if (this.sheetFormats == null) {
            this.sheetFormats = new SpreadsheetTags();
        }
        return this.sheetFormats;
    }

    @Override
    public final String getTitle() {
        return this.sheetNamePrefix;
    }

    @Override
    public final String getSheetName(int index) {
        LinkedList<XPOISheetID> linkedList = this.sheetIds;
        synchronized (linkedList) {
            return this.sheetIds.get(index).getName();
        }
    }

    @Override
    public final ArrayList getNames() {
        XPOIFontsContainer.getInstance();
        int fontCount = XPOIFontsContainer.count();
        ArrayList names = new ArrayList();
        int i = 0;
        while (i < fontCount) {
            XPOIFontsContainer.getInstance();
            names.add(XPOIFontsContainer.getFont(i).getFontName());
            ++i;
        }
        return names;
    }

    @Override
    public final LinkedList getEntries() {
        LinkedList linkedList = this.sheetIds;
        synchronized (linkedList) {
            return this.sheetIds;
        }
    }

    public final XPOIStubObject getWorkbookPart() {
        return this.workbookPart;
    }

    @Override
    public final IFont getDefaultFont() {
        return new XPOIFont();
    }

    @Override
    public final IFont getFont(short index) {
        XPOIFontsContainer.getInstance();
        return XPOIFontsContainer.getFont(index);
    }

    @Override
    public final void setActiveSheet(int index) {
        LinkedList<XPOISheetID> linkedList = this.sheetIds;
        synchronized (linkedList) {
            this.activeSheetIndex = index;
        }
    }

    @Override
    public final void setSheetName(int sheetIndex, String sheetName) {
        LinkedList<XPOISheetID> linkedList = this.sheetIds;
        synchronized (linkedList) {
            this.sheetIds.get(sheetIndex).setName(sheetName);
        }
    }

    /**
     * Keeps only the first value per key. add(5, "a", "B2") followed by add(5, "b", "C3") leaves
     * the text "a" and only B2 in pendingNotes. A stored null value does not count as present, so
     * a later call for that key stores again and appends another cell id. The int key is boxed to
     * Integer, and getPendingText's lookup boxes the same way.
     */
    public final void addPendingNote(int key, String value, String cellId) {
        if (this.pendingTexts == null) {
            this.pendingTexts = new HashMap();
        }
        if (this.pendingNotes == null) {
            this.pendingNotes = new ArrayList();
        }
        if (this.pendingTexts.get(key) == null) {
            this.pendingTexts.put(key, value);
            this.pendingNotes.add(cellId);
        }
    }

    /**
     * Switches getCachedObject to the superclass path; getRegistry returns this store.
     */
    public final void setStylesTable(Store stylesTable) {
        this.stylesTable = stylesTable;
    }

    @Override
    public final void setStyleSource(ProgressCallback listener) {
        try {
            InputStream stream = null;
            this.progressListener = listener;
            try {
                // Marks the stream that open() returns with the widest read limit. loadProperties2
                // resets to this mark before it parses the part again.
                this.getOfficeDocument().open().mark(Integer.MAX_VALUE);
            }
            catch (IOException e1) {
                e1.printStackTrace();
            }
            this.sheetReader = new WorksheetHandlers(this.config, this);
            InputStream workbookStream = null;
            try {
                workbookStream = this.getOfficeDocument().open();
                WorkbookHandlers workbookReader = new WorkbookHandlers(this);
                workbookReader.parse(workbookStream);
            } catch (Exception e) {
                // Any failure of the workbook parse, checked or not, becomes an
                // InvalidFormatException with the cause kept.
                throw new InvalidFormatException("Invalid format", e);
            } finally {
                EscherShapeUtils.closeInputStream(workbookStream);
            }
            LinkedList<XPOISheetID> linkedList = this.sheetIds;
            synchronized (linkedList) {
                // The reported value is the sheet count plus 6, so with 3 sheets the listener gets
                // 9.
                int progress = this.sheetIds.size() + 6;
                if (this.progressListener != null) {
                    this.progressListener.onProgress(progress);
                }
            }
            if (this.progressListener != null) {
                this.progressListener.isCancelled();
            }
            WorksheetHandlers sheetReader = this.sheetReader;
            synchronized (this.sheetIds) {
                // An empty sheet list, or an active index past its end, makes get throw, and
                // rethrow passes that on.
                XPOISheetID sheetId = this.sheetIds.get(this.activeSheetIndex);
                try {
                    // A new sheet is built here rather than taken from the cache. Unlike in
                    // loadSheet, parseBody runs before the sheet XML is parsed.
                    XPOISheet sheet = new XPOISheet(this.config, sheetId, this);
                    sheet.parseBody();
                    sheetReader.attachSheet(sheet);
                    PackageItem sheetPart = this.getOfficeDocument().findRelationshipById(sheetId.getId());
                    stream = sheetPart.open();
                    sheetReader.parse(stream, sheet);
                    this.loadComments(sheet.getSheetId(), sheet);
                    if (this.progressListener != null) {
                        this.progressListener.isCancelled();
                    }
                }
                catch (IOException e) {
                    // IO failures while reading the active sheet are reported as a
                    // StorageException, as in loadSheet.
                    throw new StorageException("Can't save stream, sdcard might be full", e);
                }
                finally {
                    EscherShapeUtils.closeInputStream(stream);
                }
            }
            linkedList = this.sheetIds;
            synchronized (linkedList) {
                // With 3 sheets, the next generated name starts at number 4.
                this.nextSheetNumber = this.sheetIds.size() + 1;
            }
            this.loaded = true;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public final void setReferenceTracker(ReferenceRefresher refresher) {
        this.referenceTracker = refresher;
    }

    @Override
    public final void addSheet(SheetData sheet, int index) {
        LinkedList<XPOISheetID> linkedList = this.sheetIds;
        synchronized (linkedList) {
            int sheetIndex = this.indexOfSheet(sheet);
            if (sheetIndex >= 0 && sheetIndex < this.sheetIds.size()) {
                XPOISheetID sheetId = this.sheetIds.get(sheetIndex);
                if (index < 0) {
                    index = 0;
                } else if (index >= this.sheetIds.size()) {
                    index = this.sheetIds.size() - 1;
                }
                this.sheetIds.remove(sheetId);
                if (index == 0) {
                    this.sheetIds.addFirst(sheetId);
                } else if (index >= this.sheetIds.size()) {
                    this.sheetIds.addLast(sheetId);
                } else {
                    this.sheetIds.add(index, sheetId);
                }
            }
        }
    }

    /**
     * Throws the given throwable as it is. T is inferred as an unchecked type at each call and the
     * cast is erased, so checked exceptions pass through without being declared or wrapped. The
     * method never returns; the RuntimeException return type only lets callers write throw
     * rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }

    @Override
    public final void write2(OutputStream stream) {
        WorkbookWriter workbookWriter = new WorkbookWriter(this);
        try {
            OutputStream workbookStream = this.getOfficeDocument().openOutputStream();
            this.writeTo(workbookWriter, workbookStream);
            synchronized (this.sheetIds) {
                for (XPOISheetID sheetId : this.sheetIds) {
                    SheetWriter sheetWriter = new SheetWriter(this);
                    try {
                        XPOISheet sheet = this.loadSheet(sheetId);
                        PackageItem sheetPart = this.getOfficeDocument().findRelationshipById(sheetId.getId());
                        if (sheetPart == null) {
                            // Falls back to a relationship of this package object itself when the
                            // office document has none for the id.
                            sheetPart = this.findRelationshipById(sheetId.getId());
                        }
                        if (sheet != null && sheetPart != null) {
                            OutputStream sheetStream = null;
                            try {
                                sheetStream = sheetPart.openOutputStream();
                                sheetWriter.write(sheet, sheetStream);
                            } finally {
                                EscherShapeUtils.closeOutputStream(sheetStream);
                            }
                        }
                        PackageItem drawingPart = sheetPart.findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing");
                        if (drawingPart != null) {
                            // Shapes come from the map that loadSheetDrawings built. A sheet with
                            // a drawing part but no map entry keeps its drawing part unchanged.
                            List shapes = (List) this.drawingsByRelId.get(sheetId.getId());
                            if (shapes != null) {
                                DrawingXmlWriter drawingWriter = new DrawingXmlWriter(this);
                                OutputStream drawingStream = null;
                                try {
                                    drawingStream = drawingPart.openOutputStream();
                                    drawingWriter.write(shapes, drawingStream);
                                } finally {
                                    EscherShapeUtils.closeOutputStream(drawingStream);
                                }
                            }
                            // Charts are written only for sheets that have a drawing part. A chart
                            // that reports true for isDirty() has its part deleted instead of written.
                            for (Worksheet chartObject : (List<Worksheet>) sheet.getMergeList()) {
                                // Entries of getMergeList are cast to XPOIChart, so the list must
                                // hold only charts here. A null entry, or one without a drawing
                                // relationship id, is passed over.
                                XPOIChart chart = (XPOIChart) chartObject;
                                if (chart != null && chart.getDrawingRelId() != null) {
                                    PackageItem chartPart = drawingPart.findRelationshipById(chart.getDrawingRelId());
                                    if (chartPart != null) {
                                        if (chart.isDirty()) {
                                            chartPart.delete();
                                            continue;
                                        }
                                        ChartXmlWriter chartWriter = new ChartXmlWriter(this);
                                        OutputStream chartStream = null;
                                        try {
                                            chartStream = chartPart.openOutputStream();
                                            chartWriter.writeChartSpace(chart, chartStream);
                                        } finally {
                                            EscherShapeUtils.closeOutputStream(chartStream);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        // the sheet is left as it is in the package
                    }
                }
            }
            StylesWriter stylesWriter = new StylesWriter(this);
            OutputStream stylesStream = null;
            try {
                // The styles relationship is looked up on the office document. An IOException here
                // is printed and writing goes on with the tables.
                stylesStream = this.getOfficeDocument().findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles").openOutputStream();
                XPOICellFormatsContainer.getInstance();
                stylesWriter.writeDocument(stylesStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                EscherShapeUtils.closeOutputStream(stylesStream);
            }
            try {
                synchronized (this.sheetIds) {
                    for (XPOISheetID sheetId : this.sheetIds) {
                        // Reads each sheet from the cache by share id. Each table id names a
                        // relationship of the sheet part, and that part receives the table's XML.
                        XPOISheet sheet = (XPOISheet) this.getCachedObject(sheetId.getShareID());
                        PackageItem sheetPart = this.getOfficeDocument().findRelationshipById(sheetId.getId());
                        HashSet tableIds = sheet.getTableIds();
                        if (tableIds != null) {
                            for (String tableId : (HashSet<String>) tableIds) {
                                PackageItem tablePart = sheetPart.getRelationships().findById(tableId);
                                new TableWriter(this, tableId).writeTable(sheet, tablePart.openOutputStream());
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            synchronized (this.sheetIds) {
                int i = 0;
                // i follows the list order, so getSheet(i) returns the sheet belonging to sheetId.
                for (XPOISheetID sheetId : this.sheetIds) {
                    new CommentsWriter(this);
                    try {
                        XPOISheet sheet = (XPOISheet) this.getSheet(i);
                        PackageItem commentsPart = this.getOfficeDocument().findRelationshipById(sheetId.getId()).getRelationships()
                                .findByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
                        XPOIComments comments = sheet.getComments();
                        // Only sheets that already have a comments relationship get their comments
                        // written. Comments on a sheet without one are not written here.
                        if (commentsPart != null) {
                            OutputStream commentsStream = null;
                            try {
                                commentsStream = commentsPart.openOutputStream();
                                StringBuilder builder = new StringBuilder();
                                // The part is rebuilt in full: the authors in list order, then
                                // each comment with its reference, author index and rich text
                                // runs.
                                builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
                                builder.append("<comments ");
                                builder.append("xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"");
                                builder.append(">");
                                builder.append("<authors>");
                                for (XPOIAuthor author : (ArrayList<XPOIAuthor>) comments.getAuthorsContainer().getAuthorsList()) {
                                    builder.append("<author>");
                                    builder.append(PathOps.escapeXml(author.getAuthor()));
                                    builder.append("</author>");
                                }
                                builder.append("</authors>");
                                builder.append("<commentList>");
                                for (XPOICommentData data : (ArrayList<XPOICommentData>) comments.getCommentsContainer().getCommentsList()) {
                                    builder.append("<comment");
                                    builder.append(" ref=\"" + data.getReference() + "\"");
                                    builder.append(" authorId=\"" + data.getAuthorId() + "\"");
                                    builder.append(">");
                                    builder.append("<text>");
                                    for (XPOIRichTextRun run : (List<XPOIRichTextRun>) data.getRichTextRuns()) {
                                        builder.append("<r>");
                                        XPOIRunProperties properties = run.getRunProperties();
                                        // A run without properties is written as text only. Empty
                                        // text becomes one space, so the text element is never
                                        // empty.
                                        if (properties == null) {
                                            String text = run.getText();
                                            if (text.equals("")) {
                                                text = " ";
                                            }
                                            String escaped = PathOps.escapeXml(text);
                                            // leading or trailing blanks must be kept explicitly
                                            if (escaped.length() != escaped.trim().length()) {
                                                builder.append("<t xml:space=\"preserve\">");
                                            } else {
                                                builder.append("<t>");
                                            }
                                            builder.append(escaped);
                                            builder.append("</t>");
                                            builder.append("</r>");
                                            continue;
                                        }
                                        // With properties, each set flag becomes an empty element.
                                        // Underline is written only as present, without its value.
                                        String underline = properties.getUnderline();
                                        builder.append("<rPr>");
                                        if (properties.isBold()) {
                                            builder.append("<b/>");
                                        }
                                        if (underline != null && !"".equals(underline)) {
                                            builder.append("<u/>");
                                        }
                                        if (properties.isCondense()) {
                                            builder.append("<condence/>");
                                        }
                                        if (properties.isExtend()) {
                                            builder.append("<extend/>");
                                        }
                                        if (properties.isItalic()) {
                                            builder.append("<i/>");
                                        }
                                        if (properties.isOutline()) {
                                            builder.append("<outline/>");
                                        }
                                        if (properties.isShadow()) {
                                            builder.append("<shadow/>");
                                        }
                                        if (properties.isStrike()) {
                                            builder.append("<strike/>");
                                        }
                                        builder.append("<sz val=\"");
                                        builder.append(properties.getSize());
                                        builder.append("\"/>");
                                        XPOIColor color = properties.getRgbColor();
                                        builder.append("<color ");
                                        // Only one colour kind is written, checked in the order
                                        // auto, theme, indexed, rgb. A tint of 0.0 is left out, so
                                        // theme 1 with tint -0.25 gives <color theme="1"
                                        // tint="-0.25"/>.
                                        if (color.isAutoColor()) {
                                            builder.append("auto=\"1\"");
                                        } else if (color.isTheme()) {
                                            builder.append("theme=\"");
                                            builder.append(color.getTheme());
                                            builder.append("\"");
                                        } else if (color.isIndexed()) {
                                            builder.append("indexed=\"");
                                            builder.append(color.getColorIndex());
                                            builder.append("\"");
                                        } else {
                                            builder.append("rgb=\"");
                                            builder.append(color.getRgb());
                                            builder.append("\"");
                                        }
                                        double tint = color.getTint();
                                        if (tint != 0.0) {
                                            builder.append(" tint=\"");
                                            builder.append(tint);
                                            builder.append("\"");
                                        }
                                        builder.append("/>");
                                        builder.append("<rFont val=\"");
                                        builder.append(properties.getRFont());
                                        builder.append("\"/>");
                                        builder.append("<family val=\"");
                                        builder.append(properties.getFamily());
                                        builder.append("\"/>");
                                        builder.append("<charset val=\"");
                                        builder.append(properties.getCharset());
                                        builder.append("\"/>");
                                        // Scheme and vertical alignment appear only when set. An
                                        // alignment that is neither subscript nor superscript
                                        // writes nothing.
                                        if (properties.getScheme() != null && !"".equals(properties.getScheme())) {
                                            builder.append("<scheme val=\"");
                                            builder.append(properties.getScheme());
                                            builder.append("\"/>");
                                        }
                                        XPOIVertAlign align = properties.getVertAlign();
                                        if (align != null) {
                                            if (align.isSubscript()) {
                                                builder.append("<vertAlign val=\"subscript\"/>");
                                            } else if (align.isSuperscript()) {
                                                builder.append("<vertAlign val=\"superscript\"/>");
                                            }
                                        }
                                        builder.append("</rPr>");
                                        // Runs with properties always use xml:space="preserve",
                                        // whatever their text.
                                        builder.append("<t xml:space=\"preserve\">");
                                        String text = run.getText();
                                        if (text.equals("")) {
                                            text = " ";
                                        }
                                        builder.append(PathOps.escapeXml(text));
                                        builder.append("</t>");
                                        builder.append("</r>");
                                    }
                                    builder.append("</text>");
                                    builder.append("</comment>");
                                }
                                commentsStream.write(builder.append("</commentList>").append("</comments>").toString().getBytes());
                            } finally {
                                EscherShapeUtils.closeOutputStream(commentsStream);
                            }
                        }
                    } catch (Exception e) {
                        // A failure for one sheet is logged and the loop goes on to the next, with
                        // i still advanced.
                        AppLog.warning("Error while writing comments : " + e.getMessage());
                    }
                    i++;
                }
            }
            // The calculation chain part is deleted rather than rewritten.
            PackageItem calcChainPart = this.getOfficeDocument().findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/calcChain");
            if (calcChainPart != null) {
                calcChainPart.delete();
            }
            new BufferSizes(this.config.rootPath).write(stream);
        } catch (IOException e) {
            throw new StorageException("Can't save stream, sdcard might be corrupted");
        }
    }

    @Override
    public final void removeSheet(Integer sheetIndex) {
        // The sheet is loaded, and parsed if needed, only to get its id.
        XPOISheetID sheetID = ((XPOISheet)this.getSheet(sheetIndex)).getSheetId();
        LinkedList<XPOISheetID> linkedList = this.sheetIds;
        synchronized (linkedList) {
            this.sheetIds.remove(sheetID);
            String currID = sheetID.getId();
            int removedNumber = 0;
            boolean parsed;
            try {
                removedNumber = Integer.parseInt(currID.substring(currID.indexOf("rId") + 3));
                parsed = true;
            }
            catch (NumberFormatException e) {
                AppLog.logError("Error while parsing relationId !", e);
                parsed = false;
            }
            if (parsed) {
                // later relation ids move down by one
                for (XPOISheetID sheetId : this.sheetIds) {
                    String otherID = sheetId.getId();
                    if (otherID == null || otherID.length() <= 3) continue;
                    int number;
                    try {
                        number = Integer.parseInt(otherID.substring(otherID.indexOf("rId") + 3));
                    }
                    catch (NumberFormatException e) {
                        AppLog.logError("Error while parsing relationId !", e);
                        number = 0;
                    }
                    if (number > removedNumber) {
                        number--;
                        sheetId.setId("rId" + number);
                    }
                }
            }
        }
        // sheetID still holds the removed id, since only the remaining ids were renumbered.
        this.drawingsByRelId.remove(sheetID.getId());
        try {
            this.getOfficeDocument().getRelationships().removeRelationship(sheetID.getId(), true);
            PackageUtil.getInstance();
            PackageUtil.saveRelationships(this.getOfficeDocument().getRelationships());
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void addName(String name) {
        if (this.extraNames == null) {
            this.extraNames = new ArrayList();
        }
        this.extraNames.add(name);
    }

    public final void setWorkbookPart(XPOIStubObject workbookPart) {
        this.workbookPart = workbookPart;
    }

    /**
     * Appends in call order, and that order becomes the sheet order.
     */
    public final void addSheetId(XPOISheetID sheetId) {
        LinkedList<XPOISheetID> linkedList = this.sheetIds;
        synchronized (linkedList) {
            this.sheetIds.add(sheetId);
        }
    }

    public final boolean isModified() {
        return !this.pristine;
    }

    @Override
    public final int getSheetCount() {
        LinkedList<XPOISheetID> linkedList = this.sheetIds;
        synchronized (linkedList) {
            return this.sheetIds.size();
        }
    }

    /**
     * Returns -1 when no values were added, and the stored value at position i when there is one.
     * An out-of-range i gives 0 and logs the error. With values [4, 7], i = 1 gives 7 and i = 5
     * gives 0.
     */
    public final int getSheetIndex(int i) {
        int n;
        if (this.sheetIndexes.size() == 0) {
            return -1;
        }
        try {
            Integer value = (Integer)this.sheetIndexes.get(i);
            n = value;
        }
        catch (Exception e) {
            AppLog.logException(e);
            n = 0;
        }
        return n;
    }

    @Override
    public final SheetData getCurrentSheet() {
        return this.getSheet(this.getActiveSheetIndex());
    }

    /**
     * Returns the stored text for the key, or an empty string when there is none or no note was
     * ever added.
     */
    public final String getPendingText(int row) {
        if (this.pendingTexts != null) {
            String content = (String)this.pendingTexts.get(row);
            if (content != null) {
                return content;
            }
        }
        return "";
    }

    @Override
    public final ArrayList getChildren() {
        return this.extraNames;
    }

    public final XPOIStubObject getContentTypes2() {
        return this.contentTypes2;
    }

    @Override
    public final void compact() {
        this.referenceTracker = null;
    }

    public final void addSheetIndex(int index) {
        this.sheetIndexes.add(index);
    }

    @Override
    public final void setTitle(String title) {
        this.basePath = title;
        int index = this.basePath.lastIndexOf(File.separator);
        if (index != -1) {
            this.basePath = this.basePath.substring(0, index + 1);
        }
    }

    public final void setContentTypes(XPOIStubObject contentTypes) {
        this.contentTypes2 = contentTypes;
    }

    public final String getBasePath() {
        return this.basePath == null ? "" : this.basePath;
    }

    public final ArrayList getListeners() {
        return this.listeners;
    }

    @Override
    public final void clearFormulas() {
        this.pristine = false;
    }

    @Override
    public final void setAuthor(String author) {
        this.sheetNamePrefix = author;
    }

    /**
     * Makes every cell of every row in the active sheet reload its shared string. Each cell must
     * be a SheetCell for the cast to hold.
     */
    public final void refreshSheetListeners() {
        XPOISheet sheet = (XPOISheet) this.getSheet(this.getActiveSheetIndex());
        Iterator rowIt = sheet.getRows().iterator();
        while (rowIt.hasNext()) {
            Row row = (Row)rowIt.next();
            List<FormulaCell> cells = row.getCells();
            for (FormulaCell cell : cells) {
                ((SheetCell)cell).loadSharedString();
            }
        }
    }

    /**
     * Reads all drawing parts and keeps the map for write2 and removeSheet. Then it gives each
     * loaded sheet its pictures, charts and shapes, loading and parsing every sheet through
     * getSheet. A sheet with no drawing entry keeps its current lists, because the setters run
     * only when shapes were found. One anchor can add to more than one list, since picture, chart
     * and shape are checked independently.
     */
    public final void loadSheetDrawings() {
        Map drawings;
        this.drawingsByRelId = drawings = this.readDrawings();
        synchronized (this.sheetIds) {
            int i = 0;
            while (i < this.sheetIds.size()) {
                XPOISheet sheet = (XPOISheet)this.getSheet(i);
                if (sheet != null) {
                    XPOISheetID sheetId = this.sheetIds.get(i);
                    List shapes = null;
                    // Scans the whole map instead of calling get; the last matching entry wins,
                    // though the keys are unique.
                    for (Map.Entry entry : (Set<Map.Entry>) drawings.entrySet()) {
                        if (sheetId.getId().equals(entry.getKey())) {
                            shapes = (List)entry.getValue();
                        }
                    }
                    ArrayList mergedRanges = new ArrayList();
                    ArrayList charts = new ArrayList();
                    ArrayList shapeList = new ArrayList();
                    if (shapes != null) {
                        for (XPOIStubObject shape : (List<XPOIStubObject>) shapes) {
                            if (((XPOIAnchor)shape).getPicture() != null) {
                                byte[] imageData = ((XPOIAnchor)shape).getPicture().getBlip().getData();
                                int initialCol = ((XPOIAnchor)shape).getFrom().getCol();
                                int finalCol = ((XPOIAnchor)shape).getTo().getCol();
                                int initialRow = ((XPOIAnchor)shape).getFrom().getRow();
                                int finalRow = ((XPOIAnchor)shape).getTo().getRow();
                                // Offsets are narrowed to int by a cast.
                                int startColOffset = (int)((XPOIAnchor)shape).getFrom().getColOff();
                                int endColOffset = (int)((XPOIAnchor)shape).getTo().getColOff();
                                int startRowOffset = (int)((XPOIAnchor)shape).getFrom().getRowOff();
                                int endRowOffset = (int)((XPOIAnchor)shape).getTo().getRowOff();
                                // A picture from column 2, offset 0, to column 2, offset 0 has no
                                // width, so horzMerge is true.
                                boolean horzMerge = initialCol == finalCol && startColOffset == endColOffset;
                                boolean vertMerge = initialRow == finalRow && startRowOffset == endRowOffset;
                                // pictures without width or height are skipped
                                if (!horzMerge && !vertMerge) {
                                    mergedRanges.add(new XSSFPicture(imageData, initialCol, finalCol, initialRow, finalRow, startColOffset, endColOffset, startRowOffset, endRowOffset));
                                }
                            }
                            if (((XPOIAnchor)shape).getChart() != null) {
                                ChartFactory2.getInstance();
                                charts.add(ChartFactory2.wrapChart((Worksheet) ((XPOIAnchor)shape).getChart(), (SheetData) sheet));
                            }
                            if (((XPOIAnchor)shape).getShape() == null) continue;
                            XPOIShape txBody = ((XPOIAnchor)shape).getShape();
                            // Text-body shapes are kept only when they report a shape type.
                            if (txBody.hasShapeType()) {
                                shapeList.add(txBody);
                            }
                        }
                        sheet.setPictures(mergedRanges);
                        sheet.setCharts(charts);
                        sheet.setShapes(shapeList);
                    }
                }
                ++i;
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (this.getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ExcelWorkbook excelWorkbook = (ExcelWorkbook)o;
        if (this.extraNames != null ? !this.extraNames.equals(excelWorkbook.extraNames) : excelWorkbook.extraNames != null) return false;
        if (this.pendingTexts != null ? !this.pendingTexts.equals(excelWorkbook.pendingTexts) : excelWorkbook.pendingTexts != null) return false;
        if (this.pendingNotes != null ? !this.pendingNotes.equals(excelWorkbook.pendingNotes) : excelWorkbook.pendingNotes != null) return false;
        if (this.sheetIndexes != null ? !this.sheetIndexes.equals(excelWorkbook.sheetIndexes) : excelWorkbook.sheetIndexes != null) return false;
        LinkedList<XPOISheetID> linkedList = this.sheetIds;
        synchronized (linkedList) {
            if (this.sheetIds != null ? !this.sheetIds.equals(excelWorkbook.sheetIds) : excelWorkbook.sheetIds != null) return false;
        }
        if (this.options != null ? !this.options.equals(excelWorkbook.options) : excelWorkbook.options != null) return false;
        if (this.basePath != null ? !this.basePath.equals(excelWorkbook.basePath) : excelWorkbook.basePath != null) return false;
        if (this.progressListener != null ? !this.progressListener.equals(excelWorkbook.progressListener) : excelWorkbook.progressListener != null) return false;
        if (this.referenceTracker != null ? !this.referenceTracker.equals(excelWorkbook.referenceTracker) : excelWorkbook.referenceTracker != null) return false;
        if (this.sheetFormats == null) return excelWorkbook.sheetFormats == null;
        if (!this.sheetFormats.equals(excelWorkbook.sheetFormats)) return false;
        return true;
    }

    /**
     * Parses the styles part, which must be present, then the theme part if there is one. A styles
     * read failure becomes an InvalidFormatException, while a theme read failure is only printed
     * and loading goes on. Other throwables leave unchanged through rethrow.
     */
    public final void loadStyles() {
        try {
            InputStream itemStream = null;
            try {
                PackageItem stylesPart = this.getOfficeDocument().findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles");
                StylesHandlers themeReader = new StylesHandlers(this);
                itemStream = stylesPart.open();
                themeReader.parse(itemStream);
            }
            catch (IOException e) {
                throw new InvalidFormatException("Invalid format", e);
            }
            finally {
                EscherShapeUtils.closeInputStream(itemStream);
            }
            if (this.progressListener != null) {
                this.progressListener.isCancelled();
            }
            InputStream themeStream = null;
            try {
                ThemeHandlers themeReader;
                PackageItem themePart = this.getOfficeDocument().findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme");
                if (themePart != null) {
                    themeReader = new ThemeHandlers();
                    themeStream = themePart.open();
                    themeReader.parse(themeStream);
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                EscherShapeUtils.closeInputStream(themeStream);
            }
            if (this.progressListener != null) {
                this.progressListener.isCancelled();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Parses the shared strings part when the package has one; a package without it loads nothing
     * here. An IOException becomes an InvalidFormatException, and other throwables pass through
     * unchanged.
     */
    public final void loadSharedStrings() {
        try {
            InputStream itemStream = null;
            try {
                PackageItem sstPart = this.getOfficeDocument().findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings");
                if (sstPart != null) {
                    ThemeHandlers themeReader = new ThemeHandlers(this, this.config);
                    itemStream = sstPart.open();
                    themeReader.parse(itemStream);
                }
            }
            catch (IOException e) {
                throw new InvalidFormatException("Invalid format", e);
            }
            finally {
                EscherShapeUtils.closeInputStream(itemStream);
            }
            if (this.progressListener != null) {
                this.progressListener.isCancelled();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Resets the document stream to the mark set in setStyleSource, then parses the part again
     * with a ChartsheetHandlers reader. A failed reset is ignored, and any failure of the parse
     * becomes an InvalidFormatException. Expects setStyleSource to have run, so that a mark
     * exists.
     */
    public final void loadProperties2() {
        try {
            try {
                this.getOfficeDocument().open().reset();
            }
            catch (IOException ignored) {
            }
            InputStream coreStream = null;
            try {
                coreStream = this.getOfficeDocument().open();
                ChartsheetHandlers cp = new ChartsheetHandlers(this);
                cp.parse(coreStream);
            }
            finally {
                EscherShapeUtils.closeInputStream(coreStream);
            }
        }
        catch (Exception e) {
            throw new InvalidFormatException("Invalid format", e);
        }
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        LinkedList<XPOISheetID> linkedList = this.sheetIds;
        synchronized (linkedList) {
            result = 31 * result + (this.sheetIds != null ? this.sheetIds.hashCode() : 0);
        }
        result = 31 * result + (this.sheetIndexes != null ? this.sheetIndexes.hashCode() : 0);
        result = 31 * result + (this.progressListener != null ? this.progressListener.hashCode() : 0);
        result = 31 * result;
        result = 31 * result + (this.referenceTracker != null ? this.referenceTracker.hashCode() : 0);
        result = 31 * result + (this.pendingTexts != null ? this.pendingTexts.hashCode() : 0);
        result = 31 * result + (this.pendingNotes != null ? this.pendingNotes.hashCode() : 0);
        result = 31 * result + (this.extraNames != null ? this.extraNames.hashCode() : 0);
        result = 31 * result + (this.basePath != null ? this.basePath.hashCode() : 0);
        result = 31 * result + (this.sheetFormats != null ? this.sheetFormats.hashCode() : 0);
        result = 31 * result + (this.options != null ? this.options.hashCode() : 0);
        return result;
    }
}
