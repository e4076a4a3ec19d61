/*
 * Named layout that holds the placeholder specs passed to its constructor. getLabelArgs hands back
 * those specs, which SlideDeck.insertSlide turns into placeholder shapes, and getLabel returns
 * null.
 */
package unnamed;

/**
 * A slide layout made of placeholder specs.
 */
public final class SlideLayout2 extends SlideThumbnailPainter {

  private final SlideDeck        owner;
  private String                 layoutName;
  private PlaceholderSpec[]      placeholders;

  public SlideLayout2(SlideDeck owner, String name, PlaceholderSpec... placeholders) {
    super(owner);
    this.owner = owner;
    layoutName = name;
    this.placeholders = placeholders;
  }

  @Override
  public final String getLabel() {
    return null;
  }

  @Override
  public final Object[] getLabelArgs() {
    return placeholders;
  }
}
