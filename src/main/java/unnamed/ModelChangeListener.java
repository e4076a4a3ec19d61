/*
 * Callback through which FileListModel reports a change; FileListAdapter implements it.
 */
package unnamed;

public interface ModelChangeListener
{
    void onModelChanged();
}
