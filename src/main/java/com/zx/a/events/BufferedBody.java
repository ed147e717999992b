package com.zx.a.events;

/**
 * 内存中的请求体
 */
public class BufferedBody extends EncryptedPayload {
    public final MediaType mediaType;
    public final int length;
    public final byte[] content;
    public final int offset;

    public BufferedBody(MediaType mediaType, int length, byte[] content, int offset) {
        this.mediaType = mediaType;
        this.length = length;
        this.content = content;
        this.offset = offset;
    }
}
