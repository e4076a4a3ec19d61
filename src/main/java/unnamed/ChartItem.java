/*
 * Single-method interface that exposes an item's length to whoever visits it.
 */
package unnamed;

/**
 * An item an ItemVisitor is handed, with its length.
 */
interface ChartItem {
	int getLength();
}
