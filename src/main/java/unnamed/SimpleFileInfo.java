/*
 * Holds a title and author passed in that order at construction and returns them unchanged.
 */
package unnamed;

public final class SimpleFileInfo implements FileInfo2 {

	private String title;
	private String author;

	public SimpleFileInfo(String title, String author) {
		this.title = title;
		this.author = author;
	}
	
	@Override
	public final String getAuthor() {

		return author;
	}
	@Override
	public final String getTitle() {

		return title;
	}
}
