/*
 * Runs a box zoom by clipping one slide to the view minus a centred rectangular hole: the
 * whole-view path is intersected and then the hole is subtracted. Direction 8 shows the incoming
 * slide with a hole that shrinks from full size to nothing, so the slide fills in from the edges.
 * Any other direction, 9 by default, shows the outgoing slide with a hole that grows from the
 * centre until the slide is gone.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Region;

import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.transition.TransitionEffect;
import org.apache.poi.xslf.usermodel.transition.TransitionWithDirection;

/** Zooming in/out using clip. */
public final class ZoomTransition extends BaseTransition {

  /** Direction of the zoom-In effect. */
  private Integer zoomDirection;

  public ZoomTransition(TransitionEffect effect, AbstractSlide incomingSlide, AbstractSlide outgoingSlide,
      String entryName) {
    super(incomingSlide, outgoingSlide, entryName);

    this.zoomDirection = ((TransitionWithDirection) effect).getDirection();

    if (zoomDirection == null) {
      zoomDirection = 9;
    }

  }

  @Override
  public boolean needsBothSlides() {
    // Zooming out shows the incoming slide shrinking over the outgoing slide; zooming in draws only
    // the outgoing slide.
    return (zoomDirection == 8);
  }

  /**
   * draw the zoom-In/Out effect.
   */
  @Override
  public boolean drawFrame(long millis, float vWidth, float vHeight) {
    final float progress = progressAt(millis);

    final float xOffset;
    final float yOffset;
    // Offsets are the hole's inset from each edge. For example, a width of 800 at progress 0.25
    // gives 100 for direction 8, a hole from x 100 to 700, and 300 otherwise, a hole from 300 to
    // 500.
    if (zoomDirection == 8) {
      xOffset = (vWidth / 2) * progress;
    } else {
      xOffset = (vWidth / 2) * (1 - progress);
    }

    if (zoomDirection == 8) {
      yOffset = (vHeight / 2) * progress;
    } else {
      yOffset = (vHeight / 2) * (1 - progress);
    }

    final AbstractSlide usingSlide;
    if (zoomDirection == 8) {
      usingSlide = this.incomingSlide;
    } else {
      usingSlide = outgoingSlide;
    }

    final Path clipPath = new Path();
    clipPath.moveTo(0, 0);
    clipPath.lineTo(vWidth, 0);
    clipPath.lineTo(vWidth, vHeight);
    clipPath.lineTo(0, vHeight);
    clipPath.lineTo(0, 0);
    clipPath.close();

    final Path antiPath = new Path();
    antiPath.moveTo(xOffset, yOffset);
    antiPath.lineTo(vWidth - xOffset, yOffset);
    antiPath.lineTo(vWidth - xOffset, vHeight - yOffset);
    antiPath.lineTo(xOffset, vHeight - yOffset);
    antiPath.lineTo(xOffset, yOffset);
    antiPath.close();

    usingSlide.clearTransitionMap();
    applyClip(usingSlide, progress, clipPath, Region.Op.INTERSECT);
    applyClip(usingSlide, progress, antiPath, Region.Op.DIFFERENCE);

    return (progress == 1.0f);
  }

  @Override
  public boolean isOpaque() {
    return true;
  }
}
