/*
 * Fills a DocumentContext from the parsed .doc held in partReader, step by step: a font table
 * built from the font names, the style sheet, the numbering when list overrides exist, the
 * settings, then the main text from offset 0 to the text length as one body block. readStory reads
 * a given text range into a header or footer the same way, block by block. The font table and
 * style sheet are filled before any body text is written.
 */
package unnamed;

import java.io.IOException;

import org.apache.poi.xwpf.model.DefaultStyle;
import org.apache.poi.xwpf.model.Style;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XHeaderFooter;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XTable;

/**
 * Reads a .doc into the word model, as the document's source: the fonts and styles, the lists,
 * the drawings (kept for saving) and then the main text, paragraph by paragraph and table by
 * table.
 */
public final class OleDocumentReader extends AbstractBodyHandler {

    /**
     * Indexed by the style's type. Types outside 1 to 4 are skipped, so slot 0 is never used.
     */
    private static final String[] STYLE_TYPES = {null, Style.TYPE_PARAGRAPH, Style.TYPE_CHARACTER, Style.TYPE_TABLE, Style.TYPE_NUMBERING};

    public OleDocumentReader(DocumentContext document, ParseContext parseContext, PackageContext progress) {
        super(document, parseContext, progress);
    }

    @Override
    public void processDocument(Object target) throws IOException {
        DocumentContext document = (DocumentContext) target;
        FontTableEntry[] fonts = new FontTableEntry[partReader.fontNames.length];
        for (int i = 0; i < fonts.length; i++) {
            // Only the name comes from the file. Every font gets the same fixed family, pitch,
            // weight and zeroed byte arrays.
            fonts[i] = new FontTableEntry(partReader.fontNames[i], null, (byte) 0, (byte) 2, (byte) 0, (byte) 1, (byte) 4,
                    (short) 400, new byte[10], new byte[24]);
        }
        document.setFontTable(FontTable2.fromArchive(new FontTableModel(fonts)));
        readStyles(document);
        if (partReader.listOverrides != null) {
            // Runs only when the file has list overrides. Otherwise the model gets no numbering.
            new NumberingConverter(document, partReader).convertNumbering(partReader.listOverrides);
        }
        document.setSettings(partReader.blockStore);
        // The whole main text, from offset 0 to partReader.getTextLength(), is written as one body
        // block.
        writeBlock(document, new BodyBlock(partReader, 0, partReader.getTextLength()), false);
        // A document ending in a table gets an empty paragraph after it, as Word shows one there.
        if (document.getBlockCount() > 0 && document.getBlock(document.getBlockCount() - 1) instanceof XTable) {
            new XParagraph(modelContext, document, "").finishInit();
        }
    }

    /**
     * Reads a header or footer story of the .doc, the text from start to end, into the header or
     * footer: its paragraphs and tables, their runs read as a header's (its fields and drawings).
     */
    public void readStory(XHeaderFooter headerFooter, int start, int end) throws IOException {
        // The block list covers only the characters from start to end.
        BodyBlock story = new BodyBlock(partReader, start, end);
        for (int i = 0; i < story.getChildCount(); i++) {
            BlockElement block = story.getBlockAt(i);
            // A positive kind marks a row of a table. The table is built from that block and
            // written whole.
            if (block.getKind() > 0) {
                TableModel table = story.newTable(block, 1);
                TableWriter2 writer = new TableWriter2(headerFooter, partReader, modelContext, table);
                writer.continuation = true;
                new XTable(modelContext, headerFooter).accept(writer);
                // The table used getRowSpan() blocks, so the index skips the rows already read.
                // Example: a 3-row table found at i = 2 sets i to 4, and the loop then goes on at
                // 5.
                i += table.getRowSpan() - 1;
            } else {
                XParagraph paragraph = new XParagraph(modelContext, headerFooter);
                ParagraphConverter converter = new ParagraphConverter(headerFooter, partReader, block);
                // Every paragraph of a story is converted with lastParagraph set, then registered
                // with the header or footer after its runs are read.
                converter.lastParagraph = true;
                paragraph.accept(converter);
                paragraph.registerBlock();
            }
        }
    }

    /**
     * The style sheet in the word model: the default fonts, then each style in the order of its
     * index, with what it is based on and followed by and its paragraph and character properties.
     */
    private void readStyles(DocumentContext document) {
        StyleSheet2 styleSheet = document.getStyleSheet();
        FontTable styles = partReader.fontTable;
        XCharacterProperties defaults = new XCharacterProperties();
        // Default fonts: the ASCII font from the default paragraph index, the East Asian font from
        // the default table index and the high-ANSI font from the default character index.
        defaults.setAsciiFont(partReader.getFontName(styles.getDefaultParagraph()));
        defaults.setEastAsiaFont(partReader.getFontName(styles.getDefaultTable()));
        defaults.setHAnsiFont(partReader.getFontName(styles.getDefaultCharacter()));
        DefaultStyle defaultStyle = new DefaultStyle();
        defaultStyle.setCharacterProperties(defaults);
        styleSheet.setDefaultStyle(defaultStyle);
        for (int i = 0; i < styles.getCount(); i++) {
            Style2 definition = styles.getStyle(i);
            // A null slot or a type outside 1 to 4 is skipped, so style indexes in the sheet need
            // not be contiguous.
            if (definition == null || definition.getType() < 1 || definition.getType() > 4) {
                continue;
            }
            Style style = new Style();
            style.setType(STYLE_TYPES[definition.getType()]);
            style.setName(definition.getName());
            // The style id is derived from the name alone, so two styles with the same name get
            // the same id.
            style.setStyleId(StyleSheet2.toStyleId(definition.getName()));
            Style2 base = styles.getStyle(definition.getBasedOnId());
            // A based-on index with no style behind it leaves the style unbased. A missing next
            // style leaves next unset.
            style.setBasedOn(base != null ? StyleSheet2.toStyleId(base.getName()) : null);
            Style2 next = styles.getStyle(definition.getNextId());
            if (next != null) {
                style.setNext(StyleSheet2.toStyleId(next.getName()));
            }
            // Only paragraph styles (type 1) get paragraph properties, while types 1 and 2 both
            // get character properties.
            if (definition.getType() == 1) {
                XParagraphProperties paragraph = new XParagraphProperties();
                new ParagraphStyleWriter(context, partReader).writeProperties(definition.getParagraphModel(), paragraph);
                style.setParagraphProperties(paragraph);
            }
            if (definition.getType() <= 2) {
                XCharacterProperties characters = new XCharacterProperties();
                new CharacterRunConverter2(context, partReader).applyCharacterProperties(definition.getCharacterProperties(),
                        characters);
                style.setCharacterProperties(characters);
            }
            styleSheet.addStyle(style);
        }
    }
}
