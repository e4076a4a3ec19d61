/*
 * Builds a directory record from a map of persist ids to offsets, and reads a record back into a
 * map, stopping at a truncated run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The persist directory of one save (type 6002, or 6001 for a full one): runs of persist ids, each a 4-byte head (the first
 * id in the low 20 bits, the count above) and the stream offset of the record of each id.
 */
public final class PersistPtrAtom extends EscherClientData {

    public PersistPtrAtom() {
    }

    /** A directory of these ids and offsets, consecutive ids in one run. */
    public PersistPtrAtom(TreeMap<Integer, Integer> offsets) {
        // A TreeMap yields ids in ascending order, which joining consecutive ids into runs needs.
        super(0, 0, 6002, 0);
        List<Integer> words = new ArrayList<Integer>();
        int runHead = -1;
        int previous = -2;
        for (Map.Entry<Integer, Integer> entry : offsets.entrySet()) {
            int id = entry.getKey();
            // A new run starts when the id is not one more than the last, or when the current
            // run's 12-bit count has reached 0xFFF; previous starts at -2, so a first id of 0 or
            // more opens a run. Each id then adds 1 to its head's count: ids 5, 6 and 9 give the
            // words 0x200005, off5, off6, 0x100009, off9.
            if (id != previous + 1 || words.get(runHead) >>> 20 == 0xFFF) {
                runHead = words.size();
                words.add(id);
            }
            words.set(runHead, words.get(runHead) + (1 << 20));
            words.add(entry.getValue());
            previous = id;
        }
        body = new byte[4 * words.size()];
        for (int i = 0; i < words.size(); i++) {
            writeInt(4 * i, words.get(i));
        }
    }

    /** Puts each id of this directory with its offset, leaving ids that are already there. */
    public void readInto(Map<Integer, Integer> offsets) {
        int position = 0;
        // A head with fewer than 4 bytes left ends the loop, and a run cut short by the end of the
        // body keeps the offsets it has. Ids already in the map are never overwritten, so the
        // first directory read for an id decides its offset.
        while (position + 4 <= body.length) {
            int head = readInt(position);
            int first = head & 0xFFFFF;
            int count = head >>> 20;
            position += 4;
            for (int i = 0; i < count && position + 4 <= body.length; i++, position += 4) {
                if (!offsets.containsKey(first + i)) {
                    offsets.put(first + i, readInt(position));
                }
            }
        }
    }
}
