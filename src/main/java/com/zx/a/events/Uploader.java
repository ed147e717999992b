/*
 * Sends one payload for a given env to a fixed endpoint with session-derived headers, and the
 * native helper encodes the body. The response is discarded, so only an exception signals failure.
 */
package com.zx.a.events;

import com.obraren.step_obraren.StringDecoder;
import com.zx.module.annotation.Java2C;

import java.util.HashMap;

public class Uploader extends BaseModule {

    @Java2C.Method2C
    private static native String a(String env, String payload) throws Exception;

    public static void send(String env, String payload) throws Exception {
        HttpRequest.Builder builder = new HttpRequest.Builder();
        HashMap<String, String> headers = NetUtils.buildParams(session());
        // Clearing first leaves only the session parameters as headers.
        builder.headers.clear();
        builder.headers.putAll(headers);
        HttpRequest.Builder urlBuilder = builder.setUrl(StringDecoder.decode(""));
        urlBuilder.method = StringDecoder.decode("");
        urlBuilder.body = EncryptedPayload.fromString(
                MediaType.parse(StringDecoder.decode("")),
                a(env, payload)
        );
        urlBuilder.contentType = StringDecoder.decode("");
        HttpClient client = NetUtils.httpClient;
        HttpRequest request = new HttpRequest(builder);
        new InterceptorChain(client, request).execute();
    }

}
