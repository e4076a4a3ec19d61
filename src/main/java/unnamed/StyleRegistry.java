/*
 * Base reader that holds the handler set shared by readers of style-like content.
 * registerStyleProcessors registers handlers keyed by namespace plus local name, in three groups:
 * run properties, paragraph properties, and table structure elements. Subclasses call it from
 * their constructors before adding their own handlers. XPOIFillReflectProcessor copies a named
 * attribute onto the current object through a reflective setter, and BooleanPropertyHandler
 * applies an on/off element through a setter. StubFactory entries are given only a tag name, with
 * no setter.
 */
package unnamed;

import org.apache.poi.xwpf.filter.processors.XPOIFillReflectProcessor;
import org.apache.poi.xwpf.filter.processors.XPOIFillReflectProcessor.Methods;
import org.apache.poi.xwpf.usermodel.IndentationProperties;

public class StyleRegistry extends XmlObjectReader {
    /**
     * Protected and final, so subclasses can call it but not replace it. DefaultStylesReader calls
     * it first in its constructor, before registering its own handlers.
     */
    protected final void registerStyleProcessors() {
        // The run-properties container handler comes first, followed by the handlers for the
        // elements that appear inside a run-properties block.
        this.registerHandler(new RunPropertiesHandler2());
        // rStyle and tblStyle both call setStyleId, as pStyle does further down. Which object
        // receives the id depends on the object current when the element is met.
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rStyle"), XPOIFillReflectProcessor.Methods.setStyleId, "val"));
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblStyle"), XPOIFillReflectProcessor.Methods.setStyleId, "val"));
        // sz feeds the regular size and szCs the complex-script size. Each passes its val
        // attribute to a float setter.
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sz"), XPOIFillReflectProcessor.Methods.setFloatFontSize, "val"));
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "szCs"), XPOIFillReflectProcessor.Methods.setFloatFontSizeBi, "val"));
        this.registerHandler(new FontFamilyHandler());
        // On/off run formatting such as bold, italic, caps and strike goes through
        // BooleanPropertyHandler, while attribute-valued settings use the reflective copy of val.
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "b"), Methods.setBooleanBold));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "i"), Methods.setBooleanItalic));
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "u"), Methods.setStringUnderline, "val"));
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "highlight"), Methods.setStringHighlightColor, "val"));
        // The color val is kept as a string, so values such as a hex triple or auto are stored
        // without conversion.
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color"), Methods.setStringFontColor, "val"));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "caps"), Methods.setBooleanCaps));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "smallCaps"), Methods.setBooleanSmallCaps));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "strike"), Methods.setBooleanStrike));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dstrike"), Methods.setBooleanDoubleStrike));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "outline"), Methods.setBooleanOutline));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shadow"), Methods.setBooleanShadow));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "emboss"), Methods.setBooleanEmboss));
        // The imprint element sets the engrave flag.
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "imprint"), Methods.setBooleanEngrave));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vanish"), Methods.setBooleanVanish));
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vertAlign"), Methods.setStringVerticalAlign, "val"));
        // The w element gives character scaling as a percentage of normal width; its val goes to
        // setScale.
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w"), Methods.setScale, "val"));
        // position and kern pass their val attributes to setPosition and setKerning unchanged.
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "position"), Methods.setPosition, "val"));
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "kern"), Methods.setKerning, "val"));
        // ligatures, numForm and numSpacing live in the Word 2010 namespace, not the main one.
        // Matching uses the full qualified name, so they are found only under that namespace URI.
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.microsoft.com/office/word/2010/wordml", "ligatures"), Methods.setLigature, "val"));
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.microsoft.com/office/word/2010/wordml", "numForm"), Methods.setNumForm, "val"));
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.microsoft.com/office/word/2010/wordml", "numSpacing"), Methods.setNumSpacing, "val"));
        this.registerHandler(new SpacingHandler2());
        this.registerHandler(new FontFamilyHandler());
        this.registerHandler(new StyleSetHandler());
        // rtl is the run-level right-to-left flag; the paragraph-level direction is the separate
        // bidi element below.
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rtl"), Methods.setRtl));
        // Paragraph properties start here with their container handler, followed by pStyle and the
        // per-paragraph settings.
        this.registerHandler(new ParagraphPropertiesHandler());
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pStyle"), Methods.setStyleId, "val"));
        // For ind, TypedHandler receives the IndentationProperties class name rather than a
        // setter.
        this.registerHandler(new TypedHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ind"), IndentationProperties.class.getName()));
        // jc copies its val string to setAlignment.
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "jc"), Methods.setAlignment, "val"));
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "textAlignment"), Methods.setVerticalAlignment, "textAlignment"));
        // keepNext, keepLines, pageBreakBefore and widowControl are on/off pagination flags.
        // widowControl calls setWidow.
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "keepNext"), Methods.setKeepWithNext));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "keepLines"), Methods.setKeepLines));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pageBreakBefore"), Methods.setPageBreakBefore));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "widowControl"), Methods.setWidow));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "mirrorIndents"), Methods.setMirrorIndents));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "adjustRightInd"), Methods.setAdjustRightInd));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "autoSpaceDE"), Methods.setAutoSpaceDE));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "autoSpaceDN"), Methods.setAutoSpaceDN));
        // bidi sets the paragraph's right-to-left flag through setBidiBoolean.
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bidi"), Methods.setBidiBoolean));
        // cnfStyle, divID and outlineLvl copy their val attributes through the reflective setters.
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cnfStyle"), Methods.setCnfStyle, "val"));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "contextualSpacing"), Methods.setContextualSpacing));
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "divID"), Methods.setDivID, "val"));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "kinsoku"), Methods.setKinsoku));
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "outlineLvl"), Methods.setOutlineLvl, "val"));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "overflowPunct"), Methods.setOverflowPunct));
        // Shading and language elements have dedicated handlers instead of a single-attribute
        // copy.
        this.registerHandler(new ShadingHandler());
        this.registerHandler(new LanguageHandler());
        // Table borders, cell margins and indent are registered with StubFactory using only a tag
        // name.
        this.registerHandler(new StubFactory(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblBorders")));
        this.registerHandler(new StubFactory(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tcBorders")));
        this.registerHandler(new StubFactory(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblCellMar")));
        this.registerHandler(new StubFactory(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tcMar")));
        this.registerHandler(new StubFactory(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblInd")));
        this.registerHandler(new StubFactory(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bidiVisual")));
        // top, bottom, left, right, insideH and insideV are the edge children shared by
        // tblBorders, tcBorders, tblCellMar and tcMar. One registration per edge covers all four
        // containers.
        this.registerHandler(new StubFactory(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "top")));
        this.registerHandler(new StubFactory(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bottom")));
        this.registerHandler(new StubFactory(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "left")));
        this.registerHandler(new StubFactory(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "right")));
        this.registerHandler(new StubFactory(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "insideH")));
        this.registerHandler(new StubFactory(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "insideV")));
        // gridBefore and the row and column band sizes of table styles are also registered with
        // StubFactory.
        this.registerHandler(new StubFactory(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "gridBefore")));
        this.registerHandler(new StubFactory(QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblStyleRowBandSize")));
        this.registerHandler(new StubFactory(QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblStyleColBandSize")));
        // Table caption and description are the last stub registrations in the table group.
        this.registerHandler(new StubFactory(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblCaption")));
        this.registerHandler(new StubFactory(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblDescription")));
    }
}
