/*
 * Animates a slide change by turning and growing the incoming slide from nothing to full size as
 * the transition progresses. It asks for both slides and reports itself as opaque.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.AbstractSlide;

/**
 * Newsflash: the new slide spins in from the centre, growing to its full size.
 */
public final class NewsflashTransition extends BaseTransition {

  public NewsflashTransition(AbstractSlide incomingSlide, AbstractSlide outgoingSlide, String speed) {
    super(incomingSlide, outgoingSlide, speed);
  }

  @Override
  public boolean needsBothSlides() {
    return true;
  }

  @Override
  public boolean drawFrame(long millis, float vWidth, float vHeight) {
    final float progress = progressAt(millis);

    // two whole turns, ending upright
    incomingSlide.setTransitionRotation(720f * (1 - progress));
    // Both axes use one factor, so the aspect ratio is kept. At progress 0.25 the slide is at a
    // quarter of its size and turned 540 degrees.
    incomingSlide.setTransitionScaleX(progress);
    incomingSlide.setTransitionScaleY(progress);

    // The transition counts as finished only on a frame where progress equals 1.0 exactly.
    return (progress == 1.0f);
  }

  @Override
  public boolean isOpaque() {
    return true;
  }
}
