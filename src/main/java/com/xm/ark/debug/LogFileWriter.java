/*
 * Keeps one line per product in a shared log file on external storage. In debug mode, each call
 * rewrites the file with every line that does not start with the current product ID, then writes
 * that product's new line at the end. The path is built on the first debug-mode call and cached in
 * a static field. Outside debug mode nothing is read or written.
 */
package com.xm.ark.debug;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdCoreManager;
import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 写日志
 *
 */
public class LogFileWriter {

    /**
     * Built on first use, so external storage is looked up only once per process.
     */
    private static String logFilePath = null;
    
    private static final String logTag = StringDecoder.decode("");

    /**
     * 写日志
     */
    public static void writeLog(String message) {
        // Release builds return before touching storage at all.
        if (!AdCoreManager.isDebugMode()) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        // 日志路径
        if (logFilePath == null) {
            logFilePath = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode("");
        }

        // Null or empty messages are dropped after the path is cached but before the file is
        // touched.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        File file = new File(logFilePath);
        // A failed create is ignored; the reader below then fails, prints its stack trace and
        // keeps an empty string.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }

        // 读取日志
        String keptLines = "";
        try {
            BufferedReader in = new BufferedReader(new FileReader(file));
            String line = null;
            // Lines starting with the product ID are dropped, so repeated calls leave only the
            // latest line for this product. For example, with lines "A1" and "B1" and product B,
            // only "A1" is kept before the new B line is written.
            while ((line = in.readLine()) != null) {
                // 不能重复写日志
                if (!line.startsWith(AdCoreManager.getProductId())) {
                    keptLines = keptLines + line + "\n";
                }
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Opening with false truncates the file, so the kept lines plus the new one replace
            // all of its contents. The new line has no trailing newline, and the next call reads
            // it back as the last line.
            BufferedWriter bw = new BufferedWriter(new FileWriter(file, false));
            bw.write(keptLines);
            bw.write(AdCoreManager.getProductId() + logTag + message);
            bw.flush();
            bw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
