/*
 * Serves as the base for body blocks: each is cached under a shared id, belongs to the container
 * it was read into, and links to the block before it. registerBlock appends the block's id to that
 * container, whose addBlock sets the link. accept and getLastParagraph let tasks and neighbouring
 * blocks walk through the blocks.
 */
package org.apache.poi.xwpf.model;

import java.io.IOException;

import org.apache.poi.commonxml.model.XPOICachedObject;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DocumentTask;
import unnamed.PackageContext;
import unnamed.ParseContext2;

/**
 * A block of a document body: a paragraph or a table. It is kept in the package's store under its
 * shared id, knows the block before it and the container it was read into.
 */
public abstract class XPOIBlock extends XPOICachedObject {

    /**
     * Both fields are transient and do not survive serialization; the no-argument constructor
     * leaves them null.
     */
    protected transient ParseContext2 document;
    public transient XPOIBlock previousBlock;

    public XPOIBlock() {
    }

    public XPOIBlock(PackageContext cache, ParseContext2 document) {
        super(cache);
        this.document = document;
    }

    public XPOIBlock(XmlPullParser parser, PackageContext cache, ParseContext2 document) {
        super(parser, cache);
        this.document = document;
    }

    /** Appends this block to its container; it needs its shared id first. */
    public final void registerBlock() {
        // Throws NullPointerException when the block was built without a container.
        document.addBlock(getSharedId());
    }

    public final ParseContext2 getDocument() {
        return document;
    }

    public final void setPreviousBlock(XPOIBlock previous) {
        previousBlock = previous;
    }

    public final XPOIBlock getPreviousBlock() {
        return previousBlock;
    }

    /** Runs the task (a reader or writer of the block) over this block. */
    public final void accept(DocumentTask task) throws IOException {
        task.processDocument(this);
    }

    /** The paragraph this block ends with: the paragraph itself, or a table's last one. */
    public abstract XParagraph getLastParagraph();
}
