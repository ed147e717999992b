/*
 * Receives OkHttp's lifecycle events for one call and forwards each phase to NetWatchUtil, keyed
 * by that call's URL. The factory from get() builds a new listener for every Call, so the URL
 * field belongs to a single call and is never shared between concurrent requests. callStart must
 * run first, because it captures the URL that every later save call passes on. The DNS, connect,
 * TLS, request and response phases are recorded in between, and the call finishes with callEnd or
 * callFailed. connectFailed, connectionAcquired and connectionReleased only call super and record
 * nothing.
 */
package com.xm.ark.base.net.okhttp;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求监听
 */
public class NetworkOkhttpListener extends EventListener {

    /**
     * URL of the call this listener is attached to, written once in callStart and read by every
     * later save call; it stays null if an event arrives before callStart.
     */
    private String mUrl;

    /**
     * The returned factory is installed on the shared client in OkhttpNetRequest, and its create
     * method runs once per Call, which is why the per-call URL field stays correct.
     */
    public static Factory get() {
        Factory factory = new Factory() {
            @Override
            public EventListener create(Call call) {
                // 每个请求创建一个新的监听
                NetworkOkhttpListener listener = new NetworkOkhttpListener();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return listener;
            }
        };
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return factory;
    }

    /**
     * When a call is finished.
     */
    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // A successful call ends here; a failed one goes to callFailed instead, so each call
        // records one of the two endings under the URL captured at start.
        NetWatchUtil.saveCallEnd(mUrl);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * When a call fails.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        // The exception is not passed on; only the URL is recorded, so the failure's cause is not
        // visible in NetWatchUtil.
        NetWatchUtil.saveCallFail(mUrl);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * When a call is initiated.
     */
    @Override
    public void callStart(Call call) {
        super.callStart(call);
        String url = call.request().url().toString();
        mUrl = url;
        NetWatchUtil.saveCallStart(mUrl);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Called after a connection attempt completes.
     */
    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        // The address, proxy and negotiated protocol are dropped; only the end of the connect
        // phase is recorded.
        NetWatchUtil.saveConnectEnd(mUrl);
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Called when an attempt to connect to an IP address failed.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        // Nothing is recorded, so a failed attempt shows up only as a connectStart with no
        // matching connectEnd, and a later route fires connectStart again under the same URL.
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Called when starting to connect to the target server.
     */
    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        // Fires only when a new connection is opened; a call served from a pooled connection skips
        // the DNS, connect and TLS events entirely.
        NetWatchUtil.saveConnectStart(mUrl);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Called after a connection is acquired for a call.
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // The connection object is not used, and acquiring a connection is not recorded.
        super.connectionAcquired(call, connection);

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Called after a connection was released for a call.
     */
    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 域名解析完成
     */
    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        // The domain and the resolved address list are ignored; the phase is keyed by the call URL
        // rather than by host.
        NetWatchUtil.saveDnsEnd(mUrl);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 开始域名解析
     */
    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        // Paired with dnsEnd under the same URL so the resolution time can be measured between the
        // two entries.
        NetWatchUtil.saveDnsStart(mUrl);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 数据传输完成
     */
    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        // Fires only for requests with a body, which in OkhttpNetRequest means the POSTs built
        // when data is supplied; the byte count is not recorded.
        NetWatchUtil.saveRequestBodyEnd(mUrl);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 数据传输开始
     */
    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        NetWatchUtil.saveRequestBodyStart(mUrl);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 请求header处理完
     */
    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        // Marks the point after the signed header and the other headers have been written.
        NetWatchUtil.saveRequestHeadersEnd(mUrl);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 开始处理请求的header
     */
    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        // Start of header writing, paired with requestHeadersEnd.
        NetWatchUtil.saveRequestHeadersStart(mUrl);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 接受数据完成
     */
    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        // The received byte count is dropped; this entry marks only the end of the body read,
        // which happens when the body is consumed.
        NetWatchUtil.saveResponseBodyEnd(mUrl);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 开始接受数据
     */
    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        // Marks the start of the body read, paired with responseBodyEnd.
        NetWatchUtil.saveResponseBodyStart(mUrl);
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * 收到返回数据的header
     */
    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        // The Response object is not inspected, so the HTTP status is not recorded here.
        NetWatchUtil.saveResponseHeadersEnd(mUrl);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 开始接受数据的header
     */
    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        // Start of the response header phase, paired with responseHeadersEnd.
        NetWatchUtil.saveResponseHeadersStart(mUrl);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 安全连接结束
     */
    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        // The handshake details are not recorded, only the end of the TLS phase.
        NetWatchUtil.saveSecureConnectEnd(mUrl);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 开始安全连接
     */
    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        // Fires only for HTTPS on a new connection; plain HTTP and pooled connections never record
        // the secure-connect pair.
        NetWatchUtil.saveSecureConnectStart(mUrl);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
