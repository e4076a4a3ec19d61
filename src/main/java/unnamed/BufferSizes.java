/*
 * Works on one fixed folder, rootPath plus /tmpooxml/, which saveStream fills and the write
 * methods read. saveStream wipes the folder first, then copies each archive entry to a file at the
 * same relative path. write walks the folder back into entries, with [Content_Types].xml first.
 * Call saveStream before writing: write packs whatever the folder holds, and an absent folder
 * gives an empty archive.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.poi.util.exceptions.StorageException;

/**
 * Unpacks a document package (a zip archive) into the folder under a document's root path, and
 * packs that folder back into an archive.
 */
public final class BufferSizes
{
	/**
	 * Size of the copy buffers and of the buffered file streams.
	 */
	public static final int DEFAULT = 8192;

	private final String rootPath;

	public BufferSizes(String rootPath)
	{
		this.rootPath = rootPath;
	}

	/**
	 * The folder a package under this root path is unpacked into, ending with a separator.
	 */
	public static String resolveBasePath(String rootPath)
	{
		// Example: root /data/doc gives /data/doc/tmpooxml/; the path is not made canonical.
		return rootPath + "/tmpooxml/";
	}

	/**
	 * Unpacks the archive into a fresh folder and gives the folder's path. Entries that would land
	 * outside the folder are refused.
	 */
	public String saveStream(InputStream in)
	{
		String basePath = resolveBasePath(rootPath);
		File base = new File(basePath);
		// Clearing first keeps files left by an earlier package out of a later write.
		delete(base);
		base.mkdirs();
		byte[] buffer = new byte[DEFAULT];
		try
		{
			// The trailing separator stops a sibling folder such as tmpooxml2 from passing the
			// prefix test.
			String canonicalBase = base.getCanonicalPath() + File.separator;
			ZipInputStream zip = new ZipInputStream(in);
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry())
			{
				File file = new File(base, entry.getName());
				if (!file.getCanonicalPath().startsWith(canonicalBase))
					throw new IOException("Entry is outside of the target dir: " + entry.getName());
				if (entry.isDirectory())
				{
					file.mkdirs();
					continue;
				}
				// A file can arrive before its folder's entry, or with no such entry, so its
				// parent folders are made here.
				file.getParentFile().mkdirs();
				OutputStream out = new BufferedOutputStream(new FileOutputStream(file), DEFAULT);
				try
				{
					for (int read; (read = zip.read(buffer)) != -1;)
						out.write(buffer, 0, read);
				}
				finally
				{
					out.close();
				}
			}
		}
		catch (IOException e)
		{
			// Any I/O failure, the refused entry included, surfaces as this unchecked exception;
			// files written up to that point remain.
			throw new StorageException("Can't save stream, sdcard might be full", e);
		}
		return basePath;
	}

	/**
	 * Packs the unpacked folder into the stream as a zip archive, [Content_Types].xml first. The
	 * stream is left open.
	 */
	public void write(OutputStream out) throws IOException
	{
		File base = new File(resolveBasePath(rootPath));
		List files = new ArrayList();
		collect(base, "", files);
		// Entry names are relative paths joined with '/', as zip entries expect.
		ZipOutputStream zip = new ZipOutputStream(out);
		byte[] buffer = new byte[DEFAULT];
		for (int i = 0; i < files.size(); i++)
		{
			String name = (String) files.get(i);
			zip.putNextEntry(new ZipEntry(name));
			InputStream in = new FileInputStream(new File(base, name));
			try
			{
				for (int read; (read = in.read(buffer)) != -1;)
					zip.write(buffer, 0, read);
			}
			finally
			{
				in.close();
			}
			zip.closeEntry();
		}
		// finish ends the archive without closing out, which the caller still owns.
		zip.finish();
		out.flush();
	}

	/**
	 * Packs the unpacked folder into an archive at the path.
	 */
	public void write(String filePath) throws IOException
	{
		// The file stream is closed here even when writing fails.
		OutputStream out = new BufferedOutputStream(new FileOutputStream(filePath), DEFAULT);
		try
		{
			write(out);
		}
		finally
		{
			out.close();
		}
	}

	private static void collect(File folder, String prefix, List names)
	{
		File[] files = folder.listFiles();
		// listFiles gives null for a missing or unreadable folder, which then adds nothing.
		if (files == null)
			return;
		for (File file : files)
		{
			// Only a root-level file can match the content-types name, since deeper names carry a
			// prefix; that file goes to index 0.
			String name = prefix + file.getName();
			if (file.isDirectory())
				collect(file, name + "/", names);
			else if (name.equals("[Content_Types].xml"))
				names.add(0, name);
			else
				names.add(name);
		}
	}

	private static void delete(File file)
	{
		File[] files = file.listFiles();
		if (files != null)
			for (File child : files)
				delete(child);
		// Children go first because a folder must be empty before it can be deleted; deleting a
		// missing file just returns false.
		file.delete();
	}
}
