/*
 * Parses a shading whose colour is a function of a 2-D point, and evaluates that colour. parse
 * reads /Domain and /Matrix with defaults, builds up to 32 ClipPath objects from /Function, and
 * returns the shading only if parseCommon also accepts the dictionary. evaluate feeds (x, y) to
 * those objects and packs the results as 16.16 fixed-point values into a ColorValue3, while the
 * getters expose the domain and matrix.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

final class FunctionBasedShading extends Shading2
{
    /**
     * Input rectangle bounds; parse defaults them to 0..1 on both axes.
     */
    private float domainX0;
    private float domainX1;
    private float domainY0;
    private float domainY1;
    /**
     * Six-entry matrix, identity unless /Matrix has exactly six entries.
     */
    private float matrix[];
    /**
     * Fixed 32 slots, of which only the first functionCount are filled.
     */
    private ClipPath functions[];
    private int functionCount;

    FunctionBasedShading()
    {
    }

    /**
     * Used only by parse; passes 1 as the Shading2 type.
     */
    private FunctionBasedShading(float domainX0, float domainX1, float domainY0, float domainY1, float[] matrix, ClipPath[] functions, int functionCount)
    {
        super(1);
        this.domainX0      = domainX0;
        this.domainX1      = domainX1;
        this.domainY0      = domainY0;
        this.domainY1      = domainY1;
        this.matrix        = matrix;
        this.functions     = functions;
        this.functionCount = functionCount;
    }

    static FunctionBasedShading parse(PDFDict dict)
    {
        Object domain, matrixObj, functionObj, o;
        PdfArray2 array;
        boolean success;

        final FunctionBasedShading sh;
        float domainX0, domainX1, domainY0, domainY1;
        domainX0 = domainX1 = domainY0 = domainY1 = 0.0f;
        int functionCount;

        float[]    matrix    = new float[6];
        ClipPath[] functions = new ClipPath[32];

        domain = dict.get("/Domain");
        // A four-entry /Domain replaces the defaults, but a non-number entry leaves x bounds at 0
        // and sets y bounds to 1; any other length or a missing array gives 0..1 on both axes.
        if (domain instanceof PdfArray2) {
            array = (PdfArray2) domain;
            if (array.items.size() == 4) {
                o = array.get(0);
                if (o instanceof Number)
                    domainX0 = ((Number) o).floatValue();
                o = array.get(1);
                if (o instanceof Number)
                    domainX1 = ((Number) o).floatValue();
                o = array.get(2);
                if (o instanceof Number)
                     domainY0 = ((Number) o).floatValue();
                else domainY0 = 1.0f;
                o = array.get(3);
                if (o instanceof Number)
                     domainY1 = ((Number) o).floatValue();
                else domainY1 = 1.0f;
            } else {
                domainY1 = 1.0f;
                domainY0 = 0.0f;
                domainX1 = 1.0f;
                domainX0 = 0.0f;
            }
        } else {
            domainY1 = 1.0f;
            domainY0 = 0.0f;
            domainX1 = 1.0f;
            domainX0 = 0.0f;
        }
        // Starting from identity means a missing or malformed /Matrix, or any non-number entry,
        // keeps identity values.
        matrix[0] = 1.0f;
        matrix[1] = 0.0f;
        matrix[2] = 0.0f;
        matrix[3] = 1.0f;
        matrix[4] = 0.0f;
        matrix[5] = 0.0f;
        matrixObj = dict.get("/Matrix");
        if (matrixObj instanceof PdfArray2) {
            array = (PdfArray2) matrixObj;
            if (array.items.size() == 6) {
                for (int k2 = 0; k2 < 6; k2++) {
                    o = array.get(k2);
                    if (o instanceof Number)
                        matrix[k2] = ((Number) o).floatValue();
                }

            }
        }
        functionObj = dict.get("/Function");
        if (functionObj instanceof PdfArray2) {
            array = (PdfArray2) functionObj;
            functionCount = array.items.size();
            // More than 32 entries would not fit the fixed array, so the whole shading is
            // rejected.
            if (functionCount > 32) {
                AppConfig.report(-1,
                    "Invalid Function array in shading dictionary");
                return null;
            }
            // Any entry that ClipPath.create rejects makes the shading fail.
            for (int k3 = 0; k3 < functionCount; k3++)
                if ((functions[k3] = ClipPath.create(array.get(k3))) == null)
                    return null;

        } else
        {
            // A non-array /Function becomes one function producing every output component.
            functionCount = 1;
            if ((functions[0] = ClipPath.create(functionObj)) == null)
                return null;
        }

        sh = new FunctionBasedShading(domainX0, domainX1, domainY0, domainY1, matrix, functions, functionCount);

        // If the superclass rejects the shared dictionary entries, the partly built shading is
        // discarded.
        success = sh.parseCommon(dict);
        return success ? sh : null;
    }

    final float getDomainX0()
    {
        return domainX0;
    }

    /**
     * Returns a new colour for (x, y) in 16.16 fixed point, e.g. output 0.5 becomes 32768. One
     * function fills all 32 components from its outputs; several functions each give one
     * component, in array order, from their first output.
     */
    final ColorValue3 evaluate(double x, double y)
    {
        double[]    input    = new double[2];
        double[]    output   = new double[32];
        ColorValue3 newShade = new ColorValue3();

        // Cleared so components no function writes end up as 0.
        for (int k4 = 0; k4 < 32; k4++)
            output[k4] = 0.0D;

        input[0] = x;
        input[1] = y;
        if (functionCount == 1)
        {
            functions[0].evaluate(input, output);
            for (int k6 = 0; k6 < 32; k6++)
                newShade.values[k6] = (int) (output[k6] * 65536D);
        }
        else
        {
            for (int k5 = 0; k5 < functionCount; k5++) {
                functions[k5].evaluate(input, output);
                newShade.values[k5] = (int) (output[0] * 65536D);
            }
        }

        return newShade;
    }

    /**
     * Returns the internal array itself, so changes by callers change this shading.
     */
    final float[] getMatrix()
    {
        return matrix;
    }

    final float getDomainX1()
    {
        return domainX1;
    }

    final float getDomainY0()
    {
        return domainY0;
    }

    final float getDomainY1()
    {
        return domainY1;
    }

    /**
     * Copies superclass state through copyTo, then gives the copy its own matrix array and its own
     * clone of each function.
     */
    @Override
    public final Object clone()
    {
        FunctionBasedShading shading = new FunctionBasedShading();
        super.copyTo(shading);
        shading.domainX0  = domainX0;
        shading.domainX1  = domainX1;
        shading.domainY0  = domainY0;
        shading.domainY1  = domainY1;
        shading.matrix    = (float[]) matrix.clone();
        shading.functions = new ClipPath[functions.length];
        for (int i = functions.length - 1; i >= 0; i--)
            if (functions[i] != null)
                shading.functions[i] = (ClipPath) functions[i].clone();

        shading.functionCount = functionCount;
        return shading;
    }
}
