/*
 * Holds two helpers. evaluateScript runs JavaScript in a WebView on the UI thread.
 * extractShellValue runs a shell command and cuts a value out of a matching output line.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.ShellUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.ThreadHelper;

import java.util.Scanner;

public class WebViewUtils {
    public static void evaluateScript(final WebView webView, final String js) {
        try {
            ThreadHelper.runOnUiThread(new Runnable() {
                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    // The checks run inside the UI-thread task, so a null WebView or a blank
                    // script silently does nothing.
                    if (null == webView || null == js || TextUtils.isEmpty(js.trim())) {
                        return;
                    }

                    // On KitKat and newer the script is evaluated with no result callback. Older
                    // versions load a URL formed by prefixing the script and report that same URL
                    // to the SensorsData helper.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript(js, null);
                    } else {
                        String scriptStr = StringDecoder.decode("") + js;
                        webView.loadUrl(scriptStr);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, scriptStr);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String extractShellValue() {
        StringDecoder.decode("");
        final String version_cmd_ro = StringDecoder.decode("");
        final String shell = StringDecoder.decode("");
        // The command template gets the shell string substituted into it and runs without root,
        // since the flag passed is false.
        String result = String.format(version_cmd_ro, shell);
        ShellUtils.CommandResult commandResult = ShellUtils.execCmd(result, false);
        String s = commandResult.successMsg;
        Scanner sc = new Scanner(s);
        String value = null;
        while (sc.hasNext()) {
            String line = sc.nextLine();
            if (null == line)
                break;
            final String token = StringDecoder.decode("");
            // Every line is scanned, so if several lines match, the last one sets value.
            if (line.contains(token)) {
                // The search for the delimiter starts at position 20. If none is found, index is
                // -1 and the substring starts at 0.
                int index = line.indexOf(StringDecoder.decode(""), 20);
                value = line.substring(index + 1, line.indexOf(StringDecoder.decode(""), index));
            }
        }
        // If no line matches, value stays null and the concatenation produces text starting with
        // "null".
        return value + StringDecoder.decode("");
    }

}
