/*
 * Static facade that forwards every call to one shared BaseLogger, obtained from
 * BaseLogger.getInstance when the class is first loaded. Callers choose a level and whether to
 * pass their own tag. Untagged calls use the shared logger's own tag. Level filtering and the
 * formatting of throwables happen inside BaseLogger.
 */
package unnamed;

/**
 * General logger mechanism for the app
 */
public final class AppLog {

    /**
     * Assigned once in the static initializer, so every AppLog call shares the same instance and
     * its minimum level.
     */
    private static final BaseLogger logger;

    static {
        logger = BaseLogger.getInstance();
    }

    public static final void verbose(final String message){
        logger.verbose(message);
    }

    public static final void errorWithTag(final String tag, final String message){
        logger.errorWithTag(tag,message);
    }

    /**
     * Message and stack trace are joined by a newline; a null or empty message logs only the
     * trace.
     */
    public static void logErrorDetails(final String tag, final String message, final Throwable throwable){
        logger.errorWithDetails(tag,message,throwable);
    }

    public static void logError(final String tag, final Throwable throwable){
        logger.logError(tag,throwable);
    }

    public static final void logException(final Throwable throwable){
        logger.logException(throwable);
    }

    /**
     * True when the shared logger's minimum level admits DEBUG, so callers can check it before
     * building a debug message.
     */
    public static final boolean isDebugEnabled(){
        return logger.isLoggable(android.util.Log.DEBUG);
    }

    public static final void debug(final String message){
        logger.debug(message);
    }

    /**
     * Verbose output is dropped unless verbose logging was switched on in the config store when
     * the logger was created.
     */
    public static final void verboseWithTag(final String tag, final String message){
        logger.verboseWithTag(tag,message);
    }

    public static final void infoWithThrowable(final String tag, final String message, final Throwable throwable){
        logger.infoWithThrowable(tag,message,throwable);
    }

    public static final void info(final String infoMessage){
        logger.info(infoMessage);
    }

    public static final void debugWithTag(final String tag, final String message){
        logger.debugWithTag(tag,message);
    }

    /**
     * Same effect as logErrorDetails: ERROR level, message followed by the stack trace.
     */
    public static void logFailure(final String tag, final String message, final Throwable throwable){
        logger.errorWithDetails(tag,message,throwable);
    }

    /**
     * The message is written at ERROR with an "Error:" prefix and no space, e.g. "Error:disk
     * full".
     */
    public static final void errorMessage(final String message){
        logger.errorMessage(message);
    }

    public static final void infoWithTag(final String tag, final String message){
        logger.infoWithTag(tag,message);
    }

    public static void warnWithThrowable(final String tag, final String message, final Throwable throwable){
        logger.warnWithThrowable(tag,message,throwable);
    }

    /**
     * Goes through debug, so the message is written at DEBUG level and passes only the DEBUG
     * threshold.
     */
    public static final void warning(final String message){
        debug(message);
    }

    public static final void warningWithTag(final String tag, final String message){
        logger.warningWithTag(tag,message);
    }

    /**
     * Same as errorWithTag: ERROR level with the "Error:" prefix.
     */
    public static final void reportError(final String tag, final String message){
        logger.errorWithTag(tag,message);
    }

}
