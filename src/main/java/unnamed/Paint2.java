/*
 * Turns a colour-space operand or resource value into a Paint2. Gray, RGB and CMYK, device or
 * calibrated, become SolidPaint with 1, 3 or 4 components. Patterns become a SolidPaint that marks
 * nothing, and Lab, ICCBased, Indexed, Separation and DeviceN get their own subclasses. Names not
 * recognised are looked up in the resources' /ColorSpace dictionary, and nested spaces
 * (alternates, bases, named entries) recurse with depth + 1. Past depth 8 the result is null, so a
 * space that refers to itself ends instead of recursing without limit. null throughout means the
 * space cannot be read.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

/**
 * A colour space: how many components its colours have and the RGB each colour stands for.
 */
abstract class Paint2 {

    abstract int getComponentCount();

    /** The RGB of the colour c (components in 16.16 fixed point). */
    abstract RgbColor createContext(ColorValue3 c);

    /** True for a colour space that marks nothing (a /None separation, a pattern). */
    boolean marksNothing() {
        return false;
    }

    /** Sets c to the initial colour of the space (black, or full tint). */
    void getDefault(ColorValue3 c) {
        // Only the first getComponentCount entries of values are cleared; any further entries keep
        // their old contents.
        for (int i = 0; i < getComponentCount(); i++) {
            c.values[i] = 0;
        }
    }

    /** The colour space an operand or resource value names; null if it cannot be read. */
    static Paint2 create(Object cs, PDFDict resources) {
        return create(cs, resources, 0);
    }

    static Paint2 create(Object cs, PDFDict resources, int depth) {
        if (depth > 8) {
            return null;
        }
        if (cs instanceof String) {
            String name = (String) cs;
            if (name.equals("/DeviceGray") || name.equals("/G") || name.equals("/CalGray")) {
                return new SolidPaint(1);
            }
            if (name.equals("/DeviceRGB") || name.equals("/RGB") || name.equals("/CalRGB")) {
                return new SolidPaint(3);
            }
            if (name.equals("/DeviceCMYK") || name.equals("/CMYK")) {
                return new SolidPaint(4);
            }
            if (name.equals("/Pattern")) {
                return SolidPaint.none();
            }
            // A resource name such as /CS0 is replaced by its entry in /ColorSpace and that entry
            // is parsed one level deeper; an unknown name gives null.
            if (resources != null && resources.get("/ColorSpace") instanceof PDFDict) {
                Object named = ((PDFDict) resources.get("/ColorSpace")).get(name);
                if (named != null) {
                    return create(named, resources, depth + 1);
                }
            }
            return null;
        }
        // Past this point only a non-empty array is accepted; a dictionary, number or empty array
        // gives null.
        if (!(cs instanceof PdfArray2) || ((PdfArray2) cs).items.size() < 1) {
            return null;
        }
        PdfArray2 a = (PdfArray2) cs;
        Object kind = a.get(0);
        Object arg = a.items.size() > 1 ? a.get(1) : null;
        if ("/CalGray".equals(kind)) {
            return new SolidPaint(1);
        }
        if ("/CalRGB".equals(kind)) {
            return new SolidPaint(3);
        }
        if ("/Lab".equals(kind)) {
            return new CalibratedPaint(null, 3, arg instanceof PDFDict ? (PDFDict) arg : null);
        }
        if ("/ICCBased".equals(kind)) {
            PDFDict dict = arg instanceof PdfObject ? ((PdfObject) arg).getDict() : null;
            // /N defaults to 3 when the stream dictionary is missing or its /N is not an integer.
            int n = dict != null && dict.get("/N") instanceof Integer ? ((Integer) dict.get("/N")).intValue() : 3;
            Paint2 alt = dict != null && dict.get("/Alternate") != null ? create(dict.get("/Alternate"), resources, depth + 1) : null;
            // An alternate is kept only when its component count equals /N. Otherwise a device
            // space is picked by count: 1 gives gray, 4 CMYK, any other count RGB.
            if (alt == null || alt.getComponentCount() != n) {
                alt = new SolidPaint(n == 1 ? 1 : n == 4 ? 4 : 3);
            }
            return new CalibratedPaint(alt, n, null);
        }
        if ("/Indexed".equals(kind) || "/I".equals(kind)) {
            // An indexed space needs the base, the highest index and the lookup table after its
            // name.
            if (a.items.size() < 4) {
                return null;
            }
            Paint2 base = create(arg, resources, depth + 1);
            Object hival = a.get(2);
            Object lookup = a.get(3);
            if (base == null || !(hival instanceof Integer)) {
                return null;
            }
            byte[] table;
            // A string table keeps the low 8 bits of each char as one byte of the table.
            if (lookup instanceof PdfString2) {
                String s = ((PdfString2) lookup).value;
                table = new byte[s.length()];
                for (int i = 0; i < table.length; i++) {
                    table[i] = (byte) s.charAt(i);
                }
            } else if (lookup instanceof PdfObject) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                PdfObject s = (PdfObject) lookup;
                // The stream is reset to its start before being read to its end, and released
                // after.
                s.reset();
                int c;
                while ((c = s.read()) >= 0) {
                    out.write(c);
                }
                s.release();
                table = out.toByteArray();
            } else {
                return null;
            }
            return new IndexedPaint(base, ((Integer) hival).intValue(), table);
        }
        if ("/Separation".equals(kind)) {
            if (a.items.size() < 4) {
                return null;
            }
            Paint2 alt = create(a.get(2), resources, depth + 1);
            ClipPath func = ClipPath.create(a.get(3));
            if (alt == null || func == null) {
                return null;
            }
            // The colorant name drops its leading slash, so /Cyan gives Cyan; a non-name first
            // operand gives an empty name.
            return new SeparationPaint(arg instanceof String ? ((String) arg).substring(1) : "", alt, func);
        }
        if ("/DeviceN".equals(kind)) {
            // DeviceN also needs its colorant names as an array; each name loses its slash, and a
            // non-name entry becomes empty.
            if (a.items.size() < 4 || !(arg instanceof PdfArray2)) {
                return null;
            }
            Paint2 alt = create(a.get(2), resources, depth + 1);
            ClipPath func = ClipPath.create(a.get(3));
            if (alt == null || func == null) {
                return null;
            }
            PdfArray2 names = (PdfArray2) arg;
            String[] n = new String[names.items.size()];
            for (int i = 0; i < n.length; i++) {
                n[i] = names.get(i) instanceof String ? ((String) names.get(i)).substring(1) : "";
            }
            return new DeviceNPaint(n, alt, func);
        }
        if ("/Pattern".equals(kind)) {
            return SolidPaint.none();
        }
        // Any other first entry, such as the name in [/DeviceRGB], is parsed as a colour space on
        // its own one level deeper.
        return create(kind, resources, depth + 1);
    }
}
