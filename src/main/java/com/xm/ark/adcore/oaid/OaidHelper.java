/*
 * Obtains the device OAID and keeps it in shared preferences, so later launches reuse the stored
 * value. getOaid either replays the stored value through cacheOaid or starts a timed first request
 * through requestOaid. requestOaid uses ShuzilmOaidFetcher when an app key is configured and
 * MiitHelper otherwise. Both callback paths feed reportResult, which tracks only the first outcome
 * ever and may set a persisted retryLater flag. On a later launch requestOnce then runs a silent
 * retry that only refreshes the stored value.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.MiitHelper;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.xm.ark.sensorsdata.SensorsTracker;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidHelper {

    /**
     * Static elapsedRealtime mark of the pending first request, where -1 means none is in flight;
     * getOaid sets it, and reportResult reads it for the cost and resets it.
     */
    static long requestStartTime = -1;
    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully built instance.
     */
    private static volatile OaidHelper instance;

    private String oaid;
    private SharePrefenceUtils prefs;
    /**
     * Persisted and loaded in the constructor, so reportResult tracks at most one result across
     * launches.
     */
    private boolean reported;
    /**
     * Persisted flag set by reportResult after a 500 timeout with working network; it makes
     * getOaid run a silent retry instead of a tracked request.
     */
    private boolean retryLater;
    /**
     * In-memory only: limits requestOnce to one silent retry per instance.
     */
    private boolean requested = false;

    /**
     * Loads the stored OAID and both flags from the same preferences file that later writes go to.
     */
    public OaidHelper(Context context) {
        prefs = new SharePrefenceUtils(context, StringDecoder.decode(""));
        oaid = prefs.getString(StringDecoder.decode(""));
        reported = prefs.getBoolean(StringDecoder.decode(""), false);
        retryLater = prefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Double-checked locking; only the first caller's context builds the instance, and later
     * contexts are ignored.
     */
    public static OaidHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper(context);
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    /**
     * The caller's run executes after AdCoreManager already holds the value; prejudge code 3 marks
     * success, while failure paths post 4 instead.
     */
    private void cacheOaid(String oaid, Runnable run) {
        AdCoreManager.updateOaid(oaid);
        if (run != null) {
            run.run();
        }
        prefs.putString(StringDecoder.decode(""), oaid);
        DeviceActivateManager.getInstance().postPrejudge(3);
        for (int i = 0; i < 10; i++) {}
    }

    private boolean isUnsupportedDevice() {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

    /**
     * retry false is the first, tracked request that reports through reportResult and runs run via
     * cacheOaid; retry true only updates memory, AdCoreManager and storage. The Shuzilm callbacks
     * arrive later, from the fetcher's timer or worker thread.
     */
    private void requestOaid(Context context, boolean retry, Runnable run) {
        SceneAdParams adParams = AdCoreManager.getSceneParams();
        // Shuzilm is chosen only when scene params exist and carry a non-empty app key.
        if (!isUnsupportedDevice() && adParams != null && !TextUtils.isEmpty(adParams.getShuMengAppKey())) {
            ShuzilmOaidFetcher fetcher = new ShuzilmOaidFetcher(new ShuzilmOaidFetcher.OaidCallback() {
                @Override
                public void OnOAIDAvalid(@NonNull String s) {
                    // A retry success is not tracked and posts no prejudge code.
                    if (retry) {
                        AdCoreManager.updateOaid(s);
                        oaid = s;
                        prefs.putString(StringDecoder.decode(""), s);
                    } else {
                        reportResult(context, 200, s);
                        cacheOaid(s, run);
                    }
                    for (int i = 0; i < 10; i++) {}
                }

                @Override
                public void OnError(int ret) {
                    // Errors during a retry are dropped and leave both flags unchanged.
                    if (!retry) {
                        reportResult(context, ret, "");
                        DeviceActivateManager.getInstance().postPrejudge(4);
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }
            });
            fetcher.fetch(context, adParams.getShuMengAppKey());
        } else {
            // A null manufacturer is replaced by a fixed fallback before the trimmed,
            // case-insensitive match below.
            String manu = Build.MANUFACTURER;
            if (manu != null) {
                manu = manu.trim();
            } else {
                manu = StringDecoder.decode("");
            }
            // These two manufacturers are treated as failure 1008611 without any request.
            if (StringDecoder.decode("").equalsIgnoreCase(manu) || StringDecoder.decode("").equalsIgnoreCase(manu)) {
                if (!retry) {
                    // Reporting here also clears requestStartTime, so a later getOaid can start
                    // again; run is never invoked on this or any other failure path.
                    reportResult(context, 1008611, "");
                    DeviceActivateManager.getInstance().postPrejudge(4);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnOAIDAvalid(@NonNull String s) {
                    if (retry) {
                        // 补偿逻辑获取到设备信息
                        AdCoreManager.updateOaid(s);
                        oaid = s;
                        prefs.putString(StringDecoder.decode(""), s);
                    } else {
                        reportResult(context, 200, s);
                        cacheOaid(s, run);
                    }
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                @Override
                public void OnError(int ret) {
                    if (!retry) {
                        reportResult(context, ret, "");
                        DeviceActivateManager.getInstance().postPrejudge(4);
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
            miitHelper.getDeviceIds(context);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Clears requestStartTime before the reported check, so a new first request can start even
     * when nothing gets tracked. Example: start at 1000 ms and result at 1450 ms gives cost 450.
     */
    private void reportResult(Context context, int ret, final String oaid) {
        long cost = SystemClock.elapsedRealtime() - requestStartTime;
        StringDecoder.decode("");
        String gameResult = StringDecoder.decode("") + cost + StringDecoder.decode("") + ret + StringDecoder.decode("") + oaid;
        requestStartTime = -1;

        // 只上报首次结果
        if (reported) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), cost);
            // The success flag is true only for 200; success adds the OAID, and any other code
            // adds an error message from the switch.
            json.put(StringDecoder.decode(""), ret == 200);
            if (ret == 200) {
                json.put(StringDecoder.decode(""), oaid);
            } else {
                String errmsg = StringDecoder.decode("");
                // 500 comes from the Shuzilm timeout and 1008611 from the manufacturer skip above;
                // -1 from an unusable Shuzilm value falls to the default message.
                switch (ret) {
                    case 500:
                        errmsg = StringDecoder.decode("");
                        break;
                    case 1008615:
                        errmsg = StringDecoder.decode("");
                        break;
                    case 1008611:
                        errmsg = StringDecoder.decode("");
                        break;
                    case 1008612:
                        errmsg = StringDecoder.decode("");
                        break;
                    case 1008613:
                        errmsg = StringDecoder.decode("");
                        break;
                    default:
                        break;
                }
                json.put(StringDecoder.decode(""), errmsg);
            }
        } catch (JSONException e) {
            // A JSON failure still tracks whatever fields were put before it.
            e.printStackTrace();
        }

        SensorsTracker.getInstance().track(StringDecoder.decode(""), json);

        prefs.putBoolean(StringDecoder.decode(""), true); // 标记上报过首次结果

        reported = true;

        // SDK 异常且网络正常时，标记下次启动补偿获取
        if (ret == 500 && Machine.isNetworkOK(context)) {
            retryLater = true;
            prefs.putBoolean(StringDecoder.decode(""), true);
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Silent retry with no callback, guarded so repeated getOaid calls start it once.
     */
    private void requestOnce(Context context) {
        if (requested) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        requested = true;
        requestOaid(context, true, null);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * A stored OAID is served at once and refreshed by one silent retry. With retryLater set,
     * prejudge 4 is posted and run is not invoked. Otherwise the tracked request starts unless one
     * is pending.
     */
    public void getOaid(Context context, final Runnable run) {
        if (!TextUtils.isEmpty(oaid)) {
            StringDecoder.decode("");
            String msg = StringDecoder.decode("") + oaid;
            cacheOaid(oaid, run);
            requestOnce(context);

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

            return;
        } else if (retryLater) {
            String result = StringDecoder.decode("");
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().postPrejudge(4);
            requestOnce(context);

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // A second caller while a request is pending returns here, and its run is never called.
        if (requestStartTime != -1) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        requestStartTime = SystemClock.elapsedRealtime();
        requestOaid(context, false, run);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
