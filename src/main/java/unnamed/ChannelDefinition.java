/*
 * Holds channel definition data in parallel arrays, which the constructor leaves unset.
 */
package unnamed;

/**
 * The channel definition box (cdef) of a JP2 file: each channel's type and the colour it is associated with.
 */
final class ChannelDefinition {
    int count;
    int[] channels;
    int[] types;
    int[] associations;

    /**
     * The byte argument is ignored: count stays 0 and all three arrays stay null until assigned.
     */
    ChannelDefinition(byte unused) {
    }
}
