/*
 * Posted by loadFormats to give the toolbar its sorted size list and the selected size, which is
 * "" when the selection mixes sizes.
 */
package unnamed;

import java.util.List;

final class ApplyFontSizesTask implements Runnable {
  private FontFormatTabLoader tab;
  private List sizes;
  private String selected;

  ApplyFontSizesTask(FontFormatTabLoader tabLoader1, List list, String string) {
    super();
    tab = tabLoader1;
    sizes = list;
    selected = string;
  }

  @Override
  public final void run() {
    tab.view.setFontSizeChoices(sizes, selected);
  }
}
