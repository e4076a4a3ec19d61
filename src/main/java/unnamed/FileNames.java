/*
 * Static helpers for file names: dropping the last extension, making a name's extension agree with
 * a mime type through MimeTypes, and spotting reserved device names.
 */
package unnamed;

/**
 * Allows a number of functions to cope with file names
 */
public final class FileNames {

    /**
     * Compared case-insensitively against the whole name, so "con" matches but "con.txt" does not.
     */
    private static final String[] reservedNames = {
            "CON", "PRN", "AUX", "NUL",
            "COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9",
            "LPT1", "LPT2", "LPT3", "LPT4", "LPT5", "LPT6", "LPT7", "LPT8", "LPT9"
    };

    public static String stripExtension(final String input) {
        // Only the last dot counts: "a.tar.gz" gives "a.tar", ".profile" gives "", and a name with
        // no dot comes back unchanged.
        final int i = input.lastIndexOf(".");
        return i != -1 ? input.substring(0, i) : input;
    }

    public static String withExtension(final String fileName, final String mimeType) {
        String extension = MimeTypes.getExtension(fileName);
        // The name is kept as it is when its extension already matches. Otherwise the last
        // extension is replaced, e.g. "report.txt" with a type whose extension is "pdf" becomes
        // "report.pdf".
        if (!MimeTypes.matchesExtension(mimeType, extension)) {
            StringBuilder sb = new StringBuilder();
            final int dot = fileName.lastIndexOf('.');
            if (dot >= 0) {
                final String base = fileName.substring(0, dot);
                sb.append(base);
            } else {
                sb.append(fileName);
            }
            extension = MimeTypes.getExtensionForMimeType(mimeType);
            // An empty extension adds nothing, not even the dot.
            sb.append(extension.length() > 0 ? "." + extension : extension);
            return sb.toString();
        }
        return fileName;
    }

    public static boolean isReservedName(final String fileName) {
        for (final String reserved: reservedNames) {
            if (fileName.equalsIgnoreCase(reserved)) {
                return true;
            }
        }
        return false;
    }
}
