/*
 * Reads and writes a .ppt shape's text by parsing its Escher child records again on each call.
 * getTextRecord finds the text in one of two ways. It resolves a slide-list reference against the
 * SlideContext, or it splits the shape's own client text box and caches that result until
 * setTextBox swaps the record. Text styles come from setSlideContext or the two setters, with
 * master styles winning, and every text returned gets them as defaults. Hyperlink, text-kind and
 * frame refreshes go through getTextRecord, while placeholder and bullet lookups read the client
 * data records.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherRecord;

/**
 * A .ppt shape that can hold text: its client data (placeholder atom, interactive information)
 * and client text box records, its text (its own, or the slide-list text its OutlineTextRefAtom
 * names) and the text styles its text inherits: those of its master, or a master's own; what its
 * header, date, number and footer placeholders show (ParagraphFormat) and its text's bullets.
 */
public abstract class EscherTextHolderShape extends EscherShapeBase {

    /**
     * Set only through setSlideContext and may stay null. While it is null, slide-list references
     * are passed over and getParagraphFormat finds nothing.
     */
    private SlideContext slideContext;
    /**
     * Filled when the context is a MasterContext, or by setMasterStyles; getTextStyles prefers it
     * over styles.
     */
    private EscherClientData[] masterStyles;
    private EscherClientData[] styles;
    /** The text of the shape's own text box, read once from the text box record it came from. */
    private Paragraph2 ownText;
    /**
     * The 0xF00D record that ownText was read from. ownText is reused only while the container
     * still holds this very object, so setTextBox, which inserts a new record, forces a fresh
     * parse.
     */
    private EscherRecord ownTextBox;

    protected EscherTextHolderShape(EscherContainerRecord spContainer, EscherShapeBase parent) {
        super(spContainer, parent);
    }

    /** The sheet the shape stands on; its text takes the text styles of that sheet's master, or a master's own. */
    public final void setSlideContext(SlideContext context) {
        slideContext = context;
        // A master takes its own styles and any other sheet takes those of its target slide. A
        // null context, or one without a target slide, leaves both fields as they were.
        if (context instanceof MasterContext) {
            masterStyles = ((MasterContext) context).getTextStyles();
        } else if (context != null && context.getTargetSlide() != null) {
            styles = context.getTargetSlide().getTextStyles();
        }
    }

    public final SlideContext getSlideContext() {
        return slideContext;
    }

    /** The text styles of the master the shape itself stands on. */
    public final void setMasterStyles(EscherClientData[] textStyles) {
        masterStyles = textStyles;
    }

    /** The text styles of the master of the slide the shape stands on. */
    public final void setStyles(EscherClientData[] textStyles) {
        styles = textStyles;
    }

    /** The text style atoms the shape's text inherits (TxMasterStyleAtom), or null. */
    public final EscherClientData[] getTextStyles() {
        return masterStyles != null ? masterStyles : styles;
    }

    /** What its text's runs at this indent level take where they set nothing (drawn, not saved). */
    public final org.apache.poi.xslf.usermodel.CharacterRunProperties getInheritedRunProperties(int level) {
        return TextRunStyles.inherited(this, level);
    }

    /** The first record of this type in the shape's client data (0xF011), or null. */
    public final EscherClientData findClientRecord(int type) {
        // -4079 is 0xF011 read as a signed short, the form the child lookup compares against.
        return findIn(-4079, type);
    }

    private EscherClientData findIn(int escherType, int type) {
        // Returns the first match in record order; a shape without client data gives an empty
        // array here, so null.
        for (EscherClientData record : recordsOf(escherType)) {
            if (record.getRecordType() == type) {
                return record;
            }
        }
        return null;
    }

    private EscherClientData[] recordsOf(int escherType) {
        EscherRecord holder = spContainer.getChildById((short) escherType);
        if (holder == null) {
            return new EscherClientData[0];
        }
        // The record is serialised anew and its body parsed, past the Escher header, on every
        // call; nothing is kept between calls.
        byte[] data = holder.toByteArray();
        return EscherClientData.parseRecords(data, EscherRecord.HEADER_SIZE, data.length - EscherRecord.HEADER_SIZE);
    }

    /** The placeholder atom (OEPlaceholderAtom, 3011) of a placeholder shape, or null. */
    public final PlaceholderAtomRecord getPlaceholderAtom() {
        return (PlaceholderAtomRecord) findClientRecord(3011);
    }

    /**
     * The shape's text: the slide-list text its OutlineTextRefAtom names on its sheet, else the
     * text its client text box (0xF00D) holds; null for none.
     */
    public final Paragraph2 getTextRecord() {
        // -4083 is 0xF00D as a short. It is looked up first so the cache can be checked by
        // identity.
        EscherRecord textBox = spContainer.getChildById((short) -4083);
        Paragraph2 found = textBox == ownTextBox ? ownText : null;
        // On a cache hit no records are parsed, so the loop is skipped and only the context and
        // defaults are applied below.
        EscherClientData[] records = found == null ? recordsOf(-4083) : new EscherClientData[0];
        for (EscherClientData record : records) {
            // Only the first TextStyleAtom counts, and only with a context; without a context it
            // is passed over and the box's own text is used.
            if (record instanceof TextStyleAtom && slideContext != null) {
                int index = ((TextStyleAtom) record).getIndex();
                for (Paragraph2 text : slideContext.getParagraphs()) {
                    // The loop does not stop at a match, so when several slide-list texts share
                    // the index, the last one wins.
                    if (text.getIndex() == index && text.getType() == Paragraph2.IN_SLIDE_LIST) {
                        found = text;
                        text.reader = this;
                    }
                }
                // Returns here even when nothing matched, so a reference that names no text gives
                // null instead of the box's own text. This path neither caches nor sets the text's
                // context.
                return withDefaults(found);
            }
        }
        if (found == null) {
            // Only the first paragraph set is kept. The result is cached with its record even when
            // it is null.
            Paragraph2[] own = Paragraph2.split(records, Paragraph2.IN_SHAPE);
            found = own.length > 0 ? own[0] : null;
            ownText = found;
            ownTextBox = textBox;
            if (found != null) {
                found.shape = this;
            }
        }
        if (found != null) {
            found.context = slideContext;
        }
        return withDefaults(found);
    }

    /**
     * Applied on every call, cached or not, so the defaults follow whatever styles are current at
     * that moment.
     */
    private Paragraph2 withDefaults(Paragraph2 text) {
        if (text != null) {
            text.applyDefaults(getTextStyles());
        }
        return text;
    }

    /**
     * Sets the text shown (not written: setText on the text writes it); a shape without text gets
     * an empty text box of its own first.
     */
    public void setText(String text) {
        // A shape without text gets a kind-4 box with empty characters and one StyleRun(1) written
        // as both run lists. It is then read again, which misses the cache because the box is a
        // new record.
        Paragraph2 record = getTextRecord();
        if (record == null) {
            List<StyleRun> runs = new ArrayList<StyleRun>();
            runs.add(new StyleRun(1));
            setTextBox(4, "", StyleRun.writeRuns(runs, runs), new EscherClientData[0]);
            record = getTextRecord();
        }
        // Only the in-memory text changes; the 0xF00D record keeps its old characters.
        record.text = text;
    }

    /**
     * Puts a client text box (0xF00D) holding this text in place of the shape's own, or after its
     * other records: its header (the kind of text), its characters (paragraphs ended by '\r'), its
     * style atom, then the text's other records (ruler, hyperlinks, ...) as they are.
     */
    public final void setTextBox(int kind, String chars, byte[] style, EscherClientData[] others) {
        // The header atom's body is just the kind, as the four bytes writeIntAt puts at offset 0.
        byte[] header = new byte[4];
        EscherShapeUtils.writeIntAt(header, 0, kind);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        MasterSlideContext.writeRecord(body, 0, 3999, header);
        // Characters are written as UTF-16LE, two bytes each, so "Hi" gives a four-byte body.
        MasterSlideContext.writeRecord(body, 0, 4000, chars.getBytes(Charset.forName("UTF-16LE")));
        MasterSlideContext.writeRecord(body, 0, 4001, style);
        for (EscherClientData record : others) {
            // Records of type 4001 and TextCharsAtom objects are left out of others, since the
            // style and characters were just written. Everything else is copied byte for byte in
            // its order.
            if (record.getRecordType() != 4001 && !(record instanceof TextCharsAtom)) {
                byte[] bytes = record.toByteArray();
                body.write(bytes, 0, bytes.length);
            }
        }
        ByteArrayOutputStream box = new ByteArrayOutputStream();
        // Version 0xF marks the box as a container, so recordsOf can parse its children again.
        MasterSlideContext.writeRecord(box, 0xF, 0xF00D, body.toByteArray());
        List records = spContainer.getChildRecords();
        // Defaults to the end; each 0xF00D child found is removed, and its position is taken for
        // the new box.
        int at = records.size();
        for (int i = 0; i < records.size(); i++) {
            if (((EscherRecord) records.get(i)).getRecordId() == (short) 0xF00D) {
                at = i;
                records.remove(i);
            }
        }
        // createRecord rebuilds the box from its own bytes, starting at offset 0.
        records.add(at, EscherRecord.createRecord(box.toByteArray(), 0));
        spContainer.setChildRecords(records);
    }

    /** Shows the shape's text anew in the frame drawn for it on its slide: its paragraphs made again from the record. */
    final void refreshFrame() {
        // Only a MasterSlideContext lists frames; any other context, or none, leaves every frame
        // as it was.
        if (!(slideContext instanceof MasterSlideContext)) {
            return;
        }
        for (org.apache.poi.xslf.usermodel.AbstractShape frame : ((MasterSlideContext) slideContext).getShapes()) {
            // Frames are matched by the identity of their spContainer. Only those with a text body
            // are rebuilt, from this shape's current getTextRecord through the factory.
            if (frame.getShape2003() != null && frame.getShape2003().getSpContainer() == spContainer && frame.getTextBody() != null) {
                frame.getTextBody().setParagraphs(EscherShapeFactory.createParagraphs(this));
            }
        }
    }

    /** The bullets of the shape's text (StyleTextProp9Atom in its client data's PowerPoint 9 tag), or null. */
    public final ListEntryStyle getBulletSource() {
        // Searches the client data records for type 4012 and casts the result; a shape without
        // client data passes an empty array.
        return (ListEntryStyle) EscherClientData.findNested(recordsOf(-4079), 4012);
    }

    /**
     * What the shape's date, number and footer placeholders show: the settings of its slide, else
     * those of the document for slides or for notes pages; null for none.
     */
    public final ParagraphFormat getParagraphFormat() {
        // The slide's own format wins whenever its context is a MasterSlideContext that has one.
        if (slideContext instanceof MasterSlideContext && ((MasterSlideContext) slideContext).getFormat() != null) {
            return ((MasterSlideContext) slideContext).getFormat();
        }
        try {
            // A sheet whose content record is type 1008 looks for instance 4, and any other sheet
            // looks for instance 3. A null context skips both the test and the loop, giving null.
            int instance = slideContext != null && slideContext.content.getRecordType() == 1008 ? 4 : 3;
            for (EscherClientData settings : slideContext == null ? new java.util.ArrayList<EscherClientData>()
                    : slideContext.getDocument().getDocumentRecord().findChildren(4057)) {
                // The first settings record with that instance wins.
                if (settings.getInstance() == instance) {
                    return new ParagraphFormat(settings);
                }
            }
        } catch (IOException e) {
            // the document record is read at loading
        }
        return null;
    }

    /** Drops the hyperlinks over the shape's text. */
    public final void reset() {
        Paragraph2 text = getTextRecord();
        if (text != null) {
            text.clearLinks();
        }
    }

    /** Puts a hyperlink over characters start to end of the shape's text. */
    public final void markRange(ClickableRange range, int start, int end) {
        // The caller's range object itself gets the new bounds and is added. Without text it is
        // left untouched and nothing is added.
        Paragraph2 text = getTextRecord();
        if (text != null) {
            range.start = start;
            range.end = end;
            text.addLink(range);
        }
    }

    /** The kind of the shape's text (its TextHeaderAtom: 0 title, 1 body, 4 other, ...), 4 without text. */
    public final int getTextType() {
        Paragraph2 text = getTextRecord();
        // Reparses through getTextRecord unless the cache holds.
        return text == null ? 4 : text.header.getTextType();
    }
}
