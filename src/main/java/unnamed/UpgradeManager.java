/*
 * Asks a remote endpoint whether an app update is offered, downloads the offered APK, and later
 * shows an upgrade dialog and starts installation when a suitable activity resumes. checkUpgrade
 * sends the request; a usable response is kept in upgradeBean, and startUpgradeFlow either
 * downloads at once or restores a bean and APK path saved in preferences by an earlier run.
 * Downloads set apkFile and persist its path, while bus events carrying 3 flow through
 * onActivityResumed into showUpgradeDialog and, on confirm, into verifyDownloadedApk. The single
 * instance shares upgradeBean, apkFile, firstRun, dialogPending and currentActivity across all
 * these asynchronous callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.core.bus.DefaultBus;
import com.obraren.tool.forceupgrade.R;
import com.obraren.tool.forceupgrade.bean.UpgradeBean;
import com.obraren.tool.forceupgrade.dialog.CheckUpgradeDialog;
import com.obraren.tool.network.NetworkHelper;
import com.obraren.tool.network.RequestParamsBuilder;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.PrefsUtils;
import com.obraren.tool.utils.ThreadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpgradeManager {
    /**
     * Endpoint passed through RequestParamsBuilder.buildUrl by requestUpgradeInfo.
     */
    public static final String upgradeUrl = StringDecoder.decode("");

    public static final String logTag = UpgradeManager.class.getSimpleName();
    // 应用信息
    private UpgradeBean upgradeBean;
    /**
     * Downloaded or restored package; hasDownloadedFile treats non-null as "downloaded", and
     * verifyDownloadedApk resets it to null when the package is not newer or fails to install.
     */
    private File apkFile = null;
    // 是否是第一次运行
    private boolean firstRun = true;
    // 是否已显示过弹窗
    private boolean dialogPending = false;
    // 是否记录过未下载安装包时的弹窗
    private boolean normalDialogLogged = false;
    // 是否记录过已下载安装包时的弹窗
    private boolean forceDialogLogged = false;
    // 当前的Activity
    private Activity currentActivity;
    // 可更新的弹窗
    private CheckUpgradeDialog upgradeDialog;
    // 不需要显示的Activity名字
    private static final List<String> ignoredActivityNames = new ArrayList<>();
    //app传过来的过滤器
    private ActivityFilter activityFilter;

    //注册activityname
    static {
        // isActivityExcluded rejects any activity whose toString contains one of these two
        // entries.
        ignoredActivityNames.add(StringDecoder.decode(""));
        ignoredActivityNames.add(StringDecoder.decode(""));
    }

    /**
     * 下载apk
     * @param callback 回调
     */
    private void downloadApk(final UpgradeCallback callback) {
        StringDecoder.decode("");
        // Second download used by downloadUpdate after its first file proved too old; this one
        // neither re-saves the bean nor retries again, so a second stale file ends with
        // onResult(false).
        ApkManager.downloadFile(upgradeBean.getUrl(), new ApkManager.DownloadListener2() {
            @Override
            public void onSuccess(final File file) {
                int versionCode = ApkManager.getApkVersionCode(file.getAbsolutePath());
                String tag = logTag;
                String msg = StringDecoder.decode("") + versionCode;

                // The package must be newer than maxVersion; e.g. maxVersion 120 with a file coded
                // 118 is rejected, while 121 goes on to the next check.
                if(upgradeBean.getMaxVersion() >= versionCode) {
                    if(callback != null) {
                        callback.onResult(false, StringDecoder.decode(""));
                    }
                    StringDecoder.decode("");
                } else if(versionCode > ApkManager.getAppVersionCode()) {
                    apkFile = file;
                    // Because && binds tighter than ||, the loading toast is scheduled when no
                    // dialog exists yet, or when a forced update's dialog is not on screen.
                    if(upgradeDialog == null
                            || !upgradeDialog.isShowing() && upgradeBean.getIsNeedForceUpdate()) {
                        ThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoadingToast();
                            }
                        });
                    }
                    // Persisting the path lets restoreCachedUpgrade rebuild apkFile on a later run
                    // without downloading again.
                    PrefsUtils.putString(StringDecoder.decode(""), apkFile.getAbsolutePath());
                    UpgradeTracker.trackValue(StringDecoder.decode(""), "" + versionCode);
                    StringDecoder.decode("");
                }
            }

            @Override
            public void onError(Throwable t) {
                String tag = logTag;
                String msg = StringDecoder.decode("") + t.toString();
                // A failed download is tracked, any open dialog is closed, and the caller gets a
                // failure.
                UpgradeTracker.trackError(StringDecoder.decode(""), t.toString());
                if(upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();
                }
                if(callback != null) {
                    callback.onResult(false, StringDecoder.decode(""));
                }
            }

            @Override
            public void onProgress(int progress) {
                // Download progress is only forwarded to ApkManager.
                ApkManager.publishValue(progress);
            }
        });
    }

    /**
     * Construction happens only through SingletonHolder.
     */
    private UpgradeManager() {
    }

    /**
     * Only bus value 3 is handled; the top activity becomes the dialog host unless excluded, and
     * the dialog is requested without a callback.
     */
    private void onActivityResumed(Integer event) {
        if (event.equals(3)) {
            Activity activity = ActivityUtils.getTopActivity();
            if (isActivityExcluded(activity)) {
                return;
            }
            currentActivity = activity;
            showUpgradeDialog(null);
        }
    }

    /**
     * 下载安装包，版本号不符时重新下载
     * @param callback 回调
     */
    private void downloadUpdate(final UpgradeCallback callback) {
        StringDecoder.decode("");
        // The bean is saved as JSON before downloading so restoreCachedUpgrade can pair it with
        // the APK path later.
        PrefsUtils.putString(StringDecoder.decode(""), JSON.toJSONString(upgradeBean));
        ApkManager.downloadFile(upgradeBean.getUrl(), new ApkManager.DownloadListener2() {
            @Override
            public void onSuccess(final File file) {
                int versionCode = ApkManager.getApkVersionCode(file.getAbsolutePath());
                String tag = logTag;
                String msg = StringDecoder.decode("") + versionCode;
                // A version code of -1 skips this branch, so an unreadable file is not deleted and
                // retried; e.g. maxVersion 120 with file 119 deletes it and calls downloadApk
                // once.
                if(versionCode != -1 && upgradeBean.getMaxVersion() >= versionCode) {
                    if (file.exists()) {
                        file.delete();
                    }
                    downloadApk(callback);
                } else if(versionCode > ApkManager.getAppVersionCode()) {
                    apkFile = file;
                    if(upgradeDialog == null
                            || !upgradeDialog.isShowing() && upgradeBean.getIsNeedForceUpdate()) {
                        ThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoadingToast();
                            }
                        });
                    }
                    UpgradeTracker.trackValue(StringDecoder.decode(""), "" + versionCode);
                    PrefsUtils.putString(StringDecoder.decode(""), apkFile.getAbsolutePath());
                    StringDecoder.decode("");
                }
            }

            @Override
            public void onError(Throwable t) {
                String tag = logTag;
                String msg = StringDecoder.decode("") + t.toString();
                UpgradeTracker.trackError(StringDecoder.decode(""), t.toString());
                if(upgradeDialog != null && upgradeDialog.isShowing()) {
                    upgradeDialog.dismiss();
                }
                if(callback != null) {
                    callback.onResult(false, StringDecoder.decode(""));
                }
            }

            @Override
            public void onProgress(int progress) {
                ApkManager.publishValue(progress);
            }
        });
    }

    private void registerBusListener() {
        // Connects DefaultBus Integer events to onActivityResumed, which is how the dialog appears
        // after the flow has started.
        DefaultBus.<Integer>subscribe(null, event -> onActivityResumed(event));
    }


    /**
     * 判断当前Activity能否显示弹窗
     */
    private boolean canShowDialog() {
        // A destroyed or finishing activity cannot host a dialog window, so it is refused.
        return currentActivity != null && !currentActivity.isDestroyed() && !currentActivity.isFinishing();
    }

    /**
     * Sets up ApkManager with the context and stores the optional activity filter on the single
     * instance.
     */
    public static void initialize(Context context, ActivityFilter filter) {
        ApkManager.initialize(context);
        getInstance().setActivityFilter(filter);
    }

    /**
     * 是否下载完毕
     * @return true: 已下载 false: 未下载
     */
    public static boolean isDownloaded() {
        // Goes through hasDownloadedFile, so an outside call can also clear firstRun.
        return getInstance().hasDownloadedFile();
    }

    /**
     * 显示加载中吐司
     */
    private void showLoadingToast() {
        // Runs after apkFile has been set by a download, so normally passes; it also guards the
        // restore and delayed paths.
        if(!hasDownloadedFile()) {
            return;
        }

        // Without a host activity, or when it is excluded, neither the toast nor the delayed
        // install happens.
        if(currentActivity == null || isActivityExcluded(currentActivity)) {
            return;
        }

        Application context = Utils.getApp();

        // Custom centered toast inflated against the application context, so it does not depend on
        // currentActivity.
        Toast toast = new Toast(context);
        View toastView = View.inflate(context, R.layout.huyi_dialog_app_upgrade_loading, null);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

        // After 2000 ms the package is verified and installed, giving the loading toast time to
        // show first.
        ThreadHelper.runOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                onLoadingTimeout();
            }
        }, 2000L);
        StringDecoder.decode("");
    }

    /**
     * 开始更新   检查应用更新
     * @param callback 回调
     */
    private void startUpgradeFlow(UpgradeCallback callback) {
        // Forced updates always download on every check; non-forced ones download only on the
        // first check.
        if(upgradeBean.getIsNeedForceUpdate()) {
            registerBusListener();
            downloadUpdate(callback);
        }else{
            // The flag is stored before downloading, so later non-forced checks take the restore
            // path instead of downloading again.
            if(!PrefsUtils.getBoolean(StringDecoder.decode(""))) {
                PrefsUtils.putBoolean(StringDecoder.decode(""), true);
                registerBusListener();
                downloadUpdate(callback);
            } else {
                restoreCachedUpgrade();
            }
        }
    }

    /**
     * 加载提示显示2秒后校验安装包
     */
    private void onLoadingTimeout() {
        // No callback is passed, so failures here surface only through tracking and toasts.
        verifyDownloadedApk(null);
    }

    /**
     * 请求更新信息
     * @param callback 回调
     */
    private void requestUpgradeInfo(final UpgradeCallback callback) {
        // Response parsing into UpgradeBean is done by NetworkHelper; both callbacks arrive
        // asynchronously.
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(upgradeUrl))
                .execute(new IResponse<UpgradeBean>() {
                    @Override
                    public void onSuccess(UpgradeBean response) {
                        // An empty response clears both the bean and the package so no stale offer
                        // reaches the dialog.
                        if(response == null) {
                            if(callback != null) {
                                callback.onResult(false, StringDecoder.decode(""));
                            }
                            upgradeBean = null;
                            apkFile = null;
                            String tag = logTag;
                            StringDecoder.decode("");
                            return;
                        } else if(ApkManager.getAppVersionCode() > response.getMaxVersion()) {
                            if(callback != null) {
                                callback.onResult(false, StringDecoder.decode(""));
                            }
                            upgradeBean = null;
                            apkFile = null;
                            String tag = logTag;
                            StringDecoder.decode("");
                            return;
                        }
                        // Stored before startUpgradeFlow, which reads its force flag and download
                        // URL.
                        upgradeBean = response;
                        String tag = logTag;
                        String msg = StringDecoder.decode("") + upgradeBean;
                        String forceUpdate = StringDecoder.decode("") + upgradeBean.getIsNeedForceUpdate();
                        startUpgradeFlow(callback);
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        if(callback != null) {
                            // The failure message joins the error code and message for the caller.
                            callback.onResult(false, StringDecoder.decode("") + errCode + StringDecoder.decode("") + errMsg);
                        }
                        String tag = logTag;
                        String msg = StringDecoder.decode("") + errCode + StringDecoder.decode("") + errMsg;
                    }
                });
    }

    /**
     * 恢复已缓存的更新信息和安装包
     */
    private void restoreCachedUpgrade() {
        // Both the APK path and the bean JSON are needed; if either is empty nothing is restored
        // and upgradeBean stays as set by the request.
        String apkPath = PrefsUtils.getString(StringDecoder.decode(""));
        String upgradeJsonStr = PrefsUtils.getString(StringDecoder.decode(""));
        if(TextUtils.isEmpty(apkPath)) {
            StringDecoder.decode("");
            return;
        }
        if(TextUtils.isEmpty(upgradeJsonStr)) {
            StringDecoder.decode("");
            return;
        }
        upgradeBean = JSON.parseObject(upgradeJsonStr, UpgradeBean.class);
        // Rebuilding apkFile makes hasDownloadedFile true for the dialog logic; the file's
        // contents are examined only in verifyDownloadedApk.
        apkFile = new File(apkPath);
        // A second stored flag means the bus listener is registered on this path only the first
        // time it runs.
        if(!PrefsUtils.getBoolean(StringDecoder.decode(""))) {
            StringDecoder.decode("");
            PrefsUtils.putBoolean(StringDecoder.decode(""), true);
            registerBusListener();
        } else {
            StringDecoder.decode("");
        }
    }

    /**
     * 1.判断是否有下载好的apk文件
     * 2.验证包名
     * 3.验证版本号
     * @param callback 回调
     */
    private void verifyDownloadedApk(UpgradeCallback callback) {
        if(!hasDownloadedFile()) {
            if(callback != null) {
                callback.onResult(false, StringDecoder.decode(""));
            }
            StringDecoder.decode("");
            return;
        }

        // Version code and package name are both read from the file before either check.
        int versionCode = ApkManager.getApkVersionCode(apkFile.getAbsolutePath());
        String packageName = ApkManager.getApkPackageName(apkFile.getAbsolutePath());
        // A package whose name differs from the running app is never installed.
        if(TextUtils.isEmpty(packageName) || !packageName.equals(AppUtils.getAppPackageName())) {
            if(callback != null) {
                callback.onResult(false, StringDecoder.decode(""));
            }
            StringDecoder.decode("");
            return;
        }

        // Only a newer package is installed; a failed install clears apkFile so later dialogs are
        // offered as not downloaded.
        if(versionCode > ApkManager.getAppVersionCode()) {
            boolean isInstalled = ApkManager.installApk(apkFile);
            UpgradeTracker.track(StringDecoder.decode(""));
            if(!isInstalled) {
                if(callback != null) {
                    callback.onResult(false, StringDecoder.decode(""));
                }
                StringDecoder.decode("");
                apkFile = null;
            }
        } else {
            // A package no newer than the app, for example one already installed, closes the
            // dialog, shows a short toast and is forgotten.
            if(upgradeDialog != null && upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
            if(callback != null) {
                callback.onResult(false, StringDecoder.decode(""));
            }
            ToastUtils.showShort(StringDecoder.decode(""));
            StringDecoder.decode("");
            apkFile = null;
        }
    }

    /**
     * 检查本地是否有刚下载的apk安装包
     * @return true: 有安装包; false: 没有安装包
     */
    private boolean hasDownloadedFile() {
        // Besides reporting apkFile != null, the first call that sees a file sets firstRun to
        // false, and nothing here sets it back; e.g. firstRun true with a file returns true and
        // leaves firstRun false.
        boolean hasDownloaded = apkFile != null;
        if(firstRun) {
            firstRun = !hasDownloaded;
        }
        return hasDownloaded;
    }

    private static UpgradeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 判断当前的 Activity 是否不需要显示弹窗
     * @param activity 当前的 activity
     * @return true: 不显示弹窗; false: 可以显示弹窗
     */
    private boolean isActivityExcluded(Activity activity) {
        // Matching is by substring of toString, which by default contains the class name.
        String activityName = activity.toString();
        for (String ignored : ignoredActivityNames) {
            if (activityName.contains(ignored)) {
                return true;
            }
        }
        // The app-supplied filter is consulted last; without one only the fixed list applies.
        return activityFilter != null && activityFilter.shouldIgnore(activity);
    }


    /**
     * 检查当前的Activity显示弹窗
     */
    private void showUpgradeDialog(final UpgradeCallback callback) {
        // Continues only when firstRun is set or a file exists, the host is live, and no dialog
        // was shown; hasDownloadedFile runs only when firstRun is false, and dialogPending, set
        // just below and not cleared in this class, limits it to one dialog per instance.
        if(!(firstRun || hasDownloadedFile()) || !canShowDialog() || dialogPending) {
            return;
        }
        // Failures while dismissing are swallowed; finally still clears the reference and marks
        // the dialog as shown.
        try {
            if(upgradeDialog != null && upgradeDialog.isShowing()) {
                upgradeDialog.dismiss();
            }
        } catch(Exception ignored) {

        } finally {
            upgradeDialog = null;
            dialogPending = true;
        }

        // With no bean nothing is shown, yet dialogPending already blocks later attempts.
        if(upgradeBean != null) {
            upgradeDialog = new CheckUpgradeDialog(currentActivity, upgradeBean);
            upgradeDialog.setListener(new CheckUpgradeDialog.OnActionListener() {
                @Override
                public void onClose() {
                    // Closing reports success true, one of only two places that do.
                    UpgradeTracker.track(StringDecoder.decode(""));
                    firstRun = false;
                    if(callback != null) {
                        callback.onResult(true, StringDecoder.decode(""));
                    }
                }

                @Override
                public void onIgnore() {
                    UpgradeTracker.track(StringDecoder.decode(""));
                    firstRun = false;
                    if(callback != null) {
                        callback.onResult(true, StringDecoder.decode(""));
                    }
                }

                @Override
                public void onConfirm() {
                    // Confirming installs only when a package is present, with no callback.
                    firstRun = false;
                    UpgradeTracker.track(StringDecoder.decode(""));

                    if (hasDownloadedFile()) {
                        verifyDownloadedApk(null);
                    }
                }
            });

            try {
                upgradeDialog.show();
                // Each of the two dialog kinds is tracked at most once per instance.
                if (hasDownloadedFile()) { // 已下载安装包
                    if (!forceDialogLogged) {
                        UpgradeTracker.track(StringDecoder.decode(""));
                        forceDialogLogged = true;
                    }
                } else { // 未下载安装包
                    if (!normalDialogLogged) {
                        UpgradeTracker.track(StringDecoder.decode(""));
                        normalDialogLogged = true;
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The holder class defers creating the instance until getInstance first touches it, relying on
     * class initialization for thread safety.
     */
    private static class SingletonHolder {
        private static final UpgradeManager INSTANCE = new UpgradeManager();
    }

    /**
     * success is true only after the dialog is closed or ignored; every other outcome passes false
     * with a message.
     */
    public interface UpgradeCallback {
        void onResult(boolean success, String errorMsg);
    }

    /**
     * 检查更新
     */
    public static void checkUpgrade() {
        // Public entry point; it passes no callback, so results show only through tracking and the
        // UI.
        getInstance().requestUpgradeInfo(null);
    }

    /**
     * Read by isActivityExcluded on every check; null means no extra filtering.
     */
    public void setActivityFilter(ActivityFilter filter) {
        activityFilter = filter;
    }

}
