/*
 * Converts slide text paragraphs into one styled spannable string. buildText first appends every
 * run's text, paragraph by paragraph, with newline separators. It then calls applyRunSpans once
 * per paragraph and feeds each returned end offset in as the next paragraph's start, so the span
 * offsets must match the text appended in the first pass. applyRunSpans sets character spans on
 * each run, then paragraph-wide alignment, spacing, bullet and margin spans. The static fields
 * carry the slide number, and the first run's colour and font size, from the run loop to the
 * bullet code.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.spans.QPBulletSpan;
import com.qo.android.quickpoint.spans.QPForegroundColorSpan;
import com.qo.android.quickpoint.spans.QPGradientFillSpan;
import com.qo.android.quickpoint.spans.QPLeadingMarginSpan;
import com.qo.android.quickpoint.spans.QPTextFieldSpan;
import com.qo.android.quickpoint.spans.QPTextbreakSpan;
import com.qo.android.spans.QOAlignmentSpan;
import com.qo.android.spans.QOClickableSpan;
import com.qo.android.utils.QOSpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.GradientFill;
import org.apache.poi.xslf.usermodel.CharacterRun;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.TextBody;
import org.apache.poi.xslf.usermodel.TextBreak;
import org.apache.poi.xslf.usermodel.TextField;
import org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties;

public final class ParagraphSpans {
    /**
     * Colour of the first run with properties in the current paragraph; the bullet code uses it
     * when the paragraph gives no bullet colour, and only while bulletColorSet is true.
     */
    private static int bulletColor;
    private static boolean bulletColorSet = false;
    /**
     * Substituted for a run whose whole text equals slideNumberPlaceholder, only when positive;
     * buildText resets it to -1.
     */
    private static int slideNumber;
    private static String slideNumberPlaceholder = "‹#›";
    /**
     * Size in points of the first run with properties, taken before the per-font reduction, and
     * passed to every bullet span of the paragraph.
     */
    private static int fontSize = 0;
    private static boolean fontSizeSet = false;

    /**
     * Sets spans for one paragraph starting at paraStart and returns the end offset of its last
     * run. When the flag bit with value 1 is clear, the paragraph is not the last one, and the
     * last run's range grows by one to cover the newline that buildText appended after it.
     */
    private static int applyRunSpans(QOSpannableStringBuilder spannable, Paragraph paragraph, String defFont,
                                     int flag, int defaultColor, Boolean defaultBold, Boolean defaultItalic, int paraStart, boolean disableSpans) {
        // Offsets just after each text break; they split the bullet and margin spans into one
        // piece per line.
        List<Integer> breakPositions = new ArrayList<Integer>();
        // Reset so that the first run with properties in this paragraph sets the bullet colour and
        // size afresh.
        bulletColorSet = false;
        fontSizeSet = false;
        // With flag -1 from applyParagraph every bit is set, so the paragraph counts as last and
        // no newline is covered.
        int bFirst = (flag & 1) == 1 ? 1 : 0;
        int runEnd = paraStart;
        int runStart = paraStart;
        String runText;
        for (int i = 0; i < paragraph.getRuns().size(); i++) {
            CharacterRun run = (CharacterRun) paragraph.getRuns().get(i);
            int nextStart;
            // A run with no text that is not a break adds no characters; if it is the last run of
            // a non-last paragraph, both offsets step over the newline.
            if ((runText = run.getText()) == null && !(run instanceof TextBreak)) {
                if (i == paragraph.getRuns().size() - 1 && bFirst == 0) {
                    ++runStart;
                    ++runEnd;
                }
                nextStart = runStart;
            } else {
                // Only a run whose entire text is the placeholder is replaced, and only when
                // slideNumber is positive.
                if (slideNumber > 0 && runText.equals(slideNumberPlaceholder)) {
                    runText = runText.replace(slideNumberPlaceholder, "" + slideNumber);
                }
                // Example: runStart 10 and text Hello give runEnd 15; as the last run of a
                // non-last paragraph, runEnd becomes 16 and nextStart 11, and adding the text
                // length further down brings nextStart to 16.
                runEnd = runText.length() + runStart;
                nextStart = runStart;
                if (i == paragraph.getRuns().size() - 1 && bFirst == 0) {
                    ++runEnd;
                    nextStart = runStart + 1;
                }
                CharacterRunProperties props = run.getProps();
                if (props != null) {
                    String fontName;
                    Object sizeSpan;
                    String fontName2 = props.getLatinFace();
                    // Faces listed in Quickpoint.sharedMap carry a horizontal scale factor,
                    // applied as a ScaleXSpan over the run.
                    if (Quickpoint.sharedMap.containsKey(fontName2)) {
                        Float scaleX = (Float) Quickpoint.sharedMap.get(fontName2);
                        sizeSpan = new ScaleXSpan(scaleX.floatValue());
                        ParagraphSpans.setSpanIfAllowed(sizeSpan, runStart, runEnd, spannable, disableSpans);
                    }
                    // The run's Latin face wins, otherwise defFont is used; a null name adds no
                    // typeface span.
                    if ((fontName = fontName2 == null ? defFont : fontName2) != null && fontName != "") {
                        sizeSpan = new TypefaceSpan(fontName);
                        ParagraphSpans.setSpanIfAllowed(sizeSpan, runStart, runEnd, spannable, disableSpans);
                    }
                    Fill fill = props.getFill();
                    // null means no explicit color and falls back to defaultColor.
                    Integer fillColor = null;
                    if (props.getSolidColor() != null) {
                        fillColor = props.getSolidColor().getValue();
                    }
                    if (fillColor == null) {
                        fillColor = defaultColor;
                    }
                    Object colorSpan = new QPForegroundColorSpan(fill, fillColor.intValue());
                    ParagraphSpans.setSpanIfAllowed(colorSpan, runStart, runEnd, spannable, disableSpans);
                    int personalizedSize = 0;
                    if (props.getFontSize() != null) {
                        // Font size is stored in hundredths of a point, so 2400 becomes 24; the
                        // cast truncates, so 50 gives 0 and falls back to 18 below.
                        personalizedSize = (int) (props.getFontSize() / 100.0f);
                    }
                    int defaultSize = personalizedSize == 0 ? 18 : personalizedSize;
                    // the first run's color and size are remembered for the bullet
                    if (!ParagraphSpans.bulletColorSet) {
                        ParagraphSpans.bulletColor = fillColor;
                        ParagraphSpans.bulletColorSet = true;
                    }
                    if (!ParagraphSpans.fontSizeSet) {
                        ParagraphSpans.fontSize = defaultSize;
                        ParagraphSpans.fontSizeSet = true;
                    }
                    // For one font name, built here from a char array, the applied size drops by
                    // one point; the size saved for the bullet above keeps the undiminished value.
                    if (fontName != null && fontName.equals(new String(new char[]{'맑', '은', ' ', '고', '딕'}))) {
                        --defaultSize;
                    }
                    ParagraphSpans.setSpanIfAllowed(new AbsoluteSizeSpan(defaultSize), runStart, runEnd, spannable, disableSpans);
                    float normalSize = 1.0f;
                    if (props.getTextBody() != null && props.getTextBody().getBodyProperties() != null && props.getTextBody().getBodyProperties().getFontScale() != null) {
                        int totalSizePercent = props.getTextBody().getBodyProperties().getFontScale().intValue();
                        // Font scale is in thousandths of a percent, so 62500 gives a
                        // RelativeSizeSpan of 0.625; without a scale the factor stays 1.0.
                        normalSize = (float) totalSizePercent / 100000.0f;
                    }
                    Object relSpan = new RelativeSizeSpan(normalSize);
                    ParagraphSpans.setSpanIfAllowed(relSpan, runStart, runEnd, spannable, disableSpans);
                    if (props.getFill() instanceof GradientFill) {
                        ParagraphSpans.setSpanIfAllowed(new QPGradientFillSpan(props.getFill()), runStart, runEnd, spannable, disableSpans);
                    }
                    Boolean bold = props.getBold();
                    bold = bold == null ? (defaultBold != null ? defaultBold : false) : bold;
                    Boolean italic = props.getItalic();
                    italic = italic == null ? (defaultItalic != null ? defaultItalic : false) : italic;
                    // Style values 0, 1, 2 and 3 are Android Typeface NORMAL, BOLD, ITALIC and
                    // BOLD_ITALIC. A missing bold or italic falls back to the caller's default and
                    // then to false, and plain text still gets a style span.
                    if (bold.booleanValue() && italic.booleanValue()) {
                        ParagraphSpans.setSpanIfAllowed(new StyleSpan(3), runStart, runEnd, spannable, disableSpans);
                    } else if (bold.booleanValue()) {
                        ParagraphSpans.setSpanIfAllowed(new StyleSpan(1), runStart, runEnd, spannable, disableSpans);
                    } else if (italic.booleanValue()) {
                        ParagraphSpans.setSpanIfAllowed(new StyleSpan(2), runStart, runEnd, spannable, disableSpans);
                    } else {
                        ParagraphSpans.setSpanIfAllowed(new StyleSpan(0), runStart, runEnd, spannable, disableSpans);
                    }
                    if (props.isSingleStrike() || props.isDoubleStrike()) {
                        ParagraphSpans.setSpanIfAllowed(new StrikethroughSpan(), runStart, runEnd, spannable, disableSpans);
                    }
                    String underlineAttr = props.getUnderline();
                    // Any underline value except none gives the same single UnderlineSpan.
                    if (underlineAttr != null && !underlineAttr.equals("none")) {
                        ParagraphSpans.setSpanIfAllowed(new UnderlineSpan(), runStart, runEnd, spannable, disableSpans);
                    }
                    int halfSize = defaultSize / 2;
                    Object halfSizeSpan2 = new AbsoluteSizeSpan(halfSize);
                    String vertAlign = props.getVerticalAlign();
                    // Any non-null vertical alignment, not only super or sub, also halves the size
                    // by integer division: 18 becomes 9, 25 becomes 12.
                    if (vertAlign != null) {
                        if (vertAlign.equals("super")) {
                            ParagraphSpans.setSpanIfAllowed(new SuperscriptSpan(), runStart, runEnd, spannable, disableSpans);
                        }
                        if (vertAlign.equals("sub")) {
                            ParagraphSpans.setSpanIfAllowed(new SubscriptSpan(), runStart, runEnd, spannable, disableSpans);
                        }
                        ParagraphSpans.setSpanIfAllowed(halfSizeSpan2, runStart, runEnd, spannable, disableSpans);
                    }
                    nextStart += runText.length();
                    String linkTitle = props.getHyperlinkTarget();
                    // Breaks get no link span, even when their properties name a target.
                    if (linkTitle != null && !(run instanceof TextBreak)) {
                        QOClickableSpan spanLink = createClickableSpan(linkTitle, props.getLinkColor(), props.getHyperlinkAddress());
                        ParagraphSpans.setSpanIfAllowed(spanLink, runStart, runEnd, spannable, disableSpans);
                    }
                    if (run instanceof TextBreak) {
                        // The recorded offset lies after the break's text, so the next line's
                        // bullet and margin pieces start there.
                        breakPositions.add(nextStart);
                        TextBreak textBreak = (TextBreak) run;
                        int startBr = runStart;
                        int endBr = startBr + 1;
                        // 33 is Android's exclusive-exclusive span flag; the break span covers the
                        // single character at runStart.
                        spannable.setSpan(new QPTextbreakSpan(textBreak), startBr, endBr, 33);
                    }
                    if (run instanceof TextField) {
                        TextField textField = (TextField) run;
                        spannable.setSpan(new QPTextFieldSpan(textField), runStart, runEnd, 33);
                    }
                }
            }
            // The next run starts where this one's text ended, and after the newline when this was
            // the paragraph's last run.
            runStart = nextStart;
        }
        // Scans every clickable span in the whole builder, not just this paragraph, so links split
        // across runs become one span.
        ParagraphSpans.mergeClickableSpans(spannable);
        ParagraphProperties props = paragraph.getProps();
        if (props != null) {
            // indent and margin are given in EMU, 12700 per point
            int height;
            if (props.getIndent() != null) {
                // height holds the first-line indent, for example -228600 EMU gives -18 points;
                // textIndent holds the left margin.
                height = props.getIndent().intValue() / 12700;
            } else {
                height = 0;
            }
            int textIndent;
            if (props.getMarginLeft() != null) {
                textIndent = props.getMarginLeft().intValue() / 12700;
            } else {
                textIndent = 0;
            }
            String syle = paragraph.getProps().getAlignment();
            int style = 0;
            if (syle != null) {
                // Maps l, r, ctr and just to 0 through 3; a null or any other value gives 0, the
                // same as left.
                style = syle.equals("l") ? 0 : (syle.equals("r") ? 1 : (syle.equals("ctr") ? 2 : (syle.equals("just") ? 3 : 0)));
            }
            Object alignment = new QOAlignmentSpan(style);
            // Paragraph-wide spans run from paraStart to runStart, which after the loop is the
            // offset past the last run, newline included.
            ParagraphSpans.setSpanIfAllowed(alignment, paraStart, runStart, spannable, disableSpans);
            // Absent line spacing counts as 100000, on the same scale as a percent value.
            int lnSpc = props.getLineSpacing() == null ? 100000 : props.getLineSpacing().intValue();
            TextBody body = props.getTextBody();
            // The body's line-spacing reduction is subtracted only when the spacing is absent or a
            // percent and the body gives a reduction; for example, 150000 minus 20000 gives
            // 130000.
            int diff = body != null && (props.getLineSpacing() == null || props.isLineSpacingInPercent()) && body.getBodyProperties().getLnSpcReduction() != null ? body.getBodyProperties().getLnSpcReduction() : 0;
            lnSpc -= diff;
            int afterSpacing = 0;
            int beforeSpacing = 0;
            if (props.getSpaceBefore() != null) {
                beforeSpacing = props.getSpaceBefore();
            }
            if (props.getSpaceAfter() != null) {
                afterSpacing = props.getSpaceAfter();
            }
            // Percent values are divided by 10000 with integer division, so 130000 becomes 13;
            // point values pass unchanged.
            lnSpc = props.isLineSpacingInPercent() ? lnSpc / 10000 : lnSpc;
            beforeSpacing = props.isSpaceBeforeInPercent() ? beforeSpacing / 10000 : beforeSpacing;
            afterSpacing = props.isSpaceAfterInPercent() ? afterSpacing / 10000 : afterSpacing;
            Object spacing = new LineHeightStyleSpan(beforeSpacing, afterSpacing, lnSpc, 200, 0.01f);
            // The span is told separately which of its three values are percentages.
            if (props.isLineSpacingInPercent()) {
                ((LineHeightStyleSpan) spacing).setSpacingInPercent();
            }
            if (props.isSpaceBeforeInPercent()) {
                ((LineHeightStyleSpan) spacing).setBeforeInPercent();
            }
            if (props.isSpaceAfterInPercent()) {
                ((LineHeightStyleSpan) spacing).setAfterInPercent();
            }
            ParagraphSpans.setSpanIfAllowed(spacing, paraStart, runStart, spannable, disableSpans);
            // From here the first-line indent and the left margin are merged into the first-line
            // margin (height) and the margin of the other lines (marEnd); a positive indent adds
            // to the margin, so margin 36 with indent 18 gives 54.
            if (textIndent != 0 && height > 0) {
                height += textIndent;
            }
            // With no indent the first line uses the margin as well.
            if (height == 0) {
                height = textIndent;
            }
            // A negative indent with no margin is dropped, unless the paragraph has a bullet,
            // where its magnitude is used.
            if (height < 0) {
                if (textIndent == 0 && !props.hasBullet()) {
                    height = 0;
                } else if (textIndent == 0 && props.hasBullet()) {
                    height = Math.abs(height);
                }
            }
            int marEnd;
            // Example of a hanging indent with margin 36 and indent -18: without a bullet, height
            // becomes 18 and marEnd 36; with a bullet, textIndent becomes 18, height 36 and marEnd
            // 18, and that 18 is also the indent passed to the bullet span.
            if (textIndent != 0 && height < 0) {
                if (-height < textIndent) {
                    if (!props.hasBullet()) {
                        marEnd = textIndent;
                        height += textIndent;
                    } else {
                        textIndent = Math.abs(textIndent + height);
                        height = Math.abs(height) + Math.abs(textIndent);
                        marEnd = textIndent;
                    }
                } else if (props.hasBullet()) {
                    height = Math.abs(height) - textIndent + textIndent;
                    marEnd = textIndent;
                } else {
                    marEnd = textIndent;
                }
            } else {
                marEnd = textIndent;
            }
            // Bullets are drawn only with an auto number, a bullet character or a picture bullet;
            // a picture bullet without a character falls back to U+2022.
            if (props.hasBullet() && (props.hasAutoNum() || props.getBuChar() != null || props.getBuBlip() != null)) {
                String text = props.getBulletChar();
                if (text == null && props.getBuBlip() != null) {
                    text = String.valueOf('\u2022');
                }
                String font = props.getBulletFont();
                int bulletSize = 100;
                boolean sizeIsPercent = true;
                if (props.getBuSzPct() != null) {
                    // Percent sizes are in thousandths, so 75000 gives 75; point sizes are in
                    // hundredths, so 1200 gives 12 and clears sizeIsPercent. Without either, the
                    // bullet is 100 percent.
                    bulletSize = props.getBuSzPct().val.intValue() / 1000;
                } else if (props.getBuSzPts() != null) {
                    bulletSize = props.getBuSzPts().val.intValue() / 100;
                    sizeIsPercent = false;
                }
                TextPaint textPaint = new TextPaint(1);
                textPaint.setTextSize((float) bulletSize);
                boolean noLevelColor = props.getBulletColor() == null;
                // Bullet colour falls back to the first run's colour, then to -16777216, which is
                // opaque black in ARGB.
                int color = noLevelColor ? (ParagraphSpans.bulletColorSet ? ParagraphSpans.bulletColor : -16777216) : props.getBulletColor().getValue();
                // Example: counter 3 with start 1 gives 4; results at or below zero are clamped to
                // 1.
                int autonumIndex = props.getAutonumCounter() - props.getAutoNumStartAt() + 2;
                if (autonumIndex <= 0) {
                    autonumIndex = 1;
                }
                // Auto-numbered paragraphs get a numbering span and the others a character span;
                // style != 0 tells the span that the paragraph is not left-aligned.
                Object span = props.hasAutoNum() ? new QPBulletSpan(color, noLevelColor, props.getNumberingType().intValue(), props.getAutoNumStartAt(), -1, props.getLevel(), autonumIndex, bulletSize, sizeIsPercent, textIndent, font, ParagraphSpans.fontSize, style != 0) : new QPBulletSpan(color, noLevelColor, text, bulletSize, sizeIsPercent, props.getLevel(), textIndent, ParagraphSpans.fontSize, font, style != 0);
                if (breakPositions.size() == 0) {
                    ParagraphSpans.setSpanIfAllowed(span, paraStart, runStart, spannable, disableSpans);
                } else {
                    // one bullet span per line segment between text breaks
                    ParagraphSpans.setSpanIfAllowed(span, paraStart, breakPositions.get(0), spannable, disableSpans);
                    // A new span object is built for each segment, because setting an already
                    // attached span on a Spannable moves it instead of adding a second copy.
                    int i = 1;
                    int len = breakPositions.size();
                    while (i < len) {
                        span = props.hasAutoNum() ? new QPBulletSpan(color, noLevelColor, props.getNumberingType().intValue(), props.getAutoNumStartAt(), -1, props.getLevel(), autonumIndex, bulletSize, sizeIsPercent, textIndent, font, ParagraphSpans.fontSize, style != 0) : new QPBulletSpan(color, noLevelColor, text, bulletSize, sizeIsPercent, props.getLevel(), textIndent, ParagraphSpans.fontSize, font, style != 0);
                        ParagraphSpans.setSpanIfAllowed(span, breakPositions.get(i - 1), breakPositions.get(i), spannable, disableSpans);
                        ++i;
                    }
                    // The tail after the last break gets a span only when some text follows it.
                    if (breakPositions.get(len - 1) < runStart) {
                        span = props.hasAutoNum() ? new QPBulletSpan(color, noLevelColor, props.getNumberingType().intValue(), props.getAutoNumStartAt(), -1, props.getLevel(), autonumIndex, bulletSize, sizeIsPercent, textIndent, font, ParagraphSpans.fontSize, style != 0) : new QPBulletSpan(color, noLevelColor, text, bulletSize, sizeIsPercent, props.getLevel(), textIndent, ParagraphSpans.fontSize, font, style != 0);
                        ParagraphSpans.setSpanIfAllowed(span, breakPositions.get(breakPositions.size() - 1), runStart, spannable, disableSpans);
                    }
                }
            }
            // A margin span is added only when one of the two margins is nonzero.
            if (marEnd != 0 || height != 0) {
                QPLeadingMarginSpan lms = new QPLeadingMarginSpan(props.getLevel(), Math.abs(height), marEnd);
                if (breakPositions.size() == 0) {
                    ParagraphSpans.setSpanIfAllowed(lms, paraStart, runStart, spannable, disableSpans);
                } else {
                    // Lines after a break use marEnd for both their first-line and other-line
                    // margins, so only the paragraph's first line gets the first-line value.
                    QPLeadingMarginSpan lmsMid = new QPLeadingMarginSpan(props.getLevel(), marEnd, marEnd);
                    ParagraphSpans.setSpanIfAllowed(lms, paraStart, breakPositions.get(0), spannable, disableSpans);
                    int i = 1;
                    int len = breakPositions.size();
                    while (i < len) {
                        ParagraphSpans.setSpanIfAllowed(lmsMid, breakPositions.get(i - 1), breakPositions.get(i), spannable, disableSpans);
                        // A fresh object for the next segment, for the same reason as with the
                        // bullets.
                        lmsMid = new QPLeadingMarginSpan(props.getLevel(), marEnd, marEnd);
                        ++i;
                    }
                    if (breakPositions.get(len - 1) < runStart) {
                        ParagraphSpans.setSpanIfAllowed(lmsMid, breakPositions.get(breakPositions.size() - 1), runStart, spannable, disableSpans);
                    }
                }
            }
        }
        // The last run's end, including its newline, becomes the next paragraph's start in
        // buildText.
        return runEnd;
    }

    /**
     * Styles one paragraph on its own from offset 0 with flag -1, so no trailing newline is
     * covered and no span kind is dropped; it does not reset slideNumber or lock the class.
     */
    public static int applyParagraph(QOSpannableStringBuilder s, Paragraph paragraph, String defFont, int defaultColor,
                                     Boolean defBold, Boolean defItalic) {
        return ParagraphSpans.applyRunSpans(s, paragraph, defFont, -1, defaultColor, defBold, defItalic, 0, false);
    }

    /**
     * Builds a link span with its not-visited colour and relationship id; mergeClickableSpans
     * reuses this to build joined spans.
     */
    private static QOClickableSpan createClickableSpan(String linkTitle, int lnkColor, String relId) {
        QOClickableSpan spanLink = new QOClickableSpan(linkTitle);
        spanLink.setNotVisitedColor(lnkColor);
        spanLink.setRelId(relId);
        return spanLink;
    }

    /**
     * Synchronized on the class while the static fields are in use; the first loop builds the text
     * and the second sets the spans paragraph by paragraph.
     */
    public static synchronized QOSpannableStringBuilder buildText(List paragraphs, int defaultColor, boolean disableSpans) {
        QOSpannableStringBuilder spannable = new QOSpannableStringBuilder();
        // Clears any slide number, so placeholder runs keep their text.
        ParagraphSpans.slideNumber = -1;
        int size = paragraphs.size();
        int paraStart = 0;
        for (int i = 0; i < size; ++i) {
            Paragraph paragraph = (Paragraph) paragraphs.get(i);
            List<CharacterRun> runs = paragraph.getRuns();
            // an empty paragraph gets an empty run carrying its end properties
            if (runs.size() == 0 && paragraph.getEndProps() != null) {
                // The paragraph is changed in place: it gains default properties if it had none,
                // plus the new run.
                if (paragraph.getProps() == null) {
                    paragraph.setProps(new ParagraphProperties());
                }
                CharacterRun newRun = new CharacterRun();
                newRun.setText("");
                newRun.applyProperties(paragraph.getEndProps());
                paragraph.addRun(newRun);
            }
            for (CharacterRun run : runs) {
                String text = run.getText();
                if (text != null) {
                    // Text passes through BulletTypes.prepareText and is upper-cased for caps runs
                    // before it is appended.
                    text = BulletTypes.prepareText(text);
                    if (run.getProps().isCaps()) {
                        text = text.toUpperCase();
                    }
                    spannable.append(text);
                }
            }
            // The bit with value 2 marks the first paragraph and the bit with value 1 the last;
            // applyRunSpans reads only the bit with value 1.
            int flag = 0;
            if (i == 0) {
                flag = 2;
            }
            if (i == size - 1) {
                flag |= 1;
            }
            // The newline follows every paragraph with runs except the last, and applyRunSpans
            // counts on it when placing offsets.
            if (runs.size() <= 0 || (flag & 1) == 1) continue;
            spannable.append('\n');
        }
        for (int i = 0; i < size; ++i) {
            Paragraph paragraph = (Paragraph) paragraphs.get(i);
            int flag = 0;
            if (i == 0) {
                flag = 2;
            }
            if (i == size - 1) {
                flag |= 1;
            }
            // The default font is empty and bold and italic default to false; each call's returned
            // end becomes the next paragraph's start.
            paraStart = ParagraphSpans.applyRunSpans(spannable, paragraph, "", flag, defaultColor, false, false, paraStart, disableSpans);
        }
        return spannable;
    }

    // joins adjacent clickable spans that point to the same address
    private static void mergeClickableSpans(QOSpannableStringBuilder spannable) {
        SpanEntry[] spans = spannable.getSpanEntries(QOClickableSpan.class);
        if (spans != null) {
            for (int i = 0; i < spans.length; ++i) {
                int iEnd;
                QOClickableSpan curSpan = (QOClickableSpan) spans[i].getSpan();
                String url = curSpan.getUrl();
                int iStart = spans[i].getStart();
                int j = i + 1;
                // Extends iEnd while the next entry begins exactly where the current range ends
                // and has the same URL, removing each absorbed span.
                for (iEnd = spans[i].getEnd(); j < spans.length; ++j) {
                    QOClickableSpan nextSpan = (QOClickableSpan) spans[j].getSpan();
                    String nextUrl = nextSpan.getUrl();
                    if (!(spans[j].getStart() == iEnd && nextUrl.equals(url))) break;
                    iEnd = spans[j].getEnd();
                    spannable.removeSpan(nextSpan);
                }
                if (j <= i + 1) continue;
                // When at least one span was absorbed, a new span with the first span's colour and
                // relationship id replaces the original over the joined range.
                QOClickableSpan mergedSpan = ParagraphSpans.createClickableSpan(curSpan.getUrl(), curSpan.getCurrentColor(), curSpan.getRelId());
                ParagraphSpans.setSpanIfAllowed(mergedSpan, iStart, iEnd, spannable, false);
                spannable.removeSpan(curSpan);
                i = j;
            }
        }
    }

    // color, line height and typeface spans are skipped when disableSpans is set
    private static void setSpanIfAllowed(Object span, int start, int end, QOSpannableStringBuilder text, boolean disableSpans) {
        boolean compiled = span instanceof QPForegroundColorSpan ? disableSpans ^ true : span instanceof LineHeightStyleSpan ? disableSpans ^ true : span instanceof TypefaceSpan ? disableSpans ^ true : true;
        // Spans whose start lies after their end are dropped without notice.
        if (compiled && start <= end) {
            // 18 is Android's inclusive-inclusive flag, used for spans at offset 0, and 34 is
            // exclusive-inclusive, used everywhere else.
            text.setSpan(span, start, end, start == 0 ? 18 : 34);
        }
    }
}
