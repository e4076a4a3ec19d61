/*
 * A plain holder for a box's type and its length, both as int.
 */
package unnamed;

/**
 * The header of one box of a JP2 file: its type and length.
 */
final class ChunkHeader {
    int type;
    int length;
}
