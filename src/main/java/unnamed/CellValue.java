/*
 * Carries one evaluated formula result as an immutable value whose int type code selects the
 * meaningful field: 0 number, 1 string, 4 boolean, 5 error, as the switch in toString reads them.
 * Numbers and strings come from the public constructors, errors from forErrorCode and booleans
 * from valueOf. Equality and hashing cover all five fields, so the unused fields hold fixed
 * defaults (0.0, false, null, 0) to let equal results compare alike.
 */
package unnamed;

public final class CellValue {

    // ------------------------------------------------------------------------
    // Static Fields:
    // ------------------------------------------------------------------------

	private static CellValue TRUE_VALUE = new CellValue(4, 0.0, true, null, 0);
    private static CellValue FALSE_VALUE = new CellValue(4, 0.0, false, null, 0);


    // ------------------------------------------------------------------------
    // Fields:
    // ------------------------------------------------------------------------
    
    private final int cellType;
    private final double numberValue;
    private final boolean booleanValue;
    private final String stringValue;
    private final int errorCode;


    // ------------------------------------------------------------------------
    // Constructors:
    // ------------------------------------------------------------------------

    public CellValue(double value) {
        // Type 0 with the other fields at their defaults.
        this(0, value, false, null, 0);
    }

    public CellValue(String value) {
        // A null string is kept; equals and hashCode handle it.
        this(1, 0.0, false, value, 0);
    }


    private CellValue(int cellType, double numVal, boolean boolVal, String stringVal, int errVal) {
        this.cellType = cellType;
        this.numberValue = numVal;
        this.booleanValue = boolVal;
        this.stringValue = stringVal;
        this.errorCode = errVal;
    }


    // ------------------------------------------------------------------------
    // Static Methods:
    // ------------------------------------------------------------------------

    public static CellValue forErrorCode(int errValue) {
        // Returns a new object each call, but values with equal codes are still equal under
        // equals.
        return new CellValue(5, 0.0, false, null, errValue);
    }

    public static CellValue valueOf(boolean bValue) {
        return bValue ? TRUE_VALUE : FALSE_VALUE;
    }


    // ------------------------------------------------------------------------
    // Member Methods:
    // ------------------------------------------------------------------------

    public final byte getErrorByte() {
        // The narrowing keeps the low 8 bits, so code 300 yields 44.
        return (byte) errorCode;
    }

    public final double getNumberValue() {
        return numberValue;
    }

    public final int getCellType() {
        return cellType;
    }

    public final String getStringValue() {
        return stringValue;
    }

    public final boolean getBooleanValue() {
        return booleanValue;
    }


    // ------------------------------------------------------------------------
    // Standard Methods:
    // ------------------------------------------------------------------------

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            CellValue cVal = (CellValue) o;
            // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, and two null strings
            // count as equal.
            return booleanValue == cVal.booleanValue && cellType == cVal.cellType &&
                    errorCode == cVal.errorCode && Double.compare(cVal.numberValue, numberValue) == 0 &&
                    !(stringValue != null ? !stringValue.equals(cVal.stringValue) : cVal.stringValue != null);
        }
    }


    public final int hashCode() {
        int h;
        long l;

        h = cellType;
        // Negative zero also equals 0.0 here, so both zeros contribute 0.
        l = (numberValue != 0.0 ? Double.doubleToLongBits(numberValue) : 0);
        h =(h * 31 + ((int) (l ^ (l >>> 32))));
        h = h * 31;
        h += booleanValue ? 1 : 0;
        h = h * 31 + (stringValue != null ? stringValue.hashCode() : 0);
        return h * 31 + errorCode;
    }


    public final String toString() {
        StringBuffer sb = new StringBuffer(64);
        String text;
        {
            switch (cellType) {
                // The error text comes from ErrorCodes; new CellValue(2.5) prints as
                // unnamed.CellValue [2.5] and a string a as unnamed.CellValue ["a"].
                case 5:  text = ErrorCodes.getErrorText(errorCode); break;
                case 0: text = String.valueOf(numberValue); break;
                case 1: text = "\"" + stringValue + "\""; break;
                case 4: text = booleanValue ? "TRUE" : "FALSE"; break;
                default:
                    text = "<error unexpected cell type " + cellType + ">";
                    break;
            }
        }

        sb.append(getClass().getName()).append(" [");
        sb.append(text).append("]");
        return sb.toString();
    }
}
