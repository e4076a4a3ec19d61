package unnamed;

/**
 * Callback for position changes.
 */
public interface PositionListener {
  /**
   * Called upon position change.
   *
   * @param pos new position
   */
  void onPositionChanged(int pos);
}
