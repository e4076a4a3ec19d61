/*
 * Runs in the background after a sheet is renamed. For every series of the given chart objects, it
 * rewrites stored strings that start with the old sheet name, case-insensitively, so they carry
 * the new name. It then notifies the controller's listener with the whole set. It does nothing for
 * the XLS format.
 */
package unnamed;

import com.qo.android.quickcommon.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.apache.poi.ss.util.SpreadSheetFormat$SSFormat;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;

final class ChartSeriesRenameTask extends AsyncTask
{

    private ChartSeriesController controller;
    private Set                   series;
    private Document2            model;
    private int                   sheetIndex;
    private String                oldName;
    private String                newName;

    /**
     * Lower-cased once, so each stored string is matched by a case-insensitive prefix:
     * "sheet1!$A$1" matches an old name of "Sheet1".
     */
    private String                lowerOldName;

    ChartSeriesRenameTask(ChartSeriesController c, Set s, Document2 m, int i, String n)
    {
        controller = c;
        series = s;
        model = m;
        sheetIndex = i;
        newName = n;
        // The old name is captured here, so the task has to be built while the sheet still carries
        // that name.
        oldName = model.getWorkbook().getSheetName(sheetIndex);
        lowerOldName = oldName.toLowerCase();
    }

    @Override
    protected final Object doInBackground()
    {
        // Not needed for XLS files
        if (SpreadsheetFormats.SPREADSHEET_FORMAT.format == SpreadSheetFormat$SSFormat.XLS)
            return null;

        // Each element is a chart object whose getHistory list holds its series; null elements are
        // skipped.
        Iterator isk = series.iterator();
        while (isk.hasNext())
        {
            Worksheet iseries = (Worksheet)isk.next();
            if (iseries == null)
                continue;
            Iterator sk = ((ArrayList)iseries.getHistory()).iterator();
            while (sk.hasNext())
            {
                Workbook2 series = (Workbook2)sk.next();
                String s = series.getAuthor();
                // The rewriting itself is done by FormulaUtil.replaceSheetName, swapping oldName
                // for newName.
                if (s != null && s.toLowerCase().startsWith(lowerOldName))
                    series.setCompany(FormulaUtil.replaceSheetName(oldName, newName, s));
                // The company value is read after the step above has run. A prefix match here also
                // rewrites an XPOISeries title formula.
                s = series.getCompany();
                if (s != null && s.toLowerCase().startsWith(lowerOldName))
                {
                    series.setAuthor(FormulaUtil.replaceSheetName(oldName, newName, s));

                    if (series instanceof XPOISeries)
                    {
                        s = ((XPOISeries)series).getSeriesTitleFormula();
                        if (s != null)
                        {
                            s = FormulaUtil.replaceSheetName(oldName, newName, s);
                            ((XPOISeries)series).setSeriesTitleFormula(s);
                        }
                    }
                }
            }
        }
        // Here series is the task's field, the set passed in, because the loop variable of that
        // name is out of scope. It is sent even when nothing matched.
        if (controller.listener != null)
        {
            controller.listener.onSeriesSetChanged(series);
        }
        return null;
    }
}
