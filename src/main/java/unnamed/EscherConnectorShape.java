/*
 * Marks a drawing line; it adds no members and passes container and parent to EscherShapeBase.
 */
package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;

/** A line of a .ppt drawing (type 20). */
public final class EscherConnectorShape extends EscherShapeBase {

    public EscherConnectorShape(EscherContainerRecord spContainer, EscherShapeBase parent) {
        super(spContainer, parent);
    }
}
