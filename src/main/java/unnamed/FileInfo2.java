/*
 * Contract for objects that report a file's author and title.
 */
package unnamed;

public interface FileInfo2 {

	public String getAuthor();
	public String getTitle();
}
