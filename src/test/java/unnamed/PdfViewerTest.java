/*
 * Drives the PDF viewer's DocumentRenderer against small PDFs copied out of the test resources. It
 * checks parsing of the page count, the /Title lookup and the outline, rendering pages into the
 * page store's display pieces, building and searching page text, decryption, and the errors for
 * damaged or missing files. Each save follows one pattern: AnnotObjWriter writes only an
 * incremental update into a separate file, and the test appends that update to the original bytes
 * before reopening the result. Form tests may first append hand-built updates (object bodies, an
 * xref section, a trailer chaining back with /Prev) to the copied file, then fill a field and
 * save. Tests that edit annotations or fields enable AnnotationCache before opening.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.JobTestSupport.copyToStorage;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.qo.android.am.pdflib.pdf.AnnotObjWriter;
import com.qo.android.am.pdflib.pdf.PDFDict;

/** Opens a small hand-written PDF (src/test/resources/pdf/simple.pdf), renders it and reads its text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PdfViewerTest {

    /**
     * Every test opens through this helper or an equivalent, so a failure to open surfaces as the
     * exception that doc.open throws.
     */
    private static DocumentRenderer open(File f) throws Exception {
        DocumentRenderer doc = new DocumentRenderer(0, 0, true, new ColorScheme());
        doc.open(f.getPath(), "", null);
        return doc;
    }

    @Test
    public void parsesCatalogPagesAndInfo() throws Exception {
        DocumentRenderer doc = open(copyToStorage("/pdf/simple.pdf"));
        assertEquals(2, doc.pdfFile.getPageCount());
        PageInfo page = doc.getPage(1);
        assertNotNull(page);
        assertEquals(0, page.attributes.rotation);
        // The test expects the object returned by getRootObject to be a dictionary carrying the
        // document's /Title.
        Object info = doc.pdfFile.getRootObject();
        assertTrue(info instanceof PDFDict);
        assertEquals("Test document", ((PdfString2) ((PDFDict) info).get("/Title")).toText());
        // The outline's children are kept in a Vector, so the second bookmark is read with
        // elementAt(1).
        Bookmark outline = doc.pdfFile.outline;
        assertEquals(2, outline.children.size());
        assertEquals("Second page", ((Bookmark) outline.children.elementAt(1)).title);
    }

    @Test
    public void rendersPageAndExtractsText() throws Exception {
        DocumentRenderer doc = open(copyToStorage("/pdf/simple.pdf"));
        // Rendering page one at 72 is what fills pageStore with that page's display pieces, so
        // getPieces below has something to return.
        DocumentRenderer.storeRenderResult(doc, 1, 72, 0, false);
        Vector pieces = doc.pageStore.getPieces(1, true);
        assertNotNull(pieces);
        assertTrue("display list is empty", pieces.size() > 0);
        boolean text = false;
        boolean path = false;
        for (int i = 0; i < pieces.size(); i++) {
            Object o = pieces.elementAt(i);
            // Text counts as present when any piece is a DrawCommand; the loop ORs its flags so
            // that one match anywhere is enough.
            text |= o instanceof DrawCommand;
            path |= o instanceof PdfPathObject;
        }
        // The class names of all pieces go into the failure message, so a missing text run shows
        // what was drawn instead.
        StringBuffer kinds = new StringBuffer();
        for (int i = 0; i < pieces.size(); i++) kinds.append(pieces.elementAt(i).getClass().getSimpleName()).append(' ');
        assertTrue("no text run: " + kinds, text);
        assertTrue("no path", path);
        // Page text is built only after the page has been rendered, the order every test here
        // keeps before calling getContent.
        assertTrue(doc.buildPageIfAbsent(1, false));
        PageContent content = doc.pageStore.getContent(1, false);
        assertNotNull(content);
        String s = content.toText();
        assertTrue(s, s.contains("Hello PDF world"));
        assertTrue(s, s.contains("quick brown fox"));
        // Searching from offset 0 with both flags false must find the lowercase word that the text
        // holds.
        TextRange hit = content.find("brown", 0, false, false);
        assertNotNull(hit);
    }

    @Test
    public void decodesFlateContentOfSecondPage() throws Exception {
        DocumentRenderer doc = open(copyToStorage("/pdf/simple.pdf"));
        DocumentRenderer.storeRenderResult(doc, 2, 72, 0, false);
        assertTrue(doc.buildPageIfAbsent(2, false));
        String s = doc.pageStore.getContent(2, false).toText();
        assertTrue(s, s.contains("Second page text"));
    }

    @Test
    public void writesNewAnnotationAsIncrementalUpdate() throws Exception {
        // Caching must be switched on before the document opens, so the page tracker can record
        // the new annotation as a pending change.
        AnnotationCache.setEnabled(true);
        File in = copyToStorage("/pdf/simple.pdf");
        DocumentRenderer doc = open(in);
        DocumentRenderer.storeRenderResult(doc, 1, 72, 0, false);
        Vector points = new Vector();
        points.addElement(new Rect3(100, 100, 200, 150));
        // The rectangle is given as the single Rect3 in points, on page one.
        Annotation square = Annotation.create(12, "Rectangle", "Tester", points, null, 1, 0xFF0000FF, 0, 2f, doc.pageTracker);
        doc.pageTracker.addAnnotation(square);
        square.setDirty(true);
        // The new annotation must leave page one with pending changes, otherwise the writer below
        // would have nothing to save.
        assertTrue(doc.pageTracker.hasPendingChanges(1));

        // The writer gives the update section; the saved file is the original followed by it.
        File update = File.createTempFile("pdftest-update", ".bin");
        update.deleteOnExit();
        // The writer emits only the update section, so the bytes that the PDF standard expects
        // after the original file (new objects, xref, trailer with /Prev) land in this file by
        // themselves.
        new AnnotObjWriter(doc).writeToFile(update, false);
        byte[] before = java.nio.file.Files.readAllBytes(in.toPath());
        byte[] tailBytes = java.nio.file.Files.readAllBytes(update.toPath());
        assertTrue("nothing written", tailBytes.length > 0);
        String tail = new String(tailBytes, "ISO-8859-1");
        assertTrue(tail, tail.contains("/Square"));
        assertTrue(tail, tail.contains("startxref"));
        assertTrue(tail, tail.contains("/Prev"));
        File out = File.createTempFile("pdftest-out", ".pdf");
        out.deleteOnExit();
        // The reopened file is the original bytes followed by the update, which is how an
        // incremental update is laid out.
        FileOutputStream o = new FileOutputStream(out);
        o.write(before);
        o.write(tailBytes);
        o.close();

        DocumentRenderer again = open(out);
        assertEquals(2, again.pdfFile.getPageCount());
        Object annots = again.getPage(1).getAnnotationArray();
        // Two entries are expected, so the square joins one annotation that page one already
        // carried.
        assertTrue(String.valueOf(annots), annots instanceof PdfArray2);
        assertEquals(2, ((PdfArray2) annots).items.size());
    }

    /**
     * Both pages must be rendered and built before either page's text is read, hence the loop
     * ahead of the two getContent calls.
     */
    private static void assertReadable(String name, String password) throws Exception {
        DocumentRenderer doc = new DocumentRenderer(0, 0, true, new ColorScheme());
        doc.open(copyToStorage("/pdf/" + name).getPath(), password, null);
        assertEquals(name, 2, doc.pdfFile.getPageCount());
        assertEquals(name, "Test document", ((PdfString2) ((PDFDict) doc.pdfFile.getRootObject()).get("/Title")).toText());
        // Pages are numbered from 1 here, so the loop covers the two pages the file is expected to
        // have.
        for (int page = 1; page <= 2; page++) {
            DocumentRenderer.storeRenderResult(doc, page, 72, 0, false);
            assertTrue(name, doc.buildPageIfAbsent(page, false));
        }
        String s1 = doc.pageStore.getContent(1, false).toText();
        String s2 = doc.pageStore.getContent(2, false).toText();
        assertTrue(name + ": " + s1, s1.contains("Hello PDF world"));
        assertTrue(name + ": " + s2, s2.contains("Second page text"));
    }

    @Test
    public void readsObjectStreamsAndXrefStream() throws Exception {
        assertReadable("objstm.pdf", "");
    }

    @Test
    public void decryptsRc4() throws Exception {
        assertReadable("rc4.pdf", "");
    }

    @Test
    public void decryptsAes128() throws Exception {
        assertReadable("aes128.pdf", "");
    }

    @Test
    public void decryptsAes256() throws Exception {
        assertReadable("aes256.pdf", "");
    }

    @Test
    public void asksForUserPassword() throws Exception {
        try {
            // A wrong password must end the open with EncryptedException; reaching fail means the
            // file opened without it.
            new DocumentRenderer(0, 0, true, new ColorScheme()).open(copyToStorage("/pdf/userpw.pdf").getPath(), "wrong", null);
            org.junit.Assert.fail("opened without the password");
        } catch (com.qo.android.am.pdflib.pdf.EncryptedException expected) {
        }
        // The same file then reads fully once the right password is given.
        assertReadable("userpw.pdf", "secret");
    }

    /**
     * Looks up a widget on page one by its field's full name, and returns null when none matches.
     */
    private static WidgetAnnotation widget(DocumentRenderer doc, String name) {
        Vector annots = doc.pageTracker.loadAnnotations(1, false);
        for (int i = 0; i < annots.size(); i++) {
            if (annots.elementAt(i) instanceof WidgetAnnotation) {
                WidgetAnnotation w = (WidgetAnnotation) annots.elementAt(i);
                // Widgets without a field are skipped, so getFullName is only called on a real
                // field.
                if (w.field != null && name.equals(w.field.getFullName())) {
                    return w;
                }
            }
        }
        return null;
    }

    /** A text field and a check box read from the AcroForm, changed, saved and read back. */
    @Test
    public void fillsFormAndSavesIt() throws Exception {
        AnnotationCache.setEnabled(true);
        File in = copyToStorage("/pdf/form.pdf");
        DocumentRenderer doc = open(in);
        DocumentRenderer.storeRenderResult(doc, 1, 72, 0, false);
        WidgetAnnotation name = widget(doc, "name");
        WidgetAnnotation agree = widget(doc, "agree");
        assertNotNull(name);
        assertNotNull(agree);
        // The two field types are told apart by number; the text field and the check box must
        // report different ones.
        assertEquals(2, name.field.getFieldType());
        assertEquals(1, agree.field.getFieldType());
        assertEquals("Alice", name.getExportValue());
        assertEquals(null, agree.getExportValue());

        // A field's new value is a FieldValue wrapping a string for the text field and a PdfName
        // for the check box's state.
        name.field.value = new FieldValue(name.field, "Bob");
        name.setDirty(true);
        agree.field.value = new FieldValue(agree.field, new PdfName("/Yes"));
        agree.setDirty(true);
        // Each widget is marked dirty, and so is the page tracker; the writer below then writes
        // the changed fields.
        doc.pageTracker.markDirty();

        File update = File.createTempFile("pdftest-form", ".bin");
        update.deleteOnExit();
        new AnnotObjWriter(doc).writeToFile(update, false);
        byte[] before = java.nio.file.Files.readAllBytes(in.toPath());
        byte[] tail = java.nio.file.Files.readAllBytes(update.toPath());
        File out = File.createTempFile("pdftest-form", ".pdf");
        out.deleteOnExit();
        FileOutputStream o = new FileOutputStream(out);
        o.write(before);
        o.write(tail);
        o.close();

        String written = new String(tail, "ISO-8859-1");
        // The new text value must appear as a PDF literal string in the update itself.
        assertTrue(written, written.contains("(Bob)"));
        DocumentRenderer again = open(out);
        DocumentRenderer.storeRenderResult(again, 1, 72, 0, false);
        assertEquals("Bob", widget(again, "name").getExportValue());
        assertEquals("4", widget(again, "agree").getExportValue());
    }

    /**
     * A text field with a keystroke script and no format script (form.pdf's name field, given /AA
     * by an update), filled and saved: the saved field keeps its scripts.
     */
    @Test
    public void aFilledFieldKeepsItsKeystrokeScript() throws Exception {
        // Object 5 gets an /AA dictionary with a keystroke action inserted just before its /AP
        // entry.
        String written = filledAndSaved(5, "/AP <<", "/AA << /K << /S /JavaScript /JS (event.rc = true;) >> >> /AP <<");
        assertTrue(written, written.contains("(Bob)") && written.contains("/AA") && written.contains("event.rc = true;"));
    }

    /**
     * A text field whose appearance stream has no /Resources (form.pdf's name field, its stream
     * replaced by an update), filled and saved: the save goes through with the new value.
     */
    @Test
    public void aFieldWhoseAppearanceHasNoResourcesIsSaved() throws Exception {
        // Object 8 loses its /Resources entry, its text replaced by an empty string.
        String written = filledAndSaved(8, "/Resources << /Font << /Helv 6 0 R >> >> ", "");
        assertTrue(written, written.contains("(Bob)"));
    }

    /** A form with an XFA form in the usual array of packets opens, its packets read. */
    @Test
    public void opensAFormWithXfaPackets() throws Exception {
        // The XFA packets are reached through pageLabels.xfaDocument, and the datasets packet is
        // looked up by its name.
        DocumentRenderer doc = open(xfaForm());
        assertNotNull(doc.pageLabels.xfaDocument.getField("datasets"));
    }

    /** An XFA form whose fields are an untyped one and a push button (form.pdf's two, rewritten in place) opens. */
    @Test
    public void opensAnXfaFormWithNoValueFields() throws Exception {
        File in = xfaForm();
        // Each replacement has the length of the text it replaces (8 and 16 characters), so every
        // byte offset in the xref sections stays valid. Removing /FT leaves the first field
        // untyped, and /Ff 65536 sets the flag bit that the PDF standard gives to push buttons.
        String form = new String(java.nio.file.Files.readAllBytes(in.toPath()), "ISO-8859-1")
                .replace("/FT /Tx ", "        ").replace("/V /Off /AS /Off", "/Ff 65536       ");
        java.nio.file.Files.write(in.toPath(), form.getBytes("ISO-8859-1"));
        assertNotNull(open(in).pageLabels.xfaDocument);
    }

    /** A field of a form whose XFA data names every field, filled and saved: the XFA data takes the value. */
    @Test
    public void aFilledFieldIsSavedIntoTheXfaData() throws Exception {
        File in = xfaForm();
        byte[] tail = nameFilledAndSaved(in);
        // The datasets packet is object 13 in xfaForm, so finding its header in the update shows
        // the save rewrote it.
        assertTrue("the XFA data was not saved", new String(tail, "ISO-8859-1").contains("\n13 0 obj"));
        File out = File.createTempFile("pdftest-xfa", ".pdf");
        out.deleteOnExit();
        try (FileOutputStream o = new FileOutputStream(out)) {
            o.write(java.nio.file.Files.readAllBytes(in.toPath()));
            o.write(tail);
        }
        // The saved datasets stream is read back compressed and inflated with zlib before its XML
        // is checked.
        byte[] data = open(out).pageLabels.xfaDocument.getField("datasets").content.data;
        String datasets = new String(new java.util.zip.InflaterInputStream(new java.io.ByteArrayInputStream(data)).readAllBytes(), "UTF-8");
        assertTrue(datasets, datasets.contains("<name>Bob</name>"));
    }

    /**
     * form.pdf with object n changed (from replaced by to) by an appended update, its name field
     * filled with Bob and saved; returns the saved file's text.
     */
    private static String filledAndSaved(int n, String from, String to) throws Exception {
        // Appending to the copy changes the file that is then opened, filled and saved.
        File in = copyToStorage("/pdf/form.pdf");
        String form = new String(java.nio.file.Files.readAllBytes(in.toPath()), "ISO-8859-1");
        // The object's text runs from its header to the end of its endobj keyword plus the one
        // character after it.
        String object = form.substring(form.indexOf(n + " 0 obj"), form.indexOf("endobj", form.indexOf(n + " 0 obj")) + 7)
                .replace(from, to);
        // The new copy of object n begins right after the leading line break, at form.length() +
        // 1; for a 2000-byte file that is 2001. startxref is that offset plus the object's length,
        // where the xref keyword begins. The xref section carries the free entry 0 and a one-entry
        // subsection for object n.
        String update = "\n" + object + "xref\n0 1\n0000000000 65535 f \n" + n + " 1\n" + String.format("%010d", form.length() + 1) + " 00000 n \n"
                + "trailer\n<< /Size 12 /Root 1 0 R /Prev 1518 >>\nstartxref\n" + (form.length() + 1 + object.length()) + "\n%%EOF\n";
        try (FileOutputStream o = new FileOutputStream(in, true)) {
            o.write(update.getBytes("ISO-8859-1"));
        }
        // Returns only the update that the save wrote, as text, for the caller to search.
        return new String(nameFilledAndSaved(in), "ISO-8859-1");
    }

    /** The file opened, its name field filled with Bob and saved; returns the update the save wrote. */
    private static byte[] nameFilledAndSaved(File in) throws Exception {
        // The same sequence as fillsFormAndSavesIt: enable caching, open, render page one, fill,
        // mark dirty, write the update.
        AnnotationCache.setEnabled(true);
        DocumentRenderer doc = open(in);
        DocumentRenderer.storeRenderResult(doc, 1, 72, 0, false);
        WidgetAnnotation name = widget(doc, "name");
        name.field.value = new FieldValue(name.field, "Bob");
        name.setDirty(true);
        // Without marking the page tracker dirty, as well as the widget, the save follows a
        // different path from the form test's.
        doc.pageTracker.markDirty();
        File saved = File.createTempFile("pdftest-form", ".bin");
        saved.deleteOnExit();
        new AnnotObjWriter(doc).writeToFile(saved, false);
        return java.nio.file.Files.readAllBytes(saved.toPath());
    }

    /**
     * form.pdf given, by an appended update, an XFA form in the usual array of packets whose data
     * names both fields (name Alice, agree 0).
     */
    private static File xfaForm() throws Exception {
        File in = copyToStorage("/pdf/form.pdf");
        String form = new String(java.nio.file.Files.readAllBytes(in.toPath()), "ISO-8859-1");
        // Three packets, preamble, datasets and postamble, together make one XDP document; the
        // datasets give name Alice and agree 0.
        String[] packets = {"<xdp:xdp xmlns:xdp=\"http://ns.adobe.com/xdp/\">", "<xfa:datasets xmlns:xfa=\"http://www.xfa.org/schema/xfa-data/1.0/\">"
                + "<xfa:data><form1><name>Alice</name><agree>0</agree></form1></xfa:data></xfa:datasets>", "</xdp:xdp>"};
        // The first object in the file, the one holding /Fields, is rewritten with an /XFA array
        // that pairs each packet name with its object, 12 to 14.
        String update = "\n" + form.substring(form.indexOf("1 0 obj"), form.indexOf("endobj") + 7)
                .replace("/Fields", "/XFA [(preamble) 12 0 R (datasets) 13 0 R (postamble) 14 0 R] /Fields");
        // Subsection 0 2 covers the free entry and object 1, which starts at form.length() + 1;
        // subsection 12 3 covers the three packets.
        String xref = "xref\n0 2\n0000000000 65535 f \n" + String.format("%010d", form.length() + 1) + " 00000 n \n12 3\n";
        for (int i = 0; i < packets.length; i++) {
            // Each packet's offset is taken before its text is appended, so the offset points at
            // its own header; the order of these two lines matters.
            xref += String.format("%010d", form.length() + update.length()) + " 00000 n \n";
            update += (12 + i) + " 0 obj\n<< /Length " + packets[i].length() + " >>\nstream\n" + packets[i] + "\nendstream\nendobj\n";
        }
        // After the loop, form.length() + update.length() is where the xref keyword starts; /Size
        // 15 is one more than the highest object number, 14.
        String trailer = "trailer\n<< /Size 15 /Root 1 0 R /Prev 1518 >>\nstartxref\n" + (form.length() + update.length()) + "\n%%EOF\n";
        // The whole update is appended to the copy in ISO-8859-1, one byte per character, which
        // keeps the computed offsets and /Length values exact.
        try (FileOutputStream o = new FileOutputStream(in, true)) {
            o.write((update + xref + trailer).getBytes("ISO-8859-1"));
        }
        return in;
    }

    @Test
    public void findMissesAbsentText() throws Exception {
        DocumentRenderer doc = open(copyToStorage("/pdf/simple.pdf"));
        DocumentRenderer.storeRenderResult(doc, 1, 72, 0, false);
        assertTrue(doc.buildPageIfAbsent(1, false));
        PageContent content = doc.pageStore.getContent(1, false);
        // With the third flag false the uppercase query still finds the lowercase text.
        assertNotNull(content.find("QUICK", 0, false, false));
        // With it true the same query misses, so that flag makes the match case-sensitive; a word
        // absent from the page returns null as well.
        assertEquals(null, content.find("QUICK", 0, true, false));
        assertEquals(null, content.find("zebra", 0, false, false));
    }

    @Test
    public void reportsDamagedAndMissingFiles() throws Exception {
        // A damaged file may fail with either DamagedException or BadCatalogException; both are
        // accepted.
        try {
            open(copyToStorage("/pdf/damaged.pdf"));
            org.junit.Assert.fail("opened a damaged file");
        } catch (com.qo.android.am.pdflib.pdf.DamagedException expected) {
        } catch (com.qo.android.am.pdflib.pdf.BadCatalogException expected) {
        }
        try {
            // A path that does not exist must fail with OpenFileException.
            open(new File("/nonexistent/none.pdf"));
            org.junit.Assert.fail("opened a missing file");
        } catch (com.qo.android.am.pdflib.pdf.OpenFileException expected) {
        }
    }

    /** Found text highlighted (the find-then-highlight path), saved, and read back as a /Highlight. */
    @Test
    public void highlightSurvivesSaveAndReopen() throws Exception {
        AnnotationCache.setEnabled(true);
        File in = copyToStorage("/pdf/simple.pdf");
        DocumentRenderer doc = open(in);
        DocumentRenderer.storeRenderResult(doc, 1, 72, 0, false);
        assertTrue(doc.buildPageIfAbsent(1, false));
        TextRange range = doc.pageStore.getContent(1, false).find("quick brown", 0, false, false);
        // The found range becomes the rectangles the highlight covers on page one.
        Vector rects = doc.searchText(range, true, false, 1).elements;
        Vector rotations = new Vector();
        for (int i = 0; i < rects.size(); i++) {
            // One rotation per rectangle, so both vectors passed to create have the same length.
            rotations.addElement(new Integer(0));
        }
        // The colour is given as an ARGB int with full alpha, with a line width of 0.
        Annotation mark = Annotation.create(2, "Highlight", "Tester", rects, rotations, 1, 0xFFFFFF00, 0, 0f, doc.pageTracker);
        doc.pageTracker.addAnnotation(mark);
        mark.setDirty(true);
        File update = File.createTempFile("pdftest-hl", ".bin");
        update.deleteOnExit();
        new AnnotObjWriter(doc).writeToFile(update, false);
        byte[] before = java.nio.file.Files.readAllBytes(in.toPath());
        byte[] tail = java.nio.file.Files.readAllBytes(update.toPath());
        File out = File.createTempFile("pdftest-hl", ".pdf");
        out.deleteOnExit();
        FileOutputStream o = new FileOutputStream(out);
        o.write(before);
        o.write(tail);
        o.close();

        DocumentRenderer again = open(out);
        PdfArray2 annots = (PdfArray2) again.getPage(1).getAnnotationArray();
        // As with the square, page one's existing annotation plus the new one gives two entries.
        assertEquals(2, annots.items.size());
        boolean found = false;
        for (int i = 0; i < annots.items.size(); i++) {
            PDFDict d = (PDFDict) annots.get(i);
            if ("/Highlight".equals(d.get("/Subtype"))) {
                found = true;
                assertTrue(d.get("/QuadPoints") instanceof PdfArray2);
                // A quadrilateral takes eight numbers, four x,y corners, so eight means the match
                // produced one rectangle.
                assertEquals(8, ((PdfArray2) d.get("/QuadPoints")).items.size());
            }
        }
        assertTrue(found);
    }
}
