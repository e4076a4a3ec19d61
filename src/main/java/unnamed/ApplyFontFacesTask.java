/*
 * Posted by loadFontFaces to give the toolbar the sorted face list and the current face, which is
 * "" when the selection mixes faces, then relayout the toolbar.
 */
package unnamed;

import java.util.List;

final class ApplyFontFacesTask implements Runnable {
  private FontFormatTabLoader tab;
  private List faces;
  private String selected;

  ApplyFontFacesTask(FontFormatTabLoader tabLoader1, List list, String string) {
    super();
    tab = tabLoader1;
    faces = list;
    selected = string;
  }

  @Override
  public final void run() {
    tab.view.setFontNameChoices(faces, selected);
    tab.view.forceLayout();
  }
}
