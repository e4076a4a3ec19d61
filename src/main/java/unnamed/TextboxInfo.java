/*
 * Holds the fields of one FTXBXS entry as plain public values, with no reading or writing of its
 * own.
 */
package unnamed;

/**
 * The story fields of a .doc text box (FTXBXS): how many text boxes share the story, the edit
 * count, whether the entry is free for reuse, the next text box in the chain, the shape and the
 * undo id.
 */
public final class TextboxInfo {

    public int cTxbx;
    public int cTxbxEdit;
    public short fReusable;
    public int itxbxsDest;
    public int shapeId;
    public int txidUndo;
}
