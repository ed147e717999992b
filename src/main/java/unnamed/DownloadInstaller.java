/*
 * Downloads app packages through the system DownloadManager, opens the installer when a download
 * completes, and can launch the app once the system reports it installed. A caller gets the single
 * instance with getInstance and calls download, which enqueues on a new thread and records the
 * download ID and package name in shared collections. Two receivers registered at construction
 * consume those records, one for finished downloads and one for installed packages. When both name
 * lists are empty, the receivers are unregistered and the singleton is reset, so the next
 * getInstance builds and registers a fresh instance.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.base.common.BaseConstants;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInstaller {

    // 全局Context(ApplicationContext)
    private Context appContext;

    // 系统下载服务
    private DownloadManager downloadManager;

    // 安装完成后需要启动的应用(包名)
    private List<String> installNames;

    // 下载中的应用(下载ID -> 包名)
    private ConcurrentHashMap<Long, String> downloadIdToName;

    // 正在下载的应用(包名)
    private List<String> downloadNames;

    // 监听安装包是否安装完成
    private BroadcastReceiver downloadReceiver;

    // 下载成功
    private BroadcastReceiver completeReceiver;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance;
     * unregisterAndClear sets it back to null.
     */
    private static volatile DownloadInstaller instance = null;

    /**
     * Runs after each completed download and each launched install. A download enqueued without a
     * package name is never tracked, so its completion alone can release the instance when nothing
     * else is pending.
     */
    private void releaseIfIdle() {
        // 没有下载中和待启动的应用时注销广播并释放单例
        if (downloadNames.isEmpty() && installNames.isEmpty()) {
            unregisterAndClear();
        }
    }

    /**
     * Runs on the thread started by download. The file name is the title, or the current
     * millisecond count when title is null, with a decoded suffix added unless already present.
     * Only a non-empty packageName is recorded, and it is queued for launch only when startInstall
     * is true.
     */
    private void startDownload(final String title, final String url, final String packageName, final boolean startInstall) {
        if (null == downloadManager) {
            downloadManager = (DownloadManager) appContext.getSystemService(StringDecoder.decode(""));
        }

        try {
            Uri parse = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(parse);
            String systemTime;
            if (null == title) {
                systemTime = String.valueOf(System.currentTimeMillis());
            } else {
                systemTime = title;
            }
            if (!systemTime.endsWith(StringDecoder.decode(""))) {
                systemTime += StringDecoder.decode("");
            }
            request.setDestinationInExternalPublicDir(BaseConstants.Path.DOWNLOAD_APP_PATH, systemTime);
            String desc = null == title ? "" : title;
            desc += StringDecoder.decode("");
            request.setDescription(desc);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecoder.decode(""));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            long downloadId = downloadManager.enqueue(request);

            if (!TextUtils.isEmpty(packageName)) {
                downloadIdToName.put(downloadId, packageName);
                downloadNames.add(packageName);
                if (startInstall) {
                    installNames.add(packageName);
                }
            }
        } catch (Exception e) {
            // Any failure, including one from enqueue, records nothing and is shown as a toast
            // posted to the main looper, because this method runs off the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(appContext, title + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The outer check skips the lock once the instance exists; the inner one stops two threads
     * from each building an instance. Only the first caller's context is used.
     */
    public static DownloadInstaller getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadInstaller.class) {
                if (instance == null) {
                    instance = new DownloadInstaller(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reached only through releaseIfIdle while both receivers are still registered; clearing the
     * instance lets getInstance create a new one with fresh receivers.
     */
    private void unregisterAndClear() {
        appContext.unregisterReceiver(downloadReceiver);
        appContext.unregisterReceiver(completeReceiver);
        downloadNames.clear();
        installNames.clear();
        downloadIdToName.clear();
        instance = null;

    }

    /**
     * Keeps the application context so the singleton does not hold an activity. The lists are
     * synchronized because the download thread adds to them while receiver callbacks remove from
     * them.
     */
    private DownloadInstaller(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        downloadNames = Collections.synchronizedList(new ArrayList<>());
        installNames = Collections.synchronizedList(new ArrayList<>());
        downloadIdToName = new ConcurrentHashMap<>();
        registerReceivers();
    }

    private void registerReceivers() {
        downloadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(""))) {
                    Uri data = intent.getData();
                    String packageName = data.getSchemeSpecificPart();

                    // Only packages requested with startInstall are launched, and each is removed
                    // after launch, so a later install of the same package is not launched unless
                    // requested again.
                    if (installNames.contains(packageName)) {
                        AppUtils.launchApp(context, packageName);
                        installNames.remove(packageName);
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter installFilter = new IntentFilter();
        installFilter.addAction(StringDecoder.decode(""));
        installFilter.addDataScheme(StringDecoder.decode(""));
        appContext.registerReceiver(downloadReceiver, installFilter);

        completeReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(""))) {
                    long downLoadId = intent.getLongExtra(StringDecoder.decode(""), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downLoadId);
                    Cursor cursor = null;
                    String apkPath = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // Above Android M, the column value is parsed as a URI and its path is
                            // used; on older versions, the column string is used as the file path
                            // directly.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                String path = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                                if (null != path) {
                                    Uri URI = Uri.parse(path);
                                    String pathSegment = URI.getPath();
                                    apkPath = pathSegment;
                                }
                            } else {
                                apkPath = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (null != cursor) {
                            cursor.close();
                        }
                    }
                    // The installer is opened only when a path was found, but the tracking records
                    // below are cleared either way.
                    if (null != apkPath) {
                        AppUtils.gotoInstall(appContext, new File(apkPath));
                    }

                    // Null for downloads started without a package name; the lists never hold
                    // null, so the removal then changes nothing.
                    String pkgName = downloadIdToName.get(downLoadId);
                    downloadNames.remove(pkgName);
                    releaseIfIdle();
                }
            }
        };
        appContext.registerReceiver(completeReceiver, new IntentFilter(StringDecoder.decode("")));
    }

    public void download(final String title, final String url, final String packageName, final boolean startInstall) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                startDownload(title, url, packageName, startInstall);
            }
        }).start();
    }

}
