/*
 * Copies a part byte for byte: the object is opened as a StreamSource and read in chunks into out
 * until the end of the stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes one part of a document package to a stream. Subclasses write their own model; the plain
 * writer copies a part that was not changed as it stands.
 */
public class XmlPartWriter
{
	public void write(Object object, OutputStream out) throws IOException
	{
		InputStream in = ((StreamSource) object).open();
		try
		{
			byte[] buffer = new byte[BufferSizes.DEFAULT];
			for (int read; (read = in.read(buffer)) != -1;)
				out.write(buffer, 0, read);
		}
		finally
		{
			// The input is closed even when a read or a write throws; out is left open for the
			// caller.
			in.close();
		}
	}
}
