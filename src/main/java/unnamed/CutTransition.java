/*
 * A cut transition built on BaseTransition: it needs only the incoming slide, and every frame,
 * whatever its time or size, just clears that slide's transition map and returns true.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.transition.TransitionEffect;

/**
 * A cut: the new slide replaces the old one at once.
 */
public final class CutTransition extends BaseTransition {

  public CutTransition(TransitionEffect effect, AbstractSlide incomingSlide, AbstractSlide outgoingSlide,
      String speed) {
    super(incomingSlide, outgoingSlide, speed);
  }

  @Override
  public boolean needsBothSlides() {
    return false;
  }

  @Override
  public boolean drawFrame(long millis, float vWidth, float vHeight) {
    incomingSlide.clearTransitionMap();
    return true;
  }

  @Override
  public boolean isOpaque() {
    return false;
  }
}
