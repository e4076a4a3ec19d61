/*
 * Turns colour values into RgbColor. With an alternate space every call goes to it, and the white
 * point and range go unused. Without one, the three values are read as L*, a* and b* and converted
 * through CIE XYZ to gamma-encoded sRGB. The white point and range keep their defaults unless the
 * dictionary gives exactly three and four numbers.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

/**
 * An ICC-based colour space, drawn through its alternate device space, or CIE L*a*b*, converted
 * to sRGB through the white point.
 */
final class CalibratedPaint extends Paint2 {
    private final Paint2 alternate;
    private final int components;
    private double whiteX = 0.9505;
    private double whiteY = 1;
    private double whiteZ = 1.089;
    private double[] range = {-100, 100, -100, 100};

    CalibratedPaint(Paint2 alternate, int components, PDFDict lab) {
        this.alternate = alternate;
        this.components = components;
        if (lab != null) {
            double[] wp = ClipPath.numbers(lab.get("/WhitePoint"));
            if (wp != null && wp.length == 3) {
                whiteX = wp[0];
                whiteY = wp[1];
                whiteZ = wp[2];
            }
            double[] r = ClipPath.numbers(lab.get("/Range"));
            if (r != null && r.length == 4) {
                range = r;
            }
        }
    }

    @Override
    int getComponentCount() {
        return components;
    }

    @Override
    void getDefault(ColorValue3 c) {
        if (alternate != null) {
            alternate.getDefault(c);
        } else {
            c.values[0] = c.values[1] = c.values[2] = 0;
        }
    }

    @Override
    RgbColor createContext(ColorValue3 c) {
        if (alternate != null) {
            return alternate.createContext(c);
        }
        // Values are scaled by 65536, so a stored 65536 reads as 1.0; only a* and b* are clipped
        // to the range, while L* is used as given.
        double l = c.values[0] / 65536.0;
        double a = c.values[1] / 65536.0;
        double b = c.values[2] / 65536.0;
        a = ClipPath.clip(a, range[0], range[1]);
        b = ClipPath.clip(b, range[2], range[3]);
        // Example: L* 100 with a* and b* at 0 gives every f value 1, so XYZ equals the white point
        // and red comes to about 1.0, white after gamma.
        double fy = (l + 16) / 116;
        double fx = fy + a / 500;
        double fz = fy - b / 200;
        double x = whiteX * inverse(fx);
        double y = whiteY * inverse(fy);
        double z = whiteZ * inverse(fz);
        double r = 3.2406 * x - 1.5372 * y - 0.4986 * z;
        double g = -0.9689 * x + 1.8758 * y + 0.0415 * z;
        double bl = 0.0557 * x - 0.2040 * y + 1.0570 * z;
        return new RgbColor(gamma(r), gamma(g), gamma(bl));
    }

    private static double inverse(double t) {
        // Below 6/29 the cube is replaced by a straight line that meets it there.
        return t >= 6.0 / 29 ? t * t * t : 108.0 / 841 * (t - 4.0 / 29);
    }

    private static int gamma(double v) {
        v = v <= 0.0031308 ? 12.92 * v : 1.055 * Math.pow(Math.max(v, 0), 1 / 2.4) - 0.055;
        return SolidPaint.clip((int) (v * 65536));
    }
}
