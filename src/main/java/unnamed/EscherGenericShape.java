/*
 * Adds no members to EscherTextHolderShape; it passes the shape container and the parent shape
 * straight to it, so text handling is inherited unchanged.
 */
package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;

/** An autoshape of a .ppt drawing (any preset type without a class of its own); it can hold text. */
public final class EscherGenericShape extends EscherTextHolderShape {

    public EscherGenericShape(EscherContainerRecord spContainer, EscherShapeBase parent) {
        super(spContainer, parent);
    }
}
