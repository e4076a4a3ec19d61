/*
 * Holds a chart read from a drawing's XML: its plot type, the from/to anchor cells, axes, series,
 * legend, plot area, line and shape formatting, and plot settings such as gap width, angle and
 * split values. It implements the Worksheet interface by mapping the interface's getters and
 * setters onto these fields, so getRowCount returns the chart width, getHistory the series list
 * and getCopy the linked second chart. A chart with more than one plot type becomes a chain:
 * addChartType creates a second chart linked back through firstChart, and
 * copySettingsToSecondChart later pushes this chart's settings onto it. Pixel position and size
 * are derived from the anchors by computeX and computeY in the copy constructor and
 * copySettingsToSecondChart.
 */
package org.apache.poi.xssf.usermodel;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.chart.XPOIChartAxis;
import org.apache.poi.xssf.usermodel.chart.XPOIChartLegend;
import org.apache.poi.xssf.usermodel.chart.XPOIChartLine;
import org.apache.poi.xssf.usermodel.chart.XPOIChartPlotArea;
import org.apache.poi.xssf.usermodel.chart.XPOIChartTitle;
import org.apache.poi.xssf.usermodel.chart.XPOISeries;
import org.apache.poi.xssf.usermodel.chart.XPOISpPr;
import org.apache.poi.xssf.usermodel.chart.XSSFLineChart;
import org.apache.poi.xssf.usermodel.chart.XSSFScatterChart;
import org.xmlpull.v1.XmlPullParser;

import unnamed.SheetData;
import unnamed.SelectionRegions;
import unnamed.CellFormat2;
import unnamed.Worksheet;
import unnamed.CellValue2;
import unnamed.CellFlags;
import unnamed.RowHeight;
import unnamed.BorderStyle;
import unnamed.SheetState;
import unnamed.CellGeometry;
import unnamed.Workbook2;
import unnamed.CellFlags2;

public class XPOIChart extends XPOIStubObject implements Worksheet {

    /**
     * -1 means no type has been set yet; addChartType relies on it to decide between setting this
     * chart's type and creating a second chart.
     */
    protected int chartType = -1;
    
    /**
     * Axis ids added through addAxId; getDefaultStyle matches this chart's vertical axes against
     * it, and getHeaderStyle matches against the second chart's list.
     */
    protected ArrayList axId = new ArrayList();

    /**
     * chartX, chartY, chartWidth and chartHeight stay 0 unless both anchors are set when they are
     * computed; equals compares only these four.
     */
    protected int chartX = 0;
    
    protected int chartY = 0;
    
    protected int chartWidth = 0;
    
    protected int chartHeight = 0;
    
    /**
     * Appended to by setWorkbook and pruned by setMergedRanges; getDisplayValue casts its first
     * element to XPOISeries.
     */
    protected ArrayList series = new ArrayList();
    
    protected int gapWidth = 150;
    
    protected short angle = 0;
    
    protected boolean varyColors = true;
    
    protected int explode = 0;

    protected int centerHoleSize = 10;
    
    protected String splitType = "auto";
    
    public boolean is3d = false;
    
    protected XPOISheet sheet;
    
    protected XPOIChartTitle title;
    
    private XPOICoord from;
    
    private XPOICoord to;
    
    private XPOIAnchor anchor;
    
    protected XPOIChartAxis firstHorizontalAxis;
    
    protected XPOIChartAxis firstVerticalAxis;
    
    protected XPOIChartAxis secondHorizontalAxis;
    
    protected XPOIChartAxis secondVerticalAxis;

    protected XPOIChartLegend legend;
    
    protected XPOIChartPlotArea plotArea;
    
    private XPOISpPr spPr;

    private XPOIChartLine line;
    
    protected String grouping;
    
    protected String scatterStyle;
    
    protected int overlap;

    protected double splitPos;
    
    protected int secondChartSize;
    
    /**
     * Only one second chart is kept; firstChart below is its back-link to the chart that owns it.
     */
    protected XPOIChart secondChart;

    private XPOIChart firstChart;
    
    private CellFlags2 labelProperties;
    
    private boolean displayBlanksAsZero;

    private boolean isStackedSeriesPrepared;
    
    /**
     * Set by onDetach, cleared by flush and reported by isDirty.
     */
    private boolean removed = false;
    
    private String drawingRelId;
    
    /**
     * Used by addChartType for the second chart, which has no sheet, anchors or axes until
     * copySettingsToSecondChart fills them.
     */
    private XPOIChart(int chartType) {
        this.chartType = chartType;
    }
    
    /**
     * Builds a copy bound to another sheet. Axes, legend, plot area, shape properties, line,
     * anchor, the from/to coordinates, the axId list and the XML elements are shared with the
     * source, not copied.
     * Only the series list is a new list, though it holds the same elements.
     */
    public XPOIChart(XPOIChart chart, XPOISheet sheet) {
        
        super();
        
        // The qualified name carries the namespace.
        m_FullName = chart.m_FullName;
        attributes = chart.attributes;
        // the chart space element the chart was read under and the elements read under it, shared:
        // the chart writer writes the part from them
        setParent(chart.getParent());
        children = chart.children;
        
        // Must be assigned before the position block below, because computeX and computeY measure
        // against this sheet, not the source's.
        this.sheet = sheet;

        // Read through getDisplayValue rather than the field, so a source with no title and
        // exactly one series gets a title built from that series, kept on the source and shared by
        // the copy.
        XPOIChartTitle title = (XPOIChartTitle)chart.getDisplayValue();
        if (title != null)
            this.title = title;
        
        from = chart.from;
        to = chart.to;
        
        // Width and height are the distance between the two anchor points, each measured from the
        // sheet origin.
        if (from != null && to != null) {
            chartX = computeX(from);
            chartY = computeY(from);
            chartWidth = computeX(to) - chartX;
            chartHeight = computeY(to) - chartY;
        }
        
        anchor = chart.anchor;

        firstHorizontalAxis = chart.firstHorizontalAxis;
        firstVerticalAxis = chart.firstVerticalAxis;
        secondHorizontalAxis = chart.secondHorizontalAxis;
        secondVerticalAxis = chart.secondVerticalAxis;

        series = new ArrayList(chart.getHistory());

        legend = (XPOIChartLegend)chart.legend;
        plotArea = (XPOIChartPlotArea)chart.plotArea;
        spPr = (XPOISpPr)chart.spPr;
        line = (XPOIChartLine)chart.line;
        
        grouping = chart.grouping;
        scatterStyle = chart.scatterStyle;
        gapWidth = chart.gapWidth;
        overlap = chart.overlap;
        angle = chart.angle;
        varyColors = chart.varyColors;
        explode = chart.explode;
        centerHoleSize = chart.centerHoleSize;
        splitType = chart.splitType;
        
        splitPos = chart.splitPos;
        
        secondChartSize = chart.secondChartSize;
        secondChart = chart.secondChart;
        
        // The shared second chart now points back at this copy instead of the source.
        if (secondChart != null)
            secondChart.firstChart = this;
        
        axId = chart.axId;
        
        displayBlanksAsZero = chart.displayBlanksAsZero;
        
        is3d = chart.is3d;

        drawingRelId = chart.drawingRelId;
    }
    
    /**
     * The relationship id is returned by getDrawingRelId and also feeds hashCode.
     */
    public XPOIChart(XmlPullParser parser, String drawingRelId) {

        super(parser);

        this.drawingRelId = drawingRelId;
    }

    /**
     * Sums (7 * sheet.getRowHeight(col)) >> 8 for every column before the anchor column, then adds
     * the offset divided by 12700 and truncated. Example: column 2 with 2048 returned for each
     * column gives 56 + 56 = 112, and an offset of 127000 adds 10, for 122.
     */
    private int computeX(XPOICoord coord) {
        
        int x = coord.getCol();
        long colOff = coord.getColOff();
        int width = 0;
        
        for (int col = 0; col < x; col++)
            width += (7 * sheet.getRowHeight(col)) >> 8;
        
        return width + (int)(colOff / 12700F);
    }
    
    /**
     * Rows are counted from sheet.getRowCount() up to but not including the anchor row, so an
     * anchor row at or below that count contributes only its offset. Each row's height, or the
     * sheet default when the row is missing, is divided by 20 and truncated. Example: getRowCount
     * 3, anchor row 5, rows 3 and 4 at 300 each give 15 + 15, plus 25400 / 12700 = 2, for 32.
     */
    private int computeY(XPOICoord coord) {
        
        int y = coord.getRow();
        long rowOff = coord.getRowOff();
        int height = 0;
        
        for (int row = sheet.getRowCount(); row < y; row++)
            height += (int)((sheet.getRowOrNull(row) != null ? sheet.getRowOrNull(row).getRowHeight() :
                sheet.getDefaultStyle()) / 20F);
        
        return height + (int)(rowOff / 12700F);
    }

    /**
     * The anchor must be set, or this throws a NullPointerException.
     */
    @Override
    public final void onDetach() {
        removed = true;
        anchor.onDetach();
    }
    
    @Override
    public final int getRowCount() {
        return chartWidth;
    }

    /**
     * The long and int anchor getters map as follows: getTimestamp is from's column offset,
     * getCreatedTime from's row offset, getSize and getOffset to's column and row offsets,
     * getFirstColumn and getLastRow from's column and row, getLastColumn and getIndex to's column
     * and row. Each returns 0 when its anchor is missing.
     */
    @Override
    public final long getTimestamp() {
        return (from != null ? from.getColOff() : 0);
    }

    @Override
    public final SheetData getCellStore() {
        return sheet;
    }
    
    @Override
    public final SelectionRegions getSelection() {
        return spPr;
    }
    
    @Override
    public final CellFormat2 getCellStyle() {
        
        // Types 49 and 55 and scatter charts return the first vertical axis; all other charts
        // return the first horizontal axis, then the second one, then null.
        switch (chartType) {
            case 49 :
            case 55 : return
                firstVerticalAxis;
            default : return (this instanceof XSSFScatterChart ?
                firstVerticalAxis : (firstHorizontalAxis != null ?
                firstHorizontalAxis : (secondHorizontalAxis != null ?
                secondHorizontalAxis : null)));
        }
    }

    @Override
    public final Worksheet getCopy() {
        return secondChart;
    }
    
    /**
     * The title is built lazily from the only series and then kept, so later changes to the series
     * list do not replace it.
     */
    @Override
    public final CellValue2 getDisplayValue() {
        
        if (title == null && series != null && series.size() == 1) {
            
            XPOISeries series = (XPOISeries)this.series.get(0);
            title = new XPOIChartTitle();
            title.setTitle(series.getTitle2());
        }
        
        return title;
    }

    /**
     * Created on first request and reused afterwards.
     */
    public final CellFlags getLabelProperties() {

        if (labelProperties == null)
            labelProperties = new CellFlags2();
        
        return labelProperties;
    }
    
    @Override
    public final RowHeight getDefaultSize() {
        return legend;
    }
    
    @Override
    public final BorderStyle getBorder() {
        return line;
    }

    @Override
    public final CellGeometry getCellGeometry() {
        return plotArea;
    }

    public final String getDrawingRelId() {
        return drawingRelId;
    }
    
    @Override
    public final ArrayList getHistory() {
        return series;
    }

    public final XPOIChart getNextChart() {
        return secondChart;
    }

    /**
     * Stores the chart width, mirroring getRowCount.
     */
    @Override
    public final void setFirstRow(int chartWidth) {
        this.chartWidth = chartWidth;
    }
    
    /**
     * Unlike getTimestamp there is no null check, so from must be set first; the same holds for
     * setCreatedTime, setSize and setOffset with their anchors.
     */
    @Override
    public final void setTimestamp(long l) {
        from.setColOff(l);
    }
    
    @Override
    public final void setWorkbook(Workbook2 workbook) {
        series.add(workbook);
    }

    @Override
    public final void setName(String s) {
        if (title == null)
            title = new XPOIChartTitle();
        title.setTitle(s);
    }
    
    @Override
    public final void setMergedRanges(List list) {
        // Removes every element of series that equals any element of the list.
        series.removeAll(list);
    }
    
    public final void setAnchor(XPOIAnchor anchor) {
        this.anchor = anchor;
    }
    
    public final void setFirstChart(XPOIChart firstChart) {
        this.firstChart = firstChart;
    }
    
    public final void setFrom(XPOICoord from) {
        this.from = from;
    }
    
    /**
     * The first call fills the first slot and any later call overwrites the second slot. Example:
     * calls with A, B, then C leave A first and C second.
     */
    public final void setFirstHorizontalAxis(XPOIChartAxis firstHorizontalAxis) {
        if (this.firstHorizontalAxis == null)
            this.firstHorizontalAxis = firstHorizontalAxis;
        else
            secondHorizontalAxis = firstHorizontalAxis;
    }
    
    public final void setLegend(XPOIChartLegend legend) {
        this.legend = legend;
    }
    
    public final void setLine(XPOIChartLine line) {
        this.line = line;
    }
    
    public final void setPlotArea(XPOIChartPlotArea plotArea) {
        this.plotArea = plotArea;
    }
    
    public final void setTitle(XPOIChartTitle title) {
        this.title = title;
    }
    
    public final void setSpPr(XPOISpPr spPr) {
        this.spPr = spPr;
    }
    
    public final void setAngle(short s) {
        angle = s;
    }

    public final void setVaryColors(boolean b) {
        varyColors = b;
    }

    /**
     * True whenever this chart has a second chart in its chain.
     */
    @Override
    public final boolean isDirty2() {
        return secondChart != null;
    }

    @Override
    public final int getColumnCount() {
        return chartHeight;
    }
    
    @Override
    public final long getCreatedTime() {
        return (from != null ? from.getRowOff() : 0);
    }

    @Override
    public final CellFormat2 getDefaultStyle() {
        
        // Type 55 and scatter charts take the second vertical axis, which may be null.
        if (chartType == 55 ||
            this instanceof XSSFScatterChart) {
            return secondVerticalAxis;
        }
        
        // An axis whose id appears in this chart's axId list is preferred; if neither matches, the
        // first vertical axis is returned because it is non-null here.
        if (firstVerticalAxis != null) {
            // When firstVerticalAxis does not match, secondVerticalAxis is checked if it is
            // present.
            if (firstVerticalAxis.getId() != null &&
                axId.contains(firstVerticalAxis.getId()))
                return firstVerticalAxis;
            else if (secondVerticalAxis != null && secondVerticalAxis.getId() != null &&
                axId.contains(secondVerticalAxis.getId()))
                return secondVerticalAxis;
        }
            
        // Reached with a non-null first axis only when neither id matched, or with a null first
        // axis to fall back on the second.
        return (firstVerticalAxis != null ? firstVerticalAxis :
            (secondVerticalAxis != null ? secondVerticalAxis : null));
    }
    
    @Override
    public final Worksheet getParentChart() {
        return firstChart;
    }

    public final void set3d() {
        is3d = true;
    }
    
    @Override
    public final void setColumnCount(int chartHeight) {
        this.chartHeight = chartHeight;
    }
    
    @Override
    public final void setCreatedTime(long l) {
        from.setRowOff(l);
    }
    
    public final void addAxId(String id) {
        axId.add(id);
    }
    
    public final void setTo(XPOICoord to) {
        this.to = to;
    }
    
    public final void setFirstVerticalAxis(XPOIChartAxis firstVerticalAxis) {
        if (this.firstVerticalAxis == null)
            this.firstVerticalAxis = firstVerticalAxis;
        else
            secondVerticalAxis = firstVerticalAxis;
    }
    
    public final void setDisplayBlanksAsZero(boolean b) {
        displayBlanksAsZero = b;
    }

    /**
     * Calling this has a lasting effect: a single-series line chart that also implements
     * SheetState and reports itself selected has displayBlanksAsZero switched on permanently.
     */
    @Override
    public final boolean isVisible() {

        if (this instanceof XSSFLineChart && this instanceof SheetState &&
            series != null && series.size() == 1 &&
            ((SheetState)this).isSelected())
            displayBlanksAsZero = true;
        
        return displayBlanksAsZero;
    }
    
    @Override
    public final int getFirstColumn() {
        return (from != null ? from.getCol() : 0);
    }
    
    @Override
    public final long getSize() {
        return (to != null ? to.getColOff() : 0);
    }
        
    @Override
    public final CellFormat2 getHeaderStyle() {

        // Returns whichever of this chart's vertical axes the second chart lists in its own axId;
        // null when there is no second chart, no first vertical axis, or no match.
        if (secondChart != null && firstVerticalAxis != null ) {
            if (firstVerticalAxis.getId() != null &&
                secondChart.axId.contains(firstVerticalAxis.getId()))
                return firstVerticalAxis;
            else if (secondVerticalAxis != null && secondVerticalAxis.getId() != null &&
                secondChart.axId.contains(secondVerticalAxis.getId()))
                return secondVerticalAxis;
        }
        
        return null;
    }

    @Override
    public final void setFirstColumn(int i) {
        if (from != null)
            from.setCol(i);
    }
    
    @Override
    public final void setSize(long l) {
        to.setColOff(l);
    }
    
    public final void setGrouping(String grouping) {
        this.grouping = grouping;
    }

    @Override
    public final boolean isDirty() {
        return removed;
    }
    
    @Override
    public final int getLastRow() {
        return (from != null ? from.getRow() : 0);
    }
    
    @Override
    public final long getOffset() {
        return (to != null ? to.getRowOff() : 0);
    }
    
    /**
     * Clears the detached mark and forwards to the anchor, which must be set.
     */
    @Override
    public final void flush() {
        removed = false;
        anchor.flush();
    }

    @Override
    public final void setLastRow(int i) {
        if (from != null)
            from.setRow(i);
    }
    
    @Override
    public final void setOffset(long l) {
        to.setRowOff(l);
    }
    
    public final void setScatterStyle(String scatterStyle) {
        this.scatterStyle = scatterStyle;
    }
    
    /**
     * Requires a non-null anchor.
     */
    @Override
    public final boolean isProtected() {
        return anchor.hasGroup();
    }

    @Override
    public final int getLastColumn() {
        return (to != null ? to.getCol() : 0);
    }

    /**
     * Copies references, not deep copies, so both charts share the title, anchors, axes, legend,
     * plot area and formatting afterwards. Series, axId, chartType, is3d and displayBlanksAsZero
     * are not copied, and settings changed on this chart after the call do not reach the second
     * chart.
     */
    public final void copySettingsToSecondChart() {
        
        if (secondChart != null) {
            
            // Assigned first so the measurements below, which use this chart's sheet, match the
            // sheet the second chart now holds.
            secondChart.sheet = sheet;
            secondChart.title = title;
            secondChart.from = from;
            secondChart.to = to;
            secondChart.anchor = anchor;
            
            // The width and height assigned to the second chart are measured from its newly
            // computed chartX and chartY.
            if (from != null && to != null) {
                secondChart.chartX = computeX(from);
                secondChart.chartY = computeY(from);
                secondChart.chartWidth = computeX(to) - secondChart.chartX;
                secondChart.chartHeight = computeY(to) - secondChart.chartY;
            }
            
            secondChart.firstHorizontalAxis = firstHorizontalAxis;
            secondChart.firstVerticalAxis = firstVerticalAxis;
            secondChart.secondHorizontalAxis = secondHorizontalAxis;
            secondChart.secondVerticalAxis = secondVerticalAxis;

            secondChart.legend = legend;
            secondChart.plotArea = plotArea;
            secondChart.spPr = spPr;
            secondChart.line = line;
            secondChart.grouping = grouping;
            secondChart.scatterStyle = scatterStyle;
            secondChart.gapWidth = gapWidth;
            secondChart.overlap = overlap;
            secondChart.angle = angle;
            secondChart.varyColors = varyColors;
            secondChart.explode = explode;
            secondChart.centerHoleSize = centerHoleSize;
            secondChart.splitType = splitType;
            
            secondChart.splitPos = splitPos;
            
            secondChart.secondChartSize = secondChartSize;
            
            secondChart.drawingRelId = drawingRelId;
        }
    }
    
    @Override
    public final void setLastColumn(int i) {
        if (to != null)
            to.setCol(i);
    }
    
    public final void setSplitType(String splitType) {
        this.splitType = splitType;
    }
    
    /**
     * Two charts are equal when they are of the same class and have the same computed pixel
     * position and size, whatever their anchors, series or ids.
     */
    @Override
    public boolean equals(Object object) {

        if (this == object) return true;
        if (object == null || this.getClass() != object.getClass()) return false;
        
        XPOIChart object2 = (XPOIChart)object;
        
        if (chartHeight != object2.chartHeight) return false;
        if (chartWidth != object2.chartWidth) return false;
        if (chartX != object2.chartX) return false;
        if (chartY != object2.chartY) return false;
        
        return true;
    }
    
    @Override
    public final int getIndex() {
        return (to != null ? to.getRow() : 0);
    }
    
    /**
     * Walks to the last chart in the chain and sets its type to 1, so this chart changes only when
     * it has no second chart.
     */
    public final void markAsPrimary() {

        XPOIChart primaryChart = this;
        
        while (primaryChart.secondChart != null)
            primaryChart = primaryChart.secondChart;
        
        primaryChart.chartType = 1;
    }

    @Override
    public final void setIndex(int i) {
        if (to != null)
            to.setRow(i);
    }

    /**
     * The first call sets this chart's type; each later call replaces secondChart with a new
     * chart, so earlier second charts are dropped. Example: calls with 3, 5, then 7 leave type 3
     * here and a second chart of type 7.
     */
    public final void addChartType(int chartType) {
        if (this.chartType == -1)
            this.chartType = chartType;
        else {
            secondChart = new XPOIChart(chartType);
            secondChart.firstChart = this;
        }
    }
    
    public final void setGapWidth(int gapWidth) {
        this.gapWidth = gapWidth;
    }
    
    /**
     * Anchor parts are mixed in only when their anchor is present, and the long offsets are cast
     * to int, which keeps only their low 32 bits.
     */
    @Override
    public int hashCode() {

        int i = 1;
        if (from != null) i = 31 * i + from.getCol();
        if (to != null) i = 31 * i + to.getCol();
        if (from != null) i = 31 * i + from.getRow();
        if (to != null) i = 31 * i + to.getRow();
        if (from != null) i = 31 * i + (int)from.getColOff();
        if (to != null) i = 31 * i + (int)to.getColOff();
        if (from != null) i = 31 * i + (int)from.getRowOff();
        if (to != null) i = 31 * i + (int)to.getRowOff();
        if (drawingRelId != null) i = 31 * i + drawingRelId.hashCode();
        return i;
    }

    public final void setOverlap(int overlap) {
        this.overlap = overlap;    
    }
    
    public final void setExplode(int i) {
        explode = i;
    }
    
    public final void setCenterHoleSize(int i) {
        centerHoleSize = i;
    }
    
    /**
     * The int value is widened to the double field.
     */
    public final void setSplitPos(int i) {
        splitPos = i;
    }
    
    public final void setSecondChartSize(int secondChartSize) {
        this.secondChartSize = secondChartSize;
    }
    
    public final int getChartType() {
        return chartType;
    }
    
    /**
     * Can create a title as a side effect through getDisplayValue; without title text it falls
     * back to the hash code in brackets.
     */
    @Override
    public String toString() {
        return (getDisplayValue() != null && getDisplayValue().getText() != null ?
            getDisplayValue().getText() : ("[" + hashCode() + "]"));
    }
}
