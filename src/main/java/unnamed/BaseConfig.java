/*
 * Holds one public int; the byte-marker constructor sets it to 250, while the no-argument one
 * leaves it 0.
 */
package unnamed;

class BaseConfig {
    public int value;


    public BaseConfig() {
    }

    public BaseConfig(byte marker) {
        value = 250;
    }
}
