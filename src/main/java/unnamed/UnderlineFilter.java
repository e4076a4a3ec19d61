package unnamed;

import org.apache.poi.ssf.IFont;

/**
 * Any nonzero getUnderlineType() passes, not just one particular value.
 */
final class UnderlineFilter implements FontFilter {
  private FontFormatTabLoader tab;

  UnderlineFilter(FontFormatTabLoader tabLoader1) {
    super();
    tab = tabLoader1;
  }

  @Override
  public final boolean test(IFont font) {
    return font.getUnderlineType() != 0;
  }
}
