/*
 * Gives access to the animation atom stored among this record's children.
 */
package unnamed;

/** A shape's build animation (type 4116, in its client data), held in its atom. */
public final class AnimationInfoRecord extends EscherClientData {

    /** The AnimationInfoAtom (4081), or null. */
    public AnimationInfoAtomRecord getAtom() {
        return (AnimationInfoAtomRecord) findChild(4081);
    }
}
