package com.obraren.tool.utils;

import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 崩溃信息落盘
 */
public class CrashFileWriter {

    /**
     * 追加到崩溃日志
     */
    public static void append(String message) {
        write(new File(Utils.getApp().getFilesDir(), StringDecoder.decode("")), message, true);
    }

    /**
     * 存为一份单独的崩溃文件
     */
    public static void save(String message) {
        write(new File(Utils.getApp().getFilesDir(), StringDecoder.decode("") + System.currentTimeMillis()), message, false);
    }

    private static void write(File file, String message, boolean append) {
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(message);
            writer.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
