package unnamed;

/**
 * Three parallel arrays of 4000 slots that grow together by 1000 at a time, plus clear hooks that
 * do nothing here and are overridden to zero the arrays.
 */
public class ResettableBuffers
{
  public int size;
  public boolean dirty;
  public int[] values;
  public int[] indices;
  public short[] flags;


  public ResettableBuffers()
  {
    values = new int[4000];

    indices = new int[4000];

    flags = new short[4000];
  }

 
  /**
   * Resizes all three to indices.length + 1000 and keeps the old contents, e.g. 4000 becomes 5000,
   * so the arrays stay equal in length as long as they start that way.
   */
  public final void grow()
  {
    int length = indices.length + 1000;

    int[] newIndices = new int[length];

    System.arraycopy(indices, 0, newIndices, 0, indices.length);

    indices = newIndices;

    short[] newFlags = new short[length];

    System.arraycopy(flags, 0, newFlags, 0, flags.length);

    flags = newFlags;

    int[] newValues = new int[length];

    System.arraycopy(values, 0, newValues, 0, values.length);

    values = newValues;
  }

  /**
   * Left empty; subclasses decide whether clearing has any effect.
   */
  public void clearInts(int[] array)
  {
  }

  public void clearPrefix(int[] array, int count)
  {
  }

  public void clearShorts(short[] array)
  {
  }
}
