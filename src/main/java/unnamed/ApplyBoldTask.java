/*
 * Posted to the toolbar by loadFormats with the StrikeFilter result, which run writes to the
 * italic checkbox.
 */
package unnamed;

final class ApplyBoldTask implements Runnable {
  private FontFormatTabLoader tab;
  private boolean enabled;

  ApplyBoldTask(FontFormatTabLoader tabLoader1, boolean bool) {
    super();
    tab = tabLoader1;
    enabled = bool;
  }

  @Override
  public final void run() {
    tab.view.setItalicChecked(enabled);
  }
}
