/*
 * Reads a gradient fill's attributes when constructed and its colour entries when the body is
 * parsed. The constructor stores the type string, and the degree and four edge values as Double
 * objects, leaving any missing one null. parseBody then wraps each child element in an XPOIColor,
 * in document order, and the colour getters depend on it having run. equals and hashCode cover the
 * same seven fields, comparing the colour arrays element by element.
 */
package org.apache.poi.xssf.usermodel;

import java.util.Arrays;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOIGradientFill extends XPOIStubObject {
    /**
     * Null until parseBody runs; after that it holds one entry per child element.
     */
    private XPOIColor[] color = null;
    private String type;
    private Double degree;
    private Double bottom;
    private Double left;
    private Double right;
    private Double top;

    public XPOIGradientFill(XmlPullParser xmlPullParser) {
        super(xmlPullParser);
        String value;
        if ((value = this.getAttribute("type")) != null) {
            this.type = value;
        }
        // A malformed number stops parsing at that attribute, with no error raised. Values read
        // before it are kept, and the later ones stay null.
        try {
            if ((value = this.getAttribute("degree")) != null) {
                this.degree = Double.valueOf(value);
            }
            if ((value = this.getAttribute("bottom")) != null) {
                this.bottom = Double.valueOf(value);
            }
            if ((value = this.getAttribute("left")) != null) {
                this.left = Double.valueOf(value);
            }
            if ((value = this.getAttribute("right")) != null) {
                this.right = Double.valueOf(value);
            }
            if ((value = this.getAttribute("top")) != null) {
                this.top = Double.valueOf(value);
            }
        }
        catch (NumberFormatException e) {
        }
    }

    public final Double getDegree() {
        return this.degree;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Throws NullPointerException before parseBody has run, and ArrayIndexOutOfBoundsException
     * when the body had no child.
     */
    public final XPOIColor getFirstColor() {
        return this.color[0];
    }

    @Override
    public final void parseBody() {
        super.parseBody();
        // Sized from the children list built by super.parseBody; children are wrapped in order, so
        // index 0 is the first child.
        this.color = new XPOIColor[this.children.size()];
        for (int i = 0; i < this.children.size(); ++i) {
            this.color[i] = new XPOIColor((XPOIStubObject) this.children.get(i));
        }
    }

    public final Double getBottom() {
        return this.bottom;
    }

    /**
     * Needs at least two children; with only one, the index throws ArrayIndexOutOfBoundsException.
     */
    public final XPOIColor getSecondColor() {
        return this.color[1];
    }

    public final Double getLeft() {
        return this.left;
    }

    public final Double getRight() {
        return this.right;
    }

    public final Double getTop() {
        return this.top;
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object == null || this.getClass() != object.getClass()) {
                return false;
            }
            XPOIGradientFill fill = (XPOIGradientFill)object;
            if (this.bottom != null ? !this.bottom.equals(fill.bottom) : fill.bottom != null) {
                return false;
            }
            // Arrays.equals compares element by element with XPOIColor.equals and treats two null
            // arrays as equal.
            if (!Arrays.equals(this.color, fill.color)) {
                return false;
            }
            if (this.degree != null ? !this.degree.equals(fill.degree) : fill.degree != null) {
                return false;
            }
            if (this.left != null ? !this.left.equals(fill.left) : fill.left != null) {
                return false;
            }
            if (this.right != null ? !this.right.equals(fill.right) : fill.right != null) {
                return false;
            }
            if (this.top != null ? !this.top.equals(fill.top) : fill.top != null) {
                return false;
            }
            if (this.type != null ? !this.type.equals(fill.type) : fill.type != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.type != null ? this.type.hashCode() : 0;
        result = 31 * result + (this.degree != null ? this.degree.hashCode() : 0);
        result = 31 * result + (this.bottom != null ? this.bottom.hashCode() : 0);
        result = 31 * result + (this.left != null ? this.left.hashCode() : 0);
        result = 31 * result + (this.right != null ? this.right.hashCode() : 0);
        result = 31 * result + (this.top != null ? this.top.hashCode() : 0);
        // Arrays.hashCode matches the element-wise comparison in equals.
        result = 31 * result + (this.color != null ? Arrays.hashCode(this.color) : 0);
        return result;
    }
}
