/*
 * Adds no members to EscherTextHolderShape; only its type sets an object placeholder apart from
 * plain pictures, and text handling is inherited.
 */
package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;

/** A picture frame or object placeholder of a .ppt drawing (type 75 or 201 that names an object). */
public final class EscherPlaceholderShape extends EscherTextHolderShape {

    public EscherPlaceholderShape(EscherContainerRecord spContainer, EscherShapeBase parent) {
        super(spContainer, parent);
    }
}
