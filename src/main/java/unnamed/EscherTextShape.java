/*
 * A concrete text-holding shape that adds nothing; its text and client-data handling all come from
 * EscherTextHolderShape.
 */
package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;

/** A connector or line of a .ppt drawing (types 32 to 40: straight, bent and curved connectors). */
public final class EscherTextShape extends EscherTextHolderShape {

    public EscherTextShape(EscherContainerRecord spContainer, EscherShapeBase parent) {
        super(spContainer, parent);
    }
}
