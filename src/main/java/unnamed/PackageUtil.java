/*
 * A lazily created singleton writer. write casts its object to DocumentOutput and lets it write
 * itself, and saveRelationships opens the target file around that call.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes relationships parts (.rels).
 */
public final class PackageUtil extends XmlPartWriter
{
	private static PackageUtil instance;

	public static PackageUtil getInstance()
	{
		if (instance == null)
			instance = new PackageUtil();
		return instance;
	}

	/**
	 * Any object other than a DocumentOutput fails with a ClassCastException.
	 */
	@Override
	public void write(Object object, OutputStream out) throws IOException
	{
		((DocumentOutput) object).writeTo(out);
	}

	/**
	 * Writes the relationships to their file, making its _rels folder where needed.
	 */
	public static void saveRelationships(DocumentOutput relationships) throws IOException
	{
		File file = relationships.getFile();
		// Creates the whole parent folder chain first, because FileOutputStream does not create
		// folders.
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try
		{
			getInstance().write(relationships, out);
		}
		finally
		{
			// Closed in finally, so the file handle is released even when writing throws.
			out.close();
		}
	}
}
