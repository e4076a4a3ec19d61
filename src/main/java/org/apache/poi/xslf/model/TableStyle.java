/*
 * Holds one named table style: its styleId and up to nine TableStyleOption objects, one for each
 * table region (whole table, horizontal and vertical bands, and first and last rows and columns).
 * parseBody reads the id from an attribute and assigns each child to a region by its qualified
 * name. The nested TableStyleOption sorts its own children into a fill, a text style, and an
 * explicit line or a line reference for each side. Its setters create the text style on demand, so
 * an option can be built in code as well as parsed.
 */
package org.apache.poi.xslf.model;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class TableStyle
extends XSLFRoundtripContainer
{
    /**
     * TableStyleList keys this style by getStyleId, so the id must already be read when the list
     * collects the style.
     */
    private String styleId;
    /**
     * A region option stays null when the style has no child for that region.
     */
    private TableStyle.TableStyleOption wholeTbl;
    private TableStyle.TableStyleOption band1H;
    private TableStyle.TableStyleOption band2H;
    private TableStyle.TableStyleOption band1V;
    private TableStyle.TableStyleOption band2V;
    private TableStyle.TableStyleOption firstCol;
    private TableStyle.TableStyleOption firstRow;
    private TableStyle.TableStyleOption lastCol;
    private TableStyle.TableStyleOption lastRow;

    public TableStyle(final XmlPullParser r_PartList)
    {
        super(r_PartList);
    }

    public final String getStyleId()
    {
        return styleId;
    }

    public final TableStyle.TableStyleOption getWholeTbl()
    {
        return wholeTbl;
    }

    @Override
    public final void parseBody()
    {
        // Read before the children are scanned; it is independent of them.
        styleId = getAttribute("styleId");
        // Matching goes by qualified name and then casts. A child whose name matches a region must
        // therefore be a TableStyle.TableStyleOption, or a ClassCastException follows. Children
        // with any other name are ignored, and a repeated region keeps the last one.
        for (XPOIStubObject r_Item : (Iterable<XPOIStubObject>) this)
        {
            if (r_Item.getQualifiedName().equals(DrawingMlNames.wholeTblName))
            {
                wholeTbl = (TableStyle.TableStyleOption) r_Item;
            }
            else if (r_Item.getQualifiedName().equals(DrawingMlNames.band1HName))
            {
                band1H = (TableStyle.TableStyleOption) r_Item;
            }
            else if (r_Item.getQualifiedName().equals(DrawingMlNames.band2HName))
            {
                band2H = (TableStyle.TableStyleOption) r_Item;
            }
            else if (r_Item.getQualifiedName().equals(DrawingMlNames.band1VName))
            {
                band1V = (TableStyle.TableStyleOption) r_Item;
            }
            else if (r_Item.getQualifiedName().equals(DrawingMlNames.band2VName))
            {
                band2V = (TableStyle.TableStyleOption) r_Item;
            }
            else if (r_Item.getQualifiedName().equals(DrawingMlNames.firstColName))
            {
                firstCol = (TableStyle.TableStyleOption) r_Item;
            }
            else if (r_Item.getQualifiedName().equals(DrawingMlNames.firstRowName))
            {
                firstRow = (TableStyle.TableStyleOption) r_Item;
            }
            else if (r_Item.getQualifiedName().equals(DrawingMlNames.lastColName))
            {
                lastCol = (TableStyle.TableStyleOption) r_Item;
            }
            else if (r_Item.getQualifiedName().equals(DrawingMlNames.lastRowName))
            {
                lastRow = (TableStyle.TableStyleOption) r_Item;
            }
        }
    }

    public final TableStyle.TableStyleOption getBand1H()
    {
        return band1H;
    }

    public final TableStyle.TableStyleOption getBand2H()
    {
        return band2H;
    }

    public final TableStyle.TableStyleOption getBand1V()
    {
        return band1V;
    }

    public final TableStyle.TableStyleOption getBand2V()
    {
        return band2V;
    }

    public final TableStyle.TableStyleOption getFirstCol()
    {
        return firstCol;
    }

    public final TableStyle.TableStyleOption getFirstRow()
    {
        return firstRow;
    }

    public final TableStyle.TableStyleOption getLastCol()
    {
        return lastCol;
    }

    public final TableStyle.TableStyleOption getLastRow()
    {
        return lastRow;
    }

    /**
     * Formatting for one table region: a fill, a text style, and for each Line.Side either an explicit
     * line or a line reference. Both arrays are indexed by Line.Side ordinal.
     */
    public static class TableStyleOption
    extends XSLFRoundtripContainer
    {
        private Fill fill;
        /**
         * Sized from Line.Side so that every side ordinal is a valid index. A side with no
         * explicit line holds null.
         */
        private Line[] lines = new Line[Line.Side.values().length];
        /**
         * Filled separately from lines, so a side normally has an entry in only one of the two
         * arrays.
         */
        private LnRef[] lineRefs = new LnRef[Line.Side.values().length];
        /**
         * Null until a text-style child is parsed or a setter needs it. The text getters then
         * return null instead of failing.
         */
        private TableCellTextStyle textStyle;

        /**
         * The fill is shared with the source. The two arrays are shallow copies, so their Line and
         * LnRef elements are shared, and the text style is rebuilt through the TableCellTextStyle
         * copy constructor. The superclass part comes from the no-argument constructor, not from
         * the source.
         */
        public TableStyleOption(final TableStyleOption aStyleOption)
        {
            fill = aStyleOption.fill;
            lines = aStyleOption.lines.clone();
            textStyle = new TableCellTextStyle(aStyleOption.textStyle);
            lineRefs = aStyleOption.lineRefs.clone();
        }

        public TableStyleOption(final XmlPullParser r_PartList)
        {
            super(r_PartList);
        }

        /**
         * Creates an empty text style on first use so the value has somewhere to live.
         * setTypeface, setColor and setItalic follow the same pattern.
         */
        public final void setBold(final Boolean aBoolean)
        {
            if (textStyle == null)
            {
                textStyle = new TableCellTextStyle();
            }
            textStyle.setBold(aBoolean);
        }

        /**
         * Null when there is no text style; otherwise whatever the text style reports, which may
         * itself be null. So null means "not specified" rather than false.
         */
        public final Boolean getBold()
        {
            return (textStyle == null) ? null : textStyle.getBold();
        }

        public final String getTypeface()
        {
            // The typeface is the text style's font reference.
            return (textStyle == null) ? null : textStyle.getFontReference();
        }

        public final Color getColor()
        {
            return (textStyle == null) ? null : textStyle.getColor();
        }

        public final Fill getFill()
        {
            return fill;
        }

        public final Line getLine(final Line.Side aSide)
        {
            // Null for a side that has no explicit line, including a side that has only a line
            // reference.
            return lines[aSide.ordinal()];
        }

        public final LnRef getLineRef(final Line.Side aSide)
        {
            return lineRefs[aSide.ordinal()];
        }

        @Override
        public final void parseBody()
        {
            // Fill and text style are recognised by type, and the six sides by qualified name. For
            // a side, only its first child is read. It must exist and must be either an LnRef,
            // which goes into lineRefs, or a Line, which goes into lines.
            for (XPOIStubObject r_Item : (Iterable<XPOIStubObject>) this)
            {
                if (r_Item instanceof Fill)
                {
                    fill = (Fill) r_Item;
                }
                else if (r_Item instanceof TableCellTextStyle)
                {
                    textStyle = (TableCellTextStyle) r_Item;
                }
                else if (r_Item.getQualifiedName().equals(DrawingMlNames.leftName))
                {
                    // A repeated side element overwrites only the array its child lands in. So a
                    // side can end up with both a line and a reference if the two kinds appear in
                    // turn.
                    if (r_Item.getChildren().get(0) instanceof LnRef)
                    {
                        lineRefs[Line.Side.left.ordinal()] = (LnRef) r_Item.getChildren().get(0);
                    }
                    else
                    {
                        lines[Line.Side.left.ordinal()] = (Line) r_Item.getChildren().get(0);
                    }
                }
                else if (r_Item.getQualifiedName().equals(DrawingMlNames.topName))
                {
                    if (r_Item.getChildren().get(0) instanceof LnRef)
                    {
                        lineRefs[Line.Side.top.ordinal()] = (LnRef) r_Item.getChildren().get(0);
                    }
                    else
                    {
                        lines[Line.Side.top.ordinal()] = (Line) r_Item.getChildren().get(0);
                    }
                }
                else if (r_Item.getQualifiedName().equals(DrawingMlNames.rightName))
                {
                    if (r_Item.getChildren().get(0) instanceof LnRef)
                    {
                        lineRefs[Line.Side.right.ordinal()] = (LnRef) r_Item.getChildren().get(0);
                    }
                    else
                    {
                        lines[Line.Side.right.ordinal()] = (Line) r_Item.getChildren().get(0);
                    }
                }
                else if (r_Item.getQualifiedName().equals(DrawingMlNames.bottomName))
                {
                    if (r_Item.getChildren().get(0) instanceof LnRef)
                    {
                        lineRefs[Line.Side.bottom.ordinal()] = (LnRef) r_Item.getChildren().get(0);
                    }
                    else
                    {
                        lines[Line.Side.bottom.ordinal()] = (Line) r_Item.getChildren().get(0);
                    }
                }
                else if (r_Item.getQualifiedName().equals(DrawingMlNames.insideVName))
                {
                    if (r_Item.getChildren().get(0) instanceof LnRef)
                    {
                        lineRefs[Line.Side.insideV.ordinal()] = (LnRef) r_Item.getChildren().get(0);
                    }
                    else
                    {
                        lines[Line.Side.insideV.ordinal()] = (Line) r_Item.getChildren().get(0);
                    }
                }
                else if (r_Item.getQualifiedName().equals(DrawingMlNames.insideHName))
                {
                    if (r_Item.getChildren().get(0) instanceof LnRef)
                    {
                        lineRefs[Line.Side.insideH.ordinal()] = (LnRef) r_Item.getChildren().get(0);
                    }
                    else
                    {
                        lines[Line.Side.insideH.ordinal()] = (Line) r_Item.getChildren().get(0);
                    }
                }
            }
        }

        public final void setTypeface(final String aTypeface)
        {
            if (textStyle == null)
            {
                textStyle = new TableCellTextStyle();
            }
            textStyle.setFontReference(aTypeface);
        }

        public final void setColor(final Color aColor)
        {
            if (textStyle == null)
            {
                textStyle = new TableCellTextStyle();
            }
            textStyle.setColor(aColor);
        }

        public final void setFill(final Fill aStyle)
        {
            // Stored by reference; null clears the fill.
            fill = aStyle;
        }

        /**
         * The array is stored without copying, so the caller must not change it afterwards. Its length
         * must cover every Line.Side ordinal, or getLine throws.
         */
        public final void setLines(final Line[] aLines)
        {
            lines = aLines;
        }

        public final void setLineRefs(final LnRef[] definedLines)
        {
            // Same contract as setLines: the array is kept without copying and must cover every
            // Line.Side ordinal, or getLineRef throws.
            lineRefs = definedLines;
        }

        public final boolean isEmptyLines()
        {
            // True when no side has an explicit line. Line references are not counted, and an
            // array of length zero also gives true.
            for (Line r_Line : lines)
            {
                if (r_Line != null)
                {
                    return false;
                }
            }
            return true;
        }

        public final Line[] getLines()
        {
            // Returns the stored array itself, so writing into it changes this option.
            return lines;
        }

        public final LnRef[] getLineRefs()
        {
            return lineRefs;
        }

        public final Boolean getItalic()
        {
            return (textStyle == null) ? null : textStyle.getItalic();
        }

        public final boolean isEmptyLineRefs()
        {
            // The counterpart of isEmptyLines for references; explicit lines are not counted.
            for (LnRef localRef : lineRefs)
            {
                if (localRef != null)
                {
                    return false;
                }
            }
            return true;
        }

        public final void setItalic(final Boolean aBoolean)
        {
            if (textStyle == null)
            {
                textStyle = new TableCellTextStyle();
            }
            textStyle.setItalic(aBoolean);
        }
    }
}
