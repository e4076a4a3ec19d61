/*
 * Builds a parser over the workbook's sheet formats that handles a sheet's comments part: the
 * comments root, authors, the comment list, each comment, and the rich-text runs with their font
 * properties. The sheet reaches only the comments root handler; every other handler is constructed
 * without arguments. The extLst and commentPr tags are bound to the roundtrip handler passed to
 * configure instead of to handlers of their own.
 */
package unnamed;

import org.apache.poi.xssf.usermodel.XPOISheet;

public final class ChartSpaceParser extends MemoryGuardParser {

  public ChartSpaceParser(ExcelWorkbook book, XPOISheet sheet) {
      super(book.getSheetFormats());

      // This is the only handler given the sheet, so any link from parsed comments to the sheet
      // has to go through it.
      registerHandler(new CommentsHandler(sheet));
      registerHandler(new AuthorsParser());
      registerHandler(new AuthorParser());
      registerHandler(new CommentListParser());
      registerHandler(new CommentHandler());
      registerHandler(new RichTextRunHandler());
      registerHandler(new RunPropertiesHandler());
      registerHandler(new RunFontHandler());
      registerHandler(new SchemeHandler());
      registerHandler(new BoldParser());
      registerHandler(new CharsetHandler());
      registerHandler(new FamilyHandler());
      registerHandler(new ItalicHandler());
      registerHandler(new StrikeHandler());
      registerHandler(new SizeHandler());
      registerHandler(new UnderlineHandler());
      registerHandler(new ColorParser());
      registerHandler(new VertAlignHandler());
      registerHandler(new OutlineHandler());
      registerHandler(new ShadowHandler());
  }

  /**
   * configure the interested elements for default passthrough
   */
  @Override
  protected final void configure(RoundtripHandler p) {
    // Both tags share the one roundtrip handler supplied by the caller of configure.
    registerHandler(SpreadsheetTags.extLst, p);
    registerHandler(SpreadsheetTags.commentPr, p);
  }
}
