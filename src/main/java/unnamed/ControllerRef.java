/*
 * Holds one SheetController so that gesture callbacks can reach it.
 */
package unnamed;

public final class ControllerRef {
	ControllerRef(SheetController controller) {
		host = controller;
	}

	final SheetController host;
}
