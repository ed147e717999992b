package app.net;

import java.io.BufferedInputStream;

public class StreamUtils {
    public static String readToString(BufferedInputStream bufferedInputStream) {
        int len;
        byte[] buffer = new byte[512];
        StringBuilder str = new StringBuilder();
        try {
            while (true) {
                len = bufferedInputStream.read(buffer);
                if (len > 0) {
                    str.append(new String(buffer, 0, len));
                }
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
