/*
 * Gathers one tile's bounds, coding settings, components and the layer, resolution, component and
 * precinct positions as plain fields, each starting at zero, null or false.
 */
package unnamed;

/**
 * One JPEG 2000 tile: its extent, progression and colour transform, components, and where packet reading stands.
 */
final class TileInfo {
    boolean initialized;
    int x0;
    int y0;
    int x1;
    int y1;
    int progressionOrder;
    int layerCount;
    int colorTransform;
    int maxLevels;
    int layerIndex;
    int resolutionIndex;
    int componentIndex;
    int precinctIndex;
    ComponentInfo[] components;

    TileInfo(byte unused) {
    }
}
