/*
 * Posted by loadFormats with the ItalicFilter result, which run writes to the strikethrough
 * checkbox.
 */
package unnamed;

final class ApplyItalicTask implements Runnable {
  private FontFormatTabLoader tab;
  private boolean enabled;

  ApplyItalicTask(FontFormatTabLoader tabLoader1, boolean bool) {
    super();
    tab = tabLoader1;
    enabled = bool;
  }

  @Override
  public final void run() {
    tab.view.setStrikeChecked(enabled);
  }
}
