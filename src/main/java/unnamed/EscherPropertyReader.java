/*
 * Parses a little-endian property table: fixed six-byte entries of id and value, then each complex
 * entry's data, read back to back in table order.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/** Reads an Escher property table: {@code count} entries of id and value, then the complex data. */
public final class EscherPropertyReader {

    public static List readProperties(byte[] data, int offset, int count) {
        ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        in.position(offset);
        List<OptProperty> properties = new ArrayList<OptProperty>();
        // Stops early when fewer than six bytes remain, so a short buffer gives fewer than count
        // properties.
        for (int i = 0; i < count && in.remaining() >= 6; i++) {
            properties.add(new SimpleProperty(in.getShort(), in.getInt()));
        }
        for (OptProperty property : properties) {
            SimpleProperty simple = (SimpleProperty) property;
            if ((simple.propertyId & 0x8000) != 0) {
                // The length is value clamped to the bytes left, so a negative or oversized value
                // never overruns.
                simple.complexData = new byte[Math.max(0, Math.min(simple.value, in.remaining()))];
                in.get(simple.complexData);
            }
        }
        return properties;
    }
}
