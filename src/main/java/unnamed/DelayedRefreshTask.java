/*
 * Deferred check that applies the editor's scroll only when the height from getObscuredHeight
 * exceeds the pending scroll, and marks the editor visible before scrolling.
 */
package unnamed;

final class DelayedRefreshTask implements Runnable {
  private EditorTextWatcher task;

  DelayedRefreshTask(final EditorTextWatcher watcher) {
    this.task = watcher;
  }

  @Override
  public final void run() {
    int newCount = EditorState.getObscuredHeight(task.editor);
    if (newCount > task.editor.pendingScroll) {
      task.editor.visible = true;
      task.editor.applyScroll(newCount);
    }
  }
}
