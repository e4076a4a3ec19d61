/*
 * Abstract yes-or-no test. Subclasses decide when isSatisfied returns true.
 */
package unnamed;

public abstract class ShapeCondition {
    public abstract boolean isSatisfied();
}
