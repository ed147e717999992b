package com.zx.a.events;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface Interceptor {

    Response2 intercept(Chain chain) throws IOException;

    interface Chain {
        Response2 proceed(HttpRequest request, HttpURLConnection connection) throws IOException;
    }
}
