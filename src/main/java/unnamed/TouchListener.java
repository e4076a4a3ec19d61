/*
 * Callbacks for a model update and a model reset, both without arguments.
 */
package unnamed;

public interface TouchListener
{
    void onModelUpdated();

    void onModelReset();
}
