/*
 * Opens a .ppt byte array through PptDocument the way the slide deck does, checks what its records
 * give, and checks that writeTo produces bytes that read back the same. open() fixes the call
 * order the document needs: parse splits the file into streams kept as temp files, the
 * current-user atom is read from its stream, a TempFileStore wraps the document stream, and only
 * then can the persist directory be walked from the current user's edit offset. The recursive
 * helpers walk a slide's Escher drawing and parse the client records inside chosen records to
 * collect texts, placeholder ids and text types. Most tests compare values from the first open
 * with those from reopening the written bytes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.hslf.exceptions.EncryptedPowerPointFileException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The .ppt file layer: a presentation made with LibreOffice (two slides: title and body
 * placeholders, a filled rectangle with text, a PNG picture) read as SlideDeck reads it, written and
 * read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PptDocumentTest {

    @Before
    public void setUp() {
        // DiskCache must be initialised before every test, because open() reads the streams that
        // parse leaves as temp files through it.
        DiskCache.init(RuntimeEnvironment.getApplication(), "qp");
    }

    /** Opens the file's bytes the way SlideDeck.loadStream does. */
    private static PptDocument open(byte[] file) throws IOException {
        // The reader gets the whole file from memory. parse() then leaves the paths of the streams
        // it found in currentUserPath and documentPath, and the summary in summaryStream. The .doc
        // test below relies on one of the steps in this method throwing IOException for a file
        // that holds no presentation.
        PptDocument document = new PptDocument(new PropertySetReader(ByteBuffer.wrap(file), null), null);
        document.parse();
        // The current-user atom is read only when parse found its stream. Its offset, read just
        // below, is where the last edit record lies.
        if (document.currentUserPath != null) {
            InputStream in = DiskCache.openTempFile(document.currentUserPath);
            document.currentUser = new CurrentUserAtom(in);
            in.close();
        }
        // The store has to exist before readPersistDirectory, which reads the edit and directory
        // records from it starting at the current user's offset (cast to int).
        document.fileStore = new TempFileStore(new File(document.documentPath));
        document.persistDirectory = PptDocument.readPersistDirectory(document.fileStore,
                (int) document.currentUser.getOffset());
        // The summary is optional: it is read only when parse found that stream.
        if (document.summaryStream != null) {
            document.readSummary(document.summaryStream);
        }
        return document;
    }

    /**
     * Reads a class-path resource fully into memory. The leading slash makes the name absolute
     * from the class-path root.
     */
    private static byte[] resource(String name) throws IOException {
        InputStream in = PptDocumentTest.class.getResourceAsStream(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EscherShapeUtils.copyStream(in, out);
        in.close();
        return out.toByteArray();
    }

    /** The texts of each slide's shapes, slide by slide. */
    private static List<List<String>> slideTexts(PptDocument document) throws IOException {
        List<List<String>> slides = new ArrayList<List<String>>();
        // Slide list 0 holds the slides; list 1 holds the masters, as the placeholder test uses
        // it. Each entry's slide index is a persist id, which getRecord resolves to the
        // SlideContent record through the persist directory.
        for (SlideEntry entry : document.getDocumentRecord().getSlideList(0).getEntries()) {
            SlideContent slide = (SlideContent) document.getRecord(entry.clientData.getSlideIndex());
            List<String> texts = new ArrayList<String>();
            collectTexts(slide.getDrawing().getDggContainer(), texts);
            slides.add(texts);
        }
        return slides;
    }

    /**
     * Walks the Escher tree depth first. Records with id 0xF00D are not descended into. Instead,
     * their bytes after the 8-byte record header are parsed as client records, and only the
     * TextCharsAtom texts are kept. The texts therefore come in the order of the shapes in the
     * drawing.
     */
    private static void collectTexts(EscherContainerRecord container, List<String> texts) {
        for (Object child : container.getChildRecords()) {
            EscherRecord record = (EscherRecord) child;
            if (record.getRecordId() == (short) 0xF00D) {
                byte[] data = record.toByteArray();
                for (EscherClientData text : EscherClientData.parseRecords(data, 8, data.length - 8)) {
                    if (text instanceof TextCharsAtom) {
                        texts.add(((TextCharsAtom) text).getText());
                    }
                }
            } else if (record instanceof EscherContainerRecord) {
                collectTexts((EscherContainerRecord) record, texts);
            }
        }
    }

    /**
     * Reads a picture's data stream fully, so that the bytes from the first open and the reopen
     * can be compared whole.
     */
    private static byte[] imageBytes(PictureData picture) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = picture.open();
        EscherShapeUtils.copyStream(in, out);
        in.close();
        return out.toByteArray();
    }

    @Test
    public void readsWritesAndReadsBackAPresentation() throws IOException {
        // The texts, the picture bytes and the page size taken from this first open are the
        // reference values for the reopened copy below.
        PptDocument document = open(resource("/slides/sample.ppt"));
        List<List<String>> texts = slideTexts(document);
        assertEquals(2, texts.size());
        assertTrue(texts.get(0).contains("First slide title"));
        // Paragraphs of one text atom are separated by a carriage return, as the file stores them;
        // the Editable in the other test class shows them with a newline.
        assertTrue(texts.get(0).contains("Body line one\rBody line two"));
        assertTrue(texts.get(1).contains("Second slide"));
        assertTrue(texts.get(1).contains("Blue box"));
        assertEquals(1, document.pictures.length);
        byte[] image = imageBytes(document.pictures[0]);
        // Only the first four bytes are compared: the start of the PNG signature shows that the
        // picture data comes back undecoded.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(image, 4));
        PageSize size = document.getDocumentRecord().getPageSize();

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // writeTo serialises the whole document, and open then parses the written bytes like a
        // fresh file, so every assertion after this line tests the writer.
        document.writeTo(saved);
        PptDocument reread = open(saved.toByteArray());
        assertEquals(texts, slideTexts(reread));
        assertEquals(size.getWidth(), reread.getDocumentRecord().getPageSize().getWidth());
        assertArrayEquals(image, imageBytes(reread.pictures[0]));
        // written whole: one edit record, with no save before it
        EscherClientData edit = EscherClientData.parseRecords(reread.fileStore.read(
                reread.currentUser.getOffset(), 64), 0, 64)[0];
        // A last-edit offset of 0 ends the chain of edits, so the written file holds one full save
        // and no earlier save that the reader would have to merge.
        assertEquals(0, ((UserEditAtom) edit).getLastEditOffset());
    }

    @Test
    public void placeholdersAndTheirTextsAreReadFromTheShapesRecords() throws IOException {
        PptDocument document = open(resource("/slides/sample.ppt"));
        // The first entry of list 1 is the master that both slides use.
        SlideEntry master = document.getDocumentRecord().getSlideList(1).getEntries()[0];
        List<Integer> placeholders = new ArrayList<Integer>();
        List<Integer> textTypes = new ArrayList<Integer>();
        collectPlaceholders(((SlideContent) document.getRecord(master.clientData.getSlideIndex()))
                .getDrawing().getDggContainer(), placeholders, textTypes);
        // the master's title and body placeholders, with texts of the kinds title (0) and body (1)
        assertEquals(Arrays.asList(1, 2), placeholders.subList(0, 2));
        assertEquals(Arrays.asList(0, 1), textTypes.subList(0, 2));
        SlideEntry first = document.getDocumentRecord().getSlideList(0).getEntries()[0];
        SlideContent slide = (SlideContent) document.getRecord(first.clientData.getSlideIndex());
        // the slide stands on that master
        assertEquals(master.clientData.getSlideId(), slide.getMasterId());
        // The slide's background is asserted drawable even though the slide takes its look from
        // the master.
        assertTrue(slide.getBackground().isDrawable());
    }

    /**
     * Both lists grow in shape order. Records with id 0xF011 give the placeholder id of any
     * PlaceholderAtomRecord among their client records. Records with id 0xF00D are split by
     * Paragraph2.split in IN_SHAPE mode into texts, and each text's header gives its text type (0
     * title, 1 body, as the test asserts). Since a shape may have one record without the other,
     * index i of the two lists need not belong to the same shape.
     */
    private static void collectPlaceholders(EscherContainerRecord container, List<Integer> placeholders,
            List<Integer> textTypes) {
        for (Object child : container.getChildRecords()) {
            EscherRecord record = (EscherRecord) child;
            byte[] data = record.toByteArray();
            if (record.getRecordId() == (short) 0xF011) {
                for (EscherClientData atom : EscherClientData.parseRecords(data, 8, data.length - 8)) {
                    if (atom instanceof PlaceholderAtomRecord) {
                        placeholders.add(((PlaceholderAtomRecord) atom).getPlaceholderId());
                    }
                }
            } else if (record.getRecordId() == (short) 0xF00D) {
                for (Paragraph2 text : Paragraph2.split(EscherClientData.parseRecords(data, 8, data.length - 8),
                        Paragraph2.IN_SHAPE)) {
                    textTypes.add(text.header.getTextType());
                }
            } else if (record instanceof EscherContainerRecord) {
                collectPlaceholders((EscherContainerRecord) record, placeholders, textTypes);
            }
        }
    }

    @Test
    public void aSlideAddedToTheSlideListIsSavedWithItsRecord() throws IOException {
        PptDocument document = open(resource("/slides/sample.ppt"));
        SlideEntryTable list = document.getDocumentRecord().getSlideList(0);
        int masterId = document.getDocumentRecord().getSlideList(1).getEntries()[0].clientData.getSlideId();
        // createSlide builds a slide record on the master with slide id 300. addRecord then gives
        // it a new persist id, and the SlidePersistAtom pairs that persist id with the same slide
        // id 300.
        SlideContent slide = SlideContent.createSlide(masterId, 300);
        int persistId = document.addRecord(slide);
        SlideEntry entry = new SlideEntry(new SlidePersistAtom(persistId, 300), new EscherClientData[0]);
        // Copying to length 3 keeps the two existing slides and leaves slot 2 for the new entry.
        // The entry is set on the table's entry array and its persist atom is added as a child
        // record, so both views of the list include it.
        SlideEntry[] entries = Arrays.copyOf(list.getEntries(), 3);
        entries[2] = entry;
        list.setEntries(entries);
        list.addChild(entry.clientData);

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.writeTo(saved);
        PptDocument reread = open(saved.toByteArray());
        SlideEntry[] read = reread.getDocumentRecord().getSlideList(0).getEntries();
        assertEquals(3, read.length);
        // Slide id 300 surviving the save shows that the persist atom was written and read back in
        // list order.
        assertEquals(300, read[2].clientData.getSlideId());
        SlideContent added = (SlideContent) reread.getRecord(read[2].clientData.getSlideIndex());
        assertEquals(masterId, added.getMasterId());
        assertTrue(added.getBackground().isDrawable());
        // its drawing holds the group of its shapes, with no shape in it yet
        EscherContainerRecord group = (EscherContainerRecord) added.getDrawing().getDggContainer().getChildById((short) 0xF003);
        // The new slide's shape group holds a single child and no text, which slideTexts confirms
        // for the third slide.
        assertEquals(1, group.getChildRecords().size());
        assertTrue(slideTexts(reread).get(2).isEmpty());
    }

    @Test
    public void aLaterSaveOverridesTheRecordsOfAnEarlierOne() throws IOException {
        // The first save is needed so that the following edit is appended to a stream written by
        // this code, whose single edit record has a last-edit offset of 0.
        PptDocument document = open(resource("/slides/sample.ppt"));
        ByteArrayOutputStream first = new ByteArrayOutputStream();
        document.writeTo(first);
        PptDocument saved = open(first.toByteArray());
        // append a second save that gives the first slide's persist id the second slide's record
        SlideEntry[] slides = saved.getDocumentRecord().getSlideList(0).getEntries();
        int firstId = slides[0].clientData.getSlideIndex();
        // The second slide's record offset is taken from the directory so that the appended
        // directory can point the first slide's persist id at it.
        int secondOffset = saved.persistDirectory.get(slides[1].clientData.getSlideIndex());
        byte[] stream = saved.fileStore.read(0, (int) saved.fileStore.length());
        int lastEdit = (int) saved.currentUser.getOffset();
        ByteArrayOutputStream appended = new ByteArrayOutputStream();
        appended.write(stream);
        TreeMap<Integer, Integer> pointers = new TreeMap<Integer, Integer>();
        pointers.put(firstId, secondOffset);
        // The new directory starts where the copied stream ends. For example, with a copied stream
        // of N bytes, the PersistPtrAtom is written at offset N and the edit atom right after it.
        int directory = appended.size();
        new PersistPtrAtom(pointers).write(appended);
        int edit = appended.size();
        UserEditAtom newEdit = new UserEditAtom(
                (UserEditAtom) EscherClientData.parseRecords(stream, lastEdit, 32)[0], directory, 0);
        // Writing the old edit's offset at body offset 8 links the new edit to the earlier one.
        // readPersistDirectory follows that link to take every id the new directory leaves out,
        // which is why the merged map keeps the size of the first save's map.
        EscherShapeUtils.writeIntAt(newEdit.body, 8, lastEdit);
        newEdit.write(appended);

        // The appended bytes go to a real file, because TempFileStore reads from a File.
        File file = new File(DiskCache.getTempDirectory(), "twosaves");
        FileOutputStream out = new FileOutputStream(file);
        out.write(appended.toByteArray());
        out.close();
        TempFileStore store = new TempFileStore(file);
        Map<Integer, Integer> read = PptDocument.readPersistDirectory(store, edit);
        // For an id present in both directories, the entry of the later edit wins.
        assertEquals(Integer.valueOf(secondOffset), read.get(firstId));
        assertEquals(saved.persistDirectory.size(), read.size());
        // a current user pointing at no edit record: the last edit of the stream is taken
        assertEquals(read, PptDocument.readPersistDirectory(store, 0));
        store.close();
    }

    @Test
    public void anEncryptedPresentationIsReportedAsSuch() throws IOException {
        CurrentUserAtom user = new CurrentUserAtom();
        byte[] data = user.toByteArray();
        // Offset 12 of the serialised atom is overwritten with the header token that the
        // CurrentUserAtom constructor must refuse by throwing EncryptedPowerPointFileException.
        EscherShapeUtils.writeIntAt(data, 12, 0xF3D1C4DF);
        try {
            new CurrentUserAtom(new ByteArrayInputStream(data));
            fail("an encrypted header token must be refused");
        } catch (EncryptedPowerPointFileException expected) {
        }
    }

    @Test(expected = IOException.class)
    public void aFileThatIsNoPresentationFailsToOpen() throws IOException {
        // A Word .doc is also a compound file, but it holds no presentation streams, so opening it
        // must end in IOException.
        open(resource("/word/sample.doc"));
    }
}
