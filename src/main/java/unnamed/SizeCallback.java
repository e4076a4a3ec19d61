/*
 * Callback interface that receives two ints when a size changes.
 */
package unnamed;

public interface SizeCallback
{

    public abstract void onSizeChanged(int i, int j);
}
