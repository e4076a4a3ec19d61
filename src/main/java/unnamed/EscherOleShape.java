/*
 * Adds no members to EscherShapeBase; only its type sets a media object apart from plain pictures.
 */
package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;

/** A media object of a .ppt drawing (type 75 or 201 whose click plays media). */
public final class EscherOleShape extends EscherShapeBase {

    public EscherOleShape(EscherContainerRecord spContainer, EscherShapeBase parent) {
        super(spContainer, parent);
    }
}
