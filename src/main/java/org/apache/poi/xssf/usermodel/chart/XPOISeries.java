/*
 * Holds one chart series read from chart XML and keeps its formulas, point maps and XML cache
 * nodes in step. While parsing, the caller sets parseFlag to pick a part (title, categories,
 * values or additional values). setFormula, setFormat and addPointValue then route text into the
 * matching field or into a map keyed by point index. The binding methods build absolute range
 * formulas and write them into child formula nodes. The map setters replace a map and rebuild the
 * matching cache node as a ptCount followed by one pt per entry, keeping any formatCode and
 * extLst. Values are reread from the sheet when the cache is missing or does not match the
 * referenced cells, and the node tags switch from cat/val to xVal/yVal when the owning chart
 * reports type code 69 or 55.
 */
package org.apache.poi.xssf.usermodel.chart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.util.CellReference;
import org.apache.poi.xssf.usermodel.XPOIChart;
import org.xmlpull.v1.XmlPullParser;

import unnamed.FormulaValidator;
import unnamed.QualifiedName;
import unnamed.CellRange;
import unnamed.SelectionRegions;
import unnamed.CellFlags;
import unnamed.BorderStyle;
import unnamed.Workbook2;
import unnamed.CellAddress;
import unnamed.ChartPart;
import unnamed.CellFlags2;

/**
 * Chart series read from the chart XML; the parse flag decides whether incoming text goes to the
 * title, categories, values or additional values. It answers under Workbook2's names: getNamedRanges
 * and getStyles are the values and categories, getAuthor/getCompany/getVersion the category and value
 * formulas and value format, getSheets/getErrors/getSheetNames/getWarnings the cell references of the
 * values, categories, bubble sizes and title, putNamedRange/putCellRange/putLink/putComment bind them.
 */
public class XPOISeries extends XPOIStubObject implements Workbook2 {
    /**
     * Palette of 30 RGB triples, each as {red, green, blue} in 0–255, which getWidths hands out by
     * series position.
     */
    protected int[][] AUTO_SERIE_COLORS_2007 = {
            {79, 129, 189}, {192, 80, 77}, {155, 187, 89}, {90, 66, 115}, {49, 123, 148}, {181, 107, 49}, {66, 107, 165}, {165, 66, 66}, {132, 156, 74},
            {107, 82, 140}, {57, 148, 173}, {214, 123, 57}, {74, 123, 181}, {181, 74, 74}, {148, 181, 82}, {123, 90, 156}, {66, 165, 189}, {239, 140, 66},
            {115, 148, 198}, {206, 115, 115}, {173, 198, 123}, {148, 132, 173}, {115, 181, 206}, {255, 165, 107}, {165, 181, 214}, {214, 165, 165},
            {198, 214, 165}, {181, 173, 198}, {165, 206, 222}, {255, 189, 156}};
    /**
     * Line formatting read for the series; getBorders returns it, and isSaved reports false when
     * its style is 5.
     */
    private XPOIChartLine lineFormat;
    XPOIChart xpoiChart;
    // 0 - заголовок серии, 1 - категории, 2 - значения, 3 - дополнительные значения
    private byte parseFlag = 0;
    /**
     * Title text; null means no title was read or set, so getTitle falls back to a generated name
     * while getTitle2 returns null.
     */
    private String title;
    private String seriesTitleFormula;
    private String categoriesFormula;
    private String categoriesFormat;
    private String valuesFormula;
    private String valuesFormat;
    private String additionalValuesFormula;
    private String addvaluesFormat;
    private XPOIDpt dPt;
    /**
     * Data points keyed by their idx value, built on first use by getDataPointMap and null until
     * then.
     */
    private HashMap dPtList;

    /**
     * Marker symbol name; isCalculated is false only when it is exactly "none", so a null marker
     * counts as calculated.
     */
    private String marker;

    /**
     * Point maps keyed by Integer point index. While they hold the initial TreeMaps they iterate
     * in ascending index order, so the cache writers emit pt nodes sorted by idx.
     */
    private Map categories = new TreeMap();
    private Map values = new TreeMap();
    private Map addvalues = new TreeMap();

    /**
     * Point count, set from parsed text, by setDefaultFontIndex, or resynced to the size of the
     * value map by getDefaultFontIndex.
     */
    private short numValues;
    /**
     * Set by onDetach and cleared by flush; isDirty reports it.
     */
    private boolean removed = false;
    private XPOISpPr spPr;
    /**
     * Series-level label properties; while null, getFlags answers with the chart's properties
     * instead.
     */
    private CellFlags2 labelProperties;

    /**
     * Series order reported by getSheetCount. The index field below is the series number used for
     * the default title, the first-series title sync and value reading.
     */
    int order = 0;
    private int index;

    private XPOISeries() {
    }

    /**
     * The chart must not be null: node-type selection, setTitle and putLink all dereference it.
     */
    public XPOISeries(XmlPullParser parser, XPOIChart xpoiChart) {
        super(parser);
        this.xpoiChart = xpoiChart;
    }

    /**
     * Writes the title formula into the "text" attribute of tx/strRef/f and creates f when it is
     * absent; without a tx/strRef path nothing is written.
     */
    private void setTitleFormulaText(String text) {
        XPOIStubObject txNode = getTitleNode();
        if (txNode != null) {
            XPOIStubObject formulaSt = txNode.getChild(ChartPart.formulaTag);
            if (formulaSt == null) {
                formulaSt = new XPOIStubObject();
                formulaSt.setName(ChartPart.formulaTag);
                txNode.addChild(formulaSt);
            }
            formulaSt.addAttribute("text", text);
        }
    }

    /**
     * Returns tx/strRef, or null when either level is missing.
     */
    private XPOIStubObject getTitleNode() {
        XPOIStubObject refNode = getChild(ChartPart.txTag);
        return refNode != null ? refNode.getChild(ChartPart.strRefTag) : null;
    }

    /**
     * Builds an absolute formula such as Sheet1!$A$1:$B$2. The sheet part is followed by "!". The
     * letters come from CellAddress.numberToColumn of selection.firstRow+1 and lastRow+1, and the
     * digits from firstColumn+1 and lastColumn+1.
     */
    private static StringBuilder buildCellRangeFormula(String firstCellRangereference, CellRange selection) {
        StringBuilder rangeReference = new StringBuilder();
        rangeReference.append(firstCellRangereference);
        rangeReference.append("!");
        rangeReference.append("$");
        rangeReference.append(CellAddress.numberToColumn(selection.firstRow + 1));
        rangeReference.append("$");
        rangeReference.append(selection.firstColumn + 1);
        rangeReference.append(":");
        rangeReference.append("$");
        rangeReference.append(CellAddress.numberToColumn(selection.lastRow + 1));
        rangeReference.append("$");
        rangeReference.append(selection.lastColumn + 1);
        return rangeReference;
    }

    /**
     * Looks up numRef under the given child tag; a strRef in that place is not found, so callers
     * then write nothing.
     */
    private XPOIStubObject getRefNode(QualifiedName typeTag) {
        XPOIStubObject refNode = getChild(typeTag);
        return refNode != null ? refNode.getChild(ChartPart.numRefTag) : null;
    }

    /**
     * Returns the numCache under type/numRef, or null when any level is missing.
     */
    private XPOIStubObject getCacheNode(QualifiedName type) {
        XPOIStubObject refNode = getRefNode(type);
        return refNode != null ? refNode.getChild(ChartPart.numCacheTag) : null;
    }

    /**
     * For chart type codes 69 and 55, categories live under xVal and values under yVal; all other
     * types use cat and val.
     */
    private QualifiedName getCategoriesNodeType() {
        QualifiedName catValTag = ChartPart.catTag;
        if (xpoiChart.getChartType() == 69
                || xpoiChart.getChartType() == 55)
            catValTag = ChartPart.xValTag;

        return catValTag;
    }

    private QualifiedName getValuesNodeType() {

        QualifiedName typeTag = ChartPart.valTag;
        if (xpoiChart.getChartType() == 69
                || xpoiChart.getChartType() == 55)
            typeTag = ChartPart.yValTag;

        return typeTag;
    }

    /**
     * Removes only the first child with the tag. Breaking right after the removal stops the
     * for-each from continuing over the list it just changed; a null parent is ignored.
     */
    private static void removeChild(XPOIStubObject parent, QualifiedName type) {

        if (parent != null)
            for (XPOIStubObject child : (List<XPOIStubObject>) parent.getChildren())
                if (child.getQualifiedName().equals(type)) {
                    parent.getChildren().remove(child);
                    break;
                }
    }

    /**
     * Built once from the XPOIDpt children and then cached, so data points added later are not
     * seen. A duplicate idx keeps the later point, and a non-numeric idx makes Integer.parseInt
     * throw.
     */
    private HashMap getDataPointMap() {

        if (dPtList == null) {
            dPtList = new HashMap();
            List<XPOIStubObject> children;
            children = this.getChildren();

            for (int i = 0; i < children.size(); i++) {
                if (children.get(i) instanceof XPOIDpt) {
                    XPOIDpt dpt = (XPOIDpt) children.get(i);
                    int pointIdx = Integer.parseInt(dpt.getIdx().getAttribute("val"));
                    dPtList.put(pointIdx, dpt);
                }
            }
        }

        return dPtList;
    }


    /**
     * Always stores the text, but rewrites the XML only when a non-null title meets an existing
     * tx/strRef/strCache. The cache keeps formatCode and extLst, which are captured before the
     * clear and re-added first, and then receives ptCount 1 and a single pt with idx 0.
     */
    private void writeTitleCache(String text) {
        title = text;

        if (title != null) {
            XPOIStubObject txNode = getTitleNode();
            XPOIStubObject numCache = txNode == null ? null : txNode.getChild(ChartPart.strCacheTag);

            if (numCache != null) {
                XPOIStubObject formatCodeTag = numCache.getChild(ChartPart.formatCodeTag);
                XPOIStubObject extLstTag = numCache.getChild(ChartPart.extLstTag);

                if (numCache.getChildren() != null)
                    numCache.getChildren().clear();
                if (formatCodeTag != null)
                    numCache.addChild(formatCodeTag);

                if (extLstTag != null)
                    numCache.addChild(extLstTag);

                XPOIStubObject ptCount = new XPOIStubObject();
                ptCount.setName(ChartPart.ptCountTag);
                ptCount.addAttribute("val", "1");
                numCache.addChild(ptCount);

                XPOIStubObject pt = new XPOIStubObject();
                pt.setName(ChartPart.ptTag);
                pt.addAttribute("idx", "0");
                XPOIStubObject value = new XPOIStubObject();
                value.setName(ChartPart.valueTag);
                // An empty title is written as the Double zero, so its text becomes "0.0".
                Object val = new Double(0);
                if (text != null && !text.equals(""))
                    val = text;

                value.addAttribute("text", "" + val);
                pt.addChild(value);
                numCache.addChild(pt);
            }
        }
    }

    /**
     * Rebuilds type/numRef/numCache from the map. formatCode and extLst are saved before the clear
     * and re-added ahead of ptCount, and then one pt is added per key in the map's iteration
     * order.
     */
    private void writeValueCache(QualifiedName type, Map map) {
        if (values != null && values.size() > 0) {
            XPOIStubObject numCache = getCacheNode(type);

            if (numCache != null) {
                XPOIStubObject formatCodeTag = numCache.getChild(ChartPart.formatCodeTag);
                XPOIStubObject extLstTag = numCache.getChild(ChartPart.extLstTag);

                if (numCache.getChildren() != null)
                    numCache.getChildren().clear();
                if (formatCodeTag != null)
                    numCache.addChild(formatCodeTag);

                if (extLstTag != null)
                    numCache.addChild(extLstTag);

                XPOIStubObject ptCount = new XPOIStubObject();
                ptCount.setName(ChartPart.ptCountTag);
                int count = map.size();
                ptCount.addAttribute("val", count + "");
                numCache.addChild(ptCount);
                for (Object key : map.keySet()) {
                    XPOIStubObject pt = new XPOIStubObject();
                    pt.setName(ChartPart.ptTag);
                    pt.addAttribute("idx", key.toString());
                    XPOIStubObject value = new XPOIStubObject();
                    value.setName(ChartPart.valueTag);
                    Object val = map.get(key);
                    // Null or empty entries are written as "0.0"; for example {0=1.5, 2=null}
                    // gives ptCount 2, then idx 0 with "1.5" and idx 2 with "0.0".
                    if (val == null || val.equals(""))
                        val = new Double(0);

                    value.addAttribute("text", "" + val);
                    pt.addChild(value);
                    numCache.addChild(pt);
                }
            }
        }
    }

    @Override
    public final void onDetach() {
        removed = true;
    }

    /**
     * Finds the category reference node, preferring cat over xVal and, inside it, strRef over
     * numRef; returns null when none of them exists.
     */
    private XPOIStubObject getCategoryCacheNode() {

        XPOIStubObject txNode = getChild(ChartPart.catTag);
        if (txNode == null)
            txNode = getChild(ChartPart.xValTag);

        if (txNode != null) {
            XPOIStubObject strTag = txNode.getChild(ChartPart.strRefTag);
            if (strTag == null) {
                strTag = txNode.getChild(ChartPart.numRefTag);
                if (strTag != null)
                    ;
                else strTag = null;
            }
            return strTag;
        }
        return null;
    }

    /**
     * Writes the category formula into f under the strRef or numRef found by getCategoryCacheNode,
     * creating f when needed; without such a node nothing is written.
     */
    private void setCategoryText(String categoryFormula) {
        XPOIStubObject strTag = getCategoryCacheNode();
        if (strTag != null) {
            // категории
            XPOIStubObject formulaSt = strTag.getChild(ChartPart.formulaTag);
            if (formulaSt == null) {
                formulaSt = new XPOIStubObject();
                formulaSt.setName(ChartPart.formulaTag);
                strTag.addChild(formulaSt);
            }
            formulaSt.addAttribute("text", categoryFormula);
        }
    }

    /**
     * Writes the formula into type/numRef/f, creating f when absent; when the numRef is missing
     * the call does nothing.
     */
    private void setNodeText(QualifiedName type, String val) {

        XPOIStubObject refNode = getRefNode(type);

        if (refNode != null) {
            XPOIStubObject valueNode = refNode.getChild(ChartPart.formulaTag);
            if (valueNode == null) {
                valueNode = new XPOIStubObject();
                valueNode.setName(ChartPart.formulaTag);
                refNode.addChild(valueNode);
            }
            valueNode.addAttribute("text", val);
        }
    }

    @Override
    public final int getSheetCount() {
        return order;
    }

    /**
     * Returns the explosion of the data point whose idx equals the argument, or -1 when no such
     * point exists.
     */
    @Override
    public final int getSheetIndex(int idx) {

        HashMap dpts = getDataPointMap();
        if (dpts != null) {
            XPOIDpt dPt = (XPOIDpt) dpts.get(idx);
            if (dPt != null)
                return dPt.getExplosion();
        }
        return -1;
    }

    @Override
    public final SelectionRegions getActiveSelection() {
        return spPr;
    }

    @Override
    public final CellFlags getFlags() {
        return labelProperties == null ? xpoiChart.getLabelProperties() : labelProperties;
    }


    /**
     * Returns the shape properties of the data point with that idx, or null when there is none.
     */
    @Override
    public final SelectionRegions getSelectionAt(int idx) {
        HashMap dpts = getDataPointMap();
        if (dpts != null) {
            XPOIDpt dPt = (XPOIDpt) dpts.get(idx);
            if (dPt != null)
                return dPt.getSpPr();
        }

        return null;
    }

    @Override
    public final BorderStyle getBorders() {
        return lineFormat;
    }

    /**
     * A missing title falls back to "Series" plus the index, so index 3 gives "Series3".
     */
    @Override
    public final String getTitle() {
        String name = title;
        if (title == null)
            name = "Series" + index;
        return name;
    }

    // ссылки на ячейки значений этой серии
    @Override
    public final ArrayList getSheets() {
        // Expands the values formula through CellAddress.expandRange into CellReference objects. A
        // null formula or an empty expansion yields an empty list, never null.
        ArrayList cellRef = new ArrayList();
        String range = valuesFormula;
        if (range != null) {
            List ref = CellAddress.expandRange(range);
            if (ref != null && ref.size() != 0) {
                for (String aRef1 : (List<String>) ref) {
                    CellReference aRef = new CellReference(aRef1);
                    cellRef.add(aRef);
                }
            }
        }

        return cellRef;
    }

    /**
     * Returns the value map and rereads it from the sheet through FormulaValidator.readValues only
     * when it seems stale.
     */
    @Override
    public final Map getNamedRanges() {
        QualifiedName nodeType = getValuesNodeType();

        XPOIStubObject refNode = getCacheNode(nodeType);

        // Rereads when there is no numeric cache node or when the referenced cell count differs
        // from the map size, but only if the formula references any cells. For example, 4
        // referenced cells against 3 cached values forces a reread.
        if (refNode == null || getSheets().size() != values.size())
            if (getSheets().size() != 0)
                values = FormulaValidator.readValues(getSheets(), null, index);

        return values;
    }

    public final XPOIChart getChart() {
        return xpoiChart;
    }

    /**
     * Resyncs numValues with the current value count, which may trigger a reread through
     * getNamedRanges; a count above 32767 wraps when cast to short.
     */
    @Override
    public final short getDefaultFontIndex() {
        int count = getNamedRanges().size();
        if (numValues != count) {
            this.numValues = (short) count;
        }
        return numValues;
    }

    public final void setParseFlag(byte parseFlag) {
        this.parseFlag = parseFlag;
    }

    public final void setIndex(int index) {
        this.index = index;
    }


    @Override
    public final void setTitle(String title) {
        writeTitleCache(title);

        // When the chart's history holds one entry and this is series 1, the series title is also
        // pushed to the chart's own title object.
        if (xpoiChart.getHistory().size() == 1 && index == 1)
            if (xpoiChart.getDisplayValue() != null)
                ((XPOIChartTitle) xpoiChart.getDisplayValue()).setTitle(title);
    }

    /**
     * Binds the values range: it stores the built formula and writes it into the values node (val
     * or yVal) under numRef.
     */
    @Override
    public final void putNamedRange(String firstCellRangereference, CellRange selection) {

        StringBuilder rangeReference = buildCellRangeFormula(firstCellRangereference, selection);
        valuesFormula = rangeReference.toString();

        setNodeText(getValuesNodeType(), valuesFormula);
    }

    /**
     * Stores the number format for the part that parseFlag selects. An existing format is kept
     * unless useColumnFormat is true. Flags 0, 2 and anything unlisted all set the values format.
     */
    public final void setFormat(String format, boolean useColumnFormat) {

        switch (parseFlag) {
            case 0:
                if (useColumnFormat || valuesFormat == null)
                    valuesFormat = format;
                break;
            case 1:
                if (useColumnFormat || categoriesFormat == null)
                    categoriesFormat = format;
                break;
            case 3:
                if (useColumnFormat || addvaluesFormat == null)
                    addvaluesFormat = format;
                break;

            default:
                if (useColumnFormat || valuesFormat == null)
                    valuesFormat = format;
                break;
        }
    }

    /**
     * Takes the caller's map as the new value map without copying it, and then rebuilds the values
     * cache node from it.
     */
    @Override
    public final void setNamedRanges(Map values) {
        this.values = values;

        QualifiedName valueNodeType = getValuesNodeType();

        writeValueCache(valueNodeType, this.values);
    }

    public final void setLineFormat(XPOIChartLine lineFormat) {
        this.lineFormat = lineFormat;
    }

    public final void setDataPoint(XPOIDpt dpt) {
        dPt = dpt;
    }

    public final void setShapeProperties(XPOISpPr spPr) {
        this.spPr = spPr;
    }

    @Override
    public final void setDefaultFontIndex(short val) {
        numValues = val;
    }

    @Override
    public final boolean isCalculated() {
        return (marker == null || !"none".equals(marker));
    }

    /**
     * Indexes past the 30 palette entries fall back to the first color, so idx 30 gives {79, 129,
     * 189}.
     */
    @Override
    public final int[] getWidths(int idx) {
        return idx < AUTO_SERIE_COLORS_2007.length ? AUTO_SERIE_COLORS_2007[idx] : AUTO_SERIE_COLORS_2007[0];
    }

    /**
     * Creates empty series-level properties on first call; from then on getFlags no longer falls
     * back to the chart's.
     */
    public final CellFlags getOrCreateLabelProperties() {
        if (labelProperties == null) {
            labelProperties = new CellFlags2();
        }
        return labelProperties;
    }

    @Override
    public final String getAuthor() {
        return categoriesFormula;
    }

    /**
     * Expands the additional-values formula into cell references in the same way as the values
     * formula; null yields an empty list.
     */
    @Override
    public final ArrayList getSheetNames() {
        ArrayList cellRef = new ArrayList();
        String range = additionalValuesFormula;
        if (range != null) {
            List ref = CellAddress.expandRange(range);
            if (ref != null && ref.size() != 0) {
                for (String aRef1 : (List<String>) ref) {
                    CellReference aRef = new CellReference(aRef1);
                    cellRef.add(aRef);
                }
            }
        }
        return cellRef;
    }

    @Override
    public final Map getStyles() {
        return categories;
    }

    /**
     * Removes the first xVal child; removeYValues and removeBubbleSizes do the same for yVal and
     * bubbleSize.
     */
    public final void removeXValues() {
        removeChild(this, ChartPart.xValTag);
    }

    public final void setOrder(int index) {
        order = index;
    }


    /**
     * Stores the string as the values formula and mirrors it into the values node's f.
     */
    @Override
    public final void setAuthor(String s) {
        valuesFormula = s;
        setNodeText(getValuesNodeType(), valuesFormula);
    }

    /**
     * Binds the categories range: it stores the built formula and writes it into the cat or xVal
     * reference found by getCategoryCacheNode.
     */
    @Override
    public final void putCellRange(String firstCellRangereference, CellRange selection) {

        StringBuilder rangeReference = buildCellRangeFormula(firstCellRangereference, selection);
        categoriesFormula = rangeReference.toString();

        QualifiedName categoryValTag = getCategoriesNodeType();

        setCategoryText(categoriesFormula);
    }

    // значение точки; куда оно попадёт, определяет parseFlag
    public final void addPointValue(String pointIdx, String fullText) {

        // Flag 0 writes the text straight into the title cache, and flags outside 0–3 are ignored.
        switch (parseFlag) {
            case 0:
                writeTitleCache(fullText);
                break;

            case 1:
                String text = fullText;

                // For date formats the raw text is treated as a numeric date serial and rendered
                // with SimpleDateFormat in the default locale.
                if (categoriesFormat != null && HSSFDateUtil.isADateFormat(-1, categoriesFormat)) {

                    // Replaces every lowercase m with M and stores the result back, so later
                    // points reuse the converted pattern.
                    categoriesFormat = categoriesFormat.replace('m', 'M');
                    SimpleDateFormat formatter = new SimpleDateFormat(categoriesFormat, Locale.getDefault());
                    if (fullText != null) {
                        // Non-numeric text makes Double.parseDouble throw NumberFormatException,
                        // which leaves this method.
                        double val = Double.parseDouble(fullText);
                        Date dateVal = HSSFDateUtil.getJavaDate(val, false);
                        text = formatter.format(dateVal);
                    }
                }

                // A null category is stored as an empty string, so each index still gets an entry.
                if (text == null)
                    text = "";


                categories.put(new Integer(pointIdx), text);
                break;

            case 2:
                // Text that is not a number, or null, is skipped without an entry because the
                // exception is caught.
                try {
                    values.put(new Integer(pointIdx), new Double(fullText));
                } catch (Exception e) {
                }
                break;

            case 3:

                // Unlike values, parse failures here are not caught and reach the caller.
                addvalues.put(new Integer(pointIdx), new Double(fullText));
                break;
        }
    }

    /**
     * Replaces the category map. A null or empty map changes only the field. Otherwise the
     * category cache is rebuilt in the same way as writeValueCache, except that empty entries
     * become "0".
     */
    @Override
    public final void setStyles(Map categories) {
        this.categories = categories;

        if (this.categories != null) {
            Map categoryNodes = this.categories;

            if (this.categories != null && this.categories.size() > 0) {

                // категории
                XPOIStubObject refNode = getCategoryCacheNode();
                // The strRef or numRef found above is swapped for its strCache, or else its
                // numCache, which then receives the points.
                XPOIStubObject numCache = refNode;
                if (numCache != null) {
                    XPOIStubObject catNnode = numCache.getChild(ChartPart.strCacheTag);
                    if (catNnode == null)
                        catNnode = numCache.getChild(ChartPart.numCacheTag);

                    numCache = catNnode;
                }

                if (numCache != null) {
                    XPOIStubObject formatCodeTag = numCache.getChild(ChartPart.formatCodeTag);
                    XPOIStubObject extLstTag = numCache.getChild(ChartPart.extLstTag);

                    if (numCache.getChildren() != null)
                        numCache.getChildren().clear();
                    if (formatCodeTag != null)
                        numCache.addChild(formatCodeTag);

                    if (extLstTag != null)
                        numCache.addChild(extLstTag);

                    XPOIStubObject ptCount = new XPOIStubObject();
                    ptCount.setName(ChartPart.ptCountTag);
                    int count = categoryNodes.size();
                    ptCount.addAttribute("val", count + "");
                    numCache.addChild(ptCount);
                    for (Object key : categoryNodes.keySet()) {
                        XPOIStubObject pt = new XPOIStubObject();
                        pt.setName(ChartPart.ptTag);
                        pt.addAttribute("idx", key.toString());
                        XPOIStubObject value = new XPOIStubObject();
                        value.setName(ChartPart.valueTag);
                        Object oval = categoryNodes.get(key);
                        if (oval == null || oval.equals(""))
                            oval = "0";
                        value.addAttribute("text", "" + oval);
                        pt.addChild(value);
                        numCache.addChild(pt);
                    }
                }
            }
        }
    }

    /**
     * Reports true unless a line format exists whose style equals 5.
     */
    @Override
    public final boolean isSaved() {
        return lineFormat == null || lineFormat.getStyle() != 5;
    }

    @Override
    public final String getCompany() {
        return valuesFormula;
    }

    /**
     * Expands the categories formula into cell references; a null formula yields an empty list.
     */
    @Override
    public final ArrayList getErrors() {
        ArrayList cellRef = new ArrayList();
        String range = categoriesFormula;
        if (range != null) {
            List ref = CellAddress.expandRange(range);
            if (ref != null && ref.size() != 0) {
                for (String aRef1 : (List<String>) ref) {
                    CellReference aRef = new CellReference(aRef1);
                    cellRef.add(aRef);
                }
            }
        }
        return cellRef;
    }

    /**
     * Stores the string as the categories formula and mirrors it into the category reference's f.
     */
    @Override
    public final void setCompany(String categoriesFormula) {
        this.categoriesFormula = categoriesFormula;

        QualifiedName categoryValTag = getCategoriesNodeType();

        setCategoryText(categoriesFormula);
    }

    /**
     * Stores the additional-values range, but writes it into bubbleSize/numRef/f only when the
     * chart type code is 69.
     */
    @Override
    public final void putLink(String firstCellRangereference, CellRange selection) {

        StringBuilder rangeReference = buildCellRangeFormula(firstCellRangereference, selection);
        this.additionalValuesFormula = rangeReference.toString();

        if (xpoiChart.getChartType() == 69)
            setNodeText(ChartPart.bubbleSizeTag, additionalValuesFormula);
    }

    /**
     * Takes the map as the additional values and rebuilds the bubbleSize cache from it.
     */
    @Override
    public final void setProperties(Map values) {
        this.addvalues = values;
        QualifiedName type = ChartPart.bubbleSizeTag;
        writeValueCache(type, this.addvalues);
    }

    @Override
    public final boolean isDirty() {
        return removed;
    }

    @Override
    public final String getVersion() {
        return valuesFormat;
    }

    /**
     * Expands the title formula into cell references; null or empty yields an empty list.
     */
    @Override
    public final ArrayList getWarnings() {
        ArrayList cellRef = new ArrayList();
        String title = seriesTitleFormula;
        if (title != null && !title.equals("")) {
            if (!title.equals("")) {
                List ref = CellAddress.expandRange(title);
                if (ref != null && ref.size() != 0) {
                    for (String aRef1 : (List<String>) ref) {
                        CellReference aRef = new CellReference(aRef1);
                        cellRef.add(aRef);
                    }
                }
            }
        }

        return cellRef;
    }

    @Override
    public final void flush() {
        removed = false;
    }

    /**
     * Leaves the previous count unchanged when the text is not a valid short, for example "abc" or
     * "70000".
     */
    public final void parseNumValues(String newNumValues) {
        try {
            numValues = Short.parseShort(newNumValues);
        } catch (Exception ex) {
        }
    }

    /**
     * Binds the title range: it stores the built formula and writes it into tx/strRef/f.
     */
    @Override
    public final void putComment(String firstCellRangereference, CellRange selection) {

        StringBuilder rangeReference = buildCellRangeFormula(firstCellRangereference, selection);

        seriesTitleFormula = rangeReference.toString();
        setTitleFormulaText(seriesTitleFormula);
    }

    public final String getTitle2() {
        String txNode = title;
        return txNode;
    }

    public final void removeYValues() {
        removeChild(this, ChartPart.yValTag);
    }

    // формула для части серии, выбранной parseFlag
    public final void setFormula(String data) {
        // Only stores the string; unlike putNamedRange or setSeriesTitleFormula, it leaves the XML
        // untouched.
        switch (parseFlag) {
            case 0:
                seriesTitleFormula = data;
                break;

            case 1:
                categoriesFormula = data;
                break;

            case 2:
                valuesFormula = data;
                break;

            case 3:
                additionalValuesFormula = data;
                break;
        }
    }

    public final String getSeriesTitleFormula() {
        return seriesTitleFormula;
    }

    public final void removeBubbleSizes() {
        removeChild(this, ChartPart.bubbleSizeTag);
    }

    public final void setMarker(String marker) {
        this.marker = marker;
    }

    /**
     * Stores the title formula and writes it into tx/strRef/f when that path exists.
     */
    public final void setSeriesTitleFormula(String title) {
        this.seriesTitleFormula = title;
        setTitleFormulaText(seriesTitleFormula);
    }

}
