/*
 * Builds a PDF function from its dictionary or stream and evaluates it. create reads /FunctionType
 * and fills in the fields for that type, recursing for stitching parts with a depth count; any
 * failure is reported through AppConfig and yields null. evaluate clips the first input to the
 * domain, computes by type, and clips the outputs to /Range when present. Type 4 objects are
 * TintFunction instances. tokens splits PostScript calculator text into tokens.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.util.Vector;

/**
 * A PDF function (ISO 32000-1, 7.10): sampled (type 0), exponential (2), stitching (3) or
 * PostScript calculator (4, TintFunction). Colour spaces use them for tints, shadings for their
 * colours and graphics states for transfer curves.
 */
class ClipPath implements Cloneable {
    /**
     * Pairs of bounds: the domain holds two per input and the range two per output; range may stay
     * null for types 2 and 3.
     */
    double[] domain;
    double[] range;
    /**
     * -1 marks the identity function built from "/Identity".
     */
    private int type;
    // type 0
    private int[] size;
    private double[] encode;
    private double[] decode;
    private double[] samples;
    // type 2
    private double[] c0;
    private double[] c1;
    private double exponent;
    // type 3
    private ClipPath[] parts;
    private double[] bounds;

    ClipPath() {
    }

    /** The function a dictionary or stream gives, an array of one-output functions, or null. */
    static ClipPath create(Object obj) {
        return create(obj, 0);
    }

    private static ClipPath create(Object obj, int depth) {
        // Stitching parts call back here one level deeper, and creation fails past depth 8, so
        // nesting stops after nine levels.
        if (depth > 8) {
            return null;
        }
        if ("/Identity".equals(obj)) {
            ClipPath f = new ClipPath();
            f.type = -1;
            f.domain = new double[] {0, 1};
            return f;
        }
        // A stream object gives its dictionary, a bare dictionary is used as it is, and anything
        // else fails.
        PDFDict dict = obj instanceof PdfObject ? ((PdfObject) obj).getDict() : obj instanceof PDFDict ? (PDFDict) obj : null;
        if (dict == null || !(dict.get("/FunctionType") instanceof Integer)) {
            AppConfig.report(-1, "Expected function dictionary");
            return null;
        }
        int type = ((Integer) dict.get("/FunctionType")).intValue();
        ClipPath f = type == 4 ? new TintFunction() : new ClipPath();
        f.type = type;
        f.domain = numbers(dict.get("/Domain"));
        f.range = numbers(dict.get("/Range"));
        // A missing /Domain, or one shorter than two entries, falls back to [0 1].
        if (f.domain == null || f.domain.length < 2) {
            f.domain = new double[] {0, 1};
        }
        boolean ok;
        switch (type) {
            case 0:
                // Sampled and calculator functions need a stream, because their data is in its
                // body.
                ok = f.readSampled(dict, obj instanceof PdfObject ? (PdfObject) obj : null);
                break;
            case 2:
                f.c0 = numbers(dict.get("/C0"));
                f.c1 = numbers(dict.get("/C1"));
                // The defaults are C0 [0], C1 [1] and N 1, which make the function return x; C0
                // and C1 must have equal lengths.
                if (f.c0 == null) {
                    f.c0 = new double[] {0};
                }
                if (f.c1 == null) {
                    f.c1 = new double[] {1};
                }
                f.exponent = dict.get("/N") instanceof Number ? ((Number) dict.get("/N")).doubleValue() : 1;
                ok = f.c0.length == f.c1.length;
                break;
            case 3:
                ok = f.readStitching(dict, depth);
                break;
            case 4:
                ok = obj instanceof PdfObject && ((TintFunction) f).parse((PdfObject) obj);
                break;
            default:
                ok = false;
        }
        if (!ok) {
            AppConfig.report(-1, "Bad function of type " + type);
            return null;
        }
        return f;
    }

    static double[] numbers(Object array) {
        if (!(array instanceof PdfArray2)) {
            return null;
        }
        PdfArray2 a = (PdfArray2) array;
        double[] v = new double[a.items.size()];
        for (int i = 0; i < v.length; i++) {
            Object o = a.get(i);
            // Entries that are not numbers read as 0.
            v[i] = o instanceof Number ? ((Number) o).doubleValue() : 0;
        }
        return v;
    }

    private boolean readSampled(PDFDict dict, PdfObject stream) {
        double[] sz = numbers(dict.get("/Size"));
        if (stream == null || sz == null || range == null || !(dict.get("/BitsPerSample") instanceof Integer)) {
            return false;
        }
        // m inputs and n outputs: with two inputs, three outputs and /Size [4 5], total is 3 × 4 ×
        // 5 = 60 samples.
        int m = domain.length / 2;
        int n = range.length / 2;
        size = new int[m];
        int total = n;
        for (int i = 0; i < m; i++) {
            // Each size is at least 1, and a /Size shorter than the number of inputs repeats its
            // last entry.
            size[i] = Math.max(1, (int) sz[Math.min(i, sz.length - 1)]);
            total *= size[i];
        }
        encode = numbers(dict.get("/Encode"));
        if (encode == null) {
            // The default /Encode maps each input onto its whole sample index range, [0, size -
            // 1].
            encode = new double[2 * m];
            for (int i = 0; i < m; i++) {
                encode[2 * i + 1] = size[i] - 1;
            }
        }
        decode = numbers(dict.get("/Decode"));
        if (decode == null) {
            // The default /Decode is a copy of /Range.
            decode = range.clone();
        }
        int bits = ((Integer) dict.get("/BitsPerSample")).intValue();
        double max = Math.pow(2, bits) - 1;
        samples = new double[total];
        stream.reset();
        long buf = 0;
        int have = 0;
        // Samples are packed most significant bit first across bytes: with 4 bits, the byte 0xAB
        // gives 10/15 and then 11/15. If the stream ends early, the missing bytes read as zero.
        for (int i = 0; i < total; i++) {
            while (have < bits) {
                int c = stream.read();
                buf = (buf << 8) | (c < 0 ? 0 : c);
                have += 8;
            }
            samples[i] = ((buf >> (have - bits)) & ((1L << bits) - 1)) / max;
            have -= bits;
        }
        stream.release();
        return true;
    }

    private boolean readStitching(PDFDict dict, int depth) {
        Object fs = dict.get("/Functions");
        bounds = numbers(dict.get("/Bounds"));
        encode = numbers(dict.get("/Encode"));
        if (!(fs instanceof PdfArray2) || bounds == null || encode == null) {
            return false;
        }
        PdfArray2 a = (PdfArray2) fs;
        parts = new ClipPath[a.items.size()];
        for (int i = 0; i < parts.length; i++) {
            // Each part is built one level deeper, and a single bad part fails the whole function.
            parts[i] = create(a.get(i), depth + 1);
            if (parts[i] == null) {
                return false;
            }
        }
        // k parts need k - 1 bounds and at least 2k encode values.
        return bounds.length == parts.length - 1 && encode.length >= 2 * parts.length;
    }

    /** Computes the outputs for the inputs. */
    void evaluate(double[] in, double[] out) {
        // Only the first input is clipped here; sampled functions clip each of their own inputs.
        double x = clip(in[0], domain[0], domain[1]);
        switch (type) {
            case -1:
                // The identity returns the raw input and skips the range clip below.
                out[0] = in[0];
                return;
            case 2: {
                // With C0 [0], C1 [1] and N 2, x = 0.5 gives 0.25.
                double t = Math.pow(x, exponent);
                for (int i = 0; i < c0.length; i++) {
                    out[i] = c0[i] + t * (c1[i] - c0[i]);
                }
                break;
            }
            case 3: {
                int k = 0;
                // k is the first subdomain whose upper bound exceeds x. With domain [0 1], bounds
                // [0.5] and encode [0 1 0 1], x = 0.75 gives k = 1, lo 0.5, hi 1 and e = 0.5,
                // which is passed to parts[1].
                while (k < bounds.length && x >= bounds[k]) {
                    k++;
                }
                double lo = k == 0 ? domain[0] : bounds[k - 1];
                double hi = k == bounds.length ? domain[1] : bounds[k];
                // An empty subdomain, where hi equals lo, maps to the start of its encode pair.
                double e = hi > lo ? encode[2 * k] + (x - lo) * (encode[2 * k + 1] - encode[2 * k]) / (hi - lo) : encode[2 * k];
                parts[k].evaluate(new double[] {e}, out);
                break;
            }
            case 0:
                evaluateSampled(in, out);
                break;
            default:
                break;
        }
        // Range clipping applies after every type except the identity.
        if (range != null) {
            for (int i = 0; i < range.length / 2; i++) {
                out[i] = clip(out[i], range[2 * i], range[2 * i + 1]);
            }
        }
    }

    /** Multilinear interpolation between the samples around the input point. */
    private void evaluateSampled(double[] in, double[] out) {
        int m = size.length;
        int n = range.length / 2;
        int[] lo = new int[m];
        double[] frac = new double[m];
        for (int i = 0; i < m; i++) {
            double x = clip(in[i], domain[2 * i], domain[2 * i + 1]);
            double d = domain[2 * i + 1] - domain[2 * i];
            // Each input is mapped from its domain to its encode interval, then clipped to the
            // valid sample indices.
            double e = encode[2 * i] + (d == 0 ? 0 : (x - domain[2 * i]) * (encode[2 * i + 1] - encode[2 * i]) / d);
            e = clip(e, 0, size[i] - 1);
            // lo stops at size - 2 so that lo + 1 stays in range: with size 4 and e = 3, lo is 2
            // and frac is 1. A size of 1 gives lo 0 and frac 0.
            lo[i] = Math.min((int) e, size[i] - 2 < 0 ? 0 : size[i] - 2);
            frac[i] = size[i] > 1 ? e - lo[i] : 0;
        }
        for (int j = 0; j < n; j++) {
            double sum = 0;
            // Each of the 2^m corners of the cell around the point picks lo or lo + 1 for each
            // input, and its weight is the product of frac or 1 - frac. With one input, e = 1.25
            // gives 0.75 of sample 1 plus 0.25 of sample 2.
            for (int corner = 0; corner < (1 << m); corner++) {
                double weight = 1;
                int index = 0;
                // In the samples array the outputs vary fastest, then the first input, then the
                // next: index = j + n·(pos0 + size0·pos1 + …).
                int stride = n;
                for (int i = 0; i < m; i++) {
                    int bit = (corner >> i) & 1;
                    weight *= bit == 1 ? frac[i] : 1 - frac[i];
                    int pos = Math.min(lo[i] + bit, size[i] - 1);
                    index += pos * stride;
                    stride *= size[i];
                }
                // Corners with zero weight are skipped.
                if (weight != 0) {
                    sum += weight * samples[index + j];
                }
            }
            // The weighted sample, which lies between 0 and 1, is scaled into the output's /Decode
            // pair.
            out[j] = decode[2 * j] + sum * (decode[2 * j + 1] - decode[2 * j]);
        }
    }

    static double clip(double v, double lo, double hi) {
        return v < lo ? lo : v > hi ? hi : v;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone gives a shallow copy, so the arrays and stitching parts stay shared
            // with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

    /** Outputs per input, from /Range or the exponential function's C0. */
    int outputCount() {
        if (range != null) {
            return range.length / 2;
        }
        if (c0 != null) {
            return c0.length;
        }
        // A stitching function without /Range takes its first part's count; any other case gives
        // 1.
        return parts != null && parts.length > 0 ? parts[0].outputCount() : 1;
    }

    /**
     * Braces are tokens of their own and whitespace separates the rest: "{1 add}" gives {, 1, add,
     * }.
     */
    static Vector tokens(String s) {
        Vector v = new Vector();
        StringBuffer cur = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '{' || c == '}') {
                if (cur.length() > 0) {
                    v.addElement(cur.toString());
                    cur.setLength(0);
                }
                v.addElement(String.valueOf(c));
            } else if (PdfLexer2.isWhitespace(c)) {
                if (cur.length() > 0) {
                    v.addElement(cur.toString());
                    cur.setLength(0);
                }
            } else {
                cur.append(c);
            }
        }
        if (cur.length() > 0) {
            v.addElement(cur.toString());
        }
        return v;
    }
}
