/*
 * Called by MessageDialogListener after the message dialog is cancelled.
 */
package unnamed;

/**
 * Callback interface
 */
public interface MessageDialogCallback {
  public void onComplete();
}
