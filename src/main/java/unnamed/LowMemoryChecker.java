/*
 * Applies the same test as DefaultMemoryChecker. For example, a 256 MB maximum heap gives a 204.8
 * MB threshold for the total heap plus external bytes.
 */
package unnamed;

final class LowMemoryChecker implements Flagged {
    private BufferedWorkbookFactory owner;

    LowMemoryChecker(BufferedWorkbookFactory owner) {
        this.owner = owner;
    }

    @Override // unnamed.Flagged
    public final boolean isSet() {
        return Runtime.getRuntime().totalMemory() + VMRuntimeHelper.getExternalAllocatedBytes() > Runtime.getRuntime().maxMemory() * 0.8;
    }
}
