package unnamed;

/**
 * Holds the parameters of one function definition. For function type 2 with no coefficients given,
 * the constructor substitutes the one-element array {3.0}, so coefficients is non-null for that
 * type afterwards.
 */
final class PdfFunctionSpec {
    int functionType;

    double domainStart;

    double[] coefficients;

    double rangeStart;
    double rangeEnd;
    double exponent;


    PdfFunctionSpec(int functionType, double domainStart,
                    double[] coefficients, double rangeStart, double rangeEnd,
                    double exponent) {
        this.functionType = functionType;
        this.domainStart = domainStart;
        this.coefficients = coefficients;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.exponent = exponent;
        if (this.functionType == 2 &&
                this.coefficients == null) {
            this.coefficients = new double[1];
            this.coefficients[0] = 3.0D;
        }
    }
}
