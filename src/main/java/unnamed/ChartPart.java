/*
 * Parses one chart part into a tree of stub objects. The constructor stores the part name and
 * registers one handler per chart element, and each handler keeps a reference back to this part.
 * parse passes the stream to the inherited parser with an empty root stub and returns the root's
 * children. The chart field is the shared state: ChartHandler creates it when it meets the chart
 * element, and the chart-type and series handlers then write into it, so they depend on that
 * element coming first. Each handler reports one of the static tag names below from getTagName.
 */
package unnamed;

import java.io.InputStream;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xssf.usermodel.XPOIColorSchemeColor;
import org.apache.poi.xssf.usermodel.chart.XPOIChartLine;
import org.apache.poi.xssf.usermodel.chart.XPOISpPr;

/**
 * Final, so the set of handlers can change only by editing the constructor below.
 */
public final class ChartPart
  extends ElementParser
{
  /**
   * Each tag is built with QualifiedName.intern from a namespace URI and a local name. Most use
   * the drawingml chart namespace; the fill, line, dash and effect tags further down use the
   * drawingml main namespace instead.
   */
  static final QualifiedName chartSpaceTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "chartSpace");
  public static final QualifiedName pivotSourceTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "pivotSource");
  /**
   * ChartHandler answers to this tag and creates the shared chart, so every handler below that
   * writes to chart relies on this element being parsed before it.
   */
  public static final QualifiedName chartTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "chart");
  static final QualifiedName titleTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "title");
  private static final QualifiedName plotVisOnlyTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "plotVisOnly");
  private static final QualifiedName dispBlanksAsTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "dispBlanksAs");
  static final QualifiedName xTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "x");
  static final QualifiedName yTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "y");
  static final QualifiedName wTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "w");
  static final QualifiedName hTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "h");
  static final QualifiedName catAxTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "catAx");
  static final QualifiedName valAxTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "valAx");
  static final QualifiedName minTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "min");
  static final QualifiedName maxTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "max");
  static final QualifiedName minorUnitTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "minorUnit");
  static final QualifiedName majorUnitTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "majorUnit");
  static final QualifiedName axPosTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "axPos");
  static final QualifiedName axIdTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "axId");
  static final QualifiedName tickLblPosTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "tickLblPos");
  /**
   * markerTag is the tag of MarkerHandler and also the name SymbolHandler compares a symbol's
   * parent against, so changing it affects both handlers.
   */
  static final QualifiedName markerTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "marker");
  static final QualifiedName symbolTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "symbol");
  static final QualifiedName majorGridlinesTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "majorGridlines");
  /**
   * The field is called dataLabelsTag but its local name is dLbls; DataLabelsHandler answers to
   * it.
   */
  static final QualifiedName dataLabelsTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "dLbls");
  /**
   * SeriesHandler answers to ser, and each match appends a new series to the chart's history or to
   * the history of the sub-chart.
   */
  static final QualifiedName serTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "ser");
  public static final QualifiedName catTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "cat");
  public static final QualifiedName txTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "tx");
  public static final QualifiedName valTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "val");
  public static final QualifiedName xValTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "xVal");
  public static final QualifiedName yValTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "yVal");
  /**
   * formulaTag (f), valueTag (v) and ptTag (pt) are the elements handled by FormulaHandler,
   * ValueHandler and PointHandler.
   */
  public static final QualifiedName formulaTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "f");
  public static final QualifiedName valueTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "v");
  public static final QualifiedName ptCountTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "ptCount");
  public static final QualifiedName ptTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "pt");
  static final QualifiedName idxTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "idx");
  public static final QualifiedName bubbleSizeTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "bubbleSize");
  public static final QualifiedName spPrTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "spPr");
  static final QualifiedName dPtTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "dPt");
  /**
   * The tags from solidFill through effectLst use the drawingml main namespace rather than the
   * chart namespace. In chart parts, fill and line elements belong to that shared namespace.
   */
  private static final QualifiedName solidFillTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "solidFill");
  private static final QualifiedName noFillTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "noFill");
  static final QualifiedName blipFillTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "blipFill");
  static final QualifiedName gradFillTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "gradFill");
  static final QualifiedName grpFillTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "grpFill");
  static final QualifiedName pattFillTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "pattFill");
  static final QualifiedName lnTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "ln");
  static final QualifiedName prstDashTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "prstDash");
  static final QualifiedName effectLstTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "effectLst");
  /**
   * txPr and every tag after it use the chart namespace again.
   */
  static final QualifiedName txPrTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "txPr");
  public static final QualifiedName extLstTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "extLst");
  static final QualifiedName plotAreaTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "plotArea");
  /**
   * These are the chart-type elements. AreaChartHandler, Area3DChartHandler, BarChartHandler and
   * Bar3DChartHandler answer to the first four and record a numeric type code on the chart.
   */
  static final QualifiedName area3DChartTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "area3DChart");
  static final QualifiedName areaChartTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "areaChart");
  static final QualifiedName bar3DChartTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "bar3DChart");
  static final QualifiedName barChartTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "barChart");
  static final QualifiedName bubbleChartTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "bubbleChart");
  static final QualifiedName doughnutChartTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "doughnutChart");
  static final QualifiedName line3DChartTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "line3DChart");
  static final QualifiedName lineChartTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "lineChart");
  static final QualifiedName ofPieChartTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "ofPieChart");
  static final QualifiedName pie3DChartTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "pie3DChart");
  static final QualifiedName pieChartTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "pieChart");
  static final QualifiedName radarChartTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "radarChart");
  static final QualifiedName scatterChartTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "scatterChart");
  static final QualifiedName stockChartTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "stockChart");
  private static final QualifiedName surface3DChartTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "surface3DChart");
  private static final QualifiedName surfaceChartTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "surfaceChart");
  static final QualifiedName barDirTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "barDir");
  static final QualifiedName gapWidthTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "gapWidth");
  static final QualifiedName overlapTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "overlap");
  static final QualifiedName firstSliceAngTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "firstSliceAng");
  static final QualifiedName varyColorsTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "varyColors");
  static final QualifiedName explosionTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "explosion");
  static final QualifiedName holeSizeTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "holeSize");
  static final QualifiedName splitPosTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "splitPos");
  static final QualifiedName splitTypeTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "splitType");
  private static final QualifiedName ofPieTypeTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "ofPieType");
  static final QualifiedName secondPieSizeTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "secondPieSize");
  static final QualifiedName showCatNameTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "showCatName");
  static final QualifiedName showPercentTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "showPercent");
  static final QualifiedName showSerNameTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "showSerName");
  static final QualifiedName showValTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "showVal");
  static final QualifiedName numFmtTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "numFmt");
  static final QualifiedName groupingTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "grouping");
  static final QualifiedName scatterStyleTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "scatterStyle");
  static final QualifiedName legendTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "legend");
  static final QualifiedName legendPosTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "legendPos");
  static final QualifiedName legendEntryTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "legendEntry");
  static final QualifiedName overlayTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "overlay");
  /**
   * Interned from the same namespace and local name as the private dispBlanksAsTag above.
   */
  static final QualifiedName chartDispBlanksAsTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "dispBlanksAs");
  static final QualifiedName deleteTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "delete");
  /**
   * OrderHandler answers to this tag and copies its val attribute into the enclosing series.
   */
  static final QualifiedName orderTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "order");
  public static final QualifiedName formatCodeTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "formatCode");
  public static final QualifiedName numRefTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "numRef");
  public static final QualifiedName strRefTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "strRef");
  public static final QualifiedName numCacheTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "numCache");
  public static final QualifiedName strCacheTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "strCache");
  public static final QualifiedName printSettingsTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "printSettings");
  public static final QualifiedName langTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "lang");
  public static final QualifiedName styleTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "style");
  public static final QualifiedName roundedCornersTag = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "roundedCorners");
  /**
   * Shared parse state. It is null until ChartHandler handles a chart element, and after that it
   * is the chart model that the type and series handlers update. A handler that writes to it
   * before then fails with NullPointerException.
   */
  XPOIChart chart;
  /**
   * Part name given to the constructor; ChartHandler passes it into the chart it creates.
   */
  String partName;
  
  /**
   * Each handler receives this part so that, at parse time, it can read and replace chart and read
   * partName. Registration itself reads neither field.
   */
  public ChartPart(String s){
	  this.partName = s;
    // The handler that creates chart; the others that call methods on chart depend on it having
    // run.
    registerHandler(new ChartHandler(this));
    registerHandler(new ChartTitleHandler(this));
    registerHandler(new TextRunHandler(this));
    registerHandler(new LayoutXHandler(this));
    registerHandler(new LayoutYHandler(this));
    registerHandler(new LayoutWidthHandler(this));
    registerHandler(new LayoutHeightHandler(this));
    registerHandler(new ShapePropertiesHandler(this));
    registerHandler(new ColorPropertiesHandler(this));
    registerHandler(new HslColorHandler(this));
    registerHandler(new PresetColorHandler(this));
    registerHandler(new RgbHexColorHandler(this));
    registerHandler(new RgbPercentColorHandler(this));
    registerHandler(new SchemeColorHandler(this));
    registerHandler(new LineHandler(this));
    registerHandler(new LineValueHandler(this));
    registerHandler(new SpacingHandler(this));
    registerHandler(new ChartFormatHandler(this));
    registerHandler(new ChartTextHandler(this));
    registerHandler(new ChartDataHandler(this));
    registerHandler(new ChartLabelHandler(this));
    registerHandler(new PlotAreaHandler(this));
    registerHandler(new CategoryAxisHandler(this));
    registerHandler(new ValueAxisHandler(this));
    registerHandler(new MajorGridlinesHandler(this));
    registerHandler(new AxisMinHandler(this));
    registerHandler(new AxisMaxHandler(this));
    registerHandler(new AxisMaxHandler2(this));
    registerHandler(new AxisMinHandler2(this));
    registerHandler(new AxisDeleteHandler(this));
    registerHandler(new AxisHideHandler(this));
    registerHandler(new AxisCrossesHandler(this));
    registerHandler(new ChartTitleHandler2(this));
    registerHandler(new ChartLegendHandler(this));
    registerHandler(new LegendLayoutHandler(this));
    registerHandler(new LegendEntryHandler(this));
    registerHandler(new LegendTextHandler(this));
    registerHandler(new LegendShapeHandler(this));
    // The four chart-type handlers each add a numeric type code to chart, and the 3D bar handler
    // also calls set3d.
    registerHandler(new Area3DChartHandler(this));
    registerHandler(new AreaChartHandler(this));
    registerHandler(new Bar3DChartHandler(this));
    registerHandler(new BarChartHandler(this));
    registerHandler(new ColumnVaryHandler(this));
    registerHandler(new GapWidthHandler(this));
    registerHandler(new OverlapHandler(this));
    registerHandler(new MarkerSizeHandler(this));
    registerHandler(new BubbleScaleHandler(this));
    registerHandler(new FirstSliceAngleHandler(this));
    registerHandler(new HoleSizeHandler(this));
    registerHandler(new LineWidthHandler(this));
    registerHandler(new TextRotationHandler(this));
    registerHandler(new LabelPositionHandler(this));
    registerHandler(new TickLabelSkipHandler(this));
    registerHandler(new PointSpacingHandler(this));
    registerHandler(new PointCountHandler(this));
    registerHandler(new LegendPositionHandler(this));
    registerHandler(new AutoTitleHandler(this));
    registerHandler(new DataPointIndexHandler(this));
    registerHandler(new PlotIndexHandler(this));
    registerHandler(new ShowValueHandler(this));
    registerHandler(new ShowCategoryHandler(this));
    registerHandler(new ShowPercentHandler(this));
    registerHandler(new ShowSeriesNameHandler(this));
    registerHandler(new NumberFormatHandler(this));
    registerHandler(new GridlineHandler(this));
    registerHandler(new MinorTickHandler(this));
    registerHandler(new TrendlineHandler(this));
    registerHandler(new TitleTextHandler(this));
    registerHandler(new SubtitleHandler(this));
    // Sets each series' index to one more than the size of the history it is added to. That
    // history belongs to the sub-chart from getNextChart when one exists, and to chart otherwise.
    // For example, the third series gets index 3.
    registerHandler(new SeriesHandler(this));
    registerHandler(new SeriesSmoothHandler(this));
    registerHandler(new ChartRootHandler(this));
    registerHandler(new SeriesFlagOneHandler(this));
    registerHandler(new SeriesTypeTwoHandler(this));
    registerHandler(new SeriesTypeThreeHandler(this));
    registerHandler(new SeriesMarkerHandler(this));
    registerHandler(new SeriesTextHandler(this));
    // The point, value, formula, symbol, marker, data-label and order handlers shown here build
    // stubs. Only the symbol and order handlers also write into an enclosing series.
    registerHandler(new PointHandler(this));
    registerHandler(new ValueHandler(this));
    registerHandler(new FormulaHandler(this));
    registerHandler(new SymbolHandler(this));
    registerHandler(new MarkerHandler(this));
    registerHandler(new DataLabelsHandler(this));
    registerHandler(new OrderHandler(this));
    registerHandler(new DataPointHandler(this));
    registerHandler(new DataPointIndexHandler2(this));
    registerHandler(new ChartVaryColorsHandler(this));
  }

  // Passes the color on to the shape properties or line that owns the given element.
  static void access$3100(XPOIStubObject object, XPOIColorSchemeColor color) {
    // The checks are separate ifs rather than else-if, so one call can set the color twice. For
    // example, an element whose parent is an XPOISpPr and whose great-grandparent is an
    // XPOIChartLine gets the color in both the first and the third branch. A null object, or an
    // element with no parent, sets nothing.
    if (object != null && object.getParent() != null && object.getParent() instanceof XPOISpPr) {
      ((XPOISpPr) object.getParent()).setBgColor(color);
    }
    // An element directly under a line gets the color here. In the next check the
    // great-grandparent can itself be null, and then instanceof simply returns false.
    if (object != null && object.getParent() != null && object.getParent() instanceof XPOIChartLine) {
      ((XPOIChartLine) object.getParent()).setBgColor(color);
    }
    // Covers a color nested deeper, where the line sits three getParent levels above the element.
    if (object != null && object.getParent() != null && object.getParent().getParent() != null
        && object.getParent().getParent().getParent() instanceof XPOIChartLine) {
      ((XPOIChartLine) object.getParent().getParent().getParent()).setBgColor(color);
    }
  }

  /**
   * Parses into a fresh root stub and returns what it collected through getChildren.
   */
  @Override
  public final List parse(InputStream is) {
	// The root is built without a parser because no element has been read yet.
	XPOIStubObject stub = new XPOIStubObject();
    // The inherited parse returns the stub to use, so the result is reassigned rather than assumed
    // to be the same object that was passed in.
    stub = parse(is, stub);
    // The caller gets the root's children, not the root itself.
    return stub.getChildren();
  }
}
