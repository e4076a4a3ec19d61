/*
 * A block collection for a text box. It carries a set of text-box fields, copied field by field to
 * and from a TextboxInfo, plus a byte counter that tracks how deeply the box is nested.
 */
package org.apache.poi.xwpf.usermodel;

import org.apache.poi.xwpf.model.XBlockCollection;

import unnamed.DocumentContext;
import unnamed.TextboxInfo;

public class XTextBox extends XBlockCollection {

	/**
	 * changeDepth raises and lowers this value and getDepth reports it; isNested is true only
	 * while it is positive.
	 */
	private byte inTable = 0;

	
    public int cTxbx;
    public int cTxbxEdit;
    public short fReusable;
    public int itxbxsDest;
    public int shapeId;
    public int txidUndo;
	
	
	public XTextBox(DocumentContext context) {
		super(context);
	}

	@Override
	public final byte getDepth() {
		return this.inTable;
	}


	public final TextboxInfo getTextboxInfo() {
		
		// Builds a fresh TextboxInfo on each call, so changing the result does not affect this
		// text box.
		TextboxInfo t = new TextboxInfo();

		t.cTxbx = this.cTxbx;
		t.cTxbxEdit = this.cTxbxEdit;
		t.fReusable = this.fReusable;
		t.itxbxsDest = this.itxbxsDest;
		t.shapeId = shapeId;
		t.txidUndo = txidUndo;

		return t;
	}

	public final void setTextboxInfo(TextboxInfo info) {
        this.cTxbx = info.cTxbx;
        this.cTxbxEdit = info.cTxbxEdit;
        this.fReusable = info.fReusable;
        this.itxbxsDest = info.itxbxsDest;
        this.shapeId = info.shapeId;
        this.txidUndo = info.txidUndo;
	}

	@Override
	public final void changeDepth(boolean val) {
		if(val)
            inTable++;
        else
            inTable--;
	}

	@Override
	public final boolean isNested() {
        return inTable > 0;
	}

}
