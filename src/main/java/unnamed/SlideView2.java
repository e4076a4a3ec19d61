package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.qo.android.quickpoint.adapter.TextAdapter;

import java.io.File;
import java.util.List;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.CharacterRun;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.ShapeTree;
import org.apache.poi.xslf.usermodel.Slide;
import org.apache.poi.xslf.usermodel.SlideNotes;
import org.apache.poi.xslf.usermodel.TextBody;
import org.apache.poi.xslf.usermodel.TextField;
import org.apache.poi.xslf.usermodel.animation.Timing;
import org.apache.poi.xslf.usermodel.transition.Transition;

/**
 * Presents one slide as a SlideItem. Timing, transition, notes and shapes are read from the
 * wrapped slide, and frame edits update both the slide's shape tree and its dirty flag. Before
 * each paint, text fields of type slidenum in the master are rewritten with this slide's 1-based
 * number, and in the master's parent too when isShowMasterSp holds. The cached paragraphs of
 * changed shapes are dropped so that drawing shows the new number. Image insertion either fills an
 * existing overlay shape, recording an undo step, or adds a new picture shape.
 */
public final class SlideView2 extends SlideItem
{
    /**
     * Slide data is read from and written to this object.
     */
    private Slide slide;

    public SlideView2(PresentationDocument presentation, int index, Slide slide)
    {
        super(presentation, index);
        this.slide = slide;
        // Each frame already on the slide is handed to recycleFrame as the item is built.
        for (Frame frame : (List<Frame>) this.slide.getShapeTree().getFrames())
            recycleFrame(frame);
    }

    /**
     * Writes index into every "slidenum" text field of the parent's shapes, skipping shapes whose
     * getName is "sldNum"; the uid of each changed paragraph is passed to the shape.
     */
    private static void applySlideNumber(AbstractSlide parent, int index)
    {
        // A null parent, such as a master without a master of its own, is a no-op.
        if (parent != null)
        {
            for (Frame frame : (Iterable<Frame>) parent.getShapeTree().iterateFrames())
            {
                AbstractShape shape;
                // Frames that are not AbstractShape instances are skipped.
                if (!(frame instanceof AbstractShape))
                {
                    continue;
                }
                shape = (AbstractShape) frame;
                if (shape != null && !"sldNum".equals(shape.getName()))
                {
                    TextBody textBody = ((AbstractShape) frame).getTextBody();
                    if (textBody != null)
                    {
                        for (Paragraph paragraph : (List<Paragraph>) textBody.getParagraphs())
                        {
                            if (paragraph != null)
                            {
                                // Tracks whether any run in this paragraph changed, so that the
                                // cache is cleared once per paragraph rather than once per run.
                                boolean modified = false;
                                for (CharacterRun run : (List<CharacterRun>) paragraph.getRuns())
                                {
                                    // Type matching ignores case, so SLIDENUM also matches.
                                    if (run != null && (run instanceof TextField)
                                            && (((TextField) run).getType().equalsIgnoreCase("slidenum")))
                                    {
                                        // paint passes the 1-based position, so the slide at index
                                        // 0 writes "1".
                                        run.setText(new Integer(index).toString());
                                        modified = true;
                                    }
                                }
                                if (modified)
                                {
                                    // Drops the shape's cached entry for this paragraph, keyed by
                                    // its uid, after all of its runs have been updated.
                                    shape.getShapeDrawItem().removeCachedParagraph(paragraph.uid);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final int getFrameCount()
    {
        Integer advanceTimeMs = this.slide.getAdvanceTime();
        // A slide without an advance time falls back to 5000, and the value then goes through
        // clampIndex.
        if (advanceTimeMs == null)
            advanceTimeMs = 5000;
        return PresentationModel.clampIndex(advanceTimeMs);
    }

    @Override
    public final TextAdapter getTextAdapter()
    {
        // Stays null when the slide has no notes or the notes have no body shape. Otherwise the
        // notes body is wrapped in a SpannableTextAdapter.
        TextAdapter textAdapter = null;
        SlideNotes notesSlide = this.slide.getNotes();
        if (notesSlide != null)
        {
            AbstractShape bodyShape = notesSlide.getBodyShape();
            if (bodyShape != null)
            {
                textAdapter = new SpannableTextAdapter(bodyShape);
            }
        }
        return textAdapter;
    }

    @Override
    public final AbstractShape createImageShape(File scaledImagePath,
            String sourcePath, int x, int y, int width,
            int height, int targetShapeIndex)
    {
        // A non-negative index means filling an existing shape with the image. A negative index
        // means adding a new picture shape at x, y with the given width and height.
        if (targetShapeIndex >= 0)
        {
            Frame targetFrame = getFrame(targetShapeIndex);
            // Only an overlay AbstractShape takes the image. Any other target leaves the slide
            // unchanged and returns null.
            if (targetFrame instanceof AbstractShape && targetFrame.isOverlay())
            {
                String imageId = this.slide.getDocument().getPresentation()
                        .insertImage(this.slide, scaledImagePath, sourcePath);
                // A null id from insertImage leaves the slide unchanged in both branches.
                if (imageId != null)
                {
                    AbstractShape targetShape = (AbstractShape) targetFrame;
                    StyleRef newFill = new StyleRef();
                    newFill.name = imageId;
                    // The fill is a StyleRef naming the inserted image id. The slide is marked
                    // dirty and the change recorded for undo, but this branch still returns null.
                    targetShape.setImage(newFill);
                    this.slide.setDirty(true);
                    UndoManager.getInstance().record(
                            new ShapeChangeUndoable(this, targetShape, newFill));
                }
            }
        }
        else
        {
            String imageId = this.slide.getDocument().getPresentation().insertImage(this.slide, scaledImagePath, sourcePath);
            if (imageId != null)
            {
                AbstractShape image = createPictureShape(x, y, width, height, imageId, getSlideCountValue());
                image.setAbstractSlide(this.slide);
                // The picture is added to the slide's shape tree here, then passed through
                // addFrame. addFrame sets its slide and group, calls releaseFrame and marks the
                // slide dirty.
                this.slide.getShapeTree().addFrame((Frame) image);
                addFrame(image);
                return image;
            }
        }
        return null;
    }

    public final AbstractSlide getSlide()
    {
        return this.slide;
    }

    @Override
    public final ShapeTree getShapeTree()
    {
        return this.slide.getShapeTree();
    }

    @Override
    public final Timing getTiming()
    {
        return this.slide.getTiming();
    }

    @Override
    public final Transition getTransition()
    {
        return this.slide.getEffectiveTransition();
    }

    @Override
    public final void paint(Canvas canvas, Rect screenBounds, Frame mainRoot,
                     boolean isMultipleSelection, ShapeTextEditor editor,
                     boolean useDrawable)
    {
        // Slide numbers are pushed into the master, and also into the master's parent when isShowMasterSp
        // holds, before rendering, so number fields show this slide's number.
        AbstractSlide master = this.slide.getMaster();
        if (master != null)
        {
            if (master.isShowMasterSp())
            {
                // isShowMasterSp on the master decides whether the master's own parent is numbered
                // too. A null parent is ignored by applySlideNumber.
                SlideView2.applySlideNumber(master.getMaster(), this.index + 1);
            }
            // index + 1 makes numbering 1-based, so the item at index 2 shows 3.
            SlideView2.applySlideNumber(master, this.index + 1);
        }
        // Drawing happens only after the numbers are written.
        SlideRenderer.drawSlide(this.slide, canvas, screenBounds, mainRoot, isMultipleSelection, editor, useDrawable);
    }

    @Override
    public final void setTiming(Timing timing)
    {
        this.slide.setTiming(timing);
    }

    @Override
    public final boolean isEmpty()
    {
        // A slide with no frames in its shape tree counts as empty.
        return this.slide.getShapeTree().getFrames().isEmpty();
    }

    @Override
    public final void addFrame(Frame frame)
    {
        // Links the frame to this slide and its shape tree before calling releaseFrame, then marks
        // the slide dirty.
        frame.setAbstractSlide(this.slide);
        frame.setShapeGroup(this.slide.getShapeTree());
        this.slide.releaseFrame(frame, true);
        this.slide.setDirty(true);
    }

    @Override
    public final void removeFrame(Frame frame)
    {
        // Unlike addFrame, this does not reassign the shape group. Both paths call releaseFrame
        // with true and mark the slide dirty.
        frame.setAbstractSlide(this.slide);
        this.slide.releaseFrame(frame, true);
        this.slide.setDirty(true);
    }
}
