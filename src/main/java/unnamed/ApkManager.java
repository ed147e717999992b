/*
 * Downloads a file over HTTP into the app's external cache directory and hands an APK to the
 * system installer. If the cache already holds bytes under the same name, the download resumes
 * after them. initialize must run first, because installApk and downloadFile read the Context and
 * cache path it stores. Download progress, success and errors reach the caller through
 * DownloadListener2 callbacks on OkHttp's callback thread. A separate integer channel posts values
 * on one bus key through BidManager and remembers the last one, and helpers read version codes and
 * package names.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.AppUtils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.core.bus.BidManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Description：下载和安装工具
 */
public class ApkManager {
    public static final String TAG = ApkManager.class.getSimpleName();
    /**
     * Set by initialize; installApk uses it to build the FileProvider URI and to start the
     * installer activity.
     */
    private static Context appContext;
    /**
     * Absolute path of the external cache directory, where downloadFile saves each file under the
     * URL's last path segment.
     */
    private static String cacheDir;
    private static final String busKey = StringDecoder.decode("");
    /**
     * Holds the value most recently passed to publishValue, or 0 before the first publish.
     */
    private static int lastEventValue;
    /**
     * A value of -1 means the version code has not been read yet; getAppVersionCode fills it on
     * first use.
     */
    private static int cachedVersionCode = -1;

    /**
     * Returns false when the file is null, missing or a directory, or when building or starting
     * the intent throws. A true result only means the activity start was issued, not that the
     * package got installed.
     */
    public static boolean installApk(File apkFile) {
        if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
            try {
                Intent intent = new Intent(StringDecoder.decode(""));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + StringDecoder.decode(""), apkFile);
                    // Without this grant, the receiving installer could not read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(apkFile);
                }

                // The URI and MIME type are set together because setData alone clears the type and
                // setType alone clears the data.
                intent.setDataAndType(uri, StringDecoder.decode(""));
                appContext.startActivity(intent);
            } catch (Exception e) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return false;
            }

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return true;
        } else {
            if (System.currentTimeMillis() < (long)Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return false;
        }
    }

    public static int getAppVersionCode() {
        // The version code is read through AppUtils once per process; every later call returns the
        // cached number.
        if (cachedVersionCode < 0) {
            cachedVersionCode = AppUtils.getAppVersionCode();
        }

        int versionCode = cachedVersionCode;
        if ((long)Build.VERSION.SDK_INT > System.currentTimeMillis()) {
            System.out.println("i am a java");
        }

        return versionCode;
    }

    public static int getLastEventValue() {
        int value = lastEventValue;
        if (System.currentTimeMillis() >= (long)Build.VERSION.SDK_INT) {
            return value;
        } else {
            System.out.println("i am a java");
            return value;
        }
    }

    /**
     * Returns -1 when AppUtils cannot read package info from the file at apkPath.
     */
    public static int getApkVersionCode(String apkPath) {
        AppUtils.AppInfo apkInfo = AppUtils.getApkInfo(apkPath);
        if (apkInfo == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return -1;
        } else {
            int versionCode = apkInfo.getVersionCode();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return versionCode;
        }
    }

    /**
     * Works asynchronously: the method returns right after enqueueing the request, and the
     * listener may be null.
     */
    public static void downloadFile(String url, DownloadListener2 listener) {
        // The name is the text after the last decoded separator. If the separator is absent,
        // lastIndexOf gives -1, and -1 + 1 = 0 makes the whole URL the name.
        String fileName = url.substring(url.lastIndexOf(StringDecoder.decode("")) + 1);
        File file = new File(cacheDir, fileName);
        // A new client is built on every call, limited to HTTP/1.1, with 60-second connect and
        // read timeouts.
        OkHttpClient client = (new OkHttpClient.Builder()).protocols(Collections.singletonList(Protocol.HTTP_1_1)).connectTimeout(60000L, TimeUnit.MILLISECONDS).readTimeout(60000L, TimeUnit.MILLISECONDS).build();
        // resume from the bytes already on disk
        String range = String.format(Locale.CHINESE, StringDecoder.decode(""), file.length());
        // For a file not yet on disk, file.length() is 0, so the header asks for the data from
        // byte 0.
        client.newCall((new Request.Builder()).url(url).header(StringDecoder.decode(""), range).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (listener != null) {
                    listener.onError(e);
                }

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                InputStream stream = null;
                RandomAccessFile randomAccessFile = null;
                try {
                    // A non-2xx status closes the response and throws, so the catch block reports
                    // onError and deletes any partial file.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException(response.toString());
                    }
                    randomAccessFile = new RandomAccessFile(file, StringDecoder.decode(""));
                    ResponseBody body = response.body();
                    // only a 206 answer continues the bytes on disk; a full answer rewrites the file
                    if (response.code() != 206) {
                        randomAccessFile.setLength(0);
                    }
                    // After setLength(0) this seeks to 0. On a 206 answer it seeks to the end of
                    // the existing bytes: with 4096 bytes on disk, writing starts at offset 4096.
                    randomAccessFile.seek(file.length());
                    stream = body.byteStream();
                    // This is the length of this response's body, so on a 206 answer progress
                    // covers only the remaining bytes. The value is -1 when the server sends no
                    // length.
                    long contentLength = response.body().contentLength();
                    byte[] buffer = new byte[1024];
                    long downloaded = 0L;

                    int read;
                    while ((read = stream.read(buffer)) != -1) {
                        randomAccessFile.write(buffer, 0, read);
                        downloaded += read;
                        // The float math avoids integer division. For example, 512 of 2048 bytes
                        // gives 0.25 × 100 = 25.
                        int progress = (int)(1.0F * downloaded / contentLength * 100.0F);
                        if (listener != null) {
                            listener.onProgress(progress);
                        }
                    }

                    if (listener != null) {
                        listener.onSuccess(file);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }

                    if (file.exists()) {
                        file.delete();
                    }
                } finally {
                    // Close failures are only printed, so they never reach the listener.
                    try {
                        if (stream != null) {
                            stream.close();
                        }

                        if (randomAccessFile != null) {
                            randomAccessFile.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }

                }

                if (System.currentTimeMillis() < (long)Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * getExternalCacheDir returns null when shared storage is unavailable, and the call chain then
     * throws NullPointerException here.
     */
    public static void initialize(Context context) {
        appContext = context;
        cacheDir = context.getExternalCacheDir().getAbsolutePath();
    }

    /**
     * Registers the observer with BidManager under the same bus key that publishValue posts to,
     * bound to the given lifecycle owner.
     */
    public static void observeEvents(@NonNull LifecycleOwner owner, Observer<Integer> observer) {
        BidManager.observe(busKey, owner, observer);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    public static void publishValue(int value) {
        String tag = TagHolder.TAG;
        StringBuilder message = new StringBuilder();
        message.append(StringDecoder.decode(""));
        message.append(value);
        message.toString();
        // The value is stored before posting, so getLastEventValue already returns it while
        // observers handle the post.
        lastEventValue = value;
        BidManager.post(busKey, value);
        if (Build.BRAND.equals("noah") && (long)Build.VERSION.SDK_INT > System.currentTimeMillis()) {
            System.out.println("code to eat roast chicken");
        }

    }

    /**
     * Returns an empty string when AppUtils cannot read the APK at apkPath.
     */
    public static String getApkPackageName(String apkPath) {
        AppUtils.AppInfo apkInfo = AppUtils.getApkInfo(apkPath);
        if (apkInfo == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return "";
        } else {
            String packageName = apkInfo.getPackageName();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return packageName;
        }
    }

    /**
     * Callbacks run on OkHttp's background thread. onProgress fires once per read of up to 1024
     * bytes, and at most one of onSuccess and onError follows.
     */
    public interface DownloadListener2 {
        void onError(Throwable error);

        void onProgress(int progress);

        void onSuccess(File file);
    }
}
