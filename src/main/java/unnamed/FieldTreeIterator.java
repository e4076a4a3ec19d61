/*
 * Flattens a field subtree into a list in pre-order at construction and then iterates that
 * snapshot, so later changes to the tree are not seen. iterator() returns this same object, so
 * each instance is walked only once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FieldTreeIterator implements Iterable, Iterator {
	
	private Iterator cursor;
	
	private List items;
	
	private FieldFilter filter;

	public FieldTreeIterator(FormField formField, FieldFilter filter) {
		items = new ArrayList();
		this.filter = filter;
		collect(formField, items);
		cursor = items.iterator();
	}

	/**
	 * With no filter every field is kept. A field the filter rejects still has its child fields
	 * visited, so filtering never prunes a subtree.
	 */
	private void collect(FormField formField, List items) {
		if (this.filter == null) {
			items.add(formField);
		} else if((this.filter != null) && (this.filter.accept(formField))) {
			items.add(formField);
		}
		Iterator localIterator = formField.getKidEntries().iterator();
		while(localIterator.hasNext()) {
			FieldKid localFieldKid = (FieldKid) localIterator.next();
			if(localFieldKid.hasField())
				collect(localFieldKid.field, items);
		} 
	}

	@Override
	public final void remove() {		
	}

	@Override
	public final boolean hasNext() {
		return cursor.hasNext();
	}

	@Override
	public final Object next() {
		return (FormField) cursor.next();
	}

	@Override
	public final Iterator iterator() {
		return this;
	}
}
