/*
 * Iterates the annotations with type code 21 on page 0 of an AnnotationCache, holding one
 * look-ahead item. The constructor primes it, and each call to next returns the held item and
 * finds the following one.
 */
package unnamed;

import java.util.Iterator;
import java.util.Vector;

public final class FormFieldIterator implements Iterator {
    /**
     * Returns the held item, null once exhausted, and scans on from index for the next match.
     */
    private WidgetAnnotation advance() {
        WidgetAnnotation ret = (WidgetAnnotation)this.next;
        this.next = null;
        while (this.index < this.size) {
            Annotation a = (Annotation)this.annots.elementAt(this.index++);
            if (a.getTypeCode() != 21) continue;
            this.next = a;
            break;
        }
        return ret;
    }


    @Override
    public final boolean hasNext() {
        return this.next != null;
    }


    @Override
    public final Object next() {
        return this.advance();
    }


    /**
     * Removal is not supported; the call has no effect.
     */
    @Override
    public final void remove() {
    }

    private Annotation next;
    private Vector annots;
    private int size;
    private int index;
    private AnnotationCache owner;

    public FormFieldIterator(AnnotationCache ac) {
        this.owner = ac;
        this.annots = (Vector)this.owner.annotsByPage.get(Integer.valueOf(0));
        if (this.annots != null) {
            this.size = this.annots.size();
            this.advance();
        }
    }
}
