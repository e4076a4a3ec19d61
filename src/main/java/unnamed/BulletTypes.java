package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.TextDirectionHeuristics;
import android.text.util.Linkify;
import com.qo.android.quickpoint.QPUtilsClosure;
import com.qo.android.quickpoint.painter.pptx.PPTXShapePainter;
import java.util.Arrays;
import java.util.List;
import org.apache.poi.xslf.usermodel.AbstractShape;

import com.qo.android.quickpoint.QPUtilsClosure;
import com.qo.android.quickpoint.spans.QPTextbreakSpan;
import com.qo.android.utils.QOSpannableStringBuilder;

import java.util.List;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.CharacterRun;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.TextBreak;
import org.apache.poi.xslf.usermodel.TextField;
import org.apache.poi.xslf.usermodel.paragraphproperties.BuAutoNum;
import org.apache.poi.xslf.usermodel.paragraphproperties.BuNone;
import org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties;

/**
 * Bullets and numbering of presentation paragraphs: the auto-number schemes by index, the text a
 * numbered bullet shows, and the text and run a paragraph starts with.
 */
public final class BulletTypes {
    /** Auto-number scheme index to its DrawingML name (arabicPeriod, romanUcParenR, ...). */
    public static final QPUtilsClosure numberingTypes = new QPUtilsClosure();

    private static final String DEFAULT_FONT_NAME = "Arial";
    private static boolean enabled = true;

    private BulletTypes() {
    }

    /**
     * Whether the editing of bullets is on; a presentation model turns it off while it loads.
     */
    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static String getDefaultFontName() {
        return DEFAULT_FONT_NAME;
    }

    /**
     * A run with no text, for a paragraph that has none.
     */
    public static CharacterRun createDefaultRun() {
        CharacterRun run = new CharacterRun();
        run.setText("");
        return run;
    }

    /**
     * Paragraph text as it is shown: line breaks of a vertical tab become new lines, and null
     * becomes empty.
     */
    public static String prepareText(String text) {
        return text == null ? "" : text.replace('\u000B', '\n');
    }

    /**
     * The text of the number'th item of an auto-number scheme (numberingTypes), e.g. "3." for
     * arabicPeriod, "c)" for alphaLcParenR, "(iv)" for romanLcParenBoth. Right to left, the
     * punctuation goes before the number instead. An unknown scheme counts in plain arabic.
     */
    public static String getBulletText(int scheme, int number, boolean rightToLeft) {
        String name = numberingTypes.get(Integer.valueOf(scheme));
        if (name == null) {
            name = "arabicPlain";
        }
        String digits;
        if (name.startsWith("alphaLc")) {
            digits = toAlpha(number, 'a');
        } else if (name.startsWith("alphaUc")) {
            digits = toAlpha(number, 'A');
        } else if (name.startsWith("romanLc")) {
            digits = toRoman(number).toLowerCase();
        } else if (name.startsWith("romanUc")) {
            digits = toRoman(number);
        } else {
            digits = String.valueOf(number);
        }
        if (name.endsWith("ParenBoth")) {
            return "(" + digits + ")";
        }
        String suffix = name.endsWith("ParenR") ? ")" : name.endsWith("Period") ? "." : name.endsWith("Minus") ? "-" : "";
        return rightToLeft ? suffix + digits : digits + suffix;
    }

    /** 1 gives a, 26 gives z, 27 gives aa. */
    private static String toAlpha(int number, char first) {
        int n = Math.max(1, number);
        char letter = (char) (first + (n - 1) % 26);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= (n - 1) / 26; i++) {
            text.append(letter);
        }
        return text.toString();
    }

    private static String toRoman(int number) {
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] digits = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
        StringBuilder text = new StringBuilder();
        int n = Math.max(1, number);
        for (int i = 0; i < values.length; i++) {
            while (n >= values[i]) {
                text.append(digits[i]);
                n -= values[i];
            }
        }
        return text.toString();
    }

    /**
     * The text of a shape for editing: its paragraphs' text, one '\n' between paragraphs; a line
     * break within a paragraph is a '\n' marked with a QPTextbreakSpan.
     */
    public static QOSpannableStringBuilder createText(AbstractShape shape) {
        QOSpannableStringBuilder text = new QOSpannableStringBuilder();
        List paragraphs = shape.getParagraphs();
        for (int i = 0; i < paragraphs.size(); i++) {
            if (i > 0) {
                text.append('\n');
            }
            for (Object run : ((Paragraph) paragraphs.get(i)).getRuns()) {
                int at = text.length();
                if (run instanceof TextBreak) {
                    text.append('\n');
                    text.setSpan(new QPTextbreakSpan((TextBreak) run), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (((CharacterRun) run).getText() != null) {
                    text.append(((CharacterRun) run).getText());
                }
            }
        }
        return text;
    }

    /**
     * Splits a paragraph at a text offset into two paragraphs that keep its properties; a run
     * that spans the offset is cut in two. A side left without text keeps an empty run in the
     * style of the run at the cut, so typing there keeps that style.
     */
    public static Paragraph[] splitParagraph(Paragraph paragraph, int offset) {
        Paragraph first = emptyCopy(paragraph);
        Paragraph second = emptyCopy(paragraph);
        CharacterRun cutRun = null;
        int start = 0;
        for (Object item : paragraph.getRuns()) {
            CharacterRun run = (CharacterRun) item;
            String text = run.getText() == null ? "" : run.getText();
            int end = start + text.length();
            if (end <= offset && cutRun == null) {
                first.addRun(copyRun(run, text));
                if (end == offset) {
                    cutRun = run;
                }
            } else if (start >= offset) {
                second.addRun(copyRun(run, text));
            } else {
                first.addRun(copyRun(run, text.substring(0, offset - start)));
                second.addRun(copyRun(run, text.substring(offset - start)));
                cutRun = run;
            }
            if (cutRun == null && end >= offset) {
                cutRun = run;
            }
            start = end;
        }
        if (cutRun != null) {
            if (first.getRuns().isEmpty()) {
                first.addRun(copyRun(cutRun, ""));
            }
            if (second.getRuns().isEmpty()) {
                second.addRun(copyRun(cutRun, ""));
            }
        }
        return new Paragraph[] { first, second };
    }

    /** Joins two paragraphs into one with the first's properties and the runs of both. */
    public static Paragraph mergeParagraphs(Paragraph first, Paragraph second) {
        Paragraph merged = emptyCopy(first);
        for (Object run : first.getRuns()) {
            merged.addRun(copyRun((CharacterRun) run, ((CharacterRun) run).getText()));
        }
        for (Object run : second.getRuns()) {
            CharacterRun characterRun = (CharacterRun) run;
            // text of no properties of its own (typed, or pasted as plain text) goes on in the run
            // before it, which Paragraph.appendText adds it to, and so takes that run's properties
            if (characterRun.getTextLength() > 0 && !merged.getRuns().isEmpty() && hasNoProperties(characterRun)) {
                merged.appendText(characterRun.getText());
            } else if (characterRun.getTextLength() > 0 || merged.getRuns().isEmpty()) {
                merged.addRun(copyRun(characterRun, characterRun.getText()));
            }
        }
        return merged;
    }

    /** A run of text (not a break or field) that sets no character property of its own. */
    private static boolean hasNoProperties(CharacterRun run) {
        return !(run instanceof TextBreak || run instanceof TextField) && (run.getProps() == null
                || run.getProps().getAttributes().isEmpty() && run.getProps().getChildren().isEmpty());
    }

    private static Paragraph emptyCopy(Paragraph paragraph) {
        Paragraph copy = (Paragraph) paragraph.clone();
        copy.clearRuns();
        return copy;
    }

    private static CharacterRun copyRun(CharacterRun run, String text) {
        CharacterRun copy = (CharacterRun) run.clone();
        copy.setText(text == null ? "" : text);
        return copy;
    }

    /** The alignment names of a paragraph by code, as text layouts take them: l, r, ctr, just. */
    private static final String[] ALIGNMENTS = { "l", "r", "ctr", "just" };

    /** The alignment code (0 left, 1 right, 2 centred, 3 justified) of the properties. */
    public static int getAlignmentCode(ParagraphProperties props) {
        int code = props == null ? 0 : Arrays.asList(ALIGNMENTS).indexOf(props.getAlignment());
        return code < 0 ? 0 : code;
    }

    /** Sets the alignment by its code (0 left, 1 right, 2 centred, 3 justified; others left). */
    public static void setAlignment(ParagraphProperties props, int code) {
        props.setAlignment(ALIGNMENTS[code >= 0 && code < ALIGNMENTS.length ? code : 0]);
    }

    /** Whether the text reads right to left, by its first character of strong direction. */
    public static boolean isRightToLeft(CharSequence text) {
        return TextDirectionHeuristics.FIRSTSTRONG_LTR.isRtl(text, 0, text.length());
    }

    /** The paragraphs' text, one paragraph a line. */
    public static CharSequence joinText(AbstractShape shape, List<Paragraph> paragraphs) {
        StringBuilder text = new StringBuilder();
        for (Paragraph paragraph : paragraphs) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(prepareText(paragraph.getText()));
        }
        return text;
    }

    /**
     * The text position under a point of the slide view (the slide drawn at the scales given):
     * the paragraph whose lines hold it, the last one below them all, and the offset nearest on
     * its line.
     */
    public static Point3 pointToCursor(float x, float y, AbstractShape shape, float scaleX, float scaleY) {
        float pointX = x / scaleX;
        float pointY = y / scaleY;
        int last = shape.getParagraphs().size() - 1;
        for (int i = 0; i <= last; i++) {
            PointF origin = paragraphOrigin(shape, i);
            TextLayout layout = shape.getShapeDrawItem().getLayout(shape.getParagraph(i).uid, shape);
            if (pointY < origin.y + layout.getHeight() || i == last) {
                int line = layout.getLineForY(pointY - origin.y);
                return new Point3(i, layout.getOffsetForX(line, pointX - origin.x));
            }
        }
        return new Point3(0, 0);
    }

    /** The caret's line at the position, in view pixels at the scale given. */
    public static void computeRect(Point3 position, Rect dest, AbstractShape shape, float scale) {
        PointF origin = paragraphOrigin(shape, position.paragraph);
        TextLayout layout = shape.getShapeDrawItem().getLayout(shape.getParagraph(position.paragraph).uid, shape);
        int line = layout.getLineForOffset(position.offset);
        int x = Math.round((origin.x + layout.getHorizontalPosition(position.offset)) * scale);
        dest.set(x, Math.round((origin.y + layout.getLineTop(line)) * scale), x,
                Math.round((origin.y + layout.getLineBottom(line)) * scale));
    }

    /** The web or mail link of the shape's text under a point of the slide view, or null. */
    public static UrlMatch findUrlMatch(int x, int y, AbstractShape shape, float scaleX, float scaleY) {
        Point3 position = pointToCursor(x, y, shape, scaleX, scaleY);
        String text = shape.getParagraph(position.paragraph).getText();
        if (text != null) {
            for (UrlMatch match : LinkifyHelper.gatherLinks(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES)) {
                if (match.from <= position.offset && position.offset < match.to) {
                    return match;
                }
            }
        }
        return null;
    }

    /**
     * Where the painter starts paragraph {@code index} of the shape's text, in points: the text
     * box's corner (its sides swapped for vertical text), below the paragraphs before it and the
     * room the vertical anchor leaves, moved by the paragraph's alignment.
     */
    private static PointF paragraphOrigin(AbstractShape shape, int index) {
        ShapeDrawItem item = shape.getShapeDrawItem();
        Rect bounds = item.getTextArea();
        int width = Math.max(0, bounds.width());
        int left = bounds.left;
        int top = bounds.top;
        int shift = 0;
        if (item.textOrientation != 0) {
            shift = bounds.width() - bounds.height();
            left = item.textOrientation == 1 ? bounds.top : bounds.bottom - bounds.height();
            top = item.textOrientation == 1 ? bounds.left : bounds.right - bounds.width();
        }
        if (width == 0) {
            width = (item.textOrientation == 0 ? item.width : item.height) / 12700;
        }
        float y = top + PPTXShapePainter.getVerticalOffset(shape);
        for (int j = 0; j < index; j++) {
            y += item.getLayout(shape.getParagraph(j).uid, shape).getHeight();
        }
        TextLayout layout = item.getLayout(shape.getParagraph(index).uid, shape);
        int x = left;
        if (layout.getAlignment() == 1) {
            x += width - shift - layout.getMaxWidth();
        } else if (layout.getAlignment() == 2) {
            x += width / 2 - shift / 2 - layout.getMaxWidth() / 2;
        }
        return new PointF(x, y);
    }

    /**
     * The properties the paragraph of the shape is drawn with (as ShapeDrawItem lays it out): its
     * own, then what it inherits at its level where it sets nothing.
     */
    public static ParagraphProperties shownProperties(AbstractShape shape, Paragraph paragraph) {
        ParagraphProperties shown = new ParagraphProperties();
        shown.mergeFrom(paragraph.getProps());
        for (Object style : shape.getInheritedLevelProperties(paragraph.getProps() == null ? 0 : paragraph.getProps().getLevel())) {
            shown.mergeFrom((ParagraphProperties) style);
        }
        return shown;
    }

    /** The bullet styles 1-9 of the paragraph panel, as the editors' list templates draw them. */
    private static final String[] BULLETS = { "\u2022", "\u25E6", "\u25AA", "\u2666", "\u27A2", "\u2713", "\u2013",
            "\u25BA", "\u2756" };

    /** Its numbering styles 101-109 (1. 1) I. A. a) a. i. (1) (i)) as auto-number schemes. */
    private static final int[] NUMBERINGS = { 3, 2, 7, 1, 9, 0, 6, 12, 4 };

    /** The paragraph panel's list style of the properties: 0 none, 1-9 bullets, 101-109 numbering. */
    public static int bulletTypeOf(ParagraphProperties props) {
        if (props == null || !props.hasBullet()) {
            return 0;
        }
        int scheme = props.getNumberingType().intValue();
        if (scheme != -1) {
            for (int i = 0; i < NUMBERINGS.length; i++) {
                if (NUMBERINGS[i] == scheme) {
                    return 101 + i;
                }
            }
            return 101;
        }
        int bullet = Arrays.asList(BULLETS).indexOf(props.getBulletChar());
        return bullet < 0 ? 1 : bullet + 1;
    }

    /** Gives the properties a list style of the paragraph panel (any other value: no bullet). */
    public static void setBulletType(ParagraphProperties props, int listStyle) {
        props.setBuAutoNum((BuAutoNum) null);
        props.setBulletChar(null);
        props.setBuNone((BuNone) null);
        if (PathOps.isBulletList(listStyle)) {
            props.setBulletChar(BULLETS[listStyle - 1]);
            props.setBulletFont(DEFAULT_FONT_NAME);
        } else if (PathOps.isNumberedList(listStyle)) {
            props.setAutoNumBullet(NUMBERINGS[listStyle - 101], 1);
        } else {
            props.setBuNone(new BuNone());
        }
    }
}
