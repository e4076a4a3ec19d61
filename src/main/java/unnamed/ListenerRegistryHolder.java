/*
 * Exposes one shared ListenerRegistry, created once at class initialization through its
 * byte-marker constructor.
 */
package unnamed;

public final class ListenerRegistryHolder {
    public final static ListenerRegistry registry = new ListenerRegistry((byte) 0);
}
