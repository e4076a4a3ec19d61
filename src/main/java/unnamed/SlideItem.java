/*
 * Base for a slide in the model. Subclasses provide the shape tree, timing, transition and
 * painting, while the shared code hit-tests frames, reads the advance delay, reports selection to
 * the owner's list, walks frame groups and builds picture shapes. The index field is the slot in
 * the owner's slides array, and the owner rewrites it after every insert, delete or reorder.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.qo.android.quickpoint.adapter.TextAdapter;
import com.qo.android.quickpoint.painter.XBlipFill;
import com.qo.android.quickpoint.resizer.ViewUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.xslf.model.Blip;
import org.apache.poi.xslf.model.NoFill;
import org.apache.poi.xslf.model.ShapeProperties;
import org.apache.poi.xslf.model.geom.PrstGeom;
import org.apache.poi.xslf.model.nonvisual.CNonVisualSpPicPr;
import org.apache.poi.xslf.model.nonvisual.NonVisualPropSpPic;
import org.apache.poi.xslf.model.nonvisual.NvPr;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.AbstractShapeGroup;
import org.apache.poi.xslf.usermodel.FillRectangle;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.Presentation;
import org.apache.poi.xslf.usermodel.ShapeTree;
import org.apache.poi.xslf.usermodel.Stretch;
import org.apache.poi.xslf.usermodel.animation.Timing;
import org.apache.poi.xslf.usermodel.transition.Transition;

public abstract class SlideItem {
    public final PresentationModel owner;
    public FormulaValidator transition;
    public int index;

    public SlideItem(PresentationModel owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    /**
     * Builds a rectangular picture shape whose blip fill references embedId and stretches across
     * the frame, with shapeId and the name Picture in its non-visual properties, placed at the
     * given box in points.
     */
    protected static AbstractShape createPictureShape(int left, int top, int right, int bottom, String embedId, int shapeId) {
        // points to EMUs
        left *= 12700;
        // At 12700 per point, a left of 10 becomes 127000, and every edge scales the same way.
        top *= 12700;
        right *= 12700;
        bottom *= 12700;
        AbstractShape picture = new AbstractShape(PresentationElements.pic);
        NonVisualPropSpPic nvPicPr = picture.getNvSpPr();
        // Reuses any non-visual properties the new shape already has, else creates them.
        if (nvPicPr == null) {
            nvPicPr = new NonVisualPropSpPic(PresentationElements.nvPicPr);
        }
        nvPicPr.setId(shapeId);
        nvPicPr.setName("Picture");
        nvPicPr.setCNvSpPr(new CNonVisualSpPicPr(PresentationElements.cNvPicPr));
        nvPicPr.setNvPr(new NvPr());
        picture.setNvSpPr(nvPicPr);
        XBlipFill blipFill = new XBlipFill(PresentationElements.blipFill);
        Blip blip = new Blip();
        blip.setEmbed(embedId);
        blipFill.setBlip(blip);
        Stretch stretch = new Stretch();
        stretch.setFillRect(new FillRectangle());
        blipFill.setStretch(stretch);
        picture.setPictureBlipFill(blipFill);
        ShapeProperties properties = picture.getProperties();
        properties.setTransformRect(left, top, right, bottom);
        PrstGeom geometry = new PrstGeom();
        geometry.prst = "rect";
        properties.setPrstGeom(geometry);
        properties.setFill(new NoFill());
        picture.setShapeProperties(properties);
        return picture;
    }

    public abstract int getFrameCount();

    public abstract TextAdapter getTextAdapter();

    protected abstract AbstractShape createImageShape(File file, String mimeType, int left, int top, int right, int bottom, int shapeId);

    public final Frame getFrame(int position) {
        return this.getShapeTree().getFrame(position);
    }

    /**
     * Returns the frame under the point, or null. A non-group frame that contains the point
     * replaces any earlier hit, so the last one in iteration order wins. A group counts only when
     * its parent is the ShapeTree itself and nothing has been found yet, so a later non-group hit
     * still overrides it.
     */
    public final Frame findFrameAt(int x, int y) {
        Frame found = null;
        Iterator iter = this.getShapeTree().iterateFrames().iterator();

        // One rectangle is reused for every frame via copyFrom.
        ViewRect rect = new ViewRect();
        while (iter.hasNext()) {
            Frame frame = (Frame) iter.next();
            if (frame instanceof AbstractShapeGroup) {
                AbstractShapeGroup group = (AbstractShapeGroup) frame;
                rect.copyFrom(ViewUtils.computeFrameBox(group));
                if (rect.contains(x, y)) {
                    if (group.getShapeGroup() instanceof ShapeTree && found == null) {
                        found = frame;
                    }
                }
            } else {
                // Shapes use ViewUtils.computeFrameBox like groups do, while other frames fall
                // back to their draw item's bounds.
                if (frame instanceof AbstractShape) {
                    rect.copyFrom(ViewUtils.computeFrameBox(frame));
                } else {
                    rect.copyFrom(new ViewRect(frame.getDrawItem().getBounds()));
                }
                if (rect.contains(x, y)) {
                    found = frame;
                }
            }
        }
        return found;
    }

    public abstract ShapeTree getShapeTree();

    public abstract Timing getTiming();

    public abstract Transition getTransition();

    /** How long a playing slideshow shows the slide: its transition's advance time in ms, else 0. */
    public final int getAdvanceDelay() {
        Transition transition = this.getTransition();
        Integer time = transition == null ? null : transition.getAdvTm();
        return time == null ? 0 : time.intValue();
    }

    public final void notifyIndexChanged() {
        // Passes this slide's current array index to the owner's OnSlideSelectedListener;
        // slideList must be set.
        this.owner.slideList.onSlideSelected(this.index);
    }

    public abstract void paint(Canvas canvas, Rect bounds, Frame selectedFrame, boolean drawSelection, ShapeTextEditor editor, boolean forThumbnail);

    /**
     * Recurses into every child of a group before handling the frame itself, so nested groups are
     * visited depth-first; for a plain shape it fetches the shape's draw item.
     */
    protected final void recycleFrame(Frame frame) {
        if(frame instanceof AbstractShapeGroup) {
            for (Frame child : (List<Frame>) ((AbstractShapeGroup) frame).getFrames()) {
                this.recycleFrame(child);
            }
        }

        if(frame instanceof AbstractShape) {
            ((AbstractShape)frame).getShapeDrawItem();
        }

    }

    public abstract void setTiming(Timing timing);

    public abstract boolean isEmpty();

    public final int getSlideCountValue() {
        // Next free shape id: it comes from Presentation for a SlideView2 and from the
        // SlidePicture's model otherwise, so any other subclass fails the cast.
        return this instanceof SlideView2 ? Presentation.nextShapeId() : ((SlidePicture) this).getSlideModel().nextShapeId();
    }

    public abstract void addFrame(Frame frame);

    public abstract void removeFrame(Frame frame);

    public void bringToFront(Frame frame) {
        frame.getShapeGroup().removeFrame(frame, true);
    }

}
