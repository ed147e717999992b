package com.zx.a.events;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface Interceptor {

    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Response proceed(HttpRequest request, HttpURLConnection connection) throws IOException;
    }
}
