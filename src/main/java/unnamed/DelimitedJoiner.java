package unnamed;

/**
 * DelimitedJoiner allows for
 * the joining (concatenation)
 * of Strings with a given
 * delimiter.
 */
public final class DelimitedJoiner {

  /**
   * The delimiter is emitted before every string except the first.
   */
  private final String delimiter;

  /**
   * Flipped by the first toString call, so each instance produces exactly one empty string.
   */
  private boolean first = true; // First delimiter -> no delimiter

  /**
   * Use white space as a delimiter
   */
  public DelimitedJoiner() {
    this.delimiter = " ";
  }

  /**
   * Use provided delimiter
   * @param delimiter to be used
   */
  public DelimitedJoiner(String delimiter) {
    this.delimiter = delimiter;
  }

  /**
   * Merge strings and delimiter into a single string
   * @param leftEdge text placed before the joined objects
   * @param rightEdge text placed after the joined objects
   * @param objects objects to join
   * @param delimiter text placed between the objects
   * @return String, empty if there are no objects
   */
  public static String join(final String leftEdge, final String rightEdge, final Object[] objects, final String delimiter) {
    // An empty array returns "" without the edges, not leftEdge+rightEdge.
    if (objects.length == 0) return ""; // Nothing to join
    String buffer = leftEdge; // Start with the left edge
    final DelimitedJoiner djs = new DelimitedJoiner(delimiter); // Create object
    for (final Object object : objects) { // For all objects
      // String concatenation calls djs.toString() each time, yielding "" the first time and the
      // delimiter afterwards; e.g. ["a","b"] with "," gives "a,b".
      buffer = buffer + djs + object.toString();// Append object with or without delimiter (first, zero)
    }
    return buffer + rightEdge; // Add the right edge
  }

  /**
   * Returns the string or the
   * delimiter depending on the
   * location of the call
   * @return String
   */
  @Override
  public final String toString() {
    // Has a side effect: the first call returns "" and every later call returns the delimiter.
    String s;
    if (!this.first) {
      s = this.delimiter;
    } else {
      this.first = false;
      s = "";
    }
    return s;
  }
}
