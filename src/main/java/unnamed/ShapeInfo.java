/*
 * Holds one picture's image bytes, type, optional PICF and property array, all fixed at
 * construction. Size, scale and border come from the PICF, and scale falls back to 100 percent and
 * border to null when there is none. Crop, rotation and line colour are read by index from the
 * property array. Callers check hasScale before asking for width or height, which read the PICF
 * without a check.
 */
package unnamed;

import org.apache.poi.hwpf.usermodel.BorderCode;

/**
 * A picture of a .doc's text with its image: from a picture character's PICF in the Data stream
 * (its intended size, scale, crop and border), or from the drawn shape an anchor names, and the
 * image of the picture store the shape's properties point at.
 */
public final class ShapeInfo {

    private final byte[] imageData;
    private final String imageType;
    private final byte[] picf;
    /**
     * The getters below index it from 0 to 5, so it needs at least six entries, and any entry may
     * be null.
     */
    private final Integer[] properties;

    /**
     * @param imageData the image, or null when the picture holds none of its own
     * @param imageType the image's file type (png, jpeg, emf, ...)
     * @param picf the PICF, or null for a drawn shape
     * @param properties the shape's crop (left, top, right, bottom), rotation and line colour
     */
    ShapeInfo(byte[] imageData, String imageType, byte[] picf, Integer[] properties) {
        this.imageData = imageData;
        this.imageType = imageType;
        this.picf = picf;
        this.properties = properties;
    }

    public byte[] getImageData() {
        return imageData;
    }

    /** The image's file type, "" when there is no image. */
    public String getImageName() {
        // A type given without image bytes still yields "", so the name follows the data rather
        // than the type.
        return imageData != null ? imageType : "";
    }

    /** Whether the PICF gives the picture's size and scale. */
    public boolean hasScale() {
        return picf != null;
    }

    /** The intended width, twips (dxaGoal). */
    public int getBlipWidth() {
        // Needs a PICF (see hasScale). The short cast makes the result signed, so a stored 0xFFFF
        // comes back as -1.
        return (short) ParagraphListFormat.int16(picf, 28);
    }

    public int getBlipHeight() {
        return (short) ParagraphListFormat.int16(picf, 30);
    }

    /** The horizontal scale, percent. */
    public float getScaleX() {
        // The stored value counts tenths of a percent, so 1000 becomes 100.0, and a picture
        // without a PICF counts as unscaled.
        return picf != null ? ParagraphListFormat.int16(picf, 32) / 10.0F : 100.0F;
    }

    public float getScaleY() {
        return picf != null ? ParagraphListFormat.int16(picf, 34) / 10.0F : 100.0F;
    }

    /** The picture's border (the PICF's top border), or null. */
    public BorderCode getLineBorder() {
        // Builds a new BorderCode from the 32-bit value at offset 46 on every call.
        return picf != null ? new BorderCode(ParagraphListFormat.int32(picf, 46)) : null;
    }

    /** The line colour (a COLORREF), or null. */
    public Integer getLineStyle() {
        return properties[5];
    }

    public Integer getCropLeft() {
        return properties[0];
    }

    public Integer getCropTop() {
        return properties[1];
    }

    public Integer getCropRight() {
        return properties[2];
    }

    public Integer getCropBottom() {
        return properties[3];
    }

    /** The rotation, degrees in the high 16 bits, or null. */
    public Integer getRotation() {
        // For example, 90 degrees is stored as 90 * 65536 = 5898240.
        return properties[4];
    }
}
