/*
 * Holds, in order, the shared ids of blocks kept apart from the body, and resolves each id to its
 * block through the package cache whenever asked. Depth, block store, styles, numbering, field
 * tracking, change tracking, package part and hyperlinks are all delegated to the enclosing
 * document, so blocks read into the collection see the same state as body blocks. Blocks join
 * through addBlock, which also links each one to the block before it. Saving hands the whole
 * collection to a DocumentTask.
 */
package org.apache.poi.xwpf.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.xmlpull.v1.XmlPullParser;

import unnamed.BlockStore;
import unnamed.DocumentTask;
import unnamed.FieldMarkTracker;
import unnamed.ItemList;
import unnamed.PackageContext;
import unnamed.PackageItem;
import unnamed.ParseContext2;
import unnamed.StyleSheet2;

/**
 * Blocks held apart from the document body (a table cell, a header or footer, a text box, a
 * note): their shared ids in order. Blocks are read into it as into the document, whose numbering,
 * styles, fields and hyperlinks it shares; it is itself a block of the container it was read into.
 */
public abstract class XBlockCollection extends XPOIBlock implements ParseContext2 {

    /**
     * Holds Integer ids in reading order: index i here is block i of the collection, and each id
     * is a key into the package cache.
     */
    public ArrayList blockIds = new ArrayList();

    /**
     * This constructor takes the document's config as its cache, so block lookups go to the same
     * store the document uses.
     */
    public XBlockCollection(ParseContext2 document) {
        super(document.getConfig(), document);
    }

    public XBlockCollection(XmlPullParser parser, PackageContext cache, ParseContext2 document) {
        super(parser, cache, document);
    }

    /** The paragraph the collection ends with: that of its last block; null when it holds none. */
    @Override
    public XParagraph getLastParagraph() {
        // The last block answers for itself and may be a table that returns its own last
        // paragraph.
        return blockIds.isEmpty() ? null : getBlock(blockIds.size() - 1).getLastParagraph();
    }

    @Override
    public byte getDepth() {
        // Depth is the document's, so nested collections and the body share one counter.
        return document.getDepth();
    }

    @Override
    public void changeDepth(boolean deeper) {
        document.changeDepth(deeper);
    }

    @Override
    public boolean isNested() {
        return document.isNested();
    }

    @Override
    public final int getBlockCount() {
        return blockIds.size();
    }

    @Override
    public final int mapIndex(int index) {
        // Maps a local index to its shared id; with ids [12, 40], index 1 maps to 40. An index out
        // of range throws.
        return ((Integer) blockIds.get(index)).intValue();
    }

    @Override
    public XPOIBlock getBlock(int index) {
        // The block is resolved anew on every call and may be null, which addBlock allows for.
        return (XPOIBlock) cache.getBlock((Integer) blockIds.get(index));
    }

    @Override
    public final Object getCachedObject(int index) {
        return getBlock(index);
    }

    /** Appends the block of the id, linked to the block before it. */
    @Override
    public final void addBlock(int blockId) {
        // The id is recorded before the lookup, so that with two or more ids getBlock(size - 2)
        // reaches the block before this one.
        blockIds.add(Integer.valueOf(blockId));
        XPOIBlock block = (XPOIBlock) cache.getBlock(Integer.valueOf(blockId));
        // If the cache holds no block for the id yet, the id is still kept but no link is set.
        if (block != null) {
            // The first block gets null, which also clears any earlier link it had.
            block.previousBlock = blockIds.size() > 1 ? getBlock(blockIds.size() - 2) : null;
        }
    }

    /** The blocks, in order. */
    @Override
    public Iterator<XPOIStubObject> iterator() {
        // Takes a snapshot: blocks added after the call are not seen, and ids the cache can't
        // resolve show up as null entries.
        ArrayList<XPOIStubObject> blocks = new ArrayList<XPOIStubObject>(blockIds.size());
        for (int i = 0; i < blockIds.size(); i++) {
            blocks.add(getBlock(i));
        }
        return blocks.iterator();
    }

    @Override
    public final void save(Object task) throws IOException {
        ((DocumentTask) task).processDocument(this);
    }

    @Override
    public final PackageContext getConfig() {
        return cache;
    }

    /**
     * The methods from here on pass straight to the enclosing document, so whatever is stored
     * through the collection lands in the document's own store, styles, numbering and hyperlinks.
     */
    @Override
    public final BlockStore getBlockStore() {
        return document.getBlockStore();
    }

    @Override
    public final StyleSheet2 getStyleSheet() {
        return document.getStyleSheet();
    }

    @Override
    public final FieldMarkTracker getFieldTracker() {
        return document.getFieldTracker();
    }

    @Override
    public final AbstractNumbering getAbstractNumbering(Integer id) {
        return document.getAbstractNumbering(id);
    }

    @Override
    public final Numbering getNumbering(Integer id) {
        return document.getNumbering(id);
    }

    @Override
    public final void putAbstractNumbering(Integer id, AbstractNumbering numbering) {
        document.putAbstractNumbering(id, numbering);
    }

    @Override
    public final void putNumbering(Integer id, Numbering numbering) {
        document.putNumbering(id, numbering);
    }

    @Override
    public final void setTrackingChanges(boolean track) {
        document.setTrackingChanges(track);
    }

    @Override
    public final PackageItem getPackagePart() {
        return document.getPackagePart();
    }

    @Override
    public final ItemList getHyperLinks() {
        return document.getHyperLinks();
    }
}
