package unnamed;

import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.transition.Push;
import org.apache.poi.xslf.usermodel.transition.TransitionEffect;

/**
 * Push the current slide out to the top/left/right/bottom while the next slide enters
 * 
 */
public final class PushTransition extends BaseTransition {
  private Push pushEffect;

  /**
   * Create a new Push transition.
   * 
   * @param effect Transition effect data
   * @param incomingSlide the slide coming in.
   * @param outgoingSlide the slide going out.
   * @param zipEntryName Entry name passed to the base transition.
   */
  public PushTransition(TransitionEffect effect, AbstractSlide incomingSlide, AbstractSlide outgoingSlide,
      String zipEntryName) {
    super(incomingSlide, outgoingSlide, zipEntryName);

    pushEffect = (Push) effect;
  }

  @Override
  public boolean needsBothSlides() {
    return true;
  }

  @Override
  public boolean drawFrame(long elapsedTime, float vWidth, float vHeight) {
    float progress = progressAt(elapsedTime);
    // Null direction falls back to 5, matching the default used by the other directional
    // transitions.
    int dir = (pushEffect.getDirection() != null ? pushEffect.getDirection() : 5);

    if (dir == 5) {
      outgoingSlide.setTransitionAnchorX(Float.valueOf(0.5f - progress));
      // The incoming slide stays one unit ahead of the outgoing one, e.g. at progress 0.5 the
      // outgoing is at 0.0 and the incoming at 1.0, so both move together.
      incomingSlide.setTransitionAnchorX(Float.valueOf(1.5f - progress));

    } else if (dir == 6) {
      outgoingSlide.setTransitionAnchorX(Float.valueOf(0.5f + progress));
      incomingSlide.setTransitionAnchorX(Float.valueOf(progress - 0.5f));

    } else if (dir == 4) {
      outgoingSlide.setTransitionAnchorY(Float.valueOf(0.5f + progress));
      incomingSlide.setTransitionAnchorY(Float.valueOf(progress - 0.5f));

    } else if (dir == 7) {
      outgoingSlide.setTransitionAnchorY(Float.valueOf(0.5f - progress));
      incomingSlide.setTransitionAnchorY(Float.valueOf(1.5f - progress));
    }

    // Direction codes other than 4 to 7 move nothing but still finish when progress reaches 1.0.
    return (progress == 1.0f);
  }

  @Override
  public boolean isOpaque() {
    return true;
  }

}
