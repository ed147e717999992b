/*
 * A static facade over the CoinProvider singleton for adding and subtracting coins, reading coin
 * and withdraw configuration, balances, detail logs and withdraw lists, and applying for a
 * withdrawal. Most methods pass their arguments and listeners through unchanged, so results arrive
 * through the given CallBackListener and CallBackErrorListener. The exception is that a count of
 * exactly 0 is sent to the provider as null. The two launch helpers build a nested JSON object
 * with a URL from NetSeverUtils.getHost2() plus a fixed path and the token, then pass it to
 * AdCoreManager.openUrl. The helpers differ only in the flag value placed in the inner object.
 */
package com.xm.ark.support.functions;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.functions.coin.CoinProvider;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desp 金币与提现
 */
public class FunctionCoin {

    /**
     * The overload without a trace id passes null as traceId.
     */
    public static void addCoin(String type, int coinType, double count, CallBackListener<OperateCoinInfo> callBack, CallBackErrorListener errorCallBack) {
        addCoin(type, coinType, count, null, callBack, errorCallBack);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void addCoin(String type, int coinType, double count, String traceId, CallBackListener<OperateCoinInfo> callBack, CallBackErrorListener errorCallBack) {
        // A count of exactly 0 is passed as null rather than 0.0, leaving the amount unset. Any
        // other value, negative ones included, is boxed and passed as is.
        if (count == 0) {
            CoinProvider.getInstance().addCoin(type, coinType, null, traceId, callBack, errorCallBack);
        } else {
            CoinProvider.getInstance().addCoin(type, coinType, count, traceId, callBack, errorCallBack);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Applies the same rule as addCoin, turning a count of 0 into null, but carries no trace id.
     */
    public static void subtractCoin(String type, int coinType, double count, CallBackListener<OperateCoinInfo> callBack, CallBackErrorListener errorCallBack) {
        if (count == 0) {
            CoinProvider.getInstance().subtractCoin(type, coinType, null, callBack, errorCallBack);
        } else {
            CoinProvider.getInstance().subtractCoin(type, coinType, count, callBack, errorCallBack);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * @param before
     * @param callBack
     * @param errorCallBack
     * @desp 获取日志详情
     */
    public static void getUserCoinDetailInfo(String before, CallBackListener<JSONArray> callBack, CallBackErrorListener errorCallBack) {
        // before is handed to the provider unchanged, and the log entries arrive as a raw
        // JSONArray.
        CoinProvider.getInstance().getUserCoinDetailInfo(before, callBack, errorCallBack);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * @param id
     * @param callBack
     * @param errorCallBack
     * @desp 获取支持提现的金币类型配置
     */
    public static void getCoinConfig(String id, CallBackListener<CoinConfig> callBack, CallBackErrorListener errorCallBack) {
        CoinProvider.getInstance().getCoinConfig(id, callBack, errorCallBack);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * @param callBack
     * @param errorCallBack
     * @desp 获取提现规则配置
     */
    public static void getCoinConfigList(CallBackListener<List<CoinConfig>> callBack, CallBackErrorListener errorCallBack) {
        CoinProvider.getInstance().getCoinConfigList(callBack, errorCallBack);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Takes no count and forwards type and coinType. The result arrives as a raw JSONObject rather
     * than a bean.
     */
    public static void generateCoin(String type, int coinType, CallBackListener<JSONObject> callBack, CallBackErrorListener errorCallBack) {
        CoinProvider.getInstance().generateCoin(type, coinType, callBack, errorCallBack);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * @param type
     * @param callBack
     * @param errorCallBack
     * @desp 获取用户的金额信息
     */
    public static void getUserCoinInfo(String type, CallBackListener<UserCoinInfo> callBack, CallBackErrorListener errorCallBack) {
        CoinProvider.getInstance().getUserCoinInfo(type, callBack, errorCallBack);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * @param type
     * @param callBack
     * @param errorCallBack
     * @desp 获取用户提现信息
     */
    public static void getWithdrawList(String type, CallBackListener<JSONArray> callBack, CallBackErrorListener errorCallBack) {
        // Goes to a different provider method than getAllWithdrawList below, though both take only
        // the type.
        CoinProvider.getInstance().getWithdrawList(type, callBack, errorCallBack);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    public static void getAllWithdrawList(String type, CallBackListener<JSONArray> callBack, CallBackErrorListener errorCallBack) {
        CoinProvider.getInstance().getAllWithdrawList(type, callBack, errorCallBack);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * The overload without a topic id, routed to the provider's matching two-argument form.
     */
    public static void withdrawApplyWithdrawId(String type, String id, CallBackListener<CommonResp> callBack, CallBackErrorListener errorCallBack) {
        CoinProvider.getInstance().withdrawApplyWithdrawId(type, id, callBack, errorCallBack);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Same as the overload above but also carries topicId to the provider.
     */
    public static void withdrawApplyWithdrawId(int topicId, String type, String id, CallBackListener<CommonResp> callBack, CallBackErrorListener errorCallBack) {
        CoinProvider.getInstance().withdrawApplyWithdrawId(topicId, type, id, callBack, errorCallBack);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * The outer object gets one fixed entry plus the inner object. The inner object holds the page
     * URL and a boolean true flag.
     */
    public static void launchWithDrawActivity(Context context, String token) {
        try {
            JSONObject adapter = new JSONObject();
            JSONObject extraAdapter = new JSONObject();
            adapter.put(StringDecoder.decode(""), StringDecoder.decode(""));
            adapter.put(StringDecoder.decode(""), extraAdapter);
            // The token is appended directly after the fixed path that follows the host.
            extraAdapter.put(StringDecoder.decode(""), NetSeverUtils.getHost2() + StringDecoder.decode("") + token);
            extraAdapter.put(StringDecoder.decode(""), true);
            AdCoreManager.openUrl(context, adapter.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Builds the same structure as launchWithDrawActivity, except the inner flag is the number 1
     * instead of the boolean true.
     */
    public static void launchWithDrawDialog(Context context, String token) {
        try {
            JSONObject adapter = new JSONObject();
            JSONObject extraAdapter = new JSONObject();
            adapter.put(StringDecoder.decode(""), StringDecoder.decode(""));
            adapter.put(StringDecoder.decode(""), extraAdapter);
            extraAdapter.put(StringDecoder.decode(""), NetSeverUtils.getHost2() + StringDecoder.decode("") + token);
            extraAdapter.put(StringDecoder.decode(""), 1);
            AdCoreManager.openUrl(context, adapter.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
