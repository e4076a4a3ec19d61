/*
 * Reads three signed little-endian 32-bit ints in order first, second, third; a short stream makes
 * the constructor throw EOFException.
 */
package unnamed;

import java.io.IOException;

public final class Triple implements LifecycleListener {
    public final int first;
    public final int second;
    public final int third;

    public Triple(LittleEndianInput reader) throws IOException {
        this.first = reader.readInt();
        this.second = reader.readInt();
        this.third = reader.readInt();
    }
}
