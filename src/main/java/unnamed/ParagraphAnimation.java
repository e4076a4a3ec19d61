/*
 * Base class for text animations that change character runs of a shape's paragraphs over time.
 * getCurrentIndex extends the base duration by a per-word or per-character delay and records that
 * delay. applyFrame rebuilds animated copies of the paragraphs each frame and hands them to the
 * text helper with this object as the run applier. apply and applyParagraph then push those copies
 * into the shape's draw item. applyFrame must run before either push method, since the paragraph
 * list is null until then.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.animation.Animate;
import org.apache.poi.xslf.usermodel.animation.AnimateColorBehavior;
import org.apache.poi.xslf.usermodel.animation.SetTimeNodeBehavior;

public abstract class ParagraphAnimation
extends ShapeAnimation implements TextPropertyApplier {
    /**
     * Animated paragraph copies from the most recent applyFrame call.
     */
    private ArrayList paragraphs;
    /**
     * Delay between successive words or characters; set as a side effect of getCurrentIndex.
     */
    private int charDelay = 0;

    public ParagraphAnimation(AbstractShape abstractShape, Animate animate) {
        super(abstractShape, animate);
    }

    public ParagraphAnimation(AbstractShape abstractShape, AnimateColorBehavior animateColorBehavior) {
        super(abstractShape, animateColorBehavior);
    }

    public ParagraphAnimation(AbstractShape abstractShape, SetTimeNodeBehavior setTimeNodeBehavior) {
        super(abstractShape, setTimeNodeBehavior);
    }

    @Override
    public final int getCurrentIndex() {
        int result = super.getCurrentIndex();
        // Phase 0 means the whole text animates at once and no per-unit delay is added.
        if (this.phase == 0) return result;
        String text = AnimationUtils2.joinParagraphText(AnimationUtils2.collectRuns((AbstractShape)this.frame, this.paragraphIds));
        // phase 1 counts words, otherwise non-space characters
        int countTokens = this.phase == 1 ? new StringTokenizer(text).countTokens() : text.replace(" ", "").length();
        if (this.reversed) {
            // In reverse the step is a fraction of the base duration; for example, if step /
            // unitScale were 0.1 with a result of 500, the delay would be 50 and three tokens
            // would give 500 + 150 = 650.
            this.charDelay = Math.round((float)this.step / AnimationUtils2.unitScale * (float)result);
            result += Math.round((float)countTokens * ((float)this.step / AnimationUtils2.unitScale) * (float)result);
            return result;
        }
        this.charDelay = this.step;
        // Forward example: a result of 500, step 100 and 3 words give 800.
        result += countTokens * this.step;
        return result;
    }

    @Override
    public final void apply() {
        Iterator iterator = this.paragraphs.iterator();
        while (iterator.hasNext()) {
            ((AbstractShape)this.frame).getShapeDrawItem().putParagraph((Paragraph)iterator.next());
        }
    }

    @Override
    public final void applyFrame(float f, float f2, float f3, long l) {
        this.paragraphs = AnimationUtils2.collectRuns((AbstractShape)this.frame, this.paragraphIds);
        // Passes itself as the run applier, so each subclass's applyToRun sets the animated
        // properties; in reverse the current index stands in for the last argument.
        this.paragraphs = AnimationUtils2.animateText(this.paragraphs, f, this.phase, this.charDelay, l, this.reversed ? this.currentIndex : this.charDelay, this);
    }

    @Override
    public final void applyParagraph(int paragraphId) {
        Iterator iterator = this.paragraphs.iterator();
        while (iterator.hasNext()) {
            Paragraph paragraph = (Paragraph)iterator.next();
            // Every copy with a matching id is pushed, and ids that are not in the list are
            // ignored.
            if (paragraph.uid != paragraphId) continue;
            ((AbstractShape)this.frame).getShapeDrawItem().putParagraph(paragraph);
        }
    }
}
