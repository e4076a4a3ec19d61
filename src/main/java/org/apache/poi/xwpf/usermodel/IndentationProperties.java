/*
 * Stores paragraph indentation as nullable Integers, keeping absolute values (left, right,
 * firstLine, hanging) apart from their character-based *Chars counterparts. parseBody fills them
 * from attributes, and setters change them directly. getIndentationValues merges them into one
 * left, first-line, right array, preferring character-based values and turning hanging into a
 * negative first-line value. A null field means the value was never set, and getIndentationValues
 * and the *OrZero getters treat it as 0.
 */
package org.apache.poi.xwpf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.AppLog;

/**
 * Used for paragraphs left and right margins and first line or hanging indentation offsets.
 */
public class IndentationProperties extends XPOIStubObject {
    private transient static final long serialVersionUID=1838350625243605006L;
    private Integer firstLine;
    /**
     * Character-based values are doubled by getIndentationValues before use.
     */
    private Integer firstLineChars;
    private Integer hanging;
    private Integer hangingChars;
    private Integer left;
    private Integer leftChars;
    private Integer right;
    private Integer rightChars;

    public IndentationProperties() {
        super();
    }

    public IndentationProperties(final XmlPullParser xmlPullParser) {
        super(xmlPullParser);
    }

    /**
     * Null prints as two spaces rather than "null".
     */
    private static String format(final Integer value) {
        return value==null ? "  " : String.valueOf(value);
    }

    /**
     * Returns <code>firstLine</code> or its zero alternative.
     *
     * @return not null value
     */
    public final int getFirstLineOrZero() {
        // Null gives 0, so callers cannot tell an unset value from an explicit 0.
        return firstLine==null ? 0 : firstLine.intValue();
    }

    public final Integer getFirstLine() {
        return firstLine;
    }

    // XPOIStubObject.
    public final void parseBody() {
        // Each value goes through Float.valueOf(...).intValue(), so decimals are truncated toward
        // zero: "150.7" gives 150 and "-20.5" gives -20. A non-numeric value throws
        // NumberFormatException before finishParse() runs. Absent attributes leave their fields
        // unchanged.
        String s=getAttribute("firstLine");
        if(s!=null)
            firstLine=Float.valueOf(s).intValue();
        s=getAttribute("firstLineChars");
        if(s!=null)
            firstLineChars=Float.valueOf(s).intValue();
        s=getAttribute("hanging");
        if(s!=null)
            hanging=Float.valueOf(s).intValue();
        s=getAttribute("hangingChars");
        if(s!=null)
            hangingChars=Float.valueOf(s).intValue();
        s=getAttribute("left");
        if(s!=null)
            left=Float.valueOf(s).intValue();
        s=getAttribute("leftChars");
        if(s!=null)
            leftChars=Float.valueOf(s).intValue();
        s=getAttribute("right");
        if(s!=null)
            right=Float.valueOf(s).intValue();
        s=getAttribute("rightChars");
        if(s!=null)
            rightChars=Float.valueOf(s).intValue();
        finishParse();
    }

    public final void setFirstLine(final Integer firstLine) {
        this.firstLine=firstLine;
    }

    /**
     * Builds a new array on every call, and slots with no source value stay 0.
     */
    public final int[] getIndentationValues() {
        // [0] left, [1] first line (negative when hanging), [2] right
        final int[] indentationValues=new int[3];
        // With no character-based field set, the absolute values are used; otherwise each slot
        // takes its character-based value and falls back to the absolute one.
        if (leftChars == null && firstLineChars == null && hangingChars == null && rightChars == null) {
            // Example: left=720, firstLine=360 and hanging=240 give [720, -240, 0], because the
            // hanging check runs after firstLine and overwrites slot [1].
            if (left != null) {
                indentationValues[0] = left.intValue();
            }
            if (firstLine != null) {
                indentationValues[1] = firstLine.intValue();
            }
            if (hanging != null) {
                indentationValues[1] = -hanging.intValue(); // hanging indentation is negative
            }
            if (right != null) {
                indentationValues[2] = right.intValue();
            }
        } else {
            // Character values are doubled, so firstLineChars=50 gives 100. If neither
            // firstLineChars nor firstLine is set, slot [1] stays 0.
            if (firstLineChars != null) {
                indentationValues[1] = firstLineChars.intValue() * 2;
            } else if(firstLine!=null)
                indentationValues[1]=firstLine;
            // Runs after the first-line step, so any hanging value, character-based or absolute,
            // overrides slot [1]. Example: firstLineChars=50 and hanging=300 give 100, then -300.
            if (hangingChars != null) {
                indentationValues[1] = -hangingChars.intValue() * 2;
            } else if(hanging!=null)
                indentationValues[1]=-hanging.intValue();
            // Only rightChars is doubled; a fallback right value is copied as is, so right=180
            // gives 180.
            if (rightChars != null) {
                indentationValues[2] = rightChars.intValue() * 2;
            } else if(right!=null)
                indentationValues[2]=right.intValue();
            // Computed last because it reads slot [1]. With only an absolute hanging=300 and
            // leftChars=100, slot [0] becomes 200+300=500.
            if (leftChars != null) {
                // With a hanging indent, slot [1] is negative, so subtracting it adds the hanging
                // amount back to left. Example: leftChars=100 and hangingChars=20 give [1]=-40 and
                // [0]=240. The absolute left value is used only when leftChars is not set.
                indentationValues[0] = leftChars.intValue() * 2 + (hangingChars != null || hanging != null ? -indentationValues[1] : 0);
            } else if(left!=null)
                indentationValues[0]=left.intValue();
        }
        return indentationValues;
    }

    /**
     * Returns <code>left</code> or its zero alternative.
     *
     * @return not null value
     */
    public final int getLeftOrZero() {
        return left==null ? 0 : left.intValue();
    }

    public final Integer getFirstLineChars() {
        return firstLineChars;
    }

    public final void setFirstLineChars(final Integer firstLineChars) {
        this.firstLineChars=firstLineChars;
    }

    public final Integer getHanging() {
        return hanging;
    }

    public final void setHanging(final Integer hanging) {
        this.hanging=hanging;
    }

    //Object.
    public Object clone() {
        // If the superclass throws CloneNotSupportedException, the error is logged through AppLog
        // and null is returned, so callers must check the result for null.
        try {
            return super.clone();
        }
        catch(CloneNotSupportedException e) {
            AppLog.logError("clone() Whoops. "+"IndentationProperties are no more cloneable. ",e);
        }
        return null;
    }

    public final Integer getHangingChars() {
        return hangingChars;
    }

    public final void setHangingChars(final Integer hangingChars) {
        this.hangingChars=hangingChars;
    }

    public final Integer getLeft() {
        return left;
    }

    public final void setLeft(final Integer left) {
        this.left=left;
    }

    public final Integer getLeftChars() {
        return leftChars;
    }

    public final void setLeftChars(final Integer leftChars) {
        this.leftChars=leftChars;
    }

    public final Integer getRight() {
        return right;
    }

    public final void setRight(final Integer right) {
        this.right=right;
    }

    public final Integer getRightChars() {
        return rightChars;
    }

    public final void setRightChars(final Integer rightChars) {
        this.rightChars=rightChars;
    }

    public String toString() {
        // Output starts with ", l: " and uses short labels: l left, fl firstLine, h hanging and r
        // right, then lc, flc, hc and rc for the *Chars values.
        return ", l: "+format(left)+", fl: "+format(firstLine)+", h: "+format(hanging)+", r: "+format(right)+", lc: "+format(leftChars)+", flc: "+format(firstLineChars)+", hc: "+format(hangingChars)+", rc: "+format(rightChars);
    }
}
