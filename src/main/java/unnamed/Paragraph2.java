package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One text of a .ppt sheet: its header atom (TextHeaderAtom: the kind of text, title, body,
 * notes, ...), its characters and the style, ruler and other records that follow them. The texts
 * of a slide's placeholders stand in the document's slide list (type 0, numbered in their order
 * there, which a shape's OutlineTextRefAtom names); other shapes keep theirs in their client text
 * box (type 1).
 */
public final class Paragraph2 {

    /** The text stands in the slide list. */
    public static final int IN_SLIDE_LIST = 0;
    /** The text stands in the shape's own text box. */
    public static final int IN_SHAPE = 1;

    public final StyleTextProp header;
    private final int index;
    private final int type;
    private final List<EscherClientData> records = new ArrayList<EscherClientData>();

    public Paragraph2(StyleTextProp header, int index, int type) {
        this.header = header;
        this.index = index;
        this.type = type;
    }

    /**
     * The texts of a run of records, each starting at its header atom; records before the first
     * header are skipped.
     */
    public static Paragraph2[] split(EscherClientData[] records, int type) {
        List<Paragraph2> texts = new ArrayList<Paragraph2>();
        Paragraph2 current = null;
        for (EscherClientData record : records) {
            if (record instanceof StyleTextProp) {
                current = new Paragraph2((StyleTextProp) record, texts.size(), type);
                texts.add(current);
            } else if (current != null) {
                current.records.add(record);
            }
        }
        return texts.toArray(new Paragraph2[texts.size()]);
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    /** The id the shape keeps of its text: its place among the sheet's texts. */
    public int getId() {
        return index;
    }

    /** The characters (TextCharsAtom or TextBytesAtom); paragraphs end at '\r'. Empty for none. */
    public String getText() {
        for (EscherClientData record : records) {
            if (record instanceof TextCharsAtom) {
                return ((TextCharsAtom) record).getText();
            }
        }
        return "";
    }

    /** The body of the text's style atom (StyleTextPropAtom, 4001), or null when it has none. */
    public byte[] getStyleBody() {
        for (EscherClientData record : records) {
            if (record.getRecordType() == 4001) {
                return record.body;
            }
        }
        return null;
    }

    /** The records that follow the header, in order. */
    public EscherClientData[] getRecords() {
        return records.toArray(new EscherClientData[records.size()]);
    }
}
