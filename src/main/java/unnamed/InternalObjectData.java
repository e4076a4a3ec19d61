/*
 * Interface giving access to a picture's image, either by opening its stream or by returning its
 * package path.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** The content of an object placed in the text: a picture whose image is a file of the package. */
public interface InternalObjectData {

    InputStream openImageStream() throws FileNotFoundException;

    String getImagePath();
}
