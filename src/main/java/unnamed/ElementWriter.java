/*
 * Base for writers of single elements, sharing a test for unset property values.
 */
package unnamed;

/** Writes one model object of a WordprocessingML part as its XML element. */
public abstract class ElementWriter extends XmlPartWriter {

    /** Whether a property value is unset: null or empty. */
    protected static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
