package unnamed;

import com.lormelio.mx.engine.MxFile;

import java.text.Collator;

public final class FileComparator
{
    /**
     * Instance of FileComparator
     */
    private static FileComparator instance;
    /**
     * Collator to compare
     */
    Collator collator = Collator.getInstance();

    /**
     * Constructor
     */
    private FileComparator()
    {
    }
    
    /**
     * Get current instance of the FileComparator 
     *
     * @return instance of FileComparator
     */
    public static synchronized FileComparator getInstance()
    {
        if (instance == null)
        {
            instance = new FileComparator();
        }
        return instance;
    }
    
    /**
     * Compares names only, so different files with equal names return 0.
     */
    public final int compare(MxFile obj1, MxFile obj2)
    {
        return collator.compare(obj1.getName(), obj2.getName());
    }
}
