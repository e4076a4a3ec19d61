package unnamed;

/**
 * Adds two public short arrays to BaseConfig; the byte-marker constructor forwards to
 * BaseConfig's, which sets value to 250.
 */
public class ShortTables
        extends BaseConfig {
    public short[] ranges;
    public short[] maxValues;


    public ShortTables() {
    }

    public ShortTables(byte marker) {
        super((byte) 0);
    }
}
