/*
 * Source of an InputStream that is opened on demand; open may throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract interface StreamSource
{
	public abstract InputStream open()
			throws IOException;
}
