package unnamed;

import com.qo.android.quickpoint.undo.common.Undoable;

import org.apache.poi.xslf.usermodel.AbstractShape;

/**
 * An Undoable which sets a cached reference on a shape and, for picture slide items, updates the
 * index holder.
 * 
 */
public final class ShapeChangeUndoable extends Undoable {
  private MasterSlideContext indexHolder = null;
  private AbstractShape shape;
  private StyleRef newIndex;

  public ShapeChangeUndoable(SlideItem slideItem, AbstractShape shape, StyleRef obj) {
    // Shape id comes from the shape itself, not the slide item.
    super(slideItem.owner, slideItem.index, shape.getShapeId());

    if (slideItem instanceof SlidePicture) {
      indexHolder = ((SlidePicture) slideItem).getSlideModel();
    }
    this.shape = shape;
    newIndex = obj;
  }

  @Override
  public Undoable apply() {
    shape.setImage(newIndex);

    // Only set when the item is a SlidePicture; the new style name must parse as an integer or
    // this throws.
    if (indexHolder != null) {
      indexHolder.replacePicture(shape.getShapeProperties2003().blipId.intValue(),
          Integer.parseInt(newIndex.name));
    }
    // Returns itself, so undoing and redoing reapply the same reference.
    return this;
  }
}
