package unnamed;

import java.util.Comparator;

/**
 * Represents a span in a text.
 */
public final class Span2 {
    /** The comparator to compare two spans. */
    public static final Comparator ORDER = new SpanComparator();

    /**
     * The value is only read for its class name in toString, so a null value makes toString throw.
     */
    private Object value;
    /**
     * from and to are package-private so SpanComparator can read them directly.
     */
    int from;
    int to;
    private int flag;

    /**
     * Constructs a new span.
     */
    public Span2(Object value, int from, int to, int flag) {
        this.value = value;
        this.from = from;
        this.to = to;
        this.flag = flag;
    }

    /**
     * starting position
     */
    public final int getFrom() {
        return this.from;
    }

    /**
     * the object attached to the span
     */
    public final Object getValue() {
        return value;
    }

    /**
     * end position
     */
    public final int getTo() {
        return this.to;
    }

    /**
     * flag used when adding this span
     */
    public final int getFlag(){
        return this.flag;
    }

    @Override
    public final String toString(){
        return "span: " + value.getClass().getSimpleName() + ", from: " + from + ", to: " + to + ", flag: " + flag;
    }
}
