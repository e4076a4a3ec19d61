/*
 * Rectangle shape that only passes its container and parent on to EscherTextHolderShape.
 */
package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;

/** A rectangle of a .ppt drawing (type 0 or 100 without vertices); it can hold text. */
public final class EscherRectShape extends EscherTextHolderShape {

    public EscherRectShape(EscherContainerRecord spContainer, EscherShapeBase parent) {
        super(spContainer, parent);
    }
}
