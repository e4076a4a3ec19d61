/*
 * Draws the first series as a pie with a secondary pie beside it. filterSlices picks the slices to
 * move out, by count, by percent, by absolute value or as the two largest, depending on the
 * configuration. The main pie shows the remaining slices plus one aggregate wedge centred on 0
 * degrees, and the secondary pie spreads the picked slices over a full circle. drawSeries sizes
 * both circles from the plot width, then runs the slice, secondary-slice, leader-line and two
 * label passes in that order, so labels paint over the wedges. Each pass calls filterSlices again
 * on the same list, so all passes agree on which slices were picked.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class PieChart2 extends AxisChartRenderer
{
    /**
     * The same object passed to the base constructor, kept with its concrete type for the
     * pie-specific settings.
     */
    private SheetMetrics config;

    public PieChart2(SheetMetrics sm, float f)
    {
        super(sm, f);
        config = sm;
    }

    // Builds "name;value;percent" from the parts enabled in the flags, or null when none is enabled.
    private static String formatLabel(double d, Double double1, CellFlags cellpos, String s)
    {
        // Merged adds the name, hidden adds the value and locked adds the percentage, joined with
        // ";" in that order; for example, value 5 of total 20 with hidden and locked set gives
        // "5.0;25%".
        String s1 = null;
        if(cellpos != null && (cellpos.isLocked() || cellpos.isHidden() || cellpos.isMerged()))
        {
            s1 = "";
            if(cellpos.isMerged() && s != null)
                s1 = s1 + s;
            if(cellpos.isHidden())
            {
                if(cellpos.isMerged())
                    s1 = s1 + ";";
                s1 = s1 + double1;
            }
            if(cellpos.isLocked())
            {
                // The percentage is rounded up to one decimal (rounding mode 2 is CEILING) and
                // then to a whole number: 1 of 3 gives 33.33 → 33.4 → "33%", and 2 of 3 gives
                // 66.67 → 66.7 → "67%".
                double d1 = (100D * double1.doubleValue()) / d;
                BigDecimal bigdecimal = (new BigDecimal(d1)).setScale(1, 2);
                if(cellpos.isHidden() || cellpos.isMerged())
                    s1 = s1 + ";";
                s1 = s1 + Math.round(bigdecimal.doubleValue()) + "%";
            }
        }
        return s1;
    }

    // Selects the slices that are moved into the secondary pie.
    private ArrayList filterSlices(ArrayList arraylist)
    {
        int i = getLabelCount();
        ArrayList arraylist1 = new ArrayList();
        // Count mode takes ceil(n/3) slices when isPrintGridlines is set, otherwise getBaseColumn
        // slices, where n is the label count.
        if(config.isPrintGridlines() || config.getBaseRow() == 0)
        {
            int j;
            if(config.isPrintGridlines())
                j = (int)Math.ceil((double)i / 3D);
            else
                j = config.getBaseColumn();
            // The list starts with j nulls, and each picked slice is inserted at index j − l − 1,
            // so the picked slices keep their original order interleaved with nulls that every
            // caller skips; with j = 2 the list goes [null,null] → [null,last,null] →
            // [prev,null,last,null].
            arraylist1.ensureCapacity(j);
            for(int k = 0; k < j; k++)
                arraylist1.add(null);

            int l = 0;
            // Walks from the end and stops after j non-null slices; fewer are taken if the list
            // holds fewer.
            for(int i1 = arraylist.size() - 1; i1 >= 0; i1--)
                if(arraylist.get(i1) != null)
                {
                    arraylist1.add((j - l) - 1, arraylist.get(i1));
                    if(++l == j)
                        break;
                }

        } else
        if(config.getBaseRow() == 2)
        {
            // Percent mode picks a slice when its value is below getVisibleRows percent of the
            // total; for example, a total of 200 and a setting of 10 give a threshold of 20.
            double d = 0.0D;
            int j1 = 0;
            do
            {
                if(j1 >= arraylist.size())
                    break;
                if(arraylist.get(j1) != null)
                    d += ((PieSlice)arraylist.get(j1)).getValue();
                j1++;
            } while(true);
            int k1 = config.getVisibleRows();
            for(int l1 = 0; l1 < arraylist.size(); l1++)
                if(arraylist.get(l1) != null && ((double)k1 * d) / 100D > ((PieSlice)arraylist.get(l1)).getValue())
                    arraylist1.add(arraylist.get(l1));

        } else
        if(config.getBaseRow() == 1)
        {
            // Absolute mode picks slices whose value is below getScale.
            double d1 = config.getScale();
            for(int i2 = 0; i2 < arraylist.size(); i2++)
                if(arraylist.get(i2) != null && d1 > ((PieSlice)arraylist.get(i2)).getValue())
                    arraylist1.add(arraylist.get(i2));

        } else
        if(config.getBaseRow() == 3)
        {
            // Sorting a copy uses compareTo, ascending by value, so the last two entries are the
            // largest and the second largest; this branch needs at least two slices.
            ArrayList arraylist2 = new ArrayList(arraylist);
            Collections.sort(arraylist2);
            arraylist1.add(arraylist2.get(arraylist2.size() - 1));
            arraylist1.add(arraylist2.get(arraylist2.size() - 2));
        }
        // Any other getBaseRow value returns an empty list, which makes the aggregate wedge zero
        // degrees wide.
        return arraylist1;
    }

    private void drawSlices(Canvas canvas, RectF rectf, Paint paint, ArrayList arraylist, double d, double d1)
    {
        // The aggregate wedge's sweep is the picked slices' share of 360 degrees: with a total of
        // 100 and picked slices summing to 20, d4 is 3.6 and the wedge runs from −36 to 36
        // degrees.
        ArrayList arraylist1 = filterSlices(arraylist);
        double d2 = 0.0D;
        PieSlice pieslice;
        for(Iterator iterator = arraylist1.iterator(); iterator.hasNext(); d2 = pieslice == null ? d2 : d2 + pieslice.getValue())
            pieslice = (PieSlice)iterator.next();

        double d3 = 0.0D;
        PieSlice pieslice1;
        for(Iterator iterator1 = arraylist.iterator(); iterator1.hasNext(); d3 = pieslice1 == null ? d3 : d3 + pieslice1.getValue())
            pieslice1 = (PieSlice)iterator1.next();

        double d4 = 360D / d3;
        double d5 = d4 * d2;
        double d6 = -d5 / 2D;
        int i;
        // colorFor is asked for the index one past the last slice, so the wedge gets its own
        // colour; -1 as an ARGB int is opaque white.
        if(config.getHistory() != null && config.getHistory().size() > 0)
            i = colorFor(arraylist.size() + 1, (Workbook2)config.getHistory().get(0));
        else
            i = -1;
        paint.setColor(i);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        RectF rectf1 = new RectF(rectf);
        // A nonzero explosion moves the wedge by d1 along angle 0, straight right, which is away
        // from the other slices.
        if(d != 0.0D)
            rectf1.offset((float)(d1 * Math.cos(0.0D)), (float)(d1 * Math.sin(0.0D)));
        canvas.drawArc(rectf1, (float)d6, (float)d5, true, paint);
        // removeAll matches with equals, which PieSlice inherits from Object, so the picked slice
        // objects are dropped; the remaining slices start where the wedge ends and run on to 360
        // degrees minus half the wedge.
        ArrayList arraylist2 = new ArrayList(arraylist);
        arraylist2.removeAll(arraylist1);
        Iterator iterator2 = arraylist2.iterator();
        d6 += d5;
        while(iterator2.hasNext()) 
        {
            PieSlice pieslice2 = (PieSlice)iterator2.next();
            RectF rectf2 = new RectF(rectf);
            double d7 = pieslice2.getValue() * d4;
            paint.setColor(pieslice2.getColor());
            paint.setStyle(android.graphics.Paint.Style.FILL);
            if(d != 0.0D)
            {
                // Each slice is pushed d1 along its bisector; 6.2831853… / 360 converts degrees to
                // radians.
                double d8 = d7 / 2D + d6;
                rectf2.offset((float)(d1 * Math.cos((6.2831853071795862D * d8) / 360D)), (float)(d1 * Math.sin((6.2831853071795862D * d8) / 360D)));
            }
            canvas.drawArc(rectf2, (float)d6, (float)d7, true, paint);
            d6 += d7;
        }
    }

    private void drawSliceLabels(Canvas canvas, RectF rectf, Paint paint, ArrayList arraylist, Workbook2 series, double d)
    {
        // Angles here treat the picked slices' sum d1 as the full circle, while each label's
        // percentage uses the total of all slices d2, so it shows the slice's share of the whole
        // pie.
        ArrayList arraylist1 = filterSlices(arraylist);
        double d1 = 0.0D;
        PieSlice pieslice;
        for(Iterator iterator = arraylist1.iterator(); iterator.hasNext(); d1 = pieslice == null ? d1 : d1 + pieslice.getValue())
            pieslice = (PieSlice)iterator.next();

        double d2 = 0.0D;
        Iterator iterator1 = arraylist.iterator();
        while(iterator1.hasNext()) 
        {
            PieSlice pieslice1 = (PieSlice)iterator1.next();
            d2 = pieslice1 == null ? d2 : d2 + pieslice1.getValue();
        }
        double d3 = 360D / d1;
        double d4 = 0.0D;
        iterator1 = arraylist1.iterator();
        do
        {
            if(!iterator1.hasNext())
                break;
            PieSlice pieslice2 = (PieSlice)iterator1.next();
            if(pieslice2 != null)
            {
                Map map = series.getStyles();
                if(map != null && map.get(Integer.valueOf(0)) != null && !((String)map.get(Integer.valueOf(0))).equals(""))
                    map.get(Integer.valueOf(0));
                RectF rectf1 = new RectF(rectf);
                double d5 = pieslice2.getValue() * d3;
                paint.setColor(pieslice2.getColor());
                paint.setStyle(android.graphics.Paint.Style.FILL);
                CellFlags cellpos = series.getFlags();
                String s1 = formatLabel(d2, Double.valueOf(pieslice2.getValue()), cellpos, pieslice2.getLabel());
                if(s1 != null)
                {
                    double d6 = d5 / 2D + d4;
                    // The label anchor lies on the slice bisector, 3/8 of the circle's width or
                    // height from its centre plus 5/6 of the explosion offset d, so labels on
                    // exploded slices move outward with them.
                    float f = (float)(((3F * rectf1.width()) / 8F + (5F * (float)d) / 6F) * Math.cos((3.1415926535897931D * d6) / 180D));
                    float f1 = (float)(((3F * rectf1.height()) / 8F + (5F * (float)d) / 6F) * Math.sin((3.1415926535897931D * d6) / 180D));
                    float f2 = f + (rectf1.left + rectf1.width() / 2.0F);
                    float f3 = rectf1.top;
                    float f4 = f1 + (f3 + rectf1.height() / 2.0F);
                    paint.setTextSize(9F * getLayout().fontScale);
                    paint.setColor(0xff000000);
                    canvas.drawText(s1, f2, f4, paint);
                }
                // Only non-null slices advance the angle, matching drawExplodedSlices.
                d4 += d5;
            }
        } while(true);
    }

    private void drawSlicesAndLabels(Canvas canvas, RectF rectf, Paint paint, ArrayList arraylist, Workbook2 series, double d, double d1)
    {
        // Only writes the main pie's text labels; the fill colour set in the loop is replaced by
        // black before each drawText.
        ArrayList arraylist1 = filterSlices(arraylist);
        double d2 = 0.0D;
        PieSlice pieslice;
        for(Iterator iterator = arraylist1.iterator(); iterator.hasNext(); d2 = pieslice == null ? d2 : d2 + pieslice.getValue())
            pieslice = (PieSlice)iterator.next();

        double d3 = 0.0D;
        PieSlice pieslice1;
        for(Iterator iterator1 = arraylist.iterator(); iterator1.hasNext(); d3 = pieslice1 == null ? d3 : d3 + pieslice1.getValue())
            pieslice1 = (PieSlice)iterator1.next();

        double d4 = 360D / d3;
        double d5 = d4 * d2;
        double d6 = -d5 / 2D;
        int i;
        if(config.getHistory() != null && config.getHistory().size() > 0)
            i = colorFor(arraylist.size() + 1, (Workbook2)config.getHistory().get(0));
        else
            i = -1;
        paint.setColor(i);
        paint.setStyle(android.graphics.Paint.Style.FILL);
        RectF rectf1 = new RectF(rectf);
        ArrayList arraylist2 = new ArrayList(arraylist);
        arraylist2.removeAll(arraylist1);
        Iterator iterator2 = arraylist2.iterator();
        // Starts after the aggregate wedge, at half its sweep, matching drawSlices.
        d6 += d5;
        while(iterator2.hasNext()) 
        {
            PieSlice pieslice2 = (PieSlice)iterator2.next();
            RectF rectf2 = new RectF(rectf);
            double d7 = pieslice2.getValue() * d4;
            paint.setColor(pieslice2.getColor());
            paint.setStyle(android.graphics.Paint.Style.FILL);
            CellFlags cellpos = series.getFlags();
            String s1 = formatLabel(d3, Double.valueOf(pieslice2.getValue()), cellpos, pieslice2.getLabel());
            if(s1 != null)
            {
                double d8 = d7 / 2D + d6;
                // The radius is 5/6 of the explosion offset d plus 3/8 of the main pie's diameter
                // d1.
                float f = (float)(((5F * (float)d) / 6F + (double)(3F * d1) / 8D) * Math.cos((3.1415926535897931D * d8) / 180D));
                float f1 = (float)(((5F * (float)d) / 6F + (double)(3F * d1) / 8D) * Math.sin((3.1415926535897931D * d8) / 180D));
                float f2 = rectf1.left + rectf1.width() / 2.0F + f;
                float f3 = rectf1.top + rectf1.height() / 2.0F + f1;
                paint.setTextSize(9F * getLayout().fontScale);
                paint.setColor(0xff000000);
                canvas.drawText(s1, f2, f3, paint);
            }
            d6 += d7;
        }

        // Label of the aggregated slice that stands for the secondary pie
        CellFlags cellpos1 = series.getFlags();
        String s = formatLabel(d3, Double.valueOf(d2), cellpos1, "Other");
        if(s != null)
        {
            // After the loop d6 is 360 − d5/2, so d9 is 360 degrees, the middle of the aggregate
            // wedge; for example, d5 = 72 gives d6 = 324 and d9 = 360.
            double d9 = d5 / 2D + d6;
            float f4 = (float)(((5F * (float)d) / 6F + (double)(3F * d1) / 8D) * Math.cos((3.1415926535897931D * d9) / 180D));
            float f5 = (float)(((5F * (float)d) / 6F + (double)(3F * d1) / 8D) * Math.sin((3.1415926535897931D * d9) / 180D));
            float f6 = rectf1.left + rectf1.width() / 2.0F + f4;
            float f7 = rectf1.top;
            float f8 = f5 + (f7 + rectf1.height() / 2.0F);
            paint.setTextSize(9F * getLayout().fontScale);
            paint.setColor(0xff000000);
            canvas.drawText(s, f6, f8, paint);
        }
    }

    private void drawLeaderLines(Canvas canvas, RectF rectf, RectF rectf1, Paint paint, ArrayList arraylist, double d, double d1, int i, double d2, double d3)
    {
        // Draws two black lines from the main pie's rim at the aggregate wedge's two edges to the
        // top and bottom of the secondary pie at its horizontal centre; d is the gap, d1 the base
        // main width, i the explosion amount, and d2 and d3 the main and secondary explosion
        // offsets.
        ArrayList arraylist1 = filterSlices(arraylist);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1.25F);
        paint.setColor(0xff000000);
        double d4 = 0.0D;
        PieSlice pieslice;
        for(Iterator iterator = arraylist1.iterator(); iterator.hasNext(); d4 = pieslice == null ? d4 : d4 + pieslice.getValue())
            pieslice = (PieSlice)iterator.next();

        double d5 = 0.0D;
        PieSlice pieslice1;
        for(Iterator iterator1 = arraylist.iterator(); iterator1.hasNext(); d5 = pieslice1 == null ? d5 : d5 + pieslice1.getValue())
            pieslice1 = (PieSlice)iterator1.next();

        double d6 = 360D / d5;
        double d7 = d6 * d4;
        double d8 = (3.1415926535897931D * d7) / 180D;
        // d9 is the wedge's start angle (minus half its sweep) and d8 its sweep, both in radians,
        // so d9 + d8 is the end edge.
        double d9 = ((-d7 / 2D) * 3.1415926535897931D) / 180D;
        float f = getLayout().plotX + rectf.width() / 2.0F;
        float f1 = f + (float)((rectf.width() / 2.0F) * Math.cos(d9));
        float f2 = (getLayout().plotY + getLayout().plotHeight / 2.0F) - rectf1.height() / 2.0F;
        float f3 = getLayout().plotY + getLayout().plotHeight / 2.0F;
        float f4 = f3 + (float)((rectf.height() / 2.0F) * Math.sin(d9));
        // The secondary pie's left edge is plotX + base main width + gap, as in drawSeries.
        float f5 = getLayout().plotX + (float)d1 + (float)d;
        float f6 = f5 + rectf1.width() / 2.0F;
        float f7 = Math.min(getLayout().plotWidth, getLayout().plotHeight) / 2.0F;
        float f8 = getLayout().plotX + rectf.width() / 2.0F + (float)(((rectf.width() / 2.0F + 0.0F) * Math.cos(d9 + d8)) / 1.0D);
        float f9 = getLayout().plotY + getLayout().plotHeight / 2.0F;
        float f10 = f9 + (float)(((rectf.height() / 2.0F + 0.0F) * Math.sin(d9 + d8)) / 1.0D);
        float f11 = getLayout().plotY + getLayout().plotHeight / 2.0F;
        float f12 = f11 + rectf1.height() / 2.0F;
        // With explosion both rim x values shift by half the smaller plot side minus half the base
        // width, plus the wedge's offset d2, and the secondary endpoints move out by d3 to reach
        // its exploded slices.
        if(i != 0)
        {
            f1 += (f7 - (float)d1 / 2.0F) + (float)d2;
            f2 -= (float)d3;
            float f13 = getLayout().plotX + f7 - (float)d1 / 2.0F + rectf.width() / 2.0F;
            double d10 = rectf.width() / 2.0F + 0.0F;
            f8 = f13 + (float)(d10 * Math.cos(d8 + d9) + (double)d2);
            f12 += (float)d3;
        }
        canvas.drawLine(f1, f4, f6, f2, paint);
        canvas.drawLine(f8, f10, f6, f12, paint);
    }

    private void drawExplodedSlices(Canvas canvas, RectF rectf, Paint paint, ArrayList arraylist, double d, double d1)
    {
        // The picked slices fill 360 degrees starting at angle 0, each sweep being its share of
        // the picked sum d2; when d is nonzero each slice is offset by d1 along its bisector.
        ArrayList arraylist1 = filterSlices(arraylist);
        double d2 = 0.0D;
        ArrayList arraylist2 = arraylist1;
        for(int i = 0; i < arraylist2.size(); i++)
        {
            PieSlice pieslice = (PieSlice)arraylist2.get(i);
            d2 = pieslice == null ? d2 : d2 + pieslice.getValue();
        }

        double d3 = 360D / d2;
        double d4 = 0.0D;
        for(Iterator iterator = arraylist1.iterator(); iterator.hasNext();)
        {
            PieSlice pieslice1 = (PieSlice)iterator.next();
            if(pieslice1 != null)
            {
                RectF rectf1 = new RectF(rectf);
                double d5 = d3 * pieslice1.getValue();
                paint.setColor(pieslice1.getColor());
                paint.setStyle(android.graphics.Paint.Style.FILL);
                if(d != 0.0D)
                {
                    double d6 = d5 / 2D + d4;
                    rectf1.offset((float)(d1 * Math.cos((6.2831853071795862D * d6) / 360D)), (float)(d1 * Math.sin((6.2831853071795862D * d6) / 360D)));
                }
                canvas.drawArc(rectf1, (float)d4, (float)d5, true, paint);
                d4 += d5;
            }
        }

    }

    @Override
    protected final void drawSeries(Canvas canvas)
    {
        // Only the first series is charted, and nothing is drawn without one.
        if(config.getHistory() == null || config.getHistory().size() == 0)
            return;
        Workbook2 series = (Workbook2)config.getHistory().get(0);
        ArrayList arraylist = new ArrayList();
        int i = getLabelCount();
        Map map = series.getNamedRanges();
        Map map1 = series.getStyles();
        // Each index below the label count that has a value becomes a slice, labelled with its
        // non-empty style string or else its 1-based index.
        for(int j = 0; j < i; j++)
            if(map.get(Integer.valueOf(j)) != null)
            {
                String s;
                if(map1 != null && map1.get(Integer.valueOf(j)) != null && !((String)map1.get(Integer.valueOf(j))).equals(""))
                    s = (String)map1.get(Integer.valueOf(j));
                else
                    s = "" + (j + 1);
                int k = colorFor(j, series, false);
                arraylist.add(new PieSlice(this, ((Double)map.get(Integer.valueOf(j))).doubleValue(), k, s, (byte)0));
            }

        // Capped at 100; when nonzero it offsets slices and shrinks the main pie by l/200 of its
        // base width, so 100 halves it.
        int l = config.getPageCount();
        if(l > 100)
            l = 100;
        float f = getLayout().plotWidth;
        // The base main width fits the main pie, the gap and the secondary pie across plotWidth:
        // with c = getVisibleColumns/100 and r = getMaxRow/100 it is plotWidth / (1 + c + r/2 +
        // c·r/2). Example: plotWidth 300, c 0.5 and r 1 give 133.3, a secondary width of 66.7 and
        // a gap of 100, which sum to 300.
        double d = f / (1.0F + config.getVisibleColumns() / 100F + 0.5F * (config.getMaxRow() / 100F) + 0.5F * (config.getVisibleColumns() / 100F) * (config.getMaxRow() / 100F));
        double d1 = f / (1.0F + config.getVisibleColumns() / 100F + 0.5F * (config.getMaxRow() / 100F) + 0.5F * (config.getVisibleColumns() / 100F) * (config.getMaxRow() / 100F));
        double d2 = (float)(d1 - (l * d1) / 200D);
        // Clamped so the circle fits the plot height.
        if(d2 > getLayout().plotHeight)
            d2 = getLayout().plotHeight;
        // d3, the secondary diameter, comes from the final main diameter; d4 comes from the base
        // width and only feeds the gap and the secondary offset.
        double d3 = (config.getVisibleColumns() * d2) / 100D;
        double d4 = (config.getVisibleColumns() * d) / 100D;
        double d5 = ((d + d4) * config.getMaxRow()) / 200D;
        // Each explosion offset is half of its circle's shrink, so exploded slices stay inside the
        // base footprint.
        double d6 = d / 2D - d2 / 2D;
        double d7 = d4 / 2D - d3 / 2D;
        float f1 = Math.min(getLayout().plotWidth, getLayout().plotHeight);
        RectF rectf;
        // Without explosion the main pie's left edge sits at plotX; with it, the pie is centred
        // half the smaller plot side in from plotX.
        if(l == 0)
            rectf = new RectF(getLayout().plotX, getLayout().plotY + getLayout().plotHeight / 2.0F - (float)d2 / 2.0F, getLayout().plotX + (float)d2, getLayout().plotY + getLayout().plotHeight / 2.0F + (float)d2 / 2.0F);
        else
            rectf = new RectF((getLayout().plotX + f1 / 2.0F) - (float)d2 / 2.0F, getLayout().plotY + getLayout().plotHeight / 2.0F - (float)d2 / 2.0F, (f1 / 2.0F + getLayout().plotX) + (float)d2 / 2.0F, getLayout().plotY + getLayout().plotHeight / 2.0F + (float)d2 / 2.0F);
        // The secondary pie starts after the base main width and the gap, and is vertically
        // centred like the main pie.
        RectF rectf1 = new RectF(getLayout().plotX + (float)d + (float)d5, getLayout().plotY + getLayout().plotHeight / 2.0F - (float)d3 / 2.0F, getLayout().plotX + (float)d + (float)d5 + (float)d3, (float)d3 / 2.0F + (getLayout().plotY + getLayout().plotHeight / 2.0F));
        Paint paint = new Paint();
        drawSlices(canvas, rectf, paint, arraylist, l, d6);
        drawExplodedSlices(canvas, rectf1, paint, arraylist, l, d7);
        drawLeaderLines(canvas, rectf, rectf1, paint, arraylist, d5, d, l, d6, d7);
        drawSliceLabels(canvas, rectf1, paint, arraylist, series, d7);
        drawSlicesAndLabels(canvas, rectf, paint, arraylist, series, d6, d2);
    }
}
