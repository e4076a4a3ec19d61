/*
 * Holds one keyframe: its time on the animation's progress scale and its value expression.
 */
package unnamed;

public final class TimeValue {

    private TimedAnimation owner;
    double time;
    String value;

    public TimeValue(TimedAnimation owner) {
        this.owner = owner;
    }

    @Override
    public final String toString() {
        return "TAV tm = " + time + " value = " + value;
    }
}
