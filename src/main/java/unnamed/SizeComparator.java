/*
 * Sorts directories before files. Within the same kind it orders by getSizeLong, smallest first.
 * When either size is null, or the sizes are equal, the shared tie breaker decides.
 */
package unnamed;

import com.lormelio.mx.engine.MxFile;

/*
* Compares objects' sizes and outputs comparison.
*/
public final class SizeComparator extends TieBreakingComparator {
    @Override
    public final int compare(Object o1, Object o2) {
        int result;
        MxFile f1 = (MxFile) o1;
        MxFile f2 = (MxFile) o2;
        
        MxFile.getNoIndex();
        
        if (f1.isDirectory() && !f2.isDirectory()) {
            result = -1;
        } else if (!f1.isDirectory() && f2.isDirectory()) {
            result = 1;
        } else {
            Long f1Size = f1.getSizeLong();
            Long f2Size = f2.getSizeLong();
            
            // One unknown size skips the size test entirely, so a sized and an unsized entry are
            // ordered by the tie breaker alone.
            if (f1Size == null || f2Size == null) {
                result = tieBreaker.compare(f1,  f2);
            } else {
                // Sizes 100 and 2048 give a negative result, so the 100-byte entry sorts first.
                result = f1Size.compareTo(f2Size);
                if (result == 0) {
                    result = tieBreaker.compare(f1, f2);
                }
            }
        }
        
        return result;
    }
}
