package unnamed;

/**
 * Background loop that recalculates and relayouts about every 5 ms while running is false; it
 * never exits on its own.
 */
final class RenderThread extends Thread {

    /**
     * While set, the loop skips recalculation and relayout
     */
    private volatile boolean running;

    /**
     * Reference to the SheetController instance
     */
    private SheetController owner;

    RenderThread(SheetController owner, String name) {
      super(name);
      this.running = false;
      this.owner = owner;
      // Priority 7 is above the normal priority of 5.
      setPriority(7);
    }

    /**
     * Sets the running flag for that thread
     */
    public void setRunning(boolean running) {
      this.running = running;
    }

    @Override
    public void run() {
      do {
        if (!running) {
          owner.refreshAfterChange();
          owner.refreshLayoutState();
        }
        try {
          Thread.sleep(5);
        } catch (InterruptedException ignore) {
        }
      } while (true);
    }
  }
