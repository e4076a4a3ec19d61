/*
 * Base class for attribute animations that interpolate numeric expressions between keyframes. The
 * constructors build keyframes, from a tav list, from from/to/by, or from a set node's single
 * value, and then record the frame's bounds as they are now. stop records the bounds at the end of
 * the effect. applyFrame resolves placeholders in each keyframe expression against the two sets of
 * bounds and the slide size, evaluates it, and interpolates linearly. It then evaluates the
 * variable formula with that result and stores it in currentValue or paragraphValues for
 * subclasses to apply. Per-paragraph values are produced only when paragraphIds is set.
 */
package unnamed;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.animation.Animate;
import org.apache.poi.xslf.usermodel.animation.SetTimeNodeBehavior;
import org.apache.poi.xslf.usermodel.animation.Tav;

public abstract class TimedAnimation extends ShapeAnimation {

    /**
     * Final formula evaluated on the interpolated value. A non-blank fmla from any tav replaces
     * it.
     */
    private String variable = "$";
    private String unit = "";
    private RectF targetBounds = null;
    private RectF frameBounds = null;
    private HashMap paragraphTargetBounds = null;
    private HashMap paragraphFrameBounds = null;
    /**
     * Kept in time order as read, and scanned in that order for the first pair that brackets a
     * time.
     */
    ArrayList keyframes = new ArrayList();
    protected Double currentValue;
    /**
     * Maps a paragraph id to its interpolated Double. It is rebuilt on each applyFrame call when
     * paragraphIds is set.
     */
    protected HashMap paragraphValues;

    public TimedAnimation(Frame frame, Animate node) {
        super(frame, node);

        // An explicit tav list takes precedence over from/to/by.
        if (node.getTavLst() != null) {
            keyframes = buildKeyframes(node.getTavLst().getTavs());
        }
        else {
            String from = null;
            if (node.getFrom() != null)
                from = node.getFrom();
            else
                from = getAttributeName();
            // Without an explicit end, the end is the start expression plus node.getBy(), joined as
            // text. For example, "ppt_w" and "0.5" give "ppt_w+0.5".
            String to = node.getTo() != null ?
                    node.getTo() :
                    from + "+" + node.getBy();

            TimeValue tav = new TimeValue(this);
            tav.time = 0;
            tav.value = from;

            TimeValue tav2 = new TimeValue(this);
            tav2.time = 1;
            tav2.value = to;

            keyframes.add(tav);
            keyframes.add(tav2);
        }
        captureFrameBounds(frame);
    }

    public TimedAnimation(Frame drawItem, SetTimeNodeBehavior node) {
        super(drawItem, node);

        TimeValue tav = new TimeValue(this);
        tav.time = 0;
        // Both keyframes carry the same target value, so interpolation yields that constant at
        // every time.
        tav.value = node.getTo().getValue();

        TimeValue tav2 = new TimeValue(this);
        tav2.time = 1;
        tav2.value = node.getTo().getValue();

        keyframes.add(tav);
        keyframes.add(tav2);

        captureFrameBounds(drawItem);
    }

    protected abstract String getAttributeName();

    private float interpolate(float time, float slideWidth, float slideHeight, RectF fromBounds, RectF toBounds) {
        // stays -1 when no pair of keyframes brackets the time
        double value = -1;
        Iterator it = keyframes.iterator();
        TimeValue first = (TimeValue) it.next();
        while (it.hasNext()) {
            TimeValue next = (TimeValue) it.next();
            if (time >= first.time && time <= next.time) {
                String v1 = AnimationUtils2.substitutePlaceholders(fromBounds, toBounds, slideWidth, slideHeight, first.value, 0);
                String v2 = AnimationUtils2.substitutePlaceholders(fromBounds, toBounds, slideWidth, slideHeight, next.value, 0);
                double v = ExpressionEvaluator.evaluate(v1);
                double v_1 = ExpressionEvaluator.evaluate(v2);
                // Linear blend. Example: values 100 and 200 at times 0 and 1, with time 0.25, give
                // 125.
                value = ((v_1 - v) * ((time - first.time) / (next.time - first.time))) + (v);
                break;
            }
            first = next;
        }

        // The interpolated number is handed to substitutePlaceholders together with the variable
        // formula, and the result is evaluated again.
        String expr = AnimationUtils2.substitutePlaceholders(
                fromBounds,
                toBounds,
                slideWidth,
                slideHeight,
                variable,
                value);

        return new Float(ExpressionEvaluator.evaluate(expr));
    }

    private ArrayList buildKeyframes(ArrayList tavList) {
        // Resets the field itself, so the constructor's assignment of the return value points to
        // this same list.
        keyframes = new ArrayList();

        for (Iterator it = tavList.iterator(); it.hasNext();) {
            Tav eTav = (Tav) it.next();
            String fmla = eTav.getFmla();

            // With several tavs carrying formulas, the last non-blank one wins.
            if (fmla != null && fmla.trim().length() > 0) {
                variable = fmla;
            }

            TimeValue tav = new TimeValue(this);
            // Tav times are integers divided by unitScale, which puts them on the same progress
            // scale as the frame argument.
            tav.time = (double) eTav.getTm().intValue() / AnimationUtils2.unitScale;
            tav.value = eTav.getValue().getValue();
            keyframes.add(tav);
        }

        return keyframes;
    }

    private void captureFrameBounds(Frame drawItem) {
        // Whole-frame bounds are taken when the effect is by paragraph or the frame is not a
        // shape. A shape animated per paragraph keeps a map instead.
        if (byParagraph || !(drawItem instanceof AbstractShape)) {
            frameBounds = drawItem.getDrawItem().getBoundsCopy();
        }
        else {
            paragraphFrameBounds = new HashMap();
            AbstractShape sh = (AbstractShape)drawItem;
            if (paragraphIds != null) {
                for (Integer i : (ArrayList<Integer>) paragraphIds) {
                    // Chosen paragraphs use their own text bounds, and frameBounds stays null, so
                    // currentValue is not computed for them.
                    paragraphFrameBounds.put(i, sh.getShapeDrawItem().getTextBounds(i.intValue(), sh));
                }
            }
            else {
                frameBounds = sh.getShapeDrawItem().getBoundsCopy();
                List paragraphs = sh.getParagraphs();
                if (paragraphs != null) {
                    for (Paragraph p : (List<Paragraph>) paragraphs) {
                        // Without chosen paragraphs, each paragraph is mapped to a copy of the
                        // whole shape's bounds.
                        paragraphFrameBounds.put(p.uid, sh.getShapeDrawItem().getBoundsCopy());
                    }
                }
            }
        }
    }

    @Override
    public void applyFrame(float frame, float slideWidth, float slideHeight, long currentTime) {
        // currentValue keeps its previous value when no whole-frame bounds were captured.
        if (frameBounds != null)
            currentValue = new Double(interpolate(frame, slideWidth, slideHeight, frameBounds, targetBounds));

        // Per-paragraph values need both the captured map and an explicit paragraph list. The
        // target map from stop is looked up under the same ids.
        if (paragraphFrameBounds != null && paragraphIds != null) {
            paragraphValues = new HashMap();
            for (Object i : paragraphFrameBounds.keySet()) {
                paragraphValues.put((Integer) i, new Double(interpolate(frame, slideWidth, slideHeight, (RectF) paragraphFrameBounds.get(i), (RectF) paragraphTargetBounds.get(i))));
            }
        }
    }

    @Override
    public final void reset() {
        super.reset();
        // The animation is marked active again after the base reset.
        active = true;
    }

    @Override
    public final void stop() {
        super.stop();
        if (byParagraph || !(frame instanceof AbstractShape)) {
            // End bounds are read when the effect stops. They mirror captureFrameBounds, except
            // that chosen paragraphs use effect bounds rather than text bounds.
            targetBounds = frame.getDrawItem().getBounds();
        }
        else {
            paragraphTargetBounds = new HashMap();
            AbstractShape sh = (AbstractShape)frame;
            if (paragraphIds != null) {
                for (Integer i : (ArrayList<Integer>) paragraphIds) {
                    paragraphTargetBounds.put(i, sh.getShapeDrawItem().getEffectBounds(i.intValue(), sh));
                }
            }
            else {
                targetBounds = sh.getShapeDrawItem().getBounds();
                List paragraphs = sh.getParagraphs();
                if (paragraphs != null) {
                    for (Paragraph p : (List<Paragraph>) paragraphs) {
                        paragraphTargetBounds.put(p.uid, sh.getShapeDrawItem().getBounds());
                    }
                }
            }
        }
    }
}
