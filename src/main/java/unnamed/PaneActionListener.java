/*
 * Callbacks for start and end events and for index, range and named-index events.
 */
package unnamed;

public interface PaneActionListener
{
    void onStart();

    void onIndex(int index);

    void onRange(int start, int end);

    void onNamedIndex(int index, String itemName);

    void onEnd(int lastIndex);
}
