/*
 * Reveals the incoming slide through bands parallel to a centre line, horizontal unless the
 * orientation is "vert". Direction 8 grows two bands from the outer edges inward. Any other
 * direction, 9 by default, grows one band from the centre outward. The clip is rebuilt from
 * progress on every frame, and done is reported at progress 1.0.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Region;

import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.transition.Split;
import org.apache.poi.xslf.usermodel.transition.TransitionEffect;

/**
 * Split the view at the center and move the two halves apart
 * 
 */
public final class SplitTransition extends BaseTransition {
  private Split splitEffect;

  public SplitTransition(TransitionEffect effect, AbstractSlide incomingSlide, AbstractSlide outgoingSlide,
      String entryName) {
    super(incomingSlide, outgoingSlide, entryName);

    splitEffect = (Split) effect;
  }

  @Override
  public boolean needsBothSlides() {
    return true;
  }

  @Override
  public boolean drawFrame(long millis, float vWidth, float vHeight) {
    float progress = progressAt(millis);

    Path clipPath = new Path();
    final int VERT = 11;
    final int HORZ = 10;

    // determine the orientation of the transition

    int oreint;

    String orientation = splitEffect.getOrientation();
    if ("vert".equals(orientation)) {
      oreint = VERT;
    } else if ("horz".equals(orientation)) {
      oreint = HORZ;
    } else {
      // A missing or unrecognised orientation falls back to horizontal bands.
      oreint = HORZ;
    }

    int dir =
        (splitEffect.getDirection() != null ? splitEffect.getDirection() : 9);

    switch (oreint) {
      case HORZ:
        // Half-height of the band: a height of 600 at progress 0.5 gives 150, so the centre band
        // spans y 150 to 450.
        float offset = vHeight / 2 * progress;
        if (dir != 8) {
          clipPath.moveTo(0, vHeight / 2 - offset);
          clipPath.addRect(0, vHeight / 2 - offset, vWidth, vHeight / 2 + offset, Path.Direction.CW);
        } else {
          clipPath.addRect(0, 0, vWidth, offset, Path.Direction.CW);
          // Mirrors the top band, since vHeight / 2 * (2 - progress) equals vHeight - offset,
          // which is 450 for the numbers above. The two bands meet at the centre when progress is
          // 1.0.
          clipPath.addRect(0, vHeight / 2 * (2 - progress), vWidth, vHeight, Path.Direction.CW);
        }
        break;

      case VERT:
        float xOffset = vWidth / 2 * progress;

        if (dir != 8) {
          clipPath.moveTo(vWidth / 2 - xOffset, 0);
          clipPath.addRect(vWidth / 2 - xOffset, 0, vWidth / 2 + xOffset, vHeight, Path.Direction.CW);
        } else {
          clipPath.addRect(0, 0, xOffset, vHeight, Path.Direction.CW);
          clipPath.addRect((vWidth / 2) * (2 - progress), 0, vWidth, vHeight, Path.Direction.CW);
        }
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
