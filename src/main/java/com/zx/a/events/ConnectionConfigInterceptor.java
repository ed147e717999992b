package com.zx.a.events;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * 按请求与客户端设置配置连接
 */
public class ConnectionConfigInterceptor implements Interceptor {
    public final HttpClient client;

    public ConnectionConfigInterceptor(HttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        HttpRequest request = realChain.request;
        HttpURLConnection connection = realChain.connection;
        connection.setConnectTimeout(client.connectTimeout);
        connection.setReadTimeout(client.readTimeout);
        if (connection instanceof HttpsURLConnection && client.hostnameVerifier != null) {
            ((HttpsURLConnection) connection).setHostnameVerifier(client.hostnameVerifier);
        }
        connection.setRequestMethod(request.method);
        connection.setDoOutput(request.body != null);
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        return realChain.proceed(request, connection);
    }
}
