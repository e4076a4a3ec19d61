/*
 * Bundles the layout, drawable and color resource ids a ToolboxPopup is built from. A value of -1
 * marks an arrow resource or the background color as unset, and the shorter constructors fill
 * their missing arguments with -1.
 */
package unnamed;

public final class ToolboxLayout {
	public int popupLayout;
	public int itemLayout;
	public int customViewLayout;
	public int delimiterDrawable;
	public int arrowUpRes = -1;
	public int arrowDownRes = -1;
	public int backgroundColor = -1;

	public ToolboxLayout(int rootLayoutId, int itemId, int delimiterResId, int listResId) {
		this(rootLayoutId, itemId, delimiterResId, listResId, -1, -1);
	}

	public ToolboxLayout(int rootLayoutId, int itemId, int delimiterResId, int listResId,
			int up) {
		this(rootLayoutId, itemId, delimiterResId, listResId, up, -1);
	}

	public ToolboxLayout(int rootLayoutId, int itemId, int delimiterResId, int listResId,
			int up, int color) {
		this.popupLayout = rootLayoutId;
		this.itemLayout = itemId;
		this.customViewLayout = listResId;
		this.delimiterDrawable = delimiterResId;
		arrowUpRes = up;
		// Every constructor leaves arrowDownRes at -1; only a direct assignment to the field sets
		// it.
		arrowDownRes = -1;
		backgroundColor = color;
	}
}
