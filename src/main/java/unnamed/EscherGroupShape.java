/*
 * Adds no members to EscherGroupShapeBase; only its type sets a flagged user group apart from
 * other groups, whose members are held the same way.
 */
package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;

/**
 * A group of a .ppt drawing whose own shape record carries the group-shape flag (property 927,
 * bit 0): a group the user made, kept as one shape.
 */
public final class EscherGroupShape extends EscherGroupShapeBase {

    public EscherGroupShape(EscherContainerRecord spContainer, EscherShapeBase parent) {
        super(spContainer, parent);
    }
}
