/*
 * Holds one column's width and the space after it, both integers taken from the w and space
 * attributes or passed to the two-argument constructor.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.Serializable;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class SingleColumn extends XPOIStubObject implements Serializable {

	private static final long serialVersionUID = 6993420021657969379L;

	public SingleColumn() {
	}

	public SingleColumn(int width, int space) {
		this.columnWidth = width;
		this.columnSpace = space;
	}

	private int columnWidth;

	public final int getColumnWidth() {
        return this.columnWidth;
    }

	private int columnSpace;

	@Override
	public final void parseStart(XmlPullParser parser) {
        super.parseStart(parser);
        String value;
        // An absent attribute leaves the current value (0 by default). A present one must be a
        // whole number, since Integer.parseInt throws NumberFormatException on a value like 720.5.
        if((value = this.getAttribute("space")) != null) {
            this.columnSpace = Integer.parseInt(value);
        }

        if((value = this.getAttribute("w")) != null) {
            this.columnWidth = Integer.parseInt(value);
        }
    }

	public final int getColumnSpace() {
        return this.columnSpace;
    }

}
