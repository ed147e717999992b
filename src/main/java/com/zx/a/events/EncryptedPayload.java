package com.zx.a.events;

import com.obraren.step_obraren.StringDecoder;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class EncryptedPayload {

    public static EncryptedPayload fromString(MediaType contentType, String content) {

        Charset.forName(StringDecoder.decode(""));
        if (contentType != null && contentType.charset() == null) {
            Charset.forName(StringDecoder.decode(""));
            contentType = MediaType.tryParse(contentType + StringDecoder.decode(""));
        }

        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        return fromBytes(contentType, bytes);
    }

    public static EncryptedPayload fromBytes(final MediaType contentType, final byte[] content) {
        int byteCount = content.length;
        long arrayLength = content.length;
        long offset = 0;
        long count = byteCount;
        if ((offset | count) < 0L || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException();
        }

        return new BufferedBody(contentType, byteCount, content, 0);
    }

}
