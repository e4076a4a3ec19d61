package unnamed;

import com.lormelio.mx.engine.MxFile;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Searches a directory tree for files whose names contain any of the
 * space separated search terms.
 */
final class FileSearcher
{
    /**
     * Searched volume; the searcher only stores it.
     */
    private LocalFileSystem volume;
    private FileResultListener listener;
    private String[] patterns;
    private boolean emptyPatterns;

    /**
     * Initializes a new instance of FileSearcher class.
     *
     * @param vol
     * @param constraint
     * @param fileResultListener
     */
    public FileSearcher(LocalFileSystem vol, String constraint, FileResultListener fileResultListener)
    {
        this.volume = vol;
        this.listener = fileResultListener;
        patterns = null;
        emptyPatterns = false;
        patterns = constraint.split(" ");
        // An empty constraint turns matching off, so no file is ever reported. String.split never
        // returns null, so only the length test decides.
        emptyPatterns = ((patterns == null) || (constraint.length() <= 0));

    }

    /**
     * Checks whether the name contains any of the search terms, ignoring case.
     */
    private boolean matchesAnyPattern(String name)
    {
        boolean result = false;
        if (!emptyPatterns) {
            for (String pattern : patterns) {
                if (pattern.length() == 0) {
                    continue;
                }
                // Quoting makes each term literal, so characters such as '.' or '*' in the search
                // text match only themselves.
                Pattern pat = Pattern.compile(Pattern.quote(pattern), Pattern.CASE_INSENSITIVE);
                Matcher matcher = pat.matcher(name);

                // Stops at the first term found, so a name is reported once even when several
                // terms occur in it.
                if (matcher.find()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
    
   
    /**
     * Searches for the file in the root folder and its sub folders.
     */
    final void searchDirectory(String localPath, File currentDirectory)
    {
        if (!currentDirectory.isFile() && currentDirectory.isDirectory()) {
            String[] children = currentDirectory.list();
            // list() returns null when the directory cannot be read; such a directory is skipped
            // silently.
            if(children==null) return;
            for (int i = 0; i < children.length; i++) {
                // Get filename of file or directory
                String filename = children[i];
                // Children are built from localPath rather than currentDirectory, so callers must
                // pass the path of currentDirectory itself.
                String currentLocalPath = localPath + File.separatorChar + filename;
                File f = new File(currentLocalPath);
                // Hidden entries are neither reported nor descended into.
                if (!f.isHidden()) {
                    if (f.isFile()) {
                        if (matchesAnyPattern(filename)) {
                            MxFile mxFile = new MxFile(f);
                            listener.onFileFound(mxFile);
                        }
                    }
                    // Also runs for plain files; the directory check at the top makes that call
                    // return at once.
                    searchDirectory(currentLocalPath, f);
                }
            }
        }
    }
}
