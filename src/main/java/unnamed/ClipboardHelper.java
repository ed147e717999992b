/*
 * Copies a string into the system clipboard as a plain-text clip, and skips the copy when the
 * service lookup returns null.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

/**
 * 剪贴板处理
 */
public class ClipboardHelper {
    /**
     * 复制语句到剪贴板
     */
    public static void copyText(Context context, String text) {
        // The cast result may be null, which the check below handles by doing nothing.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(StringDecoder.decrypt(""));
        //创建ClipData对象
        ClipData clipData = ClipData.newPlainText(StringDecoder.decrypt(""), text);
        //添加ClipData对象到剪切板中
        if (cm != null) {
            cm.setPrimaryClip(clipData);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
