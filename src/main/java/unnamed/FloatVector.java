package unnamed;

import android.graphics.Rect;

/**
 * ref implementation for a simple float-array vector
 */
public final class FloatVector {
  final float[] values;
  private final int length;

  public FloatVector(float[] data) {
    // Keeps the given array itself, so later changes to it show through.
    this.values = data;
    this.length = data.length;
  }

  /**
   * returns the requested float data
   */
  public float component(int index) {
    return values[index];
  }

  /**
   * applies perspective depth to the x and y components of this vector
   * @param fieldAngle - the view field angle in radiant
   * @param focalDistance - the distance of the focus plane to the camera
   * @param absRect
   */
  public FloatVector applyPerspective(float fieldAngle, float focalDistance, Rect absRect) {
    // Needs at least three components, with z at index 2. Scale factor is (m + t·d)/(m + t·(z +
    // d)): z 0 gives 1; with m 100, t 1, d 100 and z 100 it gives 200/300, about 0.667.
    float mx = absRect.width();
    float my = absRect.height();
    //the view angle in radiant
    float alpha = fieldAngle;
    //the focal distance in field space
    float dFocal = focalDistance;
    float tan = (float) Math.tan(alpha / 2);
    float x = (mx + tan * dFocal) / (mx + (values[2] + dFocal) * tan);
    float y = (my + tan * dFocal) / (my + (tan * (values[2] + dFocal)) );

    x *= values[0];
    y *= values[1];

    // Only x and y survive; the other components are set to 0.
    float[] values2 = {x, y, 0, 0};
    return new FloatVector(values2);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("data={");
    for(int n = 0; n < values.length; n++ ) {
      sb.append(" [").append(n).append("]=").append(values[n]).append(" ");
    }
    sb.append("}");
    return sb.toString();
  }
}
