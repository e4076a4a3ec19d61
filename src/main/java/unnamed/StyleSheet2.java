/*
 * Holds styles in a LinkedHashMap keyed by style id, seeded with fifteen empty placeholders so the
 * built-in ids and two reserved slots take the first fifteen positions. addStyle fills or replaces
 * entries and records the default style ids. The property getters resolve a style by walking its
 * basedOn chain recursively, merging each base's result with the style's own properties; the
 * character and paragraph getters also merge in the document defaultStyle at the root of the
 * chain. buildStyleSheet turns the map into a FontTable whose style array follows map order, with
 * its defaults looked up in the document font table.
 */
package unnamed;

import org.apache.poi.xwpf.model.CustomStyleProperties;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.poi.xwpf.model.DefaultStyle;
import org.apache.poi.xwpf.model.Style;
import org.apache.poi.xwpf.usermodel.TableCellProperties;
import org.apache.poi.xwpf.usermodel.TableRowProperties;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XTableProperties;

/**
 * Style sheet: collection of styles keyed by style id.<br>
 * 
 * Built-in styles and their style ids:<br>
 * Normal - style id = Normal<br>
 * Heading 1 - style id = Heading1<br>
 * Default Paragraph Font - style id = DefaultParagraphFont<br>
 * Table Normal - style id = TableNormal<br>
 * No List - style id = NoList<br>
 */
public final class StyleSheet2 {

    /**
     * Document-wide defaults, null until setDefaultStyle is called; while null, buildStyleSheet
     * passes null font names and the character and paragraph getters skip the default merge.
     */
    private DefaultStyle defaultStyle;
    // the style ids for the default paragraph, character, and table styles
    private String defaultParagraphStyleId = Style.NORMAL;
    private String defaultCharacterStyleId = Style.DEFAULT_PARAGRAPH_FONT;
    private String defaultTableStyleId = Style.TABLE_NORMAL;

    /**
     * Same order as the first thirteen keys seeded by the constructor.
     */
    public static final String[] DEFAULT_STYLE_NAMES = {"Normal", "Heading 1", "Heading 2", "Heading 3", "Heading 4", "Heading 5", "Heading 6",
                                                        "Heading 7", "Heading 8", "Heading 9", "Default Paragraph Font", "Table Normal", "No List"};

    /**
     * displayToId and idToDisplay are inverses over the same thirteen built-in styles; idToCode
     * gives each built-in id a fixed number.
     */
    public static final LinkedHashMap displayToId = new LinkedHashMap();
    public static final LinkedHashMap idToDisplay;
    public static final HashMap idToCode;
    /**
     * Insertion order defines each style's position: putting an existing key again keeps its
     * position, while ids not seen before are appended.
     */
    private LinkedHashMap styles;


    /**
     * display names mapped to style ids, style ids mapped to display names
     * and to built-in style codes
     */
    static {
        displayToId.put("Normal", "Normal");
        displayToId.put("Heading 1", "Heading1");
        displayToId.put("Heading 2", "Heading2");
        displayToId.put("Heading 3", "Heading3");
        displayToId.put("Heading 4", "Heading4");
        displayToId.put("Heading 5", "Heading5");
        displayToId.put("Heading 6", "Heading6");
        displayToId.put("Heading 7", "Heading7");
        displayToId.put("Heading 8", "Heading8");
        displayToId.put("Heading 9", "Heading9");
        displayToId.put("Default Paragraph Font", "DefaultParagraphFont");
        displayToId.put("Table Normal", "TableNormal");
        displayToId.put("No List", "NoList");

        idToDisplay = new LinkedHashMap();
        idToDisplay.put("Normal", "Normal");
        idToDisplay.put("Heading1", "Heading 1");
        idToDisplay.put("Heading2", "Heading 2");
        idToDisplay.put("Heading3", "Heading 3");
        idToDisplay.put("Heading4", "Heading 4");
        idToDisplay.put("Heading5", "Heading 5");
        idToDisplay.put("Heading6", "Heading 6");
        idToDisplay.put("Heading7", "Heading 7");
        idToDisplay.put("Heading8", "Heading 8");
        idToDisplay.put("Heading9", "Heading 9");
        idToDisplay.put("DefaultParagraphFont", "Default Paragraph Font");
        idToDisplay.put("TableNormal", "Table Normal");
        idToDisplay.put("NoList", "No List");

        idToCode = new HashMap();
        idToCode.put("Normal", Integer.valueOf(0));
        idToCode.put("Heading1", Integer.valueOf(1));
        idToCode.put("Heading2", Integer.valueOf(2));
        idToCode.put("Heading3", Integer.valueOf(3));
        idToCode.put("Heading4", Integer.valueOf(4));
        idToCode.put("Heading5", Integer.valueOf(5));
        idToCode.put("Heading6", Integer.valueOf(6));
        idToCode.put("Heading7", Integer.valueOf(7));
        idToCode.put("Heading8", Integer.valueOf(8));
        idToCode.put("Heading9", Integer.valueOf(9));
        idToCode.put("DefaultParagraphFont", Integer.valueOf(65));
        idToCode.put("TableNormal", Integer.valueOf(105));
        idToCode.put("NoList", Integer.valueOf(107));
    }

    /**
     * Map a display name to its style id.
     * 
     * @param name
     *            display name for style
     * @return style id, or the name itself when it is not a built-in style
     */
    public static String toStyleId(String name) {
        // Built-in display names map to ids, so "Heading 2" gives "Heading2"; any other name, such
        // as a custom style's, is returned unchanged.
        String styleId;
        if (displayToId.get(name) != null) {
            styleId = (String)displayToId.get(name);
        } else {
            styleId = name;
        }
        return styleId;
    }

    /**
     * Position of a style in the style sheet.
     * 
     * @param displayName
     *            style id
     * @return style index in style sheet, or -1 when not found
     */
    public int indexOfStyle(String displayName) {
        int index;

        // Counts keys in insertion order and compares each one with the argument as a style id, so
        // "Heading2" gives 2 and a custom style added after construction gives 15 or more.
        index = -1;
        for (Iterator i = this.styles.keySet().iterator(); i.hasNext();) {
            index++;
            String styleId = (String)i.next();
            if (styleId.equals(displayName)) {
                return index;
            }
        }

        return -1;
    }

    public StyleSheet2() {
        this.styles = new LinkedHashMap();

        // The placeholders fix the built-ins at positions 0 to 12 and the reserved ids at 13 and
        // 14; getStyle answers null for them until addStyle fills them.
        this.styles.put("Normal", null);
        this.styles.put("Heading1", null);
        this.styles.put("Heading2", null);
        this.styles.put("Heading3", null);
        this.styles.put("Heading4", null);
        this.styles.put("Heading5", null);
        this.styles.put("Heading6", null);
        this.styles.put("Heading7", null);
        this.styles.put("Heading8", null);
        this.styles.put("Heading9", null);
        this.styles.put("DefaultParagraphFont", null);
        this.styles.put("TableNormal", null);
        this.styles.put("NoList", null);
        this.styles.put("Reserved_13", null);// reserved entries
        this.styles.put("Reserved_14", null);
    }

    /**
     * Build a style sheet for this document.
     * 
     * @return the built style sheet
     */
    public FontTable buildStyleSheet() {
        FontTable stylesheet;

        stylesheet = new FontTable();
        // Looks up the default ASCII, HAnsi and East Asian font names in the shared document font
        // table; the three indexes become the stylesheet's paragraph, character and table
        // defaults.
        int defaultParagraph = DocumentContext.getInstance().getFontTable().indexOf(
                defaultStyle != null ? defaultStyle.getCharacterProperties().getAsciiFont() : null);
        int defaultCharacter = DocumentContext.getInstance().getFontTable().indexOf(
                defaultStyle != null ? defaultStyle.getCharacterProperties().getHAnsiFont() : null);
        int defaultTable = DocumentContext.getInstance().getFontTable().indexOf(
                defaultStyle != null ? defaultStyle.getCharacterProperties().getEastAsiaFont() : null);

        // An index of -1 leaves the matching default unset; any index found is narrowed to a
        // short.
        if (defaultParagraph != -1) {
            stylesheet.setDefaultParagraph((short)defaultParagraph);
        }

        if (defaultCharacter != -1) {
            stylesheet.setDefaultCharacter((short)defaultCharacter);
        }

        if (defaultTable != -1) {
            stylesheet.setDefaultTable((short)defaultTable);
        }

        ArrayList styleDefinitions = new ArrayList();
        // Every map entry yields one array slot, null for unfilled placeholders, so slot i matches
        // what indexOfStyle returns for the same id.
        for (Iterator i = this.styles.values().iterator(); i.hasNext();) {
            Style style = (Style)i.next();
            Style2 styleDefinition = style != null ? style.toStyleDefinition() : null;
            styleDefinitions.add(styleDefinition);
        }

        Style2[] array = (Style2[])styleDefinitions.toArray(new Style2[styleDefinitions.size()]);
        stylesheet.setStyles(array);

        return stylesheet;
    }

    public String getDefaultParagraphStyleId() {
        return this.defaultParagraphStyleId;
    }

    public LinkedHashMap getStyles() {
        return this.styles;
    }

    public DefaultStyle getDefaultStyle() {
        return this.defaultStyle;
    }

    /**
     * Returns null both for an unknown id and for a seeded placeholder that has not been filled
     * yet.
     */
    public Style getStyle(String displayName) {
        return (Style)this.styles.get(displayName);
    }

    public CustomStyleProperties getTableStyleProperties(String styleName,
                                                        String attribute) {
        CustomStyleProperties properties;
        // A null, empty, unknown or unfilled style id yields null, which also ends the basedOn
        // recursion.
        if (styleName != null && !styleName.equals("") && this.styles.get(styleName) != null) {
            Style style = (Style)this.styles.get(styleName);
            String basedOn = style.getBasedOn();
            // Resolves the base chain first and then merges this style's own properties with that
            // result; for A based on B based on C, C's properties are merged with B's, and that
            // result is merged with A's.
            if (basedOn != null && !basedOn.equals("")) {
                CustomStyleProperties nextProperties = this
                                                                        .getTableStyleProperties(
                                                                                                                 basedOn,
                                                                                                                 attribute);
                CustomStyleProperties styleProperties = style
                                                                        .getTableStyleProperties(attribute);
                properties = Style.mergeCustomStyleProperties(nextProperties,
                                                                             styleProperties);
            } else {
                // styleName is not based on some other style
                properties = style.getTableStyleProperties(attribute);
            }
        } else {
            properties = null;
        }
        return properties;
    }

    public TableCellProperties getTableCellProperties(String styleName) {
        TableCellProperties properties;
        // Walks the chain the same way as getTableStyleProperties; document defaults are not
        // consulted for cell, row, table or table-style properties.
        if (styleName != null && !styleName.equals("") && this.styles.get(styleName) != null) {
            Style style = (Style)this.styles.get(styleName);
            String basedOn = style.getBasedOn();
            if (basedOn != null && !basedOn.equals("")) {
                TableCellProperties nextProperties = this
                                                                        .getTableCellProperties(basedOn);
                TableCellProperties styleProperties = style
                                                                        .getTableCellProperties();
                properties = Style.mergeTableCellProperties(nextProperties,
                                                                             styleProperties);
            } else {
                // styleName is not based on some other style
                properties = style.getTableCellProperties();
            }
        } else {
            properties = null;
        }
        return properties;
    }

    public TableRowProperties getTableRowProperties(String styleName) {
        TableRowProperties properties;
        // Walks the basedOn chain as getTableCellProperties does, for row properties.
        if (styleName != null && !styleName.equals("") && this.styles.get(styleName) != null) {
            Style style = (Style)this.styles.get(styleName);
            String basedOn = style.getBasedOn();
            if (basedOn != null && !basedOn.equals("")) {
                TableRowProperties nextProperties = this
                                                                        .getTableRowProperties(basedOn);
                TableRowProperties styleProperties = style
                                                                        .getTableRowProperties();
                properties = Style.mergeTableRowProperties(nextProperties,
                                                                            styleProperties);
            } else {
                // styleName is not based on some other style
                properties = style.getTableRowProperties();
            }
        } else {
            properties = null;
        }
        return properties;
    }

    public XCharacterProperties getCharacterProperties(String styleName) {
        XCharacterProperties properties;
        // Unlike the table getters, a root style merges over the document character defaults when
        // defaultStyle is set, so the defaults enter once at the bottom of the chain and derived
        // styles inherit them through the recursion.
        if (styleName != null && !styleName.equals("") && this.styles.get(styleName) != null) {
            Style style = (Style)this.styles.get(styleName);
            String basedOn = style.getBasedOn();
            if (basedOn != null && !basedOn.equals("")) {
                XCharacterProperties nextProperties = this
                                                                        .getCharacterProperties(basedOn);
                properties = style.mergeOverCharacterProperties(nextProperties);
            } else if (this.defaultStyle != null) {
                properties = style.mergeOverCharacterProperties(this.defaultStyle
                    .getCharacterProperties());
            } else {
                // styleName is not based on some other style
                properties = style.getCharacterProperties();
            }
        } else {
            properties = null;
        }
        return properties;
    }

    public XParagraphProperties getParagraphProperties(String styleName) {
        XParagraphProperties properties;
        // Follows the same rule as getCharacterProperties, using paragraph properties and the
        // document paragraph defaults.
        if (styleName != null && !styleName.equals("") && this.styles.get(styleName) != null) {
            Style style = (Style)this.styles.get(styleName);
            String basedOn = style.getBasedOn();
            if (basedOn != null && !basedOn.equals("")) {
                XParagraphProperties nextProperties = this
                                                                        .getParagraphProperties(basedOn);
                properties = style.mergeOverParagraphProperties(nextProperties);
            } else if (this.defaultStyle != null) {
                properties = style.mergeOverParagraphProperties(this.defaultStyle
                    .getParagraphProperties());
            } else {
                // styleName is not based on some other style
                properties = style.getParagraphProperties();
            }
        } else {
            properties = null;
        }
        return properties;
    }

    public XParagraphProperties mergeParagraphProperties(XParagraphProperties paragraphProperties,
                                                         String styleName) {
        // The given properties come back unchanged when the style id is null or empty or resolves
        // to null; otherwise they are merged with the resolved style chain.
        if (styleName != null && !styleName.equals("")) {
            XParagraphProperties styleProperties = this
                                                                    .getParagraphProperties(styleName);
            if (styleProperties != null) {
                paragraphProperties = Style.mergeParagraphProperties(
                                                                                     paragraphProperties,
                                                                                     styleProperties);
            }
        }
        return paragraphProperties;
    }

    public XTableProperties getTableProperties(String styleName) {
        XTableProperties properties;
        // Walks basedOn like the other table getters, without document defaults.
        if (styleName != null && !styleName.equals("") && this.styles.get(styleName) != null) {
            Style style = (Style)this.styles.get(styleName);
            String basedOn = style.getBasedOn();
            if (basedOn != null && !basedOn.equals("")) {
                XTableProperties nextProperties = this
                                                                .getTableProperties(basedOn);
                XTableProperties styleProperties = style.getTableProperties();
                properties = Style.mergeTableProperties(nextProperties,
                                                                         styleProperties);
            } else {
                // styleName is not based on some other style
                properties = style.getTableProperties();
            }
        } else {
            properties = null;
        }
        return properties;
    }

    /**
     * set default (global) style for document
     * 
     * @param defaultStyle
     */
    public void setDefaultStyle(DefaultStyle defaultStyle) {
        this.defaultStyle = defaultStyle;
    }

    /**
     * add a style directly to the collection of styles
     * 
     * n.b. when a style is added with the same style id as an existing style,
     * the existing style is replaced
     * 
     * @param style
     */
    public void addStyle(Style style) {
        // Only styles flagged as default change the default ids, and only for paragraph, character
        // or table types; other types are ignored.
        if (style.isDefault) {
            String type = style.getType();
            if (type.equals(Style.TYPE_PARAGRAPH)) {
                this.defaultParagraphStyleId = style.getStyleId();
            } else if (type.equals(Style.TYPE_CHARACTER)) {
                this.defaultCharacterStyleId = style.getStyleId();
            } else if (type.equals(Style.TYPE_TABLE)) {
                this.defaultTableStyleId = style.getStyleId();
            }
        }
        // Putting under an existing id replaces the style but keeps its position, so the slots
        // from indexOfStyle and buildStyleSheet stay stable.
        this.styles.put(style.getStyleId(), style);
    }

    public String getDefaultCharacterStyleId() {
        return this.defaultCharacterStyleId;
    }

    /**
     * Answers the style's link value; a null, empty or missing id gives the empty string.
     */
    public String getStyleName(String styleName) {
        if (styleName != null && !styleName.equals("")) {
            Style style = (Style)this.styles.get(styleName);
            if (style != null) {
                return style.getLink();
            }
        }
        return "";
    }
}
