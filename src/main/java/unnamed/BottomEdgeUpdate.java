/*
 * Copies one pair of values from a held source style onto each style passed to apply: the four
 * getTextRgb values go into setPadding and getStrikeout goes into setFontWeight. This is the same
 * last pair that ClearBordersUpdate copies.
 */
package unnamed;

final class BottomEdgeUpdate implements BorderUpdate {
    private BorderEditor owner;
    private final CellStyle source;

    private BottomEdgeUpdate(BorderEditor owner, CellStyle source) {
		this.owner = owner;
        this.source = source;
    }

    BottomEdgeUpdate(BorderEditor owner,
                     CellStyle source,
                     byte unused) {
		this(owner, source);
    }

	public final void apply(CellStyle destination) {
                      short[] tempStructure = source.getTextRgb();
                      destination.setPadding(tempStructure[0], tempStructure[1], tempStructure[2], tempStructure[3]);
                      destination.setFontWeight(source.getStrikeout());
                  }
}
