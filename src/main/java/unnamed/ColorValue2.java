/*
 * Value object for an ARGB color with a label and a style, plus parallel names and values arrays.
 * Equality and the hash both use the color channels, style and label, and both ignore the arrays.
 */
package unnamed;

public final class ColorValue2 {
    public int alpha;
    public int red, green, blue;

    public String label;

    public int   style;

    public String[] names;

    public int[]    values;


    public ColorValue2() {
        super();
    }

    /**
     * The copy shares the names and values arrays with the source rather than duplicating them.
     */
    public ColorValue2(ColorValue2 other) {
        super();
        this.alpha = other.alpha;
        this.red = other.red;
        this.green = other.green;
        this.blue = other.blue;
        this.label = other.label;
        this.style = other.style;

        this.names = other.names;

        this.values = other.values;
    }


    @Override
    public final boolean equals(final Object o) {
        boolean rv = true;

        if (this == o) { rv = true; }
        else if ((o == null) || (getClass() != o.getClass())) { rv = false; }
        else {
            final ColorValue2 that = (ColorValue2) o;

            // Instances that differ only in names or values compare equal, which matches hashCode
            // leaving those arrays out.
            if ((this.alpha != that.alpha) || (this.red != that.red) || (this.style != that.style)
                    || (this.blue != that.blue) || (this.green != that.green)) { rv = false; }
            else if (this.label != null ? !this.label.equals(that.label)
                    : that.label != null) { rv = false; }
        }

        return rv;
    }


    @Override
    public final int hashCode() {
        // Folds the fields in the order alpha, red, green, blue, label, style, multiplying by 31
        // each step; for example, all zeros with a null label hash to 0.
        int rv = this.alpha;

        rv = 31 * rv + this.red;
        rv = 31 * rv + this.green;
        rv = 31 * rv + this.blue;
        rv = 31 * rv + (this.label != null ? this.label.hashCode() : 0);
        rv = 31 * rv + this.style;

        return rv;
    }
}
