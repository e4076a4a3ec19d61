package unnamed;

/**
 * Static helpers that the shapes, editors, file manager and viewers call under one name: path building
 * for the preset shapes, and the small shared operations of the other parts, each part's in its own section.
 */
public final class PathOps {

    private PathOps() {
    }

    // ---- common ----


    // ---- files ----


    // ---- model-core ----

    /**
     * Escapes text for XML content or a double-quoted attribute value: &amp;, &lt;, &gt; and
     * &quot;. Null gives null.
     */
    public static String escapeXml(String text) {
        if (text == null)
            return null;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    // ---- shapes ----


    // ---- word-model ----


    // ---- word-ui ----


    // ---- sheet-model ----


    // ---- sheet-ui ----


    // ---- slides-model ----


    // ---- slides-ui ----


    // ---- pdf ----

    /** A PDF text string's text: UTF-16BE after a byte-order mark, else PDFDocEncoding. */
    public static String decodeText(String pdfString) {
        return pdfString == null ? null : new PdfString2(pdfString).toText();
    }

    /**
     * text as a PDF literal string "(...)"; with textString, text beyond PDFDocEncoding is
     * written as UTF-16BE after a byte-order mark. encoding names a charset for the bytes
     * instead (null: PDFDocEncoding).
     */
    public static String toPdfString(String text, String encoding, boolean textString) {
        String bytes = null;
        if (encoding != null) {
            try {
                byte[] b = text.getBytes(encoding);
                char[] c = new char[b.length];
                for (int i = 0; i < b.length; i++) {
                    c[i] = (char) (b[i] & 0xFF);
                }
                bytes = new String(c);
            } catch (java.io.UnsupportedEncodingException e) {
                bytes = null;
            }
        }
        if (bytes == null) {
            boolean latin = true;
            for (int i = 0; i < text.length() && latin; i++) {
                latin = text.charAt(i) < 0x80 || (text.charAt(i) >= 0xA1 && text.charAt(i) <= 0xFF && text.charAt(i) != 0xAD);
            }
            if (latin || !textString) {
                bytes = text;
            } else {
                StringBuffer u = new StringBuffer("\u00fe\u00ff");
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    u.append((char) (ch >> 8)).append((char) (ch & 0xFF));
                }
                bytes = u.toString();
            }
        }
        return new PdfString2(bytes).toString();
    }

    /** A name's characters with delimiters, white space and bytes outside 33-126 written as #xx. */
    public static String encodeName(String name) {
        StringBuffer b = new StringBuffer(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < 33 || c > 126 || c == '#' || "()<>[]{}/%".indexOf(c) >= 0) {
                b.append('#').append(Character.forDigit((c >> 4) & 15, 16)).append(Character.forDigit(c & 15, 16));
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    /** A time as a PDF date, "D:YYYYMMDDHHmmSS" with the offset from UTC. */
    public static String formatDate(long time) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(time);
        int offset = cal.getTimeZone().getOffset(time) / 60000;
        String zone = offset == 0 ? "Z" : String.format(java.util.Locale.US, "%c%02d'%02d'", offset > 0 ? '+' : '-', Math.abs(offset) / 60, Math.abs(offset) % 60);
        return String.format(java.util.Locale.US, "D:%04d%02d%02d%02d%02d%02d%s", cal.get(java.util.Calendar.YEAR),
                cal.get(java.util.Calendar.MONTH) + 1, cal.get(java.util.Calendar.DAY_OF_MONTH), cal.get(java.util.Calendar.HOUR_OF_DAY),
                cal.get(java.util.Calendar.MINUTE), cal.get(java.util.Calendar.SECOND), zone);
    }

    /** The bytes compressed with zlib (the FlateDecode filter's format). */
    public static byte[] compress(byte[] data) {
        java.util.zip.Deflater deflater = new java.util.zip.Deflater();
        deflater.setInput(data);
        deflater.finish();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(Math.max(64, data.length / 2));
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            int n = deflater.deflate(buf);
            out.write(buf, 0, n);
        }
        deflater.end();
        return out.toByteArray();
    }

    /** dp as pixels at the display's density. */
    public static int dpToPx(android.content.Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A link's URI as the browser takes it: a bare host or path gets http://; null when empty. */
    public static String resolveUri(String uri) {
        if (uri == null) {
            return null;
        }
        String u = uri.trim();
        if (u.length() == 0) {
            return null;
        }
        return u.indexOf(':') > 0 ? u : "http://" + u;
    }

}
