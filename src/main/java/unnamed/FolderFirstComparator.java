package unnamed;

import com.lormelio.mx.engine.MxFile;

/*
* Simple comparator that checks directories
* against non-directories, ensuring directories
* are presented first in the file list.
*/
public final class FolderFirstComparator extends TieBreakingComparator {
    
    @Override
    public final int compare(Object file1, Object file2) {
        int result;
        
        MxFile nf1 = (MxFile) file1;
        MxFile nf2 = (MxFile) file2;
        
        MxFile.getNoIndex();
        
        // Directories go first; within the same kind the order is left to the tie breaker.
        if (nf1.isDirectory() && !nf2.isDirectory()) {
            result = -1;
        }
        else if (!nf1.isDirectory() && nf2.isDirectory()) {
            result = 1;
        }
        else {
            result = tieBreaker.compare(nf1,  nf2);
        }
        
        return result;
        
    }
    
}
