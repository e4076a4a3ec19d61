/*
 * A plain record of three per-channel arrays plus a count; the constructor argument is ignored.
 */
package unnamed;

/**
 * The component mapping box (cmap) of a JP2 file: the codestream component and palette column of each channel.
 */
final class ComponentMapping {
    int count;
    int[] components;
    int[] mappingTypes;
    int[] paletteColumns;

    ComponentMapping(byte unused) {
    }
}
