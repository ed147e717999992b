/*
 * Reads a buffered stream to its end in 512-byte chunks and returns the bytes as text in the
 * platform default charset.
 */
package app.net;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;

public class StreamUtils {
    public static String readToString(BufferedInputStream bufferedInputStream) {
        int len;
        byte[] buffer = new byte[512];
        ByteArrayOutputStream str = new ByteArrayOutputStream();
        try {
            while (true) {
                len = bufferedInputStream.read(buffer);
                if (len > 0) {
                    str.write(buffer, 0, len);
                }
                // Only -1 ends the loop, and a zero-length read simply tries again. If a read
                // throws, the text gathered so far is returned.
                if (len < 0) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str.toString();
    }
}
