package unnamed;

import java.util.HashMap;

import org.apache.poi.ss.usermodel.DateUtil;

/**
 * Registry of number format codes keyed by format ID.
 */
public final class NumberFormatRegistry {

    /**
     * Maps every known ID, built-in or added, to its format code; reset() clears this map and then
     * restores the built-ins.
     */
    private static HashMap formatCodes = new HashMap();
    /**
     * Holds only the formats added through putFormat. reset() does not clear it, so it keeps them
     * after the lookup has been reset.
     */
    private static HashMap formatCopy = new HashMap();
    /**
     * This is the highest ID handed out so far. The built-ins stop at 49, so generated IDs begin
     * at 83 unless putFormat has registered a higher ID.
     */
    private static int lastFormatId = 82;

    static {
        registerBuiltins();
    }

    /**
     * Returns the number of formats added through putFormat.
     */
    public static int getFormatCount() {
        return formatCopy.keySet().size();
    }

    /**
     * Returns the number format code for the given format ID.
     * Returns "General" if not found.
     */
    public static String getFormatCode(int id) {
        // An unknown ID returns "General" instead of null, so callers always receive a usable
        // code.
        return formatCodes.containsKey(Integer.valueOf(id)) ? (String) formatCodes.get(Integer.valueOf(id)) : "General";
    }

    /**
     * Returns a snapshot of the formats added through putFormat.
     */
    public static HashMap getFormats() {
        return new HashMap(formatCopy);
    }

    /**
     * Clears the format lookup and restores the built-in formats.
     */
    public static void reset() {
        formatCodes.clear();
        lastFormatId = 82;
        // The map is cleared first, so only the built-ins are left; any formats added earlier have
        // to be registered again through putFormat.
        registerBuiltins();
    }

    /**
     * Registers a number format code at the given ID.
     */
    public static void putFormat(int id, String code) {
        // A null code is ignored, and so is an ID that is already taken. The first code registered
        // for an ID wins, and built-ins cannot be overwritten.
        if (code != null && !formatCodes.containsKey(Integer.valueOf(id))) {
            formatCodes.put(Integer.valueOf(id), code);
            formatCopy.put(Integer.valueOf(id), code);
            // Raises the counter so that nextFormatId never hands out an ID at or below one
            // registered here. Registering 100, for example, makes the next ID at least 101.
            if (lastFormatId < id) {
                lastFormatId = id;
            }
        }
    }

    /**
     * Returns the next available number format ID,
     * skipping IDs for which DateUtil reports true.
     */
    public static int nextFormatId() {
        int nextId = lastFormatId + 1;
        // Walks upward past every ID that DateUtil.a accepts and stores the result as the new high
        // mark. Calling this twice therefore returns two different IDs.
        for (lastFormatId = nextId; DateUtil.isInternalDateFormat(lastFormatId); lastFormatId++)
            ;
        return lastFormatId;
    }

    private static void registerBuiltins() {
        formatCodes.put(Integer.valueOf(0), "General");
        formatCodes.put(Integer.valueOf(1), "0");
        formatCodes.put(Integer.valueOf(2), "0.00");
        formatCodes.put(Integer.valueOf(3), "#,##0");
        formatCodes.put(Integer.valueOf(4), "#,##0.00");
        formatCodes.put(Integer.valueOf(9), "0%");
        formatCodes.put(Integer.valueOf(10), "0.00%");
        formatCodes.put(Integer.valueOf(11), "0.00E+00");
        formatCodes.put(Integer.valueOf(12), "# ?/?");
        formatCodes.put(Integer.valueOf(13), "# ??/??");
        formatCodes.put(Integer.valueOf(14), "m/d/yy");
        formatCodes.put(Integer.valueOf(15), "d-mmm-yy");
        formatCodes.put(Integer.valueOf(16), "d-mmm");
        formatCodes.put(Integer.valueOf(17), "mmm-yy");
        formatCodes.put(Integer.valueOf(18), "h:mm AM/PM");
        formatCodes.put(Integer.valueOf(19), "h:mm:ss AM/PM");
        formatCodes.put(Integer.valueOf(20), "h:mm");
        formatCodes.put(Integer.valueOf(21), "h:mm:ss");
        formatCodes.put(Integer.valueOf(22), "m/d/yy h:mm");
        formatCodes.put(Integer.valueOf(37), "#,##0 ;(#,##0)");
        formatCodes.put(Integer.valueOf(38), "#,##0 ;[Red](#,##0)");
        formatCodes.put(Integer.valueOf(39), "#,##0.00;(#,##0.00)");
        formatCodes.put(Integer.valueOf(40), "#,##0.00;[Red](#,##0.00)");
        formatCodes.put(Integer.valueOf(45), "mm:ss");
        formatCodes.put(Integer.valueOf(46), "[h]:mm:ss");
        formatCodes.put(Integer.valueOf(47), "mmss.0");
        formatCodes.put(Integer.valueOf(48), "##0.0E+0");
        formatCodes.put(Integer.valueOf(49), "@");
    }
}
