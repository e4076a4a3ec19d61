package unnamed;

/**
 * A copy of a {@link ChartCategory}.
 */
public final class ChartCategoryCopy
  extends ChartCategory
{

  public ChartCategoryCopy(ChartCategory original)
  {
    // Only name, label and icon are copied into the new category.
    super(original.name, original.labelRes, original.iconRes);
  }

}
