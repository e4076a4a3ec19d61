/*
 * Holds one raw Escher property id, and getId masks off the top two flag bits.
 */
package unnamed;

/** A property of a shape in an Escher property table. */
public class OptProperty {

    /** The id as stored: the property number with the blip (0x4000) and complex (0x8000) flags. */
    public short propertyId;

    public OptProperty(short propertyId) {
        this.propertyId = propertyId;
    }

    /** The property number, without the flags. */
    public short getId() {
        // Masking with 0x3FFF keeps the low 14 bits, so a stored 0xC105 gives 0x0105.
        return (short) (propertyId & 0x3FFF);
    }
}
