/*
 * Adds a public placeholder-type field to the bounds that Placeholder2 holds.
 */
package unnamed;

/**
 * A placeholder of a .ppt slide layout: its placeholder type and (as every layout placeholder,
 * Placeholder2) its bounds on the page, in points.
 */
public abstract class PlaceholderSpec extends Placeholder2 {
  public int type;
}
