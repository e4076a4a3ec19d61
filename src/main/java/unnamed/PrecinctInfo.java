/*
 * Holds one precinct's bounds, from x0, y0 to x1, y1, and its subbands; the constructor sets no
 * field.
 */
package unnamed;

/**
 * One precinct of a JPEG 2000 resolution level and its subbands.
 */
final class PrecinctInfo {
    int x0;
    int y0;
    int x1;
    int y1;
    SubbandInfo[] subbands;

    PrecinctInfo(byte unused) {
    }
}
