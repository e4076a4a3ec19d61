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
 * Slide wrapper that keeps slide-number fields in sync with the slide's position before drawing
 * it.
 */
public final class SlideView2 extends SlideItem
{
    private static SlideRenderer renderer = new SlideRenderer();

    private Slide slide;

    public SlideView2(PresentationDocument presentation, int index, Slide slide)
    {
        super(presentation, index);
        this.slide = slide;
        setShapeTree(this.slide.a_42());
    }

    /**
     * Writes index into every "slidenum" text field of the parent's shapes, skipping shapes whose
     * a_49 is "sldNum"; the uid of each changed paragraph is passed to the shape.
     */
    private static void applySlideNumber(AbstractSlide parent, int index)
    {
        if (parent != null)
        {
            for (Frame frame : (Iterable<Frame>) parent.a_42().a_58())
            {
                AbstractShape shape;
                if (!(frame instanceof AbstractShape))
                {
                    continue;
                }
                shape = (AbstractShape) frame;
                if (shape != null && !"sldNum".equals(shape.a_49()))
                {
                    TextBody textBody = ((AbstractShape) frame).a_55();
                    if (textBody != null)
                    {
                        for (Paragraph paragraph : (List<Paragraph>) textBody.c_4())
                        {
                            if (paragraph != null)
                            {
                                boolean modified = false;
                                for (CharacterRun run : (List<CharacterRun>) paragraph.c())
                                {
                                    if (run != null && (run instanceof TextField)
                                            && (((TextField) run).b_4().equalsIgnoreCase("slidenum")))
                                    {
                                        // index is the 1-based slide number passed in by paint.
                                        run.a_31(new Integer(index).toString());
                                        modified = true;
                                    }
                                }
                                if (modified)
                                {
                                    shape.a_46().a_17(paragraph.uid);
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
        Integer transitionDurationMs = this.slide.a_46();
        // With no value on the slide, 5000 is used before clamping.
        if (transitionDurationMs == null)
            transitionDurationMs = 5000;
        return PresentationModel.clampIndex(transitionDurationMs);
    }

    @Override
    public final TextAdapter getTextAdapter()
    {
        // Returns null when the slide has no notes or the notes have no body shape.
        TextAdapter textAdapter = null;
        SlideNotes notesSlide = this.slide.a_47();
        if (notesSlide != null)
        {
            AbstractShape bodyShape = notesSlide.a_46();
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
        // A non-negative target index fills an existing shape with the image; a negative one adds
        // a new picture shape at x, y. Only the new-shape path returns the shape; the fill path
        // always returns null.
        if (targetShapeIndex >= 0)
        {
            Frame targetFrame = getFrame(targetShapeIndex);
            if (targetFrame instanceof AbstractShape && targetFrame.j())
            {
                String imageId = this.slide.a_35().getPresentation()
                        .storeImage(this.slide, scaledImagePath, sourcePath);
                // storeImage may return null, in which case nothing changes and no undo step is
                // recorded.
                if (imageId != null)
                {
                    AbstractShape targetShape = (AbstractShape) targetFrame;
                    StyleRef newFill = new StyleRef();
                    newFill.name = imageId;
                    targetShape.a(newFill);
                    this.slide.a(true);
                    UndoManager.getInstance().record(
                            new ShapeChangeUndoable(this, targetShape, newFill));
                }
            }
        }
        else
        {
            String imageId = this.slide.a_35().getPresentation().storeImage(this.slide, scaledImagePath, sourcePath);
            if (imageId != null)
            {
                AbstractShape image = createPictureShape(x, y, width, height, imageId, getSlideCountValue());
                image.a_44().a_11().a(this.slide);
                this.slide.a_42().a((Frame) image);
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
        return this.slide.a_42();
    }

    @Override
    public final Timing getTiming()
    {
        return this.slide.a_44();
    }

    @Override
    public final Transition getTransition()
    {
        return this.slide.a_48();
    }

    @Override
    public final void paint(Canvas canvas, Rect screenBounds, Frame mainRoot,
                     boolean isMultipleSelection, ShapeTextEditor editor,
                     boolean useDrawable)
    {
        // Slide numbers are pushed into the master, and also into the master's parent when b_14
        // holds, before rendering, so number fields show this slide's number.
        AbstractSlide master = this.slide.a_40();
        if (master != null)
        {
            if (master.b_14())
            {
                SlideView2.applySlideNumber(master.a_40(), this.index + 1);
            }
            SlideView2.applySlideNumber(master, this.index + 1);
        }
        SlideView2.renderer.render(this.slide, canvas, screenBounds, mainRoot, isMultipleSelection, editor, useDrawable);
        // The renderer is shared by all slides, so it is released after every paint.
        SlideView2.renderer.release();
    }

    @Override
    public final void setTiming(Timing timing)
    {
        this.slide.a(timing);
    }

    @Override
    public final boolean isEmpty()
    {
        return this.slide.c_4();
    }

    @Override
    public final void addFrame(Frame frame)
    {
        frame.a(this.slide);
        frame.a(this.slide.a_42());
        this.slide.a(frame, true);
        this.slide.a(true);
    }

    @Override
    public final void removeFrame(Frame frame)
    {
        frame.a(this.slide);
        this.slide.a(frame, true);
        this.slide.a(true);
    }
}
