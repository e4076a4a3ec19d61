package unnamed;

/**
 * A value met while evaluating a formula: a number, text, boolean, error, blank or an area.
 */
public interface ValueEval {
}
