/*
 * Hides the soft keyboard for the given window by asking InputMethodManager to close input tied to
 * the window's decor view.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.obraren.step_obraren.StringDecoder;

public class KeyboardUtils {

    public static void hideSoftInput(Context context, Window window) {
        InputMethodManager imm = null;
        // The manager is fetched only on API 23+, so on older devices the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imm = (InputMethodManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
        }
        // peekDecorView returns null if the decor view was not created yet, and then nothing is
        // hidden.
        View currentFocus = window.peekDecorView();
        if (currentFocus != null && imm != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
}
