/*
 * Orders font size strings by numeric value, e.g. "9" before "10", which plain string order would
 * reverse. The empty string sorts before any other.
 */
package unnamed;

import java.util.Comparator;

final class FontSizeComparator
  implements Comparator
{
  private FontSizeClickListener3 owner;

  FontSizeComparator(FontSizeClickListener3 clickListener)
  {
    this.owner = clickListener;
  }

  @Override
  public final int compare(Object first, Object second)
  {
    String str1 = (String)first;
    String str2 = (String)second;
    int result;
    if (str1.equals(""))
      result = -1;
    else if (str2.equals(""))
      result = 1;
    else
      result = Float.valueOf(Float.parseFloat(str1)).compareTo(Float.valueOf(Float.parseFloat(str2)));
    return result;
  }
}
