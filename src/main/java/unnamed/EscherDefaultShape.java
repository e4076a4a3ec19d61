/*
 * Adds no members to EscherShapeBase; only its type sets a picture apart from the other shape
 * classes.
 */
package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;

/** A picture of a .ppt drawing (type 75 or 201 that names no object). */
public final class EscherDefaultShape extends EscherShapeBase {

    public EscherDefaultShape(EscherContainerRecord spContainer, EscherShapeBase parent) {
        super(spContainer, parent);
    }
}
