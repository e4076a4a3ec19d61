/*
 * Blocks are held as store ids in reading order: getBlockCount and mapIndex walk that order, and
 * getBlock or getBlockStore reach the blocks themselves. Every handler reading into one container
 * shares its numbering maps, style sheet, field tracker and hyperlink list. getDepth and isNested
 * follow changeDepth, so each step deeper needs a step back out before the depth is 0 again
 * outside tables.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;

import org.apache.poi.xwpf.model.AbstractNumbering;
import org.apache.poi.xwpf.model.Numbering;
import org.apache.poi.xwpf.model.XPOIBlock;

/**
 * A sequence of blocks (paragraphs and tables) that blocks are read into and kept by id in the
 * package's store, with the numbering, style, field and hyperlink state they share: the document,
 * a table cell, a header or note, or the clipboard.
 */
public interface ParseContext2 {

    /** How deep the blocks being read or written are nested in tables; 0 outside. */
    byte getDepth();

    int getBlockCount();

    /** The store id of the block at the index. */
    int mapIndex(int index);

    PackageContext getConfig();

    BlockStore getBlockStore();

    StyleSheet2 getStyleSheet();

    FieldMarkTracker getFieldTracker();

    Object getCachedObject(int index);

    /**
     * Numberings are looked up by the same Integer ids they were put under, so a list defined
     * early is found by later paragraphs.
     */
    AbstractNumbering getAbstractNumbering(Integer id);

    Numbering getNumbering(Integer id);

    XPOIBlock getBlock(int index);

    /** Appends the block of the store id. */
    void addBlock(int blockId);

    void putAbstractNumbering(Integer id, AbstractNumbering numbering);

    void putNumbering(Integer id, Numbering numbering);

    /** Runs the task (a DocumentTask) over the container. */
    void save(Object task) throws IOException;

    /** One table level deeper (true) or back out (false). */
    void changeDepth(boolean deeper);

    /** Whether the blocks being read or written are inside a table. */
    boolean isNested();

    Iterator iterator();

    void setTrackingChanges(boolean track);

    /** The package part the blocks are read from or written to. */
    PackageItem getPackagePart();

    ItemList getHyperLinks();
}
