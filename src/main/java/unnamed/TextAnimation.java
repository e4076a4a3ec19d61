/*
 * Animates text properties run by run over the paragraphs of a shape. getCurrentIndex extends the
 * base index by a token count, words in phase 1 and non-space letters in the other non-zero
 * phases, and records tokenStep. applyFrame collects the runs, then hands them to
 * AnimationUtils2.animateText along with tokenStep and this object, which serves as the per-run
 * applier. apply and applyParagraph push the resulting paragraphs into the shape's draw item, so
 * applyFrame must run before either.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.animation.Animate;

public final class TextAnimation extends TimedAnimation implements TextPropertyApplier {

    private int tokenStep;
    private ArrayList paragraphs;

    public TextAnimation(AbstractShape p, Animate an) {
        super(p, an);
    }

    @Override
    public final int getCurrentIndex() {
        int currentIndex = super.getCurrentIndex();
        // Phase 0 keeps the base index unchanged.
        if (phase != 0) {
            String text = AnimationUtils2.joinParagraphText(AnimationUtils2.collectRuns((AbstractShape) frame, paragraphIds));

            // phase 1 counts words, the other non-zero phases count letters
            int tokensCount;
            if (phase == 1) {
                // Example: "one two three" gives 3 tokens, while the letter count of "ab cd" is 4,
                // because spaces are removed first.
                tokensCount = new StringTokenizer(text).countTokens();
            }
            else {
                tokensCount = text.replace(" ", "").length();
            }

            int delta;
            if (reversed) {
                // When reversed, step is divided by unitScale and multiplied by the current index,
                // and the result is rounded.
                tokenStep = Math.round((float) step / AnimationUtils2.unitScale * currentIndex);
                delta = Math.round(tokensCount * ((float) step / AnimationUtils2.unitScale) * currentIndex);
                currentIndex += delta;
            }
            else {
                tokenStep = step;
                // Example: 3 tokens with a step of 2 add 6 to the index.
                delta = tokensCount * step;
                currentIndex += delta;
            }
        }

        return currentIndex;
    }

    @Override
    protected final String getAttributeName() {
        return "";
    }

    @Override
    public final void apply() {
        for (Paragraph paragraph : (ArrayList<Paragraph>)paragraphs) {
            ((AbstractShape) frame).getShapeDrawItem().putParagraph(paragraph);
        }
    }

    @Override
    public final void applyFrame(float frameTime, float slideWidth, float slideHeight, long currentTime) {
        paragraphs = AnimationUtils2.collectRuns((AbstractShape)frame, paragraphIds);

        // A reversed animation offsets by the current index, and otherwise by the token step from
        // getCurrentIndex.
        int offset = reversed ? currentIndex: tokenStep;
        paragraphs = AnimationUtils2.animateText(paragraphs, frameTime, phase, tokenStep, currentTime, offset, this);
    }

    @Override
    public final void applyParagraph(int paragraphId) {
        for (Paragraph p : (ArrayList<Paragraph>)paragraphs) {
            // Only paragraphs whose uid matches are written, so an unknown id leaves the draw item
            // unchanged.
            if (p.uid == paragraphId) {
                ((AbstractShape) frame).getShapeDrawItem().putParagraph(p);
            }
        }
    }

    @Override
    public final void applyToRun(CharacterRunProperties rp, float frame) {
        // Stays empty when no pair of keyframes brackets the frame, which turns bold off.
        String v1 = "";
        Iterator it = keyframes.iterator();
        // The keyframe list must not be empty.
        TimeValue first = (TimeValue) it.next();
        while (it.hasNext()) {
            TimeValue next = (TimeValue) it.next();
            // At a shared boundary time, the earlier segment wins and supplies its starting value.
            if (frame >= first.time && frame <= next.time) {
                v1 = first.value;
                break;
            }
            first = next;
        }

        String value = v1;
        // Bold is set only when the bracketing value is exactly "bold"; any other value clears it.
        rp.setBold(Boolean.valueOf("bold".equals(value)));
    }
}
