/*
 * Orders places in a shape's text by paragraph first and then by offset. equals and hashCode agree
 * with that order, so places can serve as set or map keys.
 */
package unnamed;

/**
 * A place in a shape's text: the paragraph and the character offset within it.
 */
public final class Point3 implements Comparable<Point3> {
  public int paragraph;
  public int offset;

  public Point3() {
  }

  public Point3(int paragraph, int offset) {
    this.paragraph = paragraph;
    this.offset = offset;
  }

  /** -1, 0 or 1 as this place comes before, at or after the other in the text. */
  @Override
  public int compareTo(Point3 other) {
    // For example, (2, 40) comes before (3, 0): the paragraph decides, and offsets are compared
    // only within one paragraph.
    if (paragraph != other.paragraph) {
      return paragraph < other.paragraph ? -1 : 1;
    }
    if (offset != other.offset) {
      return offset < other.offset ? -1 : 1;
    }
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof Point3 && compareTo((Point3) obj) == 0;
  }

  @Override
  public int hashCode() {
    return paragraph * 31 + offset;
  }
}
