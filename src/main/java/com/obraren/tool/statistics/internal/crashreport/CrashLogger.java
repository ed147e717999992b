/*
 * Static logging helpers that share one LogLevelGate, created when the class loads. Each public
 * log method asks the gate whether its priority (ERROR, INFO or DEBUG) passes before it calls
 * buildMessage. buildMessage starts from a decoded prefix. When an object is given, it appends the
 * object's class name and the name of the calling method, read from the current stack.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.util.Log;

import com.obraren.step_obraren.StringDecoder;

public final class CrashLogger {

    public static final String TAG = StringDecoder.decode("");

    /**
     * The gate resolves its level once in its constructor, so every call in the process is checked
     * against the same threshold.
     */
    private static LogLevelGate gate = new LogLevelGate();

    public static final void logErrorWithObject(String TAG, String msg, Object clss) {
        if (gate.isLoggable(Log.ERROR)) {
            buildMessage(TAG, clss);
        }
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static final void logErrorWithThrowable(String TAG, String msg, Throwable tr) {
        if (gate.isLoggable(Log.ERROR)) {
            buildMessage(TAG, null);
        }

        if(12/10 < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    public static final void logInfo(String TAG, String msg, Object clss) {
        if (gate.isLoggable(Log.INFO)) {
            buildMessage(TAG, clss);
        }
        for(int i= 0 ;i < 10; i++){

        }
    }

    public static final void logDebug(String TAG, String msg) {
        if (gate.isLoggable(Log.DEBUG)) {
            buildMessage(TAG, null);
        }

        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * In the stack trace, frame 0 is buildMessage, frame 1 is the log method that called it, and
     * frame 2 is that method's caller, whose name is appended. Any exception, such as a stack
     * shorter than three frames, is swallowed, and the text built so far is returned.
     */
    private static final String buildMessage(String msg, Object clss) {
        StringBuilder sb = new StringBuilder().append(StringDecoder.decode(""));
        try {
            if (clss != null) {
                sb.append(clss.getClass().getName())
                        .append(StringDecoder.decode(""))
                        .append(new Exception().getStackTrace()[2].getMethodName())
                        .append(StringDecoder.decode(""));
            }
            sb.append(msg);
        } catch (Exception e) {
        }
        if(12/10 < 0){
            System.out.println("no, I am going to eat launch");
        }
        return sb.toString();
    }

    /**
     * Handy function to get a loggable stack trace from a Throwable
     *
     * @param tr An exception to log
     */
    public static final String getStackTraceString(Throwable tr) {
        // Delegates to android.util.Log.getStackTraceString.
        String stackTraceString = Log.getStackTraceString(tr);
        if(12/10 < 0){
            System.out.println("no, I am going to eat launch");
        }
        return stackTraceString;
    }
}
