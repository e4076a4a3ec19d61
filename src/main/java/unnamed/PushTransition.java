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
   * @param startSlide Start the Start slide with the Animation.
   * @param endSlide destination slide for the Animation.
   * @param zipEntryName Entry name passed to the base transition.
   */
  public PushTransition(TransitionEffect effect, AbstractSlide startSlide, AbstractSlide endSlide,
      String zipEntryName) {
    super(startSlide, endSlide, zipEntryName);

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
    int dir = (pushEffect.a_28() != null ? pushEffect.a_28() : 5);

    if (dir == 5) {
      endSlide.setTransitionCenter(Float.valueOf(0.5f - progress));
      // The start slide stays one unit ahead of the end slide, e.g. at progress 0.5 the end is at
      // 0.0 and the start at 1.0, so both move together.
      startSlide.setTransitionCenter(Float.valueOf(1.5f - progress));

    } else if (dir == 6) {
      endSlide.setTransitionCenter(Float.valueOf(0.5f + progress));
      startSlide.setTransitionCenter(Float.valueOf(progress - 0.5f));

    } else if (dir == 4) {
      endSlide.setTransitionStart(Float.valueOf(0.5f + progress));
      startSlide.setTransitionStart(Float.valueOf(progress - 0.5f));

    } else if (dir == 7) {
      endSlide.setTransitionStart(Float.valueOf(0.5f - progress));
      startSlide.setTransitionStart(Float.valueOf(1.5f - progress));
    }

    // Direction codes other than 4 to 7 move nothing but still finish when progress reaches 1.0.
    return (progress == 1.0f);
  }

  @Override
  public boolean isOpaque() {
    return true;
  }

}
