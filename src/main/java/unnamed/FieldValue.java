/*
 * Holds one form-field value as a name, a string or a string array, with each constructor filling
 * only its own slot. The value can be written out in PDF syntax.
 */
package unnamed;

import java.io.DataOutput;
import java.io.IOException;

public final class FieldValue {
	
	PdfName nameValue;
	
	String stringValue;
	
	String[] arrayValue;

	private FormField owner;

	private boolean initialized;

	protected FieldValue(FormField formfield, PdfName pdfname) {
		owner = formfield;
		nameValue = pdfname;
		initialized = false;
	}

	protected FieldValue(FormField formfield, String s) {
		owner = formfield;
		if (s != null)
			stringValue = new String(s);
		initialized = false;
	}

	protected FieldValue(FormField formfield, String as[]) {
		owner = formfield;
		if (as != null) {
			arrayValue = new String[as.length];
			// The array is copied, so later changes to the caller's array do not affect this
			// value.
			System.arraycopy(as, 0, arrayValue, 0, as.length);
		}
		initialized = false;
	}

	public final PdfName getNameValue() {
		return nameValue;
	}

	public final String getStringValue() {
		return stringValue;
	}

	/**
	 * Checks string, then name, then array, so a value with no slot set writes nothing. Strings go
	 * through the given writer, or through PathOps.toPdfString when the writer is null.
	 */
	public final void write(DataOutput dataoutput, PdfStringWriter pdfstringwriter) throws IOException {
		if (isString()) {
			if (pdfstringwriter != null)
				pdfstringwriter.writeString(stringValue, dataoutput);
			else
				dataoutput.writeBytes(PathOps.toPdfString(stringValue, null, false));
		} else if (isName()) {
			nameValue.write(dataoutput, null);
		} else if (isArray())
			if (arrayValue.length > 0) {
				String as[] = new String[arrayValue.length];
				int i = 0;
				String as1[];
				int j = (as1 = arrayValue).length;
				int k = 0;
				do {
					if (k >= j)
						break;
					String s = as1[k];
					as[i] = PathOps.toPdfString(s, null, false);
					i++;
					k++;
				} while (true);
				dataoutput.writeBytes(DelimitedJoiner.join("[", "]", as, " "));
			} else {
				dataoutput.writeBytes("[]");
			}
	}

	public final boolean isString() {
		return stringValue != null;
	}

	public final String[] getArrayValue() {
		return arrayValue;
	}

	public final boolean isArray() {
		return arrayValue != null;
	}

	public final boolean isName() {
		return nameValue != null;
	}
}
