/*
 * Loads and saves a PowerPoint 97-2003 file. parse copies its streams to temporary files,
 * readPersistDirectory maps persist ids to stream offsets by walking the chain of edit records,
 * and getRecord reads and caches one record at a time through fileStore. Added and removed records
 * change only the cache and the directory; writeTo lays every remaining record out afresh with one
 * new directory and edit record and rebuilds the compound file. Callers must set fileStore,
 * persistDirectory and currentUser (when the file has a Current User stream) before records are
 * read, and must call getDocumentRecord before getPageSize or getSlideEntryTable.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.poi.hpsf.MarkUnsupportedException;
import org.apache.poi.hpsf.NoPropertySetStreamException;
import org.apache.poi.hpsf.UnexpectedPropertySetTypeException;
import org.apache.poi.hslf.exceptions.EncryptedPowerPointFileException;

/**
 * A PowerPoint 97-2003 document file: its "PowerPoint Document" stream of records, which the
 * persist directory finds by persist id (each save appends the records it changed, a directory
 * and an edit record, and the "Current User" stream points at the last edit); its "Pictures"
 * stream; its summary. The streams are copied to temporary files and records read from there as
 * they are asked for. Written, the document stream holds each record once, with one directory.
 */
public final class PptDocument {

    private static final String DOCUMENT_STREAM = "PowerPoint Document";
    private static final String CURRENT_USER_STREAM = "Current User";
    private static final String PICTURES_STREAM = "Pictures";
    private static final String SUMMARY_STREAM = "\005SummaryInformation";

    /** The temporary file of the "Current User" stream, null when the file has none. */
    public String currentUserPath;
    public CurrentUserAtom currentUser;
    /** The temporary file of the "PowerPoint Document" stream, and its reader. */
    public String documentPath;
    public TempFileStore fileStore;
    /** The stream offset of the record of each persist id. */
    public Map<Integer, Integer> persistDirectory;
    public InputStream summaryStream;
    public PictureData[] pictures = new PictureData[0];

    final ProgressCallback progress;
    private final PropertySetReader reader;
    /**
     * Records read or added, by persist id. An entry here is returned before the stream is
     * consulted, and it is written as it stands.
     */
    private final Map<Integer, EscherClientData> records = new HashMap<Integer, EscherClientData>();
    /**
     * The summary property set bytes kept by readSummary; when set, they replace the file's
     * summary stream on writing.
     */
    private byte[] summary;
    private DocumentRecord documentRecord;

    public PptDocument(PropertySetReader reader, ProgressCallback progress) {
        this.reader = reader;
        this.progress = progress;
    }

    /** Copies the streams to temporary files and reads the pictures' places in theirs. */
    public void parse() throws IOException {
        // The document stream is required. A missing Current User stream is replaced by a default
        // atom, and a missing Pictures stream leaves the picture list empty.
        InputStream document = reader.openStream(DOCUMENT_STREAM);
        if (document == null) {
            throw new IOException("no " + DOCUMENT_STREAM + " stream: not a PowerPoint 97-2003 presentation");
        }
        documentPath = store(document);
        InputStream user = reader.openStream(CURRENT_USER_STREAM);
        if (user != null) {
            currentUserPath = store(user);
        } else {
            currentUser = new CurrentUserAtom();
        }
        InputStream pictureStream = reader.openStream(PICTURES_STREAM);
        if (pictureStream != null) {
            readPictures(store(pictureStream));
        }
        // The summary stream is only opened here; readSummary must read it for its bytes to be
        // kept and written.
        summaryStream = reader.openStream(SUMMARY_STREAM);
    }

    private static String store(InputStream in) throws IOException {
        String path = DiskCache.storeStream(in);
        // An empty path from the disk cache means the copy failed.
        if (path.length() == 0) {
            throw new IOException("cannot copy the presentation's streams to temporary files");
        }
        return path;
    }

    private void readPictures(String path) throws IOException {
        TempFileStore store = new TempFileStore(new File(path));
        try {
            List<PictureData> found = new ArrayList<PictureData>();
            long length = store.length();
            // Walks back-to-back records: the little-endian size at header byte 4 says how far to
            // skip, so a record of 100 bytes at offset 0 puts the next header at HEADER_SIZE +
            // 100. The walk stops when no full header is left or a size is negative.
            for (long offset = 0; offset + EscherClientData.HEADER_SIZE <= length; ) {
                byte[] header = store.read(offset, EscherClientData.HEADER_SIZE);
                int size = EscherShapeUtils.readLittleIntAt(header, 4);
                if (size < 0) {
                    break;
                }
                // Each picture keeps the temporary file, its offset, the two unsigned shorts at
                // header bytes 0 and 2, and its size.
                found.add(new PictureData(path, (int) offset, EscherShapeUtils.readUnsignedShort(header, 0),
                        EscherShapeUtils.readUnsignedShort(header, 2), size));
                offset += EscherClientData.HEADER_SIZE + size;
            }
            pictures = found.toArray(new PictureData[found.size()]);
        } finally {
            store.close();
        }
    }

    /** Keeps the summary property set, to be written with the document. */
    public void readSummary(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EscherShapeUtils.copyStream(in, out);
        summary = out.toByteArray();
    }

    /** The record at {@code offset} of the stream. */
    private static EscherClientData readRecord(TempFileStore store, long offset) throws IOException {
        byte[] header = store.read(offset, EscherClientData.HEADER_SIZE);
        if (header.length < EscherClientData.HEADER_SIZE) {
            throw new IOException("record offset " + offset + " is past the end of the document stream");
        }
        // A negative length counts as 0, so a bad header yields a header-only record; the second
        // read takes header and body together.
        int length = Math.max(0, EscherShapeUtils.readLittleIntAt(header, 4));
        byte[] data = store.read(offset, EscherClientData.HEADER_SIZE + length);
        return EscherClientData.createRecord(data, 0, data.length);
    }

    /**
     * The stream offset of each persist id, read from the edit record at {@code offset} back through
     * the saves before it (a later save's offset wins). Where no edit record stands at the offset, the
     * last one of the stream is taken.
     */
    public static Map<Integer, Integer> readPersistDirectory(TempFileStore store, int offset) throws IOException {
        EscherClientData record = readRecord(store, offset);
        if (!(record instanceof UserEditAtom)) {
            offset = findLastEdit(store);
            record = readRecord(store, offset);
        }
        UserEditAtom edit = (UserEditAtom) record;
        // Encrypted presentations are refused before any directory is read.
        if (edit.isEncrypted()) {
            throw new EncryptedPowerPointFileException("the presentation is encrypted");
        }
        Map<Integer, Integer> directory = new HashMap<Integer, Integer>();
        Set<Integer> seen = new HashSet<Integer>();
        // Each visited edit offset is remembered, so an edit chain that loops back ends instead of
        // running forever. The walk also ends at a previous-edit offset of 0, or at one that does
        // not hold an edit record.
        while (seen.add(offset)) {
            EscherClientData pointers = readRecord(store, edit.getPersistDirectoryOffset());
            if (!(pointers instanceof PersistPtrAtom)) {
                throw new IOException("no persist directory at offset " + edit.getPersistDirectoryOffset());
            }
            ((PersistPtrAtom) pointers).readInto(directory);
            offset = edit.getLastEditOffset();
            if (offset == 0) {
                break;
            }
            record = readRecord(store, offset);
            if (!(record instanceof UserEditAtom)) {
                break;
            }
            edit = (UserEditAtom) record;
        }
        return directory;
    }

    private static int findLastEdit(TempFileStore store) throws IOException {
        int last = -1;
        long length = store.length();
        // Scans every record header from the start and keeps the offset of the last one whose
        // unsigned short at byte 2 equals 4085. Negative sizes count as 0, so the scan always
        // moves forward by at least one header.
        for (long offset = 0; offset + EscherClientData.HEADER_SIZE <= length; ) {
            byte[] header = store.read(offset, EscherClientData.HEADER_SIZE);
            if (EscherShapeUtils.readUnsignedShort(header, 2) == 4085) {
                last = (int) offset;
            }
            offset += EscherClientData.HEADER_SIZE + Math.max(0, EscherShapeUtils.readLittleIntAt(header, 4));
        }
        if (last < 0) {
            throw new IOException("no edit record in the document stream");
        }
        return last;
    }

    private UserEditAtom getLastEdit() throws IOException {
        // The Current User offset is tried first; the stream is scanned only when that offset does
        // not hold an edit record.
        EscherClientData record = readRecord(fileStore, currentUser.getOffset());
        return record instanceof UserEditAtom ? (UserEditAtom) record
                : (UserEditAtom) readRecord(fileStore, findLastEdit(fileStore));
    }

    /** The record of this persist id, read once; null for an id the directory lacks. */
    public EscherClientData getRecord(int persistId) throws IOException {
        EscherClientData record = records.get(persistId);
        if (record == null) {
            Integer offset = persistDirectory.get(persistId);
            if (offset == null) {
                return null;
            }
            // The directory offset is read as unsigned, so an int of -16 stands for offset
            // 4294967280 rather than a negative position.
            record = readRecord(fileStore, offset & 0xFFFFFFFFL);
            records.put(persistId, record);
        }
        return record;
    }

    /** Gives a new record the next free persist id. */
    public int addRecord(EscherClientData record) {
        // The new id is one above the highest in the directory and the cache, and at least 1; for
        // example, directory ids 1, 2 and 5 and a cached 7 give 8. The id goes into the cache
        // only, and writeTo gives it an offset.
        int id = 1;
        for (int used : persistDirectory.keySet()) {
            id = Math.max(id, used + 1);
        }
        for (int used : records.keySet()) {
            id = Math.max(id, used + 1);
        }
        records.put(id, record);
        return id;
    }

    public DocumentRecord getDocumentRecord() throws IOException {
        if (documentRecord == null) {
            // Read through the persist id named by the last edit, then kept for the life of the
            // document.
            documentRecord = (DocumentRecord) getRecord(getLastEdit().getDocumentPersistId());
        }
        return documentRecord;
    }

    /** The slide size (the document record read first, as loading does). */
    public PageSize getPageSize() {
        return documentRecord.getPageSize();
    }

    /** The list of the slides (slide list instance 0) of the document record read. */
    public SlideEntryTable getSlideEntryTable() {
        return documentRecord.getSlideList(0);
    }

    /** The title, author and the rest of the summary kept by readSummary; null when there is none. */
    public SummaryProperties getSummaryProperties() {
        if (summary == null) {
            return null;
        }
        try {
            // The bytes are parsed afresh on each call, and any failure to parse them yields null.
            return new SummaryProperties(new SectionReader(new ByteArrayInputStream(summary)));
        } catch (IOException | NoPropertySetStreamException | MarkUnsupportedException | UnexpectedPropertySetTypeException e) {
            return null;
        }
    }

    public PictureData[] getPictures() {
        return pictures;
    }

    /** Drops the record of this persist id: the document is written without it. */
    public void removeRecord(int persistId) {
        // Removed from both maps, so getRecord returns null for the id and writeTo leaves it out.
        records.remove(persistId);
        persistDirectory.remove(persistId);
    }

    /**
     * Writes the document: each record once, in the order of the stream read, records added after;
     * one persist directory and one edit record; the current user pointing at it; the pictures not
     * deleted; the summary and the other streams as they were.
     */
    public void writeTo(OutputStream out) throws IOException {
        UserEditAtom lastEdit = getLastEdit();
        // The ids to write are every directory id plus the cached ids that have no offset, which
        // are the records added since loading.
        List<Integer> ids = new ArrayList<Integer>(persistDirectory.keySet());
        for (int id : records.keySet()) {
            if (!persistDirectory.containsKey(id)) {
                ids.add(id);
            }
        }
        Collections.sort(ids, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                // Records keep the order of their old unsigned offsets, and added records, which
                // have no offset, sort last by id. For example, directory entries 3→500 and 1→200
                // with 9 added give the order 1, 3, 9.
                long first = persistDirectory.containsKey(a) ? persistDirectory.get(a) & 0xFFFFFFFFL : Long.MAX_VALUE;
                long second = persistDirectory.containsKey(b) ? persistDirectory.get(b) & 0xFFFFFFFFL : Long.MAX_VALUE;
                return first != second ? (first < second ? -1 : 1) : a - b;
            }
        });
        ByteArrayOutputStream document = new ByteArrayOutputStream();
        TreeMap<Integer, Integer> offsets = new TreeMap<Integer, Integer>();
        for (int id : ids) {
            offsets.put(id, document.size());
            // Records not yet read are fetched from the old stream here, so fileStore must still
            // be readable.
            getRecord(id).write(document);
        }
        int directoryOffset = document.size();
        new PersistPtrAtom(offsets).write(document);
        int editOffset = document.size();
        // The seed is raised to the highest id written whenever the last edit's seed is lower.
        int seed = Math.max(lastEdit.getPersistIdSeed(), offsets.isEmpty() ? 0 : offsets.lastKey());
        new UserEditAtom(lastEdit, directoryOffset, seed).write(document);
        // currentUser is changed in place to point at the new edit record before it is serialized
        // below.
        currentUser.setOffset(editOffset);

        ByteArrayOutputStream pictureStream = new ByteArrayOutputStream();
        for (PictureData picture : pictures) {
            // Deleted pictures are left out of the new Pictures stream, so the pictures after them
            // move up in it.
            if (!picture.deleted) {
                picture.writeTo(pictureStream);
            }
        }

        OleFileBuilder builder = new OleFileBuilder();
        OleEntry root = builder.build().root;
        // Every other entry of the original root is carried over unchanged. The summary stream is
        // carried over only when no summary bytes were kept, since kept bytes are written as a new
        // entry.
        for (OleEntry entry : reader.getRoot().children) {
            String name = entry.name;
            if (!name.equals(DOCUMENT_STREAM) && !name.equals(CURRENT_USER_STREAM)
                    && !name.equals(PICTURES_STREAM) && !(name.equals(SUMMARY_STREAM) && summary != null)) {
                root.children.add(entry);
            }
        }
        builder.addEntry(document.toByteArray(), DOCUMENT_STREAM);
        builder.addEntry(currentUser.toByteArray(), CURRENT_USER_STREAM);
        // An empty picture stream is left out rather than written as an empty entry.
        if (pictureStream.size() > 0) {
            builder.addEntry(pictureStream.toByteArray(), PICTURES_STREAM);
        }
        if (summary != null) {
            builder.addEntry(summary, SUMMARY_STREAM);
        }
        builder.write(out);
    }
}
