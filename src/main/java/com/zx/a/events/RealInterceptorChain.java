/*
 * Runs a list of interceptors in order, with each chain object marking one position in that list.
 * proceed gives the interceptor at this position a new chain for the next position, carrying the
 * request and connection passed in. An interceptor continues the run by calling proceed on the
 * chain it received, so the last interceptor must build the response itself. Every response is
 * checked on the way back, and a null response or a null body throws, naming the interceptor that
 * produced it.
 */
package com.zx.a.events;

import com.obraren.step_obraren.StringDecoder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

public class RealInterceptorChain implements Interceptor.Chain {
    public final List<Interceptor> interceptors;
    public final HttpURLConnection connection;
    public final int index;
    public final HttpRequest request;

    public RealInterceptorChain(List<Interceptor> interceptors, HttpURLConnection connection, int index, HttpRequest request) {
        this.interceptors = interceptors;
        this.connection = connection;
        this.index = index;
        this.request = request;
    }

    @Override
    public Response proceed(HttpRequest request, HttpURLConnection connection) throws IOException {
        // Calling proceed from the last interceptor reaches past the list end, which is treated as
        // a programming error.
        if (this.index >= this.interceptors.size()) {
            throw new AssertionError();
        } else {
            // The next chain takes the arguments passed here, not this chain's fields. This lets
            // an interceptor hand a replaced request or connection to everything after it.
            RealInterceptorChain next = new RealInterceptorChain(this.interceptors, connection, this.index + 1, request);
            Interceptor interceptor = this.interceptors.get(this.index);
            Response response = interceptor.intercept(next);
            if (response == null) {
                throw new NullPointerException(StringDecoder.decode("") + interceptor + StringDecoder.decode(""));
            } else if (response.body == null) {
                throw new IllegalStateException(StringDecoder.decode("") + interceptor + StringDecoder.decode(""));
            } else {
                return response;
            }
        }
    }
}
