/*
 * Evicts the cached spell-check result of each paragraph met during a block walk, keyed by the
 * paragraph's shared id as a string, and returns true each time.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XParagraph;

final class ParagraphCacheRemover extends ParagraphMatcher
{
  private TableSpellCheckVisitor visitor;

  ParagraphCacheRemover(TableSpellCheckVisitor paramTableSpellCheckVisitor)
  {
    this.visitor = paramTableSpellCheckVisitor;
  }

  @Override
  public final boolean matches(TextPosition paramTextPosition, XParagraph paramXParagraph)
  {
    this.visitor.controller.suggestionStore.removeResult(String.valueOf(paramXParagraph.getSharedId()));

    return true;
  }
}
