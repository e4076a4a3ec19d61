/*
 * Callable that runs on the owner's worker thread, extracts one zip entry through extractEntry and
 * returns the written File as the Future's value.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;

final class ExtractEntryTask
  implements Callable
{
  private AsyncOoxmlFile owner;
  private ZipEntry entry;

  ExtractEntryTask(AsyncOoxmlFile owner, ZipEntry entry)
  {
    this.owner = owner;
    this.entry = entry;
  }

  @Override
  public final Object call() throws IOException {
    return this.owner.extractEntry(this.entry);
  }
}
