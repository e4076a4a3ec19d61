package unnamed;

import android.graphics.RectF;

import com.qo.android.quickpoint.undo.common.Undoable;

import org.apache.poi.xslf.model.xfrm.Transform;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;

/**
 * Undoable for Frame Layout Changes, like scaling and matrix transformations
 * 
 */
public final class FrameTransformUndoable extends Undoable {
  private final RectF bounds = new RectF();
  private Transform transform;

  /**
   * FrameTransformUndoable constructor.
   * 
   * @param frame Whose properties are to be saved.
   * @param holder ShapeHolder to which the frame belong.
   */
  public FrameTransformUndoable(Frame frame, SlideItem holder) {
    super(holder.owner, holder.index, frame.getShapeId());

    Transform curTransform = frame.getTransform();
    // With no frame transform, an AbstractShape uses the shape's own transform copy; other frames
    // keep transform null.
    if (curTransform == null) {
      if (frame instanceof AbstractShape) {
        AbstractShape autoshape = (AbstractShape) frame;
        this.transform = (Transform) autoshape.computeOffsetTransform().clone();
      }
    } else {
      this.transform = (Transform) curTransform.clone();
    }

    // Bounds are captured at construction, before any change.
    bounds.set(frame.getRenderRect());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Undoable apply() {

    SlideItem holder = owner.getSlideAt(slideIndex);
    Frame f = holder.getFrame(shapeId);

    // Capture the current state first so the returned object reverts this apply.
    FrameTransformUndoable r = new FrameTransformUndoable(f, holder);

    f.setTransform(transform);
    // Called after setting the transform and before restoring the saved bounds.
    f.updateLayout();
    f.setRenderRect(bounds);
    f.setDirty(true);

    return r;
  }
}
