/*
 * Reports memory pressure when the total heap plus externally allocated bytes exceeds 80% of the
 * maximum heap.
 */
package unnamed;

final class DefaultMemoryChecker implements Flagged {
    @Override // unnamed.Flagged
    public final boolean isSet() {
        return Runtime.getRuntime().totalMemory() + VMRuntimeHelper.getExternalAllocatedBytes() > Runtime.getRuntime().maxMemory() * 0.8;
    }
}
