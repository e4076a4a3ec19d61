/*
 * Accumulates written bytes under a lock; openStream returns a snapshot, so bytes written
 * afterwards are not seen by that stream.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The bytes of one unpacked part, as they were written out.
 */
public final class ChecksumSink
{
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	public synchronized void update(byte[] buffer, int length)
	{
		bytes.write(buffer, 0, length);
	}

	public synchronized InputStream openStream()
	{
		return new ByteArrayInputStream(bytes.toByteArray());
	}
}
