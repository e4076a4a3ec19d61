/*
 * Storage that preload fills by saving the input stream under basePath through
 * BufferSizes.saveStream and then walking the saved path to register every .rels file as a part.
 * resolveFile returns the path unchanged, and close only clears parts.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class StreamStorage extends StorageBase
{
  private InputStream stream;

  public StreamStorage(InputStream stream, String dirPath)
  {
    super(dirPath);
    this.stream = stream;
  }

  private void scanFile(File file) throws IOException {
    if (file.isFile())
    {
      String name = file.getName();
      if (name.endsWith(".rels"))
      {
        DocumentOutput relations = registerFile(file);
        String filePath = PathUtil.normalizePath(file.getAbsolutePath());
        // Stores the same object under the same normalized absolute key that registerFile already
        // used.
        this.parts.put(filePath, relations);
      }
    }
    else
    {
      File[] files = file.listFiles();
      // listFiles returns null for a non-directory or on an I/O error, so both that case and an
      // empty folder end the walk here.
      if ((files == null) || (files.length == 0))
        return;
      for (File child : files)
        scanFile(child);
    }
  }

  @Override
  public final File resolveFile(String path)
  {
    return new File(path);
  }

  @Override
  public final void preload()
  {
    String filePath = new BufferSizes(this.basePath).saveStream(this.stream);
    try
    {
      scanFile(new File(filePath));
    } catch (IOException e) {
      AppLog.logException(e);
    }
  }

  @Override
  public final void close()
  {
    this.parts.clear();
  }
}
