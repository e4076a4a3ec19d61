/*
 * Copies four pairs of values from a held source style onto each destination passed to apply. The
 * first pair is the one LeftEdgeUpdate copies, and the last is the one BottomEdgeUpdate copies.
 */
package unnamed;

final class ClearBordersUpdate implements BorderUpdate {
    private BorderEditor owner;
	private final CellStyle source;

    private ClearBordersUpdate(BorderEditor owner, CellStyle source) {
		this.owner = owner;
		this.source = source;
    }
	
    ClearBordersUpdate(BorderEditor owner, CellStyle source, byte unused) {
        this(owner, source);
    }
	
	public final void apply(CellStyle destination) {

                      // Copy all four edge groups of the source style
                      short[] tempStructure = source.getFillColors();

                      // Each array is indexed 0 to 3, so every array getter used here must return
                      // at least four entries.
                      destination.setBorder(tempStructure[0], tempStructure[1], tempStructure[2],  tempStructure[3]);
                      destination.setIndent(source.getFontSize());

                      tempStructure = source.getBorderRgb();
                      destination.setMargins(tempStructure[0], tempStructure[1], tempStructure[2], tempStructure[3]);

                      destination.setFontSize(source.getUnderline());
                      tempStructure = source.getFontColors();

                      // tempStructure is reassigned before each group, so each array is read only
                      // by the setter call right after it.
                      destination.setBorderStyle(tempStructure[0], tempStructure[1], tempStructure[2], tempStructure[3]);
                      destination.setRotation(source.getFontWeight());


                       tempStructure = source.getTextRgb();
                      destination.setPadding(tempStructure[0], tempStructure[1], tempStructure[2], tempStructure[3]);
                      destination.setFontWeight(source.getStrikeout());
                  }
}
