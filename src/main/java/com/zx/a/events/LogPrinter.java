/*
 * Formats one log event and passes it to a wrapped LogTarget. It builds a caller label from the
 * stack frame stackDepth levels down and prefixes a tag. It appends a stack trace when a throwable
 * is given and re-indents text that parses as a JSON object or array. For plain messages it adds a
 * class-and-line location.
 */
package com.zx.a.events;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogPrinter implements LogSink {

    public LogTarget printer;

    public LogPrinter(final LogTarget printer) {
        this.printer = LogWrapper.wrap(printer);
    }

    public String tag = "";

    public int stackDepth = 8;

    @Override
    public void log(
            int level,
            String tag,
            final String message,
            final Throwable throwable
    ) {
        String caller = "";
        try {
            // Index 0 of getStackTrace is that call itself. If no frame exists at stackDepth, the
            // exception is swallowed and caller stays empty. The class name is cut after its last
            // separator.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[stackDepth];
            caller = String.format(
                    StringDecoder.decode(""),
                    stackTraceElement.getClassName().substring(
                            stackTraceElement.getClassName().lastIndexOf(StringDecoder.decode("")) + 1
                    ),
                    stackTraceElement.getMethodName()
            );
        } catch (Throwable ignored) {
        }
        // A tag passed to this call overrides the instance tag. With neither, caller gets no
        // prefix.
        tag = TextUtils.isEmpty(tag) ? this.tag : tag;
        if (!TextUtils.isEmpty(tag)) caller = tag + StringDecoder.decode("") + caller;
        String buildMessage = message;
        // With both a message and a throwable, the trace is appended after a separator. With only
        // a throwable, the trace becomes the message. An empty result is replaced by a fixed
        // string, so trim never sees null.
        if (throwable != null && message != null)
            buildMessage = message + StringDecoder.decode("") + stackTraceToString(throwable);
        if (throwable != null && message == null)
            buildMessage = stackTraceToString(throwable);
        if (TextUtils.isEmpty(buildMessage)) buildMessage = StringDecoder.decode("");
        buildMessage = buildMessage.trim();

        // Each JSON pass runs only when the text starts and ends with the expected delimiters. A
        // parse failure keeps the text as it is, and a success re-indents it by two spaces.
        if (buildMessage.startsWith(StringDecoder.decode("")) && buildMessage.endsWith(StringDecoder.decode("")))
            try {
                buildMessage = new JSONObject(buildMessage).toString(2);
            } catch (Throwable ignored) {
            }

        if (buildMessage.startsWith(StringDecoder.decode("")) && buildMessage.endsWith(StringDecoder.decode("")))
            try {
                buildMessage = new JSONArray(buildMessage).toString(2);
            } catch (Throwable ignored) {
            }
        String detail = "";
        try {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[stackDepth];
            detail = String.format(
                    StringDecoder.decode(""),
                    stackTraceElement.getClassName().substring(
                            stackTraceElement.getClassName().lastIndexOf(StringDecoder.decode("")) + 1
                    ) + StringDecoder.decode(""),
                    stackTraceElement.getLineNumber()
            );
        } catch (Throwable ignored) {
        }
        // The location is added only when there is no throwable, since a stack trace already
        // carries line numbers.
        if (throwable == null) buildMessage += " " + detail;
        this.printer.write(level, caller, buildMessage);
    }

    /**
     * The trace is printed into an in-memory buffer and returned as a string in the platform
     * default charset.
     */
    public static String stackTraceToString(Throwable throwable) {
        Throwable tmp = throwable;
        while (tmp != null) {
            tmp = tmp.getCause();
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(output, false);
        throwable.printStackTrace(writer);
        writer.flush();
        return output.toString();
    }

}
