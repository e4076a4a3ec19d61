package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A document that a writer (composer) writes to a stream.
 */
public interface PackageSaver
{
	void save(Object composer, OutputStream out) throws IOException;
}
