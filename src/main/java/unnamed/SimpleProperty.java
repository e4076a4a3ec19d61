/*
 * A property table entry: its id goes to OptProperty, and value is set at construction;
 * complexData stays null until it is assigned.
 */
package unnamed;

/**
 * A property with its 32-bit value; for a complex property the value is the length of the data
 * that follows the property table, kept in {@code complexData}.
 */
public class SimpleProperty extends OptProperty {

    public int value;
    public byte[] complexData;

    public SimpleProperty(short propertyId, int value) {
        super(propertyId);
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
