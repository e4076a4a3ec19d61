/*
 * Represents a formula error value as one shared instance per error code. It extends
 * RuntimeException, so the same object can be thrown or returned as a ValueEval, and valueOf maps
 * a code to its shared constant.
 */
package unnamed;

/**
 * An error value; the codes are those of ErrorCodes.
 */
public final class ErrorEval extends RuntimeException implements ValueEval {

    public static final ErrorEval NULL_INTERSECTION = new ErrorEval(ErrorCodes.NULL);
    public static final ErrorEval DIV_ZERO = new ErrorEval(ErrorCodes.DIV_0);
    public static final ErrorEval VALUE_INVALID = new ErrorEval(ErrorCodes.VALUE);
    public static final ErrorEval REF_INVALID = new ErrorEval(ErrorCodes.REF);
    public static final ErrorEval NAME_INVALID = new ErrorEval(ErrorCodes.NAME);
    public static final ErrorEval NUM_ERROR = new ErrorEval(ErrorCodes.NUM);
    public static final ErrorEval NA = new ErrorEval(ErrorCodes.NA);

    private final int errorCode;

    private ErrorEval(int errorCode) {
        // The message is the error text; the null cause and the two false flags turn off
        // suppression and the writable stack trace, so no trace is filled in when each constant is
        // made.
        super(ErrorCodes.getErrorText(errorCode), null, false, false);
        this.errorCode = errorCode;
    }

    /**
     * Only the shared constants are returned, so two results for one code are the same object.
     */
    public static ErrorEval valueOf(int errorCode) {
        switch (errorCode) {
            case ErrorCodes.NULL: return NULL_INTERSECTION;
            case ErrorCodes.DIV_0: return DIV_ZERO;
            case ErrorCodes.VALUE: return VALUE_INVALID;
            case ErrorCodes.REF: return REF_INVALID;
            case ErrorCodes.NAME: return NAME_INVALID;
            case ErrorCodes.NUM: return NUM_ERROR;
            // Any other code, 0x2A itself or an unknown one, gives NA, matching the "#N/A"
            // fallback of getErrorText.
            default: return NA;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }
}
