package unnamed;

import java.util.Arrays;

/**
 * Gives the clear hooks of ResettableBuffers a real effect by zero-filling the array passed in.
 */
public final class ZeroFillBuffers extends ResettableBuffers
{
  @Override
  public final void clearInts(int[] array) {
    Arrays.fill(array, 0);
  }

  @Override
  public final void clearPrefix(int[] array, int count) {
    // Zeros indices 0 to count - 1; a count beyond the array length throws
    // ArrayIndexOutOfBoundsException.
    Arrays.fill(array, 0, count + 0, 0);
  }

  @Override
  public final void clearShorts(short[] array) {
    Arrays.fill(array, (short)0);
  }
}
