/*
 * Reads the build order of an animated shape from a fixed offset in the record body.
 */
package unnamed;

/**
 * The atom of a build animation (type 4081): dim colour, flags, sound, delay, then the order in
 * which the shape is built on its slide (bytes 16-17).
 */
public final class AnimationInfoAtomRecord extends EscherClientData {

    public int getOrder() {
        // A body shorter than 18 bytes cannot hold the two order bytes, so 0 is returned instead
        // of reading past its end.
        return body.length >= 18 ? readShort(16) : 0;
    }
}
