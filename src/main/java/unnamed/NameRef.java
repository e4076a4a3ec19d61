package unnamed;

/**
 * A name token of a formula, standing for a defined name.
 */
public interface NameRef {
}
