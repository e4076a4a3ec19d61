package unnamed;

import org.apache.poi.xssf.usermodel.XPOISheet;

/**
 * Parser for comment content; handlers are registered here and the base class receives the
 * workbook's sheet formats.
 */
public final class ChartSpaceParser extends MemoryGuardParser {

  public ChartSpaceParser(ExcelWorkbook book, XPOISheet sheet) {
      super(book.getSheetFormats());

      // Only this handler gets the sheet, so comments attach to it; the rest parse rich text run
      // formatting.
      register(new CommentsHandler(sheet));
      register(new ExtraHandler1());
      register(new ExtraHandler2());
      register(new ExtraHandler3());
      register(new CommentHandler());
      register(new RichTextRunHandler());
      register(new RunPropertiesHandler());
      register(new RunFontHandler());
      register(new SchemeHandler());
      register(new ExtraHandler4());
      register(new CharsetHandler());
      register(new FamilyHandler());
      register(new ItalicHandler());
      register(new StrikeHandler());
      register(new SizeHandler());
      register(new UnderlineHandler());
      register(new ExtraHandler5());
      register(new VertAlignHandler());
      register(new OutlineHandler());
      register(new ShadowHandler());
  }

  /**
   * configure the interested elements for default passthrough
   */
  @Override
  protected final void configure(RoundtripHandler p) {
    // extLst and commentPr are not modelled but are passed through so they survive a round trip.
    passThrough(SpreadsheetTags.extLst, p);
    passThrough(SpreadsheetTags.commentPr, p);
  }
}
