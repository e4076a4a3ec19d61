package unnamed;

import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.transition.TransitionEffect;

/**
 * A cut: the new slide replaces the old one at once.
 */
public final class CutTransition extends BaseTransition {

  public CutTransition(TransitionEffect effect, AbstractSlide startSlide, AbstractSlide endSlide,
      String speed) {
    super(startSlide, endSlide, speed);
  }

  @Override
  public boolean needsBothSlides() {
    return false;
  }

  @Override
  public boolean drawFrame(long millis, float vWidth, float vHeight) {
    startSlide.clearTransitionMap();
    return true;
  }

  @Override
  public boolean isOpaque() {
    return false;
  }
}
