/*
 * Scales a frame, or each of its paragraphs, linearly between a start and an end scale on both
 * axes. The constructor reads the node's to, by and from points and divides each by
 * AnimationUtils2.unitScale. Per-paragraph start and end maps, keyed by paragraph uid, are filled
 * only when the frame is a shape that is not animated by paragraph. stop fills in a missing start
 * from the draw item's current scale and derives a missing end from the by factor. applyFrame then
 * turns progress into deltas, which apply and applyParagraph add to the start. When the node gives
 * no from point, stop must run before the first applyFrame.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.animation.AnimateScale;

public final class ScaleAnimation extends ShapeAnimation {

    private Float startScaleX = null;
    private Float startScaleY = null;
    /**
     * These per-paragraph maps map a paragraph uid to a Float. Their key sets must match, because
     * applyFrame looks up every start key in the end maps.
     */
    private HashMap paragraphStartScaleX = new HashMap();
    private HashMap paragraphStartScaleY = new HashMap();
    private Float endScaleX = null;
    private Float endScaleY = null;
    private HashMap paragraphEndScaleX = new HashMap();
    private HashMap paragraphEndScaleY = new HashMap();
    private Float byScaleX = null;
    private Float byScaleY = null;
    /**
     * Offsets from the start scale at the current progress, recomputed by each applyFrame call.
     */
    private float deltaX;
    private float deltaY;
    private HashMap paragraphDeltaX = new HashMap();
    private HashMap paragraphDeltaY = new HashMap();

    public ScaleAnimation(Frame p, AnimateScale an) {
        super(p, an);

        if (an.getTo() != null) {
            endScaleX = (float) an.getTo().x.intValue() / AnimationUtils2.unitScale;
            endScaleY = (float) an.getTo().y.intValue() / AnimationUtils2.unitScale;

            if (p instanceof AbstractShape) {
                List paragraphs = ((AbstractShape)p).getParagraphs();
                // Per-paragraph end scales are copied from the shape-wide end, so every paragraph
                // ends at the same scale.
                if (!byParagraph && paragraphs != null) {
                    for (Paragraph paragraph : (List<Paragraph>)paragraphs) {
                        paragraphEndScaleX.put(paragraph.uid, endScaleX == null ? (float)1 : endScaleX.floatValue());
                        paragraphEndScaleY.put(paragraph.uid, endScaleY == null ? (float)1 : endScaleY.floatValue());
                    }
                }
            }
        }

        // The by point is a multiplier on the start scale, applied in stop only when no explicit
        // end was given.
        if (an.getBy() != null) {
            byScaleX = (float) an.getBy().x.intValue() / AnimationUtils2.unitScale;
            byScaleY = (float) an.getBy().y.intValue() / AnimationUtils2.unitScale;
        }

        if (an.getFrom() != null) {
            startScaleX = (float) an.getFrom().x.intValue() / AnimationUtils2.unitScale;
            startScaleY = (float) an.getFrom().y.intValue() / AnimationUtils2.unitScale;

            if (p instanceof AbstractShape) {
                List paragraphs = ((AbstractShape)p).getParagraphs();
                if (!byParagraph && paragraphs != null) {
                    for (Paragraph paragraph : (List<Paragraph>)paragraphs) {
                        paragraphStartScaleX.put(paragraph.uid, startScaleX == null ? (float)1 : startScaleX.floatValue());
                        paragraphStartScaleY.put(paragraph.uid, startScaleY == null ? (float)1 : startScaleY.floatValue());
                    }
                }
            }
        }
    }

    @Override
    public final void apply() {
        // The absolute scale is the start plus the progress delta that applyFrame computed.
        frame.getDrawItem().setScaleX(new Float(startScaleX.floatValue() + deltaX));
        frame.getDrawItem().setScaleY(new Float(startScaleY.floatValue() + deltaY));
    }

    @Override
    public final void applyFrame(float frameTime, float slideWidth, float slideHeight, long currentTime) {
        // Example: start 1.0, end 2.0 and frameTime 0.5 give a delta of 0.5, so apply sets the
        // scale to 1.5.
        deltaX = (endScaleX - startScaleX) * frameTime;
        deltaY = (endScaleY - startScaleY) * frameTime;
        // Iterates only over paragraphs that have a start scale, so paragraphs missing from that
        // map get no delta.
        for (Integer i : (Set<Integer>)paragraphStartScaleX.keySet()) {
            paragraphDeltaX.put(i, ((Float) paragraphEndScaleX.get(i) - (Float) paragraphStartScaleX.get(i)) * frameTime);
            paragraphDeltaY.put(i, ((Float) paragraphEndScaleY.get(i) - (Float) paragraphStartScaleY.get(i)) * frameTime);
        }
    }

    @Override
    public final void applyParagraph(int paragraphId) {
        ShapeDrawItem item = ((AbstractShape)frame).getShapeDrawItem();
        // Both the start and delta maps must hold this id, or unboxing the missing Float fails.
        float startX = (Float) paragraphStartScaleX.get(paragraphId);
        float scaleX = (Float) paragraphDeltaX.get(paragraphId) + startX;
        // The style is fetched and stored again for each axis, so the X and Y writes land in the
        // same paragraph entry of item.styles.
        ShapeStyle stateX = item.obtainStyle(paragraphId);
        stateX.scaleX = scaleX;
        item.styles.put(paragraphId, stateX);
        float startY = (Float) paragraphStartScaleY.get(paragraphId);
        float scaleY = (Float) paragraphDeltaY.get(paragraphId) + startY;
        ShapeStyle stateY = item.obtainStyle(paragraphId);
        stateY.scaleY = scaleY;
        item.styles.put(paragraphId, stateY);
    }

    @Override
    public final void stop() {
        // The base stop runs first. Start values are then filled in only when the node gave no
        // from point, using the draw item's scale as it is at this moment.
        super.stop();
        if (startScaleX == null) {
            // A missing override counts as scale 1.
            startScaleX = frame.getDrawItem().getScaleXOverride() == null ? (float)1 : frame.getDrawItem().getScaleXOverride().floatValue();
            startScaleY = frame.getDrawItem().getScaleY() == null ? (float)1 : frame.getDrawItem().getScaleY().floatValue();

            if (frame instanceof AbstractShape) {
                List paragraphs = ((AbstractShape)frame).getParagraphs();
                if (!byParagraph && paragraphs != null) {
                    for (Paragraph paragraph : (List<Paragraph>)paragraphs) {
                        int id = paragraph.uid;
                        ShapeDrawItem item = ((AbstractShape)frame).getShapeDrawItem();
                        ShapeStyle state = item.getStyle(id);
                        Float scale = state == null ? null : state.scaleX;
                        // A paragraph with no style, or with no scale in its style, starts at
                        // scale 1.
                        paragraphStartScaleX.put(id, scale == null ? (float)1 : scale.floatValue());
                        state = item.getStyle(id);
                        scale = state == null ? null : state.scaleY;
                        paragraphStartScaleY.put(id, scale == null ? (float)1 : scale.floatValue());
                    }
                }
            }
        }

        // Example: start 0.5 with a by factor of 2 gives an end of 1.0. Paragraph end scales are
        // derived from each paragraph's own start.
        if (byScaleX != null && endScaleX == null) {
            endScaleX = startScaleX * byScaleX;
            endScaleY = startScaleY * byScaleY;
            for (Integer i : (Set<Integer>)paragraphStartScaleX.keySet()) {
                paragraphEndScaleX.put(i, (Float) paragraphStartScaleX.get(i) * byScaleX);
                paragraphEndScaleY.put(i, (Float) paragraphStartScaleY.get(i) * byScaleY);
            }
        }
    }
}
