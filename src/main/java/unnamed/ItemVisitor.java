/*
 * Callback interface receiving chart items, one per addItem call.
 */
package unnamed;

/**
 * Is handed items one at a time (ItemCollector gathers them).
 */
interface ItemVisitor {
	void addItem(ChartItem item);
}
