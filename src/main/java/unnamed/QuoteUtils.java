/*
 * Wraps a string in a decoded delimiter at both ends unless it already starts and ends with a
 * double quote; null or empty input returns "".
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringDecoder;

public class QuoteUtils {

    @NonNull
    public static String quoteIfNeeded(@NonNull String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        int length = s.length() - 1;
        if (length < 0) {
            return s;
        }
        // A lone quote character counts as both start and end, so it is returned unchanged.
        if (s.charAt(0) != '"' || s.charAt(length) != '"') {
            return StringDecoder.decode("Ew==") + s + StringDecoder.decode("Ew==");
        }
        return s;
    }

}
