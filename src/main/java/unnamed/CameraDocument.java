/*
 * Names a document taken with the camera; the name goes to NamedDocument.
 */
package unnamed;

public final class CameraDocument extends NamedDocument {

    public CameraDocument(String name) {
        super(name);
    }
}
