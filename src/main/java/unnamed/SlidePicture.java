/*
 * Adapts one model slide to the slide UI. It finds the notes text, reads the slide duration,
 * inserts or replaces pictures and paints the slide scaled to a target rectangle. Inserting a
 * picture changes the presentation's picture store and document picture array, the same state
 * SlideDeck.writeTo later compacts. Frame edits go straight to the model slide.
 */
package unnamed;

import fileutil.FileTimes;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.qo.android.quickpoint.adapter.TextAdapter;
import com.qo.android.quickpoint.painter.XBlipFill;
import com.qo.android.quickpoint.painter.pptx.PPTXShapePainter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.ShapeTree;
import org.apache.poi.xslf.usermodel.animation.Timing;
import org.apache.poi.xslf.usermodel.transition.Transition;

/**
 * Slide adapter over a slide of the binary presentation model.
 */
public final class SlidePicture extends SlideItem {
  private static final MediaCache mediaCache = new MediaCache();

  /** The underlying slide in the model. */
  private MasterSlideContext      slide;

  /**
   * Creates a new slide picture.
   */
  public SlidePicture(SlideDeck doc, int id, MasterSlideContext slide) {
    super(doc, id);
    this.slide = slide;
    recycleFrame(this.slide.getShapeTree());
  }

  /**
   * Scans the notes placeholder's children from last to first. It returns an adapter for the first
   * one found that is a text holder with a text record, a placeholder atom and text type 2, and
   * null when there is none or no notes page.
   */
  private StyledTextAdapter findBlipShape() {
    // the notes body stands on the slide's notes page
    MasterSlideContext notes = slide.getNotes();
    if (notes != null && notes.placeholder != null) {
      EscherShapeBase[] childs = notes.placeholder.getChildren();

      // Search from the end
      StyledTextAdapter adapter = null;
      for (int i = childs.length - 1; i >= 0; --i) {
        EscherShapeBase child = childs[i];
        boolean isBlip = false;
        if (child instanceof EscherTextHolderShape) {
          EscherTextHolderShape shape = (EscherTextHolderShape) child;

          if (shape.getTextRecord() != null) {
            if (shape.getPlaceholderAtom() != null) {
              // Only placeholders whose text is of kind 2 (notes) get an adapter.
              if (shape.getTextType() == 2) {
                isBlip = true;
                adapter = new StyledTextAdapter(shape);
              }
            }
          }
        }
        if (isBlip) {
          return adapter;
        }
        adapter = null;
      }
    }
    return null;
  }

  /**
   * Reads the slide duration from the slide's records, using 5000 when none is set.
   */
  @Override
  public final int getFrameCount() {
    // The first duration record found overwrites slide.duration, so the value stays on the slide
    // for later calls. A duration of -1 then becomes 5000 before clampIndex.
    for (EscherClientData record : ((SlideContent) slide.content).getRecords()) {
      if (record instanceof SlideDurationAtom) {
        slide.duration = ((SlideDurationAtom) record).getDuration();
        break;
      }
    }
    int duration = slide.duration;
    return PresentationModel.clampIndex(duration == -1 ? 5000 : duration);
  }

  /** Gets the text adapter for this slide, if it has one; otherwise null. */
  @Override
  public final TextAdapter getTextAdapter() {
    return findBlipShape();
  }

  /**
   * Gets the underlying slide model.
   */
  public final MasterSlideContext getSlideModel() {
    return slide;
  }

  /**
   * Inserts a picture; if {@code slideNumber} is not negative, replaces the picture of that frame instead.
   */
  @Override
  public final AbstractShape createImageShape(File file, String mimeType, int l,
                                              int t, int r, int b, int slideNumber) {
    try {
      PptPresentation presDoc = slide.presentation;

      // Type is 4 unless the mime type contains jpeg (5) or png (6); png is checked last, so a
      // string containing both gives 6.
      int imageType = 4;
      imageType = (mimeType.indexOf("jpeg") != -1) ? 5 : imageType;
      imageType = (mimeType.indexOf("png") != -1) ? 6 : imageType;
      // The file's full bytes are compared with each store entry's uid to find an identical
      // picture that is already stored.
      byte[] imageData = PictureData.readFile(file);
      int nextOffset = 0;

      int mediaIndex = 0;
      boolean match = false;
      EscherContainerRecord dggContainer = presDoc.document.getDocumentRecord().getDrawingGroup().getDggContainer();
      EscherContainerRecord bStoreContainer = (EscherContainerRecord) EscherShapeBase.findContainer(
          dggContainer, -4095);
      if (bStoreContainer != null) {
        List imageList = bStoreContainer.getChildRecords();
        for (int i = 0; i < imageList.size(); i++) {
          EscherBSERecord bseRecord = (EscherBSERecord) imageList.get(i);
          if (Arrays.equals(bseRecord.getUid(), imageData)) {
            mediaIndex = i + 1;
            match = true;
            break;
          }

          // nextOffset adds up the sizes of entries before a match, or of all entries when none
          // matches.
          nextOffset += bseRecord.getSize();
        }
      } else { // Allocate new media
        // Without a store, a new container is inserted before each drawing-group child with id
        // -4085, and i skips past the inserted record.
        bStoreContainer = new EscherContainerRecord();
        bStoreContainer.setRecordId((short) -4095);
        List childs = dggContainer.getChildRecords();
        for (int i = 0; i < childs.size(); i++) {
          EscherRecord curRecord = (EscherRecord) childs.get(i);
          if (curRecord.getRecordId() == -4085) {
            childs.add(i, bStoreContainer);
            i++;
          }
        }
        dggContainer.setChildRecords(childs);
        nextOffset = 0;
      }

      if (!match) {
        // The new picture starts at the larger of the store end and the last picture's end (offset
        // + totalSize + 8); a last picture at 200 with totalSize 92 ends at 300.
        int lastImageOffset = -1;
        PictureData[] pics = presDoc.document.pictures;
        if (pics.length > 0) {
          PictureData lastPicture = pics[pics.length - 1];
          lastImageOffset = lastPicture.offset + lastPicture.totalSize + 8;
        }
        if (nextOffset < lastImageOffset) nextOffset = lastImageOffset;

        PictureData p = PictureData.create(imageType, false);
        p.setPath(file.getAbsolutePath());

        // Fills in the data size, and for the types decoded through BitmapFactory also the
        // dimensions and mime type; other types keep what PictureData.create set.
        switch (p.type) {
          case 2: {
            byte[] buf = new byte[(int) FileTimes.length(file)];
            FileInputStream is = new FileInputStream(file);
            is.read(buf);
            is.close();
            p.dataSize = PictureData.compress(buf, 0, buf.length).length + 50;
            break;
          }
          case 3: {
            byte[] buf = new byte[(int) FileTimes.length(file)];
            FileInputStream is = null;
            try {
              is = new FileInputStream(file);
              is.read(buf);
            } finally {
              EscherShapeUtils.closeInputStream(is);
            }

            ZlibCodec zlibCodec = new ZlibCodec();
            zlibCodec.decode(buf);
            // Compresses from byte 22 onward and adds 38 to the compressed length.
            p.dataSize = PictureData.compress(buf, 22, buf.length - 22).length + 38;
            break;
          }
          case 5:
          case 6:
          case 18: {
            p.dataSize = (int) FileTimes.length(file);
            // decode only the bounds, not the pixels
            FileInputStream imageIn = null;
            try {
              imageIn = new FileInputStream(file);
              BitmapFactory.Options options = new BitmapFactory.Options();
              options.inJustDecodeBounds = true;
              BitmapFactory.decodeStream(imageIn, null, options);
              p.width = options.outWidth;
              p.height = options.outHeight;
              p.mimeType = options.outMimeType;
            } finally {
              EscherShapeUtils.closeInputStream(imageIn);
            }
            break;
          }
          case 7: {
            byte[] buf = new byte[(int) FileTimes.length(file)];
            FileInputStream is = new FileInputStream(file);
            is.read(buf);
            is.close();

            // overwrite the first 14 bytes with a bitmap file header
            byte[] header = new byte[14];
            EscherShapeUtils.writeIntAt(header, 0, 19778);
            EscherShapeUtils.writeIntAt(header, 2, buf.length);
            EscherShapeUtils.writeIntAt(header, 6, 0);
            EscherShapeUtils.writeIntAt(header, 10, 2);
            System.arraycopy(header, 0, buf, 0, header.length);
            p.dataSize = buf.length;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(buf, 0, buf.length, options);
            p.width = options.outWidth;
            p.height = options.outHeight;
            p.mimeType = options.outMimeType;
            break;
          }
          default:
            break;
        }

        p.setOffset(nextOffset);

        // The entry stores the type above the low bits (type 6 gives 0x62), the data size plus 8,
        // the file bytes as its uid and the new offset. Types 2, 3 and 4 then get a different
        // MacOS or Win32 blip type.
        EscherBSERecord bse = new EscherBSERecord();
        bse.setRecordId((short) -4089);
        bse.setOptions((short) ((imageType << 4) | 2));
        bse.setSize(p.dataSize + 8);
        bse.setUid(imageData);
        bse.setBlipTypeMacOS((byte) imageType);
        bse.setBlipTypeWin32((byte) imageType);

        if (imageType == 2) {
          bse.setBlipTypeMacOS((byte) 4);
        } else if (imageType == 3) {
          bse.setBlipTypeMacOS((byte) 4);
        } else if (imageType == 4) {
          bse.setBlipTypeWin32((byte) 3);
        }

        bse.setRef(0);

        bse.setOffset(nextOffset);
        bStoreContainer.addChildRecord(bse);

        // 1-based position of the new entry, the same numbering a match uses (i + 1).
        mediaIndex = bStoreContainer.getChildRecords().size();
        // fix the record length
        bStoreContainer.setOptions((short) ((mediaIndex << 4) | 0xF));

        PictureData addedData = p;
        PictureData[] newData = null;
        // Appends the picture by copying into an array one longer; writeTo later walks this array
        // by offset.
        if (presDoc.document.pictures.length == 0) {
          newData = new PictureData[1];
        } else {
          newData = new PictureData[presDoc.document.pictures.length + 1];
          System.arraycopy(presDoc.document.pictures, 0, newData, 0,
                           presDoc.document.pictures.length);
        }
        newData[newData.length - 1] = addedData;

        presDoc.document.pictures = newData;
      }

      if (slideNumber >= 0) {
        Frame frame = getFrame(slideNumber);
        // A replacement happens only when the frame is a picture shape; otherwise nothing
        // changes and null is returned.
        if (frame instanceof AbstractShape && ((AbstractShape) frame).getPictureBlipFill() != null) {
          AbstractShape sItem = (AbstractShape) frame;
          // With no picture data for mediaIndex, the shape is left untouched and the failure is
          // logged.
          PictureData p = EscherShapeFactory.findPicture(slide, mediaIndex);
          if (p != null) {
            StyleRef holder = new StyleRef();
            holder.name = Integer.toString(mediaIndex);
            holder.style = p;
            sItem.setImage(holder);
            // setImage hands the previous picture back in the holder (its id and source), which
            // the undo step puts back; the slide's references are updated from it.
            int newId = Integer.parseInt(holder.name);
            // Slide references move from the shape's current blip id to the id read back from the
            // holder. The holder's picture is then reloaded for that id before the undo step is
            // recorded.
            slide.replacePicture(sItem.getShapeProperties2003().blipId.intValue(), newId);
            holder.style = EscherShapeFactory.findPicture(slide, Integer.parseInt(holder.name));
            slide.presentation.dirty = true;
            UndoManager.getInstance().record(new ShapeChangeUndoable(this, sItem, holder));
          } else {
            AppLog.errorMessage("Cannot create MediaHolder to change image.");
          }
        }
      } else {
        // The new shape spans l, t, r, b and points at mediaIndex. It is added to both the shape
        // tree and the slide, marks the presentation dirty and is the only non-null result of this
        // method.
        AbstractShape mediaHolder = createPictureShape(l, t, r, b, Integer.toString(mediaIndex), getSlideCountValue());
        mediaHolder.setShapeProperties2003(new ShapeAttributes());

        PictureData p = EscherShapeFactory.findPicture(slide, mediaIndex);
        if (p != null) {
          mediaHolder.setPictureBlipFill(new XBlipFill(p, false, 1f));

          mediaHolder.getShapeProperties2003().blipId = mediaIndex;

          slide.getShapeTree().addFrame((Frame) mediaHolder);

          slide.addShape(mediaHolder);
          slide.presentation.dirty = true;
          return mediaHolder;
        }
        AppLog.errorMessage("Cannot create MediaHolder to insert picture.");
      }
    } catch (IOException e) {
      // A read failure is logged, and null is returned.
      AppLog.logError("Insert image error", e);
    }
    return null;
  }

  @Override
  public final ShapeTree getShapeTree() {
    return slide.getShapeTree();
  }

  @Override
  public final Timing getTiming() {
    // This adapter has no animation timing; setTiming also ignores its argument.
    return null;
  }

  @Override
  public final Transition getTransition() {
    return null;
  }

  @Override
  public final void paint(Canvas canvas, Rect paintRect, Frame editFrame, boolean inEditMode,
      ShapeTextEditor textEditor, boolean isThumbnail) {
    MediaCache cache = mediaCache;

    MasterSlideContext slideModel = slide;
    RectF pgSize = owner.getPageRect();
    int slideWidth = (int) pgSize.width();
    int slideHeight = (int) pgSize.height();
    // One scale for both axes, taken from the width: a 360-pixel rectangle over a page 720 wide
    // gives 0.5.
    float slideScale = (float) paintRect.width() / slideWidth;

    // restoreToCount undoes the scale even after the nested draws change the canvas state.
    int startCount = canvas.save();
    canvas.scale(slideScale, slideScale);
    // Draw order is master fill, then the background master's shapes when the background is
    // drawable, then placeholder outlines in edit mode, then the slide's own shapes on top.
    if (slideModel.getMasterShape() != null) {
      SlideRenderer.drawFill(slideModel.getMasterShape().getProperties().getFill(), (int) pgSize.width(),
          (int) pgSize.height(), canvas, paintRect, slideScale, null);
    }
    if (((SlideContent) slideModel.content).getBackground().isDrawable()) {
      SlideRenderer.drawFrame(slideModel.getBackgroundMaster().getShapeTree(), canvas, slideScale,
          editFrame, textEditor, false, isThumbnail);
    }
    ShapeTree tree = slideModel.getShapeTree();
    if (inEditMode) {
      PPTXShapePainter.drawPlaceholders(tree, canvas, slideScale);
    }
    SlideRenderer.drawFrame(tree, canvas, slideScale, editFrame, textEditor, false, isThumbnail);
    canvas.restoreToCount(startCount);
  }

  @Override
  public final void setTiming(Timing timing) {
  }

  @Override
  public final boolean isEmpty() {
    // This is true when the notes page holds a notes text.
    return findBlipShape() != null;
  }

  @Override
  public final void addFrame(Frame editFrame) {
    slide.addShape(editFrame);
  }

  @Override
  public final void removeFrame(Frame editFrame) {
    slide.removeShape(editFrame);
  }

  @Override
  public final void bringToFront(Frame editFrame) {
    super.bringToFront(editFrame);
    slide.removeShape(editFrame);
  }

}
