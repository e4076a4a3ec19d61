/*
 * Adds nothing of its own, so all its text, style and client-data handling comes from
 * EscherTextHolderShape.
 */
package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;

/** A text box of a .ppt drawing (type 202), and the text view the factory takes of any shape with text. */
public final class EscherTextBox extends EscherTextHolderShape {

    public EscherTextBox(EscherContainerRecord spContainer, EscherShapeBase parent) {
        super(spContainer, parent);
    }
}
