/*
 * Abstract HTTP response body over one InputStream, with create wrapping a stream, its media type
 * and a declared length. string and bytes read the stream to its end, so the content can be read
 * only once.
 */
package com.zx.a.events;

import com.obraren.step_obraren.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public abstract class ResponseBody implements Closeable {

    public static ResponseBody create(final MediaType contentType, final long contentLength, final InputStream content) {
        // A null stream is refused at once. The length is stored unchecked, and -1 means unknown.
        if (content == null)
            throw new NullPointerException(StringDecoder.decode(""));
        return new ResponseBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return contentLength;
            }

            @Override
            public InputStream byteStream() {
                return content;
            }
        };
    }

    public final String string() throws IOException {
        byte[] bytes = bytes();
        // The text is always decoded as UTF-8, whatever charset contentType names.
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public abstract MediaType contentType();

    public abstract long contentLength();

    public abstract InputStream byteStream();

    @Override
    public void close() {
        Util.closeQuietly(byteStream());
    }

    public final byte[] bytes() throws IOException {
        long contentLength = contentLength();
        // A length over Integer.MAX_VALUE cannot fit in a byte array, so it is refused before
        // reading.
        if (contentLength > Integer.MAX_VALUE) {
            throw new IOException(StringDecoder.decode("") + contentLength);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream source = byteStream();
        // The body is read in 1 KiB chunks. The finally block releases the source even when a read
        // fails.
        byte[] buffer = new byte[1024];
        try {
            int bytesRead;
            while ((bytesRead = source.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
        } finally {
            Util.closeQuietly(source);
        }

        byte[] bytes = baos.toByteArray();
        // A declared length must match the bytes read: 100 declared with 80 read throws, and -1
        // skips the check.
        if (contentLength != -1 && contentLength != bytes.length) {
            throw new IOException(StringDecoder.decode("") + contentLength
                    + StringDecoder.decode("") + bytes.length + StringDecoder.decode(""));
        }
        return bytes;
    }
}
