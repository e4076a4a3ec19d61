/*
 * Immutable catalog entry whose three strings are fixed at construction.
 */
package unnamed;

/**
 * A chart category of the chart catalog (raw excel_charts): its name, and the names of its label
 * string and icon drawable.
 */
public class ChartCategory
{
  public final String name;

  public final String labelRes;

  public final String iconRes;

  public ChartCategory(String name, String labelRes, String iconRes)
  {
    this.name = name;
    this.labelRes = labelRes;
    this.iconRes = iconRes;
  }

  /**
   * Returns only the name, so a list or adapter that displays the object with toString shows the
   * category name.
   */
  public String toString()
  {
    return name;
  }
}
