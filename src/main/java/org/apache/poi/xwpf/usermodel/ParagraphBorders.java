/*
 * Holds up to six paragraph border definitions: bar, between, bottom, left, right and top. Each is
 * a BorderProperties built from a child element with the matching name. parseBody fills them from
 * the parsed children and then calls finishParse, and each getter returns its border or null if
 * none was found. writeExternal and readExternal carry the same six fields through a stream as a
 * version long, a presence bitmask, and then only the present objects in bit order, so the two
 * methods must keep the same bit assignments and order.
 */
package org.apache.poi.xwpf.usermodel;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.apache.poi.commonxml.model.XPOIStubObject;

import unnamed.EscherShapeUtils;
import unnamed.QualifiedName;

public class ParagraphBorders extends XPOIStubObject implements
		Externalizable {

	private static final long serialVersionUID = 1939498825282729113L;

	/**
	 * Each border field stays null until parseBody or readExternal supplies a value for it.
	 */
	private BorderProperties bar;

	public final BorderProperties getBar() {
        return this.bar;
    }

    @Override
    public final void parseBody() {
        // Children are matched by namespace and local name. Children with any other name are
        // skipped, and if a name repeats, the later child replaces the earlier one.
        QualifiedName barName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bar");
        QualifiedName betweenName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "between");
        QualifiedName bottomName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bottom");
        QualifiedName leftName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "left");
        QualifiedName rightName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "right");
        QualifiedName topName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "top");

        if(this.children != null) {
            for(Object obj: this.children) {
                XPOIStubObject child = (XPOIStubObject)obj;

                if(barName.equals(child.getQualifiedName())) {
                    this.bar = new BorderProperties(child);
                }
                else if(betweenName.equals(child.getQualifiedName())) {
                    this.between = new BorderProperties(child);
                }
                else if(bottomName.equals(child.getQualifiedName())) {
                    this.bottom = new BorderProperties(child);
                }
                else if(leftName.equals(child.getQualifiedName())) {
                    this.left = new BorderProperties(child);
                }
                else if(rightName.equals(child.getQualifiedName())) {
                    this.right = new BorderProperties(child);
                }
                else if(topName.equals(child.getQualifiedName())) {
                    this.top = new BorderProperties(child);
                }
            }
        }

        this.finishParse();
    }

	public final BorderProperties getBetween() {
        return this.between;
    }

    public final BorderProperties getBottom() {
        return this.bottom;
    }

    public final BorderProperties getLeft() {
        return this.left;
    }

    public final BorderProperties getRight() {
        return this.right;
    }

    public final BorderProperties getTop() {
        return this.top;
    }

    private BorderProperties between;
	private BorderProperties bottom;
	private BorderProperties left;

	private BorderProperties right;

	private BorderProperties top;

	@Override
	public void readExternal(ObjectInput in) throws IOException {
		// Mirrors writeExternal, which writes serialVersionUID before the bitmask; the reads must
		// happen in exactly the same order as those writes.
		EscherShapeUtils.checkSerialVersion(serialVersionUID, this, in);
		int selector = in.readInt();
		// A field whose bit is clear keeps its current value rather than being reset to null. Each
		// object read is cast to BorderProperties, so any other type in the stream fails with
		// ClassCastException.
		if (selector != 0) {
			if ((selector & 0x000001) != 0)
				bar = (BorderProperties) EscherShapeUtils.readObjectChecked(in);
			if ((selector & 0x000002) != 0)
				between = (BorderProperties) EscherShapeUtils.readObjectChecked(in);
			if ((selector & 0x000004) != 0)
				bottom = (BorderProperties) EscherShapeUtils.readObjectChecked(in);
			if ((selector & 0x000008) != 0)
				left = (BorderProperties) EscherShapeUtils.readObjectChecked(in);
			if ((selector & 0x000010) != 0)
				right = (BorderProperties) EscherShapeUtils.readObjectChecked(in);
			if ((selector & 0x000020) != 0)
				top = (BorderProperties) EscherShapeUtils.readObjectChecked(in);
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// One bit per non-null field: bar 0x01, between 0x02, bottom 0x04, left 0x08, right 0x10,
		// top 0x20. For example, with only bar and top set the mask is 0x21 (33), and exactly two
		// objects follow it, bar first.
		int selector = 0;
		if (this.bar != null)
			selector |= 0x000001;
		if (this.between != null)
			selector |= 0x000002;
		if (this.bottom != null)
			selector |= 0x000004;
		if (this.left != null)
			selector |= 0x000008;
		if (this.right != null)
			selector |= 0x000010;
		if (this.top != null)
			selector |= 0x000020;
		out.writeLong(serialVersionUID);
		out.writeInt(selector);
		// Objects are written in ascending bit order, which is the order readExternal reads them
		// back.
		if (selector != 0) {
			if ((selector & 0x000001) != 0)
				out.writeObject(this.bar);
			if ((selector & 0x000002) != 0)
				out.writeObject(this.between);
			if ((selector & 0x000004) != 0)
				out.writeObject(this.bottom);
			if ((selector & 0x000008) != 0)
				out.writeObject(this.left);
			if ((selector & 0x000010) != 0)
				out.writeObject(this.right);
			if ((selector & 0x000020) != 0)
				out.writeObject(this.top);
		}
	}

}
