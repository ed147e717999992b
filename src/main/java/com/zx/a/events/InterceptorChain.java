/*
 * Sends one HTTP request, once, through an interceptor pipeline. execute rejects reuse, registers
 * the call with the client's dispatcher while it runs, and reports it finished whether it succeeds
 * or throws. proceed builds the pipeline from the client's interceptors followed by gzip,
 * connection-config and connection interceptors, then starts it at the first one.
 */
package com.zx.a.events;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class InterceptorChain {
    public HttpClient client;

    public HttpRequest originalRequest;

    public boolean executed;

    public InterceptorChain(HttpClient client, HttpRequest originalRequest) {
        this.client = client;
        this.originalRequest = originalRequest;
    }

    public Response execute() throws Exception {
        synchronized (this) {
            // A call object is single-use, so a second execute throws. The flag is set under the
            // object lock, so two concurrent callers cannot both pass.
            if (executed) throw new IllegalStateException(StringDecoder.decode(""));
            executed = true;
        }
        try {
            Dispatcher dispatcher = client.dispatcher;
            // runningCalls is guarded by the dispatcher's own lock.
            synchronized (dispatcher) {
                dispatcher.runningCalls.add(this);
            }
            return proceed();
        } finally {
            // Runs on success and on exception, so the call is always handed to
            // dispatcher.finished.
            Dispatcher dispatcher = client.dispatcher;
            dispatcher.finished(dispatcher.runningCalls, this, false);
        }
    }

    public final class FailingTask implements Runnable {
        @Override
        public void run() {
            // Always ends in a NullPointerException.
            try {
                throw null;
            } catch (Throwable e) {
                try {
                    new Exception(e.getMessage(), e.getCause());
                    throw null;
                } catch (Throwable ex) {
                    throw null;
                }
            }
        }
    }

    public Response proceed() throws Exception {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.addAll(client.interceptors);
        // Built-in interceptors are appended after the client's own, with ConnectionInterceptor
        // last.
        interceptors.add(new GzipInterceptor());
        interceptors.add(new ConnectionConfigInterceptor(client));
        interceptors.add(new ConnectionInterceptor());
        HttpRequest request = originalRequest;
        if (interceptors.size() > 0) {
            // Interceptor 0 is invoked here directly, and the chain it receives is created with
            // the full list and index 1.
            RealInterceptorChain chain = new RealInterceptorChain(interceptors, null, 1, request);
            Interceptor interceptor = interceptors.get(0);
            Response response = interceptor.intercept(chain);
            // A null response, or one without a body, is rejected with a message that names the
            // interceptor.
            if (response == null) {
                throw new NullPointerException(StringDecoder.decode("") + interceptor + StringDecoder.decode(""));
            }
            if (response.body == null) {
                throw new IllegalStateException(
                        StringDecoder.decode("") + interceptor + StringDecoder.decode(""));
            }
            return response;
        } else {
            throw new AssertionError();
        }
    }
}
