/*
 * Holds a PDF dictionary's entries in a Hashtable keyed by name strings, and resolves indirect
 * references when they are read, through the Encryptor it was built with. set stores the object a
 * token stands for. get hands back resolved values and turns PDF null into Java null, while getRaw
 * returns exactly what was stored. toString and format write the entries back out in PDF syntax
 * from the stored values, not the resolved ones.
 */
package com.qo.android.am.pdflib.pdf;

import java.util.Enumeration;
import java.util.Hashtable;

import unnamed.ContentToken;
import unnamed.Encryptor;
import unnamed.ObjectRef;
import unnamed.PdfArray2;
import unnamed.PdfNull;
import unnamed.PdfObject;
import unnamed.PdfString2;

/**
 * A PDF dictionary. Keys are names with their slash ("/Type"); get resolves indirect references
 * through the file's cross-reference table, getRaw returns the stored value as it is.
 */
public final class PDFDict extends Hashtable {
    /**
     * May be null; get then returns stored references unresolved.
     */
    private Encryptor xref;

    public PDFDict(Encryptor xref) {
        this.xref = xref;
    }

    /** The value under key, with an indirect reference fetched; null when absent or null. */
    @Override
    public synchronized Object get(Object key) {
        Object value = super.get(key);
        if (value instanceof ObjectRef && xref != null) {
            value = xref.resolve((ObjectRef) value);
        }
        // PDF null comes back as Java null, so a caller cannot tell it from a missing key here;
        // getRaw returns the PdfNull and keeps the two apart.
        return value instanceof PdfNull ? null : value;
    }

    public final Object getRaw(String key) {
        return super.get(key);
    }

    /** Stores the object a parsed or built token stands for. */
    public final void set(String key, ContentToken token) {
        put(key, token.toObject());
    }

    public final Encryptor getEncryptor() {
        return xref;
    }

    /** The dictionary in PDF syntax. */
    @Override
    public synchronized String toString() {
        StringBuffer buf = new StringBuffer("<<");
        for (Enumeration e = keys(); e.hasMoreElements(); ) {
            Object key = e.nextElement();
            buf.append(key);
            // This uses the raw stored value, so a reference is written as stored and not fetched.
            String value = format(super.get(key));
            // A space separates key and value only when the value does not start with a PDF
            // delimiter, giving "/Count 3" but "/Type/Page" and "/Kids[...]".
            if (!value.startsWith("/") && !value.startsWith("(") && !value.startsWith("<")
                    && !value.startsWith("[")) {
                buf.append(' ');
            }
            buf.append(value);
        }
        buf.append(">>");
        return buf.toString();
    }

    /** One value in PDF syntax: numbers without exponent, names and other strings as they are. */
    public static String format(Object value) {
        if (value instanceof Float || value instanceof Double) {
            double d = ((Number) value).doubleValue();
            // Whole numbers print without a decimal point, so 3.0f gives "3".
            if (d == (long) d) {
                return Long.toString((long) d);
            }
            // Locale.US keeps the decimal separator a dot whatever the device locale. The value is
            // written to five places and trailing zeros are then cut: 0.25 becomes "0.25000", then
            // "0.25".
            String s = String.format(java.util.Locale.US, "%.5f", d);
            while (s.endsWith("0")) {
                s = s.substring(0, s.length() - 1);
            }
            return s;
        }
        if (value instanceof PdfObject) {
            // a stream can only stand as an indirect object; it has no direct form
            return "null";
        }
        return String.valueOf(value);
    }
}
