/*
 * Tracks app downloads tied to ads: it waits a delay, finds the downloaded APK, opens the system
 * installer and sends install-state statistics events. scan() picks a path by ad source. One
 * source runs InstallTask, which searches a directory for the newest APK that is not yet
 * installed. Another runs PathPromptTask on a known file, and a third runs PackagePromptTask, but
 * only for a package already recorded as waiting. The tasks store their data in the static
 * concurrent map waitInstallApp under the APK's package name, and handelAppInstall later reports
 * that entry and removes it.
 */
package com.xm.ark.adcore.installReminder;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.installReminder.data.InstallAppData;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallReminderManager {

    //等待安装应用列表
    private static Map<String, InstallAppData> waitInstallApp = new ConcurrentHashMap<>();

    //扫描中的应用，以文件路径或包名为key
    private static Map<String, InstallAppData> scanningApps = new ConcurrentHashMap<>();

    /**
     * While a flag is false, the matching task returns before opening the installer; all three
     * start false.
     */
    private boolean csjReminderUsable = false;
    private boolean gdtReminderUsable = false;
    private boolean commonReminderUsable = false;

    /**
     * Delays in milliseconds before each task runs on the worker thread: 45 * 1000L = 45000 ms, so
     * 45 seconds.
     */
    private long gdtPromptingTime = 45 * 1000L;
    private long csjPromptingTime = 45 * 1000L;
    private long commonPromptingTime = 45 * 1000L;


    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile InstallReminderManager installReminderManager = null;

    private InstallReminderManager() {
    }

    /**
     * Builds one event map from the data's current install state, ad type, placement, resource id
     * and source, so callers set the state first and then call this.
     */
    private void doStatistics(InstallAppData installAppData) {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), installAppData.getInstallState());
        map.put(StringDecoder.decode(""), installAppData.getAdType());
        map.put(StringDecoder.decode(""), installAppData.getAdPlacement());
        map.put(StringDecoder.decode(""), installAppData.getAdResourceId());
        map.put(StringDecoder.decode(""), installAppData.getAdSource());
        StatisticsManager.getInstance(AdCoreManager.getApplication()).sendMapEvent(StringDecoder.decode(""), map);
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the inner check stops two threads from each creating one.
     */
    public static InstallReminderManager getInstance() {
        if (installReminderManager == null) {
            synchronized (InstallReminderManager.class) {
                if (installReminderManager == null) {
                    installReminderManager = new InstallReminderManager();
                }
            }
        }
        return installReminderManager;
    }

    /**
     * Reports a waiting package once, then drops it, so a second call for the same package sends
     * nothing.
     */
    public void handelAppInstall(String packageName) {
        if (waitInstallApp.containsKey(packageName)) {
            InstallAppData appData = waitInstallApp.get(packageName);
            doStatistics(appData);
            waitInstallApp.remove(packageName);
        }
    }

    /**
     * Ignores empty package names and null data; a later call for the same package replaces the
     * earlier entry.
     */
    public void recordWaitInstallApp(String packageName, InstallAppData installAppData) {
        if (!TextUtils.isEmpty(packageName)
                && installAppData != null) {
            waitInstallApp.put(packageName, installAppData);
        }
    }

    //按广告来源延迟检查安装包并提醒安装
    public void scan(InstallAppData installAppData) {
        // Null input is dropped silently.
        if (installAppData == null) {
            return;
        }
        // This source does no de-duplication; each call schedules its own directory search.
        if (TextUtils.equals(installAppData.getAdSource(), StringDecoder.decode(""))) {
            ThreadUtils.runInGlobalWorkThreadDelay(new InstallTask(installAppData), gdtPromptingTime);
        } else if (TextUtils.equals(installAppData.getAdSource(), StringDecoder.decode(""))) {
            // A file path is required, and scanningApps keyed by that path blocks a second
            // schedule until PathPromptTask runs and removes the key.
            if (!TextUtils.isEmpty(installAppData.getFilePath())) {
                if (!scanningApps.containsKey(installAppData.getFilePath())) {
                    scanningApps.put(installAppData.getFilePath(), installAppData);
                    ThreadUtils.runInGlobalWorkThreadDelay(new PathPromptTask(installAppData), csjPromptingTime);
                    StringDecoder.decode("");
                    installAppData.toString();
                }
            }
        } else if (TextUtils.equals(installAppData.getAdSource(), StringDecoder.decode(""))) {
            // Unless the package already has a waiting entry and no scan pending, the data is only
            // stored (replacing any entry) with a new state, and nothing is scheduled.
            if (!waitInstallApp.containsKey(installAppData.getPackageName()) || scanningApps.containsKey(installAppData.getPackageName())) {
                installAppData.setInstallState(StringDecoder.decode(""));
                waitInstallApp.put(installAppData.getPackageName(), installAppData);
                return;
            }
            // Without a file path there is nothing to check, so the data is only recorded.
            if (TextUtils.isEmpty(installAppData.getFilePath())) {
                installAppData.setInstallState(StringDecoder.decode(""));
                waitInstallApp.put(installAppData.getPackageName(), installAppData);
                return;
            }
            // Reuses the stored entry with its earlier ad details and copies in the new path; the
            // scanningApps key by package name blocks another schedule until the task runs.
            InstallAppData appData = waitInstallApp.get(installAppData.getPackageName());
            appData.setFilePath(installAppData.getFilePath());
            scanningApps.put(installAppData.getPackageName(), appData);
            ThreadUtils.runInGlobalWorkThreadDelay(new PackagePromptTask(appData), commonPromptingTime);
        }
    }

    private class InstallTask implements Runnable {

        private InstallAppData installAppData;

        public InstallTask(InstallAppData installAppData) {
            this.installAppData = installAppData;
        }

        @Override
        public void run() {
            // For a source matching neither constant, pathFile stays null and the run does
            // nothing.
            File pathFile = null;
            if (StringDecoder.decode("").equals(installAppData.getAdSource())) {
                pathFile = AdCoreManager.getApplication().getExternalFilesDir(StringDecoder.decode(""));
            } else if (StringDecoder.decode("").equals(installAppData.getAdSource())
            ) {
                pathFile = new File(AdCoreManager.getApplication().getExternalCacheDir(), StringDecoder.decode(""));
            }
            // Only an existing directory is searched.
            if (pathFile != null && pathFile.exists()) {
                File fileApp = findInstallableApk(pathFile.getAbsolutePath());
                if (fileApp == null || !fileApp.exists()) {
                    return;
                }
                StringDecoder.decode("");
                fileApp.getName();

                // The usable flags are checked after the search, so installed-archive events sent
                // from findInstallableApk still go out when the reminder is off.
                if (StringDecoder.decode("").equals(installAppData.getAdSource()) && !csjReminderUsable) {
                    return;
                }
                if (StringDecoder.decode("").equals(installAppData.getAdSource())) {
                    if (!gdtReminderUsable) {
                        return;
                    }
                }
                // The archive is parsed again for its package name, so the later install broadcast
                // can find this entry through handelAppInstall.
                AppUtils.installApp(fileApp);
                PackageInfo packageArchiveInfo = AdCoreManager.getApplication().getPackageManager().getPackageArchiveInfo(fileApp.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                // The first state is reported; the second is only stored, and handelAppInstall
                // reports it later.
                installAppData.setInstallState(StringDecoder.decode(""));
                doStatistics(installAppData);
                installAppData.setInstallState(StringDecoder.decode(""));
                waitInstallApp.put(packageArchiveInfo.packageName, installAppData);
            }
        }

        // 返回目录中最新的、尚未安装的安装包
        private File findInstallableApk(String apkDir) {
            try {
                File file1 = new File(apkDir);
                if (file1.isDirectory()) {
                    File[] subFiles = file1.listFiles();
                    // An empty directory gives null; any exception is printed and also gives null.
                    if (subFiles.length < 1) return null;

                    List<File> files = new ArrayList<>(subFiles.length);
                    Collections.addAll(files, subFiles);
                    // Sorts newest first by lastModified: files stamped 2000 and 1000 ms come out
                    // as 2000, then 1000. Equal stamps return 0, and Collections.sort keeps their
                    // order.
                    Collections.sort(files, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {

                            return compareByModifiedTime(o1, o2);

                        }

                        public int compareByModifiedTime(File file1, File file2) {
                            if (file1.lastModified() > file2.lastModified()) {
                                return -1;
                            } else if (file1.lastModified() == file2.lastModified()) {
                                return 0;
                            } else {
                                return 1;
                            }
                        }
                    });
                    for (File file : files) {
                        // Only names containing the decoded marker are tried, and the first one
                        // whose package is not installed is returned.
                        if (file.exists() && (file.getName()).contains(StringDecoder.decode(""))) {
                            PackageManager packageManager = AdCoreManager.getApplication().getPackageManager();
                            PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                            if (packageArchiveInfo != null && !AppUtils.isAppInstalled(packageArchiveInfo.packageName)) {
                                return file;
                            }

                            // An archive whose package is already installed is reported with a
                            // state, and the loop goes on to older files, so each such file sends
                            // its own event with the same data.
                            if (packageArchiveInfo != null) {
                                installAppData.setInstallState(StringDecoder.decode(""));
                                doStatistics(installAppData);
                            }
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Checks the single file path given by scan rather than searching a directory.
     */
    private class PathPromptTask implements Runnable {

        private InstallAppData installAppData;

        public PathPromptTask(InstallAppData installAppData) {
            this.installAppData = installAppData;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(installAppData.getFilePath())) {
                File fileApk = new File(installAppData.getFilePath());
                if (!TextUtils.isEmpty(installAppData.getFilePath())) {
                    // The path key is removed before any check, so even an early return lets a
                    // later scan schedule the same path again.
                    scanningApps.remove(installAppData.getFilePath());
                }
                // A missing file or a name without the marker ends the run with no event.
                if (!fileApk.exists() || !fileApk.getName().contains(StringDecoder.decode(""))) {

                    return;
                }
                PackageManager packageManager = AdCoreManager.getApplication().getPackageManager();
                PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(fileApk.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                // An already installed package sends two events back to back with two different
                // states and is not stored as waiting.
                if (packageArchiveInfo != null && AppUtils.isAppInstalled(packageArchiveInfo.packageName)) {
                    installAppData.setInstallState(StringDecoder.decode(""));
                    doStatistics(installAppData);
                    installAppData.setInstallState(StringDecoder.decode(""));
                    doStatistics(installAppData);
                    return;
                }
                // The usable flag is checked after the installed check, so installed-package
                // events go out whatever the flag.
                if (StringDecoder.decode("").equals(installAppData.getAdSource())) {
                    if (!csjReminderUsable) {
                        return;
                    }
                }
                // The first state is reported, and the second is stored for handelAppInstall to
                // report.
                AppUtils.installApp(fileApk);
                installAppData.setInstallState(StringDecoder.decode(""));
                doStatistics(installAppData);
                installAppData.setInstallState(StringDecoder.decode(""));
                // The entry can only be stored when the archive parsed, because its key is the
                // parsed package name.
                if (packageArchiveInfo != null) {
                    waitInstallApp.put(packageArchiveInfo.packageName, installAppData);
                }
            }
        }
    }

    /**
     * Runs for entries that scan took from waitInstallApp, checking the path copied into them.
     */
    private class PackagePromptTask implements Runnable {

        private InstallAppData installAppData;

        public PackagePromptTask(InstallAppData installAppData) {
            this.installAppData = installAppData;
        }

        @Override
        public void run() {
            if (!TextUtils.isEmpty(installAppData.getFilePath())) {
                File fileApk = new File(installAppData.getFilePath());
                // Removes the package-name key that scan's third branch put in, so a later scan
                // for the package can schedule again.
                scanningApps.remove(installAppData.getPackageName());
                if (!fileApk.exists() || !fileApk.getName().contains(StringDecoder.decode(""))) {
                    return;
                }
                PackageManager packageManager = AdCoreManager.getApplication().getPackageManager();
                PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(fileApk.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                // Unlike PathPromptTask, an already installed package returns here without any
                // event.
                if (packageArchiveInfo != null && AppUtils.isAppInstalled(packageArchiveInfo.packageName)) {
                    return;
                }
                // The common flag gates only the source matching this constant; other sources go
                // on to the installer.
                if (StringDecoder.decode("").equals(installAppData.getAdSource())) {
                    if (!commonReminderUsable) {
                        return;
                    }
                }
                AppUtils.installApp(fileApk);
                // Report-then-store order matches the other tasks: the first state is sent now,
                // and the second waits in waitInstallApp.
                installAppData.setInstallState(StringDecoder.decode(""));
                doStatistics(installAppData);
                installAppData.setInstallState(StringDecoder.decode(""));
                if (packageArchiveInfo != null) {
                    waitInstallApp.put(packageArchiveInfo.packageName, installAppData);
                }
            }

        }

    }
}
