/*
 * Wraps one child entry of a FormField, holding either a nested field or a widget annotation. Any
 * other object leaves both null.
 */
package unnamed;

public final class FieldKid {

	FormField field;

	WidgetAnnotation annotation;

	private FormField owner;

	public FieldKid(FormField formField, Object obj) {
		owner = formField;
		if (obj instanceof FormField)
			field = (FormField) obj;
		else if (obj instanceof WidgetAnnotation)
			annotation = (WidgetAnnotation) obj;
	}

	public final boolean hasField() {
		return field != null;
	}
}
