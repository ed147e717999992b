/*
 * Final link of the interceptor chain. It writes the buffered request body to the connection that
 * GzipInterceptor already opened, then reads the status, headers, content type and message into a
 * Response whose body streams from that connection. It assumes the chain is a RealInterceptorChain
 * and any body is a BufferedBody.
 */
package com.zx.a.events;

import com.obraren.step_obraren.StringDecoder;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConnectionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        RealInterceptorChain realChain = (RealInterceptorChain) chain;

        HttpRequest request = realChain.request;
        HttpURLConnection connection = realChain.connection;

        // The body is written only when the connection was set up for output. getResponseCode
        // below then waits for the reply.
        if (connection.getDoOutput() && request.body != null) {
            OutputStream os = connection.getOutputStream();
            BufferedBody body = (BufferedBody) request.body;
            os.write(body.content, body.offset, body.length);
            Util.closeQuietly(os);
        }

        int responseCode = connection.getResponseCode();

        Map<String, List<String>> headers = connection.getHeaderFields();
        // A fixed media type is used when the server sends no content type.
        MediaType type = MediaType.parse(StringDecoder.decode(""));
        if (connection.getContentType() != null) {
            type = MediaType.parse(connection.getContentType());
        }
        String message = connection.getResponseMessage();

        Response.Builder builder = new Response.Builder();
        builder.code = responseCode;
        builder.headers = new HashMap<String, List<String>>(headers);
        builder.message = message;
        // Codes below 400 read the normal input stream, and 400 and above read the error stream,
        // because getInputStream throws for error statuses.
        builder.body = ResponseBody.create(
                type,
                connection.getContentLength(),
                responseCode < HttpURLConnection.HTTP_BAD_REQUEST ?
                        connection.getInputStream() : connection.getErrorStream());
        builder.request = request;
        return builder.build();
    }

}
