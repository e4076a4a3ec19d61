/*
 * Predicate that decides which fields FieldTreeIterator puts in its result.
 */
package unnamed;

public interface FieldFilter {

	public abstract boolean accept(FormField formfield);
}
