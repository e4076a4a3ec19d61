/*
 * Serves as the base record that holds a sid and a raw body, and as the factory that turns a sid
 * and a body read from a stream into a typed record. create handles sheet and workbook records
 * itself, and any RuntimeException their constructors throw reaches the caller. It passes every
 * other sid to createChartRecord. That method falls back to a plain StandardRecord for unknown
 * sids, for stock sids without the expected leading bytes, and for any typed record whose
 * constructor throws a RuntimeException.
 */
package unnamed;

/**
 * A record kept as it was read: its type and the bytes of its body. Records the model reads
 * field by field extend it and build their body anew.
 */
public class StandardRecord extends Record
{
    private final short sid;
    /**
     * getBody returns this array itself, so callers share it with the record.
     */
    private byte[] data;

    public StandardRecord(int sid, byte[] data)
    {
        // Narrowed to 16 bits, the size of a record type.
        this.sid = (short) sid;
        this.data = data;
    }

    @Override
    public final short getSid()
    {
        return sid;
    }

    @Override
    public byte[] getBody()
    {
        return data;
    }

    /** Makes a record read from the stream, typed by its sid where the model reads its fields. */
    public static Record create(int sid, byte[] data)
    {
        // One RecordInput over the whole body serves the constructors that read fields in order;
        // the others take the raw bytes.
        RecordInput in = new RecordInput(data, 0, data.length);
        switch (sid)
        {
            case RowRecord.sid:
                return new RowRecord(in);
            case SelectionRecord.sid:
                return new SelectionRecord(in);
            case PaneRecord.sid:
                return new PaneRecord(in);
            case WindowTwoRecord.sid:
                return new WindowTwoRecord(data);
            case ColumnInfo.sid:
                return new ColumnInfo(in);
            case FontRecord.sid:
                return new FontRecord(data);
            case ExtendedFormatRecord.sid:
                return new ExtendedFormatRecord(data);
            case PaletteTable.sid:
                return new PaletteTable(in);
            case ExternSheetRecord.sid:
                return new ExternSheetRecord(in);
            case BoundSheetRecord.sid:
                return new BoundSheetRecord(in);
            default:
                // Sids not matched here, known or not, go to the chart factory, which also covers
                // BOF, EOF and the cached values.
                return createChartRecord(sid, data);
        }
    }

    /**
     * The records of the charts (and the BOF, EOF, DIMENSIONS and cached values they share with
     * sheets) typed by their sid; a record too short for its fields is kept as read.
     */
    private static Record createChartRecord(int sid, byte[] data)
    {
        // The try covers only construction. A RuntimeException, such as an index past the end of a
        // short body, leaves the record as a StandardRecord.
        try
        {
            switch (sid)
            {
                case SheetDrawingRecord.sid: return new SheetDrawingRecord(data);
                case BofRecord.sid: return new BofRecord(data);
                case EofRecord.sid: return new EofRecord(data);
                case DataBlockRecord.sid: return new DataBlockRecord(data);
                case NumericValueRecord.sid: return new NumericValueRecord(data);
                case TextValueRecord.sid: return new TextValueRecord(data);
                case ChartRecord.sid: return new ChartRecord(data);
                case BeginRecord.sid: return new BeginRecord(data);
                case EndRecord.sid: return new EndRecord(data);
                case SeriesRecord.sid: return new SeriesRecord(data);
                case TextRecord.sid: return new TextRecord(data);
                case LegendRecord.sid: return new LegendRecord(data);
                case SeriesChartGroupRecord.sid: return new SeriesChartGroupRecord(data);
                case DataSectionRecord.sid: return new DataSectionRecord(data);
                case AxisRecord.sid: return new AxisRecord(data);
                case AxisParentRecord.sid: return new AxisParentRecord(data);
                case AxisLineFormatRecord.sid: return new AxisLineFormatRecord(data);
                case TickRecord.sid: return new TickRecord(data);
                case ValueRangeRecord.sid: return new ValueRangeRecord(data);
                case ChartFormatRecord.sid: return new ChartFormatRecord(data);
                case SeriesOptionsRecord.sid: return new SeriesOptionsRecord(data);
                case DataFormatRecord.sid: return new DataFormatRecord(data);
                case PointStyleRecord.sid: return new PointStyleRecord(data);
                case SeriesStyleRecord.sid: return new SeriesStyleRecord(data);
                case PositionRecord.sid: return new PositionRecord(data);
                case PlotLayoutRecord.sid: return new PlotLayoutRecord(data);
                case ChartPropertiesRecord.sid: return new ChartPropertiesRecord(data);
                case LinkedDataRecord.sid: return new LinkedDataRecord(data);
                case PlotAreaRecord.sid: return new PlotAreaRecord(data);
                case AreaFormatRecord.sid: return new AreaFormatRecord(data);
                case LineFormatRecord.sid: return new LineFormatRecord(data);
                case BarRecord.sid: return new BarRecord(data);
                case LineRecord.sid: return new LineRecord(data);
                case AreaRecord.sid: return new AreaRecord(data);
                // One sid serves two chart types; ScatterRecord.isBubbles inspects the body to
                // choose BubbleRecord or ScatterRecord.
                case ScatterRecord.sid: return ScatterRecord.isBubbles(data) ? new BubbleRecord(data) : new ScatterRecord(data);
                case SurfaceRecord.sid: return new SurfaceRecord(data);
                case PieRecord.sid: return new PieRecord(data);
                case DataLabelRecord.sid: return new DataLabelRecord(data);
                // Both the plain and FILLED sids make a RadarRecord, which is passed the sid so
                // one class covers both.
                case RadarRecord.sid: case RadarRecord.FILLED: return new RadarRecord(sid, data);
                case PieOfPieRecord.sid: return new PieOfPieRecord(data);
                case ObjectLinkRecord.sid: return new ObjectLinkRecord(data);
                case StockRecord.sid:
                    // Only a body whose first two bytes are 1 and 0, a little-endian 1, becomes a
                    // StockRecord; any other body under this sid breaks out and stays untyped.
                    if (data.length >= 2 && data[0] == 1 && data[1] == 0)
                    {
                        return new StockRecord(data);
                    }
                    break;
                default:
                    break;
            }
        }
        catch (RuntimeException shortRecord)
        {
            // kept as read below
        }
        // Reached through the default case, the stock break and the catch.
        return new StandardRecord(sid, data);
    }
}
