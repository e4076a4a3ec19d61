package unnamed;

/** Callback interface for touch events. */
public interface TouchOutsideCallback {
  /** Called when a touch event occurs outside the builder panel. */
  void onOutsideTouch(final boolean consumed);
}
