/*
 * Mutable int holder with a copy constructor, where two holders are equal when their index values
 * match.
 */
package unnamed;

public final class IndexHolder {
    public int index;


    public IndexHolder() {
        super();
    }

    public IndexHolder(IndexHolder other) {
        this.index = other.index;
    }


    @Override
    public final boolean equals(final Object o) {
        boolean rv = true;

        if (this == o) { rv = true; }
        else if ((o == null) || (getClass() != o.getClass())) { rv = false; }
        else {
            final IndexHolder other = (IndexHolder) o;
            // Any difference in index makes the holders unequal; the same object, or one with the
            // same index, is equal.
            if (this.index != other.index) { rv = false; }
        }

        return rv;
    }
}
