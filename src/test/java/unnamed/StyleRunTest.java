/*
 * Checks the StyleTextPropAtom body codec in StyleRun in two ways. The first test builds one
 * paragraph run and one character run by hand, writes them with writeRuns and compares the exact
 * bytes. It then parses those bytes back with readRuns and checks the masks and values. The second
 * test scans a sample presentation for every text atom followed directly by a style atom. It
 * parses each style body and requires writeRuns to reproduce it byte for byte.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static unnamed.JobTestSupport.bytesOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The runs of a .ppt text's StyleTextPropAtom: paragraph runs, then character runs, each with the
 * properties its mask announces.
 */
public class StyleRunTest {

    @Test
    public void runsAreWrittenWithTheirMasksAndReadBack() {
        StyleRun paragraph = new StyleRun(6, (short) 1);
        paragraph.paragraph = true;
        paragraph.setProperty("alignment", 2);
        paragraph.setFlag("bullet.flags", 0, true);
        paragraph.setProperty("bullet.char", 0x2022);
        StyleRun characters = new StyleRun(6);
        characters.setFlag("char_flags", 0, true);
        characters.setFlag("char_flags", 1, false);
        characters.setProperty("font.color", 0xFE0000FF);
        characters.setProperty("font.size", 24);
        byte[] body = StyleRun.writeRuns(Arrays.asList(paragraph), Arrays.asList(characters));
        assertArrayEquals(new byte[] {
            6, 0, 0, 0, 1, 0, (byte) 0x81, 0x08, 0, 0, 1, 0, 0x22, 0x20, 2, 0,
            6, 0, 0, 0, 3, 0, 6, 0, 1, 0, 24, 0, (byte) 0xFF, 0, 0, (byte) 0xFE}, body);
        List<StyleRun> paragraphs = new ArrayList<StyleRun>();
        List<StyleRun> runs = new ArrayList<StyleRun>();
        // The 6 passed here is the text length the runs must cover, the same length both runs were
        // built with.
        StyleRun.readRuns(body, 6, paragraphs, runs);
        assertEquals(1, paragraphs.get(0).styleId);
        assertEquals(2, paragraphs.get(0).getProperty("alignment"));
        // A property that was never set and so is absent from the mask reads back as -1.
        assertEquals(-1, paragraphs.get(0).getProperty("spacebefore"));
        assertEquals(0x3, runs.get(0).getMask("char_flags"));
        assertEquals(0x1, runs.get(0).getProperty("char_flags"));
        assertEquals(0xFE0000FF, runs.get(0).getProperty("font.color"));
        assertEquals(24, runs.get(0).getProperty("font.size"));
    }

    @Test
    public void theStyleAtomsOfAPresentationAreWrittenAsTheyWereRead() throws Exception {
        byte[] file = bytesOf("/slides/sample.ppt");
        int atoms = 0;
        // every text atom of the file, followed by its style atom where it has one
        for (int at = 0; at + 8 <= file.length; at++) {
            int type = EscherShapeUtils.readUnsignedShort(file, at + 2);
            int version = file[at] & 0xF;
            // A candidate header needs a zero first 16-bit word, a zero low version nibble and a
            // record type of 4000 or 4008.
            if ((type != 4000 && type != 4008) || version != 0 || EscherShapeUtils.readUnsignedShort(file, at) != 0) {
                continue;
            }
            int textLength = EscherShapeUtils.readLittleIntAt(file, at + 4);
            int next = at + 8 + textLength;
            // Skips candidates with a negative length, with no room for the following 8-byte
            // header, or whose next record is not type 4001.
            if (textLength < 0 || next + 8 > file.length || EscherShapeUtils.readUnsignedShort(file, next + 2) != 4001) {
                continue;
            }
            byte[] body = Arrays.copyOfRange(file, next + 8, next + 8 + EscherShapeUtils.readLittleIntAt(file, next + 4));
            List<StyleRun> paragraphs = new ArrayList<StyleRun>();
            List<StyleRun> runs = new ArrayList<StyleRun>();
            // For type 4000 the byte length is halved into a character count, and one more is
            // added before the runs are read.
            StyleRun.readRuns(body, (type == 4000 ? textLength / 2 : textLength) + 1, paragraphs, runs);
            assertArrayEquals(body, StyleRun.writeRuns(paragraphs, runs));
            atoms++;
        }
        // At least one text and style pair must have been found, so the round trip above really
        // ran.
        assertEquals(true, atoms > 0);
    }
}
