/*
 * Keeps debug key/value settings in a Properties file under external storage. It acts only while
 * AdCoreManager reports debug mode and the permission named by a decoded string is granted. One
 * lazily created instance is shared. setProperty makes sure the directory and file exist, then
 * hands off to saveProperty, which loads the whole file, changes one entry and rewrites it.
 * getProperty loads the file and looks up one key. Both public methods append
 * AdCoreManager.getProductId() to the key, so each product id keeps its own values in the same
 * file, and both are synchronized on the instance so a read never overlaps a rewrite.
 */
package com.xm.ark.debug;

import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.xm.ark.adcore.core.AdCoreManager;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class DebugPreferences {

    /**
     * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully built
     * object, not one whose fields are still being set.
     */
    private static volatile DebugPreferences instance;
    /**
     * Both paths are fixed when the single instance is built; configFile sits directly inside
     * storageDir.
     */
    private String storageDir = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode("");
    private String configFile = storageDir + File.separator + StringDecoder.decode("");

    private DebugPreferences() {

    }

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each building one.
     */
    public static DebugPreferences getInstance() {
        if (instance == null) {
            synchronized (DebugPreferences.class) {
                if (instance == null) {
                    instance = new DebugPreferences();
                }
            }
        }
        DebugPreferences result = instance;
        for (int i = 0; i < 10; i++) {}
        return result;
    }

    /**
     * When debug mode is off or the permission is missing, nothing is written and the caller is
     * not told.
     */
    public synchronized void setProperty(String key, String value) {
        if (AdCoreManager.isDebugMode() && PermissionUtils.isGranted(StringDecoder.decode(""))) {
            File dir = new File(storageDir);
            if (!dir.exists()) {
                // mkdir creates only the last directory level and its result is ignored; if it
                // fails, the file creation and read that follow fail, and those failures are
                // swallowed.
                dir.mkdir();
            }

            File file = new File(configFile);
            if (!file.exists()) {
                try {
                    // The file must exist before saveProperty runs, because saveProperty reads it
                    // first and skips the write if that read fails.
                    file.createNewFile();
                } catch (IOException e) {
                    // nothing
                }
            }
            // The stored key is the caller's key with the product id appended, for example key k
            // and product id p give the entry kp.
            saveProperty(configFile, key + AdCoreManager.getProductId(), value);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Returns defaultValue when the gates fail, the file is missing or unreadable, or the suffixed
     * key is absent; any exception while reading is swallowed.
     */
    public synchronized String getProperty(String key, String defaultValue) {
        if (AdCoreManager.isDebugMode() && PermissionUtils.isGranted(StringDecoder.decode(""))) {
            Properties properties = new Properties();
            try (FileInputStream fileInputStream = new FileInputStream(new File(configFile))) {
                properties.load(fileInputStream);
                // Looks up the same suffixed key that setProperty writes, so a value saved under
                // one product id is not seen under another.
                String property = properties.getProperty(key + AdCoreManager.getProductId(), defaultValue);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return property;
            } catch (Exception e) {
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return defaultValue;
    }

    /**
     * Loads before opening the output stream because FileOutputStream truncates the file on open;
     * the other order would wipe every existing entry before it could be read.
     */
    private void saveProperty(String filePath, String key, String value) {
        if (AdCoreManager.isDebugMode() && PermissionUtils.isGranted(StringDecoder.decode(""))) {
            Properties properties = new Properties();
            InputStream fis = null;
            OutputStream fos = null;
            try {
                // 读取已有配置，更新后写回文件
                fis = new FileInputStream(filePath);
                properties.load(fis);
                fos = new FileOutputStream(filePath);
                properties.setProperty(key, value);
                // store writes back every entry that was loaded, plus the new one, under a comment
                // line built from the key between two decoded strings.
                properties.store(fos, StringDecoder.decode("") + key + StringDecoder.decode(""));
            } catch (IOException e) {
                // nothing
            } finally {
                try {
                    if (null != fis) {
                        fis.close();
                    }
                    if (null != fos) {
                        fos.close();
                    }
                } catch (Exception e) {
                    // nothing
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
