/*
 * Holds the stack of formula cells under evaluation as a shared, public raw list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The formula cells being evaluated, innermost last: each one's DependencyEntry collects the cells
 * it reads.
 */
public final class EvaluationTracker {

    public final List activeEntries = new ArrayList();
}
