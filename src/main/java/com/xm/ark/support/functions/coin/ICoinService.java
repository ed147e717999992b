package com.xm.ark.support.functions.coin;

import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 金币与提现服务
 */
public interface ICoinService {

    void addCoin(String action, int coinNum, Double extra, String uniqId, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener);

    void generateCoin(String action, int coinNum, CallBackListener<JSONObject> listener, CallBackErrorListener errorListener);

    void getAllWithdrawList(String pageNum, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void getCoinConfig(String adPosition, CallBackListener<CoinConfig> listener, CallBackErrorListener errorListener);

    void getCoinConfigList(CallBackListener<List<CoinConfig>> listener, CallBackErrorListener errorListener);

    void getUserCoinDetailInfo(String pageNum, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void getUserCoinInfo(String uid, CallBackListener<UserCoinInfo> listener, CallBackErrorListener errorListener);

    void getWithdrawList(String pageNum, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void subtractCoin(String action, int amount, Double remark, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener);

    void withdrawApplyWithdrawId(String withdrawId, String advertisementId, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener);

    void withdrawApplyWithdrawId(int withdrawType, String withdrawId, String advertisementId, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener);
}
