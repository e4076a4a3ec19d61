package unnamed;

/**
 * Anything that can be asked to refresh itself.
 */
public interface Refreshable2 {
  /**
   * Triggers a refresh.
   */
  void refresh();
}
