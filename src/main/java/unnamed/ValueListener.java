package unnamed;

/**
 * A simple listener to allow propagation of values between classes.
 */
public interface ValueListener
{
    public void setValue(int value);
}
