/*
 * Declares one boolean query, isSet, for a type carrying a single flag.
 */
package unnamed;

public interface Flagged {

    boolean isSet();
}
