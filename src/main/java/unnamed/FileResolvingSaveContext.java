/*
 * A FileSaveTask whose resolveFile passes straight to a ConfigCopierBase, so a SaveFileTask
 * holding it gets its temp file from that object.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

final class FileResolvingSaveContext
  extends FileSaveTask
{

  private ConfigCopierBase resolver;

  FileResolvingSaveContext(ConfigCopierBase resolver)
  {
    super((byte) 0);
    this.resolver = resolver;
  }

  @Override
  public File resolveFile(File file)
    throws IOException
  {
    return this.resolver.resolveFile(file);
  }
}
