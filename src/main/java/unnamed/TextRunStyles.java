/*
 * Turns the runs of a .ppt text's style record into paragraph and character properties. of finds
 * the record, and index gives every run its start and end offsets. addRuns, called for each
 * paragraph's span, then sets the paragraph's level and alignment and splits its characters
 * wherever a character run ends. inherited reuses TextProperties to find the master's character
 * run for a level and maps it through the same apply. Colours resolve through the slide context
 * kept here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xslf.model.SrgbColor;
import org.apache.poi.xslf.usermodel.CharacterRun;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.Paragraph;

/**
 * The runs of a .ppt text's StyleTextPropAtom (type 4001): each paragraph run gives its paragraphs'
 * indent level and alignment; each character run covers a number of characters and sets, by its mask, the font style (bold,
 * italic, underline), the font, the size in points and the colour (red, green, blue and a byte
 * that is 0xFE for an RGB colour or the index of a scheme colour). Runs the text lacks leave the
 * characters unstyled.
 */
final class TextRunStyles {

    /**
     * Each entry is {start, end, run}, with start inclusive and end exclusive as runAt tests them.
     */
    private final List<Object[]> runs = new ArrayList<Object[]>();
    private final List<Object[]> paragraphRuns = new ArrayList<Object[]>();
    private final SlideContext context;

    private TextRunStyles(SlideContext context) {
        this.context = context;
    }

    /** The character runs of the text's style atom, for a text of {@code length} characters with its last mark. */
    static TextRunStyles of(Paragraph2 text, int length, SlideContext context) {
        TextRunStyles styles = new TextRunStyles(context);
        for (EscherClientData record : text.getRecords()) {
            if (record.getRecordType() == 4001) {
                // Only the first style record is read; a text without one keeps both lists empty,
                // so every character comes out unstyled.
                styles.read(record.body, length);
                break;
            }
        }
        return styles;
    }

    private void read(byte[] data, int length) {
        List<StyleRun> paragraphRuns = new ArrayList<StyleRun>();
        List<StyleRun> characterRuns = new ArrayList<StyleRun>();
        StyleRun.readRuns(data, length, paragraphRuns, characterRuns);
        index(paragraphRuns, this.paragraphRuns);
        index(characterRuns, runs);
    }

    private static void index(List<StyleRun> read, List<Object[]> into) {
        // Runs are laid end to end: lengths 5 and 3 give offsets 0 to 5 and 5 to 8.
        int covered = 0;
        for (StyleRun run : read) {
            into.add(new Object[] {Integer.valueOf(covered), Integer.valueOf(covered + run.length), run});
            covered += run.length;
        }
    }

    /**
     * Adds the runs of characters {@code start} to {@code end} of the text to the paragraph, one a
     * style change starts; the paragraph and each run keep a copy of the .ppt run they come from,
     * which the writer starts from.
     */
    void addRuns(Paragraph paragraph, String chars, int start, int end) {
        // The paragraph takes the run covering its first character only.
        Object[] paragraphRun = runAt(paragraphRuns, start);
        if (paragraphRun != null) {
            StyleRun run = (StyleRun) paragraphRun[2];
            paragraph.getProps().setStyleCollection(new StyleRun(run, true));
            paragraph.getProps().setLevel((int) run.styleId);
            int alignment = run.getProperty("alignment");
            if (alignment >= 0 && alignment < PathOps.PPT_ALIGNMENTS.length) {
                paragraph.getProps().setAlignment(PathOps.PPT_ALIGNMENTS[alignment]);
            }
        }
        int from = start;
        do {
            Object[] run = runAt(runs, from);
            // A piece ends at the covering run's end or at end, whichever is first, and max(...,
            // from + 1) keeps each step at least one character long. With runs ending at 5 and 8,
            // start 3 and end 10 give pieces 3-5 and 5-8, then an unstyled 8-10 where no run
            // covers.
            int to = run == null ? end : Math.min(end, Math.max(((Integer) run[1]).intValue(), from + 1));
            CharacterRun characterRun = new CharacterRun();
            characterRun.setText(chars.substring(from, to));
            if (run != null) {
                apply((StyleRun) run[2], characterRun.getProps());
                characterRun.getProps().setCStyleCollection(new StyleRun((StyleRun) run[2], false));
            }
            paragraph.addRun(characterRun);
            // The do-while adds one empty run even where start equals end.
            from = to;
        } while (from < end);
    }

    private static Object[] runAt(List<Object[]> runs, int offset) {
        for (Object[] run : runs) {
            if (offset >= ((Integer) run[0]).intValue() && offset < ((Integer) run[1]).intValue()) {
                return run;
            }
        }
        return null;
    }

    /**
     * The character properties the shape's text at this indent level takes where its runs set
     * none: those of its master's text style for the text's kind (TxMasterStyleAtom).
     */
    static CharacterRunProperties inherited(EscherTextHolderShape shape, int level) {
        CharacterRunProperties props = new CharacterRunProperties();
        Paragraph2 text = shape.getTextRecord();
        if (text != null) {
            // A zero-length stretch at the wanted level with empty runs of its own, so
            // applyDefaults does the master lookup and only the master's run carries properties.
            TextProperties stretch = new TextProperties(text, 0, 0, new StyleRun(1, (short) level), new StyleRun(1), false, false);
            stretch.applyDefaults(shape.getTextStyles());
            if (stretch.defaultCharacter != null) {
                new TextRunStyles(shape.getSlideContext()).apply(stretch.defaultCharacter, props);
            }
        }
        return props;
    }

    private void apply(StyleRun run, CharacterRunProperties props) {
        int flags = run.getProperty("char_flags");
        int set = run.getMask("char_flags");
        // Each style is copied only where the mask sets it; underline is set only when on, so an
        // explicit off leaves the property untouched.
        if ((set & 0x1) != 0) {
            props.setBold(Boolean.valueOf((flags & 0x1) != 0));
        }
        if ((set & 0x2) != 0) {
            props.setItalic(Boolean.valueOf((flags & 0x2) != 0));
        }
        if ((set & 0x4) != 0 && (flags & 0x4) != 0) {
            props.setUnderline("sng");
        }
        int size = run.getProperty("font.size");
        if (size > 0) {
            // Points become hundredths of a point, so 18 becomes 1800; 0 and an unset -1 set no
            // size.
            props.setFontSize(Float.valueOf(size * 100f));
        }
        if (run.getProperty("font.color") != -1) {
            int color = run.getProperty("font.color");
            int index = color >>> 24;
            // An RGB colour passes its low three bytes, while a scheme index is tagged with
            // 0x08000000 and handed with the slide context to toColor.
            int value = index == 0xFE ? color & 0xFFFFFF : 0x08000000 | index;
            props.setSolidColor(new SrgbColor(EscherShapeFactory.toColor(value, context)));
        }
    }
}
