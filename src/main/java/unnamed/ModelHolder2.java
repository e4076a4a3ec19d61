/*
 * Holds a single SheetController reference, set once in the constructor.
 */
package unnamed;

public final class ModelHolder2 {
    public final SheetController model;

    public ModelHolder2 (final SheetController model) {
        this.model = model;
    }
}
