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
}
