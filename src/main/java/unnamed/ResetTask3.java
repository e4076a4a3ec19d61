package unnamed;

/**
 * Defers owner.applyScroll(0) until whoever holds this task runs it.
 */
final class ResetTask3 implements Runnable {
  private EditorState owner;

  ResetTask3(final EditorState state) {
    super();
    owner = state;
  }

  @Override
  public final void run() {
    owner.applyScroll(0);
  }
}
