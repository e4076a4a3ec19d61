/*
 * Animates only the outgoing slide, moving its transition anchors away from their starting 0.5 as
 * progress grows so that it leaves the view. The incoming slide is never touched, which is why one
 * slide is enough. The direction code from the effect picks which anchors change and in which
 * sign, and it defaults to 5 when the effect gives none. Done is reported once progress reaches
 * 1.0.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.transition.TransitionEffect;
import org.apache.poi.xslf.usermodel.transition.TransitionWithDirection;

/**
 * Fly in
 * 
 */
public final class FlyTransition extends BaseTransition {

  private Integer flyDirection;

  public FlyTransition(TransitionEffect effect, AbstractSlide incomingSlide, AbstractSlide outgoingSlide,
      String zipEntryName) {
    // The effect must be a TransitionWithDirection or this cast throws ClassCastException; a null
    // direction is kept boxed so the fallback below can detect it.
    super(incomingSlide, outgoingSlide, zipEntryName);

    // set the direction of the fly-in

    this.flyDirection = ((TransitionWithDirection) effect).getDirection();

    if (flyDirection == null) {
      this.flyDirection = 5;
    }
  }

  @Override
  public boolean needsBothSlides() {
    return false;
  }

  @Override
  public boolean drawFrame(long elapsedTime, float width, float height) {
    boolean animationDone = true;

    final float progress = progressAt(elapsedTime);

    if (outgoingSlide != null) {

      // codes 4 to 7 move the slide along one axis, codes 0 to 3 along both
      if (flyDirection == 4) {
        // Example: at progress 0.25 the Y anchor is 0.75, and at 1.0 it is 1.5, a full unit from
        // its starting 0.5.
        outgoingSlide.setTransitionAnchorY(Float.valueOf(0.5f + progress));
      } else if (flyDirection == 5) {
        outgoingSlide.setTransitionAnchorX(Float.valueOf(0.5f - progress));
      } else if (flyDirection == 6) {
        outgoingSlide.setTransitionAnchorX(Float.valueOf(0.5f + progress));
      } else if (flyDirection == 7) {
        outgoingSlide.setTransitionAnchorY(Float.valueOf(0.5f - progress));
      } else if (flyDirection == 0) {
        // Codes 0 to 3 shift X and Y by the same amount, so the slide leaves along a diagonal.
        outgoingSlide.setTransitionAnchorY(Float.valueOf(0.5f + progress));
        outgoingSlide.setTransitionAnchorX(Float.valueOf(0.5f - progress));
      } else if (flyDirection == 1) {
        outgoingSlide.setTransitionAnchorX(Float.valueOf(0.5f - progress));
        outgoingSlide.setTransitionAnchorY(Float.valueOf(0.5f - progress));
      } else if (flyDirection == 2) {
        outgoingSlide.setTransitionAnchorX(Float.valueOf(0.5f + progress));
        outgoingSlide.setTransitionAnchorY(Float.valueOf(0.5f + progress));
      } else if (flyDirection == 3) {
        outgoingSlide.setTransitionAnchorY(Float.valueOf(0.5f - progress));
        outgoingSlide.setTransitionAnchorX(Float.valueOf(0.5f + progress));
      }

      // A code outside 0 to 7 leaves the anchors alone, but the frame still reports done only at
      // progress 1.0.
      if (progress == 1.0f) {
        animationDone = true;
      } else {
        animationDone = false;
      }
    }

    // With no outgoing slide nothing is drawn and the frame reports done at once.
    return animationDone;
  }

  @Override
  public boolean isOpaque() {
    return true;
  }
}
