/*
 * Supplies a main size and a cross size, each for a given orientation argument.
 */
package unnamed;

public interface SizeSpec {

    int getMainSize(int orientation);

    int getCrossSize(int orientation);

}
