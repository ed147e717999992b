/*
 * Opens the HttpURLConnection for the request URL and adds default headers to a copied builder,
 * then passes both to the next link. The caller's request stays unchanged, and the returned
 * response carries that original request. When the request set neither the header read as
 * acceptEncoding nor the one read as range, this step adds its own value and later unwraps a
 * matching compressed body with GZIPInputStream.
 */
package com.zx.a.events;

import com.obraren.step_obraren.StringDecoder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

public class GzipInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        RealInterceptorChain realChain = (RealInterceptorChain) chain;

        HttpRequest request = realChain.request;
        HttpRequest.Builder builder = new HttpRequest.Builder(request);

        HttpURLConnection connection =
                (HttpURLConnection) realChain.request.url.openConnection();

        EncryptedPayload body = request.body;
        // Body headers are derived only for a request with a body. A length other than -1 is
        // stored as a decimal string, while -1 sets a fixed value; each branch removes a different
        // header.
        if (body != null) {
            BufferedBody bufferedBody = (BufferedBody) body;
            MediaType type = bufferedBody.mediaType;
            if (type != null) builder.headers.put(StringDecoder.decode(""), type.fullType);
            long length = bufferedBody.length;
            if (length != -1) {
                builder.headers.put(StringDecoder.decode(""), Long.toString(length));
                builder.headers.remove(StringDecoder.decode(""));
            } else {
                builder.headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
                builder.headers.remove(StringDecoder.decode(""));
            }
        }

        String host = request.headers.get(StringDecoder.decode(""));
        // A host header set by the caller wins; otherwise the URL's host is used.
        if (host == null) {
            host = request.url.getHost();
            builder.headers.put(StringDecoder.decode(""), host);
        }

        String connectionHeader = request.headers.get(StringDecoder.decode(""));
        if (connectionHeader == null) {
            builder.headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        String acceptEncoding = request.headers.get(StringDecoder.decode(""));
        String range = request.headers.get(StringDecoder.decode(""));
        boolean transparentGzip = false;
        // A caller-chosen encoding or range is left for the caller to handle.
        if (acceptEncoding == null && range == null) {
            transparentGzip = true;
            builder.headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        Response response = realChain.proceed(new HttpRequest(builder), connection);
        Response.Builder rb = new Response.Builder(response);
        rb.request = request;

        if (transparentGzip) {
            String contentEncoding = response.getHeader(StringDecoder.decode(""));
            if (StringDecoder.decode("").equalsIgnoreCase(contentEncoding) && response.body != null) {
                // The decompressed length is unknown, so -1 is passed and ResponseBody.bytes skips
                // its length check.
                rb.body = ResponseBody.create(
                        response.body.contentType(),
                        -1L,
                        new GZIPInputStream(response.body.byteStream())
                );
                rb.headers.remove(StringDecoder.decode(""));
                rb.headers.remove(StringDecoder.decode(""));
            }
        }

        return rb.build();
    }

}
