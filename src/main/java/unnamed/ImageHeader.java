/*
 * Mutable holder of the SIZ sizes, offsets and counts plus the per-tile info, filled in field by
 * field after construction.
 */
package unnamed;

/**
 * The image and tile size of a JPEG 2000 codestream (SIZ marker) and its tiles.
 */
final class ImageHeader {
    int width;
    int height;
    int offsetX;
    int offsetY;
    int tileWidth;
    int tileHeight;
    int tileOffsetX;
    int tileOffsetY;
    int componentCount;
    int tilesAcross;
    int tilesDown;
    TileInfo[] tiles;

    ImageHeader(byte unused) {
    }
}
