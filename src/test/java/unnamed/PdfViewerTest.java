package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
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

    private static File copy(String name) throws Exception {
        File f = File.createTempFile("pdftest", ".pdf");
        f.deleteOnExit();
        InputStream in = PdfViewerTest.class.getResourceAsStream("/pdf/" + name);
        assertNotNull(name, in);
        FileOutputStream out = new FileOutputStream(f);
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        out.close();
        in.close();
        return f;
    }

    private static DocumentRenderer open(File f) throws Exception {
        DocumentRenderer doc = new DocumentRenderer(0, 0, true, new ColorScheme());
        doc.open(f.getPath(), "", null);
        return doc;
    }

    @Test
    public void parsesCatalogPagesAndInfo() throws Exception {
        DocumentRenderer doc = open(copy("simple.pdf"));
        assertEquals(2, doc.pdfFile.getPageCount());
        PageInfo page = doc.getPage(1);
        assertNotNull(page);
        assertEquals(0, page.attributes.rotation);
        Object info = doc.pdfFile.getRootObject();
        assertTrue(info instanceof PDFDict);
        assertEquals("Test document", ((PdfString2) ((PDFDict) info).get("/Title")).toText());
        Bookmark outline = doc.pdfFile.outline;
        assertEquals(2, outline.children.size());
        assertEquals("Second page", ((Bookmark) outline.children.elementAt(1)).title);
    }

    @Test
    public void rendersPageAndExtractsText() throws Exception {
        DocumentRenderer doc = open(copy("simple.pdf"));
        DocumentRenderer.storeRenderResult(doc, 1, 72, 0, false);
        Vector pieces = doc.pageStore.getPieces(1, true);
        assertNotNull(pieces);
        assertTrue("display list is empty", pieces.size() > 0);
        boolean text = false;
        boolean path = false;
        for (int i = 0; i < pieces.size(); i++) {
            Object o = pieces.elementAt(i);
            text |= o instanceof DrawCommand;
            path |= o instanceof PdfPathObject;
        }
        StringBuffer kinds = new StringBuffer();
        for (int i = 0; i < pieces.size(); i++) kinds.append(pieces.elementAt(i).getClass().getSimpleName()).append(' ');
        assertTrue("no text run: " + kinds, text);
        assertTrue("no path", path);
        assertTrue(doc.buildPageIfAbsent(1, false));
        PageContent content = doc.pageStore.getBitmap(1, false);
        assertNotNull(content);
        String s = content.toText();
        assertTrue(s, s.contains("Hello PDF world"));
        assertTrue(s, s.contains("quick brown fox"));
        TextRange hit = content.find("brown", 0, false, false);
        assertNotNull(hit);
    }

    @Test
    public void decodesFlateContentOfSecondPage() throws Exception {
        DocumentRenderer doc = open(copy("simple.pdf"));
        DocumentRenderer.storeRenderResult(doc, 2, 72, 0, false);
        assertTrue(doc.buildPageIfAbsent(2, false));
        String s = doc.pageStore.getBitmap(2, false).toText();
        assertTrue(s, s.contains("Second page text"));
    }

    @Test
    public void writesNewAnnotationAsIncrementalUpdate() throws Exception {
        AnnotationCache.setEnabled(true);
        File in = copy("simple.pdf");
        DocumentRenderer doc = open(in);
        DocumentRenderer.storeRenderResult(doc, 1, 72, 0, false);
        Vector points = new Vector();
        points.addElement(new Rect3(100, 100, 200, 150));
        Annotation square = Annotation.create(12, "Rectangle", "Tester", points, null, 1, 0xFF0000FF, 0, 2f, doc.pageTracker);
        doc.pageTracker.addAnnotation(square);
        square.setDirty(true);
        assertTrue(doc.pageTracker.hasPendingChanges(1));

        // The writer gives the update section; the saved file is the original followed by it.
        File update = File.createTempFile("pdftest-update", ".bin");
        update.deleteOnExit();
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
        FileOutputStream o = new FileOutputStream(out);
        o.write(before);
        o.write(tailBytes);
        o.close();

        DocumentRenderer again = open(out);
        assertEquals(2, again.pdfFile.getPageCount());
        Object annots = again.getPage(1).getAnnotationArray();
        assertTrue(String.valueOf(annots), annots instanceof PdfArray2);
        assertEquals(2, ((PdfArray2) annots).items.size());
    }

    private static void assertReadable(String name, String password) throws Exception {
        DocumentRenderer doc = new DocumentRenderer(0, 0, true, new ColorScheme());
        doc.open(copy(name).getPath(), password, null);
        assertEquals(name, 2, doc.pdfFile.getPageCount());
        assertEquals(name, "Test document", ((PdfString2) ((PDFDict) doc.pdfFile.getRootObject()).get("/Title")).toText());
        for (int page = 1; page <= 2; page++) {
            DocumentRenderer.storeRenderResult(doc, page, 72, 0, false);
            assertTrue(name, doc.buildPageIfAbsent(page, false));
        }
        String s1 = doc.pageStore.getBitmap(1, false).toText();
        String s2 = doc.pageStore.getBitmap(2, false).toText();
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
            new DocumentRenderer(0, 0, true, new ColorScheme()).open(copy("userpw.pdf").getPath(), "wrong", null);
            org.junit.Assert.fail("opened without the password");
        } catch (com.qo.android.am.pdflib.pdf.EncryptedException expected) {
        }
        assertReadable("userpw.pdf", "secret");
    }
}
