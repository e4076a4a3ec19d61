package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.poi.ss.formula.FormulaParser$FormulaParseException;
import org.apache.poi.ss.util.SpreadSheetFormat$SSFormat;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.apache.poi.xssf.usermodel.XPOISheet$ColumnRange;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The .xlsx job on a workbook made with openpyxl (numbers, text, a date, formulas over a range
 * saved without results, a merged cell, a bold yellow cell): opened through PoiWorkbookFactory
 * with the loads and the recalculation the sheet screen runs after it, edited (a value, a
 * hyperlink, frozen panes), saved with Workbook.write2 and opened again; and one with a column
 * and a pie chart, whose charts come back with their series.
 */
@RunWith(RobolectricTestRunner.class)
public class XlsxWorkbookJobTest {

    private static final ProgressCallback PROGRESS = new ProgressCallback() {
        public boolean isCancelled() { return false; }
        public void onProgress(int progress) { }
    };

    @Before
    public void setUp() {
        DiskCache.init(RuntimeEnvironment.getApplication(), "qs");
    }

    private static ExcelWorkbook open(InputStream in) throws Exception {
        // as Document2.loadWorkbook does: the sheet limits of a workbook PoiWorkbookFactory reads,
        // no hyperlinks of a workbook read before, then the workbook part and the active sheet read
        SpreadsheetFormats.SPREADSHEET_FORMAT.setFormat(SpreadSheetFormat$SSFormat.XLSX);
        HyperlinkRegistry.getInstance().links.clear();
        ExcelWorkbook workbook = (ExcelWorkbook) new PoiWorkbookFactory().load(in, PROGRESS);
        workbook.setStyleSource(PROGRESS);
        SheetCell.setWorkbook(workbook);
        // what the screen's background tasks load, then the recalculation ReferenceRefresher.attach runs
        workbook.loadStyles();
        workbook.loadSharedStrings();
        FormulaRecalcEngine.findCircularRefs(workbook, new FormulaRecalcEngine(workbook));
        return workbook;
    }

    private static FormulaCell cell(Workbook workbook, int row, int column) {
        return workbook.getSheet(0).getRowOrNull(row).getCellOrNull(column);
    }

    private static void assertMadeContent(ExcelWorkbook workbook, String a1, String sum) {
        assertEquals(1, workbook.getSheetCount());
        assertEquals("Data", workbook.getSheetName(0));
        assertEquals(a1, cell(workbook, 0, 0).getFormattedText());
        assertEquals("Total", cell(workbook, 0, 1).getText());
        assertTrue(cell(workbook, 0, 1).getStyle().isBold());
        assertEquals("[255, 255, 0]", Arrays.toString(cell(workbook, 0, 1).getStyle().getBorderColors()));
        assertEquals("2024-01-15", cell(workbook, 1, 1).getFormattedText());
        assertEquals("SUM(A1:A3)", cell(workbook, 3, 0).getFormula());
        assertEquals(sum, cell(workbook, 3, 0).getFormattedText());
        assertEquals("[C1:D2]", String.valueOf(workbook.getSheet(0).getMergedRegions()));
    }

    @Test
    public void openRecalculateSaveAndReopen() throws Exception {
        ExcelWorkbook workbook = open(getClass().getResourceAsStream("made.xlsx"));
        assertMadeContent(workbook, "2", "15.5");
        assertEquals("7", cell(workbook, 2, 1).getFormattedText());

        cell(workbook, 0, 0).setStringValue("5");
        new FormulaRecalcEngine(workbook).recalculateCell(cell(workbook, 3, 0));
        assertEquals("18.5", cell(workbook, 3, 0).getFormattedText());
        // as the hyperlink dialog sets one: the shown text, then the text and its address
        FormulaCell linked = workbook.getSheet(0).getRow(6).getCell(0);
        linked.setStringValue("Example");
        linked.replaceInFormula("Example", "http://example.com/");
        // frozen panes left of column B and above row 3
        workbook.getSheet(0).unhideRange(1, 2);

        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.xlsx");
        OutputStream out = new FileOutputStream(saved);
        workbook.write2(out);
        out.close();
        ExcelWorkbook reopened = open(new FileInputStream(saved));
        assertMadeContent(reopened, "5", "18.5");
        Hyperlink link = cell(reopened, 6, 0).getEvaluationContext();
        assertEquals("Example", link.getLabel());
        assertEquals("http://example.com/", link.getTitle());
        PaneInfo panes = reopened.getSheet(0).getSelection();
        assertEquals(1, panes.xSplit);
        assertEquals(2, panes.ySplit);
        assertTrue(panes.frozen);
    }

    @Test
    public void aYearAndMonthTypedIntoTheDateCellIsTheFirstOfThatMonth() throws Exception {
        ExcelWorkbook workbook = open(getClass().getResourceAsStream("made.xlsx"));
        cell(workbook, 1, 1).setStringValue("2020-3");
        assertEquals("2020-03-01", cell(workbook, 1, 1).getFormattedText());
    }

    /** made.xlsx with the bold yellow cell's style flags written as words, as the schema allows. */
    @Test
    public void styleFlagsWrittenAsWordsAreRead() throws Exception {
        ByteArrayOutputStream made = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(getClass().getResourceAsStream("made.xlsx"));
             ZipOutputStream out = new ZipOutputStream(made)) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
                byte[] part = in.readAllBytes();
                if (entry.getName().equals("xl/styles.xml")) {
                    part = new String(part, "UTF-8").replace("fontId=\"1\" fillId=\"2\"",
                        "fontId=\"1\" fillId=\"2\" applyFont=\"true\" applyFill=\"true\"").getBytes("UTF-8");
                }
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(part);
            }
        }
        ExcelWorkbook workbook = open(new ByteArrayInputStream(made.toByteArray()));
        assertTrue(cell(workbook, 0, 1).getStyle().isBold());
        assertEquals("[255, 255, 0]", Arrays.toString(cell(workbook, 0, 1).getStyle().getBorderColors()));
    }

    /** made.xlsx with the parts' texts and names replaced, each text given before its replacement. */
    private InputStream madeWith(String... replacements) throws Exception {
        ByteArrayOutputStream made = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(getClass().getResourceAsStream("made.xlsx"));
             ZipOutputStream out = new ZipOutputStream(made)) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
                String part = new String(in.readAllBytes(), "UTF-8");
                String name = entry.getName();
                for (int i = 0; i < replacements.length; i += 2) {
                    part = part.replace(replacements[i], replacements[i + 1]);
                    name = name.replace(replacements[i], replacements[i + 1]);
                }
                out.putNextEntry(new ZipEntry(name));
                out.write(part.getBytes("UTF-8"));
            }
        }
        return new ByteArrayInputStream(made.toByteArray());
    }

    private static ExcelWorkbook saveAndReopen(ExcelWorkbook workbook, String name) throws Exception {
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        OutputStream out = new FileOutputStream(saved);
        workbook.write2(out);
        out.close();
        return open(new FileInputStream(saved));
    }

    /** made.xlsx with its sheet stored as sheet2.xml, as after a first sheet was removed elsewhere. */
    @Test
    public void aSheetAddedTakesAPartNoSheetHas() throws Exception {
        ExcelWorkbook workbook = open(madeWith("worksheets/sheet1.xml", "worksheets/sheet2.xml"));
        workbook.getActiveSheet();
        ExcelWorkbook reopened = saveAndReopen(workbook, "added.xlsx");
        assertEquals(2, reopened.getSheetCount());
        assertEquals("2", cell(reopened, 0, 0).getFormattedText());
    }

    /** made.xlsx with its sheet view's flags written as words, as the schema allows: the grid is hidden. */
    @Test
    public void sheetViewFlagsWrittenAsWordsAreRead() throws Exception {
        ExcelWorkbook workbook = open(madeWith("<sheetView workbookViewId=\"0\">",
            "<sheetView showGridLines=\"false\" tabSelected=\"true\" workbookViewId=\"0\">"));
        assertEquals("2", cell(workbook, 0, 0).getFormattedText());
        assertFalse(workbook.getSheet(0).isGridVisible());
    }

    /** made.xlsx with its default font at 10.5 points: saved and opened again, the font is 10.5 points. */
    @Test
    public void aHalfPointFontSizeIsSavedAsItIs() throws Exception {
        ExcelWorkbook workbook = open(madeWith("<sz val=\"11\"/>", "<sz val=\"10.5\"/>"));
        // font heights in twentieths of a point
        assertEquals(210, cell(workbook, 0, 0).getStyle().getFont(workbook).getBoldweight());
        ExcelWorkbook reopened = saveAndReopen(workbook, "halfpoint.xlsx");
        assertEquals(210, cell(reopened, 0, 0).getStyle().getFont(reopened).getBoldweight());
    }

    /**
     * A link set through the hyperlink dialog with shown text and an address that hold an
     * ampersand: saved and opened again, the link keeps both.
     */
    @Test
    public void aLinkWithAnAmpersandInItsShownTextIsSavedAndReadBack() throws Exception {
        ExcelWorkbook workbook = open(getClass().getResourceAsStream("made.xlsx"));
        FormulaCell linked = workbook.getSheet(0).getRow(6).getCell(0);
        linked.setStringValue("Q&A");
        linked.replaceInFormula("Q&A", "http://example.com/?q=a&b=c");
        ExcelWorkbook reopened = saveAndReopen(workbook, "ampersand.xlsx");
        Hyperlink link = cell(reopened, 6, 0).getEvaluationContext();
        assertEquals("Q&A", link.getLabel());
        assertEquals("http://example.com/?q=a&b=c", link.getTitle());
    }

    /** Text typed into a cell that ends in a percent sign but is no number is kept as text. */
    @Test
    public void textEndingInAPercentSignIsKeptAsText() throws Exception {
        ExcelWorkbook workbook = open(getClass().getResourceAsStream("made.xlsx"));
        FormulaCell typed = workbook.getSheet(0).getRow(5).getCell(0);
        typed.setStringValue("EU VAT 20%");
        assertEquals("EU VAT 20%", typed.getText());
    }

    @Test
    public void formulaErrorsAreReportedAsTheCodeReportsThem() throws Exception {
        ExcelWorkbook workbook = open(getClass().getResourceAsStream("made.xlsx"));
        SheetData sheet = workbook.getSheet(0);
        FormulaCell division = sheet.getRow(5).getCell(0);
        division.setStringValue("=A1/0");
        // 5: the error cell type
        assertEquals(5, new FormulaRecalcEngine(workbook).recalculateCell(division));
        assertEquals("#DIV/0!", division.getText());

        FormulaCell unparsable = sheet.getRow(5).getCell(1);
        unparsable.setStringValue("=SUM(A1:");
        try {
            new FormulaRecalcEngine(workbook).recalculateCell(unparsable);
            fail("an unparsable formula evaluates");
        } catch (FormulaParser$FormulaParseException expected) {
            assertTrue(expected.getMessage().contains("SUM(A1:"));
        }
        FormulaRecalcEngine.findCircularRefs(workbook, new FormulaRecalcEngine(workbook));
        assertEquals("#ERROR", unparsable.getText());
    }

    private static String charts(ExcelWorkbook workbook) {
        // drawings and their charts are read in the background as LowMemoryNotifyTask does
        workbook.loadSheetDrawings();
        StringBuilder found = new StringBuilder();
        for (Object chart : ((XPOISheet) workbook.getSheet(0)).getMergeList()) {
            found.append(chart.getClass().getSimpleName());
            for (Object series : ((Worksheet) chart).getHistory()) {
                found.append(' ').append(((Workbook2) series).getNamedRanges().values());
            }
            found.append(';');
        }
        return found.toString();
    }

    @Test
    public void chartsSurviveSaveAndReopen() throws Exception {
        ExcelWorkbook workbook = open(getClass().getResourceAsStream("chart.xlsx"));
        String expected = "XSSFColumnChart [10.0, 14.0, 12.0] [7.0, 9.0, 8.0];XSSFPieChart [10.0, 14.0, 12.0];";
        assertEquals(expected, charts(workbook));

        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "charts.xlsx");
        OutputStream out = new FileOutputStream(saved);
        workbook.write2(out);
        out.close();
        assertEquals(expected, charts(open(new FileInputStream(saved))));
    }

    /** chart.xlsx with the parts' texts replaced, each text given before its replacement. */
    private InputStream chartWith(String... replacements) throws Exception {
        java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(getClass().getResourceAsStream("chart.xlsx"));
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(bytes);
        for (java.util.zip.ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
            String part = new String(in.readAllBytes(), "UTF-8");
            for (int i = 0; i < replacements.length; i += 2) {
                part = part.replace(replacements[i], replacements[i + 1]);
            }
            out.putNextEntry(new java.util.zip.ZipEntry(entry.getName()));
            out.write(part.getBytes("UTF-8"));
            out.closeEntry();
        }
        out.close();
        return new java.io.ByteArrayInputStream(bytes.toByteArray());
    }

    @Test
    public void chartFlagsWrittenAsWordsOrLeftToTheirDefaultAreRead() throws Exception {
        // the pie's vary-colors flag as a word, the column chart's value axis deleted by a bare
        // delete element (its value defaults to true)
        ExcelWorkbook workbook = open(chartWith("<varyColors val=\"1\"/>", "<varyColors val=\"true\"/>",
                "<axPos val=\"l\"/><majorGridlines/>", "<delete/><axPos val=\"l\"/><majorGridlines/>"));
        assertEquals("XSSFColumnChart [10.0, 14.0, 12.0] [7.0, 9.0, 8.0];XSSFPieChart [10.0, 14.0, 12.0];", charts(workbook));
    }

    private static String borders(FormulaCell cell) {
        CellStyleData style = (CellStyleData) cell.getStyle();
        return style.getLeftBorder().getStyle() + " " + style.getRightBorder().getStyle() + " " + style.getTopBorder().getStyle() + " " + style.getBottomBorder().getStyle();
    }

    @Test
    public void aColumnInsertedAfterABoxedCellWidensTheBoxAndLeavesTheCellItsOtherSides() throws Exception {
        ExcelWorkbook workbook = open(getClass().getResourceAsStream("made.xlsx"));
        // a thin outer border on A2, as the format toolbox gives it: a style of its own with borders of its own
        FormulaCell a2 = cell(workbook, 1, 0);
        CellStyle boxed = workbook.addStyle(a2.getStyle());
        boxed.copyFrom(a2.getStyle());
        boxed.setIndent((short) 1);
        boxed.setRotation((short) 1);
        boxed.setFontSize((short) 1);
        boxed.setFontWeight((short) 1);
        a2.setIntValue(workbook.indexOfStyle(boxed));

        // a column inserted before B with the format of the column on its left, as the insert column menu does
        workbook.getSheet(0).setRowHidden(1, 0, true);
        assertEquals("thin none thin thin", borders(cell(workbook, 1, 0)));
        assertEquals("none thin thin thin", borders(cell(workbook, 1, 1)));
        workbook.getSheet(0).getCellsInRange(1, 0);
        assertEquals("thin none thin thin", borders(cell(workbook, 1, 0)));
    }

    @Test
    public void aRowDeletedTakesTheFormulasReferenceToItAway() throws Exception {
        ExcelWorkbook workbook = open(getClass().getResourceAsStream("made.xlsx"));
        // row 2 deleted, as the delete row menu does: B3's A1*A2 moves up to B2 and loses A2
        workbook.getSheet(0).getCellMapCopy(1, 0);
        new FormulaRecalcEngine(workbook).recalculateCell(cell(workbook, 1, 1));
        assertEquals("A1*#REF! #REF!", cell(workbook, 1, 1).getFormula() + " " + cell(workbook, 1, 1).getText());
    }

    @Test
    public void aRowDeletedMovesEachMergedCellBelowItUp() throws Exception {
        ExcelWorkbook workbook = open(getClass().getResourceAsStream("made.xlsx"));
        // F1:F3 and H3:H4 merged besides C1:D2, row 2 deleted as the delete row menu does: each
        // merged cell over row 2 loses a row, H3:H4 below it moves up a row
        workbook.getSheet(0).putProperty("F1:F3", null);
        workbook.getSheet(0).putProperty("H3:H4", null);
        workbook.getSheet(0).getCellMapCopy(1, 0);
        assertEquals("[C1:D1, F1:F2, H2:H3]", String.valueOf(workbook.getSheet(0).getMergedRegions()));
    }

    @Test
    public void aColumnDeletedAtTheStartOfAWiderRangeLeavesTheColumnOnItsLeftItsWidth() throws Exception {
        ExcelWorkbook workbook = open(getClass().getResourceAsStream("made.xlsx"));
        XPOISheet sheet = (XPOISheet) workbook.getSheet(0);
        // F:G 20 wide, F deleted as the delete column menu does: E keeps the default, the old G is 20
        sheet.addRangeToTracker(new XPOISheet$ColumnRange(5, 6, 20f));
        int standard = sheet.getRowHeight(4);
        sheet.getCellsInRange(5, 0);
        assertEquals(standard + " " + 20 * 256, sheet.getRowHeight(4) + " " + sheet.getRowHeight(5));
    }

    @Test
    public void aSheetAddedIsSavedWithItsContentType() throws Exception {
        ExcelWorkbook workbook = open(getClass().getResourceAsStream("made.xlsx"));
        workbook.loadSheetDrawings();
        // as the sheet tab bar's add tab does, here twice with the added sheet removed in between
        workbook.getActiveSheet();
        workbook.removeSheet(1);
        workbook.getActiveSheet();
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "added.xlsx");
        OutputStream out = new FileOutputStream(saved);
        workbook.write2(out);
        out.close();
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(saved)) {
            assertTrue(zip.getEntry("xl/worksheets/sheet2.xml") != null);
            String types = new String(zip.getInputStream(zip.getEntry("[Content_Types].xml")).readAllBytes(), "UTF-8");
            String override = "<Override PartName=\"/xl/worksheets/sheet2.xml\" "
                + "ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/>";
            // once: the second sheet's part is written again under the removed one's name
            assertTrue(types, types.contains(override) && types.indexOf(override) == types.lastIndexOf(override));
        }
        assertEquals(2, open(new FileInputStream(saved)).getSheetCount());
    }

    /** The chart drawn as the sheet's overlay draws it: at its size on the sheet, into a picture. */
    private static Bitmap draw(Worksheet chart) {
        chart.setFirstRow(400);
        chart.setColumnCount(300);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawPicture(new ChartPictureFactory(null).toPicture(chart));
        return bitmap;
    }

    /**
     * The column and pie charts drawn, their points numbered (no categories of their own): a row
     * just above the category axis crosses a bar of the first series for each of its three values;
     * the pie has a slice in each value's colour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawsItsCharts() throws Exception {
        ExcelWorkbook workbook = open(getClass().getResourceAsStream("chart.xlsx"));
        workbook.loadSheetDrawings();
        List charts = ((XPOISheet) workbook.getSheet(0)).getMergeList();
        Bitmap column = draw((Worksheet) charts.get(0));
        int sales = BaseRenderer.colorFor(0, (Workbook2) ((Worksheet) charts.get(0)).getHistory().get(0), true);
        int bars = 0;
        for (int x = 1; x < 400; x++) {
            if (column.getPixel(x, 250) == sales && column.getPixel(x - 1, 250) != sales) {
                bars++;
            }
        }
        assertEquals(3, bars);

        Bitmap pie = draw((Worksheet) charts.get(1));
        Workbook2 series = (Workbook2) ((Worksheet) charts.get(1)).getHistory().get(0);
        for (int point = 0; point < 3; point++) {
            int slice = 0;
            for (int x = 0; x < 400; x++) {
                for (int y = 0; y < 300; y++) {
                    if (pie.getPixel(x, y) == BaseRenderer.colorFor(point, series, false)) {
                        slice++;
                    }
                }
            }
            assertTrue("slice " + point + " has " + slice + " pixels", slice > 3000);
        }
    }

    /** The longest run of the colour along the picture's rows, or along its columns. */
    private static int longestRun(Bitmap bitmap, int color, boolean alongRows) {
        int lines = alongRows ? bitmap.getHeight() : bitmap.getWidth();
        int length = alongRows ? bitmap.getWidth() : bitmap.getHeight();
        int longest = 0;
        for (int line = 0; line < lines; line++) {
            for (int at = 0, run = 0; at < length; at++) {
                int pixel = alongRows ? bitmap.getPixel(at, line) : bitmap.getPixel(line, at);
                run = pixel == color ? run + 1 : 0;
                longest = Math.max(longest, run);
            }
        }
        return longest;
    }

    /**
     * The column chart, and the same chart with its bars laid sideways, drawn with the series
     * overlapping by half a bar as their overlap says: the bars, less of the slot given to the gaps
     * between them, come out thicker than without overlap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void overlappingBarsAreDrawnThicker() throws Exception {
        for (String direction : new String[] {"col", "bar"}) {
            int[] thickness = new int[2];
            String[] overlaps = {"", "<overlap val=\"50\"/>"};
            for (int i = 0; i < 2; i++) {
                ExcelWorkbook workbook = open(chartWith("<barDir val=\"col\"/>", "<barDir val=\"" + direction + "\"/>",
                        "<gapWidth val=\"150\"/>", "<gapWidth val=\"150\"/>" + overlaps[i]));
                workbook.loadSheetDrawings();
                Worksheet chart = (Worksheet) ((XPOISheet) workbook.getSheet(0)).getMergeList().get(0);
                int second = BaseRenderer.colorFor(1, (Workbook2) chart.getHistory().get(1), true);
                thickness[i] = longestRun(draw(chart), second, direction.equals("col"));
            }
            assertTrue(direction + ": " + thickness[0] + " then " + thickness[1], thickness[1] > thickness[0]);
        }
    }

    /**
     * The column chart made a 100% stacked bar chart, as Excel writes one, with the second series'
     * February cell emptied: the chart is drawn, Sales' February bar filling its row.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPercentStackedBarChartWithAnEmptyCellIsDrawn() throws Exception {
        ExcelWorkbook workbook = open(chartWith("<barDir val=\"col\"/><grouping val=\"clustered\"/>", "<barDir val=\"bar\"/><grouping val=\"percentStacked\"/>",
                "<gapWidth val=\"150\"/>", "<gapWidth val=\"150\"/><overlap val=\"100\"/>",
                "<c r=\"C3\" t=\"n\"><v>9</v></c>", ""));
        workbook.loadSheetDrawings();
        Worksheet chart = (Worksheet) ((XPOISheet) workbook.getSheet(0)).getMergeList().get(0);
        chart.setFirstRow(400);
        chart.setColumnCount(300);
        assertTrue("the chart is drawn", new ChartPictureFactory(null).toPicture(chart) != null);
        int sales = BaseRenderer.colorFor(0, (Workbook2) chart.getHistory().get(0), true);
        int widest = longestRun(draw(chart), sales, true);
        assertTrue("widest Sales bar " + widest, widest > 250);
    }

    /** The pie chart made a doughnut, with February's value negative; its values as labels or none. */
    private Worksheet doughnut(boolean labelled) throws Exception {
        ExcelWorkbook workbook = open(chartWith("<pieChart>", "<doughnutChart>", "</pieChart>", "<holeSize val=\"50\"/></doughnutChart>",
                "<firstSliceAng", labelled ? "<dLbls><showVal val=\"1\"/></dLbls><firstSliceAng" : "<firstSliceAng", "<v>14</v>", "<v>-14</v>"));
        workbook.loadSheetDrawings();
        return (Worksheet) ((XPOISheet) workbook.getSheet(0)).getMergeList().get(1);
    }

    /**
     * A doughnut chart with a negative value, its slices sized by the values' magnitudes: each value's
     * label is drawn on its own slice.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void doughnutLabelsStayOnTheirSlices() throws Exception {
        Bitmap plain = draw(doughnut(false));
        Worksheet chart = doughnut(true);
        Bitmap labelled = draw(chart);
        Workbook2 series = (Workbook2) chart.getHistory().get(0);
        for (int point = 0; point < 3; point++) {
            int color = BaseRenderer.colorFor(point, series, false);
            int left = 400, top = 300, right = 0, bottom = 0;
            for (int x = 0; x < 400; x++) {
                for (int y = 0; y < 300; y++) {
                    if (plain.getPixel(x, y) == color) {
                        left = Math.min(left, x);
                        top = Math.min(top, y);
                        right = Math.max(right, x);
                        bottom = Math.max(bottom, y);
                    }
                }
            }
            int label = 0;
            for (int x = left; x <= right; x++) {
                for (int y = top; y <= bottom; y++) {
                    if (labelled.getPixel(x, y) != plain.getPixel(x, y)) {
                        label++;
                    }
                }
            }
            assertTrue("label " + point + " on its slice: " + label + " pixels", label > 20);
        }
    }
}
