/*
 * Plots each non-null series as a line over the shared plot area. drawSeries reads the layout
 * bounds and value range once, then turns each series' indexed values into canvas points,
 * optionally draws markers, joins the points with a smooth curve or straight segments, and writes
 * per-point labels. X positions come from evenly spaced category slots, or, when the series' style
 * strings parse as numbers, from those numbers scaled between categoryMin and categoryMax. The
 * series counter advances only for non-null series and chooses each colour.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class LineChart2 extends AxisChartRenderer
{
    /**
     * The same object passed to the base constructor, kept with its concrete type to read the grid
     * flag and the series list.
     */
    private SheetOptions config;

    public LineChart2(SheetOptions sm, float f)
    {
        super(sm, f);
        config = sm;
    }

    // Smooth path through the points, with cubic control points taken from the neighbouring points.
    private static Path toCurvePath(ArrayList arraylist)
    {
        Path path = new Path();
        // The caller only passes a non-empty list; a single point yields a path holding just the
        // moveTo.
        PointF pointf = (PointF)arraylist.get(0);
        arraylist.get(0);
        arraylist.get(0);
        arraylist.get(0);
        path.moveTo(pointf.x, pointf.y);
        int i = arraylist.size() - 1;
        // For each segment the first control point is the previous point plus a sixth of (current
        // − the point before previous), and the second is the current point minus a sixth of (next
        // − previous), the usual Catmull-Rom to Bézier conversion; at either end the missing
        // neighbour is the endpoint itself, so the curve meets the ends along the adjacent chord.
        for(int j = 1; j <= i; j++)
        {
            PointF pointf4 = (PointF)arraylist.get(j - 1);
            PointF pointf5 = (PointF)arraylist.get(j);
            PointF pointf6;
            if(j != 1)
                pointf6 = (PointF)arraylist.get(j - 2);
            else
                pointf6 = pointf4;
            PointF pointf7;
            if(j != i)
                pointf7 = (PointF)arraylist.get(j + 1);
            else
                pointf7 = pointf5;
            // Example: previous (0,0), current (6,6), and no earlier point, so the point before
            // previous equals previous; the first control point is (0 + 6/6, 0 + 6/6) = (1,1).
            float f = ((6F * pointf4.x + 1.0F * (pointf5.x - pointf6.x)) / 6F);
            float f1 = ((6F * pointf4.y + 1.0F * (pointf5.y - pointf6.y)) / 6F);
            float f2 = ((6F * pointf5.x - 1.0F * (pointf7.x - pointf4.x)) / 6F);
            float f3 = ((6F * pointf5.y - 1.0F * (pointf7.y - pointf4.y)) / 6F);
            float f4 = pointf5.x;
            float f5 = pointf5.y;
            path.cubicTo(f, f1, f2, f3, f4, f5);
        }

        return path;
    }

    private void drawPointLabels(Canvas canvas, ArrayList arraylist, ArrayList arraylist1)
    {
        // Labels are matched to points by their position in the point list, not by category index;
        // a point with no matching label gets an empty string.
        for(int i = 0; i < arraylist.size(); i++)
        {
            String s;
            if(i < arraylist1.size())
                s = (String)arraylist1.get(i);
            else
                s = "";
            drawLabel(canvas, (PointF)arraylist.get(i), s, 55);
        }

    }

    private static void buildLinePath(ArrayList arraylist, Path path)
    {
        // Each segment gets its own moveTo, so the path is a set of separate two-point lines; with
        // fewer than two points nothing is added.
        for(int i = 0; i < arraylist.size() - 1; i++)
        {
            PointF pointf = (PointF)arraylist.get(i);
            PointF pointf1 = (PointF)arraylist.get(i + 1);
            path.moveTo(pointf.x, pointf.y);
            path.lineTo(pointf1.x, pointf1.y);
        }

    }

    // Stores the parsed numbers into the target list; on the first failure clears it and returns false.
    private static boolean parseValues(ArrayList arraylist, ArrayList arraylist1)
    {
        ArrayList arraylist2;
        boolean flag;
        int i;
        arraylist2 = arraylist;
        flag = false;
        i = 0;
        do
        {
            // The target is written with set, so it must already hold at least as many entries as
            // the source; drawSeries fills it to the map's size first. The result is true only
            // after every string parses.
            if(i >= arraylist2.size())
            {
                flag = true;
                break;
            }
            String s = (String)arraylist2.get(i);
            try
            {
                Double double1 = Double.valueOf(Double.parseDouble(s));
                arraylist1.set(i, double1);
                i++;
            }
            catch(Exception exception)
            {
                arraylist1.clear();
                flag = false;
                break;
            }
        } while(true);
        return flag;
    }

    @Override
    protected final void drawSeries(Canvas canvas)
    {
        // True selects the smoothed curve below, false the straight segments.
        boolean flag = config.isGridVisible();
        ArrayList arraylist = config.getHistory();
        Paint paint = new Paint();
        float f = getLayout().plotX;
        float f1 = getLayout().plotY + getLayout().plotHeight;
        int i = getLabelCount();
        double d = getLayout().valueMin;
        double d1 = getLayout().valueMax;
        // Value span used to scale heights; the plot bottom f1 is where valueMin sits.
        double d2 = d1 - d;
        // Width of one category slot, with fontScale divided out here and multiplied back in when
        // the x position is computed.
        float f2 = getLayout().plotWidth / (getLayout().categoryMax * getLayout().fontScale);
        boolean flag1 = false;
        int k = 0;
        for(Iterator iterator = arraylist.iterator(); iterator.hasNext();)
        {
            Workbook2 series = (Workbook2)iterator.next();
            if(series != null)
            {
                Map map = series.getStyles();
                ArrayList arraylist1 = new ArrayList();
                flag1 = false;
                if(map != null && map.size() > 0)
                {
                    // An entry that fails to parse, including a missing key whose null makes
                    // parseDouble throw, is rewritten in the map as its 1-based index and
                    // contributes 0.0.
                    for(int i1 = 0; i1 < map.size(); i1++)
                        try
                        {
                            Double double1 = Double.valueOf(Double.parseDouble((String)map.get(Integer.valueOf(i1))));
                            arraylist1.add(double1);
                        }
                        catch(Exception exception)
                        {
                            map.put(Integer.valueOf(i1), "" + (i1 + 1));
                            arraylist1.add(Double.valueOf(0.0D));
                        }

                }
                double d3 = 0.0D;
                double d4 = 0.0D;
                if(map != null && map.size() > 0)
                {
                    ArrayList arraylist2 = new ArrayList(map.values());
                    // Re-parses the map's values, in the map's iteration order, into the list
                    // built above; a failure clears that list and leaves the series on evenly
                    // spaced x positions.
                    flag1 = parseValues(arraylist2, arraylist1);
                    if(arraylist1.size() > 0)
                    {
                        // Numeric categories are spread across categoryMin..categoryMax; d4 is
                        // that span.
                        d3 = getLayout().categoryMin;
                        d4 = getLayout().categoryMax - d3;
                    }
                }
                paint.setColor(seriesColor(k, series));
                paint.setStyle(android.graphics.Paint.Style.STROKE);
                paint.setStrokeWidth(2.0F);
                ArrayList arraylist3 = new ArrayList();
                Map map1 = series.getNamedRanges();
                // Only indices below the label count that have a stored value become points.
                for(int j1 = 0; j1 < i; j1++)
                    if(map1.get(Integer.valueOf(j1)) != null)
                    {
                        // The fontScale factors cancel, giving y = bottom − (value − valueMin) ×
                        // plotHeight / range; with a range of 0..100, plotHeight 200 and value 25,
                        // the point sits 50 px above the bottom.
                        float f3 = (float)(((((Double)map1.get(Integer.valueOf(j1))).doubleValue() - d) * getLayout().plotHeight) / (getLayout().fontScale * d2));
                        // Evenly spaced x is plotX + (j + 1) × plotWidth / categoryMax; for
                        // example, plotWidth 400 and categoryMax 4 put index 0 at plotX + 100.
                        float f4 = getLayout().fontScale * (float)(j1 + 1) * f2 + f;
                        float f5 = f1 + -f3 * getLayout().fontScale;
                        if(flag1)
                        {
                            if(arraylist1.size() > j1)
                            {
                                Double double2 = Double.valueOf(((Double)arraylist1.get(j1)).doubleValue() - d3);
                                // Numeric x is plotX + (category − categoryMin) × plotWidth /
                                // (categoryMax − categoryMin); indices without a parsed category
                                // are skipped.
                                float f6 = (float)(f + getLayout().fontScale * ((double2.doubleValue() * getLayout().plotWidth) / (getLayout().fontScale * d4)));
                                arraylist3.add(new PointF(f6, f5));
                            }
                        } else
                        {
                            arraylist3.add(new PointF(f4, f5));
                        }
                    }

                if(series.isCalculated())
                    drawPoints(canvas, arraylist3, paint);
                Path path = new Path();
                // When isSaved is false, or there are no points, the path stays empty and only
                // markers and labels appear.
                if(flag && series.isSaved() && arraylist3.size() > 0)
                    path = toCurvePath(arraylist3);
                else
                if(!flag && series.isSaved())
                    buildLinePath(arraylist3, path);
                canvas.drawPath(path, paint);
                ArrayList arraylist4 = formatLabels(series);
                if(arraylist4 != null)
                    drawPointLabels(canvas, arraylist3, arraylist4);
                // Counts only series that were drawn, so colours follow the drawn order.
                k++;
            }
        }

    }
}
