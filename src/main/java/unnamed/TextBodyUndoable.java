/*
 * Undo record for a shape's text that caches a text body, a cursor position and optional slide
 * timing. apply() swaps these back into the shape found by slide index and shape id. Before
 * restoring, it commits pending edits of an active editor on that shape and snapshots the current
 * text, cursor and timing into a new TextBodyUndoable. It returns that record so the step can be
 * reversed.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.SlideView;
import com.qo.android.quickpoint.undo.common.Undoable;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.TextBody;
import org.apache.poi.xslf.usermodel.animation.Timing;

/**
 * 
 * Caches TextBody
 * 
 */
public final class TextBodyUndoable extends Undoable {
  private TextBody textBody;
  public Point3 position;
  private Timing timing;

  /**
   * @param slideIndex Index of Slide in which Undoable is present
   * @param shapeId Shape Id
   */
  public TextBodyUndoable(int slideIndex, int shapeId, TextBody textBody, Point3 position,
      Timing timing) {
    // No owner is stored; apply() finds the slide through the Quickpoint presentation model
    // instead.
    super(null, slideIndex, shapeId);

    this.textBody = textBody;
    this.position = position;
    this.timing = timing;
  }

  /**
   * Get the current shape id.
   * 
   * @return ID of the shape to which this undoable applies.
   */
  @Override
  public int getShapeId() {
    return super.shapeId;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Undoable apply() {
    UndoManager.getInstance().enabled = true;

    SlideItem slideItem = Quickpoint.getInstance().getPresentationModel().getSlideAt(slideIndex);
    AbstractShape shape = (AbstractShape) slideItem.getShapeTree().getFrame(shapeId);

    Quickpoint.getInstance();
    Quickpoint.getInstance().invalidateSlides();

    // Only the first child of the film layout is checked for an active editor on this shape.
    SlideView slideView = ((SlideView) Quickpoint.getInstance().getFilmLayoutView().getChildAt(0));
    final Point3 position;
    if ((slideView.getActiveEditor() != null)
        && (slideView.getActiveEditor().getShape().getShapeId() == shapeId)) {
      position =
          new Point3(slideView.getActiveEditor().getCursor().paragraph,
              slideView.getActiveEditor().getCursor().offset);
      // commit pending changes
      if (slideView.getActiveEditor().hasPendingChanges()) {
        // Committing first makes the snapshot taken below include edits that were typed but not
        // yet committed.
        slideView.getActiveEditor().commit();
      }

      slideView.getActiveEditor().setCursor(new Point3(0, 0));
    } else {
      this.position = new Point3(0, 0);
      position = new Point3(this.position.paragraph, this.position.offset);
    }

    // The current text is cloned so the returned record stays unaffected by the restore that
    // follows.
    TextBodyUndoable r =
        new TextBodyUndoable(slideIndex, shapeId, (TextBody) shape.getTextBody().clone(), position,
            slideItem.getTiming());

    shape.setParagraphs(textBody.getParagraphs());
    shape.getTextBody().setBodyProperties(textBody.getBodyProperties());
    shape.setDirty(true);

    if (timing != null) {
      shape.getAbstractSlide().setTiming(timing);
    }

    return r;
  }
}
