/*
 * Declares integer action handling with a parameter, plus start, stop and event callbacks.
 */
package unnamed;

public abstract interface ActionHandler {
    public abstract boolean canHandle(int action);

    public abstract boolean handle(int action, Object param);

    public abstract void onStart3();

    public abstract void onStop2();

    public abstract void onEvent(int event, Object param);
}
