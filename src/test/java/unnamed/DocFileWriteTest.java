package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.JobTestSupport.runAt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.ShadingDescriptor2000;
import org.apache.poi.hwpf.usermodel.TableProperties;
import org.junit.Test;

/** A .doc model stored by ParseContext.write and read back; sample.doc is made by LibreOffice. */
public class DocFileWriteTest {

    private static ParseContext read(byte[] file) throws IOException {
        return new ParseContext(ByteBuffer.wrap(file), Files.createTempDirectory("doc").toString());
    }

    /** As the word screen loads a .doc: the pictures' images go to the pictures file first. */
    @Test
    public void storedDocumentReadsBackTheSame() throws IOException {
        ParseContext doc = read(Files.readAllBytes(new java.io.File("src/test/resources/word/sample.doc").toPath()));
        java.io.FileOutputStream images = new java.io.FileOutputStream(doc.picturesPath);
        doc.writePictures(doc.pictures.getEntries(), null, images);
        images.close();
        doc.finishLoading();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.write(out);
        ParseContext back = read(out.toByteArray());

        assertEquals(doc.text, back.text);
        int bold = back.text.indexOf("bold");
        assertEquals(Boolean.TRUE, runAt(back, bold).getProperties().getBold());
        assertEquals(1, back.paragraphProperties.get(2).getIlvl());
        ListLevelTable list = back.listOverrides.getDefinition(back.listOverrides.getOverrides().get(0).getListId());
        assertEquals(4, list.getFormat(2).getNumberFormat());
        TableProperties row = back.paragraphProperties.get(5).getTableProperties();
        assertEquals(2, row.getCellCount());
        assertEquals(4818, row.getCellBoundary(1));
        assertEquals(11906, back.sectionTable.sections.get(0).getPropertiesData().getPageWidth());
        int anchor = back.text.indexOf('\u0008');
        PictureInfo picture = back.pictures.findPicture(runAt(back, anchor), anchor - runAt(back, anchor).getStartOffset());
        assertEquals(2880, picture.getWidth());
        ShapeInfo shape = back.pictures.findShape(runAt(back, anchor), false, 0, anchor - runAt(back, anchor).getStartOffset());
        assertEquals("png", shape.getImageName());
        assertTrue(shape.getImageData()[1] == 'P' && shape.getImageData()[2] == 'N');
    }

    /** A run read with one font for ASCII text and another for other text keeps both when stored. */
    @Test
    public void storedRunKeepsItsOtherFont() throws IOException {
        ParseContext doc = read(Files.readAllBytes(new java.io.File("src/test/resources/word/sample.doc").toPath()));
        int arial = doc.getFontIndex("Arial");
        int serif = doc.getFontIndex("Liberation Serif");
        byte[] fonts = {0x4F, 0x4A, (byte) arial, 0, 0x51, 0x4A, (byte) serif, 0};
        runAt(doc, doc.text.indexOf("bold")).getProperties().applySprms(fonts, 0, fonts.length, doc.fontNames);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.write(out);
        ParseContext back = read(out.toByteArray());

        CharacterProperties run = runAt(back, back.text.indexOf("bold")).getProperties();
        assertEquals(Short.valueOf((short) arial), run.getAsciiFontIndex());
        assertEquals(Short.valueOf((short) serif), run.getOtherFontIndex());
        assertEquals("Liberation Serif", run.getHAnsiFont());
    }

    /** A table row of 30 shaded cells is stored so that the sprms after the shading read back. */
    @Test
    public void wideShadedRowReadsBack() {
        TableProperties row = new TableProperties(30);
        ShadingDescriptor2000[] shadings = new ShadingDescriptor2000[30];
        for (int i = 0; i < shadings.length; i++) {
            shadings[i] = new ShadingDescriptor2000(0x00C0C0C0, 0);
        }
        row.setShadings(shadings);
        row.setRowHeight(400);
        row.setJustification(1);
        byte[] grpprl = row.toGrpprl();
        TableProperties back = new TableProperties();
        back.applySprms(grpprl, 0, grpprl.length);

        assertEquals(30, back.getCellCount());
        assertEquals(400, back.getRowHeight());
        assertEquals(1, back.getJustification());
    }
}
