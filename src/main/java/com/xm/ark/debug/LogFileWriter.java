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

    private static String logFilePath = null;
    
    private static final String logTag = StringDecoder.decode("");

    /**
     * 写日志
     */
    public static void writeLog(String s) {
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

        if (TextUtils.isEmpty(s)) {
            return;
        }

        File file = new File(logFilePath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }

        // 读取日志
        String rStr = "";
        try {
            BufferedReader in = new BufferedReader(new FileReader(file));
            String tmpStr = null;
            while ((tmpStr = in.readLine()) != null) {
                // 不能重复写日志
                if (!tmpStr.startsWith(AdCoreManager.getProductId())) {
                    rStr = rStr + tmpStr + "\n";
                }
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(file, false));
            bw.write(rStr);
            bw.write(AdCoreManager.getProductId() + logTag + s);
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
