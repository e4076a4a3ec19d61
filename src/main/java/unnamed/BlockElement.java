package unnamed;

import java.io.ByteArrayOutputStream;

import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.TableProperties;

/**
 * A paragraph of a .doc: as read, its text and runs with its properties and table depth; as
 * written, the paragraph at the end of the document, which runs go into until its mark (a
 * paragraph end, a cell or row end or a section break) ends it.
 */
public class BlockElement extends BodyBlock implements RunWriter {

    final int paragraph;
    private final ParagraphModel properties;
    private ByteArrayOutputStream prlData;
    private CharacterProperties cellMarkProperties;

    BlockElement(ParseContext document, int paragraph) {
        super(document, paragraphStart(document, paragraph), document.paragraphs.get(paragraph)[0]);
        this.paragraph = paragraph;
        this.properties = document.paragraphProperties.get(paragraph);
    }

    /** The paragraph being written with the properties. */
    BlockElement(ParseContext document, ParagraphModel properties) {
        super(document, document.getPosition(), document.getPosition());
        this.paragraph = -1;
        this.properties = properties;
    }

    @Override
    public ParagraphModel getParagraphData() {
        return properties;
    }

    /** How deep the paragraph is nested in tables; 0 outside. */
    public int getKind() {
        return properties.getTableDepth();
    }

    @Override
    public Byte getListLevel() {
        return properties.getIlfo() > 0 ? Byte.valueOf(properties.getIlvl()) : null;
    }

    @Override
    public Integer getListIndex() {
        return properties.isListGiven() ? Integer.valueOf(properties.getIlfo()) : null;
    }

    @Override
    public CharacterRun insertText(String text, CharacterProperties runProperties) {
        CharacterRun run = document.appendText(text, runProperties, this);
        end = document.getPosition();
        return run;
    }

    /** The table sprms already given to the paragraph, or null. */
    public ByteArrayOutputStream getPrlData() {
        return prlData;
    }

    /** Gives the paragraph the row's table properties (it is a row's end mark). */
    public void applyTableProperties(TableProperties table) {
        byte[] grpprl = table.toGrpprl();
        prlData = new ByteArrayOutputStream();
        prlData.write(grpprl, 0, grpprl.length);
        properties.setTableGrpprl(grpprl);
    }

    /** The next paragraph of the document being written, with the properties, in the style. */
    public BlockElement appendRun(ParagraphModel next, int styleIndex) {
        return createParagraph(next, styleIndex);
    }

    public int getPosition() {
        return document.getPosition();
    }

    private void end(char mark, CharacterProperties markProperties) {
        document.endParagraph(mark, properties, markProperties);
        end = document.getPosition();
    }

    public void writeParagraphEnd() {
        end('\r', cellMarkProperties);
    }

    /** Ends the paragraph and its section with a section break. */
    public void writeSectionEnd() {
        end('\f', null);
    }

    /** Ends the paragraph as the last of a table cell, its mark with the properties. */
    public void writeCellEnd(CharacterProperties markProperties) {
        properties.setInTable((byte) 1);
        end('\u0007', markProperties);
    }

    /** Ends the paragraph as the last of a nested table's cell with the next paragraph end. */
    public void writeInnerCellEnd(CharacterProperties markProperties) {
        properties.setInnerTableCell((byte) 1);
        cellMarkProperties = markProperties;
    }

    public void writeInnerParagraphEnd() {
        writeParagraphEnd();
    }

    /** Ends the paragraph as a table row's end mark. */
    public void writeRowEnd() {
        end('\u0007', null);
    }
}
