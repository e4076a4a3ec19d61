/*
 * Reads author and title from the bundle's summary properties, fetched once in the constructor; a
 * null summary yields empty strings.
 */
package unnamed;

public final class SummaryFileInfo implements FileInfo2 {

	private SummaryProperties summary;

	public SummaryFileInfo(PptDocument bundle) {
		summary = bundle.getSummaryProperties();
	}
	
	@Override
	public final String getAuthor() {

		return summary != null ? summary.getCreator() : "";
	}
	@Override
	public final String getTitle() {

		return summary != null ? summary.getTitle() : "";
	}
}
