/*
 * Holds one int colour per border side, with getters and setters, and compares instances by value.
 * equals and hashCode both use all four fields, so equal colour sets hash alike. Changing a field
 * alters the hash, so an instance should not be mutated while stored in a hashed collection.
 */
package unnamed;

public final class BorderColors
{
    protected int leftColor;
    protected int topColor;
    protected int rightColor;
    protected int bottomColor;

    public BorderColors()
    {
    }

    /**
     * The byte argument is never read; the result matches the no-argument constructor, since int
     * fields already start at 0.
     */
    public BorderColors(final byte npeConstructor)
    {
        this.leftColor = 0;
        this.topColor = 0;
        this.rightColor = 0;
        this.bottomColor = 0;
    }

    public final int getLeftColor()
    {
        return this.leftColor;
    }

    public final void setLeftColor(final int leftBorderColor)
    {
        this.leftColor = leftBorderColor;
    }

    public final int getTopColor()
    {
        return this.topColor;
    }

    public final void setTopColor(final int topBorderColor)
    {
        this.topColor = topBorderColor;
    }

    public final int getRightColor()
    {
        return this.rightColor;
    }

    public final void setRightColor(final int rightBorderColor)
    {
        this.rightColor = rightBorderColor;
    }

    public final int getBottomColor()
    {
        return this.bottomColor;
    }

    public final void setBottomColor(final int bottomBorderColor)
    {
        this.bottomColor = bottomBorderColor;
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

        final BorderColors that = (BorderColors) other;
        if (this.bottomColor != that.bottomColor)
        {
            return false;
        }
        if (this.leftColor != that.leftColor)
        {
            return false;
        }
        if (this.rightColor != that.rightColor)
        {
            return false;
        }
        if (this.topColor != that.topColor)
        {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode()
    {
        // Mixes the sides in order with multiplier 31. For example, colours 1, 2, 3, 4 give
        // ((1·31+2)·31+3)·31+4 = 31810. Large ARGB values overflow and wrap, which still yields
        // equal hashes for equal instances.
        int result = this.leftColor;
        result = 31 * result + this.topColor;
        result = 31 * result + this.rightColor;
        result = 31 * result + this.bottomColor;
        return result;
    }

    @Override
    public final String toString()
    {
        return "BorderColors{leftBorderColor=" + this.leftColor + ", topBorderColor=" + this.topColor + ", rightBorderColor="
                + this.rightColor + ", bottomBorderColor=" + this.bottomColor + '}';
    }
}
