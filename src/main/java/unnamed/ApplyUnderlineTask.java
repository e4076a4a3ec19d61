/*
 * Posted by loadFormats with the UnderlineFilter result, true only when every collected font has a
 * nonzero underline type.
 */
package unnamed;

final class ApplyUnderlineTask implements Runnable {
  private FontFormatTabLoader tab;
  private boolean enabled;

  ApplyUnderlineTask(FontFormatTabLoader tabLoader1, boolean bool) {
    super();
    tab = tabLoader1;
    enabled = bool;
  }

  @Override
  public final void run() {
    tab.view.setUnderlineChecked(enabled);
  }
}
