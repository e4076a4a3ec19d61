/*
 * Wires the font toolbar to the spreadsheet. The constructor builds a FontToolbar, registers
 * itself for colour changes and refresh, and creates a FontFormatTabLoader that shares the toolbar
 * and the document. While the app state is active, a refresh reloads the toolbar from the
 * selection on a new thread. In the other direction, applyFontProps reads the toolbar, builds a
 * font in the workbook's format and records a text format action over the selected cells' current
 * fonts.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.qo.android.quicksheet.actions.ActionsFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ssf.IFont;
import org.apache.poi.ssf.IFont.AFFECTED_PROPS;
import org.apache.poi.xssf.usermodel.XPOIColor;
import org.apache.poi.xssf.usermodel.XPOIFont;

public final class FontFormatController implements ColorChangeListener, Refreshable3 {
  public FontToolbar formatView;
  public FontFormatTabLoader tabLoader;
  private Context context;
  private Document2 sheet;

  public FontFormatController(final Context context, final Document2 view, final NumberingPickerController c, final String tabName) {
    this.context = context;
    this.sheet = view;

    formatView = new FontToolbar(context, tabName);
    formatView.setPropertyListener(this);
    formatView.setRefreshCallback(this);
    formatView.setController(c);
    tabLoader = new FontFormatTabLoader(context, formatView, view);
  }

  /**
   * Maps each selected cell's renderer to its current font, enumerating the selection clipped to
   * the last visible row and column indexes. Cells whose style or font is null are left out, so
   * the map may hold fewer entries than the selection has cells.
   */
  private Map collectCellFonts() {
    final int maxRows = sheet.getRowsVisibleCount() - 1;
    final int maxCols = sheet.getColumnsVisibleCount() - 1;
    List cells = sheet.selection.enumerateCells(maxRows, maxCols);
    List styles = new ArrayList();
    Iterator it = cells.iterator();
    while (it.hasNext()) {
      CellCoordinate cc = (CellCoordinate) it.next();
      styles.add(sheet.getCellViewOf(cc));
    }
    Map cellFonts = new HashMap();
    Iterator it1 = styles.iterator();
    while (it1.hasNext()) {
      CellRenderer style = (CellRenderer) it1.next();
      CellStyle cellStyle = style.getStyle();
      if (cellStyle != null) {
        IFont font = cellStyle.getFont(sheet.getWorkbook());
        if (font != null) {
          cellFonts.put(style, font);
        }
      }
    }
    return cellFonts;
  }

  static void executeAction(final int state) {
    final ZoomState action = ActionsFactory.getInstance().createFillAction(state);
    ActionsFactory.getInstance().recordAction(action);
  }

  public final void reinitAsync() {
    FontFormatTabLoader runnable = tabLoader;
    Thread thread = new Thread(new ReinitTask(runnable));
    thread.start();
  }

  @Override
  public final void onColorChanged(int red, int green, int blue) {
    formatView.setSelectedColor(red, green, blue);
  }

  /**
   * props names only the property that changed, yet the font carries every toolbar value, so the
   * action receives both.
   */
  public final void applyFontProps(AFFECTED_PROPS property) {
    Set props = new HashSet();
    props.add(property);
    boolean isBold = formatView.isBold();
    boolean isItalic = formatView.isItalic();
    boolean isUndr = formatView.isUnderline();
    boolean isStrk = formatView.isStrike();
    String size = formatView.getFontSize();
    String name = formatView.getFontName();
    int color = formatView.getFontColor();
    // Blank fields fall back to the tab loader's defaults, which read isXlsx as last set by
    // loadFormats, so they return "10" and "Arial" until a load has run.
    if ("".equals(size)) {
      size = tabLoader.getDefaultFontSize();
    }
    if ("".equals(name)) {
      name = tabLoader.getDefaultFontName();
    }
    IFont font;
    if (sheet.getWorkbook() instanceof ExcelWorkbook) {
      // parseFloat throws NumberFormatException if the size text is not numeric.
      float points = Float.parseFloat(size);
      XPOIFont xFont = new XPOIFont();
      xFont.setBooleanValue(isBold);
      xFont.setSecondBooleanValue(isItalic);
      xFont.setUnderline(isUndr);
      xFont.setFlag(isStrk);
      xFont.setDoubleValue(points);
      xFont.setStringValue(name);
      xFont.setColor(new XPOIColor((short) Color.alpha(color), (short) Color.red(color), (short) Color.green(color),
          (short) Color.blue(color)));
      font = xFont;
    } else {
      // Any workbook that is not an ExcelWorkbook is cast to SheetDocument, which throws
      // ClassCastException for other types.
      SheetDocument workbook = (SheetDocument) sheet.getWorkbook();
      float points = Float.parseFloat(size);
      CellFontStyle sFont = workbook.createFontStyle();
      // 700 is the bold weight, 400 the normal one
      sFont.setBoldweight(isBold ? (short) 700 : (short) 400);
      sFont.setItalic(isItalic);
      sFont.setUnderline(isUndr ? (byte) 1 : (byte) 0);
      sFont.setStrikeout(isStrk);
      // The (int) cast truncates fractional sizes, so "10.5" becomes height 10.
      sFont.setFontHeight((short) (int) points);
      sFont.setFontName(name);
      sFont.setColor(workbook.getColorIndex(color));
      font = sFont;
    }
    Map cellFonts = collectCellFonts();
    ZoomState action = ActionsFactory.getInstance().createTextFormatAction(font, props, cellFonts);
    ActionsFactory.getInstance().recordAction(action);
  }

  @Override
  public final void refresh() {
    // Skips the reload while AppStateHolder.state reports inactive.
    if (AppStateHolder.state.isActive()) {
      reinitAsync();
    }
  }
}
