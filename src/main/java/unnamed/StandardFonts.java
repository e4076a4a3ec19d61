package unnamed;

/**
 * Lazily builds metrics for the 14 standard fonts, indexed 0–13 in the order of fontNames.
 * initialize must be called first to create the shared instance. getFont then builds each entry on
 * first request from fixed ascender, descender, box, glyph table and flag values, and reuses it
 * afterwards.
 */
final class StandardFonts
{
  static StandardFonts instance = null;

  /**
   * Twelve indices into the 14-entry tables; 8 and 13 are not included.
   */
  static final int[] standardOrder = { 0, 3, 1, 2, 4, 7, 5, 6, 12, 11, 9, 10 };
  private static String[] fontNames = { "Courier", "Courier-Bold", "Courier-BoldOblique", "Courier-Oblique", "Helvetica", "Helvetica-Bold", "Helvetica-BoldOblique", "Helvetica-Oblique", "Symbol", "Times-Bold", "Times-BoldItalic", "Times-Italic", "Times-Roman", "ZapfDingbats" };

  private StandardFontMetrics[] fonts = null;

  private FontCache fontCache = null;

  private StandardFonts()
  {
    this.fontCache = new FontCache();

    this.fonts = new StandardFontMetrics[14];

    for (int i = 0; i < 14; ++i)
      this.fonts[i] = null;
  }

  
  /**
   * i must be 0–13; any other value throws ArrayIndexOutOfBoundsException.
   */
  static String getFontName(int i)
  {
    return fontNames[i];
  }

  /**
   * Each call replaces instance with a new object, discarding the metrics built so far.
   */
  static void initialize()
  {
    instance = new StandardFonts();
  }

  final StandardFontMetrics getFont(int i) {
    // The font program is looked up on every call but is only used when the entry is first built.
    FontProgram fontProgram = this.fontCache.getFontProgram(i);

    if (this.fonts[i] == null) {
      switch (i)
      {
      case 0:
        // Arguments are name, encoding, ascender and descender, then the box as left, bottom,
        // right, top, followed by the glyph metrics, flags and font program.
        this.fonts[i] = new StandardFontMetrics("Courier", StandardEncodings.standardEncoding, 629, -157, -23, -250, 715, 805, 
          CourierGlyphs.glyphs, 3, fontProgram);
        break;
      case 1:
        this.fonts[i] = new StandardFontMetrics("Courier-Bold", StandardEncodings.standardEncoding, 629, -157, -113, -250, 749, 801, 
          CourierBoldGlyphs.metrics, 262147, fontProgram);
        break;
      case 2:
        this.fonts[i] = new StandardFontMetrics("Courier-BoldOblique", StandardEncodings.standardEncoding, 629, -157, -57, -250, 869, 801, 
          CourierBoldObliqueGlyphs.metrics, 262211, fontProgram);
        break;
      case 3:
        this.fonts[i] = new StandardFontMetrics("Courier-Oblique", StandardEncodings.standardEncoding, 629, -157, -27, -250, 849, 805, 
          CourierObliqueGlyphs.glyphs, 67, fontProgram);
        break;
      case 4:
        this.fonts[i] = new StandardFontMetrics("Helvetica", StandardEncodings.standardEncoding, 718, -207, -166, -225, 1000, 931, 
          HelveticaGlyphs.metrics, 0, fontProgram);
        break;
      case 5:
        this.fonts[i] = new StandardFontMetrics("Helvetica-Bold", StandardEncodings.standardEncoding, 718, -207, -170, -228, 1003, 962, 
          HelveticaBoldGlyphs.entries, 262144, fontProgram);
        break;
      case 6:
        this.fonts[i] = new StandardFontMetrics("Helvetica-BoldOblique", StandardEncodings.standardEncoding, 718, -207, -174, -228, 1114, 962, 
          HelveticaBoldObliqueGlyphs.entries, 262208, fontProgram);
        break;
      case 7:
        this.fonts[i] = new StandardFontMetrics("Helvetica-Oblique", StandardEncodings.standardEncoding, 718, -207, -170, -225, 1116, 931, 
          HelveticaObliqueGlyphs.metrics, 64, fontProgram);
        break;
      case 8:
        this.fonts[i] = new StandardFontMetrics("Symbol", StandardEncodings.symbolEncoding, 1010, -293, -180, -293, 1090, 1010, 
          SymbolGlyphs.metrics, 4, fontProgram);
        break;
      case 9:
        this.fonts[i] = new StandardFontMetrics("Times-Bold", StandardEncodings.standardEncoding, 683, -217, -168, -218, 1000, 935, 
          TimesBoldGlyphs.metrics, 262146, fontProgram);
        break;
      case 10:
        this.fonts[i] = new StandardFontMetrics("Times-BoldItalic", StandardEncodings.standardEncoding, 683, -217, -200, -218, 996, 921, 
          TimesBoldItalicGlyphs.metrics, 262210, fontProgram);
        break;
      case 11:
        this.fonts[i] = new StandardFontMetrics("Times-Italic", StandardEncodings.standardEncoding, 683, -217, -169, -217, 1010, 883, 
          TimesItalicGlyphs.metrics, 66, fontProgram);
        break;
      case 12:
        this.fonts[i] = new StandardFontMetrics("Times-Roman", StandardEncodings.standardEncoding, 683, -217, -168, -218, 1000, 898, 
          TimesRomanGlyphs.metrics, 2, fontProgram);
        break;
      case 13:
        this.fonts[i] = new StandardFontMetrics("ZapfDingbats", StandardEncodings.zapfDingbatsEncoding, 820, -143, -1, -143, 981, 820, 
          ZapfDingbatsGlyphs.metrics, 4, fontProgram);
        break;
      }
    }

    return this.fonts[i];
  }
}
