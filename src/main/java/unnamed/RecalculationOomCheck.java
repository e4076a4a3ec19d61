package unnamed;

/**
 * Whether memory ran out since the last check (a recalculation reports it to the listener
 * registry, which tells the app state); asking clears it.
 */
final class RecalculationOomCheck {

    boolean occurred() {
        boolean occurred = AppStateHolder.state.outOfMemory;
        AppStateHolder.state.outOfMemory = false;
        return occurred;
    }
}
