/*
 * Stores string values in plain text files under StoragePaths.cacheDirPath, one key, separator and
 * value per line. putValue rewrites the whole file through replaceLine, dropping any earlier line
 * for the key and appending the new pair last. getValue reads it back through readValue and
 * returns an empty string when the file or key is absent. The path is cacheDirPath concatenated
 * directly with fileName, so any path separator must already be part of one of them. I/O failures
 * are printed and swallowed rather than reported to the caller.
 */
package com.quavafen.stepaward.base.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import unnamed.StoragePaths;

/**
 * key-value 简单 文件读写
 */

public class KeyValueFileUtils {

    private static final String ROOT_DIR_TAG = com.obraren.step_obraren.StringDecoder.decode("");

    private static final String BACKUP_DIR_TAG = com.obraren.step_obraren.StringDecoder.decode("");

    /**
     * Separator between key and value on each line; readValue also passes it to split, which
     * treats it as a regular expression, so its characters are read as regex syntax there.
     */
    private static final String KEY_VALUE_SEPARATOR = com.obraren.step_obraren.StringDecoder.decode("");

    /**
     * Empty or null values are ignored, so this method can never clear a key and its old line
     * stays in the file.
     */
    public static void putValue(String storageKey, String fileName, String value) {
        if (TextUtils.isEmpty(value)) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        String fullPath = StoragePaths.cacheDirPath + fileName;
        File targetFile = new File(fullPath);
        if (!targetFile.exists()) {
            // Creates the cache root when the file is missing; replaceLine then creates the file
            // itself.
            ensureDirectory(fileName);
        }
        replaceLine(targetFile, storageKey, value);
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private static void ensureDirectory(String fileName) {
        String rootPath = StoragePaths.cacheDirPath;
        File rootDirectory = new File(rootPath);
        if (!rootDirectory.exists()) {
            rootDirectory.mkdirs();
        }
        new File(rootPath, fileName);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * The parameter order is fileName first, the reverse of putValue. A missing file returns an
     * empty string without creating anything.
     */
    public static String getValue(String fileName, String storageKey) {
        String filePath = StoragePaths.cacheDirPath + fileName;
        File targetFile = new File(filePath);
        if (!targetFile.exists()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "";
        }
        String retrievedValue = readValue(targetFile, storageKey);
        if (android.os.Build.BRAND.equals("")) {
            if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return retrievedValue;
    }

    /**
     * Reads all lines, keeps those not starting with key plus separator, then truncates the file
     * and writes them back followed by the new pair. For example, lines a<sep>1 and b<sep>2 with a
     * set to 3 become b<sep>2 then a<sep>3, the last line without a trailing newline.
     */
    private static void replaceLine(File file, String storageKey, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (!file.exists()) {
                File parentDir = file.getParentFile();
                parentDir.mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException ignored) {
                }
            }
            StringBuilder contentBuilder = new StringBuilder();
            try {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                String currentLine;
                while ((currentLine = bufferedReader.readLine()) != null) {
                    // Matching is by the prefix key plus separator, so writing key a does not
                    // touch a line for key ab.
                    if (!currentLine.startsWith(storageKey + KEY_VALUE_SEPARATOR)) {
                        contentBuilder.append(currentLine);
                        contentBuilder.append("\n");
                    }
                }
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This write runs even if reading stopped partway, so only the lines read before the
            // failure are kept.
            try {
                BufferedWriter fileWriter = new BufferedWriter(new FileWriter(file, false));
                fileWriter.write(String.valueOf(contentBuilder));
                fileWriter.write(storageKey + KEY_VALUE_SEPARATOR + value);
                fileWriter.flush();
                fileWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long checkValue = 0x4000000;
        long currentTime = System.currentTimeMillis();
        if (checkValue > currentTime) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Scans every line and keeps the last match, so with duplicate keys the latest line wins;
     * returns an empty string when no line matches. A missing file is created empty first.
     */
    private static String readValue(File file, String storageKey) {
        String resultValue = "";

        if (!file.exists()) {
            File parentDir = file.getParentFile();
            if (!parentDir.mkdirs()) {
                com.obraren.step_obraren.StringDecoder.decode("");
                com.obraren.step_obraren.StringDecoder.decode("");
            }
            try {
                if (!file.createNewFile()) {
                    com.obraren.step_obraren.StringDecoder.decode("");
                    com.obraren.step_obraren.StringDecoder.decode("");
                }
            } catch (IOException ignored) {
            }
        }

        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                String currentLine;
                while ((currentLine = reader.readLine()) != null) {
                    if (!TextUtils.isEmpty(currentLine) && currentLine.startsWith(storageKey + KEY_VALUE_SEPARATOR)) {
                        // Only the text between the first and second separator is returned, so a
                        // value containing the separator is cut short. A line of just key plus
                        // separator splits into one part because trailing empty strings are
                        // dropped, which leaves resultValue unchanged.
                        String[] parts = currentLine.split(KEY_VALUE_SEPARATOR);
                        if (parts.length >= 2) {
                            resultValue = parts[1];
                        }
                    }
                }
            } catch (Throwable readError) {
                if (android.os.Build.BRAND.equals("")) {
                    if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
                // close the reader, keeping a close failure as suppressed, then rethrow
                try {
                    reader.close();
                } catch (Throwable closeError) {
                    readError.addSuppressed(closeError);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // Rethrown to the outer catch, which prints any Exception; an Error thrown while
                // reading propagates out of getValue instead.
                throw readError;
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return resultValue;
    }
}
