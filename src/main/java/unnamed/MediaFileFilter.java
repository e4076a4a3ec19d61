/*
 * Keeps only visible plain files whose name ends with one of MbHomeActivity.supportedExtensions;
 * folders are always rejected, so FileListAdapter3 listings never show subfolders.
 */
package unnamed;

import com.lormelio.mx.mbrowser.MbHomeActivity;

import java.io.File;
import java.io.FileFilter;
import java.util.Iterator;

final class MediaFileFilter implements FileFilter {
    private FileListAdapter3 adapter;

    MediaFileFilter(FileListAdapter3 adapter) {
        this.adapter = adapter;
    }

    public final boolean accept(File file) {
        if (!file.isDirectory()) {
            String name = file.getName();
            boolean matches = false;
            Iterator iterator = MbHomeActivity.supportedExtensions.iterator();
            while (iterator.hasNext()) {
                String extension = (String) iterator.next();
                // The name is lowercased before matching, so only lowercase entries can match; if
                // the list holds ".pdf", "Report.PDF" is accepted.
                if (name.toLowerCase().endsWith(extension)) {
                    matches = true;
                    break;
                }
            }

            if (matches && !file.isHidden()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
