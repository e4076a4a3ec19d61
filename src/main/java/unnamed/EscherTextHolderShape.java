package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherRecord;

/**
 * A .ppt shape that can hold text: its client data (placeholder atom, interactive information)
 * and client text box records, its text (its own, or the slide-list text its OutlineTextRefAtom
 * names) and the text styles its text inherits: those of its master, or a master's own.
 */
public abstract class EscherTextHolderShape extends EscherShapeBase {

    private SlideContext slideContext;
    private EscherClientData[] masterStyles;
    private EscherClientData[] styles;

    protected EscherTextHolderShape(EscherContainerRecord spContainer, EscherShapeBase parent) {
        super(spContainer, parent);
    }

    public final void setSlideContext(SlideContext context) {
        slideContext = context;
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

    /** The first record of this type in the shape's client data (0xF011), or null. */
    public final EscherClientData findClientRecord(int type) {
        return findIn(-4079, type);
    }

    private EscherClientData findIn(int escherType, int type) {
        for (EscherClientData record : recordsOf(escherType)) {
            if (record.getRecordType() == type) {
                return record;
            }
        }
        return null;
    }

    private EscherClientData[] recordsOf(int escherType) {
        EscherRecord holder = spContainer.a_9((short) escherType);
        if (holder == null) {
            return new EscherClientData[0];
        }
        byte[] data = holder.b();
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
        EscherClientData[] records = recordsOf(-4083);
        for (EscherClientData record : records) {
            if (record instanceof TextStyleAtom && slideContext != null) {
                int index = ((TextStyleAtom) record).getIndex();
                for (Paragraph2 text : slideContext.getParagraphs()) {
                    if (text.getIndex() == index && text.getType() == Paragraph2.IN_SLIDE_LIST) {
                        return text;
                    }
                }
                return null;
            }
        }
        Paragraph2[] own = Paragraph2.split(records, Paragraph2.IN_SHAPE);
        return own.length > 0 ? own[0] : null;
    }

    /** The kind of the shape's text (its TextHeaderAtom: 0 title, 1 body, 4 other, ...), 4 without text. */
    public final int getTextType() {
        Paragraph2 text = getTextRecord();
        return text == null ? 4 : text.header.getTextType();
    }
}
