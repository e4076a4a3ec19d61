/*
 * Gives each thread its own 1024-char array, created the first time that thread calls get.
 */
package unnamed;

final class CharBufferThreadLocal extends ThreadLocal {
    
    @Override
    protected final Object initialValue() {
        return new char[1024];
    }
}
