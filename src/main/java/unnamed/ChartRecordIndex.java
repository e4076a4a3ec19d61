/*
 * Mutable bookkeeping object that ties a chart to positions in a shared record list. Series ranges
 * are keyed by series index. Removed series indexes accumulate in a list for use when the chart is
 * written back.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where an .xls chart's records stand in its sheet's record list: the BOF and EOF of its
 * substream, the records of each series by its index, and the series removed from the chart,
 * whose records go when the chart is written back.
 */
public final class ChartRecordIndex
{
    /**
     * The caller's list is kept as given, not copied, so the BOF, EOF and series positions depend
     * on that same list.
     */
    public final List records;
    public BofRecord bof;
    public EofRecord eof;
    public final Map<Integer, SeriesRange> seriesRanges = new HashMap<Integer, SeriesRange>();
    /**
     * The list may hold the same index twice, since nothing checks for duplicates.
     */
    public final List<Integer> removedSeries = new ArrayList<Integer>();

    public ChartRecordIndex(List records)
    {
        this.records = records;
    }
}
