/*
 * Keeps the shape's parts in fields. rebuild serializes them into raw record bytes and parses
 * those bytes back into the container's children, so the container always matches the fields.
 * Every setter triggers a rebuild, and so does the placeholder atom through its owner callback.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherRecord;

/**
 * A new placeholder shape for a .ppt slide, as its records: the shape record (its preset type,
 * id and flags), its property table, its place (client anchor), its placeholder atom in the
 * client data and its text (header and characters) in the client text box. The records are made
 * again each time a part changes.
 */
public final class ShapeAtom extends EscherTextHolderShape {

    private int shapeType;
    private int shapeId;
    private String text = "";
    private EscherClientAnchorRecord anchor;
    private final PlaceholderAtomRecord placeholder = new PlaceholderAtomRecord(0);

    public ShapeAtom() {
        super(new EscherContainerRecord(), null);
        // The container's own header is set once here; rebuild replaces only its children.
        spContainer.setRecordId((short) -4092);
        spContainer.setOptions((short) 0xF);
        // The placeholder gets this runnable as its owner. Running it rebuilds the records, so
        // placeholder changes can reach them.
        placeholder.owner = new Runnable() {
            @Override
            public void run() {
                rebuild();
            }
        };
        rebuild();
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        rebuild();
    }

    public void setShapeId(int shapeId) {
        this.shapeId = shapeId;
        rebuild();
    }

    /** The placeholder atom; its kind (the kind of text) is set through {@code kind}. */
    public PlaceholderAtomRecord getPlaceholderData() {
        return placeholder;
    }

    public void setText(String text) {
        this.text = text;
        rebuild();
    }

    public void setAnchor(EscherClientAnchorRecord anchor) {
        this.anchor = anchor;
        rebuild();
    }

    /** Makes the shape's records from its parts. */
    void rebuild() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] sp = new byte[8];
        // The shape record body is eight bytes: the shape id, then the flags word.
        EscherShapeUtils.writeIntAt(sp, 0, shapeId);
        // has an anchor, has a shape type
        EscherShapeUtils.writeIntAt(sp, 4, 0xA00);
        // The shape type sits above the low 4 bits of the options, so type 1 gives options 0x12.
        write(out, shapeType << 4 | 2, 0xF00A, sp);
        byte[] opt = new byte[6];
        // text anchored at the top (property 135), wrapped in the shape
        EscherShapeUtils.writeShortAt(opt, 0, 135);
        // One 6-byte property entry: id 135 at offset 0 and zero in the remaining four bytes.
        write(out, 1 << 4 | 3, 0xF00B, opt);
        // Without an anchor no anchor record is written; every other record is always written.
        if (anchor != null) {
            out.write(anchor.toByteArray(), 0, anchor.toByteArray().length);
        }
        write(out, 0xF, 0xF011, placeholder.toByteArray());
        ByteArrayOutputStream textBox = new ByteArrayOutputStream();
        byte[] header = new byte[4];
        // The text header carries the placeholder's text type, which is why the records are
        // rebuilt when the placeholder changes.
        EscherShapeUtils.writeIntAt(header, 0, placeholder.getTextType());
        write(textBox, 0, 3999, header);
        // Characters are UTF-16LE at two bytes each, so "Title" gives a 10-byte body.
        write(textBox, 0, 4000, text.getBytes(java.nio.charset.Charset.forName("UTF-16LE")));
        // Both text atoms are nested inside the text box record. Its length is their combined
        // size, including their own headers.
        write(out, 0xF, 0xF00D, textBox.toByteArray());
        byte[] data = out.toByteArray();
        List<EscherRecord> records = EscherRecord.createRecords(data, 0, data.length);
        spContainer.setChildRecords(records);
    }

    private static void write(ByteArrayOutputStream out, int options, int type, byte[] body) {
        // Each record is a header followed by the body. The header holds the options and the
        // record type as 16-bit values and the body length as a 32-bit value at offset 4.
        byte[] header = new byte[EscherRecord.HEADER_SIZE];
        EscherShapeUtils.writeShortAt(header, 0, options);
        EscherShapeUtils.writeShortAt(header, 2, type);
        EscherShapeUtils.writeIntAt(header, 4, body.length);
        out.write(header, 0, header.length);
        out.write(body, 0, body.length);
    }
}
