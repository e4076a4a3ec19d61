/*
 * Reads the current selection's styles and fonts, reduces them to the values the font toolbar
 * shows and posts those values to the toolbar. loadFormats runs on a background thread started by
 * ReinitTask. It replaces cellColors and cellFonts with fresh lists, fills them according to
 * selectionMode, then derives the colour, face, size and the four style flags. The lists and
 * isXlsx stay in fields: ApplyColorsTask reads the lists later on the view's thread, and both
 * default getters read isXlsx, so they reflect the most recent load.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.poi.ssf.IFont;

public final class FontFormatTabLoader {
  private Context context;
  FontToolbar view;
  Document2 sheet;
  CopyOnWriteArrayList cellFonts;
  CopyOnWriteArrayList cellColors;
  private boolean isXlsx;

  public FontFormatTabLoader(Context cxt, FontToolbar view1, Document2 sheetDoc) {
    super();
    context = cxt;
    view = view1;
    sheet = sheetDoc;
  }

  /**
   * Returns a packed colour, with 0 meaning none. Null styles and CellStyleData with fill id 0
   * give 0. Other CellStyleData pack the first three getBorderColors entries with Color.rgb, whose
   * alpha of 255 keeps even black nonzero. Any other style delegates to measureHeight.
   */
  static int getColor(final CellStyle style, final Workbook book) {
    if (null != style) {
      if (style instanceof CellStyleData) {
        if (((CellStyleData) style).getFillId() == 0) {
          return 0;
        } else {
          short[] color = style.getBorderColors();
          return Color.rgb(color[0], color[1], color[2]);
        }
      } else {
        return style.measureHeight(style.getDataFormatIndex(), 0, book);
      }
    }
    return 0;
  }

  /**
   * Null fonts are skipped, and the result is null when no font remains, the shared name when all
   * agree, or "" otherwise: Arial, null, Arial gives Arial, and Arial, Calibri gives "".
   * ApplyColorsTask instead treats a null as mixed.
   */
  private static String commonFontName(final List fonts) {
    String result = null;
    Iterator it = fonts.iterator();
    while (it.hasNext()) {
      IFont f = (IFont) it.next();
      if (f == null) {
        continue;
      }
      if (result == null) {
        result = f.getFontName();
      }
      if (!f.getFontName().equals(result)) {
        result = "";
        break;
      }
    }
    return result;
  }

  /**
   * A null style adds null to both lists. Otherwise the style always goes to cellColors but the
   * font only when it is non-null, so the two lists can differ in length and are not aligned by
   * index.
   */
  private void addCell(final CellStyle style, final Workbook book) {
    if (style == null) {
      cellColors.add(null);
      cellFonts.add(null);
      return;
    }
    cellColors.add(style);

    IFont pxlFont = style.getFont(book);
    if (pxlFont != null) {
      cellFonts.add(pxlFont);
    }
  }

  /**
   * An empty list gives false, as does any null font or failing test: bold, bold gives true, and
   * bold, null gives false.
   */
  private boolean allMatch(final FontFilter filter) {
    boolean result = false;
    if (cellFonts.size() > 0) {
      Iterator iterator = cellFonts.iterator();
      result = true;
      while (iterator.hasNext()) {
        IFont f = (IFont) iterator.next();
        if (f == null || !filter.test(f)) {
          result = false;
          break;
        }
      }
    }
    return result;
  }

  /**
   * Same rule as commonFontName, comparing the String.valueOf(getHeight()) text: null, "" or the shared
   * size.
   */
  private static String commonFontSize(final List fonts) {
    String result = null;
    Iterator iterator = fonts.iterator();
    while (iterator.hasNext()) {
      IFont f = (IFont) iterator.next();
      if (f == null) {
        continue;
      }
      if (result == null) {
        result = String.valueOf(f.getHeight());
      }
      if (!String.valueOf(f.getHeight()).equals(result)) {
        result = "";
        break;
      }
    }
    return result;
  }

  private void loadFontFaces() {
    int id = ResourceIds.arrayId("font_faces");
    final String[] faces = context.getResources().getStringArray(id);
    ArrayList ar = sheet.getWorkbook().getNames();
    final Set keys = new HashSet();
    String faceName = commonFontName(cellFonts);
    if (faceName == null) {
      faceName = getDefaultFontName();
    }
    if (faceName != null) {
      keys.add(faceName);
    }
    // The HashSet drops duplicates among the resource faces, the workbook names and the current
    // face. A mixed selection adds "", which natural String order sorts first.
    keys.addAll(Arrays.asList(faces));
    Iterator iterator = ar.iterator();
    while (iterator.hasNext()) {
      String name = (String) iterator.next();
      if (name != null) {
        keys.add(name);
      }
    }
    List faceList = Arrays.asList(keys.toArray(new String[0]));

    Collections.sort(faceList);
    final String tmpName = faceName;

    view.post(new ApplyFontFacesTask(this, faceList, tmpName));
  }

  public final String getDefaultFontName() {
    if (isXlsx) {
      return "Calibri";
    } else {
      return "Arial";
    }
  }

  public final void loadFormats() {
    isXlsx = sheet.getWorkbook() instanceof ExcelWorkbook;
    final CellRange norm = sheet.selection.normalizeSelf();
    cellColors = new CopyOnWriteArrayList();
    cellFonts = new CopyOnWriteArrayList();
    Workbook book = sheet.getWorkbook();

    // Modes 0 and 2 take every cell of the normalized range, and modes 4 and 3 add row or column
    // styles and then the cells that exist. Any other mode leaves both lists empty, so the toolbar
    // shows reset colours, the default face and size, and cleared flags.
    if (sheet.selectionMode == 2 || sheet.selectionMode == 0) {
      Iterator iterator = norm.enumerateCells(norm.lastColumn, norm.lastRow).iterator();
      while (iterator.hasNext()) {
        CellCoordinate coordinate = (CellCoordinate) iterator.next();
        CellRenderer cv = sheet.getCellViewOf(coordinate);
        addCell(cv.getEffectiveStyle(), book);
      }
    } else if (sheet.selectionMode == 4) {
      // whole rows: row styles first, then the cells of those rows
      final SheetData sheetData = book.getSheet(book.getActiveSheetIndex());
      for (int i = norm.firstRow; i <= norm.lastRow; i++) {
        CellStyle row = sheetData.getRowStyle(i);
        addCell(row, book);
      }
      for (int i = 0; i < sheet.getRowsVisibleCount(); i++) {
        for (int j = norm.firstRow; j <= norm.lastRow; j++) {
          CellRenderer cellView = sheet.getCellViewInSheet(i, j, sheet.getActiveSheetIndex(), false);
          // Only views backed by a cell are added, so empty positions contribute no null entries.
          if (cellView != null && cellView.getCell() != null) {
            addCell(cellView.getEffectiveStyle(), book);
          }
        }
      }
    } else if (sheet.selectionMode == 3) {
      // whole columns: column styles first, then the cells of those columns
      final SheetData sheetData = book.getSheet(book.getActiveSheetIndex());
      for (int i = norm.firstColumn; i <= norm.lastColumn; i++) {
        Row column = sheetData.getRowOrNull(i);
        // Entries with no stored row are skipped rather than added as null.
        if (column != null) {
          addCell(column.getStyle(), book);
        }
      }
      for (int i = norm.firstColumn; i <= norm.lastColumn; i++) {
        for (int j = 0; j < sheet.getColumnsVisibleCount(); j++) {
          CellRenderer cellView = sheet.getCellViewInSheet(i, j, sheet.getActiveSheetIndex(), false);
          if (cellView != null && cellView.getCell() != null) {
            addCell(cellView.getEffectiveStyle(), book);
          }
        }
      }
    }

    view.post(new ApplyColorsTask(this));

    loadFontFaces();

    String[] sizes = context.getResources().getStringArray(ResourceIds.arrayId("font_sizes"));
    String sizeResult = commonFontSize(cellFonts);
    if (sizeResult == null) {
      sizeResult = getDefaultFontSize();
    }
    Set sizeSet = new HashSet();
    sizeSet.addAll(Arrays.asList(sizes));
    // The current size joins the resource sizes so it is listed even when it is not among them; ""
    // for mixed sizes is added too.
    sizeSet.add(sizeResult);
    String[] keys = (String[]) sizeSet.toArray(new String[0]);
    List sizeList = Arrays.asList(keys);
    Collections.sort(sizeList, new FontSizeComparator2(this));
    final String tmpSize = sizeResult;

    view.post(new ApplyFontSizesTask(this, sizeList, tmpSize));

    BoldFilter bf = new BoldFilter(this);
    // Set directly on this thread, unlike the other three flags, which are posted.
    view.setBoldChecked(allMatch(bf));

    StrikeFilter sf = new StrikeFilter(this);
    boolean isStriked = allMatch(sf);

    // The strikeout result goes to ApplyBoldTask, which sets the italic checkbox.
    view.post(new ApplyBoldTask(this, isStriked));

    UnderlineFilter uf = new UnderlineFilter(this);
    boolean isUnd = allMatch(uf);

    view.post(new ApplyUnderlineTask(this, isUnd));

    ItalicFilter itf = new ItalicFilter(this);
    boolean isItalic = allMatch(itf);

    // ItalicFilter's isUnderline() result goes to ApplyItalicTask, which sets the strikethrough
    // checkbox.
    view.post(new ApplyItalicTask(this, isItalic));
  }

  public final String getDefaultFontSize() {
    if (isXlsx) {
      return "11";
    } else {
      return "10";
    }
  }
}
