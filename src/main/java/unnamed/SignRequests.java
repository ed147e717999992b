/*
 * Issues the sign-in related network calls. Each static method builds a request through
 * NetworkHelper and hands the caller's IResponse to execute, so results arrive only through that
 * callback. The requests are built in different ways: fetchDefault and postDeviceFlag create GET
 * requests, fetchSignInfo and postDeviceFlag pass their path through
 * RequestParamsBuilder.buildUrl, and fetchSignReward joins a base chosen by
 * AppContextHolder.isDebug with a shared path.
 */
package unnamed;

import android.os.Build;

import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkHelper;
import com.obraren.tool.network.RequestParamsBuilder;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.AppContextHolder;

/**
 * 签到相关网络请求
 */
public class SignRequests {

    /** 发起默认请求 */
    public static void fetchDefault(IResponse response) {
        NetworkHelper.createGetRequest(StringDecoder.decode(""))
                .execute(response);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }

    /** 获取签到信息 */
    public static void fetchSignInfo(IResponse<SignResponseData> response) {
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(StringDecoder.decode("")))
                .execute(response);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }

    /** 获取签到奖励数据 */
    public static void fetchSignReward(IResponse<SignDialogRewardResData> response) {
        // The debug flag picks which decoded base is placed before the common path segment, so
        // debug and release builds request different addresses.
        NetworkHelper.createRequest(
                StringDecoder.decode(AppContextHolder.isDebug() ? "" : "")
                        + StringDecoder.decode(""))
                .execute(response);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
    }

    /** 发送带开关参数的请求 */
    public static void postDeviceFlag(boolean flag, IResponse<String> response) {
        // The boolean is appended as text, so the path ends in true or false before buildUrl
        // processes it.
        NetworkHelper.createGetRequest(
                RequestParamsBuilder.buildUrl(StringDecoder.decode("") + flag))
                .execute(response);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
    }
}
