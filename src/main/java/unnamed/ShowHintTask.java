/*
 * Runnable that FunctionHintToast.show posts. It detaches any hint already shown, then sets the
 * shared params to place the hint at the top, half transparent and yOffset pixels down. Finally it
 * adds the hint view to the window manager again.
 */
package unnamed;

final class ShowHintTask
implements Runnable
{
  private FunctionHintToast owner = null;
  
  ShowHintTask(FunctionHintToast paramFunctionHintToast)
  {
    this.owner = paramFunctionHintToast;
  }
  
  public final void run()
  {
    FunctionHintToast localFunctionHintToast = this.owner;
    localFunctionHintToast.hide();
    localFunctionHintToast.layoutParams.gravity = 48;
    localFunctionHintToast.layoutParams.alpha = 0.5f;
    localFunctionHintToast.layoutParams.y = localFunctionHintToast.yOffset;
    if (localFunctionHintToast.hintView.getParent() != null) {
      localFunctionHintToast.windowManager.removeView(localFunctionHintToast.hintView);
    }
    localFunctionHintToast.windowManager.addView(localFunctionHintToast.hintView, localFunctionHintToast.layoutParams);
  }
}
