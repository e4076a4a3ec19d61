/*
 * Fans out FreezeListener callbacks to every registered listener, and each notify method invokes
 * one fixed callback. notifyStart calls onScrollEnd, notifyPause calls onScrollStart, and
 * notifyStop calls onLayoutChanged. notifyResume calls onRecalculate, notifySave calls
 * onZoomStart, and onOutOfMemory calls onZoomEnd.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {
    /**
     * A CopyOnWriteArrayList lets listeners be added while a notification runs. Each loop walks a
     * snapshot, so a listener added mid-loop is first called on the next notification.
     */
    List listeners = new CopyOnWriteArrayList();

    private ListenerRegistry() {

    }

    ListenerRegistry(byte marker) {
        this();
    }

    public final void notifyStart() {
        Iterator<FreezeListener> it = listeners.iterator();
        while (it.hasNext()) {
            FreezeListener listener = it.next();
            listener.onScrollEnd();
        }
    }

    /**
     * Duplicates are kept, so a listener added twice receives every callback twice.
     */
    public final void addListener(FreezeListener listener) {
        listeners.add(listener);
    }

    public final void notifyPause() {
        Iterator<FreezeListener> it = listeners.iterator();
        while (it.hasNext()) {
            FreezeListener listener = it.next();
            listener.onScrollStart();
        }
    }

    public final void notifyStop() {
        Iterator<FreezeListener> it = listeners.iterator();
        while (it.hasNext()) {
            FreezeListener listener = it.next();
            listener.onLayoutChanged();
        }
    }

    public final void notifyResume() {
        Iterator<FreezeListener> it = listeners.iterator();
        while (it.hasNext()) {
            FreezeListener listener = it.next();
            listener.onRecalculate();
        }
    }

    public final void notifySave() {
        Iterator<FreezeListener> it = listeners.iterator();
        while (it.hasNext()) {
            FreezeListener listener = it.next();
            listener.onZoomStart();
        }
    }

    /** Tells the listeners that memory ran out. */
    public final void onOutOfMemory() {
        Iterator<FreezeListener> it = listeners.iterator();
        while (it.hasNext()) {
            FreezeListener listener = it.next();
            listener.onZoomEnd();
        }
    }
}
