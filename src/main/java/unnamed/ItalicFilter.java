package unnamed;

import org.apache.poi.ssf.IFont;

/**
 * Used through allMatch in loadFormats for the strikethrough button. A font passes when
 * isUnderline() is true: in IFont that is the strikeout flag (isItalic() is subscript).
 */
final class ItalicFilter implements FontFilter {
  private FontFormatTabLoader tab;

  ItalicFilter(FontFormatTabLoader tabLoader1) {
    super();
    tab = tabLoader1;
  }

  @Override
  public final boolean test(IFont font) {
    return font.isUnderline();
  }
}
