/*
 * Collects visited chart items in call order and keeps a running sum of their lengths for later
 * sizing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Item visitor implementation.
 */
final class ItemCollector implements ItemVisitor {
	int totalLength = 0;

	List items = new ArrayList(128);

	public ItemCollector() {
	}

	@Override
	public final void addItem(ChartItem item) {
		this.items.add(item);
		this.totalLength += item.getLength();
	}
}
