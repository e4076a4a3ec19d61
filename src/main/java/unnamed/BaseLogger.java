/*
 * Abstract logger whose subclasses supply only writeLog. Every public method funnels through logAt
 * or logWithTag, which drop entries below the instance's minimum level before calling writeLog.
 * create picks the concrete class in order: a class named in the config store, LogcatLogger on
 * x86, a default class loaded by reflection, and LogcatLogger as the last resort. getInstance
 * caches one shared instance, while getInstanceFor builds a new one tagged with a class's simple
 * name. Throwables are turned into text by stackTraceOf and appended after the message.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * General logger
 */
public abstract class BaseLogger {
    /**
     * Created lazily by getInstance and shared; reads and writes happen under the class lock.
     */
    private static BaseLogger instance;
    private static int defaultLevel = android.util.Log.VERBOSE;
    /**
     * Static, so each create call resets it and every instance shares it; verbose and
     * verboseWithTag do nothing while it is false.
     */
    private static boolean verboseEnabled;

    
    private static String implClassName = "com.qo.logger.LogCatImpl";

    /**
     * Android priorities rise from VERBOSE to ERROR, so a message passes when its level is at
     * least this value.
     */
    private int minLevel;
    private String tag;
    
    public static synchronized BaseLogger getInstance(){
        if (instance == null) {
            instance = create("DocSuite",defaultLevel);
        }
        return instance;
    }

    /**
     * Not cached: each call creates a new logger.
     */
    public static synchronized BaseLogger getInstanceFor(final Class classRef){
        return createFor(classRef,defaultLevel);
    }

    private static synchronized BaseLogger createFor(final Class classRef, final int level){
        String name = classRef.getName();
        // Takes the later of the last '.' and '$', so for "a.b.Outer$Inner" idx points at '$' and
        // the tag becomes "Inner".
        final int idx = Math.max(classRef.getName().lastIndexOf("."), classRef.getName().lastIndexOf("$"));
        if (idx != -1){     
            name = classRef.getName().substring(idx+1);
        }
        return create(name,level);
    }
    
    private static synchronized BaseLogger create(String name,final int level){
        String className = null;
        BaseLogger logger=null;
        // A null name falls back to the same default tag that getInstance uses.
        if (name == null){name = "DocSuite";}
        // Any failure while reading the config store is swallowed, leaving className null.
        try{
            className = ConfigStore.get("com.qo.android.logger.classname");
            verboseEnabled = "true".equals(ConfigStore.get("shouldLogVerbose"));
        }catch (Exception e){}
        if (className != null) 
            try{
                logger = (BaseLogger)(Class.forName(className)).newInstance();
                return logger;
            }catch (Exception e){e.printStackTrace();}
        // If the configured class is missing or fails to load, x86 builds write to standard output
        // instead of loading the default class.
        if("x86".equals(System.getProperty("os.arch"))){
            logger = new LogcatLogger();
        }
        if (logger == null){
            try{
                logger = (BaseLogger)(Class.forName(implClassName)).newInstance();
            }catch (Exception e){ e.printStackTrace(); }
        }
        // Final fallback when every reflective attempt failed.
        if (logger == null) { logger = new LogcatLogger(); }
        logger.minLevel = level;
        logger.tag = name;
        return logger;
    }

    private static String stackTraceOf(final Throwable t){
        // A null throwable adds an empty string, so callers log just the message.
        if (t == null) {return "";}
        final StringWriter writer = new StringWriter();
        final PrintWriter printer = new PrintWriter(writer);
        t.printStackTrace(printer);
        return writer.toString();
    }

    private void logAt(final String message, final int level){
        if (isLoggable(level)){
            writeLog(level,tag,message);
        }
    }

    private void logWithTag(final String tag,final String message, final int level){
        if (isLoggable(level)){
            writeLog(level,tag,message);
        }
    }

    private void logWithThrowable(final String tag, final String message, final Throwable throwable, final int logLevel){
        // With a null or empty message the entry is the bare stack trace; otherwise it is the
        // message, a newline and the trace.
        final String messageWithStackTrace = 
            message == null || message.length() <= 0 ?
            stackTraceOf(throwable) :
            message + "\n" + stackTraceOf(throwable);
        logWithTag(tag,messageWithStackTrace, logLevel);
    }

    protected abstract void writeLog(int level, String tag, String logEntry);
    public final void info (final String message){ logAt(message,android.util.Log.INFO); }
    public final void infoWithTag(final String tag, final String message){ logWithTag(tag,message,android.util.Log.INFO); }
    public final void infoWithThrowable(final String tag, final String message, final Throwable throwable){ 
        logWithThrowable(tag,message, throwable, android.util.Log.INFO ); 
    }
    public final void errorWithThrowable(String string, Throwable throwable){
        logError(string, throwable);
    }
    public final void logException(Throwable t){
        logError(null,t);
    }
    /**
     * Example: with minLevel DEBUG, INFO passes and VERBOSE is dropped. Subclasses may override
     * this filter.
     */
    public boolean isLoggable(final int level){
        return level >= minLevel;
    }
    public final void debug(final String message){ logAt(message,android.util.Log.DEBUG); }
    public final void debugWithTag(final String tag, final String message){ logWithTag(tag,message,android.util.Log.DEBUG); }
    public final void warnWithThrowable(final String tag, final String message, final Throwable throwable){
        logWithThrowable(tag, message, throwable, android.util.Log.WARN );
    }
    public final void logError(final String tag, final Throwable throwable){
        // The tag argument becomes a prefix of the message, not the log tag; the entry uses this
        // logger's own tag. With a null tag, as from logException, only the trace is logged.
        logAt( tag != null && tag.length() > 0 ? tag + "\n" + stackTraceOf(throwable) : stackTraceOf(throwable), android.util.Log.ERROR);
    }
    public final void verbose(final String message){
        if (verboseEnabled)
            logAt(message,android.util.Log.VERBOSE);
    }
    public final void verboseWithTag(final String tag, final String message){
        if (verboseEnabled)
            logWithTag(tag,message,android.util.Log.VERBOSE);
    }

    public final void errorWithDetails(final String tag, final String message, final Throwable throwable){ 
        logWithTag(tag,message != null && message.length() > 0 ? message + "\n" + stackTraceOf(throwable) : stackTraceOf(throwable),android.util.Log.ERROR); 
    }
    public final void errorMessage(final String message){ logAt( "Error:" + message, android.util.Log.ERROR); }
    public final void errorWithTag(final String tag, final String message){ logWithTag(tag,"Error:"+message,android.util.Log.ERROR); }
    public final void warning(final String message){ logAt(message,android.util.Log.WARN); }
    public final void warningWithTag(final String tag, final String message){ logWithTag(tag,message,android.util.Log.WARN); }

}
