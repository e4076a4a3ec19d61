/*
 * Runnable that calls hide on its FunctionHintToast, which removes the hint view from the window
 * if it is attached.
 */
package unnamed;

final class HideHintTask
implements Runnable
{
  private FunctionHintToast owner = null;
  
  HideHintTask(FunctionHintToast paramFunctionHintToast)
  {
    this.owner = paramFunctionHintToast;
  }
  
  public final void run()
  {
    this.owner.hide();
  }
}
