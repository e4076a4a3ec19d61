/*
 * Mutable int counter: it starts at 0, increment adds one, reset sets it back to 0, and clone
 * copies the count.
 */
package unnamed;

public final class Counter implements Cloneable {
    private int count = 0;

    public final int getCount() {
        return this.count;
    }


    public final void increment() {
        this.count++;
    }


    public final void reset() {
        this.count = 0;
    }


    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
