/*
 * Keeps one worksheet in memory: rows stored in m_objIds under one-based keys with their
 * zero-based ids mirrored in the sorted rowIds set, plus column ranges, merged-region strings,
 * tables, pictures, charts, shapes, sheet views and a frozen pane. Inserting or deleting rows or
 * columns first moves the row objects or cells, then shifts hyperlinks, merged regions, column
 * ranges, table areas and formulas on this and every other sheet of the workbook, and finally
 * drawing anchors. The formula steps return maps from CellCoordinate to the formula text as it was
 * before the rewrite. Column widths and styles are served from two per-column caches, which must
 * be evicted whenever columnRangesHolder changes. The instance lock guards those caches and the
 * ranges, and a static lock shared by all sheets guards viewPane.
 */
package org.apache.poi.xssf.usermodel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.poi.commonxml.model.XPOIMemoryTreeObject;
import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.hssf.util.CellReference$NotSupportCellReferenceException;
import org.apache.poi.ss.formula.FormulaParser;
import org.apache.poi.ss.formula.FormulaParser$FormulaParseException;
import org.apache.poi.ssf.IPicture;
import org.apache.poi.xssf.model.XPOISheetID;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.PathOps;
import unnamed.AppLog;
import unnamed.PackageItem;
import unnamed.PackageContext;
import unnamed.AreaRefToken2;
import unnamed.FormulaRefAdjuster;
import unnamed.FormulaToken;
import unnamed.MergeOptions;
import unnamed.CellCoordinate;
import unnamed.CellRange;
import unnamed.FormulaCell;
import unnamed.CellStyle;
import unnamed.Hyperlink;
import unnamed.Row;
import unnamed.RangeBounds;
import unnamed.SheetData;
import unnamed.Workbook;
import unnamed.Worksheet;
import unnamed.CellAddress;
import unnamed.MergedCells;
import unnamed.PaneInfo;
import unnamed.TableHandlers;
import unnamed.SheetCell;
import unnamed.XPOICellFormula;
import unnamed.CellStyleData;
import unnamed.HyperlinkRegistry;
import unnamed.ExcelWorkbook;
import unnamed.WorkbookAdapter;
import unnamed.ColumnWidthTracker;
import unnamed.ColumnHiddenSetter;
import unnamed.ColumnWidthSetter;
import unnamed.ColumnBoundsAdjuster;
import unnamed.EscherShapeUtils;

public class XPOISheet extends XPOIMemoryTreeObject implements SheetData {

	/**
	 * Shared immutable empty list that getRowList returns when there is no workbook, the workbook
	 * is modified, or no pictures are set, so callers can loop without a null check.
	 */
	private static final List emptyPictures = Collections.emptyList();
	private static final List emptyCharts = Collections.emptyList();
	private static final List emptyShapes = Collections.emptyList();
	/**
	 * Static monitor, so reads and writes of viewPane are serialized across all sheets, not only
	 * within one sheet.
	 */
	private static final Object viewPaneLock = new Object();
	/**
	 * Written by setDefaultStyle and read back by getTabColor.
	 */
	private short activeColumnNumber;
	/**
	 * Written by removeRow and read back by getLastRow.
	 */
	private int activeRowNumber;
	private List charts;
	/**
	 * Starts at 15.0 in createSheet, and setZoom replaces it; getDefaultStyle converts it with
	 * CellAddress.pointsToIndex.
	 */
	private double defaultRowHeight;
	private String drawingRId;
	/**
	 * Created in parseBody; until then it is null, and the row and column shifts skip the
	 * freeze-pane adjustment.
	 */
	private ColumnBoundsAdjuster freezePaneShifter;
	private boolean isSheetInited;
	/**
	 * Merged areas kept as range strings, null until putProperty adds the first one; every shift
	 * parses each string again with MergedCells.parseRange and writes it back with formatRange.
	 */
	private List mergedCellRegions;
	private List pictures;
	private List shapes;
	private XPOIAutoFilter sheetAutoFilter;
	private XPOISheetPr sheetPr;
	List sheetViewList;
	private XPOISheetViews sheetViews;
	/**
	 * Table id to table data, created lazily by putTableData; the row and column shifts rewrite
	 * each table's area reference.
	 */
	private HashMap tableIdToRefsMap;
	/**
	 * Ids handed to loadTable, recorded even when loading the table part fails.
	 */
	private HashSet tableIds;
	private XPOIViewPane viewPane;
	private XPOIStubObject workSheetObject;
	private ColumnWidthTracker columnRangesHolder;
	/**
	 * Guards columnRangesHolder.ranges together with the two per-column caches.
	 */
	private final Object lock;
	private double defaultColWidth;
	private boolean isChartSheet;
	/**
	 * Zero-based ids of the stored rows, kept ascending by the TreeSet; each id n matches the
	 * m_objIds key n + 1, and putRow and removeRowId keep the two in step.
	 */
	private final Set rowIds;
	/**
	 * High-water marks for the sheet extent, -1 when unknown; removeColumn and clearRow only raise
	 * them, while getLastColumn and getColumnCount overwrite them with a fresh computation.
	 */
	private int newLastCol;
	private int newLastRow;
	private XPOIComments comments;
	/**
	 * Column index to width in 1/256 units, filled lazily by getRowHeight.
	 */
	private HashMap columnsWidthCache;
	/**
	 * Column index to the CellStyle that getRowStyle resolved from the column ranges.
	 */
	private HashMap columnStylesCache;
	private transient XPOISheetID sheetId;
	private XPOIDimension sheetDimension;
	private transient ExcelWorkbook workbook;

	/**
	 * Used only by createSheet, which fills in the dimension and views; sheetId and workbook stay
	 * null until setSheetId and setWorkbook are called.
	 */
	private XPOISheet(final PackageContext context) {
		super(context);
		columnRangesHolder = new ColumnWidthTracker(this);
		lock = new Object();
		defaultColWidth = 0.0;
		isChartSheet = false;
		newLastCol = -1;
		newLastRow = -1;
		comments = null;
		columnsWidthCache = new HashMap();
		columnStylesCache = new HashMap();
		rowIds = new TreeSet();
	}

	/**
	 * Sets up the same empty caches and row set as the private constructor, then binds the sheet
	 * to its id, a fresh dimension and its workbook.
	 */
	public XPOISheet(final PackageContext context, final XPOISheetID sheetId, final ExcelWorkbook workbook) {
		super(context);
		columnRangesHolder = new ColumnWidthTracker(this);
		lock = new Object();
		defaultColWidth = 0.0;
		isChartSheet = false;
		newLastCol = -1;
		newLastRow = -1;
		comments = null;
		columnsWidthCache = new HashMap();
		columnStylesCache = new HashMap();
		rowIds = new TreeSet();
		this.sheetId = sheetId;
		sheetDimension = XPOIDimension.create();
		this.workbook = workbook;
	}

	/**
	 * Removes one row and returns the formulas that referenced it or the count rows under it,
	 * keyed by cell coordinate. The rows are snapshotted first because rowIds is modified below.
	 */
	private HashMap removeRow2(final int rowIndex, final int count) {
		HashMap changedFormulas = new HashMap();
		final Integer[] rowArray = (Integer[]) this.rowIds.toArray(new Integer[this.rowIds.size()]);
		// Hyperlinks move before the rows do; the adjustment compares only against rowIndex, not
		// against the current row table.
		shiftHyperlinkRows(rowIndex, -1);
		try {
			// Refreshes newLastRow before the affected formulas are collected.
			this.getColumnCount();
			// Formulas are collected and marked while the rows still sit at their old positions;
			// any failure leaves the map empty and the deletion still goes ahead.
			changedFormulas = this.collectFormulasForRow(rowIndex, count);
		} catch (Exception ex) {
		}

		// skip the rows above the removed one
		int i;
		for (i = 0; i < rowArray.length && rowArray[i].intValue() < rowIndex; ++i) {
		}
		// A missing row at rowIndex is not an error: nothing is deleted, and the rows below still
		// move up one.
		if (i < rowArray.length && rowArray[i].intValue() == rowIndex) {
			this.rowIds.remove(rowIndex);
			this.m_objIds.remove(Integer.valueOf(rowIndex + 1));
		}
		// stored keys are one-based, row ids zero-based
		final Integer[] remainingRows = (Integer[]) this.rowIds.toArray(new Integer[this.rowIds.size()]);
		// Rows move up in ascending order, so each target slot has just been vacated by the
		// deleted row or the row moved before it. Example: rows {2, 5}, delete 2: id 2 is removed,
		// then key 6 moves to key 5 and id 5 becomes id 4.
		while (i < remainingRows.length) {
			final Integer key = remainingRows[i].intValue() + 1;
			((XPOIRow) this.getRowOrNull(key.intValue() - 1)).setRowIndex(key.intValue() - 1);
			this.m_objIds.put(key.intValue() - 1, this.m_objIds.get(key));
			this.m_objIds.remove(key);
			this.rowIds.add(remainingRows[i].intValue() - 1);
			this.rowIds.remove(remainingRows[i]);
			++i;
		}
		// References are shifted from the first row that moved, up to the extent returned by
		// getColumnCount.
		final int nextRow = rowIndex + 1;
		try {
			this.shiftRowFormulas(nextRow, this.getColumnCount(), -1);
		} catch (Exception ex2) {
		}

		// Drawings are adjusted last, with delta -1, which removes any single-row picture, shape
		// or chart anchored exactly at rowIndex.
		this.shiftDrawingRows(rowIndex, -1);
		return changedFormulas;
	}

	/**
	 * Shifts row references by delta for every row from start down to row 65535. Merged regions
	 * and the freeze pane are updated first, then table areas, then formula cells on this sheet,
	 * then formula cells on each other sheet found by comparing sheetId ids. When two sheets
	 * report the same coordinate, putAll keeps the later entry.
	 */
	private HashMap shiftRowFormulas(final int start, final int end, final int delta) {
		final HashMap changedFormulas = new HashMap();
		this.shiftMergedRegions(start, end, delta);
		if (this.freezePaneShifter != null) {
			this.freezePaneShifter.adjustLastColumn(start, delta);
		}
		try {
			try {
				// Each table area is wrapped as a single area token so it can pass through the
				// same adjuster as a formula; a new string is written only when shiftRowRefs
				// reports a change.
				if (this.tableIdToRefsMap != null) {
					final FormulaRefAdjuster tableAdjuster = FormulaRefAdjuster
							.forRows(0, start, 65535, delta);
					for (final XPOITableData table : (Collection<XPOITableData>) this.tableIdToRefsMap.values()) {
						final WorkbookAdapter adapter = WorkbookAdapter.forWorkbook(this.workbook);
						final FormulaToken[] tokens = { new AreaRefToken2(
								table.getReference()) };
						if (tableAdjuster.shiftRowRefs(tokens, 0)) {
							table.setReference(PathOps
									.toFormulaString(adapter, tokens));
						}
					}
				}
				// The adjuster is bound to this sheet's index, so only references that point at
				// this sheet move, even in formulas that live on other sheets.
				final short sheetIndex = (short) this.workbook.indexOfSheet((SheetData) this);
				final FormulaRefAdjuster adjuster = FormulaRefAdjuster
						.forRows(sheetIndex, start, 65535, delta);
				changedFormulas.putAll(this.collectFormulaCellsFor(adjuster, sheetIndex, this));
				for (int i = 0, sheetCount = this.workbook.getSheetCount(); i < sheetCount; ++i) {
					final XPOISheet sheet = (XPOISheet) this.workbook.getSheet(i);
					if (sheet != null && !sheet.sheetId.getId().equals(this.sheetId.getId())) {
						changedFormulas.putAll(sheet.collectFormulaCellsFor(adjuster,
								(short) i, this));
					}
				}
			} catch (CellReference$NotSupportCellReferenceException ex) {
			}
		} catch (Throwable t) {
			AppLog.logException(t);
		}
		return changedFormulas;
	}

	/**
	 * The formula's tokens; none for a formula that does not parse, such as =SUM(( typed into a
	 * cell: it has no references to move, and the other formulas still move.
	 */
	private static FormulaToken[] tokensOf(final String formula, final WorkbookAdapter adapter) {
		try {
			return FormulaParser.parse(formula, adapter);
		} catch (FormulaParser$FormulaParseException ex) {
			return new FormulaToken[0];
		}
	}

	/**
	 * Column counterpart of collectFormulaCellsFor: cells whose getLastRow() is 2 are parsed,
	 * shiftColumnRefs rewrites their tokens in place, and each changed cell is recorded under this
	 * sheet's index with its old text. A new XPOICellFormula is created when the cell has none, so
	 * the rewritten text is always stored.
	 */
	private HashMap collectFormulaCells(final FormulaRefAdjuster adjuster, final int sheetIndex) {
		final HashMap changedFormulas = new HashMap();
		final List rows = this.getRows();
		for (final Row row : (List<Row>) rows) {
			if (row != null) {
				for (final FormulaCell cell : (List<FormulaCell>) row.getCells()) {
					// First pass only reads each formula, before the second pass rewrites any
					// cell.
					if (cell != null && cell.getLastRow() == 2) {
						cell.getFormula();
					}
				}
			}
		}
		final WorkbookAdapter adapter = WorkbookAdapter
				.forWorkbook(this.workbook);
		for (final Row row : (List<Row>) rows) {
			if (row != null) {
				for (final FormulaCell cell : (List<FormulaCell>) row.getCells()) {
					if (cell != null && cell.getLastRow() == 2) {
						final FormulaToken[] tokens = tokensOf(cell.getFormula(),
										adapter);
						// The text is read before the tokens are rewritten, so the map holds the
						// formula as it was before the shift.
						final String formula = cell
								.getFormula();
						if (adjuster.shiftColumnRefs(tokens, sheetIndex)) {
							changedFormulas.put(new CellCoordinate(cell
									.getIntValue(), cell
									.getColumnIndex(), this.workbook
									.indexOfSheet((SheetData) this)), formula);
							final String newFormula = PathOps.toFormulaString(adapter, tokens);
							XPOICellFormula cellFormula = ((SheetCell) cell)
									.getFormula2();
							if (cellFormula == null) {
								cellFormula = new XPOICellFormula(
										this.workbook, this);
								((SheetCell) cell).setFormula(cellFormula);
							}
							cellFormula.setStringFormula(newFormula);
							((SheetCell) cell).setFormula(cellFormula);
						}
					}
				}
			}
		}
		return changedFormulas;
	}

	/**
	 * Applies a row shift to every formula cell on this sheet. Changed cells are keyed under
	 * targetSheet's index in its workbook, with the text before the rewrite. A cell with no
	 * XPOICellFormula object is recorded, but its text is not written back.
	 */
	private HashMap collectFormulaCellsFor(final FormulaRefAdjuster adjuster,
			final int sheetIndex, final SheetData targetSheet) {
		final HashMap changedFormulas = new HashMap();
		final List rows = this.getRows();
		for (final Row row : (List<Row>) rows) {
			if (row != null) {
				for (final FormulaCell cell : (List<FormulaCell>) row.getCells()) {
					if (cell != null && cell.getLastRow() == 2) {
						cell.getFormula();
					}
				}
			}
		}
		for (final Row row : (List<Row>) rows) {
			if (row != null) {
				for (final FormulaCell cell : (List<FormulaCell>) row.getCells()) {
					if (cell != null && cell.getLastRow() == 2) {
						final WorkbookAdapter adapter = WorkbookAdapter
								.forWorkbook(this.workbook);
						final FormulaToken[] tokens = tokensOf(cell.getFormula(),
										adapter);
						final String formula = cell
								.getFormula();
						if (adjuster.shiftRowRefs(tokens, sheetIndex)) {
							changedFormulas.put(new CellCoordinate(cell
									.getIntValue(), cell
									.getColumnIndex(), targetSheet
									.getWorkbook().indexOfSheet(targetSheet)),
									formula);
							// The tokens were changed in place by shiftRowRefs, so they are turned
							// back into text with a fresh adapter for this workbook.
							final String newFormula = PathOps.toFormulaString(WorkbookAdapter
									.forWorkbook(this.workbook), tokens);
							final XPOICellFormula cellFormula = ((SheetCell) cell)
									.getFormula2();
							if (cellFormula != null) {
								cellFormula.setStringFormula(newFormula);
								((SheetCell) cell).setFormula(cellFormula);
							}
						}
					}
				}
			}
		}
		return changedFormulas;
	}

	/**
	 * Builds a blank sheet with one default view and a default row height of 15 points, and marks
	 * it initialised without parsing.
	 */
	public static XPOISheet createSheet(final PackageContext context) {
		final XPOISheet sheet = new XPOISheet(context);
		sheet.sheetDimension = XPOIDimension.create();
		sheet.sheetViews = XPOISheetViews.create();
		sheet.addSheetView(XPOISheetView.create());
		sheet.defaultRowHeight = 15.0;
		sheet.isSheetInited = true;
		return sheet;
	}

	/**
	 * Shifts merged regions by delta, comparing their firstColumn and lastColumn against the range
	 * from start to end. The list is iterated over a clone because each affected region is removed
	 * and appended again, so shifted regions end up at the tail of the list.
	 */
	private void shiftMergedRegions(final int start, final int end, final int delta) {
		if (this.mergedCellRegions != null) {
			int first;
			// On insert the first affected position is start + 1, and on delete it is start.
			if (delta >= 0) {
				first = start + 1;
			} else {
				first = start;
			}
			for (final String region : (ArrayList<String>) ((ArrayList) this.mergedCellRegions).clone()) {
				final CellRange range = MergedCells.parseRange(region, this.workbook.indexOfSheet((SheetData) this));
				// Regions lying wholly before the first affected position or wholly after end are
				// left untouched.
				final boolean before = range.firstColumn < first && range.lastColumn < first;
				final boolean after = range.firstColumn > end && range.lastColumn > end;
				if (!before && !after) {
					int regionFirst = first;
					if (first >= range.firstColumn && delta < 0) {
						++regionFirst;
					}
					int firstColumn;
					if (MergedCells.containsRow(range, regionFirst - 1)
							|| MergedCells.containsRow(range, end + 1)) {
						firstColumn = range.firstColumn;
					} else {
						firstColumn = range.firstColumn + delta;
					}
					// A start pushed below 1 is clamped to 1. Example: firstColumn 1 with delta -1
					// gives 0, which becomes 1.
					if (firstColumn <= 0) {
						firstColumn = 1;
					}
					final int lastColumn = range.lastColumn + delta;
					range.setFirstColumn(firstColumn);
					range.setLastColumn(lastColumn);
					this.mergedCellRegions.remove(region);
					// A region whose end falls to 0 or below is dropped instead of re-added; for
					// example, lastColumn 1 with delta -1.
					if (lastColumn > 0) {
						this.mergedCellRegions.add(MergedCells.formatRange(range, false));
					}
				}
			}
		}
	}

	/**
	 * Inserts one empty column at column in every row. Cells are moved first, then column ranges
	 * and caches, then the width and style copied from the left neighbour when copyFormat is set,
	 * then references and the sheet extent, and drawings last.
	 */
	private synchronized void insertColumn(final int column, final boolean copyFormat) {
		this.columnsWidthCache.remove(Integer.valueOf(column));
		final List rows = this.getRows();
		shiftHyperlinkColumns(column, 1);
		for (final Row row : (List<Row>) rows) {
			final int cellCount = row.getCellCount();
			// Walks from the right end down to column, so each cell moves into a slot that the
			// previous step has already emptied. Moving is a remove, a new column index from
			// getErrorCode() + 1, and an add again.
			for (int i = cellCount; i >= column; --i) {
				if (row.getCellOrNull(i) != null) {
					final SheetCell cell = (SheetCell) row.getCellOrNull(i);
					row.removeCell(cell);
					cell.setColumnIndex(cell.getErrorCode() + 1);
					row.addCell(cell);
				}
			}
			// With copyFormat, the new cell takes its left neighbour's getCachedType value through
			// setIntValue. When the style has a non-zero font size, both cells get their own
			// copies of the style, with the indent reset on the new cell and the rotation reset on
			// the neighbour.
			if (column > 0 && row.getCellOrNull(column - 1) != null) {
				final SheetCell cell = (SheetCell) row.getCell(column);
				if (copyFormat) {
					cell.setIntValue(((SheetCell) row
							.getCellOrNull(column - 1)).getCachedType());
					if (cell.getStyle().getFontSize() != 0) {
						final CellStyle copy = this.workbook.addStyle(cell.getStyle());
						copy.copyFrom(cell.getStyle());
						cell.setIntValue(this.workbook.indexOfStyle(copy));
						cell.getStyle().setIndent((short) 0);
						final SheetCell previous = (SheetCell) row
								.getCellOrNull(column - 1);
						if (previous != null && previous.getStyle() != null) {
							final CellStyle previousCopy = this.workbook.addStyle(previous.getStyle());
							previousCopy.copyFrom(previous.getStyle());
							previous.setIntValue(this.workbook.indexOfStyle(previousCopy));
							previous.getStyle().setRotation((short) 0);
						}
					}
				}
			}
			row.setOutlineLevel((short) (cellCount + 1));
		}
		// All cached widths and styles are dropped, because every column to the right has moved;
		// ranges starting or ending at or after column move right by one.
		synchronized (this.lock) {
			this.columnStylesCache.clear();
			this.columnsWidthCache.clear();
			for (final XPOISheet$ColumnRange range : (List<XPOISheet$ColumnRange>) this.columnRangesHolder.ranges) {
				if (range.getStartCol() >= column) {
					range.setStartCol(range.getStartCol() + 1);
				}
				if (range.getEndCol() >= column) {
					range.setEndCol(range.getEndCol() + 1);
				}
			}
		}
		// getRowHeight and getRowStyle here take the column index, so the new column gets the left
		// column's width and a copy of its style.
		if (copyFormat) {
			this.shiftRows(column, this.getRowHeight(column - 1));
			this.setRowBorder(column, this.workbook
					.indexOfStyle(this.workbook
							.addStyle(this.getRowStyle(column - 1))));
		}
		try {
			// Shifts references from the inserted column to the current last column, then raises
			// the recorded right edge by one; errors here are ignored.
			this.shiftCellReferences(column, this.getLastColumn(), 1);
			this.removeColumn(this.getLastColumn() + 1);
		} catch (Exception ex) {
		}

		this.shiftDrawingColumns(column, 1);
	}

	/**
	 * Deletes one column in every row. Cells to its right move left in ascending order, so each
	 * target slot is already free; then column ranges, references and drawings shift left.
	 */
	private synchronized HashMap removeColumn2(final int column) {
		final HashMap changedFormulas = new HashMap();
		this.columnsWidthCache.remove(Integer.valueOf(column));
		final List rows = this.getRows();
		shiftHyperlinkColumns(column, -1);
		for (final Row row : (List<Row>) rows) {
			final int cellCount = row.getCellCount();
			if (row.getCellOrNull(column) != null) {
				row.removeCell(row.getCellOrNull(column));
			}
			for (int i = column + 1; i <= cellCount; ++i) {
				if (row.getCellOrNull(i) != null) {
					final SheetCell cell = (SheetCell) row.getCellOrNull(i);
					row.removeCell(cell);
					cell.setColumnIndex(cell.getErrorCode() - 1);
					row.addCell(cell);
				}
			}
		}
		synchronized (this.lock) {
			this.columnStylesCache.clear();
			this.columnsWidthCache.clear();
			final ColumnWidthTracker columnWidthTracker = this.columnRangesHolder;
			for (final XPOISheet$ColumnRange range : (XPOISheet$ColumnRange[]) columnWidthTracker.ranges
					.toArray(new XPOISheet$ColumnRange[columnWidthTracker.ranges
							.size()])) {
				// A range covering only the deleted column is removed from the live list; the loop
				// runs over an array copy, so the removal does not disturb it.
				if (range.getStartCol() == column && range.getEndCol() == column) {
					this.columnRangesHolder.ranges.remove(range);
				}
				// Ranges that start after the column and end at or after it shift left. Examples:
				// 5..8 becomes 4..7 when column 4 is deleted, while 3..6 keeps its start and ends
				// at 5.
				if (range.getStartCol() > column && range.getStartCol() > 0) {
					range.setStartCol(range.getStartCol() - 1);
				}
				if (range.getEndCol() >= column) {
					range.setEndCol(range.getEndCol() - 1);
				}
			}
		}
		try {
			this.shiftCellReferences(column, this.getLastColumn(), -1);
		} catch (Exception ex) {
		}

		this.shiftDrawingColumns(column, -1);
		return changedFormulas;
	}

	/**
	 * Column counterpart of shiftRowFormulas. On insert the freeze pane, table areas and formulas
	 * shift from start; on delete they shift from start + 1, the first column that moves.
	 */
	private HashMap shiftCellReferences(final int start, final int end, final int delta) {
		final HashMap changedFormulas = new HashMap();
		// shiftMergedRegionsDown handles merged regions; this method passes it the column
		// arguments unchanged.
		this.shiftMergedRegionsDown(start, end, delta);
		if (this.freezePaneShifter != null) {
			final ColumnBoundsAdjuster freezePaneShifter = this.freezePaneShifter;
			int first;
			if (delta > 0) {
				first = start;
			} else {
				first = start + 1;
			}
			// Example: inserting at column 3 moves the freeze pane from 3, while deleting column 3
			// moves it from 4.
			freezePaneShifter.adjustFirstColumn(first, delta);
		}
		try {
			try {
				final short sheetIndex = (short) this.workbook.indexOfSheet((SheetData) this);
				if (this.tableIdToRefsMap != null) {
					final FormulaRefAdjuster tableAdjuster = FormulaRefAdjuster
							.forColumns(0, delta > 0 ? start : start + 1, 65535, delta);
					for (final XPOITableData table : (Collection<XPOITableData>) this.tableIdToRefsMap
							.values()) {
						final WorkbookAdapter adapter = WorkbookAdapter
								.forWorkbook(this.workbook);
						final FormulaToken[] tokens = { new AreaRefToken2(
								table.getReference()) };
						if (tableAdjuster.shiftColumnRefs(tokens, 0)) {
							table.setReference(PathOps
									.toFormulaString(adapter, tokens));
						}
					}
				}
				final FormulaRefAdjuster adjuster = FormulaRefAdjuster
						.forColumns(sheetIndex, delta > 0 ? start : start + 1, 65535, delta);
				// This sheet is rewritten first, then each other sheet with its own index; putAll
				// lets later sheets overwrite a coordinate that is already present.
				changedFormulas.putAll(this.collectFormulaCells(adjuster, sheetIndex));
				for (int i = 0, sheetCount = this.workbook.getSheetCount(); i < sheetCount; ++i) {
					final XPOISheet sheet = (XPOISheet) this.workbook.getSheet(i);
					if (sheet != null && !sheet.sheetId.getId().equals(this.sheetId.getId())) {
						changedFormulas.putAll(sheet.collectFormulaCells(adjuster, (short) i));
					}
				}
			} catch (CellReference$NotSupportCellReferenceException ex) {
			}
		} catch (Throwable t) {
			AppLog.logException(t);
		}
		return changedFormulas;
	}

	/**
	 * Rewrites this sheet's references into the deleted columns to #REF! and returns the text the
	 * formulas that reach into them had before.
	 */
	private HashMap collectMatchingFormulas(final FormulaRefAdjuster adjuster,
			final int sheetIndex) {
		final HashMap changedFormulas = new HashMap();
		final List rows = this.getRows();
		for (final Row row : (List<Row>) rows) {
			if (row != null) {
				for (final FormulaCell cell : (List<FormulaCell>) row.getCells()) {
					if (cell != null && cell.getLastRow() == 2) {
						cell.getFormula();
					}
				}
			}
		}
		final WorkbookAdapter adapter = WorkbookAdapter
				.forWorkbook(this.workbook);
		for (final Row row : (List<Row>) rows) {
			if (row != null) {
				for (final FormulaCell cell : (List<FormulaCell>) row.getCells()) {
					if (cell != null && cell.getLastRow() == 2) {
						final String formula = cell
								.getFormula();
						final FormulaToken[] tokens = tokensOf(formula,
								adapter);
						// refersToDeletedColumns rewrites the tokens in place and reports whether
						// any of them reached into the deleted span; only those cells are recorded
						// and written back.
						if (adjuster.refersToDeletedColumns(tokens, sheetIndex)) {
							changedFormulas.put(new CellCoordinate(cell
									.getIntValue(), cell
									.getColumnIndex(), this.workbook
									.indexOfSheet((SheetData) this)), formula);
							final XPOICellFormula cellFormula = ((SheetCell) cell)
									.getFormula2();
							// A cell without an XPOICellFormula is recorded but its text is left
							// as it was.
							if (cellFormula != null) {
								cellFormula.setStringFormula(PathOps.toFormulaString(adapter, tokens));
								((SheetCell) cell).setFormula(cellFormula);
							}
						}
					}
				}
			}
		}
		return changedFormulas;
	}

	/**
	 * Rewrites row references for a row deletion. The keys use this sheet's index; the values are
	 * the text before the rewrite.
	 */
	private HashMap collectMatchingFormulasFor(final FormulaRefAdjuster adjuster,
			final int sheetIndex, final SheetData targetSheet) {
		final HashMap changedFormulas = new HashMap();
		final List rows = this.getRows();
		for (final Row row : (List<Row>) rows) {
			if (row != null) {
				for (final FormulaCell cell : (List<FormulaCell>) row.getCells()) {
					if (cell != null && cell.getLastRow() == 2) {
						cell.getFormula();
					}
				}
			}
		}
		for (final Row row : (List<Row>) rows) {
			if (row != null) {
				for (final FormulaCell cell : (List<FormulaCell>) row.getCells()) {
					if (cell != null && cell.getLastRow() == 2) {
						final WorkbookAdapter adapter = WorkbookAdapter
								.forWorkbook(this.workbook);
						final FormulaToken[] tokens = tokensOf(cell.getFormula(),
										adapter);
						final String formula = cell
								.getFormula();
						// adjustDeletedRowRefs rewrites in place and returns true only for
						// formulas that touch the deleted rows.
						if (adjuster.adjustDeletedRowRefs(tokens, sheetIndex)) {
							changedFormulas.put(new CellCoordinate(cell
									.getIntValue(), cell
									.getColumnIndex(), this.workbook
									.indexOfSheet((SheetData) this)),
									formula);
							final String newFormula = PathOps.toFormulaString(WorkbookAdapter
									.forWorkbook(this.workbook), tokens);
							final XPOICellFormula cellFormula = ((SheetCell) cell)
									.getFormula2();
							if (cellFormula != null) {
								cellFormula.setStringFormula(newFormula);
								((SheetCell) cell).setFormula(cellFormula);
							}
						}
					}
				}
			}
		}
		return changedFormulas;
	}

	/**
	 * Shifts merged regions by delta, comparing their firstRow and lastRow against the range from
	 * start + 1 to end. Like shiftMergedRegions, each affected region is removed and appended
	 * again in reformatted form, and a region whose last row falls to 0 or below is dropped.
	 */
	private void shiftMergedRegionsDown(final int start, final int end, final int delta) {
		if (this.mergedCellRegions != null) {
			int first = start + 1;
			for (final String region : (ArrayList<String>) ((ArrayList) this.mergedCellRegions).clone()) {
				final CellRange range = MergedCells.parseRange(region, this.workbook.indexOfSheet((SheetData) this));
				final boolean before = range.firstRow < first && range.lastRow < first;
				final boolean after = range.firstRow > end && range.lastRow > end;
				if (!before && !after) {
					if (first >= range.firstRow && delta < 0) {
						++first;
					}
					int firstRow;
					// Only a region starting at or after the first affected position has its start
					// moved, and a start pushed to 0 or below is clamped to 1. Example: rows 2..4
					// with start 0 and delta 1 become 3..5.
					if (range.firstRow >= first) {
						if (range.firstRow + delta > 0) {
							firstRow = range.firstRow + delta;
						} else {
							firstRow = 1;
						}
					} else {
						firstRow = range.firstRow;
					}
					final int lastRow = range.lastRow + delta;
					range.setFirstRow(firstRow);
					range.setLastRow(lastRow);
					this.mergedCellRegions.remove(region);
					if (lastRow > 0) {
						this.mergedCellRegions.add(MergedCells.formatRange(range, false));
					}
				}
			}
		}
	}

	/**
	 * Width is in 1/256 units. With no default set, getDefaultColumnWidth gives 8, so the width is 2048.
	 */
	private int getColumnWidthPixels(final int column) {
		int width = this.getDefaultColumnWidth() * 256;
		if (!this.columnRangesHolder.ranges.isEmpty()) {
			synchronized (this.lock) {
				// When several ranges cover the column, the width of the last matching one wins;
				// for example, a width of 12 gives 3072.
				final int rangeWidth = this.findColumnStyleIndex(column);
				if (rangeWidth != -1) {
					width = rangeWidth * 256;
				}
			}
		}
		return width;
	}

	/**
	 * Collects the formulas that reference a row about to be deleted, or the count rows under it,
	 * on this and every other sheet. When a coordinate appears twice, the first entry found is
	 * kept.
	 */
	private HashMap collectFormulasForRow(final int rowIndex, final int count) {
		final HashMap changedFormulas = new HashMap();
		try {
			try {
				final short sheetIndex = (short) this.workbook.indexOfSheet((SheetData) this);
				final FormulaRefAdjuster adjuster = FormulaRefAdjuster
						.forRows(sheetIndex, rowIndex, 65535, -1 - count);
				HashMap found = this.collectMatchingFormulasFor(adjuster, sheetIndex, this);
				for (final CellCoordinate coordinate : (Set<CellCoordinate>) found.keySet()) {
					if (!changedFormulas.containsKey(coordinate)) {
						changedFormulas.put(coordinate, found
								.get(coordinate));
					}
				}
				// Other sheets are told apart by comparing sheetId ids, not by object identity.
				for (int i = 0, sheetCount = this.workbook.getSheetCount(); i < sheetCount; ++i) {
					final XPOISheet sheet = (XPOISheet) this.workbook.getSheet(i);
					if (sheet != null && !sheet.sheetId.getId().equals(this.sheetId.getId())) {
						found = sheet
								.collectMatchingFormulasFor(adjuster,
										(short) i, this);
						for (final CellCoordinate coordinate : (Set<CellCoordinate>) found
								.keySet()) {
							if (!changedFormulas.containsKey(coordinate)) {
								changedFormulas.put(coordinate, found
										.get(coordinate));
							}
						}
					}
				}
			} catch (CellReference$NotSupportCellReferenceException ex) {
			}
		} catch (Throwable t) {
			AppLog.logException(t);
		}
		return changedFormulas;
	}

	/**
	 * Collects the formulas that reference columns about to be deleted, on this and every other
	 * sheet; their references into those columns become #REF!.
	 */
	private HashMap collectFormulasInRange(final int column, final int delta) {
		final HashMap changedFormulas = new HashMap();
		try {
			final short sheetIndex = (short) this.workbook.indexOfSheet((SheetData) this);
			final FormulaRefAdjuster adjuster = FormulaRefAdjuster
					.forColumns(sheetIndex, column, 65535, delta);
			HashMap found = this.collectMatchingFormulas(adjuster, sheetIndex);
			for (final CellCoordinate coordinate : (Set<CellCoordinate>) found.keySet()) {
				if (!changedFormulas.containsKey(coordinate)) {
					changedFormulas.put(coordinate, found
							.get(coordinate));
				}
			}
			for (int i = 0, sheetCount = this.workbook.getSheetCount(); i < sheetCount; ++i) {
				final XPOISheet sheet = (XPOISheet) this.workbook.getSheet(i);
				if (sheet != null && !sheet.sheetId.getId().equals(this.sheetId.getId())) {
					found = sheet
							.collectMatchingFormulas(adjuster,
									(short) i);
					for (final CellCoordinate coordinate : (Set<CellCoordinate>) found
							.keySet()) {
						if (!changedFormulas.containsKey(coordinate)) {
							changedFormulas.put(coordinate, found
									.get(coordinate));
						}
					}
				}
			}
		} catch (Throwable t) {
			AppLog.logException(t);
		}
		return changedFormulas;
	}

	/**
	 * Returns the width of the last range covering the column, truncated by intValue, or -1 when
	 * no range covers it.
	 */
	private int findColumnStyleIndex(final int column) {
		int width = -1;
		synchronized (this.lock) {
			for (final XPOISheet$ColumnRange range : (List<XPOISheet$ColumnRange>) this.columnRangesHolder.ranges) {
				width = (range.containsColumn(column) ? range.getColWidth().intValue() : width);
			}
		}
		return width;
	}

	/**
	 * Inverse of putRow: the key is one-based, so row id key - 1 leaves rowIds and key leaves
	 * m_objIds.
	 */
	private synchronized void removeRowId(final int key) {
		this.rowIds.remove(key - 1);
		this.m_objIds.remove(Integer.valueOf(key));
	}

	/**
	 * Applies to every hyperlink in the HyperlinkRegistry singleton, whichever sheet it belongs
	 * to. getId and getCount hold the start and end rows, compared one-based against rowIndex + 1.
	 * A link that starts above and ends at or below the row only has its end moved; a link wholly
	 * at or below has both moved. Example: rowIndex 4 and delta -1 turn links 3..6 into 3..5, and
	 * 7..7 into 6..6.
	 */
	private static void shiftHyperlinkRows(final int rowIndex, final int delta) {
		for (final Hyperlink link : (ArrayList<Hyperlink>) HyperlinkRegistry.getInstance().links) {
			if (link != null && link.getId() < rowIndex + 1
					&& link.getCount() >= rowIndex + 1) {
				((XPOIHyperLink) link).setEndRow(link.getCount() + delta);
			} else if (link != null && link.getCount() >= rowIndex + 1) {
				((XPOIHyperLink) link).setStartRow(link.getId() + delta);
				((XPOIHyperLink) link).setEndRow(link.getCount() + delta);
			}
		}
	}

	/**
	 * Column version of shiftHyperlinkRows, with getKey and getWidth as the start and end columns.
	 */
	private static void shiftHyperlinkColumns(final int column, final int delta) {
		for (final Hyperlink link : (ArrayList<Hyperlink>) HyperlinkRegistry.getInstance().links) {
			if (link != null && link.getKey() < column + 1
					&& link.getWidth() >= column + 1) {
				((XPOIHyperLink) link).setEndCol(link.getWidth() + delta);
			} else if (link != null && link.getWidth() >= column + 1) {
				((XPOIHyperLink) link).setStartCol(link.getKey() + delta);
				((XPOIHyperLink) link).setEndCol(link.getWidth() + delta);
			}
		}
	}

	/**
	 * Moves drawing anchors for a one-row insert (delta 1) or delete (delta -1); any other delta
	 * does nothing. The lists come from getRowList, getMergeList and getColumns, which are empty
	 * while the workbook is modified, so in that state no anchor moves.
	 */
	private void shiftDrawingRows(final int rowIndex, final int delta) {
		final List pictures = this.getRowList();
		final List charts = this.getMergeList();
		final List shapes = this.getColumns();
		switch (delta) {
		case 1: {
			if (pictures != null) {
				for (final XSSFPicture picture : (List<XSSFPicture>) pictures) {
					// Only pictures starting at or below the inserted row move; a picture that
					// spans it keeps its size.
					if (picture != null && picture.getFirstRow() >= rowIndex) {
						picture.setFirstRow(picture.getFirstRow() + 1);
						picture.setLastRow(picture.getLastRow() + 1);
					}
				}
			}
			if (charts != null) {
				for (final XPOIChart chart : (List<XPOIChart>) charts) {
					if (chart != null) {
						// On insert, a chart occupying exactly the inserted row is restored (flush),
						// as when a deleted row comes back, rather than moved. XPOIChart keeps its
						// first row under getLastRow/setLastRow and its last row under
						// getIndex/setIndex.
						if (chart.getLastRow() == chart.getIndex()
								&& chart.getLastRow() == rowIndex) {
							chart.flush();
						} else if (chart.getLastRow() >= rowIndex) {
							chart.setLastRow(chart.getLastRow() + 1);
							chart.setIndex(chart.getIndex() + 1);
						} else if (chart.getIndex() >= rowIndex) {
							chart.setIndex(chart.getIndex() + 1);
						}
					}
				}
			}
			if (shapes != null) {
				for (final RangeBounds shape : (List<RangeBounds>) shapes) {
					if (shape != null) {
						// A shape starting at or below the inserted row moves whole; one that only
						// ends there grows by one.
						if (shape.getFirstRow() >= rowIndex) {
							shape.setFirstRow(shape.getFirstRow() + 1);
							shape.setLastRow(shape.getLastRow() + 1);
						} else if (shape.getLastRow() >= rowIndex) {
							shape.setLastRow(shape.getLastRow() + 1);
						}
					}
				}
			}
			break;
		}
		case -1: {
			if (pictures != null) {
				final Iterator iterator = pictures.iterator();
				while (iterator.hasNext()) {
					final XSSFPicture picture = (XSSFPicture) iterator.next();
					if (picture != null) {
						// A picture occupying exactly the deleted row is removed. One that spans
						// the row keeps its last row, because the last row moves only when both
						// ends lie below the row; positions are clamped at 0.
						if (picture.getFirstRow() == picture.getLastRow()
								&& picture.getFirstRow() == rowIndex) {
							iterator.remove();
						} else {
							if (picture.getLastRow() > rowIndex
									&& picture.getFirstRow() > rowIndex) {
								picture
										.setLastRow((picture.getLastRow() - 1 > 0) ? (picture
												.getLastRow() - 1)
												: 0);
							}
							if (picture.getFirstRow() > rowIndex) {
								picture
										.setFirstRow((picture.getFirstRow() - 1 > 0) ? (picture
												.getFirstRow() - 1)
												: 0);
							}
						}
					}
				}
			}
			if (charts != null) {
				for (final XPOIChart chart : (List<XPOIChart>) charts) {
					// Protected charts are skipped. A chart occupying exactly the deleted row is
					// detached, and otherwise its two row anchors shift independently, so a chart
					// spanning the row shrinks by one.
					if (chart != null && !chart.isProtected()) {
						if (chart.getLastRow() == chart.getIndex()
								&& chart.getLastRow() == rowIndex) {
							chart.onDetach();
						} else {
							if (chart.getLastRow() > rowIndex) {
								chart
										.setLastRow((chart.getLastRow() - 1 > 0) ? (chart
												.getLastRow() - 1)
												: 0);
							}
							if (chart.getIndex() > rowIndex) {
								chart
										.setIndex((chart.getIndex() - 1 > 0) ? (chart
												.getIndex() - 1)
												: 0);
							}
						}
					}
				}
			}
			if (shapes != null) {
				final Iterator iterator = shapes.iterator();
				while (iterator.hasNext()) {
					final RangeBounds shape = (RangeBounds) iterator.next();
					if (shape != null) {
						// Shape ends shift independently, so a shape spanning the deleted row
						// shrinks. Example: rows 2..5 with row 3 deleted become 2..4.
						if (shape.getFirstRow() == shape.getLastRow()
								&& shape.getFirstRow() == rowIndex) {
							iterator.remove();
						} else {
							if (shape.getFirstRow() > rowIndex) {
								shape
										.setFirstRow((shape.getFirstRow() - 1 > 0) ? (shape
												.getFirstRow() - 1)
												: 0);
							}
							if (shape.getLastRow() > rowIndex) {
								shape
										.setLastRow((shape.getLastRow() - 1 > 0) ? (shape
												.getLastRow() - 1)
												: 0);
							}
						}
					}
				}
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Column twin of shiftDrawingRows, with the same rules: inserts move items whole or flush
	 * charts anchored exactly at the column, and deletes drop or detach single-column items at the
	 * column and pull the rest left, clamped at 0.
	 */
	private void shiftDrawingColumns(final int column, final int delta) {
		final List pictures = this.getRowList();
		final List charts = this.getMergeList();
		final List shapes = this.getColumns();
		switch (delta) {
		case 1: {
			if (pictures != null) {
				for (final XSSFPicture picture : (List<XSSFPicture>) pictures) {
					if (picture != null && picture.getFirstColumn() >= column) {
						picture.setFirstColumn(picture.getFirstColumn() + 1);
						picture.setLastColumn(picture.getLastColumn() + 1);
					}
				}
			}
			if (charts != null) {
				for (final XPOIChart chart : (List<XPOIChart>) charts) {
					if (chart != null) {
						if (chart.getFirstColumn() == chart.getLastColumn()
								&& chart.getFirstColumn() == column) {
							chart.flush();
						} else if (chart.getFirstColumn() >= column) {
							chart.setFirstColumn(chart.getFirstColumn() + 1);
							chart.setLastColumn(chart.getLastColumn() + 1);
						} else if (chart.getLastColumn() >= column) {
							chart.setLastColumn(chart.getLastColumn() + 1);
						}
					}
				}
			}
			if (shapes != null) {
				// A shape at or after the column moves whole; one that only ends there grows by one.
				for (final RangeBounds shape : (List<RangeBounds>) shapes) {
					if (shape != null) {
						if (shape.getFirstColumn() >= column) {
							shape.setFirstColumn(shape.getFirstColumn() + 1);
							shape.setLastColumn(shape.getLastColumn() + 1);
						} else if (shape.getLastColumn() >= column) {
							shape.setLastColumn(shape.getLastColumn() + 1);
						}
					}
				}
			}
			break;
		}
		case -1: {
			if (pictures != null) {
				final Iterator iterator = pictures.iterator();
				while (iterator.hasNext()) {
					final XSSFPicture picture = (XSSFPicture) iterator.next();
					if (picture != null) {
						if (picture.getFirstColumn() == picture.getLastColumn()
								&& picture.getFirstColumn() == column) {
							iterator.remove();
						} else {
							// As with rows, a picture spanning the deleted column keeps its last
							// column.
							if (picture.getLastColumn() > column
									&& picture.getFirstColumn() > column) {
								picture
										.setLastColumn((picture.getLastColumn() - 1 > 0) ? (picture
												.getLastColumn() - 1)
												: 0);
							}
							if (picture.getFirstColumn() > column) {
								picture
										.setFirstColumn((picture.getFirstColumn() - 1 > 0) ? (picture
												.getFirstColumn() - 1)
												: 0);
							}
						}
					}
				}
			}
			if (charts != null) {
				for (final XPOIChart chart : (List<XPOIChart>) charts) {
					if (chart != null) {
						if (chart.getFirstColumn() == chart.getLastColumn()
								&& chart.getFirstColumn() == column) {
							chart.onDetach();
						} else {
							if (chart.getFirstColumn() > column) {
								chart
										.setFirstColumn((chart
												.getFirstColumn() - 1 > 0) ? (chart
												.getFirstColumn() - 1)
												: 0);
							}
							if (chart.getLastColumn() > column) {
								chart
										.setLastColumn((chart.getLastColumn() - 1 > 0) ? (chart
												.getLastColumn() - 1)
												: 0);
							}
						}
					}
				}
			}
			if (shapes != null) {
				final Iterator iterator = shapes.iterator();
				while (iterator.hasNext()) {
					final RangeBounds shape = (RangeBounds) iterator.next();
					if (shape != null) {
						if (shape.getFirstColumn() == shape.getLastColumn()
								&& shape.getFirstColumn() == column) {
							iterator.remove();
						} else {
							if (shape.getFirstColumn() > column) {
								shape
										.setFirstColumn((shape.getFirstColumn() - 1 > 0) ? (shape
												.getFirstColumn() - 1)
												: 0);
							}
							if (shape.getLastColumn() > column) {
								shape
										.setLastColumn((shape.getLastColumn() - 1 > 0) ? (shape
												.getLastColumn() - 1)
												: 0);
							}
						}
					}
				}
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Drops merged regions whose firstColumn and lastColumn, less one, both lie between start and
	 * start + count inclusive. Example: start 2 and count 1 drop a region spanning 3 to 4.
	 */
	private void removeMergedRegionsInRange(final int start, final int count) {
		if (this.mergedCellRegions != null) {
			final Iterator iterator = this.mergedCellRegions.iterator();
			while (iterator.hasNext()) {
				final CellRange range = MergedCells
						.parseRange((String) iterator.next(), this.workbook
								.indexOfSheet((SheetData) this));
				if (range.firstColumn - 1 >= start && range.lastColumn - 1 <= start + count) {
					iterator.remove();
				}
			}
		}
	}

	@Override
	public final void reload() {
		// Clears the frozen pane under the shared pane lock.
		synchronized (XPOISheet.viewPaneLock) {
			this.viewPane = null;
		}
	}

	@Override
	public final int getRowCount() {
		return 0;
	}

	/**
	 * Takes a column index and returns its width in 1/256 units, computing it once and then
	 * serving it from columnsWidthCache until an edit evicts that column.
	 */
	@Override
	public final int getRowHeight(final int column) {
		final Integer cached = (Integer) this.columnsWidthCache.get(column);
		int width;
		if (cached != null) {
			width = cached;
		} else {
			final Integer computed = this.getColumnWidthPixels(column);
			this.columnsWidthCache.put(column, computed);
			width = computed;
		}
		return width;
	}

	/**
	 * Returns the style of the first range covering the column, using style id 0 when the range
	 * has none, and caches it. Columns with no range get CellStyleData.DEFAULT, which is not
	 * cached.
	 */
	@Override
	public final CellStyle getRowStyle(final int column) {
		final Object lock = this.lock;
		synchronized (lock) {
			CellStyle style = (CellStyle) this.columnStylesCache.get(column);
			if (style != null) {
				return style;
			}
			final Iterator iterator = this.columnRangesHolder.ranges.iterator();
			while (iterator.hasNext()) {
				final XPOISheet$ColumnRange range = (XPOISheet$ColumnRange) iterator.next();
				if (range.containsColumn(column)) {
					style = XPOICellFormatsContainer
							.getCellStyle(
									range.hasStyleID() ? range
											.getStyleID().intValue() : 0);
					this.columnStylesCache.put(column, style);
					return style;
				}
			}
		}
		return CellStyleData.DEFAULT;
	}

	/**
	 * Returns the stored row or a new XPOIRow for the index. A row past the extent computed by
	 * getColumnCount raises the recorded bottom; for example, a bottom of 10 and getRow(15) set it
	 * to 15.
	 */
	@Override
	public final Row getRow(final int rowIndex) {
		Row row = this.getRowOrNull(rowIndex);
		if (row == null) {
			row = new XPOIRow(this, rowIndex, super.cache);
		}
		if (rowIndex > this.getColumnCount()) {
			this.clearRow(rowIndex);
		}
		return row;
	}

	@Override
	public final Workbook getWorkbook() {
		return this.workbook;
	}

	@Override
	public final PaneInfo getSelection() {
		PaneInfo paneInfo = null;
		synchronized (XPOISheet.viewPaneLock) {
			// A pane is reported only when its state contains "frozen", ignoring case; otherwise
			// the result is null. The split values are doubles narrowed to short.
			if (this.viewPane != null
					&& this.viewPane.getViewPaneState() != null
					&& (this.viewPane.getViewPaneState() == null || this.viewPane
							.getViewPaneState().toLowerCase().contains("frozen"))) {
				final short xSplit = (short) (int) this.viewPane.getXSplit();
				final short ySplit = (short) (int) this.viewPane.getYSplit();
				final short leftColumn = (short) this.viewPane
						.getLeftVisibleCellColumn();
				final short topRow = (short) this.viewPane
						.getTopVisibleCellRow();
				final byte activePane = this.viewPane.getActivePane();
				paneInfo = new PaneInfo(xSplit, ySplit, topRow,
						leftColumn, activePane, true);
			}
		}
		return paneInfo;
	}

	public final String getDrawingRId() {
		return this.drawingRId;
	}

	/**
	 * Deletes count + 1 columns starting at column. Merged regions whose rows, less one, fall
	 * inside the span are dropped first, then the formulas referring to the deleted columns are
	 * collected, then the columns are removed. Example: column 2 and count 1 collect with delta -2
	 * and remove column 3, then column 2.
	 */
	@Override
	public final HashMap getCellsInRange(final int column, final int count) {
		final int removedCount = count + 1;
		if (this.mergedCellRegions != null) {
			final Iterator iterator = this.mergedCellRegions.iterator();
			while (iterator.hasNext()) {
				final CellRange range = MergedCells
						.parseRange((String) iterator.next(), this.workbook
								.indexOfSheet((SheetData) this));
				if (range.firstRow - 1 >= column && range.lastRow - 1 <= column + count) {
					iterator.remove();
				}
			}
		}
		HashMap changedFormulas = new HashMap();
		try {
			this.getLastColumn();
			changedFormulas = this.collectFormulasInRange(column, -removedCount);
		} catch (Exception ex) {
		}

		// The last column goes first, so each removed cell keeps the column it is put back in on
		// undo.
		for (int i = count; i >= 0; --i) {
			this.removeColumn2(column + i);
		}
		return changedFormulas;
	}

	public final HashSet getTableIds() {
		return this.tableIds;
	}

	@Override
	public final synchronized Iterator rowIterator() {
		// The iterator walks a fresh list built by getRows, so later row changes do not affect it.
		synchronized (this.rowIds) {
			return this.getRows().iterator();
		}
	}

	/**
	 * Rows come back in ascending id order, and ids with no stored object are skipped.
	 */
	@Override
	public final List getRows() {
		final ArrayList list = new ArrayList();
		for (final Integer rowId : (Set<Integer>) this.rowIds) {
			final XPOIRow row = (XPOIRow) this.getRowOrNull(rowId);
			if (row != null) {
				list.add(row);
			}
		}
		return list;
	}

	/**
	 * Collects the indices of collapsed rows.
	 */
	@Override
	public final Set getRowSet() {
		final Set set = new HashSet();
		for (final Row row : (List<Row>) this.getRows()) {
			if (row != null && row.isCollapsed()) {
				set.add(row.getIndex());
			}
		}
		return set;
	}

	public final XPOISheetID getSheetId() {
		return this.sheetId;
	}

	public final XPOIAutoFilter getAutoFilter() {
		return this.sheetAutoFilter;
	}

	public final XPOIComments getComments() {
		return this.comments;
	}

	public final XPOIDimension getSheetDimension() {
		return this.sheetDimension;
	}

	public final XPOISheetPr getSheetPr() {
		return this.sheetPr;
	}

	public final XPOITableData getTableData(final String id) {
		return (this.tableIdToRefsMap != null) ? (XPOITableData) this.tableIdToRefsMap.get(id)
				: null;
	}

	public final XPOIViewPane getViewPane() {
		synchronized (XPOISheet.viewPaneLock) {
			return this.viewPane;
		}
	}

	@Override
	public final short getDefaultStyle() {
		return (short) CellAddress.pointsToIndex(this.defaultRowHeight);
	}

	/**
	 * The order matters: the superclass parses first, then assignSharedId copies the shared id
	 * into sheetId, which must already be set. The freeze-pane adjuster is created only once.
	 */
	@Override
	public final void parseBody() {
		super.parseBody();
		this.assignSharedId();
		this.isSheetInited = true;
		if (this.freezePaneShifter == null) {
			this.freezePaneShifter = new ColumnBoundsAdjuster(this);
		}
	}

	public final double getDefaultRowHeight() {
		return this.defaultRowHeight;
	}

	@Override
	public final void setZoom(final double defaultRowHeight) {
		this.defaultRowHeight = defaultRowHeight;
	}

	@Override
	public final void removeRow(final int activeRowNumber) {
		this.activeRowNumber = activeRowNumber;
	}

	/**
	 * Hides rows first to last: an existing row is fetched directly, and a missing one is created
	 * through getRow.
	 */
	@Override
	public final void setColumnWidth(final int first, final int last) {
		for (int i = first; i <= last; ++i) {
			if (this.isColumnHidden(i)) {
				this.getRowOrNull(i).setHidden(true);
			} else {
				this.getRow(i).setHidden(true);
			}
		}
	}

	/**
	 * Inserts count + 1 columns at the same index, each one pushing the previous insertion to the
	 * right.
	 */
	@Override
	public final void setRowHidden(final int column, final int count, final boolean copyFormat) {
		for (int i = 0; i <= count; ++i) {
			this.insertColumn(column, copyFormat);
		}
	}

	/**
	 * The key is one-based; the row id recorded in rowIds is key - 1.
	 */
	public final synchronized void putRow(final int key,
			final XPOIRow row) {
		this.m_objIds.put(key, row);
		this.rowIds.add(key - 1);
	}

	public final void setWorkbook(final ExcelWorkbook workbook) {
		this.workbook = workbook;
	}

	public final void setDrawingRId(final String drawingRId) {
		this.drawingRId = drawingRId;
	}

	/**
	 * Records the region string once, then makes sure the cell at the region's bottom-right corner
	 * exists. That corner is the text after the colon, converted by CellAddress and reduced by
	 * one.
	 */
	@Override
	public final void putProperty(final String region,
			final MergeOptions options) {
		if (this.mergedCellRegions == null) {
			this.mergedCellRegions = new ArrayList();
		}
		if (!this.mergedCellRegions.contains(region)) {
			this.mergedCellRegions.add(region);
		}
		final String afterColon = CellAddress.afterColon(region);
		final int rowIndex = CellAddress.rowNumber(afterColon) - 1;
		final int column = CellAddress.columnToNumber(afterColon) - 1;
		Row row = this.getRowOrNull(rowIndex);
		if (row == null) {
			row = this.getRow(rowIndex);
		}
		if (row.getCellOrNull(column) == null) {
			row.getCell(column);
		}
	}

	public final void putTableData(final String id,
			final XPOITableData table) {
		if (this.tableIdToRefsMap == null) {
			this.tableIdToRefsMap = new HashMap();
		}
		this.tableIdToRefsMap.put(id, table);
	}

	public final synchronized void setPictures(final List pictures) {
		this.pictures = pictures;
	}

	public final void setSheetId(final XPOISheetID sheetId) {
		this.sheetId = sheetId;
	}

	public final void setAutoFilter(final XPOIAutoFilter sheetAutoFilter) {
		this.sheetAutoFilter = sheetAutoFilter;
	}

	public final void setComments(final XPOIComments comments) {
		this.comments = comments;
	}

	public final void setSheetDimension(final XPOIDimension sheetDimension) {
		this.sheetDimension = sheetDimension;
	}

	/**
	 * Evicts cached widths and styles for every column the range covers before adding it. A null range skips
	 * the eviction but is still passed on.
	 */
	public final void addRangeToTracker(final XPOISheet$ColumnRange range) {
		synchronized (this.lock) {
			if (range != null) {
				for (int i = range.startCol; i <= range.endCol; ++i) {
					this.columnsWidthCache.remove(Integer.valueOf(i));
					this.columnStylesCache.remove(Integer.valueOf(i));
				}
			}
			this.columnRangesHolder.addRange(range);
		}
	}

	public final void setSheetPr(final XPOISheetPr sheetPr) {
		this.sheetPr = sheetPr;
	}

	public final void addSheetView(final XPOISheetView view) {
		if (this.sheetViewList == null) {
			this.sheetViewList = new ArrayList();
		}
		this.sheetViewList.add(view);
	}

	public final void setSheetViews(final XPOISheetViews sheetViews) {
		this.sheetViews = sheetViews;
	}

	public final void setViewPane(final XPOIViewPane viewPane) {
		synchronized (XPOISheet.viewPaneLock) {
			this.viewPane = viewPane;
		}
	}

	@Override
	public final void setDefaultStyle(final short activeColumnNumber) {
		this.activeColumnNumber = activeColumnNumber;
	}

	@Override
	public final boolean isProtected() {
		return this.isChartSheet;
	}

	@Override
	public final boolean isColumnHidden(final int rowIndex) {
		// True when a row object is stored for the zero-based index.
		return this.m_objIds.containsKey(rowIndex + 1);
	}

	@Override
	public final List getMergedRegions() {
		return this.mergedCellRegions;
	}

	/**
	 * Computes the bottom extent as the largest of the dimension's bottom row and one past the
	 * last row of each picture, chart (getIndex) and shape, and stores it in newLastRow. Example:
	 * a bottom of 10 and a picture ending at row 14 give 15.
	 */
	@Override
	public final int getColumnCount() {
		int lastRow = this.sheetDimension.getBottomRow();
		if (this.getRowList() != null) {
			for (final XSSFPicture picture : (List<XSSFPicture>) this.getRowList()) {
				lastRow = Math.max(lastRow, picture.getLastRow() + 1);
			}
		}
		if (this.getMergeList() != null) {
			for (final XPOIChart chart : (List<XPOIChart>) this.getMergeList()) {
				if (chart != null) {
					lastRow = Math.max(lastRow, chart.getIndex() + 1);
				}
			}
		}
		if (this.getColumns() != null) {
			for (final RangeBounds shape : (List<RangeBounds>) this.getColumns()) {
				if (shape != null) {
					lastRow = Math.max(lastRow, shape.getLastRow() + 1);
				}
			}
		}
		this.newLastRow = lastRow;
		return this.newLastRow;
	}

	/**
	 * Returns the style id of the first range that covers the column and has one, or 0 otherwise;
	 * isRowVisible treats 0 as not visible.
	 */
	@Override
	public final int getColumnWidth(final int column) {
		synchronized (this.lock) {
			for (final XPOISheet$ColumnRange range : (List<XPOISheet$ColumnRange>) this.columnRangesHolder.ranges) {
				if (column >= range.getStartCol() && column <= range.getEndCol()
						&& range.hasStyleID()) {
					return range.getStyleID();
				}
			}
		}
		return 0;
	}

	@Override
	public final synchronized Row getRowOrNull(final int rowIndex) {
		try {
			final XPOIRow row = (XPOIRow) this
					.getObject(Integer.valueOf(rowIndex + 1));
			if (row != null) {
				row.setCache(super.cache);
				return row;
			}
		} catch (Exception ex) {
			AppLog.logException(ex);
		}

		return null;
	}

	/**
	 * Deletes count + 1 rows at rowIndex. The first removal marks and collects the references into
	 * all of them; only its formula map is returned, since the later removals see formulas that
	 * have already been shifted.
	 */
	@Override
	public final HashMap getCellMapCopy(final int rowIndex, final int count) {
		final HashMap changedFormulas = new HashMap();
		// Merged regions inside the deleted block are dropped before any row moves.
		this.removeMergedRegionsInRange(rowIndex, count);
		changedFormulas.putAll(this.removeRow2(rowIndex, count));
		for (int i = 1; i <= count; ++i) {
			// Each later call deletes the row that has just moved up into rowIndex.
			this.removeRow2(rowIndex, 0);
		}
		return changedFormulas;
	}

	/**
	 * Expands every hidden range into its individual column indices.
	 */
	@Override
	public final Set getCellSet() {
		final Set set = new HashSet();
		synchronized (this.lock) {
			for (final XPOISheet$ColumnRange range : (List<XPOISheet$ColumnRange>) this.columnRangesHolder.ranges) {
				if (range != null && range.getHidden().booleanValue()) {
					for (int i = range.getStartCol(); i <= range
							.getEndCol(); ++i) {
						set.add(i);
					}
				}
			}
		}
		return set;
	}

	public final XPOIStubObject getWorkSheetObject() {
		return this.workSheetObject;
	}

	@Override
	public final short getTabColor() {
		return this.activeColumnNumber;
	}

	@Override
	public final void assignSharedId() {
		super.assignSharedId();
		// Needs sheetId to be set; it copies the shared id assigned by the superclass.
		this.sheetId.setShareID(super.m_sharedID);
	}

	public final void setDefaultColWidth(final double defaultColWidth) {
		this.defaultColWidth = defaultColWidth;
	}

	/**
	 * Only raises the recorded right edge; a smaller value is ignored.
	 */
	@Override
	public final void removeColumn(final int newLastCol) {
		if (newLastCol > this.newLastCol) {
			this.newLastCol = newLastCol;
			this.sheetDimension.setRight(newLastCol);
		}
	}

	/**
	 * Unhides rows first to last, skipping indices with no stored row.
	 */
	@Override
	public final void setColumnStyle(final int first, final int last) {
		for (int i = first; i <= last; ++i) {
			if (this.isColumnHidden(i)) {
				this.getRowOrNull(i).setHidden(false);
			}
		}
	}

	/**
	 * Inserts count + 1 rows at rowIndex, one at a time. The extent captured before the loop sets
	 * the final bottom.
	 */
	@Override
	public final void setColumnHidden(final int rowIndex, final int count, final boolean copyFormat) {
		final int columnCount = this.getColumnCount();
		for (int i = 0; i <= count; ++i) {
			shiftHyperlinkRows(rowIndex, 1);
			final Integer[] rowArray = (Integer[]) this.rowIds.toArray(new Integer[this.rowIds
					.size()]);
			// move every row at or below the insertion point down by one
			int j = rowArray.length - 1;
			// Moves rows bottom-up so each row's new key is free when it arrives. Example: rows
			// {3, 4} inserted at 3 become {4, 5}, with key 5 moving to 6 before key 4 moves to 5.
			while (j >= 0) {
				final Integer rowId = rowArray[j];
				if (rowId.intValue() >= rowIndex) {
					final XPOIRow row = (XPOIRow) this.m_objIds
							.get(rowId.intValue() + 1);
					this.putRow(rowId.intValue() + 2, row);
					this.removeRowId(rowId.intValue() + 1);
					((XPOIRow) this.getRowOrNull(rowId.intValue() + 1))
							.setRowIndex(rowId.intValue() + 2);
					--j;
				} else {
					break;
				}
			}
			// The new row stores itself at rowIndex. With copyFormat, it takes cell values and height
			// from the row above.
			final XPOIRow newRow = new XPOIRow(this, rowIndex, super.cache);
			// Copies cached values for the previous row's cells from getFirstColumn up to
			// getCellCount - 1, and its getLastColumn value through setHeight.
			final XPOIRow previousRow = (XPOIRow) this
					.getRowOrNull(rowIndex - 1);
			if (previousRow != null && copyFormat) {
				for (int k = previousRow.getFirstColumn(); k < previousRow
						.getCellCount(); ++k) {
					if (previousRow.getCellOrNull(k) != null) {
						((SheetCell) newRow.getCell(k))
								.setIntValue(previousRow
										.getCellOrNull(k)
										.getCachedType());
					}
				}
				newRow.setHeight(previousRow.getLastColumn());
			}
			// Resets the high-water mark so that clearRow after the loop can set the bottom, even
			// to a value lower than before.
			this.newLastRow = -1;
			final int bottom = rowIndex + 2;
			if (this.sheetDimension.getBottomRow() < bottom) {
				this.sheetDimension.setBottom(bottom);
			}
			// Formulas, then drawings, move from the inserted row, once per inserted row.
			this.shiftRowFormulas(rowIndex, this.getColumnCount(), 1);
			this.shiftDrawingRows(rowIndex, 1);
		}
		this.clearRow(columnCount + count + 1);
	}

	/**
	 * Opens the table part reached from the office document through the sheet's relationship id
	 * and then the table id, and parses it with TableHandlers. The stream is closed in finally,
	 * and an IOException is only printed.
	 */
	public final void loadTable(final String id) {
		if (this.tableIds == null) {
			this.tableIds = new HashSet();
		}
		InputStream open = null;
		try {
			final PackageItem item = this.workbook.getOfficeDocument()
					.findRelationshipById(this.sheetId.getId())
					.findRelationshipById(id);
			final TableHandlers handlers = new TableHandlers(this.workbook, this, id);
			final XPOIStubObject object = new XPOIStubObject();
			open = item.open();
			handlers.parse(open, object);
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			EscherShapeUtils.closeInputStream(open);
		}
		this.tableIds.add(id);
	}

	@Override
	public final void putLayout(final String region,
			final MergeOptions options) {
		// Removes the exact region string if it is present.
		if (this.mergedCellRegions != null && this.mergedCellRegions.contains(region)) {
			this.mergedCellRegions.remove(region);
		}
	}

	public final void setCharts(final List charts) {
		this.charts = charts;
	}

	public final boolean isSheetInited() {
		return this.isSheetInited;
	}

	@Override
	public final boolean isRowVisible(final int column) {
		return this.getColumnWidth(column) != 0;
	}

	@Override
	public final int getDefaultColumnWidth() {
		// 0.0 means no default has been set, and 8 is used; other values are truncated, so 9.7
		// gives 9.
		return (this.defaultColWidth == 0.0) ? 8
				: ((int) this.defaultColWidth);
	}

	@Override
	public final synchronized List getRowList() {
		// Pictures are shown only while the workbook exists and is not modified.
		return (this.workbook != null && !this.workbook.isModified() && this.pictures != null) ? this.pictures
				: XPOISheet.emptyPictures;
	}

	@Override
	public final short getZoomScale() {
		return (short) 0;
	}

	@Override
	public final void clearRow(final int newLastRow) {
		// Only raises the recorded bottom; a smaller value is ignored.
		if (newLastRow > this.newLastRow) {
			this.newLastRow = newLastRow;
			this.sheetDimension.setBottom(newLastRow);
		}
	}

	/**
	 * Hides columns first to last. Cache entries are evicted, then ranges overlapping the span are
	 * marked hidden in place, or a new hidden range of width 8.0 is added when none overlaps; the
	 * list is sorted before and after.
	 */
	@Override
	public final void setMergeArea(final int first, final int last) {
		for (int i = first; i <= last; ++i) {
			this.columnsWidthCache.remove(Integer.valueOf(i));
			this.columnStylesCache.remove(Integer.valueOf(i));
		}
		final ColumnWidthTracker columnWidthTracker = this.columnRangesHolder;
		Collections.sort(columnWidthTracker.ranges);
		if (columnWidthTracker.overlaps(first, last)) {
			columnWidthTracker
					.updateRanges(
							new ColumnHiddenSetter(columnWidthTracker,
									Boolean.valueOf(true)), first, last);
		} else {
			final XPOISheet$ColumnRange range = new XPOISheet$ColumnRange(first, last, 8.0f);
			range.setHidden(Boolean.valueOf(true));
			columnWidthTracker.ranges.add(range);
		}
		Collections.sort(columnWidthTracker.ranges);
	}

	public final void setShapes(final List shapes) {
		this.shapes = shapes;
	}

	public final void setWorkSheetObject(
			final XPOIStubObject workSheetObject) {
		this.workSheetObject = workSheetObject;
	}

	@Override
	public final int getLastRow() {
		return this.activeRowNumber;
	}

	@Override
	public final List getColumns() {
		List shapes;
		if (this.workbook != null && !this.workbook.isModified() && this.shapes != null) {
			// Shapes are sorted with RangeBounds.comparator on every read while visible, in a copy, as
			// the render thread reads them while an edit does.
			shapes = new ArrayList(this.shapes);
			Collections.sort(shapes, RangeBounds.comparator);
		} else {
			shapes = XPOISheet.emptyShapes;
		}
		return shapes;
	}

	@Override
	public final void clearColumn(final int value) {
		// Sets only the pane's vertical split, and only when a pane exists.
		if (this.viewPane != null) {
			this.viewPane.setYSplit((double) value);
		}
	}

	/**
	 * Unhides columns first to last by updating only the ranges that overlap them; no new range is
	 * created.
	 */
	@Override
	public final void mergeCells(final int first, final int last) {
		for (int i = first; i <= last; ++i) {
			this.columnsWidthCache.remove(Integer.valueOf(i));
			this.columnStylesCache.remove(Integer.valueOf(i));
		}
		final ColumnWidthTracker columnWidthTracker = this.columnRangesHolder;
		Collections.sort(columnWidthTracker.ranges);
		if (columnWidthTracker.overlaps(first, last)) {
			columnWidthTracker
					.updateRanges(
							new ColumnHiddenSetter(columnWidthTracker,
									Boolean.valueOf(false)), first, last);
		}
		Collections.sort(columnWidthTracker.ranges);
	}

	@Override
	public final int getFirstColumn() {
		// sheetId's one-based number made zero-based.
		return this.sheetId.getSheetId() - 1;
	}

	@Override
	public final List getMergeList() {
		// Charts are shown only while the workbook exists and is not modified.
		return (this.workbook != null && !this.workbook.isModified() && this.charts != null) ? this.charts
				: XPOISheet.emptyCharts;
	}

	public final void markAsChartSheet() {
		this.isChartSheet = true;
	}

	@Override
	public final void unmerge(final int value) {
		// Sets only the pane's horizontal split, and only when a pane exists.
		if (this.viewPane != null) {
			this.viewPane.setXSplit((double) value);
		}
	}

	/**
	 * Sets one column's width from a value in 1/256 units, rounded to whole units. Examples: 2048
	 * gives 8 and 2200 gives 9. An overlapping range is updated in place; otherwise a
	 * single-column range is added.
	 */
	@Override
	public final void shiftRows(final int column, final int width) {
		final int round = Math.round(width / 256.0f);
		this.columnsWidthCache.remove(Integer.valueOf(column));
		synchronized (this.lock) {
			final ColumnWidthTracker columnWidthTracker = this.columnRangesHolder;
			Collections.sort(columnWidthTracker.ranges);
			if (columnWidthTracker.overlaps(column, column)) {
				columnWidthTracker
						.updateRanges(
								new ColumnWidthSetter(
										columnWidthTracker,
										Integer.valueOf(round)), column, column);
			} else {
				columnWidthTracker.addRange(new XPOISheet$ColumnRange(column, column,
						round));
			}
		}
	}

	@Override
	public final boolean isGridVisible() {
		boolean visible;
		// Reads only the first sheet view; a missing view or a null showGridLines setting counts
		// as visible.
		if (this.sheetViewList != null && this.sheetViewList.size() > 0
				&& this.sheetViewList.get(0) != null) {
			final Boolean showGridLines = ((XPOISheetView) this.sheetViewList.get(0))
					.getShowGridLines();
			visible = ((showGridLines == null) ? true : showGridLines.booleanValue());
		} else {
			visible = true;
		}
		return visible;
	}

	/**
	 * Column counterpart of getColumnCount: the dimension's right column, raised to one past the
	 * last column of any picture, chart or shape, and stored in newLastCol.
	 */
	@Override
	public final int getLastColumn() {
		int lastColumn = this.sheetDimension.getRightColumn();
		if (this.getRowList() != null) {
			for (final XSSFPicture picture : (List<XSSFPicture>) this.getRowList()) {
				lastColumn = Math.max(lastColumn, picture.getLastColumn() + 1);
			}
		}
		if (this.getMergeList() != null) {
			for (final XPOIChart chart : (List<XPOIChart>) this.getMergeList()) {
				if (chart != null) {
					lastColumn = Math.max(lastColumn, chart.getLastColumn() + 1);
				}
			}
		}
		if (this.getColumns() != null) {
			for (final RangeBounds shape : (List<RangeBounds>) this.getColumns()) {
				if (shape != null) {
					lastColumn = Math.max(lastColumn, shape.getLastColumn() + 1);
				}
			}
		}
		this.newLastCol = lastColumn;
		return this.newLastCol;
	}

	/**
	 * Returns the live range list, not a copy.
	 */
	public final synchronized List getColumnRanges() {
		synchronized (this.lock) {
			return this.columnRangesHolder.ranges;
		}
	}

	@Override
	public final void autoSize(final int value) {
		// Sets only the pane's top visible row, and only when a pane exists.
		if (this.viewPane != null) {
			this.viewPane.setTopVisibleCellRow(value);
		}
	}

	/**
	 * Gives one column its own style. A single-column range for it is updated in place. Otherwise
	 * the first range covering the column is trimmed or split around it, and a new single-column
	 * range with the default width and the style is added. Example: range 2..6 and column 4 become
	 * 2..3, 4..4 and 5..6.
	 */
	@Override
	public final void setRowBorder(final int column, final int styleIndex) {
		synchronized (this.lock) {
			this.columnStylesCache.remove(Integer.valueOf(column));
			final ColumnWidthTracker columnWidthTracker = this.columnRangesHolder;
			synchronized (columnWidthTracker.ranges) {
				boolean found = false;
				for (final XPOISheet$ColumnRange range : (List<XPOISheet$ColumnRange>) columnWidthTracker.ranges) {
					if (range.isSingleColumn(column)) {
						range.setStyleID(styleIndex);
						found = true;
						continue;
					}
					if (!range.containsColumn(column)) {
						continue;
					}
					// split the range around the column
					final int startCol = range.getStartCol();
					final int endCol = range.getEndCol();
					if (column == startCol) {
						range.setStartCol(startCol + 1);
					} else if (column == endCol) {
						range.setEndCol(endCol - 1);
					} else {
						range.setEndCol(column - 1);
						final XPOISheet$ColumnRange upperRange = range
								.copy();
						upperRange.setStartCol(column + 1);
						columnWidthTracker.ranges
								.add(upperRange);
					}
					// Breaking right after the add stops the for-each from iterating over the list
					// it has just modified.
					break;
				}
				if (!found) {
					final XPOISheet$ColumnRange range = new XPOISheet$ColumnRange(column, column,
							columnWidthTracker.sheet
									.getDefaultColumnWidth());
					range.setStyleID(styleIndex);
					columnWidthTracker.ranges.add(range);
				}
				Collections.sort(columnWidthTracker.ranges);
			}
		}
	}

	@Override
	public final boolean isPrinting() {
		// Frozen means the pane state contains "frozen", ignoring case.
		return this.viewPane != null && this.viewPane.getViewPaneState() != null
				&& this.viewPane.getViewPaneState().toLowerCase().contains("frozen");
	}

	public final List getSheetViews() {
		return this.sheetViewList;
	}

	@Override
	public final void hideRow(final int value) {
		// Sets only the pane's left visible column, and only when a pane exists.
		if (this.viewPane != null) {
			this.viewPane.setLeftVisibleCellColumn(value);
		}
	}

	/**
	 * Freezes the view at the given column and row: a new pane is split there with matching top
	 * and left visible cells. Each call also appends a new sheet view with view id 0, while
	 * isGridVisible reads only the first view.
	 */
	@Override
	public final void unhideRange(final int column, final int rowIndex) {
		final byte activePane = PaneInfo.activePaneFor(rowIndex, column);
		final PaneInfo paneInfo = new PaneInfo((short) column,
				(short) rowIndex, (short) rowIndex, (short) column, activePane, true);
		final XPOISheetView view = XPOISheetView.create();
		view.setWorkbookViewId(Integer.valueOf(0));
		this.addSheetView(view);
		synchronized (XPOISheet.viewPaneLock) {
			this.viewPane = new XPOIViewPane();
			this.viewPane.setXSplit((double) paneInfo.xSplit);
			this.viewPane.setYSplit((double) paneInfo.ySplit);
			this.viewPane.setTopVisibleCellRow(paneInfo.ySplit);
			this.viewPane.setLeftVisibleCellColumn(paneInfo.xSplit);
			this.viewPane.setViewPaneState("frozen");
			this.viewPane.setActivePane(paneInfo.activePane);
		}
	}
}
