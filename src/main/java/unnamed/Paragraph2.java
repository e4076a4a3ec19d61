/*
 * Splits a sheet's flat record list into texts and keeps each text's records, runs and hyperlinks
 * in step. split starts a text at each header atom and hands it the records that follow through
 * add, which notes field atoms and hyperlink ranges as they pass. It then reads the style atom
 * into paragraph and character runs and builds the stretches. Edits (setText, applyRuns, addLink,
 * clearLinks) change records and, for a slide-list text with a context, the sheet's record list in
 * the same order. writeBack then pushes a shape's own text into its text box and refreshes the
 * frame that shows it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * One text of a .ppt sheet: its header atom (TextHeaderAtom: the kind of text, title, body,
 * notes, ...), its characters and the style, ruler and other records that follow them. The texts
 * of a slide's placeholders stand in the document's slide list (type 0, numbered in their order
 * there, which a shape's OutlineTextRefAtom names); other shapes keep theirs in their client text
 * box (type 1). The text's style atom is read into its paragraph and character runs, and the
 * stretches that one of each covers (runs); an edit sets them anew and writes them back.
 */
public final class Paragraph2 {

    /** The text stands in the slide list. */
    public static final int IN_SLIDE_LIST = 0;
    /** The text stands in the shape's own text box. */
    public static final int IN_SHAPE = 1;

    public final StyleTextProp header;
    /**
     * The text's 0-based place among the texts split found, in their order.
     */
    private final int index;
    private final int type;
    private final List<EscherClientData> records = new ArrayList<EscherClientData>();
    /** The sheet the text stands on. */
    public SlideContext context;
    /** The text as last shown or edited; null until then, when the characters' atom gives it. */
    public String text;
    /** The stretches of the text, each covered by one paragraph run and one character run. */
    public TextProperties[] runs;
    /** The slide number field (SlideNumberMCAtom, 4056) the text holds, or null. */
    public EscherClientData fieldOverride;
    /** The footer field (FooterMCAtom, 4090) the text holds, or null. */
    public EscherClientData hyperlinkOverride;
    /** The date field (DateTimeMCAtom) the text holds, or null. */
    public DateTimeFieldAtom numberFormat;
    private LinkedList<StyleRun> paraRuns = new LinkedList<StyleRun>();
    private LinkedList<StyleRun> charRuns = new LinkedList<StyleRun>();
    /** The shape whose own text box holds the text, which an edit is written back into; null for a slide-list text. */
    EscherTextHolderShape shape;
    /** The shape that last read this slide-list text (its OutlineTextRefAtom names it), or null. */
    EscherTextHolderShape reader;
    /** The hyperlinks over the text (InteractiveInfo and the TxInteractiveInfoAtom after it). */
    final List<ClickableRange> links = new ArrayList<ClickableRange>();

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
                // texts.size() before the add is the new text's 0-based index.
                current = new Paragraph2((StyleTextProp) record, texts.size(), type);
                texts.add(current);
            } else if (current != null) {
                current.add(record);
            }
        }
        for (Paragraph2 text : texts) {
            byte[] style = text.getStyleBody();
            if (style != null) {
                // The runs cover one more character than the text, the closing paragraph mark;
                // "Hi" gives 3.
                StyleRun.readRuns(style, text.getText().length() + 1, text.paraRuns, text.charRuns);
            }
            // Stretches are built even without a style atom; empty run lists then give one
            // stretch.
            text.runs = text.buildRuns(text.paraRuns, text.charRuns, text.getText());
        }
        return texts.toArray(new Paragraph2[texts.size()]);
    }

    private void add(EscherClientData record) {
        records.add(record);
        // A later field atom of the same type replaces the one noted before it.
        switch (record.getRecordType()) {
            case 4056:
                fieldOverride = record;
                break;
            case 4090:
                hyperlinkOverride = record;
                break;
            case 4087:
                numberFormat = (DateTimeFieldAtom) record;
                break;
            case 4063:
                // the range of the hyperlink of the InteractiveInfo before it
                EscherClientData info = records.size() > 1 ? records.get(records.size() - 2) : null;
                // Only the record just before counts, and it must carry an info atom; the body
                // must hold the start at offset 0 and the end at offset 4, or the range is
                // skipped.
                if (info instanceof InteractiveInfoRecord && ((InteractiveInfoRecord) info).getInfoAtom() != null
                        && record.body.length >= 8) {
                    ClickableRange range = new ClickableRange();
                    range.start = record.readInt(0);
                    range.end = record.readInt(4);
                    range.link = ((InteractiveInfoRecord) info).getInfoAtom().getHyperlinkId();
                    links.add(range);
                }
                break;
            default:
                break;
        }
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

    /**
     * The text as last shown or edited, else the characters (TextCharsAtom or TextBytesAtom), whose
     * paragraphs end at '\r'. Empty for none.
     */
    public String getText() {
        // Once text has been set it wins, even when empty; before that the first characters atom
        // is read each time.
        return text != null ? text : getChars();
    }

    private String getChars() {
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

    /** Writes the characters (paragraphs ended by '\r') into the text's atom; they are the text shown. */
    public void setText(String chars) {
        // text is set first and the atom written before writeBack, so the shape receives the new
        // characters.
        text = chars;
        ((TextCharsAtom) record(4000)).setText(chars);
        writeBack();
    }

    /** The text's atom of this type (its characters, 4000, or its style, 4001), a new one where it has none. */
    private EscherClientData record(int type) {
        for (EscherClientData record : records) {
            // For type 4000 any TextCharsAtom matches whatever its record type, so an existing
            // characters atom is reused rather than doubled.
            if (record.getRecordType() == type || type == 4000 && record instanceof TextCharsAtom) {
                return record;
            }
        }
        EscherClientData record = type == 4000 ? new TextCharsAtom(type) : new EscherClientData(0, 0, type, 0);
        // A new characters atom goes first after the header. A new style atom goes second, or
        // first when there are no records; with records [chars, ruler] it lands between them.
        int at = type == 4000 ? 0 : Math.min(1, records.size());
        if (shape == null && context != null) {
            // a slide-list text's new atom joins the list after the record before it, as it is saved
            context.insertTextRecord(at == 0 ? header : records.get(at - 1), record);
        }
        records.add(at, record);
        return record;
    }

    /**
     * Writes a shape's own text (its characters and style atom) back into its text box; the frame
     * of the shape shows the text anew (a slide-list text's shape: the last that read it).
     */
    private void writeBack() {
        // A text without a style atom hands the shape an empty style.
        byte[] style = getStyleBody();
        if (shape != null) {
            shape.setTextBox(header.getTextType(), getChars(), style == null ? new byte[0] : style, getRecords());
        }
        // A slide-list text has no shape of its own and refreshes the frame of the shape that last
        // read it; with neither, nothing is refreshed.
        EscherTextHolderShape shown = shape != null ? shape : reader;
        if (shown != null) {
            shown.refreshFrame();
        }
    }

    /** Drops the hyperlinks over the text with their records (InteractiveInfo, TxInteractiveInfoAtom). */
    void clearLinks() {
        links.clear();
        // Iterating over the copy from getRecords lets records be removed without disturbing the
        // loop.
        for (EscherClientData record : getRecords()) {
            // Every InteractiveInfo and TxInteractiveInfoAtom record of the text is removed.
            if (record.getRecordType() == 4082 || record.getRecordType() == 4063) {
                records.remove(record);
                if (shape == null && context != null) {
                    context.removeTextRecord(record);
                }
            }
        }
    }

    /**
     * Puts a hyperlink over the range's characters: after the text's records, an InteractiveInfo
     * whose click opens hyperlink range.link and the TxInteractiveInfoAtom of the characters.
     */
    void addLink(ClickableRange range) {
        links.add(range);
        EscherClientData info = new EscherClientData(0xF, 0, 4082, 0);
        info.addChild(new InteractiveInfoAtom(range.link));
        // The 8-byte body has the start at offset 0 and the end at offset 4, the layout add reads.
        EscherClientData characters = new EscherClientData(0, 0, 4063, 8);
        characters.writeInt(0, range.start);
        characters.writeInt(4, range.end);
        for (EscherClientData record : new EscherClientData[] {info, characters}) {
            if (shape == null && context != null) {
                // Each record goes after the current last one, so the InteractiveInfo comes right
                // before its characters atom, the order add expects on reading.
                context.insertTextRecord(records.isEmpty() ? header : records.get(records.size() - 1), record);
            }
            records.add(record);
        }
    }

    /** The text's ruler (TextRulerAtom), or null. */
    public TextRulerAtom getLayout() {
        for (EscherClientData record : records) {
            if (record instanceof TextRulerAtom) {
                return (TextRulerAtom) record;
            }
        }
        return null;
    }

    public LinkedList<StyleRun> getCharRuns() {
        return charRuns;
    }

    public LinkedList<StyleRun> getParaRuns() {
        return paraRuns;
    }

    /** The hyperlinks over the text, each with its address. */
    public ClickableRange[] getLinks() {
        for (ClickableRange range : links) {
            // The address is looked up once per range; after an IOException it stays null and the
            // next call tries again.
            if (range.url == null && context != null) {
                try {
                    range.url = context.getDocument().getDocumentRecord().getHyperlinks().get(Integer.valueOf(range.link));
                } catch (java.io.IOException e) {
                    // the document record is read at loading
                }
            }
        }
        return links.toArray(new ClickableRange[links.size()]);
    }

    /**
     * The stretches of the text that one paragraph run and one character run cover, in order; a
     * text without runs (or an empty one) is one stretch with runs of its own.
     */
    public TextProperties[] buildRuns(List paragraphRuns, List characterRuns, String chars) {
        List<TextProperties> stretches = new ArrayList<TextProperties>();
        int length = chars.length();
        // With no runs of a kind, one run of length + 1 stands in, so every stretch has both runs.
        StyleRun paragraph = paragraphRuns.isEmpty() ? new StyleRun(length + 1) : null;
        StyleRun character = characterRuns.isEmpty() ? new StyleRun(length + 1) : null;
        int p = 0;
        int c = 0;
        int paragraphEnd = 0;
        int characterEnd = 0;
        int start = 0;
        // The do-while yields one stretch even for an empty text.
        do {
            // paragraphEnd is the running end of the runs taken so far; runs are taken until one
            // ends past start.
            while (paragraphEnd <= start && p < paragraphRuns.size()) {
                paragraph = (StyleRun) paragraphRuns.get(p++);
                paragraphEnd += paragraph.length;
            }
            while (characterEnd <= start && c < characterRuns.size()) {
                character = (StyleRun) characterRuns.get(c++);
                characterEnd += character.length;
            }
            // The stretch ends at the nearer of the two run ends past start, capped at the text
            // length; a run list used up counts as ending at the length. E.g. "Hello world" (11
            // characters) with one paragraph run of 12 and character runs of 5 and 7 gives
            // stretches 0 to 5 and 5 to 11.
            int end = Math.min(length, Math.min(paragraphEnd > start ? paragraphEnd : length,
                    characterEnd > start ? characterEnd : length));
            stretches.add(new TextProperties(this, start, end - start, paragraph, character, false, false));
            start = end;
        } while (start < length);
        return stretches.toArray(new TextProperties[stretches.size()]);
    }

    /**
     * Takes these runs as the text's and writes them into its style atom, the last of each taking
     * in the closing paragraph mark.
     */
    public void applyRuns(List paragraphRuns, List characterRuns) {
        // The lists are copied, so later changes to the caller's lists leave the text's runs
        // alone.
        paraRuns = new LinkedList<StyleRun>(paragraphRuns);
        charRuns = new LinkedList<StyleRun>(characterRuns);
        // record(4001) adds a style atom when the text has none.
        record(4001).body = StyleRun.writeRuns(closed(paraRuns), closed(charRuns));
        writeBack();
    }

    private static List<StyleRun> closed(List<StyleRun> runs) {
        List<StyleRun> closed = new ArrayList<StyleRun>(runs);
        if (!closed.isEmpty()) {
            StyleRun last = closed.get(closed.size() - 1);
            // The written list takes a flushed copy of the last run, so the run kept in paraRuns
            // or charRuns is not changed.
            StyleRun copy = new StyleRun(last, last.paragraph);
            copy.flush();
            closed.set(closed.size() - 1, copy);
        }
        return closed;
    }

    /** Gives each stretch the properties of the master's text style it stands on (TxMasterStyleAtom). */
    public void applyDefaults(EscherClientData[] textStyles) {
        // runs must already be built, as split does.
        for (TextProperties stretch : runs) {
            stretch.applyDefaults(textStyles);
        }
    }
}
