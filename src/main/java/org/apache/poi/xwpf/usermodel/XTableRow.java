/*
 * Represents one table row as an ordered list of XTableCell objects plus a TableRowProperties
 * object. parseBody collects the cell children and the properties child. copyRow copies each cell
 * through copyCell and deep-copies the properties. The height accessors map onto the properties'
 * widthBefore value, while the height-rule accessors map onto its height value.
 */
package org.apache.poi.xwpf.usermodel;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.commonxml.model.XPOICachedObject;
import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PackageContext;

public class XTableRow extends XPOICachedObject {

	private ArrayList cells;
	private TableRowProperties props;
	
	
	public XTableRow(PackageContext packageContext) {
		super(packageContext);
		
		cells = new ArrayList<>();
		props = new TableRowProperties();

        if(props == null)
        {
        	props = new TableRowProperties();
        }
	}

	public XTableRow(PackageContext packageContext, TableRowProperties props) {
		super(packageContext);
		
		cells = new ArrayList<>();
		this.props = props;
	}

	public XTableRow(XmlPullParser reader, PackageContext context) {
		super(reader, context);
		
		cells = new ArrayList<>();
		props = new TableRowProperties();
	}

	public final int getHeight() {
		return props.getWidthBefore();
	}

	public final ArrayList getCells() {
		return cells;
	}

	public final TableRowProperties getRowProperties() {
		return props;
	}

	/**
	 * super.clone would share the cell list, so a new list is filled with per-cell copies. Returns
	 * null if cloning is refused, and a cell whose own copy fails adds null to the list.
	 */
	public final XTableRow copyRow() {
		XTableRow header = null;
		try {
			header = (XTableRow) super.clone();
			header.cells = new ArrayList<>();
			for(int i = 0; i < cells.size(); i++) {
				header.cells.add(((XTableCell)cells.get(i)).copyCell());
			}
			
			header.props = props.deepCopy();
		}
		catch(CloneNotSupportedException e) {
			e.printStackTrace();
			header = null;
		}
		
		return header;
	}

	@Override
	public final void parseBody() {
        super.parseBody();

        if(this.children != null)
        {
            // Cells are appended, in child order, to whatever the constructor left in the list;
            // the last TableRowProperties child wins.
            for(XPOIStubObject obj : (List<XPOIStubObject>)this.children)
            {
                if(obj instanceof XTableCell)
                {
                	this.cells.add((XTableCell)obj);
                }
                else if(obj instanceof TableRowProperties)
                {
                	this.props = (TableRowProperties)obj;
                }
            }

        }

        this.finishParse();
	}

	public final void setHeight(int height) {
		this.props.setWidthBefore(height);
	}

	public final void setRowProperties(TableRowProperties props) {
		this.props = props;
	}

	public final void addCell(XTableCell cell) {
		this.cells.add(cell);
	}

	/**
	 * Returns -1 only when props is null.
	 */
	public final int getHeightRule() {
		return props != null ? this.props.getHeight() : -1;
	}

	public final void setHeightRule(int type) {
		this.props.setHeight(type);
	}
	@Override
	public Object clone() {
		return copyRow();
	}
}
