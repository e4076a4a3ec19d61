package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xslf.model.SrgbColor;
import org.apache.poi.xslf.usermodel.CharacterRun;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.Paragraph;

/**
 * The character runs of a .ppt text's StyleTextPropAtom (type 4001): after the paragraph runs,
 * each character run covers a number of characters and sets, by its mask, the font style (bold,
 * italic, underline), the font, the size in points and the colour (red, green, blue and a byte
 * that is 0xFE for an RGB colour or the index of a scheme colour). Runs the text lacks leave the
 * characters unstyled.
 */
final class TextRunStyles {

    private final List<int[]> runs = new ArrayList<int[]>();
    private final SlideContext context;

    private TextRunStyles(SlideContext context) {
        this.context = context;
    }

    /** The character runs of the text's style atom, for a text of {@code length} characters with its last mark. */
    static TextRunStyles of(Paragraph2 text, int length, SlideContext context) {
        TextRunStyles styles = new TextRunStyles(context);
        for (EscherClientData record : text.getRecords()) {
            if (record.getRecordType() == 4001) {
                styles.read(record.body, length);
                break;
            }
        }
        return styles;
    }

    private void read(byte[] data, int length) {
        int at = 0;
        for (int covered = 0; covered < length && at + 10 <= data.length; ) {
            covered += EscherShapeUtils.readLittleIntAt(data, at);
            int mask = EscherShapeUtils.readLittleIntAt(data, at + 6);
            at = skipParagraphFields(data, at + 10, mask);
        }
        for (int covered = 0; covered < length && at + 8 <= data.length; ) {
            int count = EscherShapeUtils.readLittleIntAt(data, at);
            int mask = EscherShapeUtils.readLittleIntAt(data, at + 4);
            at += 8;
            int[] run = new int[] {covered, covered + count, mask, 0, 0, 0};
            if ((mask & 0xFFFF & ~0x8000) != 0 && at + 2 <= data.length) {
                run[3] = EscherShapeUtils.readUnsignedShort(data, at);
                at += 2;
            }
            for (int bit : new int[] {16, 21, 22, 23}) {
                if ((mask & 1 << bit) != 0) {
                    at += 2;
                }
            }
            if ((mask & 1 << 17) != 0 && at + 2 <= data.length) {
                run[4] = EscherShapeUtils.readUnsignedShort(data, at);
                at += 2;
            }
            if ((mask & 1 << 18) != 0 && at + 4 <= data.length) {
                run[5] = EscherShapeUtils.readLittleIntAt(data, at);
                at += 4;
            }
            if ((mask & 1 << 19) != 0) {
                at += 2;
            }
            runs.add(run);
            covered += count;
        }
    }

    /** The offset after a paragraph run's fields, by the mask's bits (MS-PPT TextPFException). */
    private static int skipParagraphFields(byte[] data, int at, int mask) {
        if ((mask & 0xF) != 0) {
            at += 2;
        }
        for (int bit : new int[] {7, 4, 6}) {
            if ((mask & 1 << bit) != 0) {
                at += 2;
            }
        }
        if ((mask & 1 << 5) != 0) {
            at += 4;
        }
        for (int bit : new int[] {11, 12, 13, 14, 8, 10, 15}) {
            if ((mask & 1 << bit) != 0) {
                at += 2;
            }
        }
        if ((mask & 1 << 20) != 0 && at + 2 <= data.length) {
            at += 2 + 4 * EscherShapeUtils.readUnsignedShort(data, at);
        }
        if ((mask & 1 << 16) != 0) {
            at += 2;
        }
        if ((mask & 0x7 << 17) != 0) {
            at += 2;
        }
        if ((mask & 1 << 21) != 0) {
            at += 2;
        }
        return at;
    }

    /** Adds the runs of characters {@code start} to {@code end} of the text to the paragraph, one a style change starts. */
    void addRuns(Paragraph paragraph, String chars, int start, int end) {
        int from = start;
        do {
            int[] run = runAt(from);
            int to = run == null ? end : Math.min(end, Math.max(run[1], from + 1));
            CharacterRun characterRun = new CharacterRun();
            characterRun.setText(chars.substring(from, to));
            if (run != null) {
                apply(run, characterRun.getProps());
            }
            paragraph.addRun(characterRun);
            from = to;
        } while (from < end);
    }

    private int[] runAt(int offset) {
        for (int[] run : runs) {
            if (offset >= run[0] && offset < run[1]) {
                return run;
            }
        }
        return null;
    }

    private void apply(int[] run, CharacterRunProperties props) {
        int mask = run[2];
        if ((mask & 0x1) != 0) {
            props.setBold(Boolean.valueOf((run[3] & 0x1) != 0));
        }
        if ((mask & 0x2) != 0) {
            props.setItalic(Boolean.valueOf((run[3] & 0x2) != 0));
        }
        if ((mask & 0x4) != 0 && (run[3] & 0x4) != 0) {
            props.setUnderline("sng");
        }
        if ((mask & 1 << 17) != 0 && run[4] > 0) {
            props.setFontSize(Float.valueOf(run[4] * 100f));
        }
        if ((mask & 1 << 18) != 0) {
            int color = run[5];
            int index = color >>> 24;
            int value = index == 0xFE ? color & 0xFFFFFF : 0x08000000 | index;
            props.setSolidColor(new SrgbColor(EscherShapeFactory.toColor(value, context)));
        }
    }
}
