/*
 * Parses the chart records of a sheet into chart builders and then exposes each builder through
 * the Worksheet interface. readCharts makes one pass over the sheet's record list. It opens a new
 * builder at each chart record and routes every later record to it. Formatting records attach to
 * the structural record (chart, plot area, axis, series, text or legend) last kept in
 * currentRecord. A nesting stack over Begin/End and chart BOF/EOF records stores each series'
 * record range, which removeRefs later uses to cut removed series out of the list. A second chart
 * type inside one chart yields a secondary builder that shares the series list and is told apart
 * by chart group.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Stack;

import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.hssf.util.CellReference;

public class ChartBuilder implements Worksheet {
   /**
    * Static, so it outlives a single readCharts call and is shared by every builder; it holds the
    * most recent BOF record of type 32 and is copied into each new chart's record index.
    */
   private static BofRecord chartBof;
   /**
    * Static; set when a Begin record directly follows a DataFormatRecord and cleared at an End
    * record once a data format has been seen, so while it is non-null line formats are held as
    * pending series formatting.
    */
   private static Record openDataFormat;
   /**
    * Latest data format record seen; its series and point indexes decide where point styles, point
    * area formats, data labels and pending formats go.
    */
   private DataFormatRecord dataFormat;
   private PositionRecord position;
   private SeriesStyleRecord seriesStyle;
   /**
    * Latest text record; object link records turn it into an axis title, the chart title or extra
    * series text.
    */
   private TextRecord lastText;
   EscherClientAnchorRecord anchor;
   /**
    * Line type from the latest axis line format record; it picks which slot (0, 1 or 2) of the
    * current axis a following line format fills.
    */
   private short axisLineType;
   /**
    * With lineFormat and seriesStyle, formatting gathered inside a data format block; it is copied
    * to series at an End record and then reset to null.
    */
   private AreaFormatRecord areaFormat;
   private LineFormatRecord lineFormat;
   protected Record extraRecord;
   /**
    * Latest structural record (chart, series, axis, axis parent, plot area, legend or text); area
    * and line format records are routed by its class.
    */
   private Record currentRecord;
   /**
    * Latest AxisParentRecord; its axis index marks following axes as primary (index 0) or not, and
    * a PlotLayoutRecord clears it.
    */
   private Record axisParent;
   private SeriesFormat currentAxis;
   private int chartLeft = -1;
   private int chartTop = -1;
   /**
    * -1 means not yet known; chartWidth and chartHeight are computed lazily from the chart record
    * by getRowCount and getColumnCount.
    */
   private int chartWidth = -1;
   private int chartHeight = -1;
   /**
    * Series of this chart in file order; the list object is shared with a secondary chart, so
    * additions and removals show up in both.
    */
   private ArrayList series = new ArrayList<>();
   /**
    * -1 until the first chart type record is read for this builder.
    */
   public int chartType = -1;
   /**
    * Data format records with a non-zero point index; a SeriesOptionsRecord is given to each
    * series they name.
    */
   private Set seriesFormats = new HashSet<>();
   /**
    * 0 for a primary chart and 1 for a secondary one; getHistory returns only the series whose
    * group matches.
    */
   private short chartGroup = 0;
   /**
    * Set by onDetach, cleared by flush, read by isDirty.
    */
   private boolean dirty = false;
   private ChartRecord chartRecord;
   protected Record chartTypeRecord;
   private ChartFormatRecord chartFormat;
   protected SeriesLabel title;
   private SeriesFormat categoryAxis;
   private SeriesFormat valueAxis;
   private SeriesFormat secondaryCategoryAxis;
   private SeriesFormat secondaryValueAxis;
   private LegendRecord legend;
   private AreaFormatRecord chartAreaFormat;
   private LineFormatRecord chartLineFormat;
   private ChartAnchor plotArea;
   private SheetImpl sheet;
   protected ChartPropertiesRecord chartProperties;
   public ChartBuilder parent;
   /**
    * Built by setChartType when a second chart type record appears; isDirty2 reports whether it
    * exists.
    */
   private ChartBuilder secondaryChart;
   /**
    * Holds the chart's BOF and EOF records, the sheet record list, series record ranges and the
    * removed series indexes that removeRefs works from.
    */
   ChartRecordIndex recordIndex;
   protected SeriesData dataBlock;

   public ChartBuilder() {
   }

   /**
    * Used by readCharts and setChartType; other fields keep their declared defaults, so width and
    * height stay -1 until first read.
    */
   private ChartBuilder(ChartRecord chartRecord) {
      this.chartRecord = chartRecord;
   }

   /**
    * Copies field references from source, so axes, title, legend and plot area are shared objects.
    * Only the series list is a new ArrayList, so adding or removing series here leaves source's
    * list unchanged. The anchor, dirty flag, extra record and parse-time state are not copied.
    * sheetData must be a SheetImpl, or the cast throws ClassCastException.
    */
   public ChartBuilder(ChartBuilder source, SheetData sheetData) {
      this.chartRecord = source.chartRecord;
      this.chartTypeRecord = source.chartTypeRecord;
      this.chartFormat = source.chartFormat;
      this.title = source.title;
      this.chartType = source.chartType;
      this.chartTypeRecord = source.chartTypeRecord;
      this.series = new ArrayList<>(source.series);
      this.categoryAxis = source.categoryAxis;
      this.valueAxis = source.valueAxis;
      this.secondaryCategoryAxis = source.secondaryCategoryAxis;
      this.secondaryValueAxis = source.secondaryValueAxis;
      this.legend = source.legend;
      this.chartAreaFormat = source.chartAreaFormat;
      this.chartLineFormat = source.chartLineFormat;
      this.plotArea = source.plotArea;
      this.sheet = (SheetImpl)sheetData;
      this.chartProperties = source.chartProperties;
      this.parent = source.parent;
      this.secondaryChart = source.secondaryChart;
      this.chartGroup = source.chartGroup;
      this.chartLeft = source.chartLeft;
      this.chartTop = source.chartTop;
      this.chartWidth = source.chartWidth;
      this.chartHeight = source.chartHeight;
      this.recordIndex = source.recordIndex;
      this.dataBlock = source.dataBlock;
   }

   // Walks the sheet's records and builds one chart per chart record.
   public static ArrayList readCharts(SheetImpl sheet) {
      ArrayList charts = new ArrayList<>();
      // Reset because the field is static and may still be set from a previous call; chartBof is
      // not reset here.
      openDataFormat = null;
      List records = sheet.getSheetModel().records;
      // Holds BOF type 32 records and, for each Begin record, the record just before it, so at the
      // matching End the popped entry is the block's owner.
      Stack stack = new Stack<>();
      Record previous = null;
      ChartBuilder chart = null;

      for(Object entry : records) {
         if(entry != null && entry instanceof Record) {
            Record record = (Record)entry;
            if(record instanceof ChartRecord) {
               // A finished builder is emitted here only if some record gave it a chart type.
               if(chart != null) {
                  if(chart.chartType != -1) {
                     ChartFactory3.getInstance();
                     charts.add(ChartFactory3.create(chart, sheet));
                  }
               }

               chart = new ChartBuilder((ChartRecord)record);
               chart.sheet = sheet;
               chart.currentRecord = record;
               // Built over the whole sheet record list, not only this chart's records.
               chart.recordIndex = new ChartRecordIndex(records);
               // Takes the latest chart BOF seen, which in a normal stream comes before the chart
               // record.
               chart.recordIndex.bof = chartBof;
            }

            if(record instanceof BofRecord) {
               BofRecord bof = (BofRecord)record;
               // type 32 starts a chart substream
               if(bof.type == 32) {
                  chartBof = bof;
                  // A fresh stack per chart substream, so any unbalanced entries from an earlier
                  // substream are dropped.
                  stack = new Stack<>();
                  stack.push(record);
               }
            }

            if(record instanceof EofRecord && !stack.isEmpty()) {
               // An EOF pops one entry; only when that entry is the chart BOF does the current
               // chart receive this EOF, which needs a chart record to have been read in the
               // substream.
               Record opened = (Record)stack.pop();
               if(opened instanceof BofRecord && ((BofRecord)opened).type == 32) {
                  chart.recordIndex.eof = (EofRecord)record;
               }
            }

            if(record instanceof BeginRecord) {
               // Pushes the record before the Begin, which is the record that owns the block.
               stack.push(previous);
            }

            if(record instanceof EndRecord && !stack.isEmpty()) {
               Record opened = (Record)stack.pop();
               // For a block owned by a series, its SeriesRecord and this EndRecord bound its
               // records. The key is the 0-based position of the last added series, e.g. 0 for the
               // first one, which equals its 1-based index minus one as removeRefs expects.
               if(opened instanceof SeriesRecord) {
                  SeriesRecord seriesRecord = (SeriesRecord)opened;
                  int seriesIndex = chart != null ? chart.series.size() - 1 : 0;
                  SeriesRange range = new SeriesRange(seriesRecord, (EndRecord)record);
                  if(chart != null) {
                     ChartRecordIndex index = chart.recordIndex;
                     Integer key = seriesIndex;
                     index.seriesRanges.put(key, range);
                  }
               }
            }

            // The checks above run for every record; from here exactly one branch of the chain
            // handles it, chosen by its class.
            if(record instanceof LegendRecord) {
               if(chart != null) {
                  chart.legend = (LegendRecord)record;
                  chart.legend.setChart(chart);
                  chart.currentRecord = record;
               }
            } else if(record instanceof DataBlockRecord) {
               if(chart != null) {
                  chart.dataBlock = new SeriesData((DataBlockRecord)record);
               }
            } else if(record instanceof DataSectionRecord) {
               // Relies on an earlier DataBlockRecord in the same chart; the section becomes the
               // current section and is also added to errorBars.
               SeriesData block = chart.dataBlock;
               DataSectionRecord section = block.chartArea = (DataSectionRecord)record;
               block.errorBars.add(section);
            } else if(record instanceof SeriesChartGroupRecord) {
               ((ChartSeries)chart.series.get(chart.series.size() - 1)).chartGroup = ((SeriesChartGroupRecord)record).chartGroupIndex;
            } else if(record instanceof NumericValueRecord || record instanceof TextValueRecord) {
               SeriesData block = chart.dataBlock;
               ValueRecord value = (ValueRecord)record;
               // Values are filed by the current section's type: 1 goes to seriesList, 2 to
               // trendLines, and any other type is dropped.
               if(block.chartArea.sectionType == 1) {
                  block.seriesList.add(value);
               } else if(block.chartArea.sectionType == 2) {
                  block.trendLines.add(value);
               }
            } else if(record instanceof SeriesRecord) {
               chart.currentRecord = record;
               // requireNonNull throws NullPointerException if no chart record came before this
               // series.
               ChartSeries newSeries = new ChartSeries(Objects.requireNonNull(chart), (SeriesRecord)record, sheet);
               if(chart != null) {
                  // The index is 1-based, so the first series gets 1; setMergedRanges and
                  // removeRefs rely on this numbering.
                  newSeries.index = chart.series.size() + 1;
                  chart.series.add(newSeries);
               }
            } else if(record instanceof AxisRecord) {
               AxisRecord axis = (AxisRecord)record;
               boolean primary = true;
               // Without an AxisParentRecord (none seen, or cleared by a plot layout) the axis
               // counts as primary.
               if(chart.axisParent instanceof AxisParentRecord) {
                  primary = ((AxisParentRecord)chart.axisParent).axisIndex == 0;
               }

               chart.currentRecord = axis;
               // Type 0 fills categoryAxis first, and any later one replaces
               // secondaryCategoryAxis; type 1 works the same way for value axes. Other types
               // leave currentAxis on the previous axis.
               if(axis.axisType == 0) {
                  if(chart.categoryAxis == null) {
                     chart.categoryAxis = new SeriesFormat(axis);
                     chart.currentAxis = chart.categoryAxis;
                  } else {
                     chart.secondaryCategoryAxis = new SeriesFormat(axis);
                     chart.currentAxis = chart.secondaryCategoryAxis;
                  }
               } else if(axis.axisType == 1) {
                  if(chart.valueAxis == null) {
                     chart.valueAxis = new SeriesFormat(axis);
                     chart.currentAxis = chart.valueAxis;
                  } else {
                     chart.secondaryValueAxis = new SeriesFormat(axis);
                     chart.currentAxis = chart.secondaryValueAxis;
                  }
               }

               if(chart.currentAxis != null) {
                  chart.currentAxis.visible = primary;
               }
            } else if(record instanceof AxisParentRecord) {
               chart.axisParent = record;
               chart.currentRecord = record;
            } else if(record instanceof AxisLineFormatRecord) {
               chart.axisLineType = ((AxisLineFormatRecord)record).lineType;
            } else if(record instanceof TickRecord) {
               chart.currentAxis.titleFormat = (TickRecord)record;
            } else if(record instanceof ValueRangeRecord) {
               // Only the first value range after an axis is kept.
               if(chart != null && chart.currentAxis != null && chart.currentAxis.dataFormat == null) {
                  chart.currentAxis.dataFormat = (ValueRangeRecord)record;
               }
            } else if(record instanceof ChartFormatRecord) {
               if(chart != null) {
                  chart.chartFormat = (ChartFormatRecord)record;
               }
            } else if(record instanceof SeriesOptionsRecord) {
               SeriesOptionsRecord options = (SeriesOptionsRecord)record;
               // Each collected data format names a series by index. That series gets these
               // options unless it already has some, and indexes past the end of the series list
               // are skipped.
               for(DataFormatRecord format : (Set<DataFormatRecord>)chart.seriesFormats) {
                  short seriesIndex = format.getSeriesIndex();
                  if(seriesIndex < chart.series.size()) {
                     ChartSeries target = (ChartSeries)chart.series.get(seriesIndex);
                     if(target.seriesOptions == null) {
                        target.seriesOptions = options;
                     }
                  }
               }
            } else if(record instanceof DataFormatRecord) {
               DataFormatRecord format = (DataFormatRecord)record;
               chart.dataFormat = format;
               // Formats with point index 0 still become the current data format but are not
               // collected for series options.
               if(format.getPointIndex() != 0) {
                  chart.seriesFormats.add(format);
               }
            } else if(record instanceof PointStyleRecord) {
               // Point styles are kept only inside a series. They are keyed by the current data
               // format's point index, or -1 when none has been seen, so a later style under the
               // same key replaces the earlier one.
               if(chart != null && chart.currentRecord instanceof SeriesRecord) {
                  PointStyleRecord pointStyle = (PointStyleRecord)record;
                  ChartSeries lastSeries = (ChartSeries)chart.series.get(chart.series.size() - 1);
                  short pointIndex = -1;
                  if(chart.dataFormat != null) {
                     pointIndex = chart.dataFormat.getPointIndex();
                  }

                  if(lastSeries.pointStyles == null) {
                     lastSeries.pointStyles = new HashMap<>();
                  }

                  lastSeries.pointStyles.put((int)pointIndex, pointStyle);
               }
            } else if(record instanceof TextRecord) {
               TextRecord text = chart.lastText = (TextRecord)record;
               if(chart.currentRecord instanceof SeriesRecord) {
                  ((ChartSeries)chart.series.get(chart.series.size() - 1)).texts.add(text);
                  // For these three types the series text is not left as lastText, so a following
                  // object link does not turn it into a title.
                  if(chart.chartType == 43 || chart.chartType == 60 || chart.chartType == 44) {
                     chart.lastText = null;
                  }
               } else if(!(chart.currentRecord instanceof AxisRecord) && (chart == null || chart.legend != null || chart.title != null || chart.series.size() <= 0) && chart != null) {
                  chart.currentRecord = record;
               }
            } else if(record instanceof PositionRecord) {
               PositionRecord position = (PositionRecord)record;
               short bottomRightMode = position.bottomRightMode;
               // Only positions with both modes equal to 2 are kept, and a plot area is created
               // for them when an AxisParentRecord is current. The stored position later supplies
               // the title's default indexes.
               if(position.topLeftMode == 2 && bottomRightMode == 2) {
                  chart.position = position;
                  if(chart.axisParent != null && chart.axisParent instanceof AxisParentRecord && chart.plotArea == null) {
                     chart.plotArea = new ChartAnchor();
                     chart.plotArea.chart = chart;
                  }
               }
            } else if(record instanceof PlotLayoutRecord) {
               PlotLayoutRecord layout = (PlotLayoutRecord)record;
               if(chart.plotArea == null) {
                  chart.plotArea = new ChartAnchor();
                  chart.plotArea.chart = chart;
               }

               chart.plotArea.x = layout.getX();
               chart.plotArea.y = layout.getY();
               chart.plotArea.width = layout.getWidth();
               chart.plotArea.height = layout.getHeight();
               // Clearing the axis parent makes later axes count as primary and stops later
               // positions from creating a plot area.
               chart.axisParent = null;
            } else if(record instanceof ChartPropertiesRecord) {
               chart.chartProperties = (ChartPropertiesRecord)record;
            } else if(record instanceof LinkedDataRecord) {
               LinkedDataRecord link = (LinkedDataRecord)record;
               if(chart.series.size() > 0) {
                  ChartSeries lastSeries = (ChartSeries)chart.series.get(chart.series.size() - 1);
                  // Only links with reference type 2 are kept. Link types 1, 2, 3 and 0 fill the
                  // values, categories, bubble sizes and title links of the last series, and a
                  // later link of the same type replaces the earlier one.
                  if(link.getLinkType() == 1 && link.getReferenceType() == 2) {
                     lastSeries.valuesLink = link;
                  } else if(link.getLinkType() == 2 && link.getReferenceType() == 2) {
                     lastSeries.categoriesLink = link;
                  } else if(link.getLinkType() == 3 && link.getReferenceType() == 2) {
                     lastSeries.bubbleSizesLink = link;
                  } else if(link.getLinkType() == 0 && link.getReferenceType() == 2) {
                     lastSeries.titleLink = link;
                  }
               }
            } else if(record instanceof PlotAreaRecord) {
               chart.currentRecord = record;
               if(chart.plotArea == null) {
                  chart.plotArea = new ChartAnchor();
                  chart.plotArea.chart = chart;
               }
            } else if(record instanceof AreaFormatRecord) {
               // Always kept as the pending area format for the End record, and also routed by the
               // current record. Each target keeps its first area format only, except the
               // per-point map, where a later format for the same point replaces the earlier one.
               chart.areaFormat = (AreaFormatRecord)record;
               if(chart.currentRecord instanceof ChartRecord) {
                  if(chart.chartAreaFormat == null) {
                     chart.chartAreaFormat = (AreaFormatRecord)record;
                  }
               } else if(chart.currentRecord instanceof PlotAreaRecord) {
                  if(chart.plotArea.anchorRef == null) {
                     chart.plotArea.anchorRef = (AreaFormatRecord)record;
                  }
               } else if(chart.currentRecord instanceof SeriesRecord) {
                  ChartSeries lastSeries = (ChartSeries)chart.series.get(chart.series.size() - 1);
                  if(lastSeries.getAreaFormat() == null) {
                     lastSeries.areaFormat = (AreaFormatRecord)record;
                  }

                  short pointIndex;
                  if(chart.dataFormat != null) {
                     pointIndex = chart.dataFormat.getPointIndex();
                  } else {
                     pointIndex = -1;
                  }

                  // Example: with a current data format of point index 3, this area format is also
                  // stored under key 3 in the series' point map.
                  if(pointIndex != -1) {
                     AreaFormatRecord pointFormat = (AreaFormatRecord)record;
                     if(lastSeries.pointAreaFormats == null) {
                        lastSeries.pointAreaFormats = new HashMap<>();
                     }

                     lastSeries.pointAreaFormats.put((int)pointIndex, pointFormat);
                  }
               } else if(chart.currentRecord instanceof TextRecord && chart.title != null) {
                  chart.title.tokenRef = (AreaFormatRecord)record;
               }
            } else if(record instanceof LineFormatRecord) {
               LineFormatRecord lineFormat = (LineFormatRecord)record;
               // Line formats become pending only inside a Begin block opened right after a data
               // format.
               if(openDataFormat != null) {
                  chart.lineFormat = lineFormat;
               }

               if(chart.currentRecord instanceof ChartRecord) {
                  if(chart.chartLineFormat == null) {
                     chart.chartLineFormat = lineFormat;
                  }
               } else if(chart.currentRecord instanceof PlotAreaRecord) {
                  if(chart.plotArea.textRef == null) {
                     chart.plotArea.textRef = lineFormat;
                  }
               } else if(chart.currentRecord instanceof AxisRecord) {
                  // Example: after an axis line format with line type 1, the next line format
                  // lands in the current axis' yAxis; other line types leave it unassigned.
                  if(chart.axisLineType == 0) {
                     chart.currentAxis.xAxis = lineFormat;
                  } else if(chart.axisLineType == 1) {
                     chart.currentAxis.yAxis = lineFormat;
                  } else if(chart.axisLineType == 2) {
                     chart.currentAxis.zAxis = lineFormat;
                  }
               } else if(chart.currentRecord instanceof TextRecord) {
                  if(chart.title != null) {
                     chart.title.text = (LineFormatRecord)record;
                  }
               } else if(chart.currentRecord instanceof LegendRecord) {
                  chart.legend.setLineFormat((LineFormatRecord)record);
               }
            } else if(record instanceof BarRecord) {
               if(chart != null) {
                  if(((BarRecord)record).isHorizontal()) {
                     chart.setChartType(21, record);
                  } else {
                     chart.setChartType(1, record);
                  }
               }
            } else if(record instanceof LineRecord) {
               if(chart != null) {
                  chart.setChartType(36, record);
               }
            } else if(record instanceof ScatterRecord) {
               if(chart != null) {
                  chart.setChartType(65, record);
               }
            } else if(record instanceof SurfaceRecord) {
               if(chart != null && ((SurfaceRecord)record).fillMode == 1) {
                  chart.setChartType(71, record);
               }
            } else if(record instanceof PieRecord) {
               if(chart != null) {
                  PieRecord pie = (PieRecord)record;
                  // Example: donut percent 0 gives type 43 and 50 gives 60, while 5 or 95 throw
                  // IllegalArgumentException, which ends the whole read.
                  if(pie.getDonutPercent() == 0) {
                     chart.setChartType(43, record);
                  } else {
                     if(pie.getDonutPercent() < 10 || pie.getDonutPercent() > 90) {
                        throw new IllegalArgumentException("Wrong data in PieRecord! field_2_pcDonut field must be 0 or in interval 10-90!");
                     }

                     chart.setChartType(60, record);
                  }
               }
            } else if(record instanceof DataLabelRecord) {
               if(((DataLabelRecord)record).options != 0) {
                  short pointIndex;
                  // Labels with zero options are ignored. A label is stored per point of the last
                  // series when the current data format has a non-negative series number and a
                  // point index other than -1; otherwise it becomes the chart's extra record, with
                  // later ones replacing earlier.
                  if(chart.dataFormat != null && chart.dataFormat.getSeriesNumber() >= 0) {
                     pointIndex = chart.dataFormat.getPointIndex();
                  } else {
                     pointIndex = -1;
                  }

                  if(pointIndex != -1) {
                     ChartSeries lastSeries = (ChartSeries)chart.series.get(chart.series.size() - 1);
                     if(lastSeries.pointLabels == null) {
                        lastSeries.pointLabels = new HashMap<>();
                     }

                     lastSeries.pointLabels.put((int)pointIndex, record);
                  } else {
                     chart.extraRecord = record;
                  }
               }
            } else if(record instanceof AreaRecord) {
               if(chart != null) {
                  chart.setChartType(49, record);
               }
            } else if(record instanceof RadarRecord) {
               if(chart != null) {
                  if(((RadarRecord)record).isFilled()) {
                     chart.setChartType(69, record);
                  } else {
                     chart.setChartType(55, record);
                  }
               }
            } else if(record instanceof BubbleRecord) {
               if(chart != null) {
                  chart.setChartType(62, record);
               }
            } else if(record instanceof StockRecord) {
               if(chart != null) {
                  chart.setChartType(64, record);
               }
            } else if(record instanceof PieOfPieRecord) {
               if(chart != null) {
                  byte splitType = ((PieOfPieRecord)record).getSplitType();
                  // Split types other than 1 and 2 set no chart type.
                  if(splitType == 2) {
                     chart.setChartType(46, record);
                  } else if(splitType == 1) {
                     chart.setChartType(44, record);
                  }
               }
            } else if(record instanceof ObjectLinkRecord) {
               short linkType = ((ObjectLinkRecord)record).linkType;
               // Link type 3 names the category axis, 2 the value axis, 1 the chart title and 4
               // the last series. Each uses the latest text record and does nothing without one.
               if(linkType == 3) {
                  if(chart.lastText != null) {
                     SeriesLabel axisTitle = new SeriesLabel(chart);
                     axisTitle.literalText = chart.lastText.text;
                     chart.categoryAxis.labelRef = axisTitle;
                  }
               } else if(linkType == 2) {
                  if(chart.lastText != null) {
                     SeriesLabel axisTitle = new SeriesLabel(chart);
                     axisTitle.literalText = chart.lastText.text;
                     chart.valueAxis.labelRef = axisTitle;
                  }
               } else if(linkType == 1) {
                  if(chart.lastText != null) {
                     if(chart.title == null) {
                        chart.title = new SeriesLabel(chart);
                     }

                     ChartSeries lastSeries;
                     if(chart.series.size() > 0) {
                        lastSeries = (ChartSeries)chart.series.get(chart.series.size() - 1);
                     } else {
                        lastSeries = null;
                     }

                     String lastSeriesText;
                     if(lastSeries != null && lastSeries.texts.size() > 0) {
                        lastSeriesText = ((TextRecord)lastSeries.texts.get(lastSeries.texts.size() - 1)).text;
                     } else {
                        lastSeriesText = null;
                     }

                     // a title equal to the last series' text is replaced by the first series' text
                     if(lastSeriesText != null && chart.lastText.text.equals(lastSeriesText)) {
                        // Example: if the last series' texts end with "Q1" and lastText is also
                        // "Q1", the title takes the first series' first text instead of "Q1".
                        ChartSeries firstSeries = (ChartSeries)chart.series.get(0);
                        chart.title.literalText = ((TextRecord)firstSeries.texts.get(0)).text;
                     } else {
                        chart.title.literalText = chart.lastText.text;
                     }

                     // Indexes still at -1 are filled from the stored position's x and y, so a
                     // position record with both modes 2 must have been read before.
                     if(chart.title.seriesIndex == -1) {
                        chart.title.seriesIndex = chart.position.x;
                     }

                     if(chart.title.pointIndex == -1) {
                        chart.title.pointIndex = chart.position.y;
                     }
                  }
               } else if(linkType == 4 && chart.lastText != null) {
                  ((ChartSeries)chart.series.get(chart.series.size() - 1)).texts.add(chart.lastText);
               }
            } else if(record instanceof BeginRecord) {
               // A Begin right after a data format opens a block whose area, line and style
               // records become pending series formatting.
               if(previous != null && previous instanceof DataFormatRecord) {
                  openDataFormat = previous;
               }
            } else if(record instanceof EndRecord) {
               // Runs at every End record once a data format has been seen, not only at the End of
               // the data format block, and clears the pending state afterwards.
               if(chart != null && chart.dataFormat != null) {
                  if(openDataFormat instanceof DataFormatRecord) {
                     // Point index -1 applies the pending formats to the series at the data
                     // format's series index: the area format and style only if it has none yet,
                     // the line format every time.
                     if(chart.dataFormat.getPointIndex() == -1) {
                        short seriesIndex = chart.dataFormat.getSeriesIndex();
                        if(seriesIndex >= 0 && seriesIndex < chart.series.size()) {
                           ChartSeries target = (ChartSeries)chart.series.get(seriesIndex);
                           if(chart.areaFormat != null && target.getAreaFormat() == null) {
                              target.areaFormat = chart.areaFormat;
                           }

                           if(chart.lineFormat != null) {
                              target.lineFormat = chart.lineFormat;
                           }

                           if(chart.seriesStyle != null && target.seriesStyle == null) {
                              target.seriesStyle = chart.seriesStyle;
                           }
                        }
                     } else if(chart.dataFormat.getPointIndex() == 0 && chart.dataFormat.getSeriesIndex() == 0) {
                        // Point index 0 with series index 0 fills each series' missing area and
                        // line format from the pending ones.
                        for(Workbook2 seriesItem : (ArrayList<Workbook2>)chart.series) {
                           if(((ChartSeries)seriesItem).getAreaFormat() == null) {
                              ((ChartSeries)seriesItem).areaFormat = chart.areaFormat;
                           }

                           if(((ChartSeries)seriesItem).lineFormat == null) {
                              ((ChartSeries)seriesItem).lineFormat = chart.lineFormat;
                           }
                        }
                     }
                  }

                  openDataFormat = null;
                  chart.areaFormat = null;
                  chart.lineFormat = null;
                  chart.seriesStyle = null;
               }
            } else if(record instanceof SeriesStyleRecord) {
               SeriesStyleRecord style = (SeriesStyleRecord)record;
               if(chart != null) {
                  chart.seriesStyle = style;
               }
            }

            // Remembered so a Begin record can find the record that owns its block.
            previous = record;
         }
      }

      // The last chart is emitted whether or not a chart type was set for it.
      if(chart != null) {
         ChartFactory3.getInstance();
         charts.add(ChartFactory3.create(chart, sheet));
      }

      return charts;
   }

   // A second chart type in the same chart starts a secondary chart sharing the series list.
   private void setChartType(int chartType, Record typeRecord) {
      // The first type sets this builder; each later call makes a new secondary builder, replacing
      // any earlier one.
      if(this.chartType == -1) {
         this.chartType = chartType;
         this.chartTypeRecord = typeRecord;
      } else {
         // Only the chart record, type, group and parent are set here; copyToSecondary copies the
         // rest.
         this.secondaryChart = new ChartBuilder(this.chartRecord);
         this.secondaryChart.chartType = chartType;
         this.secondaryChart.chartTypeRecord = typeRecord;
         this.secondaryChart.chartGroup = 1;
         // The same list object: getHistory splits it by chart group, 0 here and 1 in the
         // secondary.
         this.secondaryChart.series = this.series;
         this.secondaryChart.parent = this;
      }

   }

   /**
    * Adds one reference per cell of the area, column by column. A 3D token names its sheet by its
    * index (as the workbook's condition table parses it), and other tokens use this chart's own sheet.
    */
   private void addAreaReferences(ArrayList cells, AreaRefToken token) {
      int sheetIndex;
      if(token instanceof Area3dRefToken) {
         int externIndex = ((Area3dRefToken)token).getExternSheetIndex();
         // The extern index is turned into a sheet name and then into a workbook index, which is
         // turned back into a name for each reference.
         String sheetName = this.sheet.workbook.getSheetName(externIndex);
         sheetIndex = this.sheet.workbook.getSheetIndex(sheetName);
      } else {
         sheetIndex = this.sheet.workbook.indexOf(this.sheet);
      }

      int column = token.getStartCol();
      int firstRow = token.getStartRow();
      int lastColumn = token.getEndCol();
      int lastRow = token.getEndRow();

      // Example: columns 1 to 2 and rows 4 to 5 give four references in the order (4,1), (5,1),
      // (4,2), (5,2); an end before its start gives none.
      for(; column <= lastColumn; ++column) {
         for(int row = firstRow; row <= lastRow; ++row) {
            cells.add(new CellReference(this.sheet.workbook.getSheetName(sheetIndex), row, column, false, false));
         }
      }

   }

   @Override
   public final void onDetach() {
      // Only sets the flag; flush clears it.
      this.dirty = true;
   }

   @Override
   public final int getRowCount() {
      if(this.chartWidth == -1) {
         // Computed once from the chart record's width; setFirstRow can override it, and setting
         // -1 makes the next call recompute. Example: 100 in the high half and 32768 in the low
         // half give 100 + 0.5, cast down to 100.
         int value = this.chartRecord.width;
         // 16.16 fixed-point value
         this.chartWidth = (int)(((-65536 & value) >> 16) + (value & '\uffff') / 65536.0D);
      }

      return this.chartWidth;
   }

   @Override
   public final long getTimestamp() {
      // Anchor-backed getters like this one return 0 without an anchor, and the matching setters
      // then do nothing.
      return this.anchor != null?this.anchor.getDx1():0L;
   }

   public final Record getExtraRecord() {
      return this.extraRecord;
   }

   @Override
   public final SheetData getCellStore() {
      return this.sheet;
   }

   @Override
   public final SelectionRegions getSelection() {
      return this.chartAreaFormat;
   }

   @Override
   public final CellFormat2 getCellStyle() {
      return this.categoryAxis;
   }

   /**
    * Returns the secondary chart, or null when only one chart type was read.
    */
   @Override
   public final Worksheet getCopy() {
      return this.secondaryChart;
   }

   @Override
   public final CellValue2 getDisplayValue() {
      return this.title;
   }

   @Override
   public final RowHeight getDefaultSize() {
      return this.legend;
   }

   @Override
   public final BorderStyle getBorder() {
      return this.chartLineFormat;
   }

   @Override
   public final CellGeometry getCellGeometry() {
      return this.plotArea;
   }

   @Override
   public final ArrayList getHistory() {
      // Example: with series in groups 0, 1, 0, the primary builder returns the first and third,
      // and its secondary returns the second.
      ArrayList result = new ArrayList<>();

      for(int i = 0; i < this.series.size(); ++i) {
         ChartSeries item = (ChartSeries)this.series.get(i);
         if(item.chartGroup == this.chartGroup) {
            result.add(item);
         }
      }

      return result;
   }

   public final ArrayList getReferencedCells(FormulaRecord formula) {
      ArrayList cells = new ArrayList<>();
      // Tokens are popped until the stack is empty, so cells come out in reverse token order;
      // tokens that are neither area nor single-cell references add nothing.
      Stack tokens = formula.getTokens();

      while(!tokens.empty()) {
         FormulaToken token = (FormulaToken)tokens.pop();
         // Area tokens are tested first, so they expand into one reference per cell through
         // addAreaReferences.
         if(token instanceof AreaRefToken) {
            this.addAreaReferences(cells, (AreaRefToken)token);
         } else if(token instanceof RefToken) {
            RefToken ref = (RefToken)token;
            int sheetIndex;
            // Relative tokens resolve their sheet through the extern sheet index; other
            // single-cell tokens use this chart's sheet.
            if(ref instanceof RelativeRefToken) {
               int externIndex = ((RelativeRefToken)ref).getExternSheetIndex();
               String sheetName = this.sheet.workbook.getSheetName(externIndex);
               sheetIndex = this.sheet.workbook.getSheetIndex(sheetName);
            } else {
               sheetIndex = this.sheet.workbook.indexOf(this.sheet);
            }

            int column = ref.getColumn();
            int row = ref.getRow();
            cells.add(new CellReference(this.sheet.workbook.getSheetName(sheetIndex), row, column, false, false));
         }
      }

      return cells;
   }

   public final void copyToSecondary() {
      // Requires secondaryChart to be set, as isDirty2 reports. It copies references, so both
      // builders share title, legend, formats, plot area and the series list. The secondary's
      // value axis is this builder's secondaryValueAxis, while its category axis is the primary
      // one.
      this.secondaryChart.chartRecord = this.chartRecord;
      this.secondaryChart.chartLeft = this.chartLeft;
      this.secondaryChart.chartTop = this.chartTop;
      this.secondaryChart.chartWidth = this.chartWidth;
      this.secondaryChart.chartHeight = this.chartHeight;
      this.secondaryChart.chartFormat = this.chartFormat;
      this.secondaryChart.title = this.title;
      this.secondaryChart.series = this.series;
      this.secondaryChart.categoryAxis = this.categoryAxis;
      this.secondaryChart.valueAxis = this.secondaryValueAxis;
      this.secondaryChart.legend = this.legend;
      this.secondaryChart.chartAreaFormat = this.chartAreaFormat;
      this.secondaryChart.chartLineFormat = this.chartLineFormat;
      this.secondaryChart.plotArea = this.plotArea;
      this.secondaryChart.sheet = this.sheet;
      this.secondaryChart.chartProperties = this.chartProperties;
   }

   @Override
   public final void setFirstRow(int value) {
      // Overrides the width that getRowCount would compute; -1 makes it recompute from the chart
      // record.
      this.chartWidth = value;
   }

   @Override
   public final void setTimestamp(long value) {
      if(this.anchor != null) {
         this.anchor.setDx1(value);
      }

   }

   @Override
   public final void setWorkbook(Workbook2 item) {
      // The series list is shared with any secondary chart, so the item appears there too.
      this.series.add(item);
   }

   @Override
   public final void setName(String name) {
      // A title is created on demand so a name can be set on a chart that had none.
      if(this.title == null) {
         this.title = new SeriesLabel(this);
      }

      this.title.literalText = name;
   }

   @Override
   public final void setMergedRanges(List removed) {
      // Each removed item must be a ChartSeries. Its 1-based index is queued in the record index
      // so removeRefs can delete its records later; nothing is queued when there is no record
      // index.
      this.series.removeAll(removed);
      if(removed != null) {
         Iterator iterator = removed.iterator();

         while(iterator.hasNext()) {
            Workbook2 item = (Workbook2)iterator.next();
            int index = ((ChartSeries)item).index;
            if(this.recordIndex != null) {
               this.recordIndex.removedSeries.add(Integer.valueOf(index));
            }
         }
      }

   }

   @Override
   public final boolean isDirty2() {
      // True once a second chart type produced a secondary chart.
      return this.secondaryChart != null;
   }

   @Override
   public final int getColumnCount() {
      // Works like getRowCount but from the chart record's height; setColumnCount overrides it.
      if(this.chartHeight == -1) {
         int value = this.chartRecord.height;
         // 16.16 fixed-point value
         this.chartHeight = (int)(((-65536 & value) >> 16) + (value & '\uffff') / 65536.0D);
      }

      return this.chartHeight;
   }

   @Override
   public final long getCreatedTime() {
      return this.anchor != null?this.anchor.getDx2():0L;
   }

   @Override
   public final CellFormat2 getDefaultStyle() {
      return this.valueAxis;
   }

   @Override
   public final Worksheet getParentChart() {
      return this.parent;
   }

   // Drops the records of removed series and the chart's data values from the sheet's record lists.
   public final void removeRefs() {
      if(this.recordIndex != null) {
         ChartRecordIndex index = this.recordIndex;
         if(index.removedSeries.size() > 0) {
            // Each removed 1-based index, less one, is used as the key into seriesRanges. Entries
            // that have no range, or whose records are no longer in the list, are skipped.
            for(Integer removedIndex : (List<Integer>)index.removedSeries) {
               int value = removedIndex;
               if(value >= 0) {
                  SeriesRange range = (SeriesRange)index.seriesRanges.get(value - 1);
                  if(range != null) {
                     SeriesRecord seriesRecord = range.series;
                     EndRecord end = range.end;
                     if(index.records.contains(seriesRecord) && index.records.contains(end)) {
                        Iterator iterator = index.records.iterator();
                        // Records are removed from the SeriesRecord through its EndRecord
                        // inclusive. Removal starts when the series record is reached, and the
                        // loop stops after the end record itself is removed. Example: removed
                        // index 2 deletes the range stored under key 1.
                        boolean removing = false;

                        while(iterator.hasNext()) {
                           Object next = iterator.next();
                           if(next == seriesRecord) {
                              removing = true;
                           }

                           if(removing) {
                              iterator.remove();
                           }

                           if(next == end) {
                              break;
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Removes from the sheet's records each record that is the same object as a value in the
      // data block's seriesList; trend-line values stay.
      if(this.dataBlock != null) {
         List records = this.sheet.getSheetModel().records;
         SeriesData block = this.dataBlock;
         Iterator iterator = records.iterator();

         while(iterator.hasNext()) {
            Record record = (Record)iterator.next();
            if(block.seriesList != null) {
               for(ValueRecord value : (ArrayList<ValueRecord>)block.seriesList) {
                  if(record == value) {
                     iterator.remove();
                  }
               }
            }
         }
      }

   }

   @Override
   public final void setColumnCount(int value) {
      // Overrides the height; -1 makes getColumnCount recompute.
      this.chartHeight = value;
   }

   @Override
   public final void setCreatedTime(long value) {
      if(this.anchor != null) {
         this.anchor.setDx2(value);
      }

   }

   @Override
   public final boolean isVisible() {
      return false;
   }

   @Override
   public final int getFirstColumn() {
      return this.anchor != null?(int)this.anchor.getCol1():0;
   }

   @Override
   public final long getSize() {
      return this.anchor != null?this.anchor.getDy1():0L;
   }

   @Override
   public final CellFormat2 getHeaderStyle() {
      return this.secondaryValueAxis;
   }

   @Override
   public final void setFirstColumn(int value) {
      if(this.anchor != null) {
         this.anchor.setCol1((long)value);
      }

   }

   @Override
   public final void setSize(long value) {
      if(this.anchor != null) {
         this.anchor.setDy1(value);
      }

   }

   @Override
   public final boolean isDirty() {
      return this.dirty;
   }

   @Override
   public final int getLastRow() {
      return this.anchor != null?(int)this.anchor.getRow2():0;
   }

   @Override
   public final long getOffset() {
      return this.anchor != null?this.anchor.getDy2():0L;
   }

   @Override
   public final void flush() {
      this.dirty = false;
   }

   @Override
   public final void setLastRow(int value) {
      if(this.anchor != null) {
         this.anchor.setRow2((long)value);
      }

   }

   @Override
   public final void setOffset(long value) {
      if(this.anchor != null) {
         this.anchor.setDy2(value);
      }

   }

   @Override
   public final boolean isProtected() {
      return false;
   }

   @Override
   public final int getLastColumn() {
      return this.anchor != null?(int)this.anchor.getCol2():0;
   }

   @Override
   public final void setLastColumn(int value) {
      if(this.anchor != null) {
         this.anchor.setCol2((long)value);
      }

   }

   @Override
   public final int getIndex() {
      return this.anchor != null?(int)this.anchor.getRow1():0;
   }

   @Override
   public final void setIndex(int value) {
      if(this.anchor != null) {
         this.anchor.setRow1((long)value);
      }

   }

   @Override
   public int hashCode() {
      int hash;
      if(this.anchor == null) {
         hash = 0;
      } else {
         hash = this.anchor.hashCode();
      }

      // Depends only on the anchor: 31 without one, and 31 plus the anchor's hash otherwise.
      return 31 + hash;
   }

   @Override
   public String toString() {
      // Example: with no title text and no anchor this gives "[31]".
      return this.title != null && this.title.getText() != null?this.title.getText():"[" + this.hashCode() + "]";
   }
}
