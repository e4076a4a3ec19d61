/*
 * Holds two prebuilt qualified element names in the VML namespace, each created once when the
 * class is initialized.
 */
package unnamed;

public final class VmlElements {

    private static final String VML_NAMESPACE = "urn:schemas-microsoft-com:vml";

    public final static QualifiedName imagedata = new QualifiedName(VML_NAMESPACE, "imagedata");
    public final static QualifiedName shape = new QualifiedName(VML_NAMESPACE, "shape");
}
