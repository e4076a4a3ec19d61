/*
 * Hands each paragraph reached during a block walk to the table visitor's checkParagraph, and
 * returns true for every paragraph it is given.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XParagraph;

final class CellParagraphVisitor extends ParagraphMatcher
{
  private TableSpellCheckVisitor visitor;

  CellParagraphVisitor(TableSpellCheckVisitor paramTableSpellCheckVisitor)
  {
    this.visitor = paramTableSpellCheckVisitor;
  }

  @Override
  public final boolean matches(TextPosition paramTextPosition, XParagraph paramXParagraph) {
    this.visitor.checkParagraph(paramXParagraph);

    return true;
  }
}
