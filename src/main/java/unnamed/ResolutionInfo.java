/*
 * A mutable holder with no behaviour. It keeps the resolution's corner coordinates, four parallel
 * arrays of subband bounds, and the precinct array with its size exponents.
 */
package unnamed;

/**
 * One resolution level of a JPEG 2000 tile component: its extent, subband offsets and precincts.
 */
final class ResolutionInfo {
    int x0;
    int y0;
    int x1;
    int y1;
    int[] bandX0;
    int[] bandY0;
    int[] bandX1;
    int[] bandY1;
    PrecinctInfo[] precincts;
    int precinctWidthExp;
    int precinctHeightExp;
}
