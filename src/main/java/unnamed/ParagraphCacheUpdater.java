/*
 * For each paragraph met during a block walk, hides the suggestion toolbar and submits the
 * paragraph text for a fresh check under its shared id, returning true each time.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XParagraph;

final class ParagraphCacheUpdater extends ParagraphMatcher
{
  private TableSpellCheckVisitor visitor;

  ParagraphCacheUpdater(TableSpellCheckVisitor paramTableSpellCheckVisitor)
  {
    this.visitor = paramTableSpellCheckVisitor;
  }

  @Override
  public final boolean matches(TextPosition paramTextPosition, XParagraph paramXParagraph) {
    this.visitor.controller.hideToolbar();
    this.visitor.controller.suggestionStore.submitCheck(paramXParagraph.getText(), String.valueOf(paramXParagraph.getSharedId()));

    return true;
  }
}
