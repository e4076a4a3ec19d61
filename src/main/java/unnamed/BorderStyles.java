/*
 * Holds one short style code per border side, with getters and setters, and compares instances by
 * value. equals and hashCode both use all four fields, so equal style sets hash alike. Changing a
 * field alters the hash, so an instance should not be mutated while stored in a hashed collection.
 */
package unnamed;

public final class BorderStyles
{
    protected short leftStyle;
    protected short topStyle;
    protected short rightStyle;
    protected short bottomStyle;

    public BorderStyles()
    {
    }

    /**
     * The byte argument is never read; the result matches the no-argument constructor, since short
     * fields already start at 0.
     */
    public BorderStyles(final byte npeConstructor)
    {
        this.leftStyle = 0;
        this.topStyle = 0;
        this.rightStyle = 0;
        this.bottomStyle = 0;
    }

    public final short getLeftStyle()
    {
        return this.leftStyle;
    }

    public final void setLeftStyle(final short leftBorderStyle)
    {
        this.leftStyle = leftBorderStyle;
    }

    public final short getTopStyle()
    {
        return this.topStyle;
    }

    public final void setTopStyle(final short topBorderStyle)
    {
        this.topStyle = topBorderStyle;
    }

    public final short getRightStyle()
    {
        return this.rightStyle;
    }

    public final void setRightStyle(final short rightBorderStyle)
    {
        this.rightStyle = rightBorderStyle;
    }

    public final short getBottomStyle()
    {
        return this.bottomStyle;
    }

    public final void setBottomStyle(final short bottomBorderStyle)
    {
        this.bottomStyle = bottomBorderStyle;
    }

    @Override
    public final boolean equals(final Object other)
    {
        if (this == other)
        {
            return true;
        }
        // Compares exact classes rather than using instanceof; because the class is final, both
        // tests accept the same objects.
        if (other == null || this.getClass() != other.getClass())
        {
            return false;
        }

        final BorderStyles that = (BorderStyles) other;
        if (this.bottomStyle != that.bottomStyle)
        {
            return false;
        }
        if (this.leftStyle != that.leftStyle)
        {
            return false;
        }
        if (this.rightStyle != that.rightStyle)
        {
            return false;
        }
        if (this.topStyle != that.topStyle)
        {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode()
    {
        // Each short is widened to int before mixing with multiplier 31. For example, styles 1, 0,
        // 0, 2 give 1·31³ + 2 = 29793.
        int result = this.leftStyle;
        result = 31 * result + this.topStyle;
        result = 31 * result + this.rightStyle;
        result = 31 * result + this.bottomStyle;
        return result;
    }

    @Override
    public final String toString()
    {
        return "BorderStyles{leftBorderStyle=" + this.leftStyle + ", topBorderStyle=" + this.topStyle + ", rightBorderStyle="
                + this.rightStyle + ", bottomBorderStyle=" + this.bottomStyle + '}';
    }
}
