/*
 * Resolves a numeric channel id, preferring the value from ChannelReader and otherwise taking it
 * from the name of a prefixed entry inside the installed APK. The result is cached in channelName.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.channel.library.ChannelReader;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkChannelReader {

    private static final String CHANNEL_ENTRY_PREFIX = com.obraren.step_obraren.StringDecoder.decode("");;
    /**
     * Null means not yet scanned; the scan always leaves it non-null, so it runs once per process.
     */
    private static String channelEntryName;
    public static String channelName;

    /**
     * 扫描获取APK渠道号
     */
    public static String getChannel(Context context) {
        // Only a non-empty result is cached, so an empty one is resolved again on the next call.
        if (!TextUtils.isEmpty(channelName)) {
            String cached = channelName;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return cached;
        }
        // 优先使用自定义渠道，自定义渠道为空才使用文件渲道
        channelName = ChannelReader.getChannel(context);
        if (TextUtils.isEmpty(channelName)) {
            if (channelEntryName == null) {
                scanApkForChannel(context);
            }

            // split takes a regular expression. The second part becomes the channel, and a name
            // with no separator leaves it empty.
            String[] splits = channelEntryName.split(com.obraren.step_obraren.StringDecoder.decode(""));
            channelName = "";
            if (splits.length >= 2) {
                channelName = splits[1];
            }

            //校验渠道编号是否为可以转换的数字
            try {
                // A non-numeric value such as "12a" throws and becomes empty.
                Integer.parseInt(channelName);
            } catch (Exception e) {
                channelName = "";
            }
        }
        String retVal = channelName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return retVal;
    }

    /**
     * 从apk中查找渠道文件名
     */
    private static synchronized void scanApkForChannel(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String entryPrefix = com.obraren.step_obraren.StringDecoder.decode("");
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = ((ZipEntry) entries.nextElement()).getName();
                if (entryName.startsWith(entryPrefix)) {
                    channelEntryName = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // An empty name keeps the split in getChannel from failing and stops the scan from
            // running again.
            if (channelEntryName == null) {
                channelEntryName = "";
            }
        }
    }
}
