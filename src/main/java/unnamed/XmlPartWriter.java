package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/** Writes a document, or one of its parts, to a stream in one format. */
public abstract class XmlPartWriter {

    public abstract void write(Object document, OutputStream out) throws IOException;
}
