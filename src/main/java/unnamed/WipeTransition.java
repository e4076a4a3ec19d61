/*
 * Reveals the incoming slide through a rectangle that grows from one edge of the view in
 * proportion to progress. The direction code picks the edge: 4 is the top, 5 the right (the
 * default), 6 the left and 7 the bottom.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Region;

import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.transition.TransitionEffect;
import org.apache.poi.xslf.usermodel.transition.TransitionWithDirection;

/**
 * Wipe from one edge to reveal the slide
 * 
 */
public final class WipeTransition extends BaseTransition {
  private Integer wipeDirection;

  public WipeTransition(TransitionEffect effect, AbstractSlide incomingSlide, AbstractSlide outgoingSlide,
      String entryName) {
    super(incomingSlide, outgoingSlide, entryName);

    wipeDirection = ((TransitionWithDirection) effect).getDirection();
    if (wipeDirection == null) {
      wipeDirection = 5;
    }
  }

  @Override
  public boolean needsBothSlides() {
    return true;
  }

  @Override
  public boolean drawFrame(long elapsedTime, float vWidth, float vHeight) {
    final float progress = progressAt(elapsedTime);
    final Path clipPath = new Path();

    // Example: a height of 600 at progress 0.25 gives an hOffset of 150, so direction 4 shows rows
    // 0 to 150.
    float hOffset = (vHeight * progress);
    float wOffset = (vWidth * progress);
    switch (wipeDirection) {
      case 4:
        clipPath.moveTo(0, 0);
        clipPath.addRect(0, 0, vWidth, hOffset, Path.Direction.CW);
        break;
      case 5:
        // The rectangle's left side moves in from vWidth, and its right side lies past the view,
        // so only vWidth - wOffset to vWidth falls inside it.
        clipPath.moveTo(vWidth - wOffset, 0);
        clipPath.addRect(vWidth - wOffset, 0, vWidth + wOffset, vHeight, Path.Direction.CW);
        break;
      case 6:
        clipPath.moveTo(0, 0);
        clipPath.addRect(0, 0, wOffset, vHeight, Path.Direction.CW);
        break;
      case 7:
        clipPath.moveTo(0, vHeight - hOffset);
        clipPath.addRect(0, vHeight - hOffset, vWidth, vHeight + hOffset, Path.Direction.CW);
        break;
    }

    clipPath.close();

    incomingSlide.clearTransitionMap();
    applyClip(incomingSlide, progress, clipPath, Region.Op.INTERSECT);

    return (progress == 1.0f);
  }

  @Override
  public boolean isOpaque() {
    return true;
  }
}
