/*
 * Copies one pair of values from a held source style onto each destination passed to apply: the
 * four getFillColors values go into setBorder and getFontSize goes into setIndent. This matches
 * the first pair that ClearBordersUpdate copies.
 */
package unnamed;

final class LeftEdgeUpdate implements BorderUpdate {
    private BorderEditor owner;
	private final CellStyle source;

    private LeftEdgeUpdate(BorderEditor owner, CellStyle source) {
        this.owner = owner;
		this.source = source;
    }

    LeftEdgeUpdate(BorderEditor owner,
                   CellStyle source,
                   byte unused) {
        this(owner, source);
    }

	public final void apply(CellStyle destination) {
            short[] tempStructure = source.getFillColors();

            destination.setBorder(tempStructure[0], tempStructure[1], tempStructure[2], tempStructure[3]);
            destination.setIndent(source.getFontSize());
        }

}
