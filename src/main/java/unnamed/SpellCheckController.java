/*
 * Drives spell checking for the editor. It owns a result cache keyed by paragraph shared id, picks
 * a checking worker from the saved dictionary preference, and draws dashed underlines under
 * misspelled words. Tapping a flagged word, or searching forward or backward, sets selectedWord
 * and requests suggestions. The toolbar first shows without suggestions and is refreshed when
 * results come back through ToolbarSuggestionListener. initialize must run once before use: it
 * fills the dictionary list, creates the worker, finds the toolbar and registers the layout and
 * cursor listeners that keep the cache and the selection current.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;
import com.qo.android.quickword.editors.MVBaseEditor;
import com.qo.android.quickword.spellcheck.SuggestionToolbar;

import java.util.LinkedHashMap;

import org.apache.poi.xwpf.usermodel.XParagraph;

public final class SpellCheckController
{
  private Quickword quickword;
  /**
   * The listener and visitor classes in this package read and write this field directly; keys are
   * String.valueOf of a paragraph shared id.
   */
  SpellCheckCache suggestionStore;
  private SpellCheckListener suggestionListener;
  private boolean enabled = false;
  SuggestionToolbar toolbar;
  /**
   * Maps each dictionary key to its display label; insertion order is the index order that
   * getDictionaryLabels, getSelectedDictionaryIndex and selectDictionary all share.
   */
  private final LinkedHashMap dictionaryNames = new LinkedHashMap();
  /**
   * Alpha 64 of 255 gives a fill about one quarter opaque, so the word stays readable.
   */
  private static int highlightColor = Color.argb(64, 255, 0, 0);
  /**
   * Position whose cursor offset is the start of the selected misspelled word; null means no word
   * is selected.
   */
  TextPosition selectedWord;
  /**
   * Null until the first selectDictionary call, so that first call always applies its choice.
   */
  private String currentDictionary = null;

  public SpellCheckController(Quickword paramQuickword)
  {
    this.quickword = paramQuickword;
    this.suggestionStore = new SpellCheckCache();
  }

  /**
   * Dash and gap both equal the given length, which is the layout scale at every call site; the
   * paint's earlier path effect is restored so callers see it unchanged.
   */
  private static void drawDashedLine(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4, float paramFloat5, Canvas paramCanvas, Paint paramPaint)
  {
    PathEffect localPathEffect = paramPaint.getPathEffect();
    paramPaint.setPathEffect(new DashPathEffect(new float[] { paramFloat5, paramFloat5 }, 0.0F));
    WordDrawUtils.drawLine(paramFloat1, paramFloat2, paramFloat3, paramFloat4, paramCanvas, paramPaint, Color.RED);
    paramPaint.setPathEffect(localPathEffect);
  }

  // Fills the selected word's area and outlines it with dashed lines, line by line.
  private static void drawSelectedWord(TextPosition paramTextPosition, int paramInt1, float paramFloat1, float paramFloat2, Canvas paramCanvas, Paint paramPaint, TextLayout paramTextLayout, int paramInt2, int paramInt3)
  {
    // Top of the first visible line; subtracting it makes y values relative to the visible line
    // range.
    float f1 = paramTextLayout.getLineTop(paramInt2);
    int j = paramTextLayout.getLineForOffset(paramTextPosition.getCursorPos());
    int k = paramTextPosition.getCursorPos() + paramInt1;
    int m = paramTextLayout.getLineForOffset(k);
    int n = j;
    while (n <= m)
    {
      // Only lines in the half-open range from paramInt2 to paramInt3 are drawn, so a word that
      // crosses the visible range is boxed only where it shows.
      if ((n >= paramInt2) && (n < paramInt3))
      {
        // The first line starts at the word start and later lines at their own line start; only
        // the last line is cut at the word end, so middle lines keep their full line bounds.
        int i1 = n == j ? paramTextPosition.getCursorPos() : paramTextLayout.getLineStart(n);
        RectF localRectF = new RectF();
        paramTextLayout.getLineBounds(n, localRectF);
        localRectF.left = paramTextLayout.getHorizontalPosition(i1);
        if (n == m)
          localRectF.right = paramTextLayout.getHorizontalPosition(k);
        float f2 = paramFloat1 + localRectF.left;
        float f3 = paramFloat2 + localRectF.top;
        float f4 = paramTextLayout.getLineWidth(n);
        WordDrawUtils.fillRect(0.5F + f2, 0.5F + f3 + 1.0F, localRectF.right - localRectF.left - 1.0F, f4 - localRectF.top - 1.0F + 1.0F, paramCanvas, paramPaint, highlightColor);
        float f5 = 1.0F + f3 - f1;
        float f6 = paramFloat1 + localRectF.right;
        float f7 = paramFloat2 + f4 + 1.0F - f1;
        float f8 = paramTextLayout.getScale();
        // Top edge and two sides only; the bottom edge comes from the underline that
        // drawMisspellings draws at the same y, 1 + paramFloat2 + getLineWidth minus the first
        // line top.
        drawDashedLine(f2, f5, f6, f5, f8, paramCanvas, paramPaint);
        drawDashedLine(f2, f5, f2, f7, f8, paramCanvas, paramPaint);
        drawDashedLine(f6, f5, f6, f7, f8, paramCanvas, paramPaint);
      }
      n++;
    }
  }

  /**
   * Shows the word at once with no suggestions, then asks the cache for them; the answer arrives
   * later through ToolbarSuggestionListener, which calls updateToolbar again.
   */
  private void applyCorrection(String paramString)
  {
    updateToolbar(paramString, null, true);
    this.suggestionStore.requestSuggestions(paramString);
  }

  private boolean isBuiltinAvailable() {
    // Needs API level 14 or higher and an available system spell checker.
    return (Build.VERSION.SDK_INT > 13) && (SpellChecker.isSpellCheckerAvailable(this.quickword));
  }

  public final String[] getDictionaryLabels()
  {
    return (String[])this.dictionaryNames.values().toArray(new String[this.dictionaryNames.size()]);
  }

  public final SpellCheckCache getSuggestionStore()
  {
    return this.suggestionStore;
  }

  /**
   * Uses the later end of an active selection, otherwise the cursor. If that offset falls inside a
   * flagged word, the word's start offset is used instead: for a word at 10 with length 5, offsets
   * 11 to 15 give 10, while 10 is already the start.
   */
  public final TextPosition getCurrentPosition() {
    TextPosition localTextPosition;
    if (this.quickword.getPageControl().getFormatController().isSelectionActive()) {
      localTextPosition = this.quickword.getPageControl().getFormatController().getOrderedEnds()[1];
    } else {
      localTextPosition = this.quickword.getPageControl().getSelectionManager().getCursor();
    }
    XParagraph localXParagraph = PathNode.getParagraphAt(localTextPosition);
    SpellCheckEntry localSpellCheckEntry = this.suggestionStore.getResult(String.valueOf(localXParagraph.getSharedId()));
    if ((localSpellCheckEntry == null) || (localSpellCheckEntry.hasNoErrors()))
      return localTextPosition;
    for (int i = 0; i < localSpellCheckEntry.offsets.length; i++) {
      if ((localSpellCheckEntry.offsets[i] < localTextPosition.getCursorPos()) && (localTextPosition.getCursorPos() <= localSpellCheckEntry.offsets[i] + localSpellCheckEntry.getWordLength(i)))
        return new TextPosition(localTextPosition, localSpellCheckEntry.offsets[i]);
    }
    return localTextPosition;
  }

  public final int getSelectedDictionaryIndex() {
    // A saved key that is not in dictionaryNames, such as builtin when it was not registered,
    // falls back to index 0.
    String str = EscherShapeUtils.getPrefs(this.quickword, "QOPrefs").getString("SelectedDictionary", "english");
    String[] arrayOfString = (String[])this.dictionaryNames.keySet().toArray(new String[this.dictionaryNames.size()]);
    for (int i = 0; i < arrayOfString.length; i++) {
      if (arrayOfString[i].equals(str)) {
        return i;
      }
    }
    return 0;
  }

  public final TextPosition getSelectedWord()
  {
    return this.selectedWord;
  }

  public final String getSelectedText() {
    return this.selectedWord == null ? null : suggestionFor(this.selectedWord);
  }

  /**
   * Does nothing while disabled. A tap selects the flagged word whose half-open range holds the
   * hit offset: a word at 10 with length 5 is hit at 10 to 14 but not at 15. A miss hides the
   * toolbar, and tapping the word that is already selected leaves the toolbar as it is.
   */
  public final void handleTap(MotionEvent paramMotionEvent) {
    if (!this.enabled) {
      return;
    }
    TextPosition localTextPosition1 = PathNode.hitTestPosition(paramMotionEvent.getX(), paramMotionEvent.getY(), this.quickword.getPageControl());
    if (localTextPosition1 == null) {
      hideToolbar();
      return;
    }

    int i = localTextPosition1.getCursorPos();
    int j = this.quickword.getProgressReporter().findParagraph(localTextPosition1).getSharedId();
    SpellCheckEntry localSpellCheckEntry = this.suggestionStore.getResult(String.valueOf(j));
    if (localSpellCheckEntry == null) {
      hideToolbar();
      return;
    }
    for (int k = 0; k < localSpellCheckEntry.offsets.length; k++) {
      if ((i >= localSpellCheckEntry.offsets[k]) && (i < localSpellCheckEntry.offsets[k] + localSpellCheckEntry.getWordLength(k))) {
        TextPosition localTextPosition2 = new TextPosition(localTextPosition1, localSpellCheckEntry.offsets[k]);
        if ((this.selectedWord != null) && (this.selectedWord.equals(localTextPosition2)))
          return;
        this.selectedWord = localTextPosition2;
        applyCorrection(localSpellCheckEntry.words[k]);
        return;
      }
    }
    hideToolbar();
  }

  public final void initialize() {
    // Registering builtin first puts it at index 0 when the platform offers it.
    if (isBuiltinAvailable()) {
      this.dictionaryNames.put("builtin", this.quickword.getResources().getString(ResourceIds.stringId("spell_check_dict_builtin")));
    }
    this.dictionaryNames.put("english", this.quickword.getResources().getString(ResourceIds.stringId("spell_check_dict_english")));
    this.dictionaryNames.put("french", this.quickword.getResources().getString(ResourceIds.stringId("spell_check_dict_french")));
    this.dictionaryNames.put("italian", this.quickword.getResources().getString(ResourceIds.stringId("spell_check_dict_italian")));
    this.dictionaryNames.put("german", this.quickword.getResources().getString(ResourceIds.stringId("spell_check_dict_german")));
    this.dictionaryNames.put("spanish", this.quickword.getResources().getString(ResourceIds.stringId("spell_check_dict_spanish")));
    String str = EscherShapeUtils.getPrefs(this.quickword, "QOPrefs").getString("SelectedDictionary", "english");
    // A saved builtin choice that is no longer available falls back to the English dictionary
    // worker.
    if (("builtin".equals(str)) && (isBuiltinAvailable()))
    {
      this.suggestionStore.setWorker(new SpellChecker(this.suggestionStore, this.quickword));
    }
    else {
      if ("builtin".equals(str)) {
        str = "english";
      }
      this.suggestionStore.setWorker(new DictionarySpellWorker(this.suggestionStore, this.quickword));
      this.suggestionStore.changeLanguage(str);
    }
    // From here on, layout changes submit paragraphs to the cache and evict them from it, and
    // results reach the toolbar through the listener added below.
    this.quickword.getProgressReporter().addListener(new TableSpellCheckVisitor(this));
    this.toolbar = ((SuggestionToolbar)this.quickword.findViewById(ResourceIds.viewId("spellchecker_suggestions")));
    this.toolbar.hideSuggestions();
    this.toolbar.setQuickword(this.quickword);
    PageControl localPageControl = this.quickword.getPageControl();
    this.suggestionListener = new ToolbarSuggestionListener(this);
    this.suggestionStore.addListener(this.suggestionListener);
    localPageControl.getSelectionManager().addCursorListener(new SelectionChangeListener2(this));
  }

  public final boolean isEnabled() {
    return this.enabled;
  }

  /**
   * Shows suggestions only while paramString is still the word at the selected position, so a late
   * result for a word the user has left is dropped; toolbar must already be set by initialize.
   */
  final void updateToolbar(String paramString, String[] paramArrayOfString, boolean paramBoolean)
  {
    PageControl localPageControl = this.quickword.getPageControl();
    if (paramString.equals(getSelectedText())) {
      localPageControl.hidePasteToolbar();
      localPageControl.hideFloatingToolbar();
      this.toolbar.showSuggestions(this.selectedWord, paramString, paramArrayOfString, paramBoolean);
    }
  }

  public final void drawMisspellings(BlockLayout paramBlockLayout, float paramFloat1, float paramFloat2, Canvas paramCanvas, Paint paramPaint, float paramFloat3, CursorPath paramCursorPath1, CursorPath paramCursorPath2) {
    if (!this.enabled)
      return;
    String str = String.valueOf(paramBlockLayout.sharedId);
    SpellCheckEntry localSpellCheckEntry = this.suggestionStore.getResult(str);
    if ((localSpellCheckEntry == null) || (localSpellCheckEntry.hasNoErrors())) {
      return;
    }
    int i = paramBlockLayout.sharedId;
    TextLayout localTextLayout = ((ParagraphLayout)paramBlockLayout).getTextLayout(paramBlockLayout.getWidth(), paramFloat3);
    int n = paramCursorPath1 != null ? localTextLayout.getLineForOffset(paramCursorPath1.index) : 0;
    int i1 = paramCursorPath2 != null ? localTextLayout.getLineForOffset(paramCursorPath2.index) : localTextLayout.getLineCount();

    for (int i2 = 0; i2 < localSpellCheckEntry.offsets.length; i2++) {
      int i4 = localSpellCheckEntry.offsets[i2];
      // Exclusive end offset of the word; it may fall on a later line, and the loop below then
      // visits every line up to it.
      int i5 = localSpellCheckEntry.offsets[i2] + localSpellCheckEntry.getWordLength(i2);
      float f1 = localTextLayout.getLineTop(n);
      int i6 = localTextLayout.getLineForOffset(i4);
      int i7 = localTextLayout.getLineForOffset(i5);
      for (int i8 = i6; i8 <= i7; i8++) {
        if ((i8 >= n) && (i8 < i1)) {
          int i9 = i8 == i6 ? i4 : localTextLayout.getLineStart(i8);
          RectF localRectF = new RectF();
          localTextLayout.getLineBounds(i8, localRectF);
          localRectF.left = localTextLayout.getHorizontalPosition(i9);
          if (i8 == i7)
          {
            localRectF.right = localTextLayout.getHorizontalPosition(i5);
          }

          float f4 = localRectF.left + paramFloat1;
          float f5 = paramFloat1 + localRectF.right;
          float f6 = 1.0F + (localTextLayout.getLineWidth(i8) + paramFloat2);

          // One dashed underline per line piece, one unit below the y that getLineWidth gives,
          // made relative to the first visible line top.
          drawDashedLine(f4, f6 - f1, f5, f6 - f1, localTextLayout.getScale(), paramCanvas, paramPaint);
        }
      }
    }

    TextPosition localTextPosition = this.selectedWord;
    // The selection box is drawn only when the selected word lies in the paragraph being drawn,
    // and its length comes from the stored word.
    if ((localTextPosition != null) && (i == this.quickword.getProgressReporter().findParagraph(localTextPosition).getSharedId())) {
      String str2 = suggestionFor(localTextPosition);
      if (str2 != null)
        drawSelectedWord(localTextPosition, str2.length(), paramFloat1, paramFloat2, paramCanvas, paramPaint, localTextLayout, n, i1);
    }
  }

  /**
   * Sets the undo selection first. It then inserts the new text right after the old word and calls
   * removeChars with the old length paramInt; because the insertion comes after the old word, the
   * old word's offsets are unchanged for the removal. The cursor ends after the new text: start 10
   * with replacement their gives 15.
   */
  public final void replaceText(TextPosition paramTextPosition, int paramInt, String paramString)
  {
    Quickword.getUndoStack().setSelection(paramTextPosition);
    XParagraph localXParagraph1 = PathNode.getParagraphAt(paramTextPosition);
    XParagraph localXParagraph2 = MVBaseEditor.insertText(paramString, paramTextPosition.getCursorPos() + paramInt, localXParagraph1);
    XParagraph localXParagraph3 = MVBaseEditor.removeChars(paramInt, paramTextPosition.getCursorPos() + paramInt, localXParagraph2);
    TextPosition localTextPosition = new TextPosition(paramTextPosition, paramTextPosition.getCursorPos() + paramString.length());
    MVBaseEditor.replaceParagraph(paramTextPosition, localXParagraph3, localTextPosition);
    this.quickword.getPageControl().updateCursor(localTextPosition);
  }

  public final void setEnabled(boolean paramBoolean) {
    this.enabled = paramBoolean;
    if (!paramBoolean) {
      hideToolbar();
    }
    // Redraws so underlines appear or vanish with the new state.
    this.quickword.getPageControl().invalidateView();
  }

  public final void findNextMisspelling()
  {
    TextPosition localTextPosition1 = getCurrentPosition();
    // One-slot array that ForwardSpellMatch fills with the found word's position; it stays null
    // when the walk finds none.
    TextPosition[] arrayOfTextPosition = { null };
    TextPosition localTextPosition2 = new TextPosition(localTextPosition1, 0);
    PathNode.walkAllBlocks(this.quickword.getProgressReporter().document, new ForwardSpellMatch(this, localTextPosition2, localTextPosition1, arrayOfTextPosition));

    TextPosition localTextPosition3 = arrayOfTextPosition[0];
    if (localTextPosition3 != null) {
      this.selectedWord = localTextPosition3;
      applyCorrection(suggestionFor(localTextPosition3));
      this.quickword.getPageControl().getSelectionManager().setCursor(localTextPosition3);
      this.quickword.getPageControl().updateCursor(localTextPosition3);
    } else {
      // No flagged word was found, so the selection is left untouched and a toast is shown.
      ToastUtils.makeToast(this.quickword, this.quickword.getString(ResourceIds.stringId("spell_check_no_misspellings")), 3000).show();
    }
  }

  public final void findPreviousMisspelling()
  {
    TextPosition localTextPosition1 = getCurrentPosition();
    TextPosition[] arrayOfTextPosition = { null };
    TextPosition localTextPosition2 = new TextPosition(localTextPosition1, 0);
    // Same flow as findNextMisspelling, but walks the blocks from the end with BackwardSpellMatch.
    PathNode.walkAllBlocksBackwards(this.quickword.getProgressReporter().document, new BackwardSpellMatch(this, localTextPosition2, localTextPosition1, arrayOfTextPosition));

    TextPosition localTextPosition3 = arrayOfTextPosition[0];
    if (localTextPosition3 != null) {
      this.selectedWord = localTextPosition3;
      applyCorrection(suggestionFor(localTextPosition3));
      this.quickword.getPageControl().getSelectionManager().setCursor(localTextPosition3);
      this.quickword.getPageControl().updateCursor(localTextPosition3);
    } else {
      ToastUtils.makeToast(this.quickword, this.quickword.getString(ResourceIds.stringId("spell_check_no_misspellings")), 3000).show();
    }
  }

  /**
   * Also clears selectedWord, so getSelectedText returns null and later toolbar updates are
   * ignored.
   */
  public final void hideToolbar() {
    this.toolbar.hideSuggestions();
    this.selectedWord = null;
  }

  public final void selectDictionary(int paramInt) {
    // paramInt must lie between 0 and size minus 1, or the array access throws; the order follows
    // dictionaryNames insertion.
    String str = ((String[])this.dictionaryNames.keySet().toArray(new String[this.dictionaryNames.size()]))[paramInt];
    // Choosing the dictionary already in use does nothing.
    if ((str == null) || (!str.equals(this.currentDictionary))) {
      SharedPreferences.Editor editor = EscherShapeUtils.getPrefs(this.quickword, "QOPrefs").edit();
      editor.putString("SelectedDictionary", str);
      editor.commit();
      if ("builtin".equals(str))
      {
        this.suggestionStore.setWorker(new SpellChecker(this.suggestionStore, this.quickword));
      } else {
        this.suggestionStore.setWorker(new DictionarySpellWorker(this.suggestionStore, this.quickword));
        this.suggestionStore.changeLanguage(str);
      }

      PathNode.walkAllBlocks(this.quickword.getProgressReporter().document, new ParagraphCacheUpdater2(this));

      hideToolbar();
      this.currentDictionary = str;
      this.quickword.getPageControl().invalidateView();
    }
  }

  /**
   * Returns the misspelled word stored at exactly this offset in the paragraph's cached entry, not
   * a suggestion; null when there is no entry or no word starts there.
   */
  String suggestionFor(TextPosition paramTextPosition) {
    int i = this.quickword.getProgressReporter().findParagraph(paramTextPosition).getSharedId();
    SpellCheckEntry localSpellCheckEntry = this.suggestionStore.getResult(String.valueOf(i));
    if (localSpellCheckEntry != null) {
      for (int j = 0; j < localSpellCheckEntry.offsets.length; j++) {
        if (localSpellCheckEntry.offsets[j] == paramTextPosition.getCursorPos()) {
          return localSpellCheckEntry.words[j];
        }
      }
      return null;
    }
    return null;
  }

  public final int getToolbarHeight() {
    // Visibility 0 is View.VISIBLE; a hidden toolbar, or one initialize has not found yet, reports
    // 0.
    if ((this.toolbar != null) && (this.toolbar.getVisibility() == 0))
      return this.toolbar.getSuggestionsHeight();
    return 0;
  }

  public final int getToolbarBottom() {
    // How far the toolbar plus twice its margin reaches past the available height, clamped at 0:
    // screen y 500, content 200, available 600 and margin 10 give 120.
    if ((this.toolbar != null) && (this.toolbar.getVisibility() == 0))
      return Math.max(this.quickword.getScreenY() + this.toolbar.getContentHeight() - this.quickword.getAvailableHeight() + SuggestionToolbar.MARGIN * 2, 0);
    return 0;
  }
}
