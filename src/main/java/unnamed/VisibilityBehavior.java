/*
 * Animation behavior that makes a frame, or one paragraph of it, visible or hidden, depending on
 * whether the set behavior's target value is exactly the string visible; applyFrame ignores its
 * arguments.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.SetTimeNodeBehavior;

public final class VisibilityBehavior extends AbstractSetTimeAnimation {
    private boolean visible = false;

    public VisibilityBehavior(Frame frame, SetTimeNodeBehavior behavior) {
        super(frame, behavior);
        // Any other value, null included, means hidden.
        visible = "visible".equals(behavior.getTo().getValue());
    }

    @Override
    public final void apply() {
        // On hide, the frame's state is reset first, so setVisible then acts on a fresh state.
        if (!visible) {
            frame.getDrawItem().reset(frame);
        }
        frame.getDrawItem().setVisible(visible);
    }

    @Override
    public final void applyParagraph(int paraIdx) {
        ShapeDrawItem shDI = ((AbstractShape) frame).getShapeDrawItem();
        if (!visible) {
            // Hiding drops the paragraph's style entry, keyed by paragraph index, before the
            // paragraph is marked hidden.
            shDI.styles.remove(Integer.valueOf(paraIdx));
        }
        shDI.setParagraphVisible(Integer.valueOf(paraIdx), visible);
    }

    @Override
    public final void applyFrame(float f1, float f2, float f3, long irtod) {
    }
}
