/*
 * Reads a compound file from a buffer into an OleEntry tree, and writes a tree back out as a file.
 * The no-argument builder starts from an empty root, while the buffer one parses the buffer on
 * every build or write. In both cases added streams replace any root stream of the same name.
 * Reading goes header, FAT sector ids, FAT, directory and mini FAT chains, mini stream, then a
 * recursive walk of the directory. The fields sectorShift, fat, miniFat and miniStream are set by
 * read and used by the chain readers afterwards. Writing numbers the entries, lays out the stream
 * data, the directory, the FAT and the DIFAT, then emits them in that order behind the header.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes OLE2 compound files (the container of .doc, .xls and .ppt files): a FAT of
 * 512-byte sectors, a directory of 128-byte entries, and the streams under 4096 bytes kept in
 * 64-byte sectors of the mini stream.
 */
public final class OleFileBuilder {

    private static final long SIGNATURE = 0xE11AB1A1E011CFD0L;
    /**
     * Special FAT values: a free sector, the end of a chain, a FAT sector and a DIFAT sector. Any
     * value of zero or more is the index of the next sector.
     */
    private static final int FREE = -1;
    private static final int END_OF_CHAIN = -2;
    private static final int FAT_SECTOR = -3;
    private static final int DIFAT_SECTOR = -4;
    private static final int SECTOR = 512;
    private static final int MINI_SECTOR = 64;
    /**
     * A stream under this size lives in the mini stream, on reading and on writing alike.
     */
    private static final int MINI_CUTOFF = 4096;

    /**
     * Null for a builder without a buffer, which tree() takes to mean "only the added entries".
     * The duplicate has its own position and byte order, so the caller's buffer is never
     * repositioned.
     */
    private ByteBuffer source;
    /**
     * Holds only the entries added with addEntry, never those read from the buffer.
     */
    private final OleEntry root = new OleEntry("Root Entry", null);

    /** Starts an empty file, to be filled with {@link #addEntry}. */
    public OleFileBuilder() {
    }

    /** Reads the file held in the buffer. */
    public OleFileBuilder(ByteBuffer source) {
        this.source = source.duplicate().order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Puts a stream of the data read from {@code in} in the root storage, replacing one of that name. */
    public void addEntry(InputStream in, String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until read returns 0 or less. The stream is not closed here, so the caller keeps
        // ownership of it.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        addEntry(out.toByteArray(), name);
    }

    public void addEntry(byte[] data, String name) {
        // The name lookup ignores case, so adding "DATA" replaces a stream named "Data".
        OleEntry old = root.getChild(name);
        if (old != null) {
            root.children.remove(old);
        }
        root.children.add(new OleEntry(name, data));
    }

    /** The file: read from the buffer with the entries added since, or the entries added so far. */
    public OleDocument build() throws IOException {
        return new OleDocument(tree());
    }

    /** The entries read from the buffer, with those added since put in its root storage. */
    private OleEntry tree() throws IOException {
        // Added entries go into the tree as the same objects, not copies, replacing any read entry
        // with a name that matches when case is ignored.
        if (source == null) {
            return root;
        }
        // Each call reads the buffer afresh, so build and write never share a parsed tree.
        OleEntry tree = read();
        for (OleEntry added : root.children) {
            OleEntry old = tree.getChild(added.name);
            if (old != null) {
                tree.children.remove(old);
            }
            tree.children.add(added);
        }
        return tree;
    }

    public OleDocument parse() throws IOException {
        return build();
    }

    // ---- reading

    private int sectorShift;
    private int[] fat;
    private int[] miniFat;
    private byte[] miniStream;

    private OleEntry read() throws IOException {
        OleEntry root = new OleEntry("Root Entry", null);
        if (source.capacity() < SECTOR || source.getLong(0) != SIGNATURE) {
            throw new IOException("not an OLE2 compound file");
        }
        // A shift of 9 means 512-byte sectors and 12 means 4096-byte sectors. Any other value is
        // refused.
        sectorShift = source.getShort(0x1E);
        if (sectorShift != 9 && sectorShift != 12) {
            throw new IOException("bad sector size in OLE2 header");
        }
        int sectorSize = 1 << sectorShift;
        int fatSectors = source.getInt(0x2C);
        List<Integer> fatIds = new ArrayList<Integer>();
        // The header holds up to 109 FAT sector ids from 0x4C. Any more come from the DIFAT chain.
        for (int i = 0; i < 109 && fatIds.size() < fatSectors; i++) {
            fatIds.add(source.getInt(0x4C + 4 * i));
        }
        Set<Integer> seen = new HashSet<Integer>();
        // Each DIFAT sector holds sectorSize / 4 - 1 ids, which is 127 for 512-byte sectors, and
        // its last int links to the next DIFAT sector. The seen set stops a chain that loops.
        for (int difat = source.getInt(0x44); difat >= 0 && fatIds.size() < fatSectors && seen.add(difat); ) {
            int base = offset(difat);
            for (int i = 0; i < sectorSize / 4 - 1 && fatIds.size() < fatSectors; i++) {
                fatIds.add(source.getInt(base + 4 * i));
            }
            difat = source.getInt(base + sectorSize - 4);
        }
        // One flat FAT with sectorSize / 4 entries per FAT sector (128 for 512-byte sectors),
        // indexed by sector number.
        fat = new int[fatIds.size() * sectorSize / 4];
        for (int i = 0; i < fatIds.size(); i++) {
            int base = offset(fatIds.get(i));
            for (int j = 0; j < sectorSize / 4; j++) {
                fat[i * sectorSize / 4 + j] = source.getInt(base + 4 * j);
            }
        }
        byte[] directory = readChain(source.getInt(0x30), -1);
        // The mini FAT chain is read whole and viewed as little-endian ints.
        ByteBuffer miniFatBytes = ByteBuffer.wrap(readChain(source.getInt(0x3C), -1)).order(ByteOrder.LITTLE_ENDIAN);
        miniFat = new int[miniFatBytes.capacity() / 4];
        miniFatBytes.asIntBuffer().get(miniFat);
        ByteBuffer dir = ByteBuffer.wrap(directory).order(ByteOrder.LITTLE_ENDIAN);
        // Directory entry 0 must have type 5, the root, or the file is rejected.
        if (directory.length < 128 || dir.get(0x42) != 5) {
            throw new IOException("no root entry in OLE2 directory");
        }
        // The root entry's start and size describe the mini stream, which is stored in ordinary
        // sectors.
        miniStream = readChain(dir.getInt(0x74), dir.getInt(0x78));
        // The root's child link at 0x4C is the top of the tree of its children.
        readChildren(dir, dir.getInt(0x4C), root, new HashSet<Integer>());
        return root;
    }

    private int offset(int sector) throws IOException {
        // The header fills the first sector slot, so sector n starts at (n + 1) << shift. Example:
        // with 512-byte sectors, sector 0 starts at 512 and sector 3 at 2048. The long keeps a
        // large id from overflowing before the bounds check.
        long offset = ((long) sector + 1) << sectorShift;
        if (sector < 0 || offset + (1 << sectorShift) > source.capacity()) {
            throw new IOException("OLE2 sector " + sector + " is past the end of the file");
        }
        return (int) offset;
    }

    /** The bytes of the sector chain from {@code start}; the first {@code size} of them if size >= 0. */
    private byte[] readChain(int start, int size) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] sector = new byte[1 << sectorShift];
        // Follows fat[id] until a negative marker, or until size bytes are read. A count above the
        // FAT length means a loop and throws. Whole sectors are read and trimmed at the end.
        for (int id = start, count = 0; id >= 0 && (size < 0 || out.size() < size); id = fat[id]) {
            if (id >= fat.length || ++count > fat.length) {
                throw new IOException("broken OLE2 sector chain");
            }
            ByteBuffer in = source.duplicate();
            in.position(offset(id));
            in.get(sector);
            out.write(sector, 0, sector.length);
        }
        return trim(out.toByteArray(), size);
    }

    private byte[] readMiniChain(int start, int size) throws IOException {
        byte[] data = new byte[size];
        int done = 0;
        for (int id = start, count = 0; id >= 0 && done < size; id = miniFat[id]) {
            // An id past the mini FAT, a loop, or a mini sector past the end of the mini stream
            // throws. The last piece copies only the bytes still needed.
            if (id >= miniFat.length || ++count > miniFat.length || (id + 1) * MINI_SECTOR > miniStream.length) {
                throw new IOException("broken OLE2 mini sector chain");
            }
            int n = Math.min(MINI_SECTOR, size - done);
            System.arraycopy(miniStream, id * MINI_SECTOR, data, done, n);
            done += n;
        }
        return data;
    }

    private static byte[] trim(byte[] data, int size) {
        // A negative size, or one at least as long as the data, keeps everything.
        if (size < 0 || size >= data.length) {
            return data;
        }
        byte[] cut = new byte[size];
        System.arraycopy(data, 0, cut, 0, size);
        return cut;
    }

    /** Adds the entries of the sibling tree under {@code id} to the storage, in name order. */
    private void readChildren(ByteBuffer dir, int id, OleEntry storage, Set<Integer> seen) throws IOException {
        // Ids that are negative, out of range or already visited are ignored, so a cyclic or
        // damaged tree ends instead of recursing forever.
        if (id < 0 || (id + 1) * 128 > dir.capacity() || !seen.add(id)) {
            return;
        }
        int base = id * 128;
        // Walks the left sibling, then the entry, then the right sibling, so children are added in
        // the tree's sort order.
        readChildren(dir, dir.getInt(base + 0x44), storage, seen);
        // The length field counts bytes, including a two-byte terminator. It is capped at 64 and
        // the terminator is dropped. Example: 12 gives 10 bytes, that is 5 chars.
        int nameLength = Math.max(0, Math.min(64, dir.getShort(base + 0x40)) - 2);
        char[] name = new char[nameLength / 2];
        for (int i = 0; i < name.length; i++) {
            name[i] = dir.getChar(base + 2 * i);
        }
        int type = dir.get(base + 0x42);
        int start = dir.getInt(base + 0x74);
        int size = dir.getInt(base + 0x78);
        OleEntry entry = null;
        // Type 1 is a storage and type 2 a stream. Any other type adds nothing, but its siblings
        // are still walked.
        if (type == 1) {
            entry = new OleEntry(new String(name), null);
            readChildren(dir, dir.getInt(base + 0x4C), entry, seen);
        } else if (type == 2) {
            // A size under the cutoff is read from the mini stream, and any other size from the
            // FAT chain.
            entry = new OleEntry(new String(name),
                    size < MINI_CUTOFF ? readMiniChain(start, size) : readChain(start, size));
        }
        if (entry != null) {
            for (int i = 0; i < 16; i++) {
                entry.classId[i] = dir.get(base + 0x50 + i);
            }
            storage.children.add(entry);
        }
        readChildren(dir, dir.getInt(base + 0x48), storage, seen);
    }

    // ---- writing

    /** Writes the entries read and added as an OLE2 compound file. */
    public void write(OutputStream out) throws IOException {
        OleEntry tree = tree();
        List<OleEntry> entries = new ArrayList<OleEntry>();
        List<int[]> links = new ArrayList<int[]>();
        // The root is always entry 0. Its own sibling links stay -1, and only its child link is
        // set, by number().
        entries.add(tree);
        links.add(new int[] {-1, -1, -1});
        number(tree, entries, links);

        ByteArrayOutputStream mini = new ByteArrayOutputStream();
        List<Integer> miniChains = new ArrayList<Integer>();
        ByteArrayOutputStream big = new ByteArrayOutputStream();
        List<Integer> bigChains = new ArrayList<Integer>();
        int[] start = new int[entries.size()];
        for (int i = 1; i < entries.size(); i++) {
            byte[] data = entries.get(i).data;
            // Storages (null data) and empty streams get no sectors and start at END_OF_CHAIN.
            if (data == null || data.length == 0) {
                start[i] = END_OF_CHAIN;
            } else if (data.length < MINI_CUTOFF) {
                start[i] = append(mini, data, MINI_SECTOR, miniChains);
            } else {
                start[i] = append(big, data, SECTOR, bigChains);
            }
        }
        int miniStreamSize = mini.size();
        // The mini stream is appended after all large streams, and the root's start points to it.
        start[0] = miniStreamSize == 0 ? END_OF_CHAIN : append(big, mini.toByteArray(), SECTOR, bigChains);
        // Mini chains were appended back to back, so the mini FAT simply links each chain's
        // sectors in sequence.
        byte[] miniFatBytes = chainTable(miniChains, SECTOR);
        int miniFatStart = miniFatBytes.length == 0 ? END_OF_CHAIN
                : append(big, miniFatBytes, SECTOR, bigChains);
        // Taken before the append, so it is the first sector the directory will occupy.
        int dirStart = big.size() / SECTOR;
        append(big, directory(entries, links, start, miniStreamSize), SECTOR, bigChains);

        int dataSectors = big.size() / SECTOR;
        int fatSectors = 0;
        int difatSectors = 0;
        // FAT sectors must also cover themselves and the DIFAT sectors, so the counts are
        // recomputed until they stop changing. Example: 300 data sectors need 3 FAT sectors, 303
        // sectors still need 3, and the loop stops.
        while (true) {
            int total = dataSectors + fatSectors + difatSectors;
            int needFat = (total + SECTOR / 4 - 1) / (SECTOR / 4);
            // Beyond the 109 ids in the header, each DIFAT sector holds 127 more. Example: 200 FAT
            // sectors need (200 - 109 + 126) / 127 = 1 DIFAT sector.
            int needDifat = needFat <= 109 ? 0 : (needFat - 109 + SECTOR / 4 - 2) / (SECTOR / 4 - 1);
            if (needFat == fatSectors && needDifat == difatSectors) {
                break;
            }
            fatSectors = needFat;
            difatSectors = needDifat;
        }
        int[] fatTable = new int[fatSectors * SECTOR / 4];
        java.util.Arrays.fill(fatTable, FREE);
        int next = 0;
        // append laid the chains out back to back, so each sector points to the next and the last
        // one of a chain ends it.
        for (int length : bigChains) {
            for (int i = 0; i < length; i++, next++) {
                fatTable[next] = i == length - 1 ? END_OF_CHAIN : next + 1;
            }
        }
        // FAT sectors come right after the data, then DIFAT sectors, which matches the order of
        // the writes below.
        for (int i = 0; i < fatSectors; i++) {
            fatTable[dataSectors + i] = FAT_SECTOR;
        }
        for (int i = 0; i < difatSectors; i++) {
            fatTable[dataSectors + fatSectors + i] = DIFAT_SECTOR;
        }

        ByteBuffer header = ByteBuffer.allocate(SECTOR).order(ByteOrder.LITTLE_ENDIAN);
        header.putLong(0, SIGNATURE);
        header.putShort(0x18, (short) 0x3E);
        header.putShort(0x1A, (short) 3);
        header.putShort(0x1C, (short) 0xFFFE);
        // Shifts 9 and 6 match the 512-byte SECTOR and the 64-byte MINI_SECTOR used when writing.
        header.putShort(0x1E, (short) 9);
        header.putShort(0x20, (short) 6);
        header.putInt(0x2C, fatSectors);
        header.putInt(0x30, dirStart);
        header.putInt(0x38, MINI_CUTOFF);
        header.putInt(0x3C, miniFatStart);
        header.putInt(0x40, miniFatBytes.length / SECTOR);
        // The first DIFAT sector, if any, follows the FAT sectors.
        header.putInt(0x44, difatSectors == 0 ? END_OF_CHAIN : dataSectors + fatSectors);
        header.putInt(0x48, difatSectors);
        for (int i = 0; i < 109; i++) {
            // The header lists the first 109 FAT sector ids and marks its unused slots FREE.
            header.putInt(0x4C + 4 * i, i < fatSectors ? dataSectors + i : FREE);
        }
        out.write(header.array());
        big.writeTo(out);
        ByteBuffer fatBytes = ByteBuffer.allocate(fatTable.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        fatBytes.asIntBuffer().put(fatTable);
        out.write(fatBytes.array());
        ByteBuffer difat = ByteBuffer.allocate(difatSectors * SECTOR).order(ByteOrder.LITTLE_ENDIAN);
        // The id index continues from 109, after the ids the header holds. The last int of each
        // DIFAT sector links to the next one, and the final one ends the chain.
        for (int i = 109, s = 0; s < difatSectors; s++) {
            for (int j = 0; j < SECTOR / 4 - 1; j++, i++) {
                difat.putInt(i < fatSectors ? dataSectors + i : FREE);
            }
            difat.putInt(s == difatSectors - 1 ? END_OF_CHAIN : dataSectors + fatSectors + s + 1);
        }
        out.write(difat.array());
    }

    /** Numbers the entries under the storage and links each storage's children as a balanced tree. */
    private static void number(OleEntry storage, List<OleEntry> entries, List<int[]> links) {
        // Sorted by name length, then by upper-cased name. That is the order the reader's in-order
        // walk gives back.
        List<OleEntry> children = new ArrayList<OleEntry>(storage.children);
        Collections.sort(children, new Comparator<OleEntry>() {
            @Override
            public int compare(OleEntry a, OleEntry b) {
                return a.name.length() != b.name.length() ? a.name.length() - b.name.length()
                        : a.name.toUpperCase().compareTo(b.name.toUpperCase());
            }
        });
        int first = entries.size();
        for (OleEntry child : children) {
            entries.add(child);
            links.add(new int[] {-1, -1, -1});
        }
        // Children sit at contiguous indexes, so the storage's child link is the root of a
        // balanced tree built over that index range. Nested storages are numbered afterwards,
        // after all their siblings.
        links.get(entries.indexOf(storage))[2] = balance(links, first, first + children.size() - 1);
        for (OleEntry child : children) {
            if (child.isStorage()) {
                number(child, entries, links);
            }
        }
    }

    private static int balance(List<int[]> links, int from, int to) {
        if (from > to) {
            return -1;
        }
        // The middle index becomes the subtree root. Example: children at 1 to 3 give root 2, with
        // left child 1 and right child 3.
        int middle = (from + to) / 2;
        links.get(middle)[0] = balance(links, from, middle - 1);
        links.get(middle)[1] = balance(links, middle + 1, to);
        return middle;
    }

    /** Appends the data padded to whole sectors; returns its first sector and notes its length. */
    private static int append(ByteArrayOutputStream out, byte[] data, int sectorSize, List<Integer> chains) {
        int first = out.size() / sectorSize;
        out.write(data, 0, data.length);
        // Pads to whole sectors and records the chain length. Example: 1000 bytes in 512-byte
        // sectors get 24 bytes of padding and a length of 2.
        int pad = (sectorSize - data.length % sectorSize) % sectorSize;
        out.write(new byte[pad], 0, pad);
        chains.add((data.length + sectorSize - 1) / sectorSize);
        return first;
    }

    /** The table of consecutive chains of the given lengths, padded to whole sectors. */
    private static byte[] chainTable(List<Integer> chains, int sectorSize) {
        int count = 0;
        for (int length : chains) {
            count += length;
        }
        // With no chains the table is empty, and the caller then stores END_OF_CHAIN as its start.
        if (count == 0) {
            return new byte[0];
        }
        // Four bytes per entry, rounded up to whole sectors, with the remaining slots FREE.
        // Example: 10 mini sectors take 40 bytes, so one 512-byte sector holds 10 links and 118
        // FREE entries.
        ByteBuffer table = ByteBuffer.allocate((count * 4 + sectorSize - 1) / sectorSize * sectorSize)
                .order(ByteOrder.LITTLE_ENDIAN);
        int next = 0;
        for (int length : chains) {
            for (int i = 0; i < length; i++, next++) {
                table.putInt(i == length - 1 ? END_OF_CHAIN : next + 1);
            }
        }
        while (table.hasRemaining()) {
            table.putInt(FREE);
        }
        return table.array();
    }

    private static byte[] directory(List<OleEntry> entries, List<int[]> links, int[] start, int miniSize) {
        // Rounded up to whole groups of four entries, since four 128-byte entries fill one
        // 512-byte sector. Unused slots keep only FREE links.
        int count = (entries.size() + 3) / 4 * 4;
        ByteBuffer dir = ByteBuffer.allocate(count * 128).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < count; i++) {
            int base = i * 128;
            dir.putInt(base + 0x44, FREE);
            dir.putInt(base + 0x48, FREE);
            dir.putInt(base + 0x4C, FREE);
            if (i >= entries.size()) {
                continue;
            }
            OleEntry entry = entries.get(i);
            // Names longer than 31 chars are cut, and the length field counts bytes plus a
            // two-byte terminator.
            String name = entry.name.length() > 31 ? entry.name.substring(0, 31) : entry.name;
            for (int c = 0; c < name.length(); c++) {
                dir.putChar(base + 2 * c, name.charAt(c));
            }
            dir.putShort(base + 0x40, (short) (2 * name.length() + 2));
            dir.put(base + 0x42, (byte) (i == 0 ? 5 : entry.isStorage() ? 1 : 2));
            dir.put(base + 0x43, (byte) 1);
            dir.putInt(base + 0x44, links.get(i)[0]);
            dir.putInt(base + 0x48, links.get(i)[1]);
            dir.putInt(base + 0x4C, links.get(i)[2]);
            for (int c = 0; c < 16; c++) {
                dir.put(base + 0x50 + c, entry.classId[c]);
            }
            // Storages other than the root get start 0 and size 0. The root gets the mini stream's
            // start and size, and a stream gets its own start and length.
            dir.putInt(base + 0x74, entry.isStorage() && i > 0 ? 0 : start[i]);
            dir.putInt(base + 0x78, i == 0 ? miniSize : entry.isStorage() ? 0 : entry.data.length);
        }
        return dir.array();
    }
}
