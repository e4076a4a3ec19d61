package unnamed;

/**
 * Holds a value together with a timeout in milliseconds.
 */
public final class TimedValue {
    public Integer value;
    /**
     * Defaults to 3000 ms and is never read or changed here.
     */
    private long timeoutMillis = 3000;

    public TimedValue(Integer initialValue) {
        value = initialValue;
    }
}
