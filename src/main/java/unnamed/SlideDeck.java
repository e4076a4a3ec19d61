/*
 * Adapts a binary presentation document to the slide UI model. load may attach a spill store for
 * large files, and loadStream parses the document, reads the current-user record, persist
 * directory and summary, then builds a PptPresentation and one SlideItem per visible slide. Slide
 * edits (insert, remove, move) work on the presentation through 1-based swapSlides calls and set
 * its dirty flag. save goes through writeTo, which compacts the picture store, renumbers picture
 * references, commits slides and serializes the document. Most methods read presentation and
 * document, so they need a completed loadStream first; getSlideCount and setEditable are the ones
 * that check for null.
 */
package unnamed;

import fileutil.FileTimes;

import android.graphics.Rect;
import android.graphics.RectF;

import com.qo.android.quickpoint.PointImageUtil;
import com.qo.android.quickpoint.Quickpoint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.xslf.usermodel.Frame;

/**
 * Wraps the binary presentation model inside an adapter for the slide UI model.
 */
public final class SlideDeck extends PresentationModel {
  /**
   * Parsed document. loadStream sets it, writeTo serializes it, getSelection returns it, and
   * refresh closes its file store.
   */
  private PptDocument            document;
  private PptPresentation        presentation = null;
  /**
   * Created by load only for files of 1048576 bytes or more and left null otherwise. loadStream
   * passes it to PropertySetReader.
   */
  private TempFileStore          tempFileStore;
  /**
   * Single layout group, built on the first getLayoutGroups call and reused by every later call
   * and by insertSlide.
   */
  private SlideLayoutGroup       slideLayouts;

  public SlideDeck() {
    // Sets image loading to synchronous in the constructor, before any slide of this deck is
    // created.
    PointImageUtil.setLoadSynchronously(true);
  }

  /**
   * Drops unused pictures from the picture store, renumbers the remaining references and writes the
   * document to the given stream.
   */
  private void writeTo(OutputStream fileOutputStream) throws IOException {
    PptPresentation ppt = presentation;
    // The picture store container; when it is missing, no compaction or renumbering happens and
    // pictures keep their offsets.
    EscherContainerRecord dggContainer = (EscherContainerRecord) EscherShapeBase.findContainer(
        ppt.document.getDocumentRecord().getDrawingGroup().getDggContainer(), -4095);
    int offset = 0;
    PictureData[] pictures = ppt.document.pictures;
    boolean compress = dggContainer != null;
    if (compress) {
      // Each picture is matched to the store entry with the same offset. Matched pictures get
      // consecutive new offsets and keep their cached image under the new key; unmatched ones lose
      // their cache entry and are flagged deleted.
      for (int i = 0; i < pictures.length; i++) {
        PictureData pict = pictures[i];
        int origOffset = pict.offset;
        boolean used = false;
        List bStoreEntries = dggContainer.getChildRecords();
        for (int j = 0; j < bStoreEntries.size(); j++) {
          EscherBSERecord escherBSERecord = (EscherBSERecord) bStoreEntries.get(j);
          if (escherBSERecord.getOffset() == origOffset) {
            // The slide id map is keyed by the entry's 1-based position as a string.
            Integer slideIndex = (Integer) ppt.slideIdMap.get(Integer.toString(j + 1));
            if (slideIndex != null && (slideIndex == null || slideIndex.intValue() <= 0)) {
              escherBSERecord.setOffset(-1);
              break;
            }
            used = true;
            escherBSERecord.setOffset(offset);
            break;
          }
        }
        if (used) {
          pict.setOffset(offset);
          PointImageUtil.copyCacheEntry(Integer.toString(origOffset), Integer.toString(offset)); // preserve image cache
          // The next picture starts after this one's total size plus 8: a picture placed at 0 with
          // totalSize 100 moves the running offset to 108.
          offset = offset + pict.totalSize + 8;
        } else {
          PointImageUtil.removeFromCache(Integer.toString(origOffset));
          pict.deleted = true;
        }
      }
      List pictureRefList = dggContainer.getChildRecords();
      List realRefernceList = new ArrayList();
      Map referenceMap = new HashMap();
      int index = 1; // first index is 1
      for (int i = 0; i < pictureRefList.size(); i++) {
        EscherBSERecord bseRecord = (EscherBSERecord) pictureRefList.get(i);
        // Entries marked with a negative offset or a zero value from getInstance() are left out of the
        // rebuilt store.
        if (bseRecord.getOffset() < 0 || bseRecord.getInstance() == 0) {
          continue;
        }
        realRefernceList.add(bseRecord);
        Integer oldIndex = i + 1;
        // Maps each kept entry's old 1-based position to its new position; keeping entries 1 and 3
        // of three gives 1 to 1 and 3 to 2.
        referenceMap.put(oldIndex, index++);
      }

      dggContainer.setChildRecords(realRefernceList);
      // Puts the kept entry count above the low four bits, which are set to 0xf; three entries
      // give (3 << 4) | 0xf = 0x3f.
      dggContainer.setOptions((short) ((dggContainer.getChildRecords().size() << 4) | 0xf));
      // remappedIds starts empty, sized like slideIdMap, before the three remapIds passes over
      // notes, handouts and slides; it then replaces slideIdMap, so lookups after saving use the
      // new numbering.
      ppt.remappedIds = new HashMap(ppt.slideIdMap.size());
      ppt.remapIds(ppt.notes, referenceMap);
      ppt.remapIds(ppt.handouts, referenceMap);
      ppt.remapIds(ppt.slides, referenceMap);
      ppt.slideIdMap = ppt.remappedIds;
    }

    // Slides are committed whether or not compaction ran, in the order notes, handouts, slides,
    // and only then is the document written.
    PptPresentation.commitSlides(ppt.notes);
    PptPresentation.commitSlides(ppt.handouts);
    PptPresentation.commitSlides(ppt.slides);

    document.writeTo(fileOutputStream);
  }

  @Override
  public final int getSlideCount() {
    // Zero before any document is loaded.
    return presentation != null ? presentation.slides.length : 0;
  }

  @Override
  public final RectF getPageRect() {
    // Computed once and cached on the presentation; with no document it becomes a 0 by 0
    // rectangle.
    if (presentation.pageRect == null) {
      float w = 0.0F, h = 0.0F;
      if (presentation.document != null) {
        PageSize pgSize = presentation.document.getPageSize();
        // Divides the stored size by 8 (72/576): a width of 5760 gives 720. insertSlide multiplies
        // by 8 to go back.
        w = pgSize.getWidth() * 72L / 576.0F;
        h = pgSize.getHeight() * 72L / 576.0F;
      }
      presentation.pageRect = new RectF(0, 0, w, h);
    }
    return presentation.pageRect;
  }

  @Override
  protected final SlideItem createSlide(int index) {
    // index is a position among visible slides; visibleIndices maps it to the model slide array.
    return new SlidePicture(this, index, presentation.slides[visibleIndices[index]]);
  }

  @Override
  public final SlideLayoutGroup getLayoutGroup(String groupId) {
    // Building the layouts is a side effect of getLayoutGroups, which is called here only to fill
    // the cached group.
    if (slideLayouts == null) getLayoutGroups();
    return slideLayouts;
  }

  @Override
  public final Iterable getLayoutGroups() {
    // Each call returns a new one-element list, but the group inside it is always the cached
    // instance.
    List layoutList = new LinkedList();
    if (slideLayouts == null) {
      List slideLayoutList = new LinkedList();

      RectF pageRect = getPageRect();

      // Bounds are fractions of the page: on a page 720 wide, the title frame spans x from 54 to
      // 666.
      PlaceholderFrame titleSlideTitle = new PlaceholderFrame(6 /* titleSlideTitle */,
          pageRect, 0.075F, 0.309F, 0.925F, 0.526F);
      PlaceholderFrame titleSlideSubtitle = new PlaceholderFrame(5 /* titleSlideSubtitle */,
          pageRect, 0.150F, 0.567F, 0.850F, 0.822F);

      PlaceholderFrame titleAndTextTitle = new PlaceholderFrame(0 /* titleAndTextTitle */,
          pageRect, 0.050F, 0.041F, 0.950F, 0.207F);
      PlaceholderFrame titleAndTextBody = new PlaceholderFrame(1 /* titleAndTextBody */,
          pageRect, 0.050F, 0.233F, 0.950F, 0.894F);

      // The two-column layout shares the same title frame object with title-and-text.
      PlaceholderFrame titleAndColumnsTitle = titleAndTextTitle;
      PlaceholderFrame titleAndColumnsFirstColumn = new PlaceholderFrame(7 /* genericBody */,
          pageRect, 0.050F, 0.233F, 0.492F, 0.894F);
      PlaceholderFrame titleAndColumnsSecondColumn = new PlaceholderFrame(7 /* genericBody */,
          pageRect, 0.508F, 0.233F, 0.950F, 0.894F);

      slideLayoutList.add(new SlideLayout2(this, "title_slide", titleSlideTitle,
          titleSlideSubtitle));
      slideLayoutList.add(new SlideLayout2(this, "title_and_text", titleAndTextTitle,
          titleAndTextBody));
      slideLayoutList.add(new SlideLayout2(this, "title_and_2_column_text", titleAndColumnsTitle,
          titleAndColumnsFirstColumn, titleAndColumnsSecondColumn));
      // Has no placeholders, so inserting it adds no shapes to the new slide.
      slideLayoutList.add(new SlideLayout2(this, "blank_slide"));

      // The group title comes from a string resource.
      slideLayouts = new SlideLayoutGroup(
          Quickpoint.getInstance().getResources().getString(
              ResourceIds.stringId("insert_slide_layouts")),
          slideLayoutList);
    }
    layoutList.add(slideLayouts);
    return layoutList;
  }

  @Override
  public final Object getSelection() {
    // Returns the whole document, not a shape.
    return document;
  }

  @Override
  public final AbstractCollection getUndoables() {
    // Collects the distinct layout ids used by slides, sorted by the TreeSet; slides without a
    // layout add nothing.
    final TreeSet layoutIds = new TreeSet();
    for (int i=0;i<presentation.slides.length; i++) {
      if (presentation.getSlideLayout(i) != null) {
        layoutIds.add(presentation.getSlideLayout(i).getId());
      }
    }

    return layoutIds;
  }

  @Override
  public final void refresh() {
    // Both stores are optional, and each is closed only when present.
    if (document != null) if (document.fileStore != null) {
      document.fileStore.close();
    }
    if (tempFileStore != null) tempFileStore.close();
  }

  @Override
  public final void removeSlide(int i) {
    PptPresentation ppt = presentation;
    int lastIndex = i + 1;
    // Empties the slide first. Iterating over a copy of the frame list lets removeShape change the
    // original list during the loop.
    MasterSlideContext current = ppt.slides[i];
    for (Frame shape : new ArrayList<Frame>(current.getShapeTree().getFrames())) {
      current.removeShape(shape);
    }
    // Moves the emptied slide toward the end by adjacent swaps; swapSlides takes 1-based
    // positions, so index i is position i + 1.
    for (int idx = lastIndex; idx < ppt.slides.length; idx++) {
      ppt.swapSlides(idx, idx + 1);
    }

    SlideEntryTable slideEntryTable = ppt.document.getSlideEntryTable();
    SlideEntry[] oldEntries = slideEntryTable.getEntries();

    // The rebuilt entry table is one shorter. It keeps each entry whose slide id and slide index
    // both differ from the removed slide's, together with its client data and extra records.
    SlideEntry[] entries = new SlideEntry[oldEntries.length - 1];

    int oldSlideID = current.content.getId();
    int oldSlideIndex = current.slideId;

    List records = new ArrayList();
    for (int j = 0, k = 0; j < oldEntries.length; j++) {

      int slideID = oldEntries[j].clientData.getSlideId();
      int slideIndex = oldEntries[j].clientData.getSlideIndex();

      if (!(oldSlideID == slideID || oldSlideIndex == slideIndex)) {
        records.add(oldEntries[j].clientData);
        for (int n = 0; n < oldEntries[j].extraRecords.length; n++) {
          records.add(oldEntries[j].extraRecords[n]);
        }
        entries[k] = oldEntries[j];
        if (j < ppt.slides.length) {
          // Surviving slides are renumbered from 1 in table order.
          ppt.slides[k].slideNumber = k + 1;
          k++;
        }
      }
    }

    slideEntryTable.setClientData((EscherClientData[]) records.toArray(new
        EscherClientData[records.size()]));

    slideEntryTable.setEntries(entries);

    // Drops the last array slot, which holds the removed slide after the swaps.
    MasterSlideContext[] newSlides = new MasterSlideContext[ppt.slides.length - 1];
    System.arraycopy(ppt.slides, 0, newSlides, 0, (ppt.slides.length - 1));
    ppt.slides = newSlides;

    // Removes the slide record, removes the item from the base class list, then sets the dirty
    // flag through setEditable(true).
    PptPresentation.removeSlideRecord(oldSlideID, ppt);
    deleteSlide(i);
    setEditable(true);
  }

  @Override
  public final void moveSlide(int from, int to) {
    if (from == to) return;
    // Converts to 1-based positions and moves by adjacent swaps: moving 0 to 2 swaps 1 with 2,
    // then 2 with 3.
    int src = from + 1;
    int trgt = to + 1;

    if (src < trgt) {
      for (int i = src; i < trgt; i++) {
        presentation.swapSlides(i, i + 1);
      }
    } else {
      for (int i = src; i > trgt; i--) {
        presentation.swapSlides(i, i - 1);
      }
    }

    // Marks the presentation dirty, then has the base class reorder its slide items to match.
    presentation.dirty = true;

    reorderSlide(from, to);
  }

  @Override
  public final void load(File file, ProgressAnimator progress) throws IOException {
    // A path ending in pps sets the dirty flag before loading.
    if (file.getAbsolutePath().endsWith("pps")) {
      dirty = true;
    }
    // 1048576 bytes is 1 MiB.
    if (FileTimes.length(file) >= 1048576L) tempFileStore = new TempFileStore(file);
    super.load(file, progress);
  }

  @Override
  public final void loadStream(InputStream in, ProgressAnimator progress) throws IOException {
    ByteBuffer docInput = null;

    // Maps the whole input into one buffer, which the property reader parses.
    docInput = MediaFileUtils.mapFileBuffer(in);
    long time = System.currentTimeMillis();

    PropertySetReader propReader = new PropertySetReader(docInput, tempFileStore);
    document = new PptDocument(propReader, progress);

    document.parse();
    time = System.currentTimeMillis();

    // If reading the current-user record fails, the error is logged and an empty CurrentUserAtom
    // is used, so loading continues.
    if (document.currentUserPath != null) {
      InputStream currentUserIn = DiskCache.openTempFile(document.currentUserPath);
      try {
        document.currentUser = new CurrentUserAtom(currentUserIn);
        currentUserIn.close();
      } catch (IOException e) {
        AppLog.errorMessage("Error finding Current User Atom:\n" + e);
        document.currentUser = new CurrentUserAtom();
      }
    }

    progress.isCancelled();

    time = System.currentTimeMillis();

    if (document.documentPath != null) {
      // The persist directory read below goes through this file store.
      document.fileStore = new TempFileStore(new File(document.documentPath));
    }

    progress.isCancelled();

    time = System.currentTimeMillis();

    if ((document.currentUser != null && document.currentUser != null)) {
      // Reads the persist directory from the offset stored in the current-user record.
      document.persistDirectory = PptDocument.readPersistDirectory(
          document.fileStore, (int) document.currentUser.getOffset());
    }

    progress.isCancelled();

    time = System.currentTimeMillis();

    if (document.summaryStream != null) {
      document.readSummary(document.summaryStream);
    }

    progress.isCancelled();

    // Builds the presentation, recomputes the visible slides, and creates one SlideItem per
    // visible slide, calling notifyChanged after each one.
    presentation = new PptPresentation(document);
    rebuildVisibleIndices();
    final int numSlides = getVisibleCount();
    slides = new SlideItem[numSlides];
    for (int i = 0; i < numSlides; ++i) {
      slides[i] = createSlide(i);
      notifyChanged();
    }

    // Once every slide item exists, marks the deck editable and calls the listener's onEditEnded.
    editable = true;
    listener.onEditEnded();
  }

  @Override
  public final void save(String selectedPath) throws IOException {
    FileOutputStream fileOut = null;
    try {
      // The stream is closed in finally, even when writeTo throws.
      fileOut = new FileOutputStream(selectedPath);
      writeTo(fileOut);
    } finally {
      EscherShapeUtils.closeOutputStream(fileOut);
    }
  }

  /**
   * Appends a slide built from the layout at index {@code mType} (the first layout for -1) and moves it to
   * {@code offset}.
   */
  @Override
  public final void insertSlide(String layoutName, int offset, int mType) {
    // The first layout group is always the one getLayoutGroups builds, and the list index picks the
    // layout.
    SlideLayout2 newSlide = (SlideLayout2) ((LinkedList) ((SlideLayoutGroup) getLayoutGroups().iterator().next()).layouts)
        .get((mType == -1) ? 0 : mType);

    // The last slide after prepareSlideShapes is the one that receives the placeholder shapes.
    presentation.prepareSlideShapes();
    MasterSlideContext sSlide = presentation.slides[presentation.slides.length - 1];
    Object[] args = newSlide.getLabelArgs();

    for (Object object : args) {
      PlaceholderSpec placeHolder = (PlaceholderSpec) object;
      // Each placeholder becomes a shape of type 1 with the placeholder kind and empty text. Its
      // anchor multiplies the page-space bounds by 8, so a left edge of 54 becomes 432.
      int id = placeHolder.type;
      Rect rect = placeHolder.bounds;
      ShapeAtom msp = new ShapeAtom();
      msp.setShapeType(1);
      msp.getPlaceholderData().kind.set(id);
      msp.setText("");

      msp.setAnchor(DialogFactory.toAnchor(new Rect(rect.left * 8,
          rect.top * 8, rect.right * 8, rect.bottom * 8)));
      sSlide.addShape((EscherShapeBase) msp);
    }
    // The new slide is registered at the end and moved to offset only when offset is below the
    // slide count.
    insertSlide(presentation.slides.length - 1);
    if (offset < getSlideCount()) {
      moveSlide(presentation.slides.length - 1, offset);
    }
    // When offset is the last index, moveSlide returns without changes, so the dirty flag is set
    // here instead.
    if (offset == presentation.slides.length - 1) {
      presentation.dirty = true;
    }
  }

  @Override
  public final void setEditable(boolean editable) {
    // Stores the argument in the presentation's dirty flag; does nothing before a presentation
    // exists.
    if (presentation != null) presentation.dirty = editable;
  }

  @Override
  protected final boolean isHidden(int localIndex) {
    // localIndex indexes the model slide array directly, not visible positions.
    return ((SlideContent) presentation.slides[localIndex].content).isHidden();
  }
}
