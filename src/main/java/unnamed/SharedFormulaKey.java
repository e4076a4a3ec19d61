/*
 * Identifies a shared-formula group by sheet index and group index, so that a key built for a
 * dependent cell's lookup equals the key its group's master was stored under.
 */
package unnamed;

public final class SharedFormulaKey {
    /**
     * Stored but ignored by equals and hashCode, so keys holding different formula objects still
     * match when both indices match.
     */
    private XPOICellFormula formula;
    private Object sheetIndex;
    private Object sharedIndex;

    public SharedFormulaKey(XPOICellFormula formula, Object sheetIndex, Object sharedIndex) {
        this.formula = formula;
        this.sheetIndex = sheetIndex;
        this.sharedIndex = sharedIndex;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        if(this == other) {
            result = true;
        } else if(other != null && this.getClass() == other.getClass()) {
            SharedFormulaKey key = (SharedFormulaKey)other;
            // Indices are compared with equals, so boxed Integers of equal value match, and two
            // null indices match as well.
            if(this.sharedIndex != null?this.sharedIndex.equals(key.sharedIndex):key.sharedIndex == null) {
                if(this.sheetIndex != null) {
                    if(this.sheetIndex.equals(key.sheetIndex)) {
                        result = true;
                    }
                } else {
                    if(key.sheetIndex == null) {
                        result = true;
                    }

                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Mixes the same two fields that equals compares; sheet 2 and group 5 give 2 * 31 + 5 =
        // 67, and a null field counts as 0.
        return (this.sheetIndex != null?this.sheetIndex.hashCode():0) * 31 + (this.sharedIndex != null?this.sharedIndex.hashCode():0);
    }

    @Override
    public final String toString() {
        return "(" + this.sheetIndex.toString() + ", " + this.sharedIndex.toString() + ")";
    }
}
