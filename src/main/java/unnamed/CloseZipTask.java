/*
 * Callable that closes the owner's zip and sets it to null, so that later resolveFile calls fall
 * back to files already on disk.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

final class CloseZipTask
  implements Callable
{
  private AsyncOoxmlFile owner;

  CloseZipTask(AsyncOoxmlFile owner)
  {
    this.owner = owner;
  }

  @Override
  public final Object call() throws IOException {
    this.owner.zipFile.close();
    this.owner.zipFile = null;
    return null;
  }
}
