/*
 * Static helpers for '/'-separated file paths: taking the name or folder, joining a folder and a
 * child, and normalizing so that equivalent spellings compare equal. They keep no state, and
 * joinPath relies on normalizePath.
 */
package unnamed;

import java.util.ArrayList;

/**
 * File path helpers on '/'-separated paths: a path's name and folder, joining, and one spelling
 * of a path so that paths to the same file compare equal.
 */
public final class PathUtil {

    private PathUtil() {
    }

    /**
     * The last segment of a path ("b.docx" for "/a/b.docx"), or the path itself without a '/'.
     */
    public static String getFileName(String path) {
        // lastIndexOf gives -1 when there is no '/', so the +1 makes substring start at 0 and
        // return the whole string.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The folder a path lies in, without a trailing '/' ("/a" for "/a/b.xml"; "" for "b.xml").
     */
    public static String parentDir(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    /**
     * The path with '\' read as '/', empty and "." segments dropped and ".." taking back the
     * segment before it; a leading '/' stays.
     */
    public static String normalizePath(String path) {
        // A leading '/' yields an empty first segment and doubled slashes yield empty ones; the
        // loop skips these along with '.'.
        String[] segments = path.replace('\\', '/').split("/");
        ArrayList<String> kept = new ArrayList<String>();
        for (String segment : segments) {
            if (segment.length() == 0 || segment.equals(".")) {
                continue;
            }
            // '..' only removes a real name. With nothing kept, or a '..' on top, it is kept. So
            // '../../a' stays as it is, while 'a/b/../c' becomes 'a/c'.
            if (segment.equals("..") && !kept.isEmpty() && !kept.get(kept.size() - 1).equals("..")) {
                kept.remove(kept.size() - 1);
            } else {
                kept.add(segment);
            }
        }
        // A leading '/' or '\' in the raw input becomes a single leading '/'.
        StringBuilder result = new StringBuilder(path.startsWith("/") || path.startsWith("\\") ? "/" : "");
        for (int i = 0; i < kept.size(); i++) {
            if (i > 0) {
                result.append('/');
            }
            result.append(kept.get(i));
        }
        return result.toString();
    }

    /**
     * The child path under the folder, normalized.
     */
    public static String joinPath(String folder, String child) {
        // The '/' between the parts is always added, and normalizing removes any doubled slash.
        // For example, 'a/' and '../b' give 'b'.
        return normalizePath(folder + "/" + child);
    }
}
