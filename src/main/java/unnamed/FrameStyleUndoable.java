package unnamed;

import com.qo.android.quickpoint.undo.common.Undoable;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;

/**
 * Undoable which caches ShapeProperties2.
 * 
 */
public final class FrameStyleUndoable extends Undoable {
  private final ShapeProperties2 shapeProps;

  /**
   * FrameStyleUndoable constructor.
   * 
   * @param frame that is to be saved.
   * @param holder Shape Holder in which the shape is present.
   */
  public FrameStyleUndoable(Frame frame, SlideItem holder) {
    // The frame must be an AbstractShape or the cast below throws.
    super(holder.owner, holder.index, frame.getShapeId());
    
    AbstractShape shape = (AbstractShape) frame;
    // Held as returned by the shape, without a copy here.
    this.shapeProps = shape.getFillInfo();
  }

  /**
   * Get cached shape property of Frame.
   * 
   * @return ShapeProperties2 Cached value.
   */
  public ShapeProperties2 getShapeProps() {
    return shapeProps;
  }

  /** {@inheritDoc} */
  @Override
  public Undoable apply() {
    
    SlideItem holder = owner.getSlideAt(slideIndex);
    Frame frame = holder.getFrame(shapeId);
    
    // Created before the swap so it holds the style being replaced, making it the inverse.
    FrameStyleUndoable r = new FrameStyleUndoable(frame, holder);
    
    AbstractShape shape = (AbstractShape) frame;
    shape.setFillInfo(shapeProps);
    shape.setDirty(true);
    
    return r;
  }
}
