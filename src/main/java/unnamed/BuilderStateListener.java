/*
 * Callbacks that FxBuilderView runs after reset() shows the builder and after hide() dismisses it.
 */
package unnamed;

public interface BuilderStateListener {
  void onReset();

  void onHide();

}
