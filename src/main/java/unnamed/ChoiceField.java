/*
 * Specializes FormField for fields of type code 3. Values given as arrays become multi-string
 * FieldValues, and /Opt entries may be plain strings or pairs whose second element is the display
 * name.
 */
package unnamed;

final class ChoiceField extends FormField {
	ChoiceField(ObjectRef objectref, int i, FormField formfield) {
		super(objectref, i, formfield);

	}

	@Override
	final FieldValue parseValue(Object obj) {
		FieldValue field = null;
		// An array value yields one string per item; an item that is neither a String nor a
		// PdfString2 leaves null at its index.
		if (obj instanceof PdfArray2) {
			PdfArray2 pdfarray2 = (PdfArray2) obj;
			String[] as = new String[pdfarray2.items.size()];
			for (int i = 0; i < as.length; i++) {
				Object obj2 = pdfarray2.get(i);
				if (obj2 instanceof String)
					as[i] = (String) pdfarray2.get(i);
				else if (obj2 instanceof PdfString2)
					as[i] = ((PdfString2) obj2).value;
			}

			field = new FieldValue(this, as);
		} else {
			field = super.parseValue(obj);
		}
		return field;
	}

	@Override
	final String[] parseOptionNames(PdfArray2 pdfarray2) {
		String[] as = null;
		if (pdfarray2 != null && pdfarray2.items.size() != 0) {
			as = new String[pdfarray2.items.size()];
			for (int i = 0; i < pdfarray2.items.size(); i++) {
				Object obj = pdfarray2.get(i);
				// A pair entry contributes its element at index 1, which must be a PdfString2.
				if (obj instanceof PdfString2)
					as[i] = ((PdfString2) obj).value;
				else if (obj instanceof PdfArray2)
					as[i] = ((PdfString2) ((PdfArray2) obj).get(1)).value;
			}

		}
		return as;
	}

	@Override
	public final boolean isCombo() {
		return (getFieldType() == 3 && hasFlag(131072));
	}

}
