/*
 * Holds a PLC as a list of position and structure entries, sorted by position, plus a closing
 * position. The byte constructor splits stored data into entries, and writeField inserts new ones
 * in order while raising the closing position. lookup finds an entry by exact position, and
 * toBytes lays out the positions, the closing one, then the fixed-size structures.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * A table of a .doc's text positions with a fixed-size structure at each (a PLC): the field
 * characters of a story with their field descriptors (FLD, 2 bytes), the anchors of its drawn
 * objects (FSPA, 26 bytes) or its note references. Read from the table stream, or filled while a
 * document is written, in the order of the positions.
 */
public final class FieldWriter {

    /** One position of the table with its structure. */
    public static final class Entry {
        private final int offset;
        private final byte[] bytes;

        Entry(int offset, byte[] bytes) {
            this.offset = offset;
            this.bytes = bytes;
        }

        /** The character position, from the start of the story. */
        public int getOffset() {
            return offset;
        }

        public byte[] getBytes() {
            return bytes;
        }
    }

    /**
     * writeField keeps this list sorted; toBytes writes it in list order without sorting it.
     */
    public final List<Entry> entries = new ArrayList<Entry>();
    private final int dataSize;
    /** The character position after the last entry's, which closes the table. */
    private int end;

    public FieldWriter(int dataSize) {
        this.dataSize = dataSize;
    }

    /** Reads a PLC of {@code data.length} bytes: n + 1 positions, then n structures. */
    public FieldWriter(byte[] data, int dataSize) {
        this(dataSize);
        // Each entry takes a 4-byte position plus dataSize bytes, and one closing position is
        // extra: 28 bytes with dataSize 2 give (28 − 4) / 6 = 4 entries.
        int count = data.length < 4 ? 0 : (data.length - 4) / (4 + dataSize);
        ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < count; i++) {
            byte[] bytes = new byte[dataSize];
            // The structures start after all count + 1 positions.
            System.arraycopy(data, 4 * (count + 1) + dataSize * i, bytes, 0, dataSize);
            entries.add(new Entry(in.getInt(4 * i), bytes));
        }
        end = count > 0 ? in.getInt(4 * count) : 0;
    }

    /** Adds the structure at the position; {@code endPosition} closes the table if it is the last. */
    public void writeField(int position, int endPosition, byte[] data) {
        byte[] bytes = new byte[dataSize];
        // Data longer than dataSize is cut; shorter data leaves the rest zero.
        System.arraycopy(data, 0, bytes, 0, Math.min(dataSize, data.length));
        int index = entries.size();
        // Walks back past entries with a larger position, so the new one lands after any equal
        // position; positions added in order take no steps.
        while (index > 0 && entries.get(index - 1).offset > position) {
            index--;
        }
        entries.add(index, new Entry(position, bytes));
        end = Math.max(end, endPosition);
    }

    /** The index of the entry at the position, or -1. */
    public int lookup(int position) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).offset == position) {
                return i;
            }
        }
        return -1;
    }

    /** The table as it is stored; nothing when it has no entries. */
    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (entries.isEmpty()) {
            return out.toByteArray();
        }
        ByteBuffer positions = ByteBuffer.allocate(4 * (entries.size() + 1)).order(ByteOrder.LITTLE_ENDIAN);
        for (Entry entry : entries) {
            positions.putInt(entry.offset);
        }
        // The closing position is at least one past the last entry's, so a table whose end was
        // never raised still closes after its last position.
        positions.putInt(Math.max(end, entries.get(entries.size() - 1).offset + 1));
        out.write(positions.array(), 0, positions.capacity());
        for (Entry entry : entries) {
            out.write(entry.bytes, 0, dataSize);
        }
        return out.toByteArray();
    }
}
