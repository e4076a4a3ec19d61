/*
 * Reads a numbering definitions part. The constructor registers handlers for num, abstractNum,
 * their levels, and the paragraph and run properties inside a level, plus one markup-compatibility
 * AlternateContent handler that is also kept in a field. The num, abstractNum and lvlRestart
 * handlers receive the DocumentContext, so their results can reach the document state; the other
 * handlers get no context. findHandler changes dispatch only for roundtrip objects, sending them
 * to that one handler whatever the element name.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.filter.processors.XPOIFillReflectProcessor;
import org.apache.poi.xwpf.filter.processors.XPOIFillReflectProcessor.Methods;
import org.apache.poi.xwpf.model.XWPFRoundtripObject;
import org.xmlpull.v1.XmlPullParser;

public final class NumberingReader extends XmlObjectReader {
    /**
     * Same instance registered under AlternateContent below, so findHandler can return it directly
     * without a name lookup.
     */
    private RoundtripHandler2 alternateContent;

    public NumberingReader(DocumentContext context) {
        this.registerHandler(new NumHandler(context));
        this.registerHandler(new AbstractNumIdHandler());
        this.registerHandler(new AbstractNumHandler(context));
        this.registerHandler(new MultiLevelTypeHandler());
        this.registerHandler(new ParagraphPropertiesHandler());
        this.registerHandler(new RunPropertiesHandler2());
        this.registerHandler(new FontFamilyHandler());
        this.registerHandler(new IndentHandler());
        this.registerHandler(new LvlJcHandler());
        this.registerHandler(new LvlTextHandler());
        this.registerHandler(new LvlHandler());
        this.registerHandler(new NumFmtHandler2());
        this.registerHandler(new StartHandler());
        this.registerHandler(new LvlRestartHandler(context));
        this.registerHandler(new ColorHandler());
        this.registerHandler(new FontSizeHandler());
        this.registerHandler(new JustificationHandler());
        this.registerHandler(new TabsHandler());
        this.registerHandler(new NumStyleLinkHandler());
        this.registerHandler(new ParagraphFrameHandler());
        this.registerHandler(new ParagraphStyleHandler());
        // contextualSpacing, b and i are on/off elements and go through the boolean handler with
        // their setters.
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "contextualSpacing"), Methods.setContextualSpacing));
        this.registerHandler(new SpacingHandler2());
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "b"), Methods.setBooleanBold));
        this.registerHandler(new BooleanPropertyHandler(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "i"), Methods.setBooleanItalic));
        // Underline and highlight store the val attribute as a string.
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "u"), Methods.setStringUnderline, "val"));
        this.registerHandler(new XPOIFillReflectProcessor(new QualifiedName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "highlight"), Methods.setStringHighlightColor, "val"));
        this.alternateContent = new RoundtripHandler2();
        // Registered with an explicit name because the handler object is shared with findHandler.
        this.registerHandler(QualifiedName.intern("http://schemas.openxmlformats.org/markup-compatibility/2006", "AlternateContent"), this.alternateContent);
    }

    @Override
    protected final ElementHandler findHandler(XmlPullParser parser, XPOIStubObject object) {
        // roundtrip objects are always handed to the AlternateContent handler
        return object instanceof XWPFRoundtripObject ? this.alternateContent : super.findHandler(parser, object);
    }
}
