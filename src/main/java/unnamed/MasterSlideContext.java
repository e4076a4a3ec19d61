package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.AbstractShapeGroup;
import org.apache.poi.xslf.usermodel.Frame;

/**
 * A slide (or notes page, or handout) of a .ppt presentation, standing on its master: its number
 * in the show, the master whose shapes are drawn under its own, and the shapes added to and taken
 * off it, written back into its drawing when the presentation is saved.
 */
public final class MasterSlideContext extends SlideContext {

    /** The slide's number in the show, from 1. */
    public int slideNumber;
    /** How long the slide stays on screen in a show (milliseconds, -1 for not set), as last read. */
    public int duration = -1;
    private MasterContext master;

    public MasterSlideContext(PptPresentation presentation, SlideContent content, int slideId, SlideEntry entry,
            int slideNumber) {
        super(presentation, content, slideId, entry);
        this.slideNumber = slideNumber;
    }

    @Override
    public MasterContext getTargetSlide() {
        if (master == null) {
            master = presentation.findMaster(content.getMasterId());
        }
        return master;
    }

    /** The master whose shapes are drawn under the slide's, or null where the slide hides them. */
    public MasterContext getMasterShape() {
        return content.followsMasterObjects() ? getTargetSlide() : null;
    }

    /** The sheet whose background is drawn: the slide's master, or the slide where it has none. */
    public SlideContext getBackgroundMaster() {
        return getTargetSlide() != null ? getTargetSlide() : this;
    }

    /** Adds a new shape to the slide (its records join the drawing when the slide is committed). */
    public void addShape(EscherShapeBase shape) {
        if (shape instanceof ShapeAtom) {
            ((ShapeAtom) shape).setShapeId(nextShapeId());
        }
        Frame frame = EscherShapeFactory.buildFrame(shape, this);
        if (((AbstractShape) frame).getShape2003() == null) {
            ((AbstractShape) frame).setShape2003(shape);
        }
        getShapeTree().addFrame(frame);
        presentation.dirty = true;
    }

    /** Puts a shape on the slide (in its tree, where it is not yet); its picture counts one use more. */
    public void addShape(Frame shape) {
        if (shape.getShapeGroup() == null) {
            getShapeTree().addFrame(shape);
        }
        if (shape instanceof AbstractShape) {
            presentation.countPicture((AbstractShape) shape, 1);
        }
        presentation.dirty = true;
    }

    /** Takes the shape off the slide; the pictures it used count one use less. */
    public void removeShape(Frame shape) {
        if (shape instanceof AbstractShape) {
            presentation.countPicture((AbstractShape) shape, -1);
        }
        shape.getShapeGroup().removeFrame(shape, false);
        presentation.dirty = true;
    }

    /** Points the slide's shapes that show picture {@code oldId} (1-based blip index) at picture {@code newId}. */
    public void replacePicture(int oldId, int newId) {
        for (AbstractShape shape : getShapes()) {
            ShapeAttributes attributes = shape.getShapeProperties2003();
            if (attributes != null && attributes.blipId != null && attributes.blipId.intValue() == oldId) {
                presentation.countPicture(shape, -1);
                attributes.blipId = Integer.valueOf(newId);
                presentation.countPicture(shape, 1);
            }
        }
    }

    /** Every shape of the slide, those inside groups included. */
    public List<AbstractShape> getShapes() {
        List<AbstractShape> shapes = new ArrayList<AbstractShape>();
        collect(getShapeTree(), shapes);
        return shapes;
    }

    private static void collect(AbstractShapeGroup group, List<AbstractShape> into) {
        for (Object child : group.getRawName()) {
            if (child instanceof AbstractShape) {
                into.add((AbstractShape) child);
            }
            if (child instanceof AbstractShapeGroup) {
                collect((AbstractShapeGroup) child, into);
            }
        }
    }

    /**
     * Writes the slide's shapes back into its drawing: the shape containers of the tree in its order
     * (shapes taken off drop out), each with the picture index the shape now shows. Shapes that came
     * without records of their own are left out.
     */
    public void commit() {
        EscherContainerRecord patriarch = getPatriarch();
        if (patriarch == null) {
            return;
        }
        List children = new ArrayList();
        children.add(patriarch.a(0));
        commitGroup(getShapeTree(), children);
        patriarch.a(children);
    }

    private static void commitGroup(AbstractShapeGroup group, List into) {
        for (Object child : group.getRawName()) {
            if (!(child instanceof AbstractShape) || ((AbstractShape) child).getShape2003() == null) {
                continue;
            }
            AbstractShape shape = (AbstractShape) child;
            EscherContainerRecord container = shape.getShape2003().getSpContainer();
            if (shape instanceof AbstractShapeGroup) {
                List members = new ArrayList();
                members.add(container.a(0));
                commitGroup((AbstractShapeGroup) shape, members);
                container.a(members);
            } else {
                ShapeAttributes attributes = shape.getShapeProperties2003();
                if (attributes != null && attributes.blipId != null) {
                    EscherShapeFactory.setProperty(container, 260, attributes.blipId.intValue());
                }
            }
            into.add(container);
        }
    }
}
