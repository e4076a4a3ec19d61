/*
 * Decides, per cell coordinate, whether a cached cell picture survives eviction.
 */
package unnamed;

public interface CacheFilter {

    boolean shouldKeep(CellCoordinate cellcoordinate);
}
