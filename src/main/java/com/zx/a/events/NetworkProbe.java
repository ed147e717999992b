package com.zx.a.events;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.obraren.step_obraren.StringDecoder;
import com.zx.module.annotation.Java2C;
import com.zx.module.base.Callback;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkProbe {

    @Java2C.Method2C
    private native String a(String plainText) throws Exception;

    @Java2C.Method2C
    private native String a(String key, String encryptedText) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, JSONException;

    @Java2C.Method2C
    private native JSONObject a() throws JSONException;

    @Java2C.Method2C
    private native void a(JSONObject jsonObject, Callback callback, int i) throws Exception;

    @Java2C.Method2C
    private native String b(String endpoint);

    @Java2C.Method2C
    private final native String[] b();

    @Java2C.Method2C
    private native String c() throws Exception;

    @Java2C.Method2C
    private final native String[] d();

    @Java2C.Method2C
    private native String e() throws Exception;

    @Java2C.Method2C
    private final native String[] f();

    @Java2C.Method2C
    private native String g();

    @Java2C.Method2C
    private final native String[] h();

    @Java2C.Method2C
    private native String i() throws Exception;

    public final String[] endpoints = h();

    public final String[] plainUrls = f();

    public final String[] fallbackUrls = d();

    public static final class Holder {

        public static final NetworkProbe INSTANCE = new NetworkProbe();

    }

    public void probe(JSONObject jsonNode, Callback callback, int requestType) throws Throwable {
        Context context = SessionStore.appContext;
        boolean firstGranted = DeviceUtils.hasPermission(context, StringDecoder.decode(""), false);
        boolean secondGranted = DeviceUtils.hasPermission(context, StringDecoder.decode(""), false);
        //  Android 5.0
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !firstGranted || !secondGranted) {
            LogcatLogger.logDebug(StringDecoder.decode(""));
            a(jsonNode, callback, requestType);
            return;
        }
        boolean telephonyEnabled = false;
        LogcatLogger.logDebug(StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            telephonyEnabled = true;
        } else {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
                Method method = telephonyManager.getClass().getDeclaredMethod(StringDecoder.decode(""));
                telephonyEnabled = (boolean) method.invoke(telephonyManager);
            } catch (Exception e) {
                e.printStackTrace();
                telephonyEnabled = true;
            }
        }
        if (!telephonyEnabled) {
            LogcatLogger.logDebug(StringDecoder.decode(""));
            callback.callback(buildResult(StringDecoder.decode(""), 1));
            return;
        }
        boolean isWifiOn = false;
        WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecoder.decode(""));
        if (wifiManager.isWifiEnabled()) {
            WifiManager wifi = (WifiManager) context.getSystemService(StringDecoder.decode(""));
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            int ipAddress = null == wifiInfo ? 0 : wifiInfo.getIpAddress();
            if (wifi.isWifiEnabled()) {
                if (ipAddress != 0) {
                    isWifiOn = true;
                }
            }
        }
        NetworkRequest.Builder builder;
        ConnectivityManager connectivityManager;
        NetworkRequest request;
        if (isWifiOn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
                builder = new NetworkRequest.Builder();
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                request = builder.build();
                connectivityManager.requestNetwork(request, new ProbeCallback(jsonNode, connectivityManager, callback, requestType));
            } else {
                LogcatLogger.logDebug(StringDecoder.decode(""));
                callback.callback(buildResult(StringDecoder.decode(""), 1));
            }
        } else {
            LogcatLogger.logDebug(StringDecoder.decode(""));
            a(jsonNode, callback, requestType);
        }
    }

    @SuppressLint("NewApi")
    public class ProbeCallback extends ConnectivityManager.NetworkCallback {

        public final AtomicBoolean finish = new AtomicBoolean(false);

        public Timer timer;

        public TimerTask timeoutTask;

        public JSONObject jsonNode;

        public ConnectivityManager connectivityManager;

        public Callback callback;

        public int requestType;

        @Java2C.Method2C
        private native void a(Network network, String url);

        public ProbeCallback(JSONObject jsonNode, ConnectivityManager connectivityManager, Callback callback, int requestType) {
            this.jsonNode = jsonNode;
            this.requestType = requestType;
            this.connectivityManager = connectivityManager;
            this.callback = callback;
            this.timer = new Timer();
            this.timeoutTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (ProbeCallback.this.callback != null) {
                            ProbeCallback.this.callback.callback(buildResult(StringDecoder.decode(""), 1));
                        }
                    } catch (JSONException e) {
                        LogcatLogger.logThrowable(e);
                    }
                }
            };
            this.timer.schedule(timeoutTask, 7000L);
        }

        public final void requestEncrypted(Network network) throws Exception {
            URL url = new URL(fallbackUrls[0]);
            HttpURLConnection connection = (HttpURLConnection) network.openConnection(url);
            connection.setConnectTimeout(7000);
            connection.setReadTimeout(7000);
            connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            connection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            connection.setRequestMethod(StringDecoder.decode(""));
            connection.connect();
            String secret = UUID.randomUUID().toString().replaceAll(StringDecoder.decode(""), "").substring(0, 16);
            String encryptedBody = NetworkProbe.this.a(secret);
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), StringDecoder.decode("")));
            writer.write(encryptedBody);
            writer.close();
            ResponseBody responseBody = ResponseBody.create(MediaType.parse(""), connection.getContentLength(), (HttpURLConnection.HTTP_OK == connection.getResponseCode() ? connection.getInputStream() : connection.getErrorStream()));
            JSONObject jsonObject = new JSONObject(responseBody.string());
            connection.disconnect();
            String status = jsonObject.getString(StringDecoder.decode(""));
            int code = jsonObject.getInt(StringDecoder.decode(""));
            String encrypted = jsonObject.optString(StringDecoder.decode(""));
            if (0 == code && StringDecoder.decode("").equals(status) && !TextUtils.isEmpty(encrypted)) {
                String result = NetworkProbe.this.a(secret, encrypted);
                dispatch(jsonNode, callback, requestType, StringDecoder.decode(""), result);
            } else {
                callback.callback(buildResult(jsonObject.toString(), 1));
            }
        }

        public final void requestEndpoint(Network network) throws Exception {
            URL url = new URL(plainUrls[0]);
            HttpURLConnection connection = (HttpURLConnection) network.openConnection(url);
            connection.setConnectTimeout(7000);
            connection.setReadTimeout(7000);
            connection.setRequestMethod(StringDecoder.decode(""));
            connection.connect();
            JSONObject jsonObject = NetworkProbe.this.a();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), StringDecoder.decode("")));
            writer.write(jsonObject.toString());
            writer.close();
            ResponseBody responseBody = ResponseBody.create(MediaType.parse(StringDecoder.decode("")), connection.getContentLength(), (HttpURLConnection.HTTP_OK == connection.getResponseCode() ? connection.getInputStream() : connection.getErrorStream()));
            jsonObject = new JSONObject(responseBody.string());
            jsonObject = jsonObject.getJSONObject(StringDecoder.decode(""));
            String status = jsonObject.getString(StringDecoder.decode(""));
            String type = jsonObject.getString(StringDecoder.decode(""));
            connection.disconnect();
            if (StringDecoder.decode("").equals(status) && StringDecoder.decode("").equals(type)) {
                String data = jsonObject.getString(StringDecoder.decode(""));
                dispatch(jsonNode, callback, requestType, StringDecoder.decode(""), data);
            } else {
                callback.callback(buildResult(jsonObject.toString(), 1));
            }
        }

        public final void requestResolved(Network network) throws Exception {
            String addr = b(endpoints[0]);
            LogcatLogger.logDebug(StringDecoder.decode("") + addr);
            URL url = new URL(addr);
            HttpURLConnection connection = (HttpURLConnection) network.openConnection(url);
            connection.setConnectTimeout(7000);
            connection.setReadTimeout(7000);
            connection.connect();
            int code = connection.getResponseCode();
            ResponseBody responseBody = ResponseBody.create(MediaType.parse(StringDecoder.decode("")), connection.getContentLength(), (HttpURLConnection.HTTP_OK == code ? connection.getInputStream() : connection.getErrorStream()));
            JSONObject jsonObject = new JSONObject(responseBody.string());
            String next = jsonObject.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(next)) {
                throw new RuntimeException(jsonObject.toString());
            }
            next = b(next);
            LogcatLogger.logDebug(StringDecoder.decode("") + next);
            URL nextUrl = new URL(next);
            HttpURLConnection nextConnection = (HttpURLConnection) network.openConnection(nextUrl);
            nextConnection.setConnectTimeout(7000);
            nextConnection.setReadTimeout(7000);
            nextConnection.connect();
            responseBody = ResponseBody.create(MediaType.parse(StringDecoder.decode("")), nextConnection.getContentLength(), (HttpURLConnection.HTTP_OK == nextConnection.getResponseCode() ? nextConnection.getInputStream() : nextConnection.getErrorStream()));
            jsonObject = new JSONObject(responseBody.string());
            String dataAddress = jsonObject.getString(StringDecoder.decode(""));
            LogcatLogger.logDebug(StringDecoder.decode("") + dataAddress);
            a(network, dataAddress);
            connection.disconnect();
            nextConnection.disconnect();
            dispatch(jsonNode, callback, requestType, StringDecoder.decode(""), dataAddress);
        }


        @Override
        public void onAvailable(final Network network) {
            super.onAvailable(network);
            try {
                if (finish.getAndSet(true)) {
                    return;
                }
                LogcatLogger.logDebug(StringDecoder.decode(""));
                timeoutTask.cancel();
                timer.cancel();

                String networkType = DeviceUtils.networkType(SessionStore.appContext);
                if (StringDecoder.decode("").equals(networkType)) {
                    requestResolved(network);
                } else if (StringDecoder.decode("").equals(networkType)) {
                    requestEndpoint(network);
                } else if (StringDecoder.decode("").equals(networkType)) {
                    requestEncrypted(network);
                } else {
                    callback.callback(buildResult(StringDecoder.decode(""), 1));
                }
                connectivityManager.unregisterNetworkCallback(this);
            } catch (Throwable e) {
                LogcatLogger.logThrowable(e);
                if (callback != null) {
                    try {
                        callback.callback(buildResult(e.getMessage(), 1));
                        connectivityManager.unregisterNetworkCallback(this);
                    } catch (JSONException jsonException) {
                        LogcatLogger.logThrowable(jsonException);
                    }
                }
            }
        }

    }

    public final void dispatch(JSONObject jsonNode, Callback callback, int requestType, String kind, String data) throws Exception {
        switch (requestType) {
            case 0:
                callback.callback(buildResult(SecureFetcher.fetch(jsonNode, kind, data), 0));
                break;
            case 1:
                String baseValue = jsonNode.getString(StringDecoder.decode(""));
                JSONObject payload = new JSONObject();
                String plainText = baseValue + StringDecoder.decode("") + SessionStore.packageName + StringDecoder.decode("")
                        + SessionStore.extractPrefix(SessionStore.sessionId) + StringDecoder.decode("") + kind
                        + StringDecoder.decode("") + data;
                String publicKey = b()[0];
                SecureRandom random = RandomSource.secureRandom;
                String encrypted = "";
                try {
                    Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
                    String keyAlgorithm = StringDecoder.decode("");
                    byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
                    cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance(keyAlgorithm).generatePublic(new X509EncodedKeySpec(keyBytes)));
                    byte[] bytes = plainText.getBytes(StandardCharsets.UTF_8);
                    int length = bytes.length;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    int offset = 0;
                    int blockIndex = 0;
                    // encrypt in blocks of at most 117 bytes
                    while (length - offset > 0) {
                        int remaining = length - offset;
                        byte[] block;
                        if (remaining > 117) {
                            block = cipher.doFinal(bytes, offset, 117);
                        } else {
                            block = cipher.doFinal(bytes, offset, remaining);
                        }
                        stream.write(block, 0, block.length);
                        blockIndex++;
                        offset = blockIndex * 117;
                    }
                    byte[] cipherBytes = stream.toByteArray();
                    encrypted = new String(Base64.encode(cipherBytes, Base64.NO_WRAP), StandardCharsets.UTF_8);
                    stream.close();
                } catch (Throwable e) {
                    // on failure the encrypted value stays empty
                }
                payload.put(StringDecoder.decode(""), encrypted);
                payload.put(StringDecoder.decode(""), 0);
                callback.callback(payload.toString());
                break;
            case 2:
                JSONObject tokenData = new JSONObject();
                tokenData.put(StringDecoder.decode(""), data);
                tokenData.put(StringDecoder.decode(""), kind);
                JSONObject result = new JSONObject();
                result.put(StringDecoder.decode(""), tokenData);
                result.put(StringDecoder.decode(""), 0);
                callback.callback(result.toString());
                break;
        }
    }

    public final String buildResult(String body, int code) throws JSONException {
        JSONObject result = new JSONObject();
        result.put(StringDecoder.decode(""), body);
        result.put(StringDecoder.decode(""), code);
        return result.toString();
    }

}
