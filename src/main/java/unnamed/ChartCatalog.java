/*
 * Loads the chart catalog once from the raw XML resource excel_charts and gives every caller the
 * same instance through getInstance. Parsing walks pull-parser events: a category tag opens a
 * category, subcategory and chart tags nest inside it, and each end tag commits what was gathered
 * into the per-subcategory and per-category maps. Each chart stores its category index in left and
 * its subcategory index in top, so a chart id can lead back to its category through getCategoryAt.
 * The maps and arrays are filled while the object is constructed and only read afterwards.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.poi.util.exceptions.StorageException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ChartCatalog
{
  /**
   * Maps each ChartCategory to an array of the charts closed inside it, in document order.
   */
  public HashMap chartsByCategory;

  /**
   * Maps each ChartCategory to an array of the subcategories closed inside it.
   */
  public HashMap subcategoriesByCategory;
  /**
   * Keyed by the NamedValue objects built during parsing; each value is an array of the charts
   * closed inside that subcategory.
   */
  public HashMap chartsBySubcategory;

  /**
   * Maps the integer id attribute to its chart. If an id repeats, the later chart replaces the
   * earlier one here, but both stay in the charts array.
   */
  private HashMap chartsById;

  private ChartTypeItem charts[];
  private NamedValue subcategories[];
  /**
   * Categories in the order their end tags were read; a chart's left field indexes into this
   * array.
   */
  public ChartCategory categories[];

  /**
   * Created on the first getInstance call and kept for the life of the process.
   */
  private static ChartCatalog instance = null;

  private ChartCatalog(Context context)
  {
    parseCharts(context);
  }

  /**
   * Obtain the singleton instance of {@link ChartCatalog}
   * 
   * @param context
   *          needed to obtain the resources
   * 
   */
  public static ChartCatalog getInstance(Context context)
  {
    // Only the first call's context is used to build the catalog; later calls ignore their
    // argument and return the existing instance.
    if (instance == null)
    {
      instance = new ChartCatalog(context);
    }

    return instance;
  }

  private void parseCharts(Context context)
  {
    ArrayList charts = new ArrayList();
    ArrayList subcategories = new ArrayList();
    ArrayList categories = new ArrayList();

    chartsById = new HashMap();
    chartsByCategory = new HashMap();
    chartsBySubcategory = new HashMap();
    subcategoriesByCategory = new HashMap();
    String category = null;
    String res_category = null;
    String res_img_category = null;
    String subcategory = null;
    String res_subcategory = null;
    String name = null;
    String res_img = null;
    String res_string = null;
    InputStream is = null;
    try
    {
      is = context.getResources().openRawResource(ResourceIds.rawId("excel_charts"));
      XmlPullParserFactory xmlinputFactory = XmlPullParserFactory.newInstance();
      XmlPullParser parser = xmlinputFactory.newPullParser();

      String eleName = null;

      parser.setInput(is, "UTF-8");
      int eventType = parser.getEventType();
      ArrayList arlistCharts = new ArrayList();
      ArrayList arlistTemp = new ArrayList();
      ArrayList arlistTemp2 = new ArrayList();

      ChartTypeItem chart = null;
      ChartCategory cat = null;
      NamedValue subcat = null;

      while (eventType != XmlPullParser.END_DOCUMENT)
      {
        switch (eventType)
        {
          case XmlPullParser.START_TAG:

            eleName = parser.getName();
            if ("category".equals(eleName))
            {
              category = parser.getAttributeValue(null, "name");
              res_category = parser.getAttributeValue(null, "res_string");
              res_img_category = parser.getAttributeValue(null, "res_image");

              cat = new ChartCategory(category, res_category, res_img_category);
              // Opening a category drops the charts and subcategories gathered since the previous
              // category and forgets any open subcategory or chart.
              arlistCharts.clear();
              arlistTemp2.clear();
              subcat = null;
              chart = null;
            }
            else if ("subcategory".equals(eleName))
            {
              subcategory = parser.getAttributeValue(null, "name");
              res_subcategory = parser.getAttributeValue(null, "res_string");
              subcat = new NamedValue(subcategory, res_subcategory);
              // The subcategory's chart list starts empty, so a chart read before this tag within
              // the category goes into no subcategory array.
              arlistTemp.clear();
            }
            else if ("chart".equals(eleName))
            {
              name = parser.getAttributeValue(null, "name");
              res_img = parser.getAttributeValue(null, "res_image");
              res_string = parser.getAttributeValue(null, "res_string");
              // The id attribute must parse as an integer. A missing or non-numeric value throws
              // NumberFormatException, which the general handler below logs; parsing stops there
              // and the catalog arrays stay null.
              int index = Integer.parseInt(parser.getAttributeValue(null, "id"));

              chart = new ChartTypeItem(name, index, res_string, res_img);
            }
            break;

          case XmlPullParser.END_TAG:
            eleName = parser.getName();

            if ("chart".equals(eleName))
            {
              // A chart is committed only when its end tag is read, so a chart element without an
              // end tag never reaches the lists or the id map.
              if (chart != null)
              {
                // Add the chart to the lists and the id map
                charts.add(chart);
                arlistCharts.add(chart);
                // Each chart is added to both the category list and the current subcategory list.
                // A chart outside any subcategory is cleared from arlistTemp when the next
                // subcategory opens.
                arlistTemp.add(chart);
                chartsById.put(chart.index, chart);
              }
            }
            else if ("subcategory".equals(eleName))
            {
              if (subcat != null)
              {
                subcategories.add(subcat);
                arlistTemp2.add(subcat);
                ChartTypeItem[] items = new ChartTypeItem[arlistTemp.size()];
                arlistTemp.toArray(items);
                chartsBySubcategory.put(subcat, items);

                // The subcategory was appended just before this loop, so size minus one is its
                // index in the final subcategories array. For example, the third subcategory to
                // close gives its charts a top of 2.
                for (ChartTypeItem i : items)
                {
                  // Important keep this link between chart and sub category
                  i.top = subcategories.size() - 1;
                }

                arlistTemp.clear();
              }
            }
            else if ("category".equals(eleName))
            {
              if (cat != null)
              {
                categories.add(cat);
                ChartTypeItem[] inner = new ChartTypeItem[arlistCharts.size()];
                arlistCharts.toArray(inner);
                chartsByCategory.put(cat, inner);

                // Here too, size minus one is the category's final array index. For example, the
                // first category to close gives each of its charts a left of 0.
                for (ChartTypeItem t : inner)
                {
                  // Important keep this link between chart and category
                  t.left = categories.size() - 1;
                }

                arlistCharts.clear();

                // The subcategories collected since this category opened become its entry in
                // subcategoriesByCategory.
                NamedValue[] subcats = new NamedValue[arlistTemp2.size()];
                arlistTemp2.toArray(subcats);
                subcategoriesByCategory.put(cat, subcats);
                arlistTemp2.clear();
              }
            }
            break;
        }
        eventType = parser.next();
      }

      this.charts = new ChartTypeItem[charts.size()];
      charts.toArray(this.charts);

      this.subcategories = new NamedValue[subcategories.size()];
      subcategories.toArray(this.subcategories);

      this.categories = new ChartCategory[categories.size()];
      categories.toArray(this.categories);

      // Writes one debug line per chart showing the chart, its subcategory and its category.
      for (ChartTypeItem chartTypeItem : this.charts)
      {
        StringBuilder builder = new StringBuilder();
        builder.append(chartTypeItem.toString()).append(" subcat ");

        int subCategoryIndex = chartTypeItem.top;
        NamedValue subCategoryLabel = null;

        // top is range-checked because a chart outside any subcategory never has it set by this
        // parser; getCategoryAt does the same check for left.
        if (subCategoryIndex >= 0 && subCategoryIndex < this.subcategories.length)
        {
          subCategoryLabel = this.subcategories[subCategoryIndex];
        }

        builder.append(subCategoryLabel).append(" cat ")
          .append(this.getCategoryAt(chartTypeItem.left));

        AppLog.debug(builder.toString());
      }

      NamedValue[] keys2 = this.subcategories;
      ChartCategory[] keys1 = this.categories;
      Integer[] keys3 = (Integer[]) this.chartsById.keySet().toArray(new Integer[] {});

      for (Integer key : keys3)
      {
        ChartTypeItem item = (ChartTypeItem) this.chartsById.get(key);
      }

      for (NamedValue key2 : (NamedValue[]) subcategories.toArray(new NamedValue[] {}))
      {
        String dynString = (String) "";
        ChartTypeItem[] iArray = (ChartTypeItem[]) (ChartTypeItem[]) chartsBySubcategory.get(key2);
        for (ChartTypeItem chartTypeItem : iArray)
        {
          dynString += " " + chartTypeItem.toString();
        }
      }

      for (ChartCategory key1 : (ChartCategory[]) categories.toArray(new ChartCategory[] {}))
      {
        String dynString = (String) "";
        ChartTypeItem[] iArray = (ChartTypeItem[]) chartsByCategory.get(key1);
        for (ChartTypeItem chartTypeItem : iArray)
        {
          dynString += " " + chartTypeItem.toString();
        }
      }

      for (ChartCategory key1 : (ChartCategory[]) categories.toArray(new ChartCategory[] {}))
      {
        String dynString = (String) "";
        NamedValue[] nArray = (NamedValue[]) subcategoriesByCategory.get(key1);
        for (NamedValue n : nArray)
        {
          dynString += " " + n;
        }
      }

    }
    catch (XmlPullParserException e)
    {
      AppLog.logException(e);
    }
    catch (IOException io)
    {
      // IOException is rethrown as the unchecked StorageException. Parser errors and other
      // exceptions are only logged and leave the catalog partly built.
      throw new StorageException("Can't save stream, sdcard might be full", io);
    }
    catch (Exception e)
    {
      AppLog.logException(e);
    }
    finally
    {
      // The raw resource stream is closed through the helper on every path, including when an
      // exception is rethrown.
      EscherShapeUtils.closeInputStream(is);
    }
  }

  /**
   * Obtain the {@link ChartTypeItem} associated with given id
   * 
   * @param chartTypeId
   *          the id of the requested chart
   * 
   * @return The {@link ChartTypeItem} associated
   */
  public ChartTypeItem getChartById(int chartTypeId)
  {
    // The int is autoboxed to match the Integer keys; an id not present in the resource gives
    // null.
    ChartTypeItem type = (ChartTypeItem) chartsById.get(chartTypeId);
    return type;
  }

  /**
   * Retrieve a category selected
   * 
   * @param index
   *          the category index
   * 
   * @return the category, or null if the index is out of range
   */
  public ChartCategory getCategoryAt(int index)
  {
    if (index >= 0 && index < categories.length)
    {
      return categories[index];
    }

    return null;
  }

}
