package com.zx.a.events;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * 一次 HTTP 请求：地址、方法、请求头与请求体
 */
public class HttpRequest {
    public final URL url;
    public final String method;
    public final HashMap<String, String> headers;
    public final EncryptedPayload body;
    public final String contentType;

    public HttpRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = new HashMap<>(builder.headers);
        this.body = builder.body;
        this.contentType = builder.contentType;
    }

    public static class Builder {
        public URL url;
        public String method;
        public HashMap<String, String> headers = new HashMap<>();
        public EncryptedPayload body;
        public String contentType;

        public Builder() {
        }

        public Builder(HttpRequest request) {
            this.url = request.url;
            this.method = request.method;
            this.headers = new HashMap<>(request.headers);
            this.body = request.body;
            this.contentType = request.contentType;
        }

        public Builder setUrl(String url) {
            try {
                this.url = new URL(url);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }
    }
}
