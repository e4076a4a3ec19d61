/*
 * Base for storing a document's unpacked parts under basePath. parts maps normalized absolute
 * paths to DocumentOutput objects built from relationship files. Subclasses define how paths
 * resolve to files, what preload does and how close releases resources.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.util.exceptions.InvalidFormatException;
import org.apache.poi.util.exceptions.StorageException;
import org.xmlpull.v1.XmlPullParserException;

public abstract class StorageBase
{
  protected String basePath;
  protected Map parts = Collections.synchronizedMap(new HashMap());

  protected StorageBase(String baseDir) {
    this.basePath = baseDir;
  }

  /**
   * Parses the file into a PartRelationships, passing whether the file exists, and stores it under
   * the file's normalized absolute path. I/O failures are rethrown as StorageException and XML
   * parse failures as InvalidFormatException, neither of which is declared.
   */
  public final DocumentOutput registerFile(File entryFile)
  {
    try
    {
      boolean needCheck = entryFile.exists();
      PartRelationships result = new PartRelationships(this, entryFile, needCheck);

      String filePath = PathUtil.normalizePath(entryFile.getAbsolutePath());

      this.parts.put(filePath, result);

      return result;
    } catch (IOException e) {
      throw new StorageException("Can't save stream, sdcard might be full", e);
    } catch (XmlPullParserException e) {
      throw new InvalidFormatException("Invalid format", e);
    }
  }

  /**
   * Normalizes the path the same way registerFile does, so callers may pass unnormalized paths;
   * returns null when no part is stored under it.
   */
  public final DocumentOutput getPart(String filePath)
  {
    return (DocumentOutput)this.parts.get(PathUtil.normalizePath(filePath));
  }

  public abstract File resolveFile(String path);

  public abstract void preload();

  public abstract void close();
}
