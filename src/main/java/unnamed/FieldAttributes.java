/*
 * Stores the raw field type, parent reference and kids array that FormField.create records and
 * FormField.write emits.
 */
package unnamed;

final class FieldAttributes {

	FieldAttributes(FormField formField, byte byte0) {
		this(formField);
	}

	PdfArray2 kids;

	String filterType;

	ObjectRef parentRef;

	private FormField owner;

	private FieldAttributes(FormField formField) {
		owner = formField;
	}

}
