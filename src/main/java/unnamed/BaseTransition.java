/*
 * Holds the two slides and a duration that every slide transition shares. Subclasses call
 * progressAt each frame to turn elapsed time into a fraction, and applyClip to clip a slide. They
 * report the transition as done once that fraction reaches 1. Setting skipRequested makes the next
 * progressAt return 1, so the next drawFrame ends the transition.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Region;

import org.apache.poi.xslf.usermodel.AbstractSlide;

/**
 * A slide transition as the slideshow plays it: each frame it sets the clips and offsets of the
 * two slides for the time passed since it began. The speed comes from the transition's spd
 * attribute (fast, med, slow).
 */
public abstract class BaseTransition {
  /** The slide coming in. */
  protected final AbstractSlide incomingSlide;
  /** The slide going out. */
  protected final AbstractSlide outgoingSlide;
  /** Length of the transition in milliseconds. */
  protected final long duration;
  /** Set when the user taps during the transition: the next frame is its last. */
  public boolean skipRequested;

  protected BaseTransition(AbstractSlide incomingSlide, AbstractSlide outgoingSlide, String speed) {
    this.incomingSlide = incomingSlide;
    this.outgoingSlide = outgoingSlide;
    // Any speed other than fast or med, null included, gives 1000 ms.
    if ("fast".equals(speed)) {
      this.duration = 500;
    } else if ("med".equals(speed)) {
      this.duration = 750;
    } else {
      this.duration = 1000;
    }
  }

  /** Whether the outgoing slide is painted under the incoming one. */
  public abstract boolean needsBothSlides();

  /**
   * Sets the slides' transition state for this frame.
   * 
   * @return true when the transition is over.
   */
  public abstract boolean drawFrame(long elapsedTime, float width, float height);

  /** Whether both slides are painted, one over the other. */
  public abstract boolean isOpaque();

  /** The share of the transition done after the given time, from 0 to 1. */
  protected final float progressAt(long elapsedTime) {
    if (skipRequested || elapsedTime >= duration) {
      return 1.0f;
    }
    // Example: with a 750 ms duration, 300 ms gives 0.4. Zero or negative times give 0, and
    // anything from 750 on gives 1.
    return elapsedTime <= 0 ? 0.0f : (float) elapsedTime / duration;
  }

  /** Clips the slide to the path for this frame. */
  protected final void applyClip(AbstractSlide slide, float progress, Path path, Region.Op op) {
    slide.addClipPath(path, op);
  }
}
