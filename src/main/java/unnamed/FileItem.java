package unnamed;

import android.net.Uri;

import java.util.Date;

/**
 * Class FileItem.
 * 一个文件的信息
 */
public final class FileItem
{
	/**
	 * Is this item selected.
	 */
	public boolean selected;

	/**
	 * Files name.
	 */
	public String name;
	/**
	 *系统中文件路径.
	 */
	public String path;
	/**
	 * file's uri .
	 */
	public Uri uri;
	/**
	 * file's previewUri.
	 */
	public Uri previewUri;
	/**
	 * 修改时间 .
	 */
	public Date   modified;
	/**
	 * 大小.
	 */
	public Long size;
	
	/**
	 * Fields are stored as given, without checks, and selected starts false.
	 */
	public FileItem(String name, String path, Uri uri, Date modified, Uri previewUri, Long size)
	{
		this.name = name;
		this.path = path;
		this.uri = uri;
		this.previewUri = previewUri;
		this.modified = modified;
		this.size = size;
	}

	public final void setSelected(boolean selec)
	{
		selected = selec;
	}
}
