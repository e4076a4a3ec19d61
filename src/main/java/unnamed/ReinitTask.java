/*
 * Thread body started by reinitAsync: it names the thread, then runs loadFormats on it, off the UI
 * thread.
 */
package unnamed;

final class ReinitTask implements Runnable {
  private FontFormatTabLoader tab;

  ReinitTask(FontFormatTabLoader tabLoader1) {
    super();
    tab = tabLoader1;
  }

  @Override
  public final void run() {
    Thread.currentThread().setName("Reinit-Font-Format-Tab-View");
    tab.loadFormats();
  }
}
