package unnamed;

/**
 * One node of a JPEG 2000 tag tree: its value and whether the value is known yet.
 */
final class TagNode {
    int value;
    boolean known;

    TagNode(byte unused) {
    }
}
