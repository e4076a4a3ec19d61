package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static unnamed.JobTestSupport.bytesOf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

/**
 * The .xls workbook model on a workbook made with xlwt (src/test/resources/sheet/mk-sample.py:
 * numbers, text, a date, a boolean, SUM(A1:A3) saved without a result, a merged range, bold and
 * number-formatted cells, a second sheet): read, changed, written and read again; and damaged
 * files reported as the reader reports them.
 */
public class XlsWorkbookTest {

    private static byte[] sample() throws IOException {
        return bytesOf("/sheet/sample.xls");
    }

    private static WorkbookHelper reopen(WorkbookHelper workbook) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        return new WorkbookHelper(ByteBuffer.wrap(out.toByteArray()));
    }

    private static CellRecord cell(WorkbookHelper workbook, int row, int column) {
        return workbook.sheets.get(0).store.blocks.get(row, column);
    }

    /** The text of the xlwt workbook's formula in D1 of its first sheet, with its reference to the second. */
    private static String mixedFormula(String second) {
        return "IF(A1>1,\"big\"," + second + "!A1&\"!\")*-2+MAX(1.25,$B$2,ROUND(A2,0))";
    }

    @Test
    public void workbookSurvivesOpenSaveOpen() throws IOException {
        WorkbookHelper workbook = new WorkbookHelper(ByteBuffer.wrap(sample()));
        CellRecord sum = cell(workbook, 3, 0);
        byte[] tokens = sum.getFormulaData();
        // an edit, and the recalculation after it
        cell(workbook, 0, 0).setNumber(2.5);
        new RecordWorkbookAdapter(workbook).recalculate();
        workbook.sheets.get(0).putCell(new CellRecord(8, 3, 15));
        cell(workbook, 8, 3).setText("Größe ∑");
        FontRecord font = workbook.getFont(0).copy();
        font.setFontName("Courier");
        font.setFontHeight((short) 280);
        font.setItalic(true);
        font.setColor(workbook.getPalette().findColor(0xFF0000));
        ExtendedFormatRecord style = workbook.getCellFormat(15).copy();
        style.setFontIndex(workbook.addFont(font));
        style.setFormatIndex(workbook.addFormat("0.0%"));
        style.setAlignment((short) 2);
        style.setBorder(3, 1);
        style.setFillPattern((short) 1);
        style.setFillForegroundColor((short) 13);
        cell(workbook, 8, 3).setXfIndex(workbook.addCellFormat(style));
        workbook.getPalette().setRgb(13, 0x123456);
        SheetModel2 sheet = workbook.sheets.get(0);
        sheet.setColumn(2, Integer.valueOf(5000), null);
        sheet.setColumn(3, null, Boolean.TRUE);
        sheet.createFreezePane(1, 2, 2, 1);

        WorkbookHelper again = reopen(reopen(workbook));
        assertEquals(Arrays.asList("Data", "Second"), Arrays.asList(again.getSheetName(0), again.getSheetName(1)));
        assertEquals(2.5, cell(again, 0, 0).getNumber(), 0);
        assertEquals("Total", cell(again, 0, 1).getText());
        assertEquals(45366, cell(again, 1, 1).getNumber(), 0);
        assertTrue(cell(again, 2, 1).getBoolean());
        assertEquals("Größe ∑", cell(again, 8, 3).getText());
        assertEquals("x", again.sheets.get(1).store.blocks.get(0, 0).getText());
        assertEquals(CellRecord.TYPE_FORMULA, cell(again, 3, 0).getCellType());
        assertEquals(CellRecord.TYPE_NUMBER, cell(again, 3, 0).getResultType());
        assertEquals(44.5, cell(again, 3, 0).getNumber(), 0);
        assertArrayEquals(tokens, cell(again, 3, 0).getFormulaData());
        // "big"*-2 is no number
        assertEquals(CellRecord.TYPE_ERROR, cell(again, 0, 3).getResultType());
        assertEquals(ErrorCodes.VALUE, cell(again, 0, 3).getErrorCode());
        SheetModel2 sheet2 = again.sheets.get(0);
        assertEquals(5000, sheet2.getColumnWidth(2));
        assertEquals(sheet2.defaults.charWidth * 256, sheet2.getColumnWidth(4));
        assertTrue(sheet2.columnInfos.getColumnInfo(3).isHidden());
        PaneInfo pane = sheet2.getPaneInfo();
        assertTrue(pane.frozen);
        assertEquals(Arrays.asList(1, 2, 2), Arrays.asList((int) pane.xSplit, (int) pane.ySplit, (int) pane.topRow));
        assertEquals(0, again.sheets.get(1).getPaneInfo() == null ? 0 : 1);
        MergeOptions merged = again.sheets.get(0).getRegion(0);
        assertEquals("A6:C7", merged.toRangeString());
        // styles: the bold title, the number and date formats, the added style
        assertEquals(700, again.getFont(again.getCellFormat(cell(again, 0, 1).getXfIndex()).getFontIndex()).getBoldweight());
        assertEquals(400, again.getFont(again.getCellFormat(cell(again, 0, 0).getXfIndex()).getFontIndex()).getBoldweight());
        assertEquals("0.000 \"kg\"", again.getFormatCode(again.getCellFormat(cell(again, 1, 0).getXfIndex()).getFormatIndex()));
        assertEquals("yyyy-mm-dd", again.getFormatCode(again.getCellFormat(cell(again, 1, 1).getXfIndex()).getFormatIndex()));
        ExtendedFormatRecord added = again.getCellFormat(cell(again, 8, 3).getXfIndex());
        FontRecord addedFont = again.getFont(added.getFontIndex());
        assertEquals(Arrays.asList("Courier", 280, 0xFF0000), Arrays.asList(addedFont.getFontName(), (int) addedFont.getFontHeight(),
                again.getPalette().getRgb(addedFont.getColor())));
        assertTrue(addedFont.isItalic());
        assertEquals(Arrays.asList(2, 1, 1, 13), Arrays.asList((int) added.getAlignment(), (int) added.getBorder(3),
                (int) added.getFillPattern(), (int) added.getFillForegroundColor()));
        assertEquals(0x123456, again.getPalette().getRgb(13));
        assertEquals("0.0%", again.getFormatCode(added.getFormatIndex()));
    }

    /**
     * The new-spreadsheet template's sheet frozen with a selection for each of its four panes, as
     * Excel writes it, read as the sheet screen reads it and unfrozen (UnfreezePaneAction's
     * reload): the pane and all selections but the last are gone, every other record is kept.
     */
    @Test
    public void unfreezingKeepsTheLastSelectionAndEveryOtherRecord() throws IOException {
        WorkbookHelper workbook = new WorkbookHelper(ByteBuffer.wrap(Files.readAllBytes(Paths.get("src/main/res/raw/blank2003_xls.xls"))));
        SheetModel2 frozen = workbook.sheets.get(0);
        frozen.createFreezePane(1, 2, 2, 1);
        int at = frozen.findRecordIndex(SelectionRecord.sid);
        byte[] body = ((SelectionRecord) frozen.records.get(at)).getBody();
        for (int pane = 0; pane < 3; pane++) {
            SelectionRecord selection = new SelectionRecord(new RecordInput(body, 0, body.length));
            selection.pane = (byte) pane;
            frozen.records.add(at + 1, selection);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        SheetDocument document = new SheetDocument(ByteBuffer.wrap(out.toByteArray()), null, null);
        SheetModel2 model = document.getHelper().sheets.get(0);
        java.util.List expected = new java.util.ArrayList(model.records);
        expected.remove(model.findRecord(PaneRecord.sid));
        int first = model.findRecordIndex(SelectionRecord.sid);
        expected.removeAll(model.records.subList(first, first + 3));
        document.getSheetAt(0).reload();
        assertEquals(expected, model.records);
    }

    @Test
    public void formulasAreReadAndWrittenAsText() throws IOException {
        WorkbookHelper workbook = new WorkbookHelper(ByteBuffer.wrap(sample()));
        SheetModel2 sheet = workbook.sheets.get(0);
        String mixed = mixedFormula("Second");
        assertEquals("SUM(A1:A3)", workbook.getFormulaText(sheet, cell(workbook, 3, 0)));
        assertEquals(mixed, workbook.getFormulaText(sheet, cell(workbook, 0, 3)));

        String[] sheets = workbook.getExternSheetNames();
        cell(workbook, 4, 1).setFormula(FormulaEncoder.encode("=" + mixed.replace("Second", "'Second'"), sheets));
        cell(workbook, 0, 1).setFormula(FormulaEncoder.encode("(-2^2+A$1%)/4 <> -B$2 & \"x\"\"y\"", sheets));
        WorkbookHelper again = reopen(workbook);
        assertEquals(mixed, again.getFormulaText(again.sheets.get(0), cell(again, 4, 1)));
        assertEquals("(-2^2+A$1%)/4<>-B$2&\"x\"\"y\"", again.getFormulaText(again.sheets.get(0), cell(again, 0, 1)));
        for (String bad : new String[] {"SUM(A1", "A1+", "NOSUCH(1)", "ROUND(1)", "Third!A1", "\"open"}) {
            try {
                FormulaEncoder.encode(bad, sheets);
                fail(bad + " was taken");
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void shiftedRowsTakeTheFormulaReferencesIntoThemAlong() throws IOException {
        WorkbookHelper workbook = new WorkbookHelper(ByteBuffer.wrap(sample()));
        SheetModel2 sheet = workbook.sheets.get(0);
        short id = workbook.getSheetId(0);
        // rows 2 to 4 (SUM(A1:A3) in A4) move down two rows, as inserting two rows above row 2 does
        sheet.getCellShifter().shiftRows(1, 3, 2);
        java.util.Map before = sheet.collectShiftedRowRefs(ShiftRange.ofRows(id, 1, 3, 2), id, null);
        WorkbookHelper again = reopen(workbook);
        assertEquals(null, cell(again, 1, 0));
        assertEquals("SUM(A1:A5)", again.getFormulaText(again.sheets.get(0), cell(again, 5, 0)));
        assertEquals(mixedFormula("Second").replace("$B$2", "$B$4").replace("ROUND(A2", "ROUND(A4"),
                again.getFormulaText(again.sheets.get(0), cell(again, 0, 3)));
        assertEquals("SUM(A1:A3)", before.get(new CellCoordinate(5, 0, 0)));

        // deleting row 1 turns a reference to it alone into #REF!, keeping the rest
        sheet = again.sheets.get(0);
        id = again.getSheetId(0);
        before = sheet.collectDeletedRowRefs(ShiftRange.ofRows(id, 0, 65535, -1), id, null);
        assertEquals(mixedFormula("Second").replace("$B$2", "$B$4").replace("ROUND(A2", "ROUND(A4"),
                before.get(new CellCoordinate(0, 3, 0)));
        assertTrue(again.getFormulaText(sheet, cell(again, 0, 3)).startsWith("IF(#REF!>1"));
    }

    /** A cell pasted into a row (ClipboardManager2's paste) is a copy at its new column, not the copied cell itself. */
    @Test
    public void aPastedCellIsACopyAtItsNewColumn() throws IOException {
        SheetDocument document = new SheetDocument(ByteBuffer.wrap(sample()), null, null);
        SheetRow first = document.getSheetAt(0).getRowImpl(0);
        first.insertCell(first.getCell(1), 5).setStringValue("Sum");
        SheetRow fourth = document.getSheetAt(0).getRowImpl(3);
        fourth.insertCell(fourth.getCell(0), 4);
        assertEquals("Total Sum", first.getCell(1).getText() + " " + first.getCell(5).getText());
        WorkbookHelper again = reopen(document.getHelper());
        assertEquals("Total Sum", cell(again, 0, 1).getText() + " " + cell(again, 0, 5).getText());
        assertEquals("SUM(A1:A3)", again.getFormulaText(again.sheets.get(0), cell(again, 3, 4)));
        assertEquals(again.getCellFormat(cell(again, 0, 1).getXfIndex()).getFontIndex(), again.getCellFormat(cell(again, 0, 5).getXfIndex()).getFontIndex());
    }

    /** Text typed into a cell that ends in a percent sign and holds an E, but is no number, is kept as text. */
    @Test
    public void typedTextEndingInAPercentSignIsKept() throws IOException {
        SheetDocument document = new SheetDocument(ByteBuffer.wrap(sample()), null, null);
        SheetRow first = document.getSheetAt(0).getRowImpl(0);
        FormulaCell typed = first.insertCell(first.getCell(1), 5);
        typed.setStringValue("YES%");
        assertEquals("YES%", typed.getText());
    }

    /** The patriarch of the first sheet's drawing, joined as SheetImpl.getDrawingPatriarch joins it. */
    private static DrawingPatriarch patriarch(WorkbookHelper workbook) {
        SheetModel2 sheet = workbook.sheets.get(0);
        workbook.refresh();
        SheetDrawing drawing = sheet.findDrawing(workbook.getDrawingIndex());
        java.util.List pieces = new java.util.ArrayList();
        for (Object index : sheet.recordIndexes) {
            Object record = sheet.records.get(((Integer) index).intValue());
            if (record instanceof SheetDrawingRecord) {
                pieces.add(record);
            }
        }
        DrawingPatriarch patriarch = new DrawingPatriarch(sheet, drawing);
        drawing.setPatriarch(patriarch);
        drawing.setRecords(pieces);
        drawing.setRecordsAndIndexes(sheet.records, sheet.recordIndexes);
        return patriarch;
    }

    /**
     * The LibreOffice-made workbook of mk-drawing.py, saved again: its sheet's drawing as the
     * sheet reads it: the picture with its image, the chart's place, the text box, the line and
     * the comment's note, which moves with its cell's row and is saved there; and the chart's
     * records.
     */
    @Test
    public void drawingsAndChartsOfASheetAreRead() throws IOException {
        WorkbookHelper workbook = reopen(new WorkbookHelper(ByteBuffer.wrap(bytesOf("/sheet/drawing.xls"))));
        DrawingPatriarch patriarch = patriarch(workbook);
        java.util.List pictures = new java.util.ArrayList();
        DrawingPatriarch.collectPictures(patriarch, pictures);
        org.apache.poi.ssf.IPicture picture = (org.apache.poi.ssf.IPicture) pictures.get(0);
        assertEquals(1, pictures.size());
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(picture.getData(), 4));
        // rows 1 to 4 and columns E to F, as IPicture's members give them
        assertEquals(Arrays.asList(0, 3, 4, 5), Arrays.asList(picture.getHeight(), picture.getTop(), picture.getWidth(), picture.getLeft()));
        java.util.List charts = new java.util.ArrayList();
        DrawingPatriarch.collectChartPictures(patriarch, charts);
        assertEquals(6, ((org.apache.poi.ssf.IPicture) charts.get(0)).getHeight());

        java.util.List shapes = new java.util.ArrayList();
        DrawingPatriarch.collectShapes(patriarch, shapes, Arrays.asList(FilledShape.class, LineShape.class, CellOffset.class));
        java.util.Map<String, RangeBounds> byText = new java.util.HashMap<String, RangeBounds>();
        for (Object shape : shapes) {
            byText.put(((RangeBounds) shape).getName(), (RangeBounds) shape);
        }
        assertEquals(3, shapes.size());
        assertTrue(byText.get("Note box") instanceof TextShape);
        assertEquals(1, byText.get(null).getSpan());
        // the comment of B2 goes down two rows with its cell
        CellOffset note = patriarch.findNote(1, 1);
        assertTrue(note == byText.get("Check this"));
        note.setRow(3);
        CellOffset moved = patriarch(reopen(workbook)).findNote(3, 1);
        assertEquals(Arrays.asList(2, 3, "Check this"), Arrays.asList(moved.getFirstRow(), moved.getLastRow(), moved.getName()));

        LinkedDataRecord values = null;
        SheetModel2 sheet = workbook.sheets.get(0);
        for (Object record : sheet.records) {
            if (record instanceof LinkedDataRecord && ((LinkedDataRecord) record).getLinkType() == 1) {
                values = (LinkedDataRecord) record;
            }
        }
        assertEquals("Data!$A$1:$A$4", values.getFormula(workbook.getExternSheetNames()));
        assertTrue(sheet.findRecord(BarRecord.sid) instanceof BarRecord);
        // a series pointed at other cells keeps them in the file
        values.setFormula("Data!$A$2:$A$4", workbook.getExternSheetNames());
        WorkbookHelper again = reopen(workbook);
        for (Object record : again.sheets.get(0).records) {
            if (record instanceof LinkedDataRecord && ((LinkedDataRecord) record).getLinkType() == 1) {
                assertEquals("Data!$A$2:$A$4", ((LinkedDataRecord) record).getFormula(again.getExternSheetNames()));
            }
        }
    }

    /** A document opened to start a new one loses its author (SheetDocument.getProperties().setAuthor("")). */
    @Test
    public void theAuthorIsClearedInTheSummaryInformation() throws Exception {
        WorkbookHelper workbook = new WorkbookHelper(ByteBuffer.wrap(bytesOf("/sheet/drawing.xls")));
        assertEquals("Ann Author", author(workbook));
        workbook.getProperties().setAuthor("");
        assertEquals("", author(workbook));
    }

    private static String author(WorkbookHelper workbook) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        OleDocument saved = new OleFileBuilder(ByteBuffer.wrap(out.toByteArray())).build();
        byte[] summary = saved.findStream("\u0005SummaryInformation").data;
        return new SummaryProperties(new SectionReader(new java.io.ByteArrayInputStream(summary))).getCreator();
    }

    @Test
    public void sharedFormulasAreReadFromTheirFirstCell() throws IOException {
        WorkbookHelper workbook = new WorkbookHelper(ByteBuffer.wrap(sample()));
        SheetModel2 sheet = workbook.sheets.get(0);
        // C1:C3 share "A1*$B$1+1" as Excel stores it: a relative RefN, an absolute RefN, an integer
        byte[] shared = {0, 0, 2, 0, 2, 2, 0, 3, 15, 0, 0x4C, 0, 0, (byte) 0xFE, (byte) 0xC0, 0x4C, 0, 0, 1, 0, 0x05,
                0x1E, 1, 0, 0x03};
        for (int row = 0; row < 3; row++) {
            sheet.putCell(new CellRecord(row, 2, 15));
            sheet.store.blocks.get(row, 2).setFormula(new byte[] {0, 0, 0, 0, 0, 0, 5, 0, 0x01, 0, 0, 2, 0});
        }
        sheet.store.blocks.get(0, 2).trailing.add(new StandardRecord(0x4BC, shared));
        WorkbookHelper again = reopen(workbook);
        assertEquals("A1*$B$1+1", again.getFormulaText(again.sheets.get(0), cell(again, 0, 2)));
        assertEquals("A3*$B$1+1", again.getFormulaText(again.sheets.get(0), cell(again, 2, 2)));
    }

    @Test
    public void sheetsAreAddedRenamedAndRemoved() throws IOException {
        // the new-workbook template, which has no sheet references yet
        WorkbookHelper blank = new WorkbookHelper(ByteBuffer.wrap(Files.readAllBytes(Paths.get("src/main/res/raw/blank2003_xls.xls"))));
        int other = blank.addSheet("Other");
        blank.sheets.get(other).putCell(new CellRecord(1, 1, 15));
        blank.sheets.get(other).store.blocks.get(1, 1).setNumber(21);
        blank.getSheetId(other);
        blank.sheets.get(0).putCell(new CellRecord(0, 0, 15));
        blank.sheets.get(0).store.blocks.get(0, 0).setFormula(FormulaEncoder.encode("Other!B2*2", blank.getExternSheetNames()));
        blank.setSheetName(0, "Main sheet");
        WorkbookHelper again = reopen(blank);
        assertEquals(Arrays.asList("Main sheet", "Other"), Arrays.asList(again.getSheetName(0), again.getSheetName(1)));
        assertEquals(21, again.sheets.get(1).store.blocks.get(1, 1).getNumber(), 0);
        assertEquals("Other!B2*2", again.getFormulaText(again.sheets.get(0), cell(again, 0, 0)));

        WorkbookHelper workbook = new WorkbookHelper(ByteBuffer.wrap(sample()));
        workbook.moveSheet(1, 0);
        assertEquals(mixedFormula("Second"), workbook.getFormulaText(workbook.sheets.get(1), workbook.sheets.get(1).store.blocks.get(0, 3)));
        workbook.moveSheet(0, 1);
        workbook.removeSheet(1);
        again = reopen(workbook);
        assertEquals(1, again.sheets.size());
        assertEquals(mixedFormula("#REF"), again.getFormulaText(again.sheets.get(0), cell(again, 0, 3)));
    }

    @Test
    public void longTextGoesOnInContinueRecords() throws IOException {
        WorkbookHelper workbook = new WorkbookHelper(ByteBuffer.wrap(sample()));
        char[] wide = new char[6000];
        Arrays.fill(wide, 'Ω');
        for (int row = 0; row < 3; row++) {
            workbook.sheets.get(1).putCell(new CellRecord(row * 40 + 1, 0, 15));
            workbook.sheets.get(1).store.blocks.get(row * 40 + 1, 0).setText(row + new String(wide));
        }
        WorkbookHelper again = reopen(workbook);
        for (int row = 0; row < 3; row++) {
            assertEquals(row + new String(wide), again.sheets.get(1).store.blocks.get(row * 40 + 1, 0).getText());
        }
        // rows past the first block of 32
        assertEquals("x", again.sheets.get(1).store.blocks.get(0, 0).getText());
        assertEquals("Total", cell(again, 0, 1).getText());
    }

    @Test
    public void damagedFilesAreReported() throws IOException {
        byte[] file = sample();
        try {
            new WorkbookHelper(ByteBuffer.wrap(Arrays.copyOf(file, 300)));
            fail("a cut file was read");
        } catch (IOException e) {
            assertEquals("not an OLE2 compound file", e.getMessage());
        }
        try {
            new WorkbookHelper(ByteBuffer.wrap("Name,Value\nA,1\n".getBytes("US-ASCII")));
            fail("a text file was read");
        } catch (IOException e) {
            assertEquals("not an OLE2 compound file", e.getMessage());
        }
        OleFileBuilder builder = new OleFileBuilder();
        builder.addEntry(new byte[] {9, 8, 4, 0, 0, 5}, "Workbook");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        builder.write(out);
        try {
            new WorkbookHelper(ByteBuffer.wrap(out.toByteArray()));
            fail("a workbook stream with a cut record was read");
        } catch (IOException e) {
            assertEquals("record 2057 runs past the end of the workbook stream", e.getMessage());
        }
    }
}
