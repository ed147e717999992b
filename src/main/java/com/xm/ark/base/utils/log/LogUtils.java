package com.xm.ark.base.utils.log;

import com.xm.ark.adcore.core.AdCoreManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志开关与本地日志文件
 */
public class LogUtils {

    public static boolean isLogEnable() {
        return AdCoreManager.isDebugMode();
    }

    public static LocalLog saveLocal(String fileName) {
        return new LocalLog(fileName);
    }

    /**
     * 写入应用外部文件目录下的日志文件
     */
    public static class LocalLog {
        private final String fileName;

        LocalLog(String fileName) {
            this.fileName = fileName;
        }

        public void writeContent(String content) {
            File dir = AdCoreManager.getApplication().getExternalFilesDir(null);
            if (dir == null) {
                return;
            }
            try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
                writer.write(content);
                writer.write("\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
