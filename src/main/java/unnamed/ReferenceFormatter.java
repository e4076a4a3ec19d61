/*
 * Turns a ConditionTable into reference text through its one method, formatReference.
 */
package unnamed;

public interface ReferenceFormatter {
    String formatReference(ConditionTable sheet);
}
