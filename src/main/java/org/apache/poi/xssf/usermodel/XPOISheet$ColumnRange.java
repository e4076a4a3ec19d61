/*
 * Describes a run of columns from startCol to endCol inclusive, with an optional width, style id,
 * hidden flag and outline level. Unset values are marked by null or by a style id of -1. mergeFrom
 * copies onto this range only the values the other range actually set. The predicate methods test
 * the bounds against a query span, and equality rounds the width to a whole number.
 */
package org.apache.poi.xssf.usermodel;

import java.io.Serializable;

import unnamed.AppLog;

public class XPOISheet$ColumnRange
	implements Serializable, Comparable {
	int startCol;
	int endCol;
	private Float colWidth;
    /**
     * A value of -1 means no style. getStyleID throws while it holds that value, so callers check
     * hasStyleID first.
     */
    private Integer styleID = -1;
    private Boolean hidden;
    private int outlineLevelCol;

    public XPOISheet$ColumnRange(int s, int e, float cw) {
      colWidth = cw;
      startCol = s;
      endCol = e;
      validateRange();
    }
    
    /**
     * A start after the end is only logged; the reversed bounds are kept and nothing throws.
     */
    private void validateRange() {
      if (startCol > endCol) {
    	  AppLog.errorMessage("Wrong ColRange was found / start > end.");
      }    	
    }

    public final int getStartCol() {
      return startCol;
    }
    
    public final Boolean getHidden() {
      // Never returns null; mergeFrom() reads the field directly so an unset flag is not copied.
      return hidden == null ? Boolean.valueOf(false) : hidden;
    }

    public final Float getColWidth() {
      return colWidth;
    }

    public final Integer getStyleID() {
      if (styleID == -1) {
    	  throw new RuntimeException("Use hasStyleID() first!");
      }
      return styleID;
    }

    public final XPOISheet$ColumnRange copy() {
      // The new range gets the same bounds, width, hidden flag and style id; its outline level
      // starts at 0.
      XPOISheet$ColumnRange res = new XPOISheet$ColumnRange(startCol, endCol, colWidth);
      res.hidden = hidden;
      res.styleID = styleID;
      return res;
    }

    public final void setStartCol(int startCol) {
      this.startCol = startCol;
      validateRange();
    }

    public final void setHidden(Boolean hide) {
      this.hidden = hide;
    }

    public final void setColWidth(Float colWidth) {
      this.colWidth = colWidth;
    }

    public final void mergeFrom(XPOISheet$ColumnRange col) {
      if (col != null) {
        if (col.colWidth != null) {
          colWidth = col.colWidth;
        }
        // Goes through hasStyleID so a source without a style never reaches getStyleID's
        // exception.
        if (col.hasStyleID()) {
          styleID = col.getStyleID();
        }
        if (col.hidden != null) {
          hidden = col.hidden;
        }
      }
    }

    public final boolean hasStyleID() {
      return styleID != -1;
    }

    public final boolean containsColumn(int column) {
      return column >= startCol && column <= endCol;
    }
    
    public final boolean containsRange(int start, int end){
      // True when this range covers all of start..end; for example, 2-9 contains 3-5.
      return startCol <= start && endCol >= end;
    }

    public final int getEndCol() {
      return endCol;
    }

    public final void setEndCol(int endCol) {
      this.endCol = endCol;
      validateRange();
    }

    public final boolean isSingleColumn(int column) {
      // True only for a one-column range at exactly that column; for example, 4-4 with 4.
      return column == startCol && column == endCol;
    }
    
    public final boolean isWithin(int start, int end) {
      // The reverse of containsRange: true when this range lies inside start..end.
      return startCol >= start && endCol <= end;
    }
    
    public final int getOutlineLevelCol() {
      return outlineLevelCol;
    }

    public final void setStyleID(int styleID) {
      this.styleID = styleID;
    }

    public final boolean overlapsStart(int start, int end){
      // True when this range begins before start and ends strictly inside the query. For example,
      // 2-5 against 4-8 is true, but 2-4 against 4-8 is false because endCol must exceed start.
      return startCol < start && endCol < end && endCol > start;
    }

    /**
     * Equal bounds give 0; otherwise ranges are ordered by start, then by end.
     */
    @Override
    public int compareTo(Object obj) {
      XPOISheet$ColumnRange oth = (XPOISheet$ColumnRange) obj;
      if (startCol != oth.startCol || endCol != oth.endCol) {
        if (startCol < oth.startCol) {
          return -1;
        } else if (startCol > oth.startCol) {
          return 1;
        } else if (endCol < oth.endCol) {
          return -1;
        } else if (endCol > oth.endCol){
          return 1;
        }
      }
      return 0;
    }

    public final void setOutlineLevelCol(int level) {
      outlineLevelCol = level;
    }

    public final boolean overlapsEnd(int start, int end) {
      // The mirror of overlapsStart. For example, 6-10 against 4-8 is true, while 8-10 against 4-8
      // is false because startCol must be below end.
      return startCol > start && endCol > end && startCol < end;
    }

    public final boolean intersects(int start, int end) {
    	// True if either query endpoint lies in this range or either endpoint of this range lies
    	// in the query. For this range 3-5 and query 1-9, neither query end falls in 3-5, but
    	// startCol 3 lies in 1..9, so the result is true.
    	boolean cond = containsColumn(start) ||
                		containsColumn(end) ||
                		((startCol >= start && startCol <= end) || (endCol >= start && endCol <= end));   
    	return cond;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
    	  return true;
      }
      if (!(o instanceof XPOISheet$ColumnRange)) {
    	  return false;
      }

      XPOISheet$ColumnRange that = (XPOISheet$ColumnRange) o;

      // Widths are compared after rounding, so 8.4 and 8.49 are equal but 8.4 and 8.6 are not;
      // outline level plays no part in equality.
      if (Math.round(colWidth) != Math.round(that.colWidth)) {
    	  return false;
      }
      if (endCol != that.endCol) {
    	  return false;
      }
      if (startCol != that.startCol) {
    	  return false;
      }
      if (!styleID.equals(that.styleID)) {
    	  return false;
      }
      if (hidden != null ? !hidden.equals(that.hidden) : that.hidden != null) {
    	  return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      int result = startCol;
      result = 31 * result + endCol;
      // Rounds the width the same way equals does, so equal ranges hash alike.
      result = 31 * result + Math.round(colWidth);
      result = 31 * result + styleID;
      result = 31 * result + (hidden != null ? hidden.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
	      // Each field is followed by a newline, so the text spans several lines.
	      return "ColumnRange{" +
	        "startCol=" + startCol + "\n" +
	        ", endCol=" + endCol + "\n" +
	        ", colRangeWidth=" + colWidth + "\n" +
	        ", styleID=" + styleID + "\n" +
	        ", hidden=" + hidden + "\n" +
	        '}';
    }
}
