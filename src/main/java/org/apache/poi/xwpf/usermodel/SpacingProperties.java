/*
 * Holds paragraph spacing read from the attributes of a spacing element: before and after amounts,
 * their line-based forms, the auto-spacing flags, and the line value with its rule. parseBody
 * copies each present attribute into its field and then calls finishParse. Absent attributes leave
 * the defaults in place.
 */
package org.apache.poi.xwpf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;

import unnamed.AppLog;

public class SpacingProperties extends XPOIStubObject {

    private static final long serialVersionUID = 7764015315267715008L;

	private int after;

	private boolean afterAutoSpacing;

	private int afterLines;

	private int before;

	private boolean beforeAutoSpacing;

	private int beforeLines;

	private int line;

	private boolean lineAttributePresent;

	private String lineRule;

	/**
	 * -1 marks after, before and line as not given, so callers can tell an absent attribute from
	 * an explicit 0. afterLines and beforeLines default to 0.
	 */
	public SpacingProperties() {
	    this.after = -1;
	    this.before = -1;
	    this.line = -1;
	}

	public final int getAfter() {
        return this.after;
    }

	public final String getLineRule() {
        return this.lineRule;
    }

	@Override
    public final void parseBody() {
        String value;
        if((value = this.getAttribute("after")) != null) {
            // Numbers are parsed as floats and truncated toward zero, so "240.7" becomes 240 and
            // "-12.5" becomes -12.
            this.after = Float.valueOf(value).intValue();
        }

        if((value = this.getAttribute("afterAutospacing")) != null) {
            this.afterAutoSpacing = XParagraphProperties.parseOnOff(value);
        }

        if((value = this.getAttribute("afterLines")) != null) {
            this.afterLines = Float.valueOf(value).intValue();
        }

        if((value = this.getAttribute("before")) != null) {
            this.before = Float.valueOf(value).intValue();
        }

        if((value = this.getAttribute("beforeAutospacing")) != null) {
            this.beforeAutoSpacing = XParagraphProperties.parseOnOff(value);
        }

        if((value = this.getAttribute("beforeLines")) != null) {
            this.beforeLines = Float.valueOf(value).intValue();
        }

        if((value = this.getAttribute("line")) != null) {
            // Set before lineRule is examined, because an empty lineRule is turned into auto only
            // when a line attribute was seen.
            this.lineAttributePresent = true;
            this.line = Float.valueOf(value).intValue();
        }

        if((value = this.getAttribute("lineRule")) != null) {
            // Example: line="360" with lineRule="" yields lineRule "auto", while lineRule=""
            // without a line attribute is kept as the empty string.
            if(value.equals("") && this.lineAttributePresent) {
                value = "auto";
            }

            this.lineRule = value;
        }

        this.finishParse();
    }

	public final void setAfter(int after) {
        this.after = after;
    }

	public final void setLineRule(String lineRule) {
        this.lineRule = lineRule;
    }

	public final void setAfterAutoSpacing(boolean afterAutoSpacing) {
        this.afterAutoSpacing = afterAutoSpacing;
    }

	public final boolean isAfterAutoSpacing() {
        return this.afterAutoSpacing;
    }

	public final int getBefore() {
        return this.before;
    }

	public final void setBefore(int before) {
        this.before = before;
    }

	public final void setBeforeAutoSpacing(boolean beforeAutoSpacing) {
        this.beforeAutoSpacing = beforeAutoSpacing;
    }

	public final boolean isBeforeAutoSpacing() {
        return this.beforeAutoSpacing;
    }

	public final int getLine() {
        return this.line;
    }

	public final void setLine(int value) {
        this.line = value;
    }

	@Override
	public Object clone() {
		// A shallow copy covers the fields declared here, which are primitives and a String. If
		// the base clone throws, the error is logged and null is returned, so callers must handle
		// a null result.
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			AppLog.logError("clone() Whoops. SpacingProperties are no more cloneable. ", e);
		}
		return null;
	}

}
