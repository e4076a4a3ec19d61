/*
 * Exposes the author and title of the summary that the package supplies, captured once at
 * construction.
 */
package unnamed;

public final class PropertySetFileInfo implements FileInfo2 {

	private SummaryInfo summary;
	
	public PropertySetFileInfo(PackageBase packageBase) {
		this.summary = packageBase.getSummaryInfo();
	}
	
	@Override
	public final String getAuthor() {

		return this.summary.getCreator();
	}

	@Override
	public final String getTitle() {

		return this.summary.getTitle();
	}
}
