/*
 * Gives the controller a FileResolvingSaveContext that wraps the controller itself as its target,
 * then calls its nine setup methods in the fixed order shown.
 */
package unnamed;

public final class SaveStarter
{

  public ConfigCopierBase controller;

  public void start()
  {
    ConfigCopierBase saveController = this.controller;
    saveController.target = new FileResolvingSaveContext(saveController);
    controller.prepare();
    controller.configure();
    controller.register();
    controller.attach();
    controller.bind();
    controller.load();
    controller.restore();
    controller.begin();
    controller.refresh();
  }
}
