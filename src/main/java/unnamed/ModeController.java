/*
 * Contract for a mode-switching component: reading and setting an int mode, resetting, starting,
 * stopping, showing and hiding.
 */
package unnamed;

public interface ModeController {

    public int getMode();

    public void reset();

    public void setMode(int mode);


    public boolean isActive();

    public void start();

    public void stop();


    public void show();

    public void hide();
}
