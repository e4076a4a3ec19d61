/*
 * Holds the state of one open document: an ordered list of block ids, numbering and
 * abstract-numbering maps, the style, font, image, hyperlink, list and field stores, and the
 * registered DocumentReader listeners. A block is reached by position: blockIds turns the position
 * into a shared id, and config turns that id into the XPOIBlock. insertBlock, replaceBlock,
 * removeBlock and addBlock edit that list under a lock on this object, and they keep each block's
 * previous-block link matching its neighbour. Content is read in by start, through the task given
 * to setSource. It is written out by writeTo, which then flushes config.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeMap;

import org.apache.poi.xwpf.model.AbstractNumbering;
import org.apache.poi.xwpf.model.Numbering;
import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.XSectionProperties;

public final class DocumentContext extends PackageBase 
implements ParseContext2
{

/**
 * Set by both constructors that take a config, so it holds the last such context built; FontTable2
 * reaches the host's font preferences through it.
 */
private static DocumentContext instance = null;
private ResourceHolder host;
private XSectionProperties sectionProperties;
/**
 * Shared ids in document order: the index is the block's position, and the value is the key that
 * config resolves to the block object.
 */
private ArrayList blockIds;
/**
 * A TreeMap, so the last key is the largest id, which addNumbering uses to pick the next one; the
 * abstract map below works the same way.
 */
private TreeMap numberings;
private SectionList styleCache;
private TreeMap abstractNumberings;
private TreeMap ranges;
private BlockStore blockStore;
private StyleSheet2 textStore;
private FootnoteList imageStore;
private ItemList hyperlinkStore;
private DrawingContainer settings;
private Theme2 partsHolder;
private FontTable2 fontTable;
private PairOfLists listStore;
private FieldMarkTracker fieldTracker;
private ArrayList listeners;
public static StyleSheet2 defaultStyles;
public HashSet seenIds;
private PackageItem outputFile;
private boolean requiresRebuild;
private boolean trackingChanges;
private byte depth;
private DocumentTask source;
/** Set when loading is to stop; sources check it between blocks. */
public volatile boolean aborted;

/**
 * Unlike the two constructors below, this one neither records itself as instance nor sets host.
 */
public DocumentContext()
{
    blockIds = new ArrayList();;
    depth = 0;
    numberings = new TreeMap();
    styleCache = new SectionList();
    abstractNumberings = new TreeMap();
    ranges = new TreeMap();
    blockStore = new BlockStore();
    textStore = new StyleSheet2();
    imageStore = new FootnoteList();
    hyperlinkStore = new ItemList();
    listStore = new PairOfLists();
    fieldTracker = new FieldMarkTracker();
    listeners = new ArrayList();
    seenIds = new HashSet();
    trackingChanges = false;
}

public DocumentContext(PackageContext ctx, ResourceHolder host1)
{
	super(ctx);
    blockIds = new ArrayList();;
    depth = 0;
    numberings = new TreeMap();
    styleCache = new SectionList();
    abstractNumberings = new TreeMap();
    ranges = new TreeMap();
    blockStore = new BlockStore();
    textStore = new StyleSheet2();
    imageStore = new FootnoteList();
    hyperlinkStore = new ItemList();
    listStore = new PairOfLists();
    fieldTracker = new FieldMarkTracker();
    listeners = new ArrayList();
    seenIds = new HashSet();
    trackingChanges = false;
    instance = this;
    host = host1;
}

public DocumentContext(InputStream input1, PackageContext ctx, ResourceHolder host1)
{
	super(input1,ctx);
    blockIds = new ArrayList();;
    depth = 0;
    numberings = new TreeMap();
    styleCache = new SectionList();
    abstractNumberings = new TreeMap();
    ranges = new TreeMap();
    blockStore = new BlockStore();
    textStore = new StyleSheet2();
    imageStore = new FootnoteList();
    hyperlinkStore = new ItemList();
    listStore = new PairOfLists();
    fieldTracker = new FieldMarkTracker();
    listeners = new ArrayList();
    seenIds = new HashSet();
    trackingChanges = false;
    instance = this;
    host = host1;
}

public static DocumentContext getInstance()
{
    return instance;
}

/** The task that reads the document in: a part reader, a .doc reader or a text reader. */
public final void setSource(DocumentTask task)
{
    source = task;
}

/**
 * Reads the document from its source, on the calling thread; the reader is added to the
 * listeners first.
 */
public final void start(DocumentReader reader)
    throws IOException
{
    // The check stops a reader from being added twice when start runs again; setSource must have
    // been called before this.
    if(!listeners.contains(reader))
        addListener(reader);
    source.processDocument(this);
}

@Override
public final PackageItem getPackagePart()
{
    return getOutputFile();
}

/**
 * Returns a new list of the same readers in the same order. addListener and removeListener edit
 * the copy and swap it in, so a loop already walking the old list is not disturbed.
 */
private ArrayList copyListeners()
{
    ArrayList copy = new ArrayList();
    DocumentReader listener;
    for(Iterator hyperlinkStore1 = listeners.iterator(); hyperlinkStore1.hasNext(); copy.add(listener))
        listener = (DocumentReader)hyperlinkStore1.next();

    return copy;
}

private void touchAfterInsert()
{
    for(Iterator iter = listeners.iterator(); iter.hasNext(); iter.next());
}

private void touchAfterReplace()
{
    for(Iterator iter = listeners.iterator(); iter.hasNext(); iter.next());
}

@Override
public final byte getDepth()
{
    return depth;
}

@Override
public final int getBlockCount()
{
    return blockIds.size();
}

/**
 * Turns a position into a shared id; a position outside 0 to count minus 1 throws
 * IndexOutOfBoundsException.
 */
@Override
public final int mapIndex(int index)
{
    return ((Integer)blockIds.get(index)).intValue();
}

/**
 * Inserts at a position from 0 up to the count (equal to the count appends) and returns the shared
 * id, first giving the block one if it has -1. The new block links back to its new predecessor, or
 * to null at 0, and the block after it is relinked to it. For example, ids [7, 9] with X inserted
 * at 1 give [7, X, 9], with X after 7 and 9 after X.
 */
public final int insertBlock(int block, XPOIBlock value)
{
    int localBlock;
    synchronized(this)
    {
        if(block < 0 || block > blockIds.size())
            throw new IllegalArgumentException((new StringBuilder("idxInBlock is out of bounds. idxInBlock: ")).append(block).append(", blockIds.size: ").append(blockIds.size()).toString());
        if(value.getSharedId() == -1)
            value.assignSharedId();
        blockIds.add(block, Integer.valueOf(value.getSharedId()));
        if(block > 0)
        {
            XPOIBlock tempBlock = block <= 0 ? null : getBlock2(block - 1);
            value.setPreviousBlock(tempBlock);
        } else
        {
            XPOIBlock tempBlock = null;
            value.setPreviousBlock(tempBlock);
        }
        // The list has already grown, so block < size - 1 means a block follows the new one.
        if(block < blockIds.size() - 1)
            getBlock2(block + 1).setPreviousBlock(value);
        touchAfterInsert();
        localBlock = value.getSharedId();
    }
    return localBlock;
}

/**
 * The next id is one above the largest key, or 0 for an empty map, so gaps are never refilled; for
 * example, keys {0, 3} give 4.
 */
public final int addAbstractNumbering(AbstractNumbering aNumbering)
{
    int anId;
    if(abstractNumberings.size() == 0)
    {
        anId = 0;
    } else
    {
        Object keys[] = abstractNumberings.keySet().toArray();
        anId = ((Integer)keys[keys.length - 1]).intValue() + 1;
    }
    abstractNumberings.put(Integer.valueOf(anId), aNumbering);
    return anId;
}

/**
 * Same scheme, but numbering ids start at 1 on an empty map; keys {1, 2} give 3.
 */
public final int addNumbering(Numbering aNumbering)
{
    int nId;
    if(numberings.size() == 0)
    {
        nId = 1;
    } else
    {
        Object keys[] = numberings.keySet().toArray();
        nId = ((Integer)keys[keys.length - 1]).intValue() + 1;
    }
    numberings.put(Integer.valueOf(nId), aNumbering);
    return nId;
}

@Override
public final PackageContext getConfig()
{
    return config;
}

public final DrawingContainer getSettings()
{
    return settings;
}

@Override
public final BlockStore getBlockStore()
{
    return blockStore;
}

public final ItemList getHyperLinks()
{
    return hyperlinkStore;
}

public final FootnoteList getImageStore()
{
    return imageStore;
}

public final SectionList getStyleCache()
{
    return styleCache;
}

@Override
public final StyleSheet2 getStyleSheet()
{
    return textStore;
}

public final Theme2 getPartsHolder()
{
    return partsHolder;
}

public final FontTable2 getFontTable()
{
    return fontTable;
}

public final PairOfLists getListStore()
{
    return listStore;
}

@Override
public final FieldMarkTracker getFieldTracker()
{
    return fieldTracker;
}

public final ResourceHolder getHost()
{
    return host;
}

@Override
public final Object getCachedObject(int cacheId)
{
    return getBlock(cacheId);
}

public final TreeMap getNumberings()
{
    return numberings;
}

@Override
public final AbstractNumbering getAbstractNumbering(Integer index)
{
    return (AbstractNumbering)abstractNumberings.get(index);
}

@Override
public final Numbering getNumbering(Integer index)
{
    return (Numbering)numberings.get(index);
}

/**
 * The block is looked up by its id among the objects registered in this document's config, and
 * rebound to the config before it is returned.
 */
@Override
public final XPOIBlock getBlock(int block)
{
    // block is a position, not an id; mapIndex converts it before the lookup.
    XPOIBlock parsableBlock = (XPOIBlock)config.getBlock(Integer.valueOf(mapIndex(block)));
    parsableBlock.setCache(config);
    return parsableBlock;
}

public final XSectionProperties getSectionProperties()
{
    return sectionProperties;
}

/**
 * Appends an id and links the new block to the one before it. It then calls onBlocksChanged on
 * every layout callback of every reader, passing the new position at offset 0 and the block as
 * that reader's document resolves it.
 */
@Override
public final void addBlock(int blockId)
{
    synchronized(this)
    {
        int localBlock = blockIds.size();
        blockIds.add(Integer.valueOf(blockId));
        if(localBlock > 0)
        {
            XPOIBlock newBlock = getBlock2(localBlock);
            XPOIBlock value  = getBlock2(localBlock - 1);
            newBlock.setPreviousBlock(value);
        }
        DocumentReader reader;
        XPOIBlock lBlock;
        for(Iterator iter = listeners.iterator(); iter.hasNext();)
        {
            reader = (DocumentReader)iter.next();
            lBlock = reader.document.getBlock(localBlock);
            for(Iterator handlers = reader.listeners.iterator(); handlers.hasNext();)
                ((LayoutCallback)handlers.next()).onBlocksChanged(null, new TextPosition(localBlock, 0), lBlock);
        }
    }
}

/**
 * Stores under a given id and replaces any existing definition; unlike addNumbering, no id is
 * chosen.
 */
public final void putNumbering(int nId, Numbering value)
{
    numberings.put(Integer.valueOf(nId), value);
}

public final void setOutputFile(PackageItem outFile)
{
    outputFile = outFile;
}

/**
 * The task does the writing, with this context as its input; config is flushed, and keepOpen set,
 * only if the task returns without throwing.
 */
public final void writeTo(DocumentTask task)
    throws IOException
{
    task.processDocument(DocumentContext.this);
    config.flush();
    keepOpen = true;
    System.gc();
}

public final void setSettings(DrawingContainer container)
{
    settings = container;
}

/** The words of the document. */
public final DocumentDictionary getDictionary()
{
    return new DocumentDictionary(this);
}

/** The pictures of the .doc read into the document: the drawings that hold them stay with it, for a save as .doc. */
public final void setPictures(PictureTable pictures)
{
    // Writes the same field as setSettings, so whichever runs last decides what getSettings
    // returns.
    settings = pictures.drawing;
}

public final void setPartsHolder(Theme2 holder)
{
    partsHolder = holder;
}

public final void setFontTable(FontTable2 table)
{
    fontTable = table;
}

public final void addListener(DocumentReader listener)
{
    ArrayList list = copyListeners();
    list.add(listener);
    listeners = list;
}

@Override
public final void putAbstractNumbering(Integer anId, AbstractNumbering anumbering)
{
    abstractNumberings.put(anId, anumbering);
}

@Override
public final void putNumbering(Integer nId, Numbering value)
{
    numberings.put(nId, value);
}

@Override
public final void save(Object target)
    throws IOException
{
    writeTo((DocumentTask)target);
}

public final void setRanges(TreeMap rnages)
{
    ranges = rnages;
}

public final void setSectionProperties(XSectionProperties properties)
{
    sectionProperties = properties;
}

/**
 * Each true call needs a matching false call for isNested to go back to false.
 */
@Override
public final void changeDepth(boolean incr)
{
    if(incr)
        depth++;
    else
        depth--;
}

@Override
public final boolean isNested()
{
    return depth > 0;
}

/**
 * Same linking as insertBlock, but the position must be below the count and the list does not
 * grow; the block that was there keeps its own links.
 */
public final int replaceBlock(int block, XPOIBlock value)
{
    int localBlock;
    synchronized(this)
    {
        if(block < 0 || block >= blockIds.size())
            throw new IllegalArgumentException((new StringBuilder("idxInBlock is out of bounds. idxInBlock: ")).append(block).append(", blockIds.size: ").append(blockIds.size()).toString());
        if(value.getSharedId() == -1)
            value.assignSharedId();
        blockIds.set(block, Integer.valueOf(value.getSharedId()));
        if(block > 0)
        {
            XPOIBlock tempBlock = getBlock2(block - 1);
            value.setPreviousBlock(tempBlock);
        } else
        {
        	 value.setPreviousBlock((XPOIBlock)null);
        }
        if(block < blockIds.size() - 1)
            getBlock2(block + 1).setPreviousBlock(value);
        touchAfterReplace();
        localBlock = value.getSharedId();
    }
    return localBlock;
}

/**
 * Falls back to the superclass's office document when no output file was set; getPackagePart
 * returns the same value.
 */
public final PackageItem getOutputFile()
{
    return outputFile != null ? outputFile : getOfficeDocument();
}

/**
 * Replaces the relationships field with a new empty output, which is also returned.
 */
public final DocumentOutput createOutput()
{
    relationships = new DocumentOutput();
    return relationships;
}

public final TreeMap getAbstractNumberings()
{
    return abstractNumberings;
}

/**
 * Like getBlock but without setCache; the relinking code uses this form.
 */
public final XPOIBlock getBlock2(int index)
{
    int blockId = ((Integer)blockIds.get(index)).intValue();
    return (XPOIBlock)config.getBlock(Integer.valueOf(blockId));
}

/**
 * Removes a position and links the block that slides into it to its new predecessor, or to null if
 * it is now first; removing the last block relinks nothing. An out-of-range position throws from
 * ArrayList.remove. For example, [7, 9, 11] with position 1 removed gives [7, 11], with 11 after
 * 7.
 */
public final void removeBlock(int block)
{
    synchronized(this)
    {
        blockIds.remove(block);
        if(block < blockIds.size())
        {
            XPOIBlock value = getBlock2(block);
            if(block > 0)
            {
                XPOIBlock oldBlock = getBlock2(block - 1);
                value.setPreviousBlock(oldBlock);
            } else
            {
                 value.setPreviousBlock((XPOIBlock)null);
            }
        }
        for(Iterator iter = listeners.iterator(); iter.hasNext(); iter.next());
    }
}

@Override
public final Iterator iterator()
{
    return null;
}

public final void removeListener(DocumentReader listener)
{
    ArrayList list = copyListeners();
    list.remove(listener);
    listeners = list;
}

@Override
public final void setTrackingChanges(boolean track)
{
    trackingChanges = track;
}

public final boolean isTrackingChanges()
{
    return trackingChanges;
}

public final TreeMap getRanges()
{
    return ranges;
}

/**
 * Points mainDocument at word/document.xml in the tmpooxml folder under config's root path;
 * setNumberingPath writes the same field, so the later call wins.
 */
public final void setDocumentPath()
{
    mainDocument = new PackageItem((new StringBuilder(String.valueOf(config.rootPath))).append("/tmpooxml/word/document.xml").toString());
}

public final void setRequiresRebuild(boolean rebuilding)
{
    requiresRebuild = rebuilding;
}

public final boolean requiresRebuild()
{
    return requiresRebuild;
}

public final void setNumberingPath()
{
    mainDocument = new PackageItem((new StringBuilder(String.valueOf(config.rootPath))).append("/tmpooxml/word/numbering.xml").toString());
}

}
