/*
 * Sends one request built from a JSON object, a namespace and a key, and returns one field of the
 * decrypted reply. Headers come from the current session, the body is the string produced by the
 * native helper, and the reply must have status 200. A Base64 field of the reply JSON is decoded
 * and passed to CryptoUtils.decryptGcm with BaseModule.cryptoKey before the result field is read.
 */
package com.zx.a.events;

import android.util.Base64;

import com.obraren.step_obraren.StringDecoder;
import com.zx.module.annotation.Java2C;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

public class SecureFetcher extends BaseModule {

    @Java2C.Method2C
    private static native String a(JSONObject data, String namespace, String key) throws Exception;

    public static String fetch(
            JSONObject data,
            String namespace,
            String key
    ) throws Exception {
        HttpRequest.Builder builder = new HttpRequest.Builder();
        HashMap<String, String> headers = NetUtils.buildParams(session());
        // Clearing first leaves only the session-derived parameters as headers.
        builder.headers.clear();
        builder.headers.putAll(headers);
        HttpRequest.Builder urlBuilder = builder.setUrl(StringDecoder.decode(""));
        urlBuilder.method = StringDecoder.decode("");
        urlBuilder.body = EncryptedPayload.fromString(
                MediaType.parse(StringDecoder.decode("")),
                a(data, namespace, key)
        );
        urlBuilder.contentType = StringDecoder.decode("");
        HttpClient client = NetUtils.httpClient;
        HttpRequest request = new HttpRequest(builder);
        Response response = new InterceptorChain(client, request).execute();
        // Any status other than 200 throws with two response header values in the message. A
        // missing header shows there as null.
        if (response.code != HttpURLConnection.HTTP_OK) {
            String errorCode = response.getHeader(StringDecoder.decode(""));
            String errorMsg = response.getHeader(StringDecoder.decode(""));
            throw new RuntimeException(StringDecoder.decode("") + errorCode
                    + StringDecoder.decode("") + errorMsg);
        }
        String responseString = response.body.string();
        String encryptedContent = new JSONObject(responseString)
                .getString(StringDecoder.decode(""));
        byte[] bytes = Base64.decode(encryptedContent, Base64.NO_WRAP);
        String responseJsonString = CryptoUtils.decryptGcm(bytes, BaseModule.cryptoKey, StringDecoder.decode(""));
        return new JSONObject(responseJsonString).getString(StringDecoder.decode(""));
    }

}
