/*
 * Runs on the toolbar's thread after loadFormats fills cellFonts and cellColors. It reduces each
 * list to one shared colour and shows that colour as the font colour and the highlight, or clears
 * them when there is none.
 */
package unnamed;

import android.graphics.Color;

import java.util.Iterator;

import org.apache.poi.ssf.IFont;

final class ApplyColorsTask implements Runnable {
  private FontFormatTabLoader tab;

  ApplyColorsTask(FontFormatTabLoader tabLoader1) {
    super();
    tab = tabLoader1;
  }

  // a colour is shown only when every selected cell has the same one
  @Override
  public final void run() {
    // 0 also means "no colour", so a font whose getFontIndex(book) is 0 gives the same result as mixed
    // colours.
    int i = 0;
    int color = 0;
    Workbook book = tab.sheet.getWorkbook();
    Iterator iterator = tab.cellFonts.iterator();
    while (iterator.hasNext()) {
      IFont f = (IFont) iterator.next();
      if (f == null) {
        i = 0;
        break;
      }
      // A font returning 0 leaves i at 0, so the next font becomes the reference: values 0, C, C
      // end as C; values C, D end as 0; an empty list ends at 0 and resets the colour.
      if (i == 0) {
        i = f.getFontIndex(book);
      }
      if (f.getFontIndex(book) != i) {
        i = 0;
        break;
      }
    }
    if (i == 0) {
      tab.view.resetFontColor();
    } else {
      // Alpha is dropped; only the RGB channels of the packed value reach the view.
      tab.view.setFontColor(Color.red(i), Color.green(i), Color.blue(i));
    }
    color = 0;
    Iterator it = tab.cellColors.iterator();
    while (it.hasNext()) {
      CellStyle bg = (CellStyle) it.next();
      if (bg == null) {
        color = 0;
        break;
      }
      if (color == 0) {
        color = FontFormatTabLoader.getColor(bg, book);
      }
      // Same reduction for fills through getColor: a null style, differing colours or an empty
      // list end at 0 and clear the highlight.
      if (FontFormatTabLoader.getColor(bg, book) != color) {
        color = 0;
        break;
      }
    }
    if (color == 0) {
      tab.view.clearHighlight();
    } else {
      tab.view.setHighlightColor(Color.red(color), Color.green(color), Color.blue(color));
    }
    tab.view.applySelectedColor();
  }
}
