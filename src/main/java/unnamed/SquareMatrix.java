package unnamed;

/**
 * ref implementation for a simple quadradic matrix
 */
public final class SquareMatrix {
  /**
   * Row-major storage: element (row x, column y) is at size * x + y.
   */
  private final float[] values;
  private final int size;

  private SquareMatrix(float[] values) {
    this.values = values;
    // Size is the truncated square root, so the array length must be a perfect square.
    this.size = (int) Math.sqrt(values.length);
  }

  private float valueAt(int x, int y) {
    return values[size * x + y];
  }

  /**
   * creates a x-rotation matrix for a given angle
   * @param angle - in radiant
   */
  public static SquareMatrix rotationX(float angle) {
    float[] values = {  1,            0,           0, 
                        0, (float) Math.cos(angle), (float) -Math.sin(angle), 
                        0, (float) Math.sin(angle), (float)  Math.cos(angle)}; 
    // Angles are in radians; positive angles follow the right-hand rule, e.g. rotationZ(pi/2) maps
    // (1,0,0) to (0,1,0).
    return new SquareMatrix(values);
  }

  /**
   * creates a y-rotation matrix for a given angle
   * @param angle - in radiant
   */
  public static SquareMatrix rotationY(float angle) {
    float[] values = {(float)  Math.cos(angle), 0,            (float) Math.sin(angle),
                      0,            1,            0, 
                      (float) -Math.sin(angle), 0,      (float) Math.cos(angle)}; 
    return new SquareMatrix(values);
  }

  /**
   * creates a z-rotation matrix for a given angle
   * @param angle - in radiant
   */
  public static SquareMatrix rotationZ(float angle){
    float[] values = { (float) Math.cos(angle), (float) -Math.sin(angle), 0,
                       (float) Math.sin(angle), (float) Math.cos(angle),  0, 
                       0,             0,             1}; 
    return new SquareMatrix(values);
  }

  /**
   * multiplies the current matrix with a given matrix<br>
   * implementation respects the current matrix size
   * @param m
   * @return result of multiplication
   */
  public SquareMatrix multiply(SquareMatrix m) {
    // Computes this × m into a new matrix; neither operand changes. m must be at least as large as
    // this matrix. Transforming with the product applies m first.
    float[] values = new float[size * size];

    for(int x = 0; x < size; x++) {
      for(int y = 0; y < size; y++) {
        float sum = 0;
        for(int k = 0; k < size; k++) {
          float a = valueAt(x, k);
          float b = m.valueAt(k, y);
          sum += a * b;
        }
        values[size * x + y] = sum;
      }
    }

    return new SquareMatrix(values);
  }

  /**
   * applies a given vector to a matrix transformation
   */
  public FloatVector transform(FloatVector vec2) {
    // vec2 needs at least size components; extra ones are ignored.
    float[] values = new float[size];

    for(int x = 0; x < size; x++) {
      float sum = 0;
      for(int k = 0; k < size; k++) {
        float a = valueAt(x, k);
        float b = vec2.component(k);
        sum += a * b;
      }
      values[x] = sum;
    }

    return new FloatVector(values);
  }
}
