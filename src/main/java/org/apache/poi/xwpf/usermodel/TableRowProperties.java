/*
 * Holds a table row's height, width before, grid columns before the first cell, and a cnf style
 * value. parseBody reads gridBefore from the val attribute of a gridBefore child. The other values
 * are set through setters, and clone delegates to deepCopy.
 */
package org.apache.poi.xwpf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public class TableRowProperties extends XPOIStubObject {

	private int height;

	private int widthBefore;

	private int gridBefore;

	private String cnfStyle;

	public TableRowProperties() {
		this.widthBefore = 0;
		this.gridBefore = 0;
	}

	public TableRowProperties(XmlPullParser parser) {
		super(parser);
		this.widthBefore = 0;
		this.gridBefore = 0;
	}

	public final int getWidthBefore() {
        return this.widthBefore;
    }

	/**
	 * A shallow copy is a full copy here, since every field declared in this class is an int or a
	 * String.
	 */
	public final TableRowProperties deepCopy()
	{
		try {
			return (TableRowProperties) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException("Wow, we don't implement Cloneable?", e);
		}
	}

	@Override
    public final void parseBody() {
        super.parseBody();
        QualifiedName gridBeforeName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "gridBefore");

        if(this.children != null) {
            for(Object obj: this.children) {
                XPOIStubObject child = (XPOIStubObject)obj;
                // Children with another name, or without val, are skipped; if several gridBefore
                // children appear, the last one wins.
                if(!gridBeforeName.equals(child.getQualifiedName()) || (child.getAttribute("val") == null)) {
                    continue;
                }

                // Integer.parseInt is not guarded, so a value like 2.5 throws
                // NumberFormatException out of parseBody.
                this.gridBefore = Integer.parseInt(child.getAttribute("val"));
            }
        }

        this.finishParse();
    }

	public final void setWidthBefore(int widthBefore) {
        this.widthBefore = widthBefore;
    }

	public final int getHeight() {
        return this.height;
    }

	public final void setHeight(int height) {
        this.height = height;
    }

	public final int getGridBefore() {
        return this.gridBefore;
    }

	public final void setGridBefore(int gridBefore) {
        this.gridBefore = gridBefore;
    }

	@Override
	public Object clone()
	{
		return this.deepCopy();
	}

		public final void setCnfStyle(String cnfStyle) {
		this.cnfStyle = cnfStyle;
	}

}
