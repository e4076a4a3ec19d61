/*
 * Container record whose only added behaviour is finding its 4083 child and casting it to
 * InteractiveInfoAtom.
 */
package unnamed;

/**
 * A shape's interactive information (type 4082, in its client data): what a click on it does,
 * held in its atom.
 */
public final class InteractiveInfoRecord extends EscherClientData {

    /** The InteractiveInfoAtom (4083), or null. */
    public InteractiveInfoAtom getInfoAtom() {
        return (InteractiveInfoAtom) findChild(4083);
    }
}
