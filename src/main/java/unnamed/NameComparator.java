/*
 * Sorts directories before files. Two files, or a file and a directory, are compared by
 * MimeTypes.getExtension of their names, ignoring case. Two directories, or two files with the
 * same extension, are ordered by the shared tie breaker.
 */
package unnamed;

import com.lormelio.mx.engine.MxFile;

/*
 * Compares objects by name
 */
public final class NameComparator extends TieBreakingComparator {
    
    @Override
    public final int compare(Object file1, Object file2) {
        int result;
        MxFile nf1 = (MxFile) file1;
        MxFile nf2 = (MxFile) file2;
        
        MxFile.getNoIndex();
        
        if (nf1.isDirectory() && !nf2.isDirectory()) {
            result = -1;
        } else if (!nf1.isDirectory() && nf2.isDirectory()) {
            result = 1;
        } else {
            // This branch runs only when both entries are directories or both are files, so in
            // effect the extension compare is skipped only for two directories.
            if (!nf1.isDirectory() || !nf2.isDirectory()) {
                
                result = MimeTypes.getExtension(nf1.getName()).compareToIgnoreCase(
                        MimeTypes.getExtension(nf2.getName()));
                // A difference in extension decides the order outright, and the tie breaker is
                // never consulted.
                if (result != 0) {
                    return result;
                }
            }
            result = tieBreaker.compare(nf1, nf2);
        }
        
        return result;
    }
}
