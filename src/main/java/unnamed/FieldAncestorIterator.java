/*
 * Walks a FormField chain upward through parent links, from the given field to the root. It can be
 * used only once, because iterator() returns this same object and there is no way to reset it.
 */
package unnamed;

import java.util.Iterator;

public final class FieldAncestorIterator implements Iterable, Iterator {

	private FormField current;

	private FormField owner;

	public FieldAncestorIterator(FormField owner, FormField formField) {
		this.owner = owner;
		this.current = formField;
	}

	@Override
	public final void remove() {
	}

	@Override
	public final boolean hasNext() {
		return current != null;
	}

	@Override
	public final Object next() {
		FormField localFormField = current;
		current = localFormField.parent;
		return localFormField;
	}

	@Override
	public final Iterator iterator() {
		return this;
	}
}
