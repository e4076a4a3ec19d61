/*
 * Specializes FormField for fields of type code 1. It answers push-button and radio queries from
 * the type and flag bits, all inherited through the field's lineage.
 */
package unnamed;

public final class ButtonField extends FormField {

	ButtonField(ObjectRef objectref, int i, FormField formfield) {
		super(objectref, i, formfield);
	}

	@Override
	public final FieldValue getValue() {
		FieldValue field = super.getValue();
		return field;
	}

	@Override
	public final boolean isPushButton() {
		return (getFieldType() == 1) && hasFlag(65536);
	}

	@Override
	public final boolean isRadio() {
		return (getFieldType() == 1) && (allowsToggleToOff()) && hasFlag(32768);
	}
}
