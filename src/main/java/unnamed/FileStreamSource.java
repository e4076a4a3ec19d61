/*
 * Supplies a new FileInputStream over one fixed file each time open is called; the caller must
 * close each stream.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FileStreamSource implements StreamSource
{
	private final File file;

	public FileStreamSource(File paramFile)
	{
		this.file = paramFile;
	}

	@Override
	public final InputStream open()
			throws FileNotFoundException
	{
		// Throws FileNotFoundException if the file is missing or cannot be opened at that moment.
		return new FileInputStream(this.file);
	}
}
