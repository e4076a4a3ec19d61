/*
 * Holds a group's member shapes in a list that addChild fills in the order the caller adds them;
 * getChildren returns a new array copy each time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ddf.EscherContainerRecord;

/** A group of a .ppt drawing (its spgrContainer: the group's own shape first, then its members). */
public class EscherGroupShapeBase extends EscherShapeBase {

    public EscherGroupShapeBase(EscherContainerRecord spContainer, EscherShapeBase parent) {
        super(spContainer, parent);
    }

    /**
     * Starts empty, and the constructor adds nothing, so members appear only through addChild.
     */
    private final List<EscherShapeBase> children = new ArrayList<EscherShapeBase>();

    public final void addChild(EscherShapeBase child) {
        children.add(child);
    }

    /** The group's members, in the order of its container. */
    public final EscherShapeBase[] getChildren() {
        return children.toArray(new EscherShapeBase[children.size()]);
    }
}
