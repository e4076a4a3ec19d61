/*
 * Models a drawing shape anchored between two cell coordinates, with text paragraphs, a shape
 * kind, arrow ends, flip flags and a vertical text alignment. The string setters turn attribute
 * values into small integer codes, and the RangeBounds methods hand those codes and the two
 * anchors back out. First row, first column and the left and bottom offsets read from; last row,
 * last column and the top and right offsets read to. Both anchors start null, so setFrom and setTo
 * must run before any row, column or offset accessor, or those calls throw NullPointerException.
 */
package org.apache.poi.xssf.usermodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;

import unnamed.RangeBounds;

public class XPOIShape extends XPOIStubObject
  implements RangeBounds  
{
  /**
   * Holds XPOIParagraph objects in the order addParagraph received them; getName and getFlags both
   * read it.
   */
  private List paragraphList = new ArrayList();
  private XPOICoord from;
  
  private XPOICoord to;
  
  /**
   * Zero means no recognised shape name was set; hasShapeType works because every mapped code is
   * non-zero.
   */
  private int shapeType = 0;
  private short vAlign;
  private int headArrowEnd = 0;
  private int tailArrowEnd = 0;
  private boolean flipH = false;
  private boolean flipV = false;
  
  public final List getParagraphs() {
    return paragraphList;
  }

  
  public final void setShapeType(String shape) {
    // Matching ignores case, and both "line" and "straightConnector1" give 1. An unrecognised name
    // leaves the previous code in place, so hasShapeType stays false if only unknown names arrive.
    if("line".equalsIgnoreCase(shape))
    	shapeType = 1;
    else if("roundRect".equalsIgnoreCase(shape))
    	shapeType = 6;
    else if("ellipse".equalsIgnoreCase(shape)) 
    	shapeType = 3;
    else if("rect".equalsIgnoreCase(shape))
    	shapeType = 2;
    else if("straightConnector1".equalsIgnoreCase(shape)) 
    	shapeType = 1;
    else if("foldedCorner".equalsIgnoreCase(shape)) 
    	shapeType = 65;
  }
  
  public final void setFrom(XPOICoord from) {
    this.from = from;
  }
  
  public final void addParagraph(XPOIParagraph cPOIParagraph) {
    paragraphList.add(cPOIParagraph);
  }
  
  public final void setFlipH(boolean isFlipH) {
    flipH = isFlipH;
  }

  
  public final boolean hasShapeType(){
	  return shapeType != 0;
  }

  @Override
  public final short getFlags() {
    // The first paragraph's alignment stands for the whole shape; with no paragraphs the result is
    // 1.
    if(paragraphList != null && paragraphList.size() > 0) {
      return ((XPOIParagraph)paragraphList.get(0)).getParagraphAlign();
    } else {
      return 1;
    }
  }

  @Override
  public final int getFirstColumn() {
    return from.getCol();
  }

  @Override
  public final String getName() {
	  // Each paragraph's runs are joined and followed by a newline, then the last newline is
	  // dropped, so paragraphs "ab" and "c" give "ab\nc"; with no paragraphs the result is empty.
	  StringBuilder name = new StringBuilder();
    if(paragraphList.size() > 0) {
      Iterator it = paragraphList.iterator();
      while(it.hasNext()) {
        XPOIParagraph para = (XPOIParagraph) it.next();
        for(XPOIParagraph$XPOITextRun element : (List<XPOIParagraph$XPOITextRun>) para.getTextRuns()) {
            XPOIParagraph$XPOITextRun run = (XPOIParagraph$XPOITextRun) element;
          name.append(run.getTextString());
        }
        name.append("\n");
      }
      // Reached only after at least one newline was appended, so the length is at least 1 and
      // exactly that trailing newline is removed.
      name.delete(name.length()-1, name.length());
    }
    return name.toString();
  }

  @Override
  public final short getKind() {
    // Returns the code from setVAlign, or 0 if it never matched a value.
    return vAlign;
  }

  @Override
  public final void setFirstColumn(int firstCol) {
    from.setCol(firstCol);
  }

  @Override
  public final short getLevel() {
    return 0;
  }

  public final void setHeadArrowEnd(String headArrowEnd) {
	  // Case-insensitive: none, arrow, stealth, diamond, oval and triangle map to 0 through 5, and
	  // any other value keeps the current code. getPriority returns the result.
	  if ("none".equalsIgnoreCase(headArrowEnd))
	  {
		  this.headArrowEnd = 0;
	  }
	  else if ("arrow".equalsIgnoreCase(headArrowEnd))
	  {
		  this.headArrowEnd = 1;
	  }
	  else if ("stealth".equalsIgnoreCase(headArrowEnd))
	  {
		  this.headArrowEnd = 2;
	  }
	  else if ("diamond".equalsIgnoreCase(headArrowEnd))
	  {
		  this.headArrowEnd = 3;
	  }
	  else if ("oval".equalsIgnoreCase(headArrowEnd))
	  {
		  this.headArrowEnd = 4;
	  }
	  else if ("triangle".equalsIgnoreCase(headArrowEnd))
	  {
		  this.headArrowEnd = 5;
	  }
  }
  
  public final void setTo(XPOICoord to) {
    this.to = to;
  }

  public final void setFlipV(boolean isFlipV) {
    flipV = isFlipV;
  }

  @Override
  public final int getFirstRow() {
    return from.getRow();
  }

  @Override
  public final void setFirstRow(int firstRow) {
    from.setRow(firstRow);
  }

  public final void setTailArrowEnd(String tailArrowEnd) {
	  // Uses the same table as setHeadArrowEnd; getOrder returns the result.
	  if ("none".equalsIgnoreCase(tailArrowEnd))
	  {
		  this.tailArrowEnd = 0;
	  }
	  else if ("arrow".equalsIgnoreCase(tailArrowEnd))
	  {
		  this.tailArrowEnd = 1;
	  }
	  else if ("stealth".equalsIgnoreCase(tailArrowEnd))
	  {
		  this.tailArrowEnd = 2;
	  }
	  else if ("diamond".equalsIgnoreCase(tailArrowEnd))
	  {
		  this.tailArrowEnd = 3;
	  }
	  else if ("oval".equalsIgnoreCase(tailArrowEnd))
	  {
		  this.tailArrowEnd = 4;
	  }
	  else if ("triangle".equalsIgnoreCase(tailArrowEnd))
	  {
		  this.tailArrowEnd = 5;
	  }
  }

  @Override
  public final boolean isActive() {
    // Reports the horizontal flip through isActive; isLocked does the same for the vertical flip.
    return flipH;
  }

  /**
   * Last column and last row both come from the to anchor, while first row and first column come
   * from from.
   */
  @Override
  public final int getLastColumn() {
    return to.getCol();
  }

  @Override
  public final void setLastColumn(int lastCol) {
    to.setCol(lastCol);
  }

  public final void setVAlign(String top) {
	// Unlike the other setters this match is case-sensitive: "b" gives 3, "t" gives 1, "ctr" gives
	// 2, and anything else leaves vAlign unchanged (0 by default).
	if("b".equals(top)) {
	    vAlign = 3;
	} else if("t".equals(top)) {
	    vAlign = 1;
	} else if("ctr".equals(top)) {
	    vAlign = 2;			
	}
  }

  @Override
  public final boolean isLocked() {
    return flipV;
  }

  @Override
  public final int getLastRow() {
    return to.getRow();
  }

  @Override
  public final void setLastRow(int lastRow) {
    to.setRow(lastRow);
  }
  
  @Override
  public final int getBottom() {
    // The four edge getters cast anchor offsets to int: bottom is from's column offset, left is
    // from's row offset, top is to's column offset and right is to's row offset.
    return (int)from.getColOff();
  }

  
  @Override
  public final int getOrder() {
    return tailArrowEnd;
  }
  
  @Override
  public final int getLeft() {
    return (int)from.getRowOff();
  }
  
  @Override
  public final int getTop() {
    return (int)to.getColOff();
  }
  
  @Override
  public final int getRight() {
    return (int)to.getRowOff();
  }
  
  @Override
  public final int getSpan() {
    // Returns the code chosen in setShapeType, 0 if no name matched.
    return shapeType;
  }
  
  @Override
  public final int getPriority() {
    return headArrowEnd;
  }
}
