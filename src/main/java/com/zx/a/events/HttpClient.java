package com.zx.a.events;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

/**
 * 请求的公共设置：拦截器、超时、主机名校验
 */
public class HttpClient {
    public final Dispatcher dispatcher = new Dispatcher();
    public final List<Interceptor> interceptors = new ArrayList<>();
    public int connectTimeout = 10 * 1000;
    public int readTimeout = 10 * 1000;
    public HostnameVerifier hostnameVerifier = CertHostnameVerifier.instance;
}
