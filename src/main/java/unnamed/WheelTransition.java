/*
 * Reveals the incoming slide through pie wedges around the view centre, one per spoke. Each wedge
 * sweeps spokeSweep times progress degrees clockwise from its start angle. Start angles come from
 * fixed tables for 1, 2, 3, 4 and 8 spokes, and other counts are spaced evenly from 12 o'clock.
 * All wedges go into one path, which clips the incoming slide with INTERSECT on every frame.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import org.apache.poi.xslf.usermodel.AbstractSlide;
import org.apache.poi.xslf.usermodel.transition.TransitionEffect;
import org.apache.poi.xslf.usermodel.transition.Wheel;

/**
 * Spokes in a wheel animate in an out.
 * 
 */
public final class WheelTransition extends BaseTransition {
  private Wheel wheelEffect;
  /**
   * Degrees per spoke, cast to int; for example, 3 spokes give 120.
   */
  private int spokeSweep;

  public WheelTransition(TransitionEffect effect, AbstractSlide incomingSlide, AbstractSlide outgoingSlide,
      String zipEntryName) {
    super(incomingSlide, outgoingSlide, zipEntryName);

    wheelEffect = (Wheel) effect;
    spokeSweep = (int) (360 / wheelEffect.getSpokes());

  }

  @Override
  public boolean needsBothSlides() {
    return true;
  }

  /**
   * Start angles use Android arc degrees, where 0 points to 3 o'clock and positive angles turn
   * clockwise, so -90 is 12 o'clock.
   */
  private static int[] singleSpokeAngles = {
    -90 /* 12:00 o'clock */
  };
  private static int[] twoSpokeAngles =
      {
          -90 /* 12:00 o'clock */, 90 /* 6:00 o'clock */
      };
  private static int[] threeSpokeAngles =
      {
          -90 /* 12:00 o'clock */, 30 /* 4:00 o'clock */, 150 /* 8:00 o'clock */
      };
  private static int[] fourSpokeAngles =
      {
          -90 /* 12:00 o'clock */, 0 /* 3 o'clock */, 90 /* 6:00 o'clock */, 180 /* 9:00 o'clock */
      };
  private static int eightSpokeAngles[] =
      {
          -90 /* 12:00 o'clock */, -45 /* 1:30 */, 0 /* 3:00 */, 45 /* 4:30 */, 90 /* 6:00 o'clock */,
          135, 180 /* 9:00 o'clock */, 225, 270, 315, 360,
      };

  @Override
  public boolean drawFrame(long millis, final float vWidth, final float vHeight) {
    boolean animationDone = true;

    float progress = progressAt(millis);

    final float centerX = vWidth / 2;
    final float centerY = vHeight / 2;
    final float vRadius = (float) Math.hypot(vWidth, vHeight) / 2;

    Path clipPath = new Path();

    // Generate radius arc using on progress
    RectF r = new RectF(centerX - vRadius, centerY - vRadius, centerX + vRadius, centerY + vRadius);

    for (int spoke = 1; spoke <= wheelEffect.getSpokes(); spoke++) {
      // Each wedge starts at the centre, so arcTo joins the centre to the start of its arc and
      // gives a pie slice rather than a bare arc.
      clipPath.moveTo(centerX, centerY);

      float spokeAngle;
      int validSpokeNumber = spoke;

      if (spoke <= 0 || spoke > wheelEffect.getSpokes()) {
        AppLog.debug("Transition effect Wheel: invalid spoke number: " + spoke
            + ". Spokes must be in the range from 0 up to 8 inclusive.");
        validSpokeNumber = 1;
      }

      switch (wheelEffect.getSpokes()) {
        case 1:
          spokeAngle = singleSpokeAngles[validSpokeNumber - 1];
          break;
        case 2:
          spokeAngle = twoSpokeAngles[validSpokeNumber - 1];
          break;
        case 3:
          spokeAngle = threeSpokeAngles[validSpokeNumber - 1];
          break;
        case 4:
          spokeAngle = fourSpokeAngles[validSpokeNumber - 1];
          break;
        case 8:
          spokeAngle = eightSpokeAngles[validSpokeNumber - 1];
          break;
        // Counts outside 1, 2, 3, 4 and 8 space their spokes evenly from 12:00 o'clock.
        default:
          // Example: 6 spokes give a sweep of 60, so spoke 3 starts at -90 + 2 * 60 = 30.
          spokeAngle = singleSpokeAngles[0] + (validSpokeNumber - 1) * spokeSweep;
          break;
      }

      // At progress 0.5 with 4 spokes, each wedge spans 45 of its 90 degrees.
      clipPath.arcTo(r, spokeAngle, (spokeSweep * progress));
    }

    clipPath.close();

    incomingSlide.clearTransitionMap();
    applyClip(incomingSlide, progress, clipPath, Region.Op.INTERSECT);
    
    if (progress == 1.0f) {
      animationDone = true;
    } else {
      animationDone = false;
    }
    
    return animationDone;

  }

  @Override
  public boolean isOpaque() {
    return true;
  }

}
