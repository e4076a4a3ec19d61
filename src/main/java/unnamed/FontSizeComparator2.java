/*
 * Orders size strings by their integer value, so "8" precedes "10", unlike string order. If either
 * string is "" the result is -1 in both argument orders, and non-integer text makes parseInt
 * throw.
 */
package unnamed;

import java.util.Comparator;

final class FontSizeComparator2 implements Comparator {
  private FontFormatTabLoader tab;

  FontSizeComparator2(FontFormatTabLoader tabLoader1) {
    super();
    tab = tabLoader1;
  }

  @Override
  public final int compare(final Object obj0, final Object obj1) {
    String str0 = (String) obj0;
    String str1 = (String) obj1;
    if (!"".equals(str0) && !"".equals(str1)) {
      return Integer.valueOf(Integer.parseInt(str0)).compareTo(Integer.valueOf(Integer.parseInt(str1)));
    } else {
      return -1;
    }
  }
}
