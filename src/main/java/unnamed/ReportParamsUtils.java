/*
 * Builds request and reporting payloads with static, stateless helpers. One method forms a signing
 * string from timestamp, device id and the current time. Another nests a JSON object under a
 * single key. buildReportParams starts from RequestParamsBuilder's full parameters, adds device,
 * app, locale and signature fields, then derives a lowercase MD5 udid that uses getDeviceId. The
 * remaining helpers map network types to integer codes and check a location provider.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.device.Md5Utils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.RequestParamsBuilder;
import com.obraren.tool.utils.AppContextHolder;
import com.obraren.tool.utils.DeviceInfoUtils;
import com.obraren.tool.utils.SignUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportParamsUtils {

    public static String buildSignString(String devId, String timestamp, boolean isFullScreen) {
        StringBuilder sb = new StringBuilder(256);
        // Timestamp and devId are joined with no separator. Decoded separators then precede 0 for
        // full screen or 1 otherwise, an empty value, and System.currentTimeMillis(), so two calls
        // usually differ.
        sb.append(timestamp).append(devId)
                .append(StringDecoder.decode("")).append(isFullScreen ? 0 : 1)
                .append(StringDecoder.decode("")).append("")
                .append(StringDecoder.decode("")).append(System.currentTimeMillis());
        return sb.toString();
    }

    public static JSONObject wrapInData(JSONObject params) {
        JSONObject result = new JSONObject();
        try {
            // If put throws, the stack trace is printed and the object is still returned, possibly
            // empty.
            result.put(StringDecoder.decode(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject buildReportParams(Context context) {
        JSONObject originParams = RequestParamsBuilder.buildFullParams(context);
        // With a null context, the base parameters come back without enrichment. An exception
        // partway through keeps the fields added so far and still returns the object.
        if (context != null) {
            try {
                // This is read before any put below; optLong gives 0 when the key is absent, and
                // the value later feeds the udid input.
                long for_test_use = originParams.optLong(StringDecoder.decode(""));
                originParams.put(StringDecoder.decode(""), SignUtils.getInstance().sign(AndroidIdHelper.getAndroidId(context), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")));
                originParams.put(StringDecoder.decode(""), AdConfigGate.getPrimaryReportValue());
                originParams.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
                originParams.put(StringDecoder.decode(""), Build.MODEL);
                originParams.put(StringDecoder.decode(""), AdConfigGate.getSecondaryReportValue());
                originParams.put(StringDecoder.decode(""), DeviceInfoUtils.getRegionCode(context));
                originParams.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
                // Four fields are always sent as -1.
                originParams.put(StringDecoder.decode(""), -1);
                originParams.put(StringDecoder.decode(""), -1);
                originParams.put(StringDecoder.decode(""), -1);
                originParams.put(StringDecoder.decode(""), -1);
                originParams.put(StringDecoder.decode(""), DeviceInfoUtils.getTimeZoneName());
                originParams.put(StringDecoder.decode(""), DeviceInfoUtils.getTimeZoneId());
                originParams.put(StringDecoder.decode(""), Machine.getDisplay(context));
                originParams.put(StringDecoder.decode(""), Machine.buildNetworkState(context));
                originParams.put(StringDecoder.decode(""), Build.MANUFACTURER);
                originParams.put(StringDecoder.decode(""), "");
                // The font scale is read from the application's resources, not from the context
                // passed in.
                originParams.put(StringDecoder.decode(""), FontScaleHelper.getInstance().getRoundedScale(CommonApp.getInstance().getApplication().getResources()));
                StringBuilder stringBuilder = new StringBuilder();
                // The udid input joins the app identifier, the device id (empty on activated
                // non-debug builds) and the value read earlier, with decoded separators between
                // them; its MD5 is then lowercased.
                stringBuilder.append(StringDecoder.decode(""))
                        .append(ServiceRouter.getInstance().getAdService().getAppIdentifier())
                        .append(StringDecoder.decode(""))
                        .append(getDeviceId(context)).append(StringDecoder.decode(""))
                        .append(for_test_use)
                        .append(StringDecoder.decode(""));
                String sign1Data = stringBuilder.toString();
                String udid = Md5Utils.MD5Encode(sign1Data).toLowerCase();
                originParams.put(StringDecoder.decode(""), udid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return originParams;
    }

    public static int networkTypeToCode(NetworkUtils.NetworkType networkType) {
        // Mapping: ethernet 0, wifi 1, 5G 2, 4G 3, 3G 4, 2G 5, unknown 6. Any other constant
        // reaches the return of 7, and a null argument throws NullPointerException at the switch.
        switch (networkType) {
            case NETWORK_ETHERNET:
                return 0;
            case NETWORK_WIFI:
                return 1;
            case NETWORK_5G:
                return 2;
            case NETWORK_4G:
                return 3;
            case NETWORK_3G:
                return 4;
            case NETWORK_2G:
                return 5;
            case NETWORK_UNKNOWN:
                return 6;
        }

        return 7;
    }

    public static boolean isGpsEnabled() {
        // Gets the location service from the application context, then asks whether a decoded
        // provider name is enabled.
        LocationManager lm = (LocationManager) CommonApp.getInstance().getApplication().getSystemService(StringDecoder.decode(""));
        return lm.isProviderEnabled(StringDecoder.decode(""));
    }

    public static String getDeviceId(Context context) {
        // The result is empty only on non-debug builds once the device is activated; debug builds
        // and inactive devices get the IMEI from DeviceInfoUtils.
        if (!AppContextHolder.isDebug() && AdCoreManager.isDeviceActivated())
            return "";
        return DeviceInfoUtils.getImei(context);
    }
}
