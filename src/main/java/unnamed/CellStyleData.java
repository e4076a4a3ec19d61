/*
 * Represents one cell format record. It holds six apply flags, each with a flag recording whether
 * its XML attribute was present, plus integer ids that point into shared registries of borders,
 * fills, fonts and number formats, and alignment values read from child elements. The border,
 * fill, font and format getters resolve those ids through the static registries on each call, so
 * their answers follow the registries' current contents. Setters for fills, fonts and formats
 * register a new entry when no equal one exists and store its index. Border colour and style
 * setters change the returned border sides in place, with colours passed as alpha, red, green,
 * blue.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.ssf.IFont;
import org.apache.poi.xssf.usermodel.XPOIBordersContainer;
import org.apache.poi.xssf.usermodel.XPOIBottomBorder;
import org.apache.poi.xssf.usermodel.XPOICellAlignment;
import org.apache.poi.xssf.usermodel.XPOICellBorders;
import org.apache.poi.xssf.usermodel.XPOICellStyle$1;
import org.apache.poi.xssf.usermodel.XPOIColor;
import org.apache.poi.xssf.usermodel.XPOIColorsContainer;
import org.apache.poi.xssf.usermodel.XPOIFill;
import org.apache.poi.xssf.usermodel.XPOIFont;
import org.apache.poi.xssf.usermodel.XPOIFontsContainer;
import org.apache.poi.xssf.usermodel.XPOIIndexedColors;
import org.apache.poi.xssf.usermodel.XPOILeftBorder;
import org.apache.poi.xssf.usermodel.XPOIPatternFill;
import org.apache.poi.xssf.usermodel.XPOIRightBorder;
import org.apache.poi.xssf.usermodel.XPOITopBorder;

public final class CellStyleData implements CellStyle {

     /**
      * One shared instance built with the defaults; any setter called on it changes it for every
      * caller that uses DEFAULT.
      */
     public static final CellStyleData DEFAULT = new CellStyleData();
     /**
      * Maps border style names (String keys) to Integer codes; borderStyleName and borderStyleCode
      * read it to translate in both directions.
      */
     private static final HashMap alignmentCodes = new XPOICellStyle$1();
     /**
      * Returned by getParseNode whenever no solid or patterned fill applies.
      */
     private static final XPOIColor defaultColor = new XPOIColor();
     /**
      * The apply flags start true and can become false only through applyXmlAttributes or the copy
      * constructor; equals and hashCode compare all of them except applyProtection.
      */
     private boolean applyAlignment = true;
     private boolean applyBorder = true;
     private boolean applyFill = true;
     private boolean applyFont = true;
     private boolean applyNumberFormat = true;
     private boolean applyProtection = true;
     /**
      * Each of these turns true when applyXmlAttributes sees the matching attribute, so callers
      * can tell an explicit value from the default; none takes part in equals or hashCode.
      */
     private boolean alignmentSet = false;
     private boolean borderSet = false;
     private boolean fillSet = false;
     private boolean fontSet = false;
     private boolean numberFormatSet = false;
     private boolean protectionSet = false;
     /**
      * The default 2 matches what applyXmlAttributes restores before reading children and what
      * getIndent reports when applyAlignment is false.
      */
     private short verticalAlignment = 2;
     private short indent = 0;
     private short rotation = 0;
     private int borderId;
     private int fillId;
     private int fontId;
     private int numFmtId;
     private int xfId;
     private short horizontalAlignment;
     /**
      * Read only by equals, hashCode and the copy constructor; isLocked reports quotePrefixed
      * instead.
      */
     private boolean locked;
     /**
      * Set only through setIndentLevel and left at 0 by the copy constructor; getAlignment returns
      * it as is and getIndex returns it cast to short.
      */
     private int indentLevel = 0;
     private boolean quotePrefixed;
     /**
      * Not changed after construction apart from the copy constructor, yet still part of equals
      * and hashCode.
      */
     private short[] blackRgb = new short[]{(short) 0, (short) 0, (short) 0};
     /**
      * Written by getBorderColors, which returns this array itself; since equals and hashCode
      * include it, calling getBorderColors or changing the returned array can change this style's
      * equality and hash.
      */
     private short[] fillRgb = new short[]{(short) 255, (short) 255, (short) 255};
     private boolean wrapText = false;
     private boolean shrinkToFit = false;
     private boolean justifyLastLine = false;

     public CellStyleData() {
     }

     /**
      * Copies every field except indentLevel, which stays 0, and gives the copy its own colour
      * arrays so the two styles never share them; border, fill and font records stay shared
      * through their ids. A null argument leaves all defaults.
      */
     public CellStyleData(CellStyleData other) {
          if (other != null) {
               applyAlignment = other.applyAlignment;
               applyBorder = other.applyBorder;
               applyFill = other.applyFill;
               applyFont = other.applyFont;
               applyNumberFormat = other.applyNumberFormat;
               applyProtection = other.applyProtection;
               alignmentSet = other.alignmentSet;
               borderSet = other.borderSet;
               fillSet = other.fillSet;
               fontSet = other.fontSet;
               numberFormatSet = other.numberFormatSet;
               protectionSet = other.protectionSet;
               locked = other.locked;
               borderId = other.borderId;
               fillId = other.fillId;
               fontId = other.fontId;
               numFmtId = other.numFmtId;
               xfId = other.xfId;
               horizontalAlignment = other.horizontalAlignment;
               verticalAlignment = other.verticalAlignment;
               quotePrefixed = other.quotePrefixed;
               blackRgb = new short[]{other.blackRgb[0], other.blackRgb[1], other.blackRgb[2]};
               fillRgb = new short[]{other.fillRgb[0], other.fillRgb[1], other.fillRgb[2]};
               wrapText = other.wrapText;
               shrinkToFit = other.shrinkToFit;
               indent = other.indent;
               rotation = other.rotation;
               justifyLastLine = other.justifyLastLine;
          }

     }

     // Looks up the border style name for a numeric code; "none" when no name maps to it.
     private static String borderStyleName(short code) {
          // Keys are scanned in HashMap order, so if two names share a code, the name returned
          // depends on that order.
          Iterator names = alignmentCodes.keySet().iterator();

          String name;
          do {
               if (!names.hasNext()) {
                    return "none";
               }

               name = (String) names.next();
          } while (((Integer) alignmentCodes.get(name)).shortValue() != code);

          return name;
     }

     /**
      * A null value would reach parseInt and throw, so each caller tests for null first.
      */
     private static boolean parseFlag(String value) {
          if ("true".equals(value)) {
               return true;
          }
          if ("false".equals(value)) {
               return false;
          }
          return Integer.parseInt(value) != 0;
     }

     private static short borderStyleCode(String name) {
          // Inverse of borderStyleName: a name missing from the map yields code 0.
          Integer code = (Integer) alignmentCodes.get(name);
          return code == null ? (short) 0 : code.shortValue();
     }

     /**
      * Returns indentLevel as set by setIndentLevel, not any alignment field.
      */
     @Override
     public final int getAlignment() {
          return indentLevel;
     }

     @Override
     public final int measureWidth(Workbook workbook, short colorIndex, int width, boolean flag) {
          // Workbook, width and flag do not affect the result: it is the ARGB value that
          // XPOIIndexedColors.getArgb gives for colorIndex, and the getIndexedColors result is not
          // kept.
          XPOIColorsContainer.getIndexedColors();
          return XPOIIndexedColors.getArgb((int) colorIndex);
     }

     @Override
     public final int measureHeight(short colorIndex, int height, Workbook workbook) {
          // Same lookup as measureWidth; height and workbook are not used.
          XPOIColorsContainer.getIndexedColors();
          return XPOIIndexedColors.getArgb((int) colorIndex);
     }

     /**
      * Chooses the colour by getFontIndex: kind 1 (solid) gives the foreground, kind 2 gives the
      * background or its default, and an empty or "none" pattern type, a missing pattern or kind 0
      * (for example with applyFill off) falls back to defaultColor.
      */
     @Override
     public final ColorEntry2 getParseNode() {
          FillRegistry.getInstance();
          XPOIFill fill = FillRegistry.getFill(fillId);
          if (fill != null) {
               XPOIPatternFill patternFill = fill.getPatternFill();
               if (patternFill != null && (!patternFill.getPatternType().equals("") && !patternFill.getPatternType().equals("none") && getFontIndex() != 0 ? 1 : 0) != 0) {
                    return getFontIndex() == 1 ? patternFill.getForegroundColor() : patternFill.getBackgroundColorOrDefault();
               }
          }

          return defaultColor;
     }

     @Override
     public final String getFormat() {
          // An id with no stored code reads as "General".
          String format = NumberFormatRegistry.getFormatCode(numFmtId);
          return format == null ? "General" : format;
     }

     /**
      * With applyFont false the font at index 0 comes back whatever fontId holds; the workbook
      * argument is not used.
      */
     @Override
     public final IFont getFont(Workbook workbook) {
          XPOIFont font;
          if (applyFont) {
               XPOIFontsContainer.getInstance();
               font = XPOIFontsContainer.getFont(fontId);
          } else {
               XPOIFontsContainer.getInstance();
               font = XPOIFontsContainer.getFont(0);
          }

          return font;
     }

     /**
      * Each border getter fetches the record for the current borderId on every call; the setters
      * below change the returned side objects in place, and copyFrom can first point borderId at a
      * fresh copy.
      */
     public final XPOIBottomBorder getBottomBorder() {
          return XPOIBordersContainer.getBorders(borderId).getBottomBorder();
     }

     public final XPOILeftBorder getLeftBorder() {
          return XPOIBordersContainer.getBorders(borderId).getLeftBorder();
     }

     public final XPOIRightBorder getRightBorder() {
          return XPOIBordersContainer.getBorders(borderId).getRightBorder();
     }

     public final XPOITopBorder getTopBorder() {
          return XPOIBordersContainer.getBorders(borderId).getTopBorder();
     }

     /**
      * Returns the text rotation read by applyXmlAttributes, whereas getRotation returns indent.
      */
     public final short getRotation2() {
          return rotation;
     }

     /**
      * Only indent is cleared; the number format id and the other alignment values stay.
      */
     @Override
     public final void resetFormat() {
          indent = 0;
     }

     /**
      * Stores the id without consulting the registry; getFormat then reads an unknown id as
      * General.
      */
     public final void setNumFmtId(int numFmtId) {
          this.numFmtId = numFmtId;
     }

     /**
      * Sets the left border's colour; setBorderStyle, setMargins and setPadding do the same for
      * the right, top and bottom sides. Each int is cast to short, so values outside the short
      * range wrap.
      */
     @Override
     public final void setBorder(int alpha, int red, int green, int blue) {
          getLeftBorder().setColor(new XPOIColor((short) alpha, (short) red, (short) green, (short) blue));
     }

     /**
      * Copies only borders: the source's four sides, each with its style and colour, go into a new
      * record added to the border container, and borderId becomes the count minus one, e.g. 3
      * after the count grows from 3 to 4. Null or a CellStyle of another class leaves this style
      * unchanged, and the source's other settings are not taken.
      */
     @Override
     public final void copyFrom(CellStyle style) {
          Object source = null;
          if (style != null && style instanceof CellStyleData) {
               source = (CellStyleData) style;
          }

          if (source != null) {
               XPOICellBorders borders = XPOIBordersContainer.getBorders(((CellStyleData) source).borderId);
               XPOILeftBorder leftBorder = borders.getLeftBorder();
               XPOIRightBorder rightBorder = borders.getRightBorder();
               XPOITopBorder topBorder = borders.getTopBorder();
               XPOIBottomBorder bottomBorder = borders.getBottomBorder();
               XPOICellBorders copy = new XPOICellBorders();
               copy.setLeftBorder(new XPOILeftBorder(leftBorder.getStyle(), leftBorder.getColor()));
               copy.setRightBorder(new XPOIRightBorder(rightBorder.getStyle(), rightBorder.getColor()));
               copy.setTopBorder(new XPOITopBorder(topBorder.getStyle(), topBorder.getColor()));
               copy.setBottomBorder(new XPOIBottomBorder(bottomBorder.getStyle(), bottomBorder.getColor()));
               XPOIBordersContainer.getInstance();
               XPOIBordersContainer.addBorders(copy);
               XPOIBordersContainer.getInstance();
               borderId = XPOIBordersContainer.getBordersCount() - 1;
          }

     }

     /**
      * Builds a fresh fill whose background and foreground are both the given colour; alpha 0
      * clears the pattern instead. setFill registers the fill or finds an equal one, and the
      * indexOf call finds that same entry, so fillId ends as the fill's registry position even
      * after the alpha-0 branch set it to 0. The workbook is not used, and applyFill and fillSet
      * are forced true.
      */
     @Override
     public final void setRegion(Workbook workbook, int alpha, int red, int green, int blue) {
          XPOIFill fill = new XPOIFill();
          XPOIPatternFill patternFill = fill.getPatternFill();
          if (patternFill == null) {
               patternFill = new XPOIPatternFill();
               fill.setPatternFill(patternFill);
          }

          XPOIColor color = new XPOIColor((short) alpha, (short) red, (short) green, (short) blue);
          if (alpha == 0) {
               patternFill.clearFill();
               fillId = 0;
          } else {
               patternFill.setBackgroundColor(color);
               patternFill.setForegroundColor(color);
          }

          setFill(fill);
          FillRegistry.getInstance();
          fillId = FillRegistry.indexOf(fill);
          applyFill = true;
          fillSet = true;
     }

     @Override
     public final void setFormat(String format) {
          HashMap formats = NumberFormatRegistry.getFormats();
          int nextId = NumberFormatRegistry.nextFormatId();

          for (Map.Entry entry : (Set<Map.Entry>) formats.entrySet()) {
               if (((String) entry.getValue()).equals(format)) {
                    numFmtId = ((Integer) entry.getKey()).intValue();
                    return;
               }
          }

          NumberFormatRegistry.putFormat(nextId, format);
          numFmtId = nextId;
     }

     /**
      * Absent attributes keep the current values, so calling this on an existing style merges onto
      * it. The five id attributes go through Integer.parseInt, and a non-numeric value throws
      * NumberFormatException.
      */
     public final void applyXmlAttributes(XPOIStubObject source) {
          // Only "0" or "false" turns a flag off; "true" or any other number turns it on, and any
          // other non-numeric value makes parseInt throw NumberFormatException.
          boolean protectionFlag = true;
          String value = source.getAttribute("applyAlignment");
          if (value != null) {
               alignmentSet = true;
               applyAlignment = parseFlag(value);
          }

          value = source.getAttribute("applyBorder");
          if (value != null) {
               borderSet = true;
               applyBorder = parseFlag(value);
          }

          value = source.getAttribute("applyFill");
          if (value != null) {
               fillSet = true;
               applyFill = parseFlag(value);
          }

          value = source.getAttribute("applyFont");
          if (value != null) {
               fontSet = true;
               applyFont = parseFlag(value);
          }

          value = source.getAttribute("applyNumberFormat");
          if (value != null) {
               numberFormatSet = true;
               applyNumberFormat = parseFlag(value);
          }

          value = source.getAttribute("applyProtection");
          if (value != null) {
               protectionSet = true;
               if (!parseFlag(value)) {
                    protectionFlag = false;
               }

               // The applyProtection value is stored in its own flag, which isApplyProtection reads.
               applyProtection = protectionFlag;
          }

          value = source.getAttribute("borderId");
          if (value != null) {
               borderId = Integer.parseInt(value);
          }

          value = source.getAttribute("fillId");
          if (value != null) {
               fillId = Integer.parseInt(value);
          }

          value = source.getAttribute("fontId");
          if (value != null) {
               fontId = Integer.parseInt(value);
          }

          value = source.getAttribute("numFmtId");
          if (value != null) {
               numFmtId = Integer.parseInt(value);
          }

          value = source.getAttribute("xfId");
          if (value != null) {
               xfId = Integer.parseInt(value);
          }

          // Alignment resets to 0 and 2 before the children are read, so a record without children
          // gets those defaults. Every child is read as an alignment element whatever its name,
          // and with several children the last one's values stand.
          horizontalAlignment = 0;
          verticalAlignment = 2;
          if (source.getChildren() != null) {
               Iterator children = ((List) source.getChildren()).iterator();

               while (children.hasNext()) {
                    XPOIStubObject child = (XPOIStubObject) children.next();
                    XPOICellAlignment alignment = new XPOICellAlignment(child);
                    // wrapText, shrinkToFit and justifyLastLine take the alignment object's has*
                    // results, and quotePrefixed takes isWrapText; these booleans are not reset
                    // beforehand, so without children they keep earlier values.
                    wrapText = alignment.hasHorizontalAlignment();
                    shrinkToFit = alignment.hasVerticalAlignment();
                    justifyLastLine = alignment.hasIndent();
                    horizontalAlignment = alignment.getHorizontalAlignment();
                    verticalAlignment = alignment.getVerticalAlignment();
                    quotePrefixed = alignment.isWrapText();
                    indent = alignment.getIndent();
                    rotation = alignment.getTextRotation();
               }
          }

     }

     /**
      * Reuses the index of an equal registered font; otherwise fontId is the count before the font
      * is appended, e.g. 5 for a container holding 5 fonts, which is the new font's position.
      */
     @Override
     public final void setFont(IFont font) {
          XPOIFontsContainer.getInstance();
          int index = XPOIFontsContainer.indexOf((XPOIFont) font);
          if (index == -1) {
               XPOIFontsContainer.getInstance();
               fontId = XPOIFontsContainer.count();
               XPOIFontsContainer.getInstance();
               XPOIFontsContainer.add((XPOIFont) font);
          } else {
               fontId = index;
          }

     }

     /**
      * Same registration rule as setFont, matched through FillRegistry.indexOf and
      * XPOIFill.equals.
      */
     public final void setFill(XPOIFill fill) {
          FillRegistry.getInstance();
          int index = FillRegistry.indexOf(fill);
          if (index == -1) {
               FillRegistry.getInstance();
               fillId = FillRegistry.count();
               FillRegistry.getInstance();
               FillRegistry.addFill(fill);
          } else {
               fillId = index;
          }

     }

     /**
      * Stores into quotePrefixed, the field that isLocked reports.
      */
     @Override
     public final void setHidden(boolean quotePrefixed) {
          this.quotePrefixed = quotePrefixed;
     }

     /**
      * Needs at least four entries in alpha, red, green, blue order and sets the left border's
      * colour; null is ignored.
      */
     @Override
     public final void setBorderColors(short[] argb) {
          if (argb != null) {
               setBorder(argb[0], argb[1], argb[2], argb[3]);
          }

     }

     /**
      * Returns quotePrefixed, set by setHidden or from an alignment child's isWrapText; the locked
      * field plays no part.
      */
     @Override
     public final boolean isLocked() {
          return quotePrefixed;
     }

     /**
      * Solid patterns give the foreground's indexes, and other patterns except "none" give the
      * background's unless it is automatic. Everything else, including applyFill off or no
      * pattern, gives white 255, 255, 255, written into the current fillRgb array in place.
      */
     @Override
     public final short[] getBorderColors() {
          if (applyFill) {
               FillRegistry.getInstance();
               XPOIPatternFill patternFill = FillRegistry.getFill(fillId).getPatternFill();
               if (patternFill != null) {
                    if (patternFill.getPatternType().equals("solid")) {
                         fillRgb = patternFill.getForegroundColor().getIndexes();
                    } else if (!patternFill.getPatternType().equals("none") && !patternFill.getBackgroundColorOrDefault().isAutoColor()) {
                         fillRgb = patternFill.getBackgroundColorOrDefault().getIndexes();
                    } else {
                         fillRgb[0] = 255;
                         fillRgb[1] = 255;
                         fillRgb[2] = 255;
                    }
               } else {
                    fillRgb[0] = 255;
                    fillRgb[1] = 255;
                    fillRgb[2] = 255;
               }
          } else {
               fillRgb[0] = 255;
               fillRgb[1] = 255;
               fillRgb[2] = 255;
          }

          return fillRgb;
     }

     /**
      * The background colour (alpha, red, green, blue) of the fill's pattern; null when the fill
      * has no pattern.
      */
     @Override
     public final short[] getBackgroundColors() {
          FillRegistry.getInstance();
          XPOIPatternFill patternFill = FillRegistry.getFill(fillId).getPatternFill();
          return patternFill != null ? patternFill.getBackgroundColorOrDefault().getColors() : null;
     }

     public final int getBorderId() {
          return borderId;
     }

     /**
      * Returns numFmtId cast to short, so an id of 32768 comes back as -32768.
      */
     @Override
     public final short getFillPattern() {
          return (short) numFmtId;
     }

     public final void enableApplyAlignment() {
          applyAlignment = true;
     }

     public final void setIndentLevel(int indentLevel) {
          this.indentLevel = indentLevel;
     }

     @Override
     public final void setBorderStyle(int alpha, int red, int green, int blue) {
          getRightBorder().setColor(new XPOIColor((short) alpha, (short) red, (short) green, (short) blue));
     }

     /**
      * Stores horizontalAlignment, which getVerticalAlignment reports.
      */
     @Override
     public final void setFillPattern(short horizontalAlignment) {
          this.horizontalAlignment = horizontalAlignment;
     }

     /**
      * Same array rule as setBorderColors, but sets the right border's colour.
      */
     @Override
     public final void setFillColors(short[] argb) {
          if (argb != null) {
               setBorderStyle(argb[0], argb[1], argb[2], argb[3]);
          }

     }

     /**
      * True when the border record has a left side; isShrinkToFit, isItalic and isBold test the
      * right, top and bottom sides.
      */
     @Override
     public final boolean isWrapped() {
          return getLeftBorder() != null;
     }

     /**
      * Colour values of the left border, or null when the side or its colour is missing;
      * getFontColors, getBorderRgb and getTextRgb do the same for the right, top and bottom sides.
      */
     @Override
     public final short[] getFillColors() {
          short[] rgb = null;
          XPOILeftBorder border = getLeftBorder();
          if (border != null) {
               XPOIColor color = border.getColor();
               if (color != null) {
                    rgb = color.getColors();
               }
          }

          return rgb;
     }

     public final int getFillId() {
          return fillId;
     }

     /**
      * Reports horizontalAlignment, or 0 when applyAlignment is false.
      */
     @Override
     public final short getVerticalAlignment() {
          return applyAlignment ? horizontalAlignment : (short) 0;
     }

     /**
      * Points at fill 0 without changing applyFill or fillSet.
      */
     public final void resetFill() {
          fillId = 0;
     }

     @Override
     public final void setMargins(int alpha, int red, int green, int blue) {
          getTopBorder().setColor(new XPOIColor((short) alpha, (short) red, (short) green, (short) blue));
     }

     @Override
     public final void setVerticalAlignment(short verticalAlignment) {
          this.verticalAlignment = verticalAlignment;
     }

     /**
      * Same array rule as setBorderColors, but sets the top border's colour.
      */
     @Override
     public final void setFontColors(short[] argb) {
          if (argb != null) {
               setMargins(argb[0], argb[1], argb[2], argb[3]);
          }

     }

     @Override
     public final boolean isShrinkToFit() {
          return getRightBorder() != null;
     }

     @Override
     public final short[] getFontColors() {
          short[] rgb = null;
          XPOIRightBorder border = getRightBorder();
          if (border != null) {
               XPOIColor color = border.getColor();
               if (color != null) {
                    rgb = color.getColors();
               }
          }

          return rgb;
     }

     public final int getFontId() {
          return fontId;
     }

     /**
      * Reports verticalAlignment, or the default 2 when applyAlignment is false.
      */
     @Override
     public final short getIndent() {
          return applyAlignment ? verticalAlignment : (short) 2;
     }

     public final void enableWrapText() {
          wrapText = true;
     }

     @Override
     public final void setPadding(int alpha, int red, int green, int blue) {
          getBottomBorder().setColor(new XPOIColor((short) alpha, (short) red, (short) green, (short) blue));
     }

     /**
      * Sets the left border's style name from a code; setRotation, setFontSize and setFontWeight
      * do this for the right, top and bottom sides. A code with no name becomes "none".
      */
     @Override
     public final void setIndent(short styleCode) {
          getLeftBorder().setStyle(borderStyleName(styleCode));
     }

     /**
      * Same array rule as setBorderColors, but sets the bottom border's colour.
      */
     @Override
     public final void setBorderRgb(short[] argb) {
          if (argb != null) {
               setPadding(argb[0], argb[1], argb[2], argb[3]);
          }

     }

     @Override
     public final boolean isItalic() {
          return getTopBorder() != null;
     }

     @Override
     public final short[] getBorderRgb() {
          short[] rgb = null;
          XPOITopBorder border = getTopBorder();
          if (border != null) {
               XPOIColor color = border.getColor();
               if (color != null) {
                    rgb = color.getColors();
               }
          }

          return rgb;
     }

     public final int getNumFmtId() {
          return numFmtId;
     }

     /**
      * Returns indent; the rotation field is reported by getRotation2.
      */
     @Override
     public final short getRotation() {
          return indent;
     }

     public final void enableShrinkToFit() {
          shrinkToFit = true;
     }

     @Override
     public final void setRotation(short styleCode) {
          getRightBorder().setStyle(borderStyleName(styleCode));
     }

     @Override
     public final boolean isBold() {
          return getBottomBorder() != null;
     }

     @Override
     public final short[] getTextRgb() {
          short[] rgb = null;
          XPOIBottomBorder border = getBottomBorder();
          if (border != null) {
               XPOIColor color = border.getColor();
               if (color != null) {
                    rgb = color.getColors();
               }
          }

          return rgb;
     }

     /**
      * Compares alignment values, five apply flags, locked, the ids, indent, rotation,
      * quotePrefixed and both colour arrays. applyProtection, the *Set flags, wrapText,
      * shrinkToFit, justifyLastLine and indentLevel are not compared, so styles differing only
      * there count as equal.
      */
     @Override
     public final boolean equals(Object other) {
          boolean same = true;
          if (this != other) {
               if (other != null && getClass() == other.getClass()) {
                    CellStyleData style = (CellStyleData) other;
                    if (horizontalAlignment != style.horizontalAlignment) {
                         same = false;
                    } else if (verticalAlignment != style.verticalAlignment) {
                         same = false;
                    } else if (applyAlignment != style.applyAlignment) {
                         same = false;
                    } else if (applyBorder != style.applyBorder) {
                         same = false;
                    } else if (applyFill != style.applyFill) {
                         same = false;
                    } else if (applyFont != style.applyFont) {
                         same = false;
                    } else if (applyNumberFormat != style.applyNumberFormat) {
                         same = false;
                    } else if (locked != style.locked) {
                         same = false;
                    } else if (borderId != style.borderId) {
                         same = false;
                    } else if (fillId != style.fillId) {
                         same = false;
                    } else if (fontId != style.fontId) {
                         same = false;
                    } else if (indent != style.indent) {
                         same = false;
                    } else if (rotation != style.rotation) {
                         same = false;
                    } else if (numFmtId != style.numFmtId) {
                         same = false;
                    } else if (quotePrefixed != style.quotePrefixed) {
                         same = false;
                    } else if (xfId != style.xfId) {
                         same = false;
                    } else if (!Arrays.equals(blackRgb, style.blackRgb)) {
                         same = false;
                    } else if (!Arrays.equals(fillRgb, style.fillRgb)) {
                         same = false;
                    }
               } else {
                    same = false;
               }
          }

          return same;
     }

     public final int getXfId() {
          return xfId;
     }

     /**
      * Code of the left border's style, or 0 when the side is missing or its name unknown;
      * getFontWeight, getUnderline and getStrikeout read the right, top and bottom sides.
      */
     @Override
     public final short getFontSize() {
          XPOILeftBorder border = getLeftBorder();
          return border == null ? (short) 0 : borderStyleCode(border.getStyle());
     }

     @Override
     public final void setFontSize(short styleCode) {
          getTopBorder().setStyle(borderStyleName(styleCode));
     }

     public final boolean isApplyAlignment() {
          return applyAlignment;
     }

     @Override
     public final short getFontWeight() {
          return getRightBorder() == null ? (short) 0 : borderStyleCode(getRightBorder().getStyle());
     }

     @Override
     public final void setFontWeight(short styleCode) {
          getBottomBorder().setStyle(borderStyleName(styleCode));
     }

     public final boolean isApplyBorder() {
          return applyBorder;
     }

     @Override
     public final short getUnderline() {
          return getTopBorder() == null ? (short) 0 : borderStyleCode(getTopBorder().getStyle());
     }

     public final boolean isApplyFill() {
          return applyFill;
     }

     /**
      * Uses the same fields as equals, keeping the two consistent; int overflow simply wraps. With
      * all five apply flags true the first five steps give 31, 992, 30783, 954304 and 29583455.
      */
     @Override
     public final int hashCode() {
          int hash = (applyAlignment ? 1 : 0) * 31;
          hash = ((applyBorder ? 1 : 0) + hash) * 31;
          hash = ((applyFill ? 1 : 0) + hash) * 31;
          hash = ((applyFont ? 1 : 0) + hash) * 31;
          hash = ((applyNumberFormat ? 1 : 0) + hash) * 31;
          hash = ((((((((((((locked ? 1 : 0) + hash) * 31 + borderId) * 31 + fillId) * 31 + fontId) * 31 + numFmtId) * 31 + xfId) * 31 + horizontalAlignment) * 31 + verticalAlignment) * 31 + (!quotePrefixed ? 0 : 1)) * 31 + indent) * 31 + rotation) * 31;
          hash = (blackRgb != null ? Arrays.hashCode(blackRgb) : 0) + hash;
          hash = hash * 31 + (fillRgb != null ? Arrays.hashCode(fillRgb) : 0);
          return hash;
     }

     @Override
     public final short getStrikeout() {
          return getBottomBorder() == null ? (short) 0 : borderStyleCode(getBottomBorder().getStyle());
     }

     public final boolean isApplyFont() {
          return applyFont;
     }

     /**
      * Colour index of the left border; getBorderBottom, getBorderLeft and getBorderRight read the
      * right, top and bottom sides. These require both the side and its colour to exist.
      */
     @Override
     public final short getBorderTop() {
          return XPOIBordersContainer.getBorders(borderId).getLeftBorder().getColor().getColorIndex();
     }

     public final boolean isApplyNumberFormat() {
          return applyNumberFormat;
     }

     @Override
     public final short getBorderBottom() {
          return XPOIBordersContainer.getBorders(borderId).getRightBorder().getColor().getColorIndex();
     }

     public final boolean isApplyProtection() {
          return applyProtection;
     }

     @Override
     public final short getBorderLeft() {
          return XPOIBordersContainer.getBorders(borderId).getTopBorder().getColor().getColorIndex();
     }

     public final boolean isAlignmentSet() {
          return alignmentSet;
     }

     @Override
     public final short getBorderRight() {
          return XPOIBordersContainer.getBorders(borderId).getBottomBorder().getColor().getColorIndex();
     }

     public final boolean isBorderSet() {
          return borderSet;
     }

     // 1 for a solid fill, 2 for any other pattern, 0 when there is no fill.
     @Override
     public final short getFontIndex() {
          short patternKind = 0;
          XPOIFill fill;
          String patternType;
          // applyFill false also yields 0, even when fillId names a patterned fill.
          if (applyFill) {
               FillRegistry.getInstance();
               fill = FillRegistry.getFill(fillId);
               if (fill != null) {
                    if (fill.getPatternFill() != null) {
                         patternType = fill.getPatternFill().getPatternType();
                         if (patternType.equals("solid")) {
                              patternKind = 1;
                         } else if (!patternType.equals("none")) {
                              patternKind = 2;
                         }
                    } else {
                         patternKind = 0;
                    }
               } else {
                    patternKind = 0;
               }
          } else {
               fill = null;
               patternKind = 0;
          }

          return patternKind;
     }

     public final boolean isFillSet() {
          return fillSet;
     }

     /**
      * The style's index among the workbook's cell formats (the container numbers each style it
      * adds through setIndentLevel, which getAlignment answers too).
      */
     @Override
     public final short getIndex() {
          return (short) indentLevel;
     }

     /**
      * Colour index of the fill's foreground; the fill must have a pattern fill, since
      * FillRegistry.getFill itself never yields null.
      */
     @Override
     public final short getDataFormatIndex() {
          FillRegistry.getInstance();
          return FillRegistry.getFill(fillId).getPatternFill().getForegroundColor().getColorIndex();
     }

     public final boolean isFontSet() {
          return fontSet;
     }

     public final boolean isNumberFormatSet() {
          return numberFormatSet;
     }

     public final boolean isProtectionSet() {
          return protectionSet;
     }

     /**
      * The stored flag from applyXmlAttributes or enableWrapText; isWrapped tests the left border
      * instead.
      */
     public final boolean isWrapText() {
          return wrapText;
     }

     /**
      * The stored shrinkToFit flag, whereas isShrinkToFit tests for a right border.
      */
     public final boolean isShrinkToFit2() {
          return shrinkToFit;
     }

     public final boolean isJustifyLastLine() {
          return justifyLastLine;
     }

}
