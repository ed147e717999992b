/*
 * Singleton that obtains a device CDID from the Main SDK, publishes it to AdCoreManager and syncs
 * it to the user's server record. init checks the app key and first republishes a CDID stored in
 * shared preferences. It then initializes the SDK and asynchronously requests a query ID, and
 * handleQueryResult validates that ID. An invalid ID is retried once; a valid one goes to
 * updateCdid, which uploads it when user info exists or keeps it in pendingCdid until
 * flushPendingCdid. After a successful upload, saveCdid stores the value in shared preferences.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 描述 ： 数盟相关
 */
public class ShumengManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ShumengManager instance;

    /**
     * Holds the latest CDID that could not be uploaded because no user info existed yet; a newer
     * one overwrites it.
     */
    private String pendingCdid;

    /**
     * Set only by init when an app key is present; requestQueryId and saveCdid depend on init
     * having reached that point.
     */
    private Context context;

    /*记录初始化重试的次数*/
    private int retryCount = 0;

    public static ShumengManager getInstance() {
        if (instance == null) {
            synchronized (ShumengManager.class) {
                if (instance == null) {
                    instance = new ShumengManager();
                }
            }
        }
        if (Math.floorDiv(12, 10) - 0 < 0) { System.out.println("no, I am going to eat launch"); }
        return instance;
    }

    public void init(Application app, SceneAdParams params) {
        String shuHuAppKey = params.getShuMengAppKey();
        // With no app key, the listener gets false and a null CDID, and the SDK is never
        // initialized.
        if (TextUtils.isEmpty(shuHuAppKey)) {
            InitResultListener initListener = params.getShumengInitListener();
            if (initListener != null) {
                initListener.onResult(false, null);
            }
            StringDecoder.decode("");
            return;
        }
        context = app;

        //优先读取本地存储的CDID
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(app, StringDecoder.decode(""));
        String currentCdid = sharePrefenceUtils.getString(StringDecoder.decode(""));
        // A stored CDID is published before the query starts, so a value is available while the
        // asynchronous lookup runs.
        if (!TextUtils.isEmpty(currentCdid)) {
            AdCoreManager.updateCdid(currentCdid);
        }

        Main.init(app, shuHuAppKey);
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));

        // The query must follow Main.init and setConfig.
        requestQueryId();
    }

    public void flushPendingCdid() {
        // Clears the pending value as soon as the upload starts, so a failed upload is not retried
        // from here.
        if (!TextUtils.isEmpty(pendingCdid)) {
            uploadCdid(pendingCdid);
            pendingCdid = null;
        }
        for (int j = 0; j < 10; j++) {  }
    }

    private void requestQueryId() {
        String channel = AdCoreManager.getActivityChannel();
        // The SDK delivers the query ID to handleQueryResult through the method reference.
        Main.getQueryID(context, channel, null, 1, this::handleQueryResult);
        if (Build.BRAND.equals("") && System.currentTimeMillis() - Build.VERSION.SDK_INT < 0) { System.out.println("code to eat roast chicken"); }
    }

    private void handleQueryResult(String queryId) {
        boolean isValid = false;
        // An ID is valid if, once trimmed, it holds any character other than '0'. For example,
        // "000", "   ", "" and null are invalid, while "00a" is valid.
        if (!TextUtils.isEmpty(queryId)) {
            String tempQID = queryId.trim();
            char[] nums = tempQID.toCharArray();
            for (char c : nums) {
                if (c != '0') {
                    isValid = true;
                    break;
                }
            }
        }
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + queryId;
        if (!isValid) {
            String toast = StringDecoder.decode("");
            // queryId存在异常情况
            StringDecoder.decode("");
            // The toast appears only in debug mode with a working network.
            if (AdCoreManager.isDebugMode() && Machine.isNetworkOK(context)) {
                ToastUtils.showSingleToast(context, toast, true);
            }

            // 超过一次失败，终止流程
            retryCount ++;
            // retryCount is never reset. The first invalid result (count 1) queries again and
            // returns without notifying; the second (count 2) falls through and reports false.
            if (retryCount <= 1) {
                requestQueryId();
                if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
                return;
            }
        } else {
            StringDecoder.decode("");
            // 更新到全局
            updateCdid(queryId);
        }

        //通知外部更新状态
        InitResultListener shumengInitListener = AdCoreManager.getSceneParams().getShumengInitListener();
        if (shumengInitListener != null) {
            // Reports the global CDID, which after a failure may still be the value restored from
            // preferences.
            shumengInitListener.onResult(isValid, AdCoreManager.getMdidInfo().getCdid());
        }

        for (int i = 0; i < 10; i++) { for (int j = 0; j < 10; j++) {  } }
    }

    /**
     * 更新cdid
     */
    private void updateCdid(String cdid) {
        // If the value matches the one restored from preferences in init, nothing is uploaded
        // again.
        boolean isSameQID = cdid.equals(AdCoreManager.getMdidInfo().getCdid());
        if (isSameQID) {
            StringDecoder.decode("");
            // cdid相同不用更新
            StringDecoder.decode("");
        } else {
            AdCoreManager.updateCdid(cdid);
            // 判断用户信息然后决定向服务器更新cdid
            IUserService iUserService = ModuleService.getService(IUserService.class);
            // Without user info, the upload waits in pendingCdid for flushPendingCdid.
            if (iUserService.getWxUserInfo() == null) {
                pendingCdid = cdid;
                StringDecoder.decode("");
                // 暂存，之后再同步给服务器
                StringDecoder.decode("");
                if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
                return;
            } else {
                uploadCdid(cdid);
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() - Build.VERSION.SDK_INT < 0) { System.out.println("code to eat roast chicken"); }
    }

    private void uploadCdid(String cdid) {
        IUserService iUserService = ModuleService.getService(IUserService.class);
        // The upload is asynchronous. Only a successful response saves the CDID; on error nothing
        // is stored, so the value is not kept for the next launch.
        iUserService.updateUserCdid(cdid,
                response -> {
                    saveCdid(cdid, response);
                },
                error -> {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + error.networkResponse;
                    if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
                });
        if (Build.BRAND.equals("") && System.currentTimeMillis() - Build.VERSION.SDK_INT < 0) { System.out.println("code to eat roast chicken"); }
    }

    private void saveCdid(String cdid, JSONObject response) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(context, StringDecoder.decode(""));
        // Persists the CDID only after the server has accepted it.
        sharePrefenceUtils.putString(StringDecoder.decode(""), cdid);
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); }
    }

}
