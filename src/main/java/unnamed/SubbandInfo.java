package unnamed;

/**
 * One subband of a JPEG 2000 precinct: its code-blocks and the tag trees of their inclusion and zero bit-planes.
 */
final class SubbandInfo {
    int x0;
    int y0;
    int x1;
    int y1;
    int blocksWide;
    int blocksHigh;
    int treeDepth;
    TagNode[] inclusionTree;
    TagNode[] zeroBitplaneTree;
    CodeBlock[] codeBlocks;

    SubbandInfo(byte unused) {
    }
}
