/*
 * A path object built from null and zero arguments only; annotation recoloring and rescaling skip
 * elements of this type.
 */
package unnamed;

public final class NullAnnotation extends PdfPathObject {

    private static boolean loaded = false;

    static void registerDefaults() {
    }

    static void unloadDefaults() {
    }

    protected NullAnnotation() {
        super(null, 0, 0.0f, null, 0, 0, null, null, null);
    }
}
