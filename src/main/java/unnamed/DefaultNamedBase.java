/*
 * Final subclass of Utf16Encoder that passes an empty string to its superclass constructor.
 */
package unnamed;

public final class DefaultNamedBase extends Utf16Encoder {

    public DefaultNamedBase() {
        super("");
    }

}
