/*
 * Names a document picked from the gallery; the name goes to NamedDocument.
 */
package unnamed;

public final class GalleryDocument extends NamedDocument {

    public GalleryDocument(String name) {
        super(name);
    }
}
