/*
 * Holds the properties of one table cell: borders, margins, shading, width, grid span, vertical
 * alignment and vertical merge. parseBody walks the parsed children, filling six border slots from
 * a tcBorders element and four margin slots from a tcMar element. The named getters and setters
 * read and write those same fixed slots. getFillColor turns the shading fill into an int color.
 * clone delegates to deepCopy, which clones the shading, each border and each margin instead of
 * sharing them.
 */
package org.apache.poi.xwpf.usermodel;

import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public class TableCellProperties extends XPOIStubObject {

    /**
     * Values for valign. They are interned, and VALIGN_TOP is the default set by both
     * constructors.
     */
    public static final String VALIGN_TOP = "top".intern();

    public static final String VALIGN_CENTER = "center".intern();

    public static final String VALIGN_BOTTOM = "bottom".intern();

    private String cnfStyle;

    /**
     * Four slots indexed 0 top, 1 bottom, 2 left, 3 right; an empty slot is null.
     */
    private TypedWidth[] cellMargins;

    /**
     * Six slots indexed 0 top, 1 bottom, 2 left, 3 right, 4 insideH, 5 insideV; every border
     * getter and setter relies on this layout.
     */
    private BorderProperties[] tblCellBorders;

    private Shading shading;

    private int width;

    /**
     * Number of grid columns the cell spans; both constructors start it at 1.
     */
    private int gridspan;

    private String valign;

    private String widthType;

    private String vmerge = null;

    private boolean autowidth = false;

    /**
     * Both constructors set the same defaults: span 1, top alignment, and empty border and margin
     * arrays sized for the slot layouts above.
     */
    public TableCellProperties() {
        this.gridspan = 1;
        this.valign = VALIGN_TOP;
        this.tblCellBorders = new BorderProperties[6];
        this.cellMargins = new TypedWidth[4];
    }

    public TableCellProperties(XmlPullParser parser) {
        super(parser);
        this.gridspan = 1;
        this.valign = VALIGN_TOP;
        this.tblCellBorders = new BorderProperties[6];
        this.cellMargins = new TypedWidth[4];
    }

    /**
     * Returns -1 when there is no shading, the fill is auto, or the fill is not a hex number that
     * fits an int. For example, fill FF0000 gives 0xFF0000 = 16711680. A null fill becomes the
     * text 0xnull, which Integer.decode rejects, so the result is -1.
     */
    public final int getFillColor() {
        int result = -1;
        Shading shading = this.shading;
        try {
            if (null != shading && !"auto".equals(this.shading.getFill())) {
                result = Integer.decode("0x" + this.shading.getFill());
            }
        } catch (Exception e) {
            // ignore any bad colors
        }
        return result;
    }

    public final String getVmerge() {
        return this.vmerge;
    }

    public final BorderProperties getTopBorder() {
        return this.tblCellBorders[0];
    }

    public final Shading getShading() {
        return this.shading;
    }

    /**
     * Starts from a field-by-field copy, then gives the copy new border and margin arrays and
     * clones the shading and each non-null entry, so replacing a slot in one object leaves the
     * other untouched. TypedWidth.clone is a shallow Object copy, which is enough because its
     * fields are an Integer and a String.
     */
    public final TableCellProperties deepCopy() {
        try {
            TableCellProperties copy = (TableCellProperties) super.clone();

            copy.shading = (this.shading != null) ? (Shading) this.shading.clone() : null;

            copy.tblCellBorders = new BorderProperties[6];
            for (int i = 0; i < this.tblCellBorders.length; i++) {
                BorderProperties border = this.tblCellBorders[i];
                copy.tblCellBorders[i] = (border != null) ? (BorderProperties) border.clone() : null;
            }

            copy.cellMargins = new TypedWidth[4];
            for (int i = 0; i < this.cellMargins.length; i++) {
                TypedWidth margin = this.cellMargins[i];
                copy.cellMargins[i] = (margin != null) ? (TypedWidth) margin.clone() : null;
            }

            return copy;
        } catch (CloneNotSupportedException e) {
            // Wrapped in an unchecked exception so callers of deepCopy and clone need not handle
            // CloneNotSupportedException.
            throw new IllegalStateException("Wow, we don't implement Cloneable?", e);
        }
    }

    public final TypedWidth getLeftMargin() {
        return this.cellMargins[2];
    }

    @Override
    public final void parseBody() {
        super.parseBody();
        QualifiedName topName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                "top");
        QualifiedName bottomName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                "bottom");
        QualifiedName leftName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                "left");
        QualifiedName rightName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                "right");
        QualifiedName insideHName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                "insideH");
        QualifiedName insideVName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                "insideV");
        QualifiedName bordersName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                "tcBorders");
        QualifiedName marginsName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                "tcMar");

        if (this.children != null) {
            for (Object obj : this.children) {
                XPOIStubObject child = (XPOIStubObject) obj;

                // Only children named tcBorders or tcMar are handled; this loop passes over any
                // other child.
                if (bordersName.equals(child.getQualifiedName())) {
                    List elements = child.getChildren();
                    if (elements != null) {
                        for (Object o : elements) {
                            XPOIStubObject child1 = (XPOIStubObject) o;
                            // Each entry has its own try/catch, so a failing entry is logged by
                            // printStackTrace and only its slot stays unchanged; the remaining
                            // entries are still read. A repeated name overwrites the earlier slot.
                            try {
                                if (topName.equals(child1.getQualifiedName())) {
                                    this.tblCellBorders[0] = new BorderProperties(child1);
                                } else if (bottomName.equals(child1.getQualifiedName())) {
                                    this.tblCellBorders[1] = new BorderProperties(child1);
                                } else if (leftName.equals(child1.getQualifiedName())) {
                                    this.tblCellBorders[2] = new BorderProperties(child1);
                                } else if (rightName.equals(child1.getQualifiedName())) {
                                    this.tblCellBorders[3] = new BorderProperties(child1);
                                } else if (insideHName.equals(child1.getQualifiedName())) {
                                    this.tblCellBorders[4] = new BorderProperties(child1);
                                } else if (insideVName.equals(child1.getQualifiedName())) {
                                    this.tblCellBorders[5] = new BorderProperties(child1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (marginsName.equals(child.getQualifiedName())) {
                    List elements = child.getChildren();
                    if (elements != null) {
                        for (Object o : elements) {
                            XPOIStubObject child1 = (XPOIStubObject) o;
                            try {
                                // setCellMargins can leave the array null, so it is recreated with
                                // four slots before any margin is stored.
                                if (cellMargins == null) {
                                    cellMargins = new TypedWidth[4];
                                }
                                if (topName.equals(child1.getQualifiedName())) {
                                    TypedWidth w = new TypedWidth();
                                    // w is parsed as a float and truncated, so "108.9" becomes
                                    // 108. A missing w makes Float.valueOf throw
                                    // NullPointerException, which the catch below absorbs, leaving
                                    // that slot as it was.
                                    w.setWidth(Integer.valueOf(Float.valueOf(child1.getAttribute("w")).intValue()));
                                    w.setWidthType(child1.getAttribute("type"));
                                    cellMargins[0] = w;
                                } else if (bottomName.equals(child1.getQualifiedName())) {
                                    TypedWidth w = new TypedWidth();
                                    w.setWidth(Integer.valueOf(Float.valueOf(child1.getAttribute("w")).intValue()));
                                    w.setWidthType(child1.getAttribute("type"));
                                    cellMargins[1] = w;
                                } else if (leftName.equals(child1.getQualifiedName())) {
                                    TypedWidth w = new TypedWidth();
                                    w.setWidth(Integer.valueOf(Float.valueOf(child1.getAttribute("w")).intValue()));
                                    w.setWidthType(child1.getAttribute("type"));
                                    cellMargins[2] = w;
                                } else if (rightName.equals(child1.getQualifiedName())) {
                                    TypedWidth w = new TypedWidth();
                                    w.setWidth(Integer.valueOf(Float.valueOf(child1.getAttribute("w")).intValue()));
                                    w.setWidthType(child1.getAttribute("type"));
                                    cellMargins[3] = w;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        this.finishParse();
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setVmerge(String vmerge) {
        this.vmerge = vmerge;
    }

    public final void setTopBorder(BorderProperties topBorder) {
        this.tblCellBorders[0] = topBorder;
    }

    public final void setShading(Shading shading) {
        this.shading = shading;
    }

    /**
     * Replaces the whole array, not its contents. The border getters and setters index up to 5, so
     * the new array needs at least six entries.
     */
    public final void setBorders(BorderProperties[] borderProps) {
        this.tblCellBorders = borderProps;
    }

    /**
     * Replaces the whole array. The margin getters index up to 3, so it needs at least four
     * entries, and a null array is replaced with a fresh one only when parseBody reads a tcMar
     * element.
     */
    public final void setCellMargins(TypedWidth[] cellMargins) {
        this.cellMargins = cellMargins;
    }

    /**
     * True as soon as any slot, including insideH and insideV, holds a border; an all-null or
     * empty array gives false.
     */
    public final boolean hasBorders() {
        boolean result = false;
        for (int i = 0; i < this.tblCellBorders.length; i++) {
            if (this.tblCellBorders[i] != null) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the live array, so writes through it change this object's borders.
     */
    public final BorderProperties[] getBorders() {
        return this.tblCellBorders;
    }

    /**
     * Also returns the live array rather than a copy.
     */
    public final TypedWidth[] getCellMargins() {
        return this.cellMargins;
    }

    public final int getWidth() {
        return this.width;
    }

    public final String getValign() {
        return this.valign;
    }

    public final BorderProperties getLeftBorder() {
        return this.tblCellBorders[2];
    }

    public final TypedWidth getRightMargin() {
        return this.cellMargins[3];
    }

    public final void setGridspan(int gridspan) {
        this.gridspan = gridspan;
    }

    public final void setValign(String valign) {
        this.valign = valign;
    }

    public final void setBottomBorder(BorderProperties bottomBorder) {
        this.tblCellBorders[1] = bottomBorder;
    }

    public final int getGridspan() {
        return this.gridspan;
    }

    public final String getWidthType() {
        return this.widthType;
    }

    public final BorderProperties getRightBorder() {
        return this.tblCellBorders[3];
    }

    public final TypedWidth getTopMargin() {
        return this.cellMargins[0];
    }

    public final void setWidthType(String widthType) {
        this.widthType = widthType;
    }

    public final void setLeftBorder(BorderProperties leftBorder) {
        this.tblCellBorders[2] = leftBorder;
    }

    /**
     * Overrides the inherited clone so that copies made through clone are deep as well.
     */
    @Override
    public Object clone() {
        return this.deepCopy();
    }

    public final BorderProperties getBottomBorder() {
        return this.tblCellBorders[1];
    }

    public final TypedWidth getBottomMargin() {
        return this.cellMargins[1];
    }

    public final void setRightBorder(BorderProperties rightBorder) {
        this.tblCellBorders[3] = rightBorder;
    }

    public final BorderProperties getInsideHBorder() {
        return this.tblCellBorders[4];
    }

    public final void setInsideHBorder(BorderProperties insideH) {
        this.tblCellBorders[4] = insideH;
    }

    public final BorderProperties getInsideVBorder() {
        return this.tblCellBorders[5];
    }

    public final void setInsideVBorder(BorderProperties insideV) {
        this.tblCellBorders[5] = insideV;
    }

        public final void setCnfStyle(String cnfStyle) {
        this.cnfStyle = cnfStyle;
    }

}
