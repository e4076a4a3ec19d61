/*
 * Holds the state of one code-block as plain package fields that decoding code reads and writes
 * directly; the constructor sets nothing, so every field starts at zero, false or null.
 */
package unnamed;

/**
 * One code-block of a JPEG 2000 subband: its place, the coding state of its coefficients and the segments of its compressed data in each layer.
 */
final class CodeBlock {
    int x0;
    int y0;
    int x1;
    int y1;
    boolean included;
    int includedInLayer;
    int zeroBitplanes;
    int bitplane;
    int passType;
    int lengthBits;
    int[] passCounts;
    int[] dataPositions;
    int[][] segmentLengths;
    int[] segmentCapacity;
    int offset;
    char[] visited;
    int[] coefficients;
    MqDecoder decoder;
    ContextTable contexts;

    CodeBlock(byte unused) {
    }
}
