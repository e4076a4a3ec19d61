package unnamed;

import org.apache.poi.ssf.IFont;

/**
 * Used through allMatch in loadFormats. A font passes when isItalic() is true.
 */
final class ItalicFilter implements FontFilter {
  private FontFormatTabLoader tab;

  ItalicFilter(FontFormatTabLoader tabLoader1) {
    super();
    tab = tabLoader1;
  }

  @Override
  public final boolean test(IFont font) {
    return font.isItalic();
  }
}
