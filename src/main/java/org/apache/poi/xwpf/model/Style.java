/*
 * Converts a parsed style element into a binary style definition, and supplies static helpers that
 * resolve formatting by layering child properties over parent properties. parseBody reads the type
 * and id attributes and stores child property objects in fields. toStyleDefinition then reads
 * those fields, together with the style sheet held by DocumentContext, to build a Style2 with its
 * type, id links and serialized property chunks. Most merge helpers take each value the preferred
 * object sets and fall back to the other object, and they return one input unchanged when the
 * other is null. The resolve helpers follow a paragraph's style ids through a ParseContext2 style
 * sheet to combine defaults, style formatting and direct formatting.
 */
package org.apache.poi.xwpf.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import org.apache.poi.commonxml.model.Tab;
import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.hwpf.usermodel.TableProperties;
import org.apache.poi.xwpf.usermodel.IndentationProperties;
import org.apache.poi.xwpf.usermodel.Shading;
import org.apache.poi.xwpf.usermodel.TableCellProperties;
import org.apache.poi.xwpf.usermodel.TableRowProperties;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XTableProperties;
import org.xmlpull.v1.XmlPullParser;

import unnamed.EscherShapeUtils;
import unnamed.NumberingReference;
import unnamed.ParagraphModel;
import unnamed.ParseContext2;
import unnamed.PathOps;
import unnamed.StyleChunk;
import unnamed.Style2;
import unnamed.StyleSheet2;
import unnamed.DocumentContext;

/**
 * A single style entry with its flags, its names and its links to other styles by id. The
 * paragraph, character and table property fields it inherits from CustomStyleProperties are filled
 * by parseBody.
 */
public class Style extends CustomStyleProperties {
  public static String TYPE_PARAGRAPH = "paragraph";
  public static String TYPE_CHARACTER = "character";
  public static String TYPE_TABLE = "table";
  public static String TYPE_NUMBERING = "numbering";
  public static String DOC_DEFAULTS = "docDefaults";
  public static String NORMAL = "Normal";
  public static String DEFAULT_PARAGRAPH_FONT = "Default Paragraph Font";
  public static String TABLE_NORMAL = "Table Normal";


  public Style() {}
  /**
   * Both flags depend only on whether the attribute is present, not on its value, so an attribute
   * written as false still sets the flag.
   */
  public Style(XmlPullParser xmlInitParser) {
    super(xmlInitParser);
    isDefault = hasAttribute("default");
    isCustom = hasAttribute("customStyle");
  }

  public boolean isDefault = false;
  protected boolean isCustom = false;
  protected boolean m_semiHidden;
  protected boolean m_unhideWhenUsed;
  protected boolean m_qFormat;
  protected boolean m_Hidden;
  protected boolean m_Locked;
  protected boolean m_AutoRedefine;
  protected String m_styleId;
  protected String m_name;
  protected String m_basedOn;
  protected int m_uiPriority;
  protected String m_Next;
  protected String m_link;
  /**
   * The numbering reference given to setListProperties. When it is non-null, toStyleDefinition
   * copies its num id and level into the serialized paragraph.
   */
  private NumberingReference listProperties;

  /**
   * Conditional table formatting parsed from child elements, keyed by the value each child returns
   * from getType. A later child with the same type replaces the earlier one.
   */
  private HashMap tableStyleProperties = new HashMap();

  /**
   * Builds the binary form from the current fields, so parseBody or the setters must run first. It
   * reads indexes from the shared style sheet, and for the Normal style it replaces this object's
   * own property fields with merged copies.
   */
  public final Style2 toStyleDefinition()
  {  
    Style2 result = new Style2();
    // Display names from the static idToDisplay map take precedence, so m_name is used only for
    // ids missing from that map.
    String mappedName = (String) StyleSheet2.idToDisplay.get(m_styleId);
    if (mappedName != null)
    {
      result.setDisplayName(mappedName);
    }
    else
    {
      result.setDisplayName(m_name);
    }

    // The Normal style absorbs the sheet's default style. Its own values win and the default fills
    // the gaps, because this style's properties are passed as the child argument.
    if ("Normal".equals(m_styleId) && DocumentContext.getInstance().getStyleSheet().getDefaultStyle() != null)
    {
      characterProperties = mergeCharacterProperties(characterProperties,
        DocumentContext.getInstance().getStyleSheet().getDefaultStyle().getCharacterProperties());
      paragraphProperties = mergeParagraphProperties(paragraphProperties,
        DocumentContext.getInstance().getStyleSheet().getDefaultStyle().getParagraphProperties());
    }

    if (m_AutoRedefine) result.setAutoRedefine();
    if (m_Hidden) result.setHidden();
    if (m_semiHidden) result.setSemiHidden();
    if (m_unhideWhenUsed) result.setUnhideWhenUsed();
    if (m_Locked) result.setLocked();
    if (m_qFormat) result.setQFormat();

    // A style with no parent, or whose parent is the docDefaults pseudo style, gets the fixed
    // value 4095 instead of a sheet index.
    if (m_basedOn == null || m_basedOn.equals(DOC_DEFAULTS))
    {
      result.setBasedOnId(4095);
    }
    else
    {
      result.setBasedOnId(DocumentContext.getInstance().getStyleSheet().indexOfStyle(m_basedOn));
    }

    // Without an explicit next style the style points to itself. A Heading style with no next
    // style would therefore get its own index.
    if (m_Next != null)
    {
      result.setNextId(DocumentContext.getInstance().getStyleSheet().indexOfStyle(m_Next));
    }
    else
    {
      result.setNextId(DocumentContext.getInstance().getStyleSheet().indexOfStyle(m_styleId));
    }

    // The code id comes from the static idToCode table when the id is listed there. Otherwise a
    // custom style gets 4094, and any other style falls back to its sheet index.
    if (StyleSheet2.idToCode.get(m_styleId) != null)
    {
      result.setCodeId(((Integer) StyleSheet2.idToCode.get(m_styleId)).intValue());
    } else if (this.isCustom) {
      result.setCodeId(4094);
    } else {
      result.setCodeId(DocumentContext.getInstance().getStyleSheet().indexOfStyle(m_styleId));
    }

    // m_type must be non-null here, since equals is called on it. A type outside the four
    // constants leaves the Style2 type unset and creates no empty property objects.
    if (m_type.equals(TYPE_PARAGRAPH))
    {
      result.setType(1);
      if (paragraphProperties == null)
      {
        paragraphProperties = new XParagraphProperties();
      }
    }
    else if (m_type.equals(TYPE_CHARACTER))
    {
      result.setType(2);
      if (characterProperties == null)
      {
        characterProperties = new XCharacterProperties();
      }
    }
    else if (m_type.equals(TYPE_TABLE))
    {
      result.setType(3);
      if (tableProperties == null)
      {
        tableProperties = new XTableProperties();
      }
      if (paragraphProperties == null)
      {
        paragraphProperties = new XParagraphProperties();
      }
    }
    else if (m_type.equals(TYPE_NUMBERING))
    {
      result.setType(4);
      if (paragraphProperties == null)
      {
        paragraphProperties = new XParagraphProperties();
      }
    }

    // Chunks are added in a fixed order: table first, then paragraph, then character. Each block
    // runs only when its property object exists at this point, including ones created just above
    // for the style's type.
    ArrayList chunks = new ArrayList();
    if (tableProperties != null)
    {
      TableProperties table = new TableProperties();
      byte[] buff = PathOps.toGrpprl(table, null);
      chunks.add(new StyleChunk(buff));
    }
    if (paragraphProperties != null)
    {
      ParagraphModel paragraph = PathOps.toParagraphModel(paragraphProperties);
      // The numbering reference set through setListProperties overrides the list id and level
      // on the serialized paragraph. The level is narrowed to a byte.
      if (listProperties != null)
      {
        paragraph.setIlfo(listProperties.getNumId());
        paragraph.setIlvl((byte) listProperties.getLevel());
      }
      byte[] buff = PathOps.toGrpprl(paragraph);
      // prefixed with the style index
      int styleID = DocumentContext.getInstance().getStyleSheet().indexOfStyle(m_styleId);
      byte[] buff2 = new byte[buff.length + 2];
      // The cast keeps only the low 16 bits of the index, so indexes above 32767 wrap to negative
      // short values.
      EscherShapeUtils.writeShortLE(buff2, (short) styleID);
      System.arraycopy(buff, 0, buff2, 2, buff.length);
      chunks.add(new StyleChunk(buff2));
    }
    if (characterProperties != null)
    {
      byte[] buff1 = PathOps.toGrpprl(PathOps.toCharacterProperties(characterProperties));
      chunks.add(new StyleChunk(buff1));
    }

    // toArray with a sized array yields a StyleChunk array of one to three entries, or an empty
    // array when no property object exists.
    result.setProperties((StyleChunk[]) chunks.toArray(new StyleChunk[chunks.size()]));

    return result;
  }

  public final NumberingReference getListProperties() {
    return listProperties;
  }
  public final HashMap getTableStyleProperties() {
    return this.tableStyleProperties;
  }
  /**
   * Returns null when no table style child of that type was parsed.
   */
  public final CustomStyleProperties getTableStyleProperties(String type) {
    return (CustomStyleProperties) tableStyleProperties.get(type);
  }

  ////////////////////////////////////////////////////////////
  // Functions
  ////////////////////////////////////////////////////////////

  public final XCharacterProperties mergeOverCharacterProperties(XCharacterProperties cp) {
    // This style acts as the child and cp as the parent. When either side is null, the other
    // object itself is returned, not a copy, so changes to the result can alter this style's own
    // properties.
    XCharacterProperties mergedCP = null;
    if (this.characterProperties != null) {
      if (cp == null) {
        mergedCP = this.characterProperties;
      } else {
        mergedCP = mergeCharacterProperties(this.characterProperties, cp);
      }
    } else {
      mergedCP = cp;
    }
    return mergedCP;
  }

  // Merges this style's paragraph properties over pp, which acts as the parent
  public final XParagraphProperties mergeOverParagraphProperties(XParagraphProperties pp) {
    XParagraphProperties mergedPP = null;
    // Same layering as mergeOverCharacterProperties. This style's own paragraph properties are
    // returned directly when pp is null.
    if (this.paragraphProperties != null) {
      if (pp == null) {
        mergedPP = this.paragraphProperties;
      } else {
        mergedPP = mergeParagraphProperties(this.paragraphProperties, pp);
      }
    } else {
      mergedPP = pp;
    }
    return mergedPP;
  }

  @Override
  public void parseBody() {
    // Attributes only override when present, so values set earlier through setStyleId or inherited
    // fields survive an element without them.
    String m_typeXml = getAttribute("type");
    if (m_typeXml != null) {
      this.m_type = m_typeXml;
    }
    String m_styleIdXml = getAttribute("styleId");
    if (m_styleIdXml != null) {
      this.m_styleId = m_styleIdXml;
    }
    // Children are matched by the first instanceof test that succeeds. A later child of the same
    // kind replaces an earlier one, and unmatched children are ignored.
    if (children != null) {
      for (Iterator iter = children.iterator(); iter.hasNext();) {
        XPOIStubObject child = (XPOIStubObject) iter.next();
        if (child instanceof XParagraphProperties) {
          this.paragraphProperties = (XParagraphProperties) child;
        } else if (child instanceof XCharacterProperties) {
          this.characterProperties = (XCharacterProperties) child;
        } else if (child instanceof XTableProperties) {
          this.tableProperties = (XTableProperties) child;
        } else if (child instanceof CustomStyleProperties) {
          // This branch comes after the three property checks, so any CustomStyleProperties child
          // that is not one of those types, including a nested Style, is stored by its type key.
          this.tableStyleProperties.put(((CustomStyleProperties) child).getType(), (CustomStyleProperties) child);
        } else if (child instanceof TableCellProperties) {
          this.tableCellProperties = (TableCellProperties) child;
        } else if (child instanceof TableRowProperties) {
          this.tableRowProperties = (TableRowProperties) child;
        }
      } // End for
    }
    // finishParse runs only after every child has been assigned to a field.
    finishParse();
  }

  public final void setListProperties(NumberingReference npp) {
    this.listProperties = npp;
  }

  ////////////////////////////////////////////////////////////
  // Getter/Setter
  ////////////////////////////////////////////////////////////

  public final boolean isSemiHidden() {
    return m_semiHidden;
  }

  public final String getName() {
    return m_name;
  }

  /**
   * These flag setters can only turn a flag on. No method here clears a flag once set.
   */
  public final void setSemiHidden() {
    this.m_semiHidden = true;
  }

  public final void setNext(String next) {
    this.m_Next = next;
  }

  public final boolean isUnhideWhenUsed() {
    return m_unhideWhenUsed;
  }

  public final String getBasedOn() {
    return this.m_basedOn;
  }

  public final boolean isQFormat() {
    return m_qFormat;
  }

  public final String getStyleId() {
    return m_styleId;
  }

  public final boolean isDefault() {
    return this.isDefault;
  }

  public final String getLink() {
    return this.m_link;
  }

  public final void setUnhideWhenUsed() {
    m_unhideWhenUsed = true;
  }

  public final boolean isCustom() {
    return isCustom;
  }

  public final void setDefault() {
    this.isDefault = true;
  }

  public final void setStyleId(String id) {
    m_styleId = id;
  }

  public final void setCustom() {
    this.isCustom = true;
  }

  public final void setAutoRedefine() {
    m_AutoRedefine = true;
  }

  public final void setHidden() {
    m_Hidden = true;
  }

  public final void setLocked() {
    m_Locked = true;
  }

  /**
   * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text such as
   * "high", and m_uiPriority keeps its previous value in that case.
   */
  public final void setUiPriority(String priority) {
    this.m_uiPriority = Integer.parseInt(priority);
  }

  public final void setBasedOn(String basedOn) {
    this.m_basedOn = basedOn;
  }

  public final void setName(String name) {
    this.m_name = name;
  }

  public final void setLink(String link) {
    this.m_link = link;
  }

  /**
   * Unboxing a null Boolean throws NullPointerException, so callers must pass a non-null value.
   */
  public final void setQFormat(Boolean qFormat) {
    this.m_qFormat = qFormat.booleanValue();
  }

  public final int getUiPriority() {
    return this.m_uiPriority;
  }


  ////////////////////////////////////////////////////////////
  // Static Functions
  ////////////////////////////////////////////////////////////

  private static final boolean hasText(String ss) {
    // Null and empty strings both count as unset in the merges below.
    return ss != null && ss.length() > 0;
  }



  /**
   * Child values win over parent values. A Boolean or boxed number counts as unset when null, a
   * font size when zero or below, and a string when null or empty. A null child returns the parent
   * object itself, which may also be null.
   */
  public static XCharacterProperties mergeCharacterProperties(XCharacterProperties cpChild, XCharacterProperties cpParent) {
    XCharacterProperties mergedCP = null;

    // With no parent, the child instance is returned as is and no new object is created.
    if (cpChild != null) {
      if (cpParent == null)
        return cpChild;

      mergedCP = new XCharacterProperties();

      // Example: a child with bold null and a parent with bold TRUE gives merged bold TRUE. A
      // child with bold FALSE keeps FALSE, because only null defers to the parent.
      Boolean b = cpChild.getBold();
      mergedCP.setBold(b == null ? cpParent.getBold() : b);

      b = cpChild.getBoldBi();
      mergedCP.setBoldBi(b == null ? cpParent.getBoldBi() : b);

      b = cpChild.getDoubleStrike();
      mergedCP.setDoubleStrike(b == null ? cpParent.getDoubleStrike() : b);

      b = cpChild.getItalicBi();
      mergedCP.setItalicBi(b == null ? cpParent.getItalicBi() : b);

      b = cpChild.getOutline();
      mergedCP.setOutline(b == null ? cpParent.getOutline() : b);

      b = cpChild.getItalic();
      mergedCP.setItalic(b == null ? cpParent.getItalic() : b);

      b = cpChild.getShadow();
      mergedCP.setShadow(b == null ? cpParent.getShadow() : b);

      b = cpChild.getEmboss();
      mergedCP.setEmboss(b == null ? cpParent.getEmboss() : b);

      b = cpChild.getEngrave();
      mergedCP.setEngrave(b == null ? cpParent.getEngrave() : b);

      b = cpChild.getStrike();
      mergedCP.setStrike(b == null ? cpParent.getStrike() : b);

      b = cpChild.getVanish();
      mergedCP.setVanish(b == null ? cpParent.getVanish() : b);

      // Sizes are floats with zero or below meaning unset. A child size of 0 with a parent size of
      // 12 gives 12.
      float f = cpChild.getFontSize();
      mergedCP.setFontSize(f > 0f ? f : cpParent.getFontSize());

      f = cpChild.getFontSizeBi();
      mergedCP.setFontSizeBi(f > 0f ? f : cpParent.getFontSizeBi());

      Integer i = cpChild.getPosition();
      mergedCP.setPosition(i == null ? cpParent.getPosition() : i);

      Shading shd = (Shading) cpChild.getShading();
      mergedCP.setShading(shd == null ? (Shading) cpParent.getShading() : shd);

      // An empty colour string defers to the parent just like null does.
      String s = cpChild.getFontColor();
      mergedCP.setFontColor(!hasText(s) ? cpParent.getFontColor() : s);

      s = cpChild.getAsciiFont();
      mergedCP.setAsciiFont(!hasText(s) ? cpParent.getAsciiFont() : s);

      s = cpChild.getEastAsiaFont();
      mergedCP.setHAnsiFont(!hasText(s) ? cpParent.getEastAsiaFont() : s);

      s = cpChild.getComplexScriptFont();
      mergedCP.setComplexScriptFont(!hasText(s) ? cpParent.getComplexScriptFont() : s);

      s = cpChild.getHAnsiFont();
      mergedCP.setEastAsiaFont(!hasText(s) ? cpParent.getHAnsiFont() : s);

      s = cpChild.getHighlightColor();
      mergedCP.setHighlightColor(!hasText(s) ? cpParent.getHighlightColor() : s);

      s = cpChild.getUnderline();
      mergedCP.setUnderline(!hasText(s) ? cpParent.getUnderline() : s);

      s = cpChild.getVerticalAlign();
      mergedCP.setVerticalAlign(!hasText(s) ? cpParent.getVerticalAlign() : s);

      s = cpChild.getStyleId();
      mergedCP.setStyleId(!hasText(s) ? cpParent.getStyleId() : s);

      // Colour indexes are boxed Shorts, so a child value of 0 still wins. Only null defers.
      Short shrt = cpChild.getForegroundColor();
      mergedCP.setForegroundColor(shrt == null ? cpParent.getForegroundColor() : shrt);

      shrt = cpChild.getBackgroundColor();
      mergedCP.setBackgroundColor(shrt == null ? cpParent.getBackgroundColor() : shrt);

      shrt = cpChild.getUnderlineColor();
      mergedCP.setUnderlineColor(shrt == null ? cpParent.getUnderlineColor() : shrt);

      b = cpChild.getRtl();
      mergedCP.setRtl(b == null ? cpParent.getRtl() : b);

      b = cpChild.getNoProof();
      mergedCP.setNoProof(b == null ? cpParent.getNoProof() : b);

      b = cpChild.getComplexScript();
      mergedCP.setComplexScript(b == null ? cpParent.getComplexScript() : b);
    } else {
      // When the child is null the parent is passed through untouched, even if it is also null.
      mergedCP = cpParent;
    }

    return mergedCP;
  }

  /**
   * Returns null when context is null. Otherwise the result is the sheet's properties for its
   * default character style id.
   */
  public static XCharacterProperties getDefaultCharacterProperties(ParseContext2 context) {
    if (context == null) return null;
    StyleSheet2 sheet = context.getStyleSheet();
    return sheet.getCharacterProperties(sheet.getDefaultCharacterStyleId());
  }

  /**
   * Paragraph counterpart of getDefaultCharacterProperties, looked up by the default paragraph
   * style id.
   */
  public static XParagraphProperties getDefaultParagraphProperties(ParseContext2 context) {
    if (context == null) return null;
    StyleSheet2 sheet = context.getStyleSheet();
    return sheet.getParagraphProperties(sheet.getDefaultParagraphStyleId());
  }

  /**
   * Unlike the character and paragraph merges, the second argument's values take precedence here.
   * The first argument's value is used only where the second leaves a field null, or -1 for band
   * sizes.
   */
  public static XTableProperties mergeTableProperties(XTableProperties tblPR, XTableProperties ptblPR) {
    XTableProperties mergedPR = null;

    if (tblPR != null) {
      if (ptblPR == null) {
        return tblPR;
      }
      mergedPR = new XTableProperties();
      mergedPR.setIndent(ptblPR.getIndent() != null ? ptblPR.getIndent() : tblPR.getIndent());
      // The indent type follows whichever object supplied the indent, so the value and its unit
      // always come from the same source.
      mergedPR.setIndentType(ptblPR.getIndent() != null ? ptblPR.getIndentType() : tblPR.getIndentType());
      mergedPR.setAlignment(ptblPR.getTableAlignment() != null ? ptblPR.getTableAlignment() : tblPR.getTableAlignment());
      mergedPR.setLeftMargin(ptblPR.getLeftMargin() != null ? ptblPR.getLeftMargin() : tblPR.getLeftMargin());
      mergedPR.setRightMargin(ptblPR.getRightMargin() != null ? ptblPR.getRightMargin() : tblPR.getRightMargin());
      mergedPR.setTopMargin(ptblPR.getTopMargin() != null ? ptblPR.getTopMargin() : tblPR.getTopMargin());
      mergedPR.setBottomMargin(ptblPR.getBottomMargin() != null ? ptblPR.getBottomMargin() : tblPR.getBottomMargin());
      mergedPR.setLeftBorder(ptblPR.getLeftBorder() != null ? ptblPR.getLeftBorder() : tblPR.getLeftBorder());
      mergedPR.setTopBorder(ptblPR.getTopBorder() != null ? ptblPR.getTopBorder() : tblPR.getTopBorder());
      mergedPR.setBottomBorder(ptblPR.getBottomBorder() != null ? ptblPR.getBottomBorder() : tblPR.getBottomBorder());
      mergedPR.setRightBorder(ptblPR.getRightBorder() != null ? ptblPR.getRightBorder() : tblPR.getRightBorder());
      mergedPR.setInsideVBorder(ptblPR.getInsideVBorder() != null ? ptblPR.getInsideVBorder() : tblPR.getInsideVBorder());
      mergedPR.setInsideHBorder(ptblPR.getInsideHBorder() != null ? ptblPR.getInsideHBorder() : tblPR.getInsideHBorder());
      // Band sizes use -1 as unset. A second-argument row band of -1 with a first-argument value
      // of 2 gives 2.
      mergedPR.setRowBandSize(ptblPR.getRowBandSize() != -1 ? ptblPR.getRowBandSize() : tblPR.getRowBandSize());
      mergedPR.setColBandSize(ptblPR.getColBandSize() != -1 ? ptblPR.getColBandSize() : tblPR.getColBandSize());
    } else {
      mergedPR = ptblPR;
    }
    return mergedPR;
  }


  /**
   * Direct paragraph formatting is combined with a named style through the sheet. A null or empty
   * style id means the default paragraph style.
   */
  public static XParagraphProperties resolveParagraphProperties(XParagraph xwpfPara, ParseContext2 context) {
    if ((xwpfPara == null) || (context == null))
      return null;

    // A paragraph with no properties object yields null, not the default style's properties.
    XParagraphProperties paraPR = xwpfPara.getProps();
    if (paraPR == null) return null;

    String id = paraPR.getStyleId();
    StyleSheet2 sheet = context.getStyleSheet();

    return sheet.mergeParagraphProperties(paraPR,
        id == null || id.length() == 0 ? sheet.getDefaultParagraphStyleId() : id);
  }

  /**
   * The result is null when the paragraph, the context or the paragraph's properties object is
   * null.
   */
  public static XParagraphProperties getStyleParagraphProperties(XParagraph xwpfPara, ParseContext2 context) {
    if ((xwpfPara == null) || (context == null))
      return null;

    XParagraphProperties paraPR = xwpfPara.getProps();
    if (paraPR == null) return null;

    String id = paraPR.getStyleId();

    // Unlike resolveParagraphProperties, the style id is passed on as is, with no fallback to the default paragraph
    // style, and no direct properties are merged in.
    return context.getStyleSheet().getParagraphProperties(id);
  }

  /**
   * Reads the character part of the paragraph's own style with no default fallback. A null or
   * empty id is passed to the sheet as is.
   */
  public static XCharacterProperties getStyleCharacterProperties(XParagraph xwpfPara, ParseContext2 context) {
    if ((xwpfPara == null) || (context == null))
      return null;

    XParagraphProperties paraPR = xwpfPara.getProps();
    if (paraPR == null) return null;

    String id = paraPR.getStyleId();

    return context.getStyleSheet().getCharacterProperties(id);
  }

  // Resolves the run properties from the defaults, the paragraph's styles and the run's own style
  public static XCharacterProperties resolveCharacterProperties(XParagraph xwpfPara, XCharacterProperties cp, ParseContext2 context) {
    XCharacterProperties runStyleCP = null;
    StyleSheet2 sheet = context.getStyleSheet();
    // Base layer: the default character style's properties over the default paragraph style's
    // character properties.
    XCharacterProperties defaultCP = mergeCharacterProperties(sheet.getCharacterProperties(sheet.getDefaultCharacterStyleId()),
        sheet.getCharacterProperties(sheet.getDefaultParagraphStyleId()));

    // The linked style comes from getStyleName on the paragraph's style id, or on the default
    // paragraph style id when that id is null or empty. It stays null when the paragraph or its
    // properties are null.
    String linkedId;
    if (xwpfPara == null) {
      linkedId = null;
    } else {
      XParagraphProperties ownPR = xwpfPara.getProps();
      if (ownPR == null) {
        linkedId = null;
      } else {
        StyleSheet2 linkSheet = context.getStyleSheet();
        String id = ownPR.getStyleId();
        linkedId = linkSheet.getStyleName(id == null || id.length() == 0
            ? linkSheet.getDefaultParagraphStyleId() : id);
      }
    }
    // A null or empty linked id skips the lookup, so that layer drops out of the merge below.
    XCharacterProperties linkedCP = linkedId != null && linkedId.length() > 0
        ? sheet.getCharacterProperties(linkedId) : null;

    XParagraphProperties paraPR = xwpfPara.getProps();
    XCharacterProperties paraStyleCP;
    if (paraPR != null) {
      String id = paraPR.getStyleId();
      paraStyleCP = id != null && id.length() > 0 ? sheet.getCharacterProperties(id) : null;
      XCharacterProperties paraRunCP = paraPR.getCharacterProperties();
      if (paraRunCP != null) {
        String runId = paraRunCP.getStyleId();
        if (runId != null && !"".equals(runId)) {
          mergeCharacterProperties(sheet.getCharacterProperties(runId), paraRunCP);
        }
      }
    } else {
      paraStyleCP = null;
    }
    // Paragraph layer, from strongest to weakest: the paragraph style's character properties, then
    // the linked style, then the defaults.
    XCharacterProperties paraCP = mergeCharacterProperties(paraStyleCP, mergeCharacterProperties(linkedCP, defaultCP));

    StyleSheet2 runSheet = context.getStyleSheet();
    if (cp != null) {
      String id = cp.getStyleId();
      if (id != null && id.length() > 0) {
        runStyleCP = runSheet.getCharacterProperties(id);
      }
    }
    // Final order of precedence: the run's direct properties, then the run's character style, then
    // the paragraph layer. Example: a run with italic null whose run style sets italic TRUE
    // resolves to TRUE, even if the paragraph style sets FALSE.
    return mergeCharacterProperties(mergeCharacterProperties(cp, runStyleCP), paraCP);
  }

  /**
   * Paragraph merge in the same child-over-parent style. Strings count as unset when null or
   * empty, except the drop cap, which counts as unset only when null. The line spacing counts as
   * unset only at exactly -1, while the spacing after and before count as unset at any negative
   * value.
   */
  public static XParagraphProperties mergeParagraphProperties(XParagraphProperties ppChild, XParagraphProperties ppParent) {
    XParagraphProperties mergedPP = null;

    // Same null handling as mergeCharacterProperties. The child itself is returned when the parent
    // is null, and the parent when the child is null.
    if (ppChild != null) {
      if (ppParent == null) {

        mergedPP = ppChild;

      } else {

        mergedPP = new XParagraphProperties();

        String s = ppChild.getAlignment();
        mergedPP.setAlignment(!hasText(s) ? ppParent.getAlignment() : s);

        Boolean b = ppChild.getKeepWithNext();
        mergedPP.setKeepWithNext(b == null ? ppParent.getKeepWithNext() : b);

        b = ppChild.getKeepLines();
        mergedPP.setKeepLines(b == null ? ppParent.getKeepLines() : b);

        b = ppChild.getPageBreakBefore();
        mergedPP.setPageBreakBefore(b == null ? ppParent.getPageBreakBefore() : b);

        s = ppChild.getFontAlignment();
        mergedPP.setFontAlignment(!hasText(s) ? ppParent.getFontAlignment() : s);
        s = ppChild.getDropCap();
        mergedPP.setDropCap(s == null ? ppParent.getDropCap() : s);
        b = ppChild.getWidow();
        mergedPP.setWidow(b == null ? ppParent.getWidow() : b);

        b = ppChild.getFlag256();
        mergedPP.setFlag256(b == null ? ppParent.getFlag256() : b);

        b = ppChild.getFlag1();
        mergedPP.setFlag1(b == null ? ppParent.getFlag1() : b);

        b = ppChild.getFlag128();
        mergedPP.setFlag128(b == null ? ppParent.getFlag128() : b);

        Shading shd = ppChild.getShading();
        mergedPP.setShading(shd == null ? ppParent.getShading() : shd);

        // Example: a child spacing after of -5 with a parent value of 240 gives 240. A child line
        // spacing of -5 is kept, because only -1 counts as unset there.
        int i = ppChild.getSpacingAfter();
        mergedPP.setSpacingAfter(i < 0 ? ppParent.getSpacingAfter() : i);

        i = ppChild.getSpacingBefore();
        mergedPP.setSpacingBefore(i < 0 ? ppParent.getSpacingBefore() : i);

        i = ppChild.getSpacingLine();
        mergedPP.setSpacingLine(i == -1 ? ppParent.getSpacingLine() : i);

        s = ppChild.getSpacingLineRule();
        mergedPP.setSpacingLineRule(!hasText(s) ? ppParent.getSpacingLineRule() : s);
        b = ppChild.getContextualSpacing();
        mergedPP.setContextualSpacing(b == null ? ppParent.getContextualSpacing() : b);
        b = ppChild.getFlag64();
        mergedPP.setFlag64(b == null ? ppParent.getFlag64() : b);

        s = ppChild.getVerticalAlignment();
        mergedPP.setVerticalAlignment(!hasText(s) ? ppParent.getVerticalAlignment() : s);

        b = ppChild.getFlag32();
        mergedPP.setFlag32(b == null ? ppParent.getFlag32() : b);

        b = ppChild.getFlag512();
        mergedPP.setFlag512(b == null ? ppParent.getFlag512() : b);

        // Indentation
        IndentationProperties ippChild = ppChild.getIndentationProperties();
        IndentationProperties ippParent = ppParent.getIndentationProperties();
        IndentationProperties ippMerged = null;

        // Indentation is merged as a unit. Each point value is paired with its character count,
        // and the count is consulted only when the merged point value is null.
        if (ippChild != null) {
          if (ippParent == null)
            ippMerged = ippChild;
          else {
            ippMerged = new IndentationProperties();

            // Example: a child left of null with a parent left of 720 gives 720, and the left
            // character count is then skipped because left is set.
            ippMerged.setLeft(ippChild.getLeft() != null ? ippChild.getLeft() : ippParent.getLeft());
            if (ippMerged.getLeft() == null) {
              ippMerged.setLeftChars(ippChild.getLeftChars() != null ? ippChild.getLeftChars() : ippParent.getLeftChars());
            }
            ippMerged.setFirstLine(ippChild.getFirstLine() != null ? ippChild.getFirstLine() : ippParent.getFirstLine());
            if (ippMerged.getFirstLine() == null) {
              ippMerged.setFirstLineChars(ippChild.getFirstLineChars() != null ? ippChild.getFirstLineChars() : ippParent.getFirstLineChars());
            }

            // This value is taken from the child whenever the child sets it or either of the
            // values read through getFirstLine and getFirstLineChars, so a child that sets only those two clears an
            // inherited value here.
            ippMerged.setHanging(ippChild.getHanging() != null || ippChild.getFirstLine() != null || ippChild.getFirstLineChars() != null
                ? ippChild.getHanging() : ippParent.getHanging());
            if (ippMerged.getHanging() == null) {
              ippMerged.setHangingChars(ippChild.getHangingChars() != null || ippChild.getFirstLineChars() != null || ippChild.getFirstLine() != null
                  ? ippChild.getHangingChars() : ippParent.getHangingChars());
            }

            // Right indentation follows the plain rule, with no link to the other fields, unlike
            // the hanging value above.
            ippMerged.setRight(ippChild.getRight() != null ?
                ippChild.getRight() : ippParent.getRight());
            if (ippMerged.getRight() == null) {
              ippMerged.setRightChars(ippChild.getRightChars() != null ?
                  ippChild.getRightChars() : ippParent.getRightChars());
            }
          }
        } else
          ippMerged = ippParent;

        mergedPP.setIndentationProperties(ippMerged);

        s = ppChild.getStyleId();
        mergedPP.setStyleId(!hasText(s) ? ppParent.getStyleId() : s);

        // Tabs, sorted by position
        ArrayList<Tab> tChild = ppChild.getTabs();
        ArrayList<Tab> tParent = ppParent.getTabs();

        ArrayList<Tab> alSet = null;
        // The TreeMap keys tabs by twip position, so the merged list comes out in ascending
        // position order with at most one tab per position. Among the parent's tabs, a later tab
        // replaces an earlier one at the same position.
        TreeMap<Integer, Tab> mSorter = new TreeMap<Integer, Tab>();

        if (tParent != null) {
          int posT;

          for (Tab t : tParent) {
            posT = t.getPositionTw();
            mSorter.put(posT, t);
          }
        }
        if (tChild != null) {
          int posT;

          for (Tab t : tChild) {
            posT = t.getPositionTw();

            // A new position is added even when its tab is a clear tab. A clear tab removes an
            // inherited tab only at the same position, and any other child tab replaces it.
            // Example: parent tabs at 720 and 1440, with a child clear at 720 and a tab at 2160,
            // give 1440 and 2160.
            if (!mSorter.containsKey(posT))
              mSorter.put(posT, t);
            else if (t.isClear())
              mSorter.remove(posT);
            else { // child > parent
              mSorter.remove(posT);
              mSorter.put(posT, t);
            }
          }
        }

        // The result is always a fresh list, possibly empty, never one of the input lists.
        alSet = new ArrayList<Tab>();
        alSet.addAll(mSorter.values());
        mergedPP.setTabs(alSet);
      }
    } else {
      mergedPP = ppParent;
    }
    return mergedPP;
  }

  /**
   * The first argument is returned when the second is null, and the second when the first is null.
   * Otherwise the second argument's values take precedence.
   */
  public static TableCellProperties mergeTableCellProperties(TableCellProperties tcPR,
      TableCellProperties ptcPR)
  {
    TableCellProperties mergedPR = null;

    if (tcPR != null)
    {
      if (ptcPR == null) return tcPR;
      else
      {
        mergedPR = new TableCellProperties();
        // Width, grid span and width type are copied from the second argument even when they are
        // unset there. Only the remaining fields fall back to the first argument.
        mergedPR.setWidth(ptcPR.getWidth());
        mergedPR.setGridspan(ptcPR.getGridspan());
        mergedPR.setWidthType(ptcPR.getWidthType());
        mergedPR.setVmerge(ptcPR.getVmerge() != null ? ptcPR.getVmerge() : tcPR.getVmerge());
        mergedPR.setValign(ptcPR.getValign() != null ? ptcPR.getValign()
            : tcPR.getValign());
        mergedPR.setShading(ptcPR.getShading() != null ? ptcPR.getShading()
            : tcPR.getShading());
        mergedPR.setTopBorder(ptcPR.getTopBorder() != null ? ptcPR.getTopBorder() : tcPR.getTopBorder());
        mergedPR.setLeftBorder(ptcPR.getLeftBorder() != null ? ptcPR
            .getLeftBorder() : tcPR.getLeftBorder());
        mergedPR.setBottomBorder(ptcPR.getBottomBorder() != null ? ptcPR
            .getBottomBorder() : tcPR.getBottomBorder());
        mergedPR.setRightBorder(ptcPR.getRightBorder() != null ? ptcPR.getRightBorder() : tcPR.getRightBorder());
        mergedPR.setCellMargins(ptcPR.getCellMargins() != null ? ptcPR.getCellMargins() : tcPR.getCellMargins());
      }
    }
    else
    {
      mergedPR = ptcPR;
    }

    return mergedPR;
  }

  public static TableRowProperties mergeTableRowProperties(TableRowProperties tcPR,
      TableRowProperties ptcPR)
  {
    // Returns the first argument only when the second is null. In every other case the second
    // argument's object is returned as is, with no field-level merge.
    TableRowProperties mergedPR = null;

    if (tcPR != null)
    {
      if (ptcPR == null) return tcPR;
      else
      {
        new TableRowProperties();
        mergedPR = ptcPR;
      }
    }
    else
    {
      mergedPR = ptcPR;
    }

    return mergedPR;
  }

  /**
   * Here tc takes precedence throughout. It is the child in the paragraph and character merges and
   * the second argument in the table merges. Only these five parts are set on the new object.
   */
  public static CustomStyleProperties mergeCustomStyleProperties(CustomStyleProperties ptc,
      CustomStyleProperties tc)
  {
    CustomStyleProperties mergedPR = null;

    if (ptc != null)
    {
      if (tc == null)
      {
        return ptc;
      }
      else
      {
        mergedPR = new CustomStyleProperties();
        // The argument order flips between the two groups, tc first here and ptc first below, so
        // that tc ends up preferred in both.
        mergedPR.setParagraphProperties(mergeParagraphProperties(tc.getParagraphProperties(), ptc
            .getParagraphProperties()));
        mergedPR.setCharacterProperties(mergeCharacterProperties(tc.getCharacterProperties(), ptc
            .getCharacterProperties()));
        // Passing tc second makes its set table values win, matching the precedence the table
        // merge helpers give their second argument.
        mergedPR.setTableProperties(mergeTableProperties(ptc
            .getTableProperties(), tc.getTableProperties()));
        mergedPR.setTableRowProperties(mergeTableRowProperties(ptc
            .getTableRowProperties(), tc.getTableRowProperties()));
        mergedPR.setTableCellProperties(mergeTableCellProperties(ptc
            .getTableCellProperties(), tc.getTableCellProperties()));
      }
    }
    else
    {
      mergedPR = tc;
    }

    return mergedPR;
  }
}
