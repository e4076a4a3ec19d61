/*
 * Loads an OOXML presentation package into slide masters, layouts and slides, keeps document-wide
 * image and chart maps, and writes changes back. Construction parses the presentation part and any
 * table-style part; loadPresentation must run next, since it fills the master list that loadSlide
 * searches for each slide's layout. Every part in this class is parsed through loadPart, which for
 * slide-like parts also registers images, charts and VML pictures. insertSlide, moveSlide and
 * removeSlide set autoOptimize so that save rewrites the presentation part, and addImage and
 * releaseImage keep the use counts save relies on to delete unused image files.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.qo.android.quickpoint.PointImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.util.exceptions.StorageException;
import org.apache.poi.xslf.model.TableStyleList;
import org.apache.poi.xslf.model.XSLFRootObject;
import org.apache.poi.xslf.model.nonvisual.Ph;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.Presentation;
import org.apache.poi.xslf.usermodel.Slide;
import org.apache.poi.xslf.usermodel.SlideLayout;
import org.apache.poi.xslf.usermodel.SlideMaster;
import org.apache.poi.xslf.usermodel.SlideNotes;
import org.apache.poi.xslf.usermodel.Theme;
import org.apache.poi.xslf.usermodel.vml.VmlDrawing;
import org.apache.poi.xssf.usermodel.XPOIChart;

public final class PresentationDocument2 extends OpcPackage
{
    /**
     * Set true by each slide-list edit, which makes save rewrite the presentation part and its
     * relationships; setting it false also clears each slide's dirty flag.
     */
    private boolean autoOptimize;
    private Presentation presentation;
    /**
     * Slides in display order; empty until loadPresentation clears and refills it.
     */
    private ArrayList slides = new ArrayList();
    /**
     * Masters in load order; loadSlide takes the layout from the first master that knows the name,
     * so order decides ties, and loadPresentation appends without clearing.
     */
    private LinkedList masters = new LinkedList();
    /**
     * Use count per image key, raised by addImage and lowered by releaseImage; save deletes images
     * whose count is missing or not above 0.
     */
    private Map imageUsage = new HashMap();
    private ChangeListener listener;
    /**
     * Image key to ImageRef; in this class only addImage fills it, and loadPart calls that with
     * VML shape ids as keys.
     */
    private final HashMap images = new HashMap();
    /**
     * Chart part name to the chart built from it, filled by loadPart and read by getChart.
     */
    private final HashMap charts = new HashMap();
    private TableStyleList tableStyles;

    public PresentationDocument2(final File file, final PackageContext packageContext, final ChangeListener changeListener) throws IOException {
        super(file, packageContext);
        // Beyond storing the listener this parses the presentation part, so construction fails
        // with whatever loadPart throws.
        this.setListener(changeListener);
    }

    public PresentationDocument2(final InputStream inputStream, final PackageContext packageContext, final ChangeListener changeListener) throws FileNotFoundException {
        super(inputStream, packageContext);
        this.setListener(changeListener);
    }

    /**
     * Resolves an office-document relationship id to a slide part, parses it and attaches the
     * layout named by the file name of the slide's slideLayout relationship; with no master
     * knowing that name the slide comes back without a layout.
     */
    private Slide loadSlide(final String s) throws FileNotFoundException {
        final PackageItem relationshipById = this.getOfficeDocument().findRelationshipById(s);
        final Slide slide = (Slide)this.loadPart(relationshipById, null);
        slide.setHumanReadableName(relationshipById.getFileName());
        final String fileName = relationshipById.findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout").getFileName();
        for (final SlideMaster slideMaster : (LinkedList<SlideMaster>) this.masters) {
            final SlideLayout layoutByName = slideMaster.getLayoutByName(fileName);
            if (layoutByName != null) {
                slide.setLayout(layoutByName);
                return slide;
            }
        }
        return slide;
    }

    private void setListener(final ChangeListener changeListener) throws FileNotFoundException {
        this.listener = changeListener;
        // The presentation part uses the default reader, while the optional table-style part below
        // uses LayoutRegistry; tableStyles stays null when that relationship is absent.
        this.presentation = (Presentation)this.loadPart(this.getOfficeDocument(), null);
        this.presentation.setXslfDocument(this);
        final PackageItem relationshipByType = this.getOfficeDocument().findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles");
        if (relationshipByType != null) {
            this.tableStyles = (TableStyleList)this.loadPart(relationshipByType, LayoutRegistry.getInstance());
        }
    }

    public final int getSlideCount() {
        return this.slides.size();
    }

    /**
     * Null for an unknown key; otherwise PointImageUtil builds the drawable at the requested width
     * and height.
     */
    public final Drawable getImageDrawable(final String s, final int width, final int height) {
        final ImageRef imageRef = (ImageRef) this.images.get(s);
        return (imageRef != null) ? PointImageUtil.getDrawable(imageRef, width, height) : null;
    }

    public final Worksheet getChart(final String s) {
        return (Worksheet) this.charts.get(s);
    }

    public final ImageRef getImage(final String s) {
        return (ImageRef) this.images.get(s);
    }

    public final Iterable getMasters() {
        return this.masters;
    }

    public final TableStyleList getTableStyles() {
        return this.tableStyles;
    }

    /**
     * Parses a part and returns the first object the reader yields, with its path set to the part
     * name; a null reader means PresentationRegistry. For an AbstractSlide it also attaches this
     * document and the part's relationships, maps image and chart relationships, and registers VML
     * pictures by shape id. Any Throwable, checked or not, leaves unchanged through sneakyThrow.
     */
    public final XSLFRootObject loadPart(final PackageItem packageItem, XmlObjectReader xmlObjectReader) throws FileNotFoundException {
        try {
            if (xmlObjectReader == null) {
                xmlObjectReader = PresentationRegistry.getInstance();
            }
            InputStream inputStream = null;
            XSLFRootObject xslfRootObject;
            try {
                inputStream = packageItem.open();
                // Only the first parsed object is used; an empty result makes get(0) throw, and
                // the outer catch rethrows it.
                xslfRootObject = (XSLFRootObject)xmlObjectReader.parse(inputStream).get(0);
                xslfRootObject.setPath(packageItem.getName());
            }
            finally {
                // Closing in finally releases the stream even when parsing throws.
                EscherShapeUtils.closeInputStream(inputStream);
            }
            if (xslfRootObject != null && xslfRootObject instanceof AbstractSlide) {
                final AbstractSlide abstractSlide = (AbstractSlide)xslfRootObject;
                abstractSlide.setDocument(this);
                abstractSlide.setRelationshipManager(packageItem.getRelationships());
                // Each image relationship id maps to its source name, so the slide can find the
                // picture by the id its XML uses.
                for (final String s : (List<String>) packageItem.findRelationships("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image")) {
                    abstractSlide.putImage(s, new ImageRef(packageItem.findRelationshipById(s)).source.getName());
                }
                final List list = packageItem.findRelationships("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart");
                // One filter serves every chart of this part and is installed again before each
                // chart parse.
                final ChartImportFilter chartImportFilter = new ChartImportFilter(this);
                for (final String s2 : (List<String>) list) {
                    final PackageItem chartItem = packageItem.findRelationshipById(s2);
                    final ChartPart chartPart = new ChartPart(s2);
                    ParserGuard.setGuard(chartImportFilter);
                    InputStream chartStream = null;
                    final List parse;
                    try {
                        chartStream = chartItem.open();
                        parse = chartPart.parse(chartStream);
                    }
                    finally {
                        EscherShapeUtils.closeInputStream(chartStream);
                    }
                    // A chart part that parses to nothing is skipped, leaving no entry in the
                    // charts map or the slide.
                    if (parse != null && parse.size() != 0) {
                        final XPOIChart xpoiChart = (XPOIChart)((XPOIStubObject) parse.get(0)).getChild("chart");
                        ChartFactory2.getInstance();
                        final Worksheet chart = ChartFactory2.createChart(xpoiChart, null);
                        // Keyed by chart part name, so slides sharing a chart part share one
                        // entry, while the slide keeps relationship id to name for lookups through
                        // getChart.
                        this.charts.put(chartItem.getName(), chart);
                        abstractSlide.putChart(s2, chartItem.getName());
                    }
                }
                // The VML drawing is optional; its pictures are registered by VML shape id rather
                // than by relationship id.
                final PackageItem relationshipByType = packageItem.findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing");
                if (relationshipByType != null) {
                    try {
                        inputStream = relationshipByType.open();
                        final VmlDrawing vmlDrawing = (VmlDrawing)ThemeRegistry.getInstance().parse(inputStream).get(0);
                        final List relationships = relationshipByType.findRelationships("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image");
                        if (relationships != null) {
                            for (final String s3 : (List<String>) relationships) {
                                final ImageRef imageRef = new ImageRef(relationshipByType.findRelationshipById(s3));
                                final String spid = vmlDrawing.findSpid(s3);
                                // Images that findSpid cannot tie to a shape are not registered.
                                if (spid != null) {
                                    // Each registration adds one use, so a picture registered
                                    // twice needs two releaseImage calls before save deletes it.
                                    this.addImage(spid, imageRef);
                                }
                            }
                        }
                    }
                    finally {
                        EscherShapeUtils.closeInputStream(inputStream);
                    }
                }
                // Called last, after every image, chart and VML registration for this part.
                abstractSlide.loadImages();
            }
            return xslfRootObject;
        }
        catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw completes the method's return path while
            // the original exception propagates undeclared.
            throw sneakyThrow(thrown);
        }
    }

    public final Presentation getPresentation() {
        return this.presentation;
    }

    /**
     * An out-of-range index throws IndexOutOfBoundsException; any other failure, such as an
     * element that is not a Slide, is printed and yields null.
     */
    public final Slide getSlide(final int index) {
        Slide slide = null;
        try {
            slide = (Slide) this.slides.get(index);
        }
        catch (IndexOutOfBoundsException ex) {
            throw ex;
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
        return slide;
    }

    public final void removeSlide(final int index) {
        this.slides.remove(index);
        this.setAutoOptimize(true);
    }

    /**
     * index2 counts positions after the removal: moving 0 to 2 in [a, b, c] gives [b, c, a], so
     * index2 must lie from 0 to size - 1.
     */
    public final void moveSlide(final int index, final int index2) {
        this.slides.add(index2, this.slides.remove(index));
        this.setAutoOptimize(true);
    }

    /**
     * Needs loadPresentation to have loaded the masters first, or the new slide gets no layout.
     */
    public final void insertSlide(final int index, final String s) throws FileNotFoundException {
        this.slides.add(index, this.loadSlide(s));
        this.setAutoOptimize(true);
    }

    /**
     * Rebuilds the slide list by loading every master with its theme and layouts before any slide,
     * so loadSlide can match layouts. With neither slides nor masters nothing is parsed, but the
     * source preload and keepOpen still follow.
     */
    public final void loadPresentation(final ProgressCallback progressCallback) throws FileNotFoundException {
        this.slides.clear();
        if (this.presentation.getSlideCount() != 0 || this.presentation.getSlideMasterCount() != 0) {
            // With 10 slides and 2 masters the reported total is 13; isCancelled is then called
            // after each master and each slide.
            if (progressCallback != null) {
                // The progress total is given as getSlideCount() + 1 + getSlideMasterCount().
                progressCallback.onProgress(this.presentation.getSlideCount() + 1 + this.presentation.getSlideMasterCount());
                progressCallback.isCancelled();
            }
            for (final String s : (Iterable<String>) this.presentation.getSlideMasters()) {
                final PackageItem relationshipById = this.getOfficeDocument().findRelationshipById(s);
                final SlideMaster slideMaster = (SlideMaster)this.loadPart(relationshipById, null);
                slideMaster.setHumanReadableName(relationshipById.getFileName());
                final PackageItem relationshipByType = relationshipById.findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme");
                if (relationshipByType != null) {
                    // The theme is optional and is read with MasterRegistry rather than the
                    // default reader.
                    slideMaster.setTheme((Theme)this.loadPart(relationshipByType, MasterRegistry.getInstance()));
                }
                final List layoutIds = slideMaster.getLayoutIds();
                // Insertion-ordered so layouts keep the order of getLayoutIds, keyed by the
                // human-readable name just set to the layout part's file name.
                final Map slideLayouts = new LinkedHashMap();
                for (final String s2 : (List<String>) layoutIds) {
                    final PackageItem relationshipById2 = relationshipById.findRelationshipById(s2);
                    final SlideLayout slideLayout = (SlideLayout)this.loadPart(relationshipById2, null);
                    slideLayout.setMaster(slideMaster);
                    slideLayout.setHumanReadableName(relationshipById2.getFileName());
                    final List list = new LinkedList();
                    // Only direct children of the layout's shape tree are inspected, so
                    // placeholders inside groups are not collected.
                    for (final Frame frame : (List<Frame>) slideLayout.getShapeTree().getFrames()) {
                        if (frame instanceof AbstractShape) {
                            final Ph ph;
                            // Shapes without a placeholder element, or whose placeholder type is
                            // empty, are skipped.
                            if ((ph = ((AbstractShape)frame).getNvSpPr().getNvPr().getPh()) == null) {
                                continue;
                            }
                            final String c = ph.getType();
                            if (PathOps.isEmpty(c)) {
                                continue;
                            }
                            final Placeholder2 placeholderInfo = new Placeholder2();
                            final String idx;
                            // A missing idx counts as 0; a non-numeric one makes parseInt throw,
                            // which aborts loading.
                            placeholderInfo.placeholderIndex = (((idx = ph.getIdx()) != null) ? Integer.parseInt(idx) : 0);
                            placeholderInfo.placeholderType = c;
                            final ShapeDrawItem drawItem = ((AbstractShape)frame).getShapeDrawItem();
                            final Rect rect = placeholderInfo.bounds;
                            final int offsetX = drawItem.offsetX;
                            final int offsetY = drawItem.offsetY;
                            final int width = drawItem.width;
                            // Bounds run from the offset to offset plus size: offset (100, 50)
                            // with size 200 by 80 gives (100, 50, 300, 130).
                            rect.set(offsetX, offsetY, drawItem.offsetX + width, drawItem.offsetY + drawItem.height);
                            list.add(placeholderInfo);
                        }
                    }
                    slideLayout.setShapes(list);
                    slideLayouts.put(slideLayout.getHumanReadableName(), slideLayout);
                }
                slideMaster.setSlideLayouts(slideLayouts);
                this.masters.add(slideMaster);
                if (progressCallback != null) {
                    progressCallback.isCancelled();
                }
            }
            if (this.presentation.getSlideCount() != 0) {
                for (final String s3 : (Iterable<String>) this.presentation.getSlides()) {
                    final Slide loadSlide = this.loadSlide(s3);
                    this.slides.add(loadSlide);
                    // Called once per visible slide right after it is appended, so the listener
                    // sees the list growing; hidden slides do not trigger it.
                    if (!loadSlide.isHidden() && this.listener != null) {
                        this.listener.reindexSlides();
                    }
                    if (progressCallback != null) {
                        progressCallback.isCancelled();
                    }
                }
            }
        }
        if (this.partSource instanceof AsyncOoxmlFile) {
            this.partSource.preload();
        }
        this.keepOpen = true;
    }

    /**
     * Deletes images with no remaining use, tells each slide which files are gone, then writes the
     * presentation part only if the slide list changed, and each slide when isDirty() says so or
     * optimisation is switched off in config.
     */
    public final void save(final String s) {
        try {
            final Set set = new HashSet();
            for (final Map.Entry entry : (Set<Map.Entry>) this.images.entrySet()) {
                final String s2 = (String) entry.getKey();
                final Integer n = (Integer) this.imageUsage.get(s2);
                // A key with no count or a count of 0 or less is unused: two addImage calls
                // followed by two releaseImage calls leave 0, and the file is deleted.
                if (!(n != null && n > 0)) {
                    PointImageUtil.removeFromCache(((ImageRef)entry.getValue()).source.getName());
                    final File file = ((ImageRef)entry.getValue()).source.getFile();
                    file.delete();
                    // Only file names are collected, and slides drop relationships by those names.
                    set.add(file.getName());
                }
            }
            // Runs before any slide is written, so saved slides no longer refer to deleted files.
            for (int i = 0; i < this.slides.size(); ++i) {
                ((Slide) this.slides.get(i)).removeRelationships(set);
            }
            if (this.autoOptimize) {
                XmlMarshaller.getInstance().writeTo(this.presentation, this.getOfficeDocument());
                this.getOfficeDocument().getRelationships().save();
            }
            for (int j = 0; j < this.slides.size(); ++j) {
                final Slide slide = this.getSlide(j);
                // The config value is read again for each slide, and only the exact string "true"
                // forces a write.
                final boolean optimizationOff = "true".equals(ConfigStore.get("isSavingOptimizationOff"));
                if (slide.isDirty() || optimizationOff) {
                    slide.save();
                }
                final SlideNotes notes;
                // Notes are written only when dirty; the config switch does not force them.
                if ((notes = slide.getNotes()) != null && notes.isDirty()) {
                    notes.save();
                }
            }
            // Written after all parts, to the target named by s.
            new BufferSizes(this.config.rootPath).write(s);
        }
        catch (IOException ex) {
            // An IOException from any step is logged and turned into an unchecked
            // StorageException; parts already written stay written.
            AppLog.errorMessage("Cannot not save file: " + s + ", error: " + ex);
            throw new StorageException("Can't save stream, sdcard might be corrupted");
        }
    }

    /**
     * A later call with the same key replaces the ImageRef but keeps counting, so a key added
     * twice has a count of 2.
     */
    public final void addImage(final String key, final ImageRef imageRef) {
        this.images.put(key, imageRef);
        Integer value = (Integer) this.imageUsage.get(key);
        if (value == null) {
            value = 0;
        }
        this.imageUsage.put(key, value + 1);
    }

    /**
     * false clears each slide's dirty flag, so the next save writes only slides changed afterwards
     * unless the config switch forces all; true leaves slide flags alone.
     */
    public final void setAutoOptimize(final boolean a) {
        this.autoOptimize = a;
        if (!this.autoOptimize) {
            for (int i = 0; i < this.slides.size(); ++i) {
                this.getSlide(i).setDirty(this.autoOptimize);
            }
        }
    }

    /**
     * Must pair with an earlier addImage: a key that is absent or already at 0 throws
     * IllegalStateException instead of going negative.
     */
    public final void releaseImage(final String key) {
        final Integer n = (Integer) this.imageUsage.get(key);
        if (n == null || n == 0) {
            throw new IllegalStateException("Trying to remove image usage that does not exist.");
        }
        this.imageUsage.put(key, n - 1);
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
