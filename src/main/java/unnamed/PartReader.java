/*
 * Builds a reader for one story part by registering a handler for each element name it knows, all
 * in the constructor; read then runs the inherited parse over the stream. Paragraph, table,
 * picture, hyperlink and drawing handlers get the container, so finished blocks and links land
 * there. Section and note handlers get a document context instead. Text and geometry names get
 * plain stub factories, and property elements get TypedHandlers naming the model class to build.
 * The mc:Fallback handler consumes its whole subtree and builds nothing, so only the choice before
 * it is read.
 */
package unnamed;

import java.io.InputStream;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import org.apache.poi.xwpf.filter.processors.XPOIFieldProcessor;
import org.apache.poi.xwpf.usermodel.BlipFill;
import org.apache.poi.xwpf.usermodel.ColumnDefinition;
import org.apache.poi.xwpf.usermodel.PageBorders;
import org.apache.poi.xwpf.usermodel.PageMarginsInfo;
import org.apache.poi.xwpf.usermodel.PageSizeInfo;
import org.apache.poi.xwpf.usermodel.ParagraphBorders;
import org.apache.poi.xwpf.usermodel.SingleColumn;
import org.apache.poi.xwpf.usermodel.XFootnoteProperties;
import org.apache.poi.xwpf.usermodel.XHeaderFooterReference;
import org.apache.poi.xwpf.usermodel.endnotes.XEndnoteProperties;
import org.apache.poi.xwpf.usermodel.fields.XCheckboxFormFieldProperties;
import org.apache.poi.xwpf.usermodel.fields.XComplexFieldCharacter;
import org.apache.poi.xwpf.usermodel.fields.XDropDownListFormFieldProperties;
import org.apache.poi.xwpf.usermodel.fields.XFormFieldData;
import org.apache.poi.xwpf.usermodel.fields.XTextInputFormFieldProperties;

/**
 * Reads a WordprocessingML story part (the document body, headers and footers, footnotes and
 * endnotes) into a block container: paragraphs with their runs, tables, sections, lists,
 * hyperlinks, fields, notes and pictures, on top of the run and paragraph property handlers.
 */
public final class PartReader extends StyleRegistry {

    /**
     * Handlers are registered by qualified name, so an element matches only when its namespace is
     * the one interned with it here.
     */
    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    private static final String A = "http://schemas.openxmlformats.org/drawingml/2006/main";
    private static final String PIC = "http://schemas.openxmlformats.org/drawingml/2006/picture";
    private static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

    /**
     * Nothing is parsed here: the config and document context are read once and handed to the
     * handlers that need them, and parsing waits for read.
     */
    public PartReader(ParseContext2 container) {
        PackageContext config = container.getConfig();
        // A container that is a DocumentContext is used as the document itself, so section and
        // note data go to it; any other container falls back to the instance getInstance returns.
        DocumentContext document = container instanceof DocumentContext ? (DocumentContext) container
                : DocumentContext.getInstance();
        registerStyleProcessors();
        // The paragraph, table and picture handlers also receive this reader, so the registry
        // built in this constructor is within their reach while they parse.
        registerHandler(new ParagraphHandler2(config, container, this));
        registerHandler(new RunHandler(container));
        // A StubFactory is registered for each run content name, every one interned in the main
        // namespace; the DrawingML names further down follow the same pattern.
        for (String text : new String[] {"t", "instrText", "delText", "br", "cr"}) {
            registerHandler(new StubFactory(QualifiedName.intern(W, text)));
        }
        registerHandler(new TabHandler());
        registerHandler(new TabsHandler());
        registerHandler(new SymbolHandler2());
        registerHandler(new LastRenderedPageBreakHandler());
        registerHandler(new HyperLinkHandler(container));
        registerHandler(new XPOIFieldProcessor());
        // Each TypedHandler pairs an element name with the name of a model class, passed as a
        // string through getName().
        registerHandler(new TypedHandler(QualifiedName.intern(W, "fldChar"), XComplexFieldCharacter.class.getName()));
        registerHandler(new ParagraphFrameHandler());
        registerHandler(new TypedHandler(QualifiedName.intern(W, "pBdr"), ParagraphBorders.class.getName()));
        registerHandler(new ListPropertiesHandler(container));
        registerHandler(new ListLevelHandler());
        registerHandler(new NumIdHandler());

        // Only TableHandler and TableCellHandler get the container (TableHandler gets this reader
        // too), TableRowHandler only the config; the property, grid, merge and height handlers
        // below take nothing.
        registerHandler(new TableHandler(config, container, this));
        registerHandler(new TableRowHandler(config));
        registerHandler(new TableCellHandler(config, container));
        registerHandler(new TablePropertiesHandler());
        registerHandler(new TableRowPropertiesHandler());
        registerHandler(new TableCellPropertiesHandler());
        registerHandler(new GridColumnHandler());
        registerHandler(new GridSpanHandler());
        registerHandler(new TcWHandler());
        registerHandler(new VMergeHandler());
        registerHandler(new VAlignHandler());
        registerHandler(new WBeforeHandler());
        registerHandler(new RowHeightHandler());

        // Section properties go to the document context, not to the container, so a section read
        // from any part is kept on the document.
        registerHandler(new SectionPropertiesHandler(document));
        registerHandler(new SectionTypeHandler());
        registerHandler(new NoEndnoteHandler());
        registerHandler(new TypedHandler(QualifiedName.intern(W, "pgSz"), PageSizeInfo.class.getName()));
        registerHandler(new TypedHandler(QualifiedName.intern(W, "pgMar"), PageMarginsInfo.class.getName()));
        registerHandler(new TypedHandler(QualifiedName.intern(W, "pgBorders"), PageBorders.class.getName()));
        registerHandler(new TypedHandler(QualifiedName.intern(W, "cols"), ColumnDefinition.class.getName()));
        registerHandler(new TypedHandler(QualifiedName.intern(W, "col"), SingleColumn.class.getName()));
        // Header and footer references build the same class and differ only in the element name
        // they were registered under.
        registerHandler(new TypedHandler(QualifiedName.intern(W, "headerReference"), XHeaderFooterReference.class.getName()));
        registerHandler(new TypedHandler(QualifiedName.intern(W, "footerReference"), XHeaderFooterReference.class.getName()));
        registerHandler(new TypedHandler(QualifiedName.intern(W, "footnotePr"), XFootnoteProperties.class.getName()));
        registerHandler(new TypedHandler(QualifiedName.intern(W, "endnotePr"), XEndnoteProperties.class.getName()));
        registerHandler(new StubFactory(QualifiedName.intern(W, "titlePg")));

        // Footnotes are read as notes of the same kind as endnotes.
        EndnoteHandler notes = new EndnoteHandler(document);
        // registerHandler(notes) uses the name the handler gives itself; the second call adds
        // w:footnote for the same instance, so both kinds share its state and its document
        // context.
        registerHandler(notes);
        registerHandler(QualifiedName.intern(W, "footnote"), notes);
        // The reference in the text and the mark inside the note follow the same pattern: one
        // instance each, registered under its own name and again under the footnote name.
        EndnoteReferenceHandler reference = new EndnoteReferenceHandler();
        registerHandler(reference);
        registerHandler(QualifiedName.intern(W, "footnoteReference"), reference);
        EndnoteRefHandler mark = new EndnoteRefHandler();
        registerHandler(mark);
        registerHandler(QualifiedName.intern(W, "footnoteRef"), mark);

        // Form field data and its three kinds, checkbox, drop-down list and text input, each build
        // their own class.
        registerHandler(new TypedHandler(QualifiedName.intern(W, "ffData"), XFormFieldData.class.getName()));
        registerHandler(new TypedHandler(QualifiedName.intern(W, "checkBox"), XCheckboxFormFieldProperties.class.getName()));
        registerHandler(new TypedHandler(QualifiedName.intern(W, "ddList"), XDropDownListFormFieldProperties.class.getName()));
        registerHandler(new TypedHandler(QualifiedName.intern(W, "textInput"), XTextInputFormFieldProperties.class.getName()));

        // mc:Fallback repeats the mc:Choice before it (a text box's paragraphs again, as VML): skipped.
        registerHandler(QualifiedName.intern("http://schemas.openxmlformats.org/markup-compatibility/2006", "Fallback"), new ElementHandler() {
            @Override
            public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
                // The parser stands on the Fallback start tag, so its depth marks the level the
                // loop must come back to.
                try {
                    int depth = parser.getDepth();
                    // An END_TAG reports the depth of the element it closes, so the loop stops
                    // only at Fallback's own end tag. For a Fallback at depth 3 holding w:p and
                    // w:r, the end tags of w:r (5) and w:p (4) keep it going, and the one at 3
                    // ends it.
                    while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
                    }
                } catch (Exception e) {
                    // parseElement declares no checked exception, so parser and I/O failures are
                    // wrapped in an unchecked one instead of being resumed from an unknown place.
                    throw new IllegalStateException(e);
                }
                // Null is returned, so no object is built for the fallback or anything inside it.
                return null;
            }
        });
        // w:drawing is registered under its name explicitly, with an InternalObjectHandler that
        // gets the container.
        registerHandler(QualifiedName.intern(W, "drawing"), new InternalObjectHandler(container));
        registerHandler(new PictureHandler2(config, container, this));
        // blipFill lives in the picture namespace, not in DrawingML main, so it is interned with
        // PIC.
        registerHandler(new TypedHandler(QualifiedName.intern(PIC, "blipFill"), BlipFill.class.getName()));
        registerHandler(new ShapePropertiesHandler2());
        // The picture's geometry and fill parts in the DrawingML main namespace get plain stubs,
        // like the run text names above.
        for (String drawing : new String[] {"blip", "srcRect", "xfrm", "off", "ext", "ln"}) {
            registerHandler(new StubFactory(QualifiedName.intern(A, drawing)));
        }
    }

    /** Reads the part; its blocks are added to the container as they end. */
    public void read(InputStream in) {
        // read only forwards to the inherited parse; the blocks reach the container through the
        // handlers registered in the constructor, not through a return value.
        parse(in);
    }
}
