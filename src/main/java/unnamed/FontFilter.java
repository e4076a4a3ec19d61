/*
 * Predicate on one font; allMatch requires it to be true for every collected font.
 */
package unnamed;

import org.apache.poi.ssf.IFont;

interface FontFilter {
  boolean test(IFont font);
}
