/*
 * Reads and writes the two list tables of a .doc. The reader fills definitions and overrides from
 * raw bytes in file order, add appends to them, and listsToBytes and referencesToBytes write them
 * back in the same layouts. An override's position in the list is what a paragraph's ilfo points
 * at, with ilfo 1 at index 0.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The lists of a .doc: the list definitions with their levels (PlfLst and the LVLs after it) and
 * the lists that paragraphs name (PlfLfo with its LFOData), in the order of their ilfo.
 */
public final class ListOverrideTable {

    private final ArrayList<ListLevelTable> definitions = new ArrayList<ListLevelTable>();
    private final ArrayList<ListIdAllocator> overrides = new ArrayList<ListIdAllocator>();

    public ListOverrideTable() {
    }

    /**
     * Reads the tables: {@code lists} holds the PlfLst with the levels after it (to the end of the
     * table stream), {@code references} the PlfLfo with its LFOData.
     */
    ListOverrideTable(byte[] lists, int listsOffset, byte[] references, int referencesOffset) {
        if (lists != null && listsOffset + 2 <= lists.length) {
            // The count is read as a signed 16-bit value, so a negative one reads no definitions.
            int count = (short) ParagraphListFormat.int16(lists, listsOffset);
            int pos = listsOffset + 2;
            // All 28-byte LSTFs come first and the levels after them; a truncated table stops at
            // the last whole LSTF.
            for (int i = 0; i < count && pos + 28 <= lists.length; i++, pos += 28) {
                definitions.add(new ListLevelTable(lists, pos));
            }
            for (ListLevelTable definition : definitions) {
                // Chains the offset, so each definition's levels start where the previous
                // definition's levels ended.
                pos = definition.readLevels(lists, pos);
            }
        }
        if (references != null && referencesOffset + 4 <= references.length) {
            int count = ParagraphListFormat.int32(references, referencesOffset);
            int pos = referencesOffset + 4;
            // Clamped at 0, so a negative count gives an empty array and the loop never runs.
            int[] levelCounts = new int[Math.max(0, count)];
            // Each LFO is 16 bytes: the list id at 0, eight bytes skipped, and the number of level
            // overrides at byte 12.
            for (int i = 0; i < count && pos + 16 <= references.length; i++, pos += 16) {
                overrides.add(new ListIdAllocator(ParagraphListFormat.int32(references, pos)));
                levelCounts[i] = references[pos + 12] & 0xFF;
            }
            for (int i = 0; i < overrides.size() && pos + 4 <= references.length; i++) {
                // Skips the 4-byte field in front of each LFO's levels, which referencesToBytes
                // writes as 0xFFFFFFFF.
                pos += 4;
                // Each override level reports its own size, so the cursor follows entries of
                // varying length.
                for (int j = 0; j < levelCounts[i] && pos + 8 <= references.length; j++) {
                    ParagraphListRef level = new ParagraphListRef(references, pos);
                    overrides.get(i).add(level);
                    pos += level.getSize();
                }
            }
        }
    }

    public void add(ListLevelTable definition, ListIdAllocator override) {
        // A definition whose id is already present is not added again, but the override is always
        // appended.
        if (definition != null && getDefinition(definition.getListId()) == null) {
            definitions.add(definition);
        }
        overrides.add(override);
    }

    public ArrayList<ListIdAllocator> getOverrides() {
        return overrides;
    }

    /** The list definition of the id, or null. */
    public ListLevelTable getDefinition(Integer listId) {
        for (ListLevelTable definition : definitions) {
            if (definition.getListId() == listId.intValue()) {
                return definition;
            }
        }
        return null;
    }

    /** The PlfLst followed by the levels of each definition; empty when there are no lists. */
    byte[] listsToBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With no definitions nothing is written, and listsSize reports 0 to match.
        if (definitions.isEmpty()) {
            return out.toByteArray();
        }
        // Same order the reader expects: the count, all LSTFs, then the levels of each definition
        // in turn.
        ParagraphListFormat.put(out, definitions.size(), 2);
        for (ListLevelTable definition : definitions) {
            byte[] bytes = definition.toBytes();
            out.write(bytes, 0, bytes.length);
        }
        for (ListLevelTable definition : definitions) {
            for (ParagraphListFormat level : definition.getLevels()) {
                byte[] bytes = level.toBytes();
                out.write(bytes, 0, bytes.length);
            }
        }
        return out.toByteArray();
    }

    /** The size of the PlfLst alone, which is what the FIB counts. */
    int listsSize() {
        // Example: three definitions give 2 + 28 * 3 = 86 bytes, and the level bytes after them
        // are not counted.
        return definitions.isEmpty() ? 0 : 2 + 28 * definitions.size();
    }

    /** The PlfLfo followed by its LFOData; empty when there are no lists. */
    byte[] referencesToBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (overrides.isEmpty()) {
            return out.toByteArray();
        }
        ParagraphListFormat.put(out, overrides.size(), 4);
        for (ListIdAllocator override : overrides) {
            // Each LFO is written as the list id, eight zero bytes, the level count and three zero
            // bytes, 16 bytes in all, as the reader steps.
            ParagraphListFormat.put(out, override.getListId(), 4);
            ParagraphListFormat.put(out, 0, 8);
            out.write(override.getLevels().length);
            out.write(0);
            out.write(0);
            out.write(0);
        }
        for (ListIdAllocator override : overrides) {
            // This is the 4-byte field the reader skips before each LFO's levels.
            ParagraphListFormat.put(out, 0xFFFFFFFF, 4);
            for (ParagraphListRef level : override.getLevels()) {
                byte[] bytes = level.toBytes();
                out.write(bytes, 0, bytes.length);
            }
        }
        return out.toByteArray();
    }
}
