/*
 * Moves the incoming slide over the outgoing one, which stays put, by shifting the incoming
 * slide's transition anchor with progress. direction picks the axis and the sense of motion, and
 * drawFrame reports completion once progress reaches 1.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.transition.TransitionEffect;
import org.apache.poi.xslf.usermodel.transition.TransitionWithDirection;

/**
 * Cover: the new slide moves in over the old one, which stays in place.
 */
public final class CoverTransition extends BaseTransition {
  private Integer direction;

  public CoverTransition(TransitionEffect effect, AbstractSlide incomingSlide, AbstractSlide outgoingSlide,
      String speed) {
    super(incomingSlide, outgoingSlide, speed);

    // The effect is cast to TransitionWithDirection; a null direction becomes 5, which the switch
    // handles in its default branch.
    direction = ((TransitionWithDirection) effect).getDirection();
    if (direction == null) {
      direction = 5;
    }
  }

  @Override
  public boolean needsBothSlides() {
    return true;
  }

  @Override
  public boolean drawFrame(long millis, float vWidth, float vHeight) {
    final float progress = progressAt(millis);
    // A slide moving left or up starts one slide beyond the right or bottom edge.
    final Float fromAfter = Float.valueOf(1.5f - progress);
    // At progress 0, fromAfter is 1.5 and fromBefore is -0.5; at progress 1 both are 0.5, so the
    // slide ends centred on each axis it moves along.
    final Float fromBefore = Float.valueOf(progress - 0.5f);

    switch (direction) {
      case 0: // left and down
        incomingSlide.setTransitionAnchorX(fromAfter);
        incomingSlide.setTransitionAnchorY(fromBefore);
        break;
      case 1: // left and up
        incomingSlide.setTransitionAnchorX(fromAfter);
        incomingSlide.setTransitionAnchorY(fromAfter);
        break;
      case 2: // right and down
        incomingSlide.setTransitionAnchorX(fromBefore);
        incomingSlide.setTransitionAnchorY(fromBefore);
        break;
      case 3: // right and up
        incomingSlide.setTransitionAnchorX(fromBefore);
        incomingSlide.setTransitionAnchorY(fromAfter);
        break;
      // Directions 4, 6 and 7 move along one axis only; the other anchor is left unchanged.
      case 4:
        incomingSlide.setTransitionAnchorY(fromBefore);
        break;
      case 6:
        incomingSlide.setTransitionAnchorX(fromBefore);
        break;
      case 7:
        incomingSlide.setTransitionAnchorY(fromAfter);
        break;
      // Direction 5, and any value not listed, moves along x only, using fromAfter.
      default:
        incomingSlide.setTransitionAnchorX(fromAfter);
        break;
    }

    return (progress == 1.0f);
  }

  @Override
  public boolean isOpaque() {
    return true;
  }
}
