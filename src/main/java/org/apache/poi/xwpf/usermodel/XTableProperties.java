/*
 * Holds the table-level properties read from a WordprocessingML table properties element and
 * exposes them through getters and setters. parseBody walks the parsed children once, matching
 * each child by qualified name and copying its attribute values into fields: width, layout, band
 * sizes, direction, indent, borders, cell margins, floating position, style, look, caption and
 * description. Borders live in a six-slot array and margins in a four-slot array. parseBody, the
 * side-specific accessors and clone all use the same fixed slot positions. clone gives the copy
 * its own width, border and margin objects.
 */
package org.apache.poi.xwpf.usermodel;

import java.util.Iterator;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public class XTableProperties extends XPOIStubObject {

	/**
	 * Slots are 0 top, 1 bottom, 2 left, 3 right, 4 inside horizontal and 5 inside vertical.
	 * parseBody, the per-side accessors and clone all rely on this order.
	 */
	private BorderProperties tblBorders[];
	
	/**
	 * Both band sizes start at -1 and keep that value unless parseBody finds the matching element
	 * or a setter is called.
	 */
	private int tblStyleRowBandSize;
	private int tblStyleColBandSize;
	/**
	 * Slots are 0 top, 1 bottom, 2 left and 3 right, matching parseBody and the per-side margin
	 * accessors.
	 */
	private TypedWidth cellMargins[];
	/**
	 * Holds the tblLook val attribute read as hexadecimal; it stays 0 until that element is parsed
	 * or a setter runs.
	 */
	private int tableLook;
	private TypedWidth typedWidth;
	/**
	 * True unless a bidiVisual element is present.
	 */
	private boolean leftToRight;
	/**
	 * False only when tblLayout carries the type fixed.
	 */
	private boolean autoFit;
	/**
	 * Boxed, so null means no indent was read, which is distinct from an indent of 0.
	 */
	private Integer tableIndent;
	
	private String tableIndentType;
	private String tableCaption;
	private String tableDescription;
	private String tableAlignment;
	
	private String styleId;

    /**
     * Both constructors set identical defaults; keep them in step when adding a field. The border
     * and margin arrays start with every slot null, so the per-side getters return null until a
     * slot is filled.
     */
    public XTableProperties()
    {
    	tblStyleRowBandSize = -1;
    	tblStyleColBandSize = -1;
    	tableLook = 0;
    	typedWidth = new TypedWidth();
    	leftToRight = true;
    	autoFit = true;
    	tblBorders = new BorderProperties[6];
    	cellMargins = new TypedWidth[4];
    }

	/**
	 * Applies the same defaults as the no-argument constructor, after super(xmlParser).
	 */
	public XTableProperties(XmlPullParser xmlParser) {
		super(xmlParser);
		
    	tblStyleRowBandSize = -1;
    	tblStyleColBandSize = -1;
    	tableLook = 0;
    	typedWidth = new TypedWidth();
    	leftToRight = true;
    	autoFit = true;
    	tblBorders = new BorderProperties[6];
    	cellMargins = new TypedWidth[4];
	}

	public final int getRowBandSize() {
		return this.tblStyleRowBandSize;
	}

	public final Integer getWidthValue() {
		return typedWidth.getWidth();
	}

	public final String getWidthType() {
		return typedWidth.getWidthType();
	}

	public final BorderProperties getTopBorder() {
		return this.tblBorders[0];
	}

	public final TypedWidth getTypedWidth() {
		return typedWidth;
	}

	/**
	 * Runs the superclass parse first and only then inspects the children. Each child is wrapped
	 * in its own try block: a bad value on one child prints a stack trace and skips the rest of
	 * that child, while later children still parse.
	 */
	@Override
	public final void parseBody() {
        super.parseBody();

        QualifiedName qName;
        QualifiedName qName2;
        QualifiedName qName3;
        QualifiedName qName4;
        QualifiedName qName5;
        QualifiedName qName6;
        QualifiedName qName7;
        QualifiedName qName8;
        QualifiedName qName9;
        QualifiedName qName10;
        QualifiedName qName11;
        QualifiedName qName12;
        QualifiedName qName13;
        QualifiedName qName14;
        QualifiedName qName15;
        QualifiedName qName16;
        QualifiedName qNameLook;
        QualifiedName qNameCaption;
        QualifiedName qNameDescription;
        XPOIStubObject obj;
        
        // The names are rebuilt on every parse and matched with equals against each child's
        // qualified name.
        qName = new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bidiVisual");
        qName2 = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblStyleRowBandSize");
        qName3 = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main","tblStyleColBandSize");
        qName4 = new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblInd");
        qName5 = new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblpPr");
        qName6 = new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblBorders");
        qName7 = new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblCellMar");
        qName8 = new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblStyle");
        qName9 = new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblW");
        qName10 = new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblLayout");
        // The side names qName11 to qName14 are matched both inside tblBorders and inside
        // tblCellMar, so what a side child means depends on its parent.
        qName11 = new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "top");
        qName12 = new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bottom");
        qName13 = new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "left");
        qName14 = new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "right");
        
        qName15 = new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "insideH");
        qName16 = new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "insideV");

        qNameLook = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblLook");
        qNameCaption = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblCaption");
        qNameDescription = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblDescription");

        // With no children, every field keeps its constructor default.
        if(this.children != null)
        {
            for(Iterator childIterator = this.children.iterator(); childIterator.hasNext();)
            {
                obj = (XPOIStubObject)childIterator.next();

                try
                {
                    // tblW is read with Integer.decode, so a value such as "0x10" becomes 16. If w
                    // fails to parse, the exception also skips setting the width type.
                    if(qName9.equals(obj.getQualifiedName()))
                    {
                        typedWidth.setWidth(Integer.decode(obj.getAttribute("w")));
                        typedWidth.setWidthType(obj.getAttribute("type"));
                    }
                    else if(qName10.equals(obj.getQualifiedName()))
                    {
                        // Only the exact type "fixed" turns auto-fit off. A missing or different
                        // type sets it back to true, so the last tblLayout child wins.
                        String type = obj.getAttribute("type");
                        if((type != null) && type.equals("fixed"))
                            autoFit = false;
                        else
                            autoFit = true;
                    }
                    else if(qName2.equals(obj.getQualifiedName()))
                    {
                        // A missing or non-numeric val throws and is caught, leaving the band size
                        // at its previous value (-1 by default).
                        tblStyleRowBandSize = Integer.decode(obj.getAttribute("val"));
                    }
                    else if(qName.equals(obj.getQualifiedName()))
                    {
                        // Only the presence of the element matters; its attributes are not read.
                        leftToRight = false;
                    }
                    else if(qName3.equals(obj.getQualifiedName()))
                    {
                        tblStyleColBandSize = Integer.decode(obj.getAttribute("val"));
                    }
                    else if(qName4.equals(obj.getQualifiedName()))
                    {
                        // The indent is assigned before the type, so a w that fails to parse
                        // leaves both unchanged. A missing type still overwrites tableIndentType
                        // with null.
                        tableIndent = Integer.decode(obj.getAttribute("w"));
                        tableIndentType = obj.getAttribute("type");
                    }
                    else if(qName6.equals(obj.getQualifiedName()))
                    {
                        if(obj.getChildren() != null)
                        {
                            for(Iterator borderIterator = obj.getChildren().iterator(); borderIterator.hasNext();)
                            {
                                XPOIStubObject subObj = (XPOIStubObject)borderIterator.next();
                                
                                try
                                {
                                    // A setter can leave tblBorders null, so a six-slot array is
                                    // recreated before any slot is written.
                                    if(tblBorders == null)
                                        tblBorders = new BorderProperties[6];
                                    
                                    // Each recognised side builds a new BorderProperties from the
                                    // child and overwrites its slot, and unrecognised children are
                                    // ignored. An exception from one border child is caught here,
                                    // so the remaining border children still load.
                                    if(qName11.equals(subObj.getQualifiedName()))
                                    {
                                    	tblBorders[0] = new BorderProperties(subObj);
                                    }
                                    else if(qName12.equals(subObj.getQualifiedName()))
                                    {
                                    	tblBorders[1] = new BorderProperties(subObj);
                                    }
                                    else if(qName13.equals(subObj.getQualifiedName()))
                                    {
                                    	tblBorders[2] = new BorderProperties(subObj);
                                    }
                                    else if(qName14.equals(subObj.getQualifiedName()))
                                    {
                                    	tblBorders[3] = new BorderProperties(subObj);
                                    }
                                    else if(qName15.equals(subObj.getQualifiedName()))
                                    {
                                    	tblBorders[4] = new BorderProperties(subObj);
                                    }
                                    else if(qName16.equals(subObj.getQualifiedName()))
                                    {
                                    	tblBorders[5] = new BorderProperties(subObj);
                                    }
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }

                        }

                    }
                    else if(qName7.equals(obj.getQualifiedName()))
                    {
                        if(obj.getChildren() != null)
                        {
                            for(Iterator marginIterator = obj.getChildren().iterator(); marginIterator.hasNext();)
                            {
                                XPOIStubObject subObj = (XPOIStubObject)marginIterator.next();
                                try
                                {
                                    // Same recreation as for the borders, with four slots.
                                    if(cellMargins == null)
                                        cellMargins = new TypedWidth[4];

                                    if(qName11.equals(subObj.getQualifiedName()))
                                    {
                                        // This local typedWidth shadows the field, so the table
                                        // width is not changed here. Unlike tblW, w is parsed with
                                        // Integer.parseInt, so a hex prefix is rejected and that
                                        // side is skipped.
                                        TypedWidth typedWidth = new TypedWidth();
                                        typedWidth.setWidth(Integer.valueOf(Integer.parseInt(subObj.getAttribute("w"))));
                                        typedWidth.setWidthType(subObj.getAttribute("type"));
                                        cellMargins[0] = typedWidth;
                                    }
                                    else if(qName12.equals(subObj.getQualifiedName()))
                                    {
                                        TypedWidth typedWidth = new TypedWidth();
                                        typedWidth.setWidth(Integer.valueOf(Integer.parseInt(subObj.getAttribute("w"))));
                                        typedWidth.setWidthType(subObj.getAttribute("type"));
                                        cellMargins[1] = typedWidth;
                                    }
                                    else if(qName13.equals(subObj.getQualifiedName()))
                                    {
                                        TypedWidth typedWidth = new TypedWidth();
                                        typedWidth.setWidth(Integer.valueOf(Integer.parseInt(subObj.getAttribute("w"))));
                                        typedWidth.setWidthType(subObj.getAttribute("type"));
                                        cellMargins[2] = typedWidth;
                                    }
                                    else if(qName14.equals(subObj.getQualifiedName()))
                                    {
                                        TypedWidth typedWidth = new TypedWidth();
                                        typedWidth.setWidth(Integer.valueOf(Integer.parseInt(subObj.getAttribute("w"))));
                                        typedWidth.setWidthType(subObj.getAttribute("type"));
                                        cellMargins[3] = typedWidth;
                                    }
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }

                        }

                    }
                    else if(qName5.equals(obj.getQualifiedName()))
                    {
                        // tblpPr: each floating-position attribute is copied only when present, so
                        // an absent attribute keeps its earlier value (null at first). The numeric
                        // attributes use parseInt. A non-numeric value throws and skips every
                        // attribute read after it on this element.
                        String leftFromText = obj.getAttribute("leftFromText");
                        
                        if(leftFromText != null)
                            ftpLeftFromText = Integer.parseInt(leftFromText);
                        
                        String rightFromText = obj.getAttribute("rightFromText"); 
                        if(rightFromText != null)
                            ftpRightFromText = Integer.parseInt(rightFromText);
                        
                        String tpx = obj.getAttribute("tblpX"); 
                        if(tpx != null)
                            ftpTblpX = Integer.parseInt(tpx);
                        
                        String tpy = obj.getAttribute("tblpY"); 
                        if(tpy != null)
                            ftpTblpY = Integer.parseInt(tpy); 

                        String vertAnchor = obj.getAttribute("vertAnchor"); 
                        if(vertAnchor != null)
                            ftpVertAnchor = vertAnchor;
                        
                        String horzAnchor = obj.getAttribute("horzAnchor"); 
                        if(horzAnchor != null)
                            ftpHorzAnchor = horzAnchor; 

                        String tpxSpec = obj.getAttribute("tblpXSpec"); 
                        if(tpxSpec != null)
                        	ftpTblpXSpec = tpxSpec; 
                    }
                    else if(obj.getQualifiedName().equals(qName8))
                    {
                        // tblStyle: the style id is the raw val string, or null if the attribute
                        // is absent.
                        styleId = obj.getAttribute("val");
                    }
                    else if(obj.getQualifiedName().equals(qNameLook))
                    {
                        // The val is read as hexadecimal, so "1F" gives 31. A missing or non-hex
                        // val leaves the previous look value.
                        tableLook = Integer.parseInt(obj.getAttribute("val"), 16);
                    }
                    else if(obj.getQualifiedName().equals(qNameCaption))
                    {
                        tableCaption = obj.getAttribute("val");
                    }
                    else if(obj.getQualifiedName().equals(qNameDescription))
                    {
                        tableDescription = obj.getAttribute("val");
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        // Runs even when there are no children.
        finishParse();

	}

	public final void setRowBandSize( int tblStyleRowBandSize) {
		this.tblStyleRowBandSize = tblStyleRowBandSize;
	}

	public final void setIndent(Integer indent) {
		this.tableIndent = indent;
	}

	public final void setIndentType(String indentType) {
		this.tableIndentType = indentType;
	}

	/**
	 * The per-side setters write straight into the current array, so they need tblBorders to be
	 * non-null with six slots. If the array came from setTableBorders, they write through into the
	 * caller's array.
	 */
	public final void setTopBorder(BorderProperties top) {
		this.tblBorders[0] = top;
	}

	public final void setTypedWidth(TypedWidth width) {
		this.typedWidth = width;
	}

	public final void setAutoFit(boolean fit) {
		this.autoFit = fit;
	}

	/**
	 * Stores the caller's array itself, not a copy. Later per-side setters and parseBody write
	 * into that same array.
	 */
	public final void setTableBorders(BorderProperties[] props) {
		this.tblBorders = props;
		
	}

	/**
	 * Like setTableBorders, this keeps the caller's array rather than a copy.
	 */
	public final void setCellMargins(TypedWidth[] props) {
		cellMargins = props;
	}

	public final boolean isAutoFit() {
		return this.autoFit;
	}

	/**
	 * Returns a copy of the array, so replacing its slots does not affect this object. The
	 * BorderProperties inside are still the same instances.
	 */
	public final BorderProperties[] getTableBorders() {
		
		return (BorderProperties[])this.tblBorders.clone();
	}

	/**
	 * Unlike getTableBorders, this returns the live array, so writing a slot changes this object's
	 * margins.
	 */
	public final TypedWidth[] getCellMargins() {
		return cellMargins;
	}

	public final int getColBandSize() {
		return tblStyleColBandSize;
	}

	public final Integer getIndent() {
		return tableIndent;
	}

	public final String getCaption() {
		return tableCaption;
	}

	public final BorderProperties getLeftBorder() {
		return this.tblBorders[2];
	}

	public final TypedWidth getLeftMargin() {
		return this.cellMargins[2];
	}

	/**
	 * Overwrites any look value parsed from tblLook with a fixed constant.
	 */
	public final void setDefaultLook() {
		tableLook = 1184;
	}

	public final void setColBandSize(int tblStyleColBandSize) {
		this.tblStyleColBandSize = tblStyleColBandSize;
	}

	public final void setBottomBorder(BorderProperties bottom) {
		this.tblBorders[1] = bottom;
	}

	public final void setLeftMargin(TypedWidth left) {
		this.cellMargins[2] = left;
	}

	public final void setLeftToRight(boolean leftToRight) {
		this.leftToRight = leftToRight;
	}

	/**
	 * Same effect as setTableBorders: the caller's array is kept as is.
	 */
	public final void setTableBordersArray(BorderProperties[] borders) {
		tblBorders = borders;
	}

	public final boolean isLeftToRight() {
		return this.leftToRight;
	}

	public final int getTableLook() {
		return this.tableLook;
	}

	public final String getDescription() {
		return this.tableDescription;
	}

	public final BorderProperties getRightBorder() {
		return this.tblBorders[3];
	}

	public final TypedWidth getRightMargin() {
		return this.cellMargins[3];
	}

	public final void setLeftBorder(BorderProperties left) {
		this.tblBorders[2] = left;
	}

	public final void setRightMargin(TypedWidth right) {
		this.cellMargins[3] = right;
	}


    /**
     * super.clone copies the fields shallowly, so the width, border and margin objects are then
     * cloned into fresh arrays of six and four slots. Null slots stay null. The strings, the boxed
     * indent and the public floating-position fields stay shared; String and Integer are
     * immutable.
     */
    @Override
    public Object clone() {
        try {
            final XTableProperties header = (XTableProperties) super.clone();

            header.typedWidth = typedWidth == null ? null : (TypedWidth) typedWidth.clone();
            header.tblBorders = new BorderProperties[6];

            for (int i = 0; i < this.tblBorders.length; i++) {
                BorderProperties bleh = this.tblBorders[i];
                if (bleh != null) {
                    header.tblBorders[i] = (BorderProperties) bleh.clone();
                }
            }

            header.cellMargins = new TypedWidth[4];

            for (int i = 0; i < this.cellMargins.length; i++) {
                TypedWidth tw = this.cellMargins[i];
                if (tw != null) {
                    header.cellMargins[i] = (TypedWidth) tw.clone();
                }
            }

            return header;
        } catch (CloneNotSupportedException cnse) {
            throw new IllegalStateException("Wow, we don't implement Cloneable?", cnse);
        }
    }

	public final String getStyleId() {
		return styleId;
	}


	public final BorderProperties getBottomBorder() {
		return this.tblBorders[1];
	}

	public final TypedWidth getTopMargin() {
		return this.cellMargins[0];
	}

	public final void setRightBorder(BorderProperties right) {
		this.tblBorders[3] = right;
	}

	public final void setTopMargin(TypedWidth top) {
		this.cellMargins[0] = top;
	}

	public final String getIndentType() {
		return tableIndentType;
	}

	public final BorderProperties getInsideHBorder() {
		return this.tblBorders[4];
	}

	public final TypedWidth getBottomMargin() {
		return this.cellMargins[1];
	}

	public final void setInsideHBorder(BorderProperties h) {
		this.tblBorders[4] = h;
		
	}

	public final void setBottomMargin(TypedWidth bottom) {
		this.cellMargins[1] = bottom;
	}

	public final String getTableAlignment() {
		return tableAlignment;
	}

	public final BorderProperties getInsideVBorder() {
		return this.tblBorders[5];
	}

		public final void setStyleId(String styleId) {
		this.styleId = styleId;
		
	}

	public final void setInsideVBorder(BorderProperties v) {
		this.tblBorders[5] = v;
	}

		public final void setAlignment(String alignmentType) {
		this.tableAlignment = alignmentType;
	}

	/**
	 * Floating-table position values copied from the tblpPr attributes; each one stays null unless
	 * its attribute was present.
	 */
	public Integer ftpLeftFromText;
    public Integer ftpRightFromText;
    public Integer ftpTblpX;
    public Integer ftpTblpY;
    public String ftpVertAnchor;
    public String ftpHorzAnchor;
    public String ftpTblpXSpec;
}
