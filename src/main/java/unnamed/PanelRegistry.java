/*
 * Holds one current mode panel in static state and notifies one static listener when that panel is
 * cleared to null.
 */
package unnamed;

public final class PanelRegistry
{
    private static Callback4 listener;
    private static ModeController currentPanel = null;

    public static ModeController getCurrentPanel()
    {
        return currentPanel;
    }

    public static void setCurrentPanel(ModeController panel)
    {
        // Stored first so the check below sees the new value; setting a non-null panel never
        // notifies.
        currentPanel = panel;

        if (listener != null)
        {
            // The listener is only notified when the panel is cleared
            if (!hasCurrentPanel())
            {
                listener.onComplete();
            }
        }
    }

    public static void setListener(Callback4 listener2)
    {
        listener = listener2;
    }

    public static boolean hasCurrentPanel()
    {
        return currentPanel != null;
    }
}
