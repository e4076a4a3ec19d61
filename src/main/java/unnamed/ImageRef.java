/*
 * Exposes a PackageItem as an ImageSource: open and getImagePath go to the item, and isLoaded is
 * false for names ending in .wmf or .emf in any letter case, true otherwise.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.InputStream;

public final class ImageRef implements ImageSource {
    public final PackageItem source;

    public ImageRef(PackageItem source2) {
        source = source2;
    }

    public final InputStream open() throws FileNotFoundException {
        return source.open();
    }

    public final String getImagePath() {
        return source.getName();
    }

    public final boolean isLoaded() {
        return (source.getName().toLowerCase().endsWith(".wmf") || source.getName().toLowerCase().endsWith(".emf")) ? false : true;
    }
}
