/*
 * Holds a fixed InsertShapesPanel, which InsertShapesClickListener reaches through the handler
 * field.
 */
package unnamed;

public final class InsertShapesState {
    public final InsertShapesPanel handler;


    public InsertShapesState(InsertShapesPanel handler) {
        super();
        this.handler = handler;
    }
}
