/*
 * Display title paired with the layouts it groups.
 */
package unnamed;

public final class SlideLayoutGroup {
  public String              title;
  public Iterable            layouts;

  public SlideLayoutGroup(String title, Iterable layouts) {
    this.title = title;
    this.layouts = layouts;
  }
}
