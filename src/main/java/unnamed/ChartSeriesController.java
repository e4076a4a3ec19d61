/*
 * Manages chart objects (Worksheet) held in each sheet's merge list, finding them by hashCode
 * within a sheet. It writes anchor cells and offsets into them and turns those anchors into pixel
 * points scaled by zoom. It binds a series' name, label or categories to the text of a cell range
 * and tests whether a range matches a series' stored references. Sheet renames are handed to
 * ChartSeriesRenameTask.
 */
package unnamed;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.util.CellReference;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;

public final class ChartSeriesController implements SeriesRenamer
{

    /**
     * Receives single-series changes from notifyListener and the whole set after a rename task
     * runs.
     */
    public ChartRenameListener listener;
    public Document2           model;

    public ChartSeriesController(Document2 m)
    {
        model = m;
    }

    /**
     * Creates the list when it is null and appends the series. It calls onDetach on the added item
     * and returns the list it used, new or given.
     */
    public static ArrayList addSeries(ArrayList aseries, Workbook2 xpoiseries1)
    {
        if (aseries == null)
        {
            aseries = new ArrayList();
        }
        aseries.add(xpoiseries1);
        xpoiseries1.onDetach();
        return aseries;
    }

    /**
     * Only XPOISeries instances whose chart is of type 69 or 55 qualify.
     */
    public static boolean isChartSeries(Workbook2 series)
    {
        return series instanceof XPOISeries
               && ( ((XPOISeries)series).getChart() != null &&
                       ( ((XPOISeries)series).getChart().getChartType() == 69 || ((XPOISeries)series).getChart().getChartType() == 55 ) );
    }

    /**
     * The first bounds sets the fields that getCellOrigin reads and the second sets those
     * getCellEnd reads. Only the first is null-checked, so the second must be non-null whenever a
     * match exists. Returns j when nothing matches.
     */
    public final int applyLayout(int i, int j, CellAddress2 bounds, CellAddress2 bounds1)
    {
        int k = j;
        if (model != null)
        {
            Worksheet iseries = findSeries(i, j);
            if (iseries != null && bounds != null)
            {
                iseries.setLastRow(bounds.row);
                iseries.setFirstColumn(bounds.col);
                iseries.setTimestamp(bounds.minKey);
                iseries.setCreatedTime(bounds.maxKey);
                iseries.setIndex(bounds1.row);
                iseries.setLastColumn(bounds1.col);
                iseries.setSize(bounds1.minKey);
                iseries.setOffset(bounds1.maxKey);
                // hashCode is the key that findSeries matches on, so callers keep this value to
                // find the chart again.
                k = iseries.hashCode();
            }
        }
        return k;
    }

    /**
     * Updates only the end anchor: the same four fields applyLayout fills from its second bounds.
     */
    public final int applyOffset(int i, CellAddress2 bounds, int j)
    {
        int k = j;
        if (model != null)
        {
            Worksheet iseries = findSeries(i, j);
            if (iseries != null)
            {
                iseries.setIndex(bounds.row);
                iseries.setLastColumn(bounds.col);
                iseries.setSize(bounds.minKey);
                iseries.setOffset(bounds.maxKey);
                k = iseries.hashCode();
            }
        }
        return k;
    }

    public final CellRange getRange(ArrayList list)
    {
        return resolveRange(model, list);
    }

    /**
     * The range spanning a series' cell references (CellReference, as XPOISeries lists them), on
     * the sheet the first one names, else the active sheet. Null for no references.
     */
    public static CellRange resolveRange(Document2 model, ArrayList refs)
    {
        if (refs == null || refs.isEmpty())
            return null;
        CellReference first = (CellReference) refs.get(0);
        int firstRow = first.getRow();
        int lastRow = firstRow;
        int firstColumn = first.getColumn();
        int lastColumn = firstColumn;
        // The first reference is visited again, which leaves the extremes unchanged. B2 (row 1,
        // column 1) and D5 (row 4, column 3) give rows 1 to 4 and columns 1 to 3.
        for (Object o : refs)
        {
            CellReference ref = (CellReference) o;
            firstRow = Math.min(firstRow, ref.getRow());
            lastRow = Math.max(lastRow, ref.getRow());
            firstColumn = Math.min(firstColumn, ref.getColumn());
            lastColumn = Math.max(lastColumn, ref.getColumn());
        }
        int sheetIndex = first.getSheetName() != null
                ? model.getWorkbook().getSheetIndex(first.getSheetName())
                : model.getActiveSheetIndex();
        // CellRange takes the first row, first column, last row and last column.
        return new CellRange(firstRow, firstColumn, lastRow, lastColumn, sheetIndex);
    }

    /** The pixel point of the chart's top-left anchor: its cell's start plus the offset. */
    public final Point getCellOrigin(int sheetIndex, int hashcode)
    {
        // findSeries must find a chart for this hashcode, because the result is dereferenced
        // without a null check.
        Worksheet chart = findSeries(sheetIndex, hashcode);
        return anchorPoint(chart.getFirstColumn(), chart.getLastRow(), chart.getTimestamp(), chart.getCreatedTime());
    }

    /** The pixel point of the chart's bottom-right anchor. */
    public final Point getCellEnd(int sheetIndex, int hashcode)
    {
        Worksheet chart = findSeries(sheetIndex, hashcode);
        return anchorPoint(chart.getLastColumn(), chart.getIndex(), chart.getSize(), chart.getOffset());
    }

    /** Offsets are EMUs (12700 a point), scaled by the zoom times 0.9 as the sheet's pictures are. */
    private Point anchorPoint(int column, int row, long columnOffset, long rowOffset)
    {
        // At zoom 1.0 the factor is 0.9. An offset of 127000 EMU is 10 points and adds 9 pixels,
        // while the inner cast truncates 19050 EMU (1.5 points) to 1.
        float factor = model.application.getZoom() * 0.9f;
        int x = model.getRowPixelPosition(column) + (int) ((int) (columnOffset / 12700.0f) * factor);
        int y = model.getColumnPixelPosition(row) + (int) ((int) (rowOffset / 12700.0f) * factor);
        return new Point(x, y);
    }

    /**
     * A linear scan of the sheet's list that skips null entries and returns the first element
     * whose hashCode matches, else null.
     */
    public final Worksheet findSeries(int seriesIndex, int hashcode)
    {
        List iseries = getSeriesList(seriesIndex);
        Iterator mixaa = iseries.iterator();
        do
        {
            if (!mixaa.hasNext())
                break;

            Worksheet mix = (Worksheet)mixaa.next();
            if (mix != null && mix.hashCode() == hashcode)
                return mix;
        }
        while (true);
        return null;
    }

    public final List getAllSeries()
    {
        int sheet = model.getWorkbook().getActiveSheetIndex();
        return getSeriesList(sheet);
    }

    public final List getSeriesList(int sheet)
    {
        List arraylist;
        Workbook wb = model.getWorkbook();

        // A missing sheet yields a fresh empty list; otherwise the sheet's own merge list is
        // returned.
        arraylist = wb.getSheet(sheet) != null ? wb.getSheet(sheet).getMergeList() : new ArrayList();

        return arraylist;
    }

    public final void notifyListener(Worksheet series)
    {
        if (listener != null)
        {
            listener.onSeriesChanged(series);
        }
    }

    /**
     * Copies the range's cell strings into the series, then stores the range under its sheet's
     * name.
     */
    public final void bindName(Workbook2 nameSeries, CellRange r)
    {
        nameSeries.setStyles(model.getCellStrings(r));
        String bindTo = model.getWorkbook().getSheetName(r.sheetIndex);
        nameSeries.putCellRange(bindTo, r);
    }

    @Override
    public final void renameSeries(Set series, int sheetIndex, String name)
    {
        // The rename work runs through the AsyncTask, and the listener hears about it from there.
        new ChartSeriesRenameTask(this, series, model, sheetIndex, name).execute(new Void[0]);
    }

    /**
     * Compares against the range spanning the series' stored references, so the order of the
     * references does not matter.
     */
    public final boolean isNameRef(Workbook2 series, CellRange r)
    {
        return r.equals(getRange(series.getSheets()));
    }

    public final void bindLabel(Workbook2 labelSeries, CellRange r)
    {
        // The title stays null when the range has no strings. Otherwise it is the value of
        // whichever key the map's iterator yields first.
        String title = null;
        Map map = model.getCellStrings(r);

        if (map.size() > 0)
        {
            Iterator iter = map.keySet().iterator();

            if (iter != null && iter.hasNext())
            {
                title = (String)map.get(iter.next());
            }
        }
        labelSeries.setTitle(title);
        String ref = model.getWorkbook().getSheetName(r.sheetIndex);
        labelSeries.putComment(ref, r);
    }

    public final boolean isXRef(Workbook2 series, CellRange range)
    {
        return range.equals(getRange(series.getErrors()));
    }

    public final void bindCategories(Workbook2 catSeries, CellRange r)
    {
        catSeries.setProperties(model.getCellStrings(r));
        String ref = model.getWorkbook().getSheetName(r.sheetIndex);
        catSeries.putLink(ref, r);
    }

    public final boolean isYRef(Workbook2 series, CellRange range)
    {
        return range.equals(getRange(series.getSheetNames()));
    }

    public final boolean isZRef(Workbook2 series, CellRange range)
    {
        return range.equals(getRange(series.getWarnings()));
    }
}
