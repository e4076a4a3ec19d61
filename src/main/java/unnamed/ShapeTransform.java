package unnamed;

/**
 * Holds offset and scale; the fields are public and mutable, while flags can only be set in the
 * constructor.
 */
public final class ShapeTransform {
  private int flags;
  public float offsetX;
  public float offsetY;
  public float scaleX;
  public float scaleY;
  /** A 3D turn about the x, y and z axes, in degrees (a scene's camera latitude, longitude, revolution). */
  public float rotationX;
  public float rotationY;
  public float rotationZ;

  public ShapeTransform(float offsetX, float offsetY, float scaleX, float scaleY, int flags) {
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.scaleX = scaleX;
    this.scaleY = scaleY;
    this.flags = flags;
  }

  public float getOffsetX() {
    return offsetX;
  }

  public int getFlags() {
    return flags;
  }

  public float getOffsetY() {
    return offsetY;
  }

  public float getScaleX() {
    return scaleX;
  }

  public float getScaleY() {
    return scaleY;
  }
}
