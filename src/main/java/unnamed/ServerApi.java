/*
 * Lazily created singleton that builds HTTP requests through NetworkHelper, each URL produced by
 * RequestParamsBuilder.buildUrl from a decoded path. Most methods pass the caller's IResponse
 * straight through, so result handling follows NetworkHelper, while requestConfig and uploadFlag
 * consume the response themselves. reportDeviceInfo gathers device and settings state into form
 * parameters. uploadEncryptedEvent packs event fields into a JSON object and sends it signed as
 * one parameter.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.android.model.bean.GroupInfoBean;
import com.xm.ark.adcore.core.BodySigner;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkHelper;
import com.obraren.tool.network.RequestParamsBuilder;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ModuleRouter;
import com.obraren.tool.utils.PrefsUtils;

import java.util.List;
import java.util.Random;

import org.json.JSONException;

public class ServerApi {

    private static ServerApi instance = null;

    private ServerApi() {

    }

    /**
     * Double-checked locking: the outer null test avoids taking the lock once the instance exists,
     * and the inner test stops two threads that both saw null from creating two instances.
     */
    public static ServerApi getInstance() {
        if (instance == null) {
            synchronized (ServerApi.class) {
                if (instance == null) {
                    instance = new ServerApi();
                }
            }
        }
        return instance;
    }

    public void requestConfig() {
        // Returns early whenever the stored long is nonzero, so the config GET is only issued
        // while that value is 0.
        if (PrefsUtils.getLong(StringDecoder.decode("")) != 0) {
            return;
        }
        NetworkHelper.createGetRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .execute(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        StringDecoder.decode("");
                    }
                });
    }

    /**
     * Posts the message text and system flag together with the shared request parameter from
     * AppPrefs; the caller's listener receives the result.
     */
    public void postReport(boolean system, String sysMessage, IResponse<JSONObject> listener) {
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), sysMessage)
                .addParam(StringDecoder.decode(""), system)
                .addParam(StringDecoder.decode(""), AppPrefs.getRequestParam())
                .execute(listener);
    }

    public void fetchData(IResponse<JSONObject> listener) {
        NetworkHelper.createGetRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .execute(listener);
    }

    /**
     * The response is consumed by the inner listener, so the caller gets no result either way.
     */
    public void uploadFlag(String flag) {
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), flag)
                .execute(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                });
    }

    public void fetchSettings(final IResponse<JSONObject> listener) {
        NetworkHelper.createGetRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .execute(listener);
    }

    public void reportDeviceInfo(Context context, final NoArgCallback<kotlin.Unit> callback) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
        // A null TelephonyManager counts as no SIM; otherwise only states other than absent or
        // unknown count as ready.
        boolean simReady = tm != null && tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT && tm.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN;

        Random random = new Random();

        // Stays -1 if the global setting does not exist, so the later parameter takes its "not
        // equal to 1" branch.
        int globalSettingValue = -1;
        try {
            globalSettingValue = Settings.Global.getInt(context.getContentResolver(), StringDecoder.decode(""));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        boolean deviceFlagged = ModuleRouter.getInstance().getDeviceService().isDeviceFlagged();
        boolean environmentFlagged = ModuleRouter.getInstance().getDeviceService().isEnvironmentFlagged();

        // Each flag is sent as one of two decoded strings chosen by its boolean. Three of the
        // parameters are instead a random 0 or 1 from nextInt(2), drawn fresh on every call. The
        // global-setting parameter takes its first branch only when the setting reads exactly 1.
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), NetUtil.isVPN() ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(context) ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), Machine.isOpenUsbDebug(context) ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), String.valueOf(0 + random.nextInt(2)))
                .addParam(StringDecoder.decode(""), String.valueOf(0 + random.nextInt(2)))
                .addParam(StringDecoder.decode(""), String.valueOf(0 + random.nextInt(2)))
                .addParam(StringDecoder.decode(""), simReady ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), deviceFlagged ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), environmentFlagged ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), globalSettingValue == 1 ? StringDecoder.decode("") : StringDecoder.decode(""))
                .execute(new IResponse<JSONObject>() {
                    // The callback runs on success and on failure alike, so it signals completion,
                    // not success; a null callback is allowed.
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (callback != null) {
                            callback.invoke();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        if (callback != null) {
                            callback.invoke();
                        }
                    }
                });
    }

    public void uploadEncryptedEvent(boolean system, String sysMessage, boolean adCallback, IResponse<Object> listener) {
        // org.json.JSONObject is named in full because the imported JSONObject is the fastjson
        // type used by the other requests.
        org.json.JSONObject mJSONObject = new org.json.JSONObject();

        try {
            mJSONObject.put(StringDecoder.decode(""), sysMessage);
            mJSONObject.put(StringDecoder.decode(""), system);
            mJSONObject.put(StringDecoder.decode(""),System.currentTimeMillis());
            // adCallback is inverted here: true is stored as 0 and false as 1.
            mJSONObject.put(StringDecoder.decode(""), adCallback ? 0 : 1);

            // The serialized JSON goes through BodySigner, and the signed result is sent as a
            // single form parameter.
            String postBody = BodySigner.signRequestBody(mJSONObject.toString());
            NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                    .addParam(StringDecoder.decode(""), postBody).execute(listener);

        } catch (JSONException e) {
            // On a JSONException nothing is sent and the listener is never called, so a caller
            // waiting on it gets no result.
            e.printStackTrace();
        }
    }

    public void fetchInfo(IResponse<JSONObject> listener) {
        NetworkHelper.createGetRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .execute(listener);
    }

    public void fetchGroups(IResponse<List<GroupInfoBean>> listener) {
        NetworkHelper.createGetRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .execute(listener);
    }

    public void fetchByPath(String path, IResponse<JSONObject> listener) {
        // path is concatenated directly onto the decoded prefix with no separator added before the
        // URL is built.
        NetworkHelper.createGetRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("") + path))
                .execute(listener);
    }

    public void fetchFlag(IResponse<Boolean> listener) {
        NetworkHelper.createGetRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .execute(listener);
    }

    public void fetchStatus(IResponse<Boolean> listener) {
        NetworkHelper.createGetRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .execute(listener);
    }

    public void fetchProfile(IResponse<JSONObject> listener) {
        NetworkHelper.createGetRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .execute(listener);
    }
}
