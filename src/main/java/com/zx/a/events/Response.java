/*
 * Holds the outcome of one HTTP exchange, normally made through Builder.build after its fields are
 * checked. Response and Builder each copy the header map, so headers edited on a builder made from
 * a response don't change that response.
 */
package com.zx.a.events;

import com.obraren.step_obraren.StringDecoder;

import java.io.Closeable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP response holding the request, status, headers and body.
 */
public class Response implements Closeable {

    public final HttpRequest request;

    public final int code;

    public final String message;

    public final Map<String, List<String>> headers;

    public final ResponseBody body;

    public Response(Builder builder) {
        this.request = builder.request;
        this.code = builder.code;
        this.message = builder.message;
        this.headers = new HashMap<String, List<String>>(builder.headers);
        this.body = builder.body;
    }

    /**
     * Every value of the header is joined with a fixed two-character separator. The lookup is an
     * exact, case-sensitive map lookup, and a missing header gives null.
     */
    public String getHeader(String name) {
        List<String> list = headers.get(name);
        if (list == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String value : list) {
            sb.append(value).append(StringDecoder.decode(""));
        }
        // drop the trailing two-character separator
        sb.delete(sb.length() - 2, sb.length());
        return sb.toString();
    }

    @Override
    public void close() {
        if (body == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        body.close();
    }

    public static class Builder {
        public HttpRequest request;

        /**
         * -1 marks an unset status, so build can reject a response whose code was never filled in.
         */
        public int code = -1;

        public String message;

        public Map<String, List<String>> headers;

        public ResponseBody body;

        public Builder() {
            headers = new HashMap<String, List<String>>();
        }

        /**
         * Lets an interceptor change some fields of an existing response. The body object is
         * shared, not copied.
         */
        public Builder(Response response) {
            this.request = response.request;
            this.code = response.code;
            this.message = response.message;
            this.headers = new HashMap<String, List<String>>(response.headers);
            this.body = response.body;
        }

        /**
         * A missing request, a negative code (its value is appended to the error text) or a null
         * message is rejected. The body may stay null.
         */
        public Response build() {
            if (request == null) {
                throw new IllegalStateException(StringDecoder.decode(""));
            }
            if (code < 0) {
                throw new IllegalStateException(LogBuilder.of(StringDecoder.decode("")).append(code).toString());
            }
            if (message == null) {
                throw new IllegalStateException(StringDecoder.decode(""));
            }
            return new Response(this);
        }

    }
}
