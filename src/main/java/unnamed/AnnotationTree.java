/*
 * Builds a list of Annotation2 objects from a form's field array, then matches field dictionaries
 * back to them. The constructor resolves each array entry and keeps one Annotation2 per
 * dictionary, remembering the indirect reference the entry came through. attachAnnotations then
 * walks a field hierarchy through /Kids. At each field without kids it finds the Annotation2 whose
 * ref equals that field's reference and attaches the dictionaries to it, so the list must be built
 * first.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;
import com.qo.android.am.pdflib.pdf.SyntaxException;

import java.util.Vector;

public final class AnnotationTree {
    public Vector annotations = new Vector<Object>();


    /**
     * Entries that are not dictionaries after resolution are skipped, so list indices need not
     * match array indices.
     */
    AnnotationTree(Encryptor encryptor, PdfCatalog catalog, Object fields) {
        Object catalogDict = catalog.dict instanceof PDFDict ? (PDFDict) catalog.dict : null;
        if ((fields instanceof PdfArray2)) {
            for (int i = 0; i < ((PdfArray2) fields).items.size(); i++) {
                PDFDict fieldDict = null;
                ObjectRef ref = null;
                // getRaw returns the unresolved entry so an indirect reference can be kept before
                // get resolves it; direct entries get the placeholder reference (-1, -1).
                Object entry = ((PdfArray2) fields).getRaw(i);
                if ((entry instanceof ObjectRef)) {
                    ref = (ObjectRef) entry;
                    entry = ((PdfArray2) fields).get(i);
                } else {
                    ref = new ObjectRef(-1, -1);
                }
                if ((entry instanceof PDFDict)) {
                    try {
                        fieldDict = (PDFDict) entry;
                        Object annotation = new Annotation2(encryptor, fieldDict, ref);
                        annotations.add(annotation);
                    } catch (SyntaxException e) {
                        AppConfig.report(-1, e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for an index outside the list built by the
     * constructor.
     */
    public final Annotation2 getAnnotation(int index) {
        return (Annotation2) annotations.elementAt(index);
    }

    /**
     * Recurses through /Kids, passing each level's own dictionary as the parent of the next; only
     * dictionaries without a /Kids array are matched against the list.
     */
    final void attachAnnotations(PDFDict dict, ObjectRef ref, PDFDict parent, PDFDict formDict) {
        Object kids = dict.get("/Kids");
        if (!(kids instanceof PdfArray2)) {
            Annotation2 found = null;
            // Linear search; when several annotations share an equal reference, the first one
            // wins.
            for (int k = 0; k < annotations.size(); k++) {
                Annotation2 annotation = (Annotation2) annotations.get(k);
                if (annotation.ref.equals(ref)) {
                    found = annotation;
                    break;
                }
            }

            if (found != null) {
                Object parentEntry = dict.getRaw("/Parent");

                // A field reached through a parent but with no /Parent entry of its own is
                // attached with that parent as its first dictionary; otherwise the field serves as
                // both.
                if ((parent != null) && (parentEntry == null)) {
                    found.attach(parent, dict, formDict);
                    return;
                }

                found.attach(dict, dict, formDict);
            }

            return;
        }

        for (int i = 0; i < ((PdfArray2) kids).items.size(); i++) {
            ObjectRef kidRef;
            Object kid = ((PdfArray2) kids).getRaw(i);
            // Same reference capture as in the constructor: kids stored directly get (-1, -1).
            if ((kid instanceof ObjectRef)) {
                kidRef = (ObjectRef) kid;
                kid = ((PdfArray2) kids).get(i);
            } else {
                kidRef = new ObjectRef(-1, -1);
            }

            if ((kid instanceof PDFDict)) {
                PDFDict kidDict = (PDFDict) kid;

                attachAnnotations(kidDict, kidRef, dict, formDict);
            }
        }
    }

}
