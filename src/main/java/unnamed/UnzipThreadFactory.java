/*
 * Creates the worker threads for AsyncOoxmlFile, each named Unzipper and set to priority 1,
 * Thread.MIN_PRIORITY, so extraction runs at the lowest priority.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class UnzipThreadFactory
  implements ThreadFactory
{
  private AsyncOoxmlFile owner;

  UnzipThreadFactory(AsyncOoxmlFile owner)
  {
    this.owner = owner;
  }

  @Override
  public final Thread newThread(Runnable r)
  {
    Thread result = new Thread(r);
    result.setName("Unzipper");
    result.setPriority(1);
    return result;
  }
}
