/*
 * Pairs the opening SERIES record with its END record so that one series' block can be handled as
 * a unit.
 */
package unnamed;

/** The records of one series of an .xls chart: from its SERIES record to the END of its block. */
public final class SeriesRange
{
    public final SeriesRecord series;
    public final EndRecord end;

    public SeriesRange(SeriesRecord series, EndRecord end)
    {
        this.series = series;
        this.end = end;
    }
}
