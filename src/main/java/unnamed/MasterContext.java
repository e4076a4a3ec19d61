/*
 * Wraps a presentation master on top of SlideContext. It exposes the master's id from its content,
 * its text style atoms (the content's children of type 4003) and lookups of shapes in the shared
 * shape tree. A master has no master above it, so getTargetSlide yields null.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;

/**
 * A master of a .ppt presentation (MainMaster, type 1016): the shapes every slide on it shows
 * and the text styles (TxMasterStyleAtom, type 4003, one per kind of text) its slides' texts
 * inherit.
 */
public final class MasterContext extends SlideContext {

    public MasterContext(PptPresentation presentation, SlideContent content, int slideId, SlideEntry entry) {
        super(presentation, content, slideId, entry);
    }

    @Override
    public MasterContext getTargetSlide() {
        // Null marks the top of the chain: there is no master above a master.
        return null;
    }

    /** The master's identifier, which a slide's SlideAtom names its master by. */
    public int getId() {
        return content.getId();
    }

    /** The master's text style atoms, by kind of text in the order the master holds them. */
    public EscherClientData[] getTextStyles() {
        return content.findChildren(4003).toArray(new EscherClientData[0]);
    }

    /** The master's shape with this id, or null (shapes inside groups included). */
    public AbstractShape findShapeById(int shapeId) {
        Frame frame = getShapeTree().findFrameById(shapeId);
        // A frame that is not an AbstractShape, or an id that is not found, yields null rather
        // than a failed cast.
        return frame instanceof AbstractShape ? (AbstractShape) frame : null;
    }
}
