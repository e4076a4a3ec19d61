package unnamed;

import org.apache.poi.ssf.IFont;

/**
 * Used through allMatch in loadFormats. A font passes when isStrikeout() is true.
 */
final class StrikeFilter implements FontFilter {
  private FontFormatTabLoader tab;

  StrikeFilter(FontFormatTabLoader tabLoader1) {
    super();
    tab = tabLoader1;
  }

  @Override
  public final boolean test(IFont font) {
    return font.isStrikeout();
  }
}
