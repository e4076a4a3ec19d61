/*
 * Turns an in-memory word document into a binary .doc by filling a template context in place and
 * then streaming that context out. write fixes the order: fonts and styles, then numberings, then
 * every body block through one paragraph converter and a table converter built on it, collecting
 * the section properties of each paragraph along the way. The last section record is then
 * stretched to the final text position. writeHeaders adds header stories only when some section
 * has a header or footer. findOrCreateOptRecord is a separate helper for drawing property records.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.XHeaderFooter;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XSectionProperties;
import org.apache.poi.xwpf.usermodel.XTable;

/**
 * Saves a word document as a .doc: the blank .doc read from the template streams is filled with
 * the document's fonts, styles, lists, drawings and body, paragraph by paragraph and table by
 * table, its last section taking the document's section properties, and then stored.
 */
public final class SectionWriter extends XmlPartWriter {

    private final ParseContext template;
    private final boolean newDocument;

    public SectionWriter(ParseContext template, boolean newDocument) {
        this.template = template;
        this.newDocument = newDocument;
    }

    @Override
    public void write(Object object, OutputStream out) throws IOException {
        DocumentContext document = (DocumentContext) object;
        // The template context is used directly, not copied, so after write returns it holds this
        // document's fonts, styles, text and sections.
        ParseContext doc = template;
        // Any NewData file in the template's work directory is removed first. The result of delete
        // is ignored, so a missing file is not an error.
        new File(doc.workDir + "/NewData").delete();
        doc.startWriting();
        // Font names are copied in table order, so index i of fontNames names the same font as
        // entry i of the archived font table.
        FontTableEntry[] fonts = document.getFontTable().toArchive().getEntries();
        doc.fontNames = new String[fonts.length];
        for (int i = 0; i < fonts.length; i++) {
            doc.fontNames[i] = fonts[i].getFontName();
        }
        doc.fontTable = document.getStyleSheet().buildStyleSheet();
        // A new document has no drawings of a file read to keep.
        doc.blockStore = !newDocument && document.getSettings() != null ? document.getSettings() : new DrawingContainer();
        // Numbering conversion runs only when the document defines numberings, and it runs before
        // any paragraph is written.
        if (!document.getNumberings().isEmpty()) {
            new NumberingConverter2(document, doc).convertNumberings(document.getNumberings());
        }
        // One paragraph converter serves the whole body. The table converter wraps it, so
        // paragraphs in table cells are written by the same converter as body paragraphs.
        ParagraphConverter2 paragraphs = new ParagraphConverter2(document, doc, new BodyBlock(doc, 0, 0), false);
        TableConverter tables = new TableConverter(document, doc, paragraphs);
        List<XSectionProperties> sections = new ArrayList<XSectionProperties>();
        for (int i = 0; i < document.getBlockCount(); i++) {
            XPOIBlock block = document.getBlock(i);
            if (block instanceof XTable) {
                tables.processDocument(block);
            } else if (block instanceof XParagraph) {
                paragraphs.writeParagraph((XParagraph) block, false);
                // A paragraph that carries section properties ends a section. Its properties are
                // collected in body order so that writeHeaders sees the sections in sequence.
                if (((XParagraph) block).getProps().getSectionProperties() != null) {
                    sections.add(((XParagraph) block).getProps().getSectionProperties());
                }
            }
        }
        if (doc.getPosition() == 0) {
            // Even an empty document ends with a paragraph mark.
            new BodyBlock(doc, 0, 0).createParagraph(new ParagraphModel(), 0).writeParagraphEnd();
        }
        // The last record is taken as the document's final section; this relies on the section
        // table holding at least one record by now.
        SectionRecord last = doc.sectionTable.sections.get(doc.sectionTable.sections.size() - 1);
        XSectionProperties section = document.getSectionProperties();
        if (section != null) {
            // Without document-level section properties, the last record keeps the properties it
            // already had.
            last.setProperties(PathOps.toSectionProperties(section));
        }
        // The final section runs to the current write position, which includes the paragraph mark
        // written above for an empty document.
        last.setEnd(doc.getPosition());
        // The document's section properties are added even when null, so the list has one entry
        // per section break plus one for the last section. writeHeaders turns a null entry into
        // six empty stories.
        sections.add(section);
        writeHeaders(document, doc, sections);
        doc.write(out);
    }

    /**
     * The sections' headers and footers as the .doc's header stories: six empty separators, then
     * six a section (odd and first page ones; an empty story takes the section before's). None
     * when no section has any.
     */
    private static void writeHeaders(DocumentContext document, ParseContext doc, List<XSectionProperties> sections)
            throws IOException {
        List<XHeaderFooter[]> stories = new ArrayList<XHeaderFooter[]>();
        boolean any = false;
        for (XSectionProperties section : sections) {
            // Slots 0 and 2 are always empty. The other four take the section's odd header, odd
            // footer, first header and first footer, and any of these may be null.
            XHeaderFooter[] six = section == null ? new XHeaderFooter[6] : new XHeaderFooter[] {null,
                    section.getOddHeader(), null, section.getOddFooter(), section.getFirstHeader(), section.getFirstFooter()};
            for (XHeaderFooter story : six) {
                // any becomes true as soon as a single slot in any section holds a story.
                any |= story != null;
            }
            stories.add(six);
        }
        if (!any) {
            return;
        }
        // Header stories get their own converter pair, built with true as the last argument where
        // the body uses false.
        ParagraphConverter2 paragraphs = new ParagraphConverter2(document, doc, new BodyBlock(doc, 0, 0), true);
        TableConverter tables = new TableConverter(document, doc, paragraphs);
        // Six separator stories are opened ahead of the sections' stories. With two sections,
        // startHeaderStory runs 6 + 2 × 6 = 18 times in all.
        for (int i = 0; i < 6; i++) {
            doc.startHeaderStory();
        }
        for (XHeaderFooter[] six : stories) {
            for (XHeaderFooter story : six) {
                // Every slot opens a story even when it is null, so each section always takes
                // exactly six consecutive stories.
                doc.startHeaderStory();
                for (int i = 0; story != null && i < story.getBlockCount(); i++) {
                    XPOIBlock block = story.getBlock(i);
                    if (block instanceof XTable) {
                        tables.processDocument(block);
                    } else if (block instanceof XParagraph) {
                        paragraphs.writeParagraph((XParagraph) block, false);
                    }
                }
            }
        }
        // This follows the last story so the header stories are closed before write calls
        // doc.write.
        doc.endHeaders();
    }

    /**
     * The property record of the shape of the id in the drawings, made (empty) in its shape when
     * it has none; one that belongs to no shape when there is no such shape.
     */
    public static EscherOptRecord findOrCreateOptRecord(DrawingContainer drawing, int shapeId) {
        EscherOptRecord opt = drawing.findOptRecord(shapeId);
        // A new record is made only when the drawings have none for this id. Its record id and
        // options are set before it is attached.
        if (opt == null) {
            opt = new EscherOptRecord();
            opt.setRecordId((short) 0xF00B);
            opt.setOptions((short) 3);
            EscherContainerRecord shape = drawing.findShape(shapeId);
            // When no shape has that id, the new record is returned unattached, so changes to it
            // are not stored in the drawing.
            if (shape != null) {
                shape.addChildRecord(opt);
            }
        }
        return opt;
    }
}
