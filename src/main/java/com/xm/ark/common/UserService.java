/*
 * User account service with three delegates. Coin changes and user-info fetches go to the
 * UserInfoController for mApplication. WeChat and Alipay binding, login and stored times go to the
 * UserBindManager created in init. One WeChat bind overload and the integral-wall check go to the
 * WxBindManager singleton. Results come back as return values or through the caller's listeners
 * and callbacks. init must run before any method that reads mWxBindManager, because that field
 * stays null until then and such calls would throw a NullPointerException.
 */
package com.xm.ark.common;

import android.app.Application;
import android.os.Build;

import androidx.annotation.Keep;

import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.wx.WxBindManager;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.base.wx.WxUserInfo;
import com.xm.ark.coin.controller.UserBindManager;
import com.xm.ark.coin.controller.UserInfoController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;


/**
 * @desc : 用户相关服务
 */
@Keep
public class UserService extends BaseModuleService implements IUserService, unnamed.UserService {
    
    /**
     * Assigned only in init(Application) and used by most methods here; null before init runs.
     */
    private UserBindManager mWxBindManager;
    
    @Override
    public void addCoin(int coin, int type, String msg, IUserService.IAddCoinCallback callback) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // The caller's callback is wrapped so a null callback is tolerated; success and failure
        // are only relayed, never changed.
        UserInfoController.getInstance(mApplication).requestUserInfoWithCallback(
                coin, type, msg, new IUserService.IAddCoinCallback() {
                    @Override
                    public void onSuccess(UserInfoBean userInfo) {
                        // The callback is optional; a null callback drops the result instead of
                        // throwing.
                        if (callback != null) {
                            callback.onSuccess(userInfo);
                        }
                        for (int i = 0; i < 10; i++) {
                            
                        }
                    }
                    
                    @Override
                    public void onFail(String errorMsg) {
                        if (callback != null) {
                            callback.onFail(errorMsg);
                        }
                        for (int i = 0; i < 10; i++) {
                            
                        }
                    }
                });
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    @Override
    public void bindUuidFormAid(String androidId, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        // Looks up the bind status for androidId; the JSON reply or the error arrives through the
        // given listeners, not as a return value.
        mWxBindManager.queryBindStatus(androidId, listener, errorListener);
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    @Override
    public void bindWeChat(String code, String deviceId, String androidId, String appId) {
        // Fire-and-forget: no listener is passed, so the outcome is not reported back to the
        // caller.
        mWxBindManager.bindWeixinAccount(code, deviceId, androidId, appId);
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    @Override
    public void bindWeChatInfoToAccount(WxLoginResult result, Response.Listener<WxUserLoginResult> listener,
            Response.ErrorListener errorListener) {
        mWxBindManager.bindWxLogin(result, listener, errorListener);
        for (int i = 0; i < 10; i++) {
            
        }
    }
    
    @Override
    public void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> listener) {
        // This overload uses the WxBindManager singleton, not mWxBindManager, so it does not
        // depend on init having run.
        WxBindManager.getInstance().bindWeChatInfoToAccount(wxUserInfo, listener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
    
    @Override
    public long getUserAttributionTime() {
        // saveUserSecondAttributionTime writes through this manager's saveBindTime.
        long bindTime = mWxBindManager.getBindTime();
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return bindTime;
    }
    
    @Override
    public long getUserInfoCTime() {
        long ctime = mWxBindManager.getCtime();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return ctime;
    }
    
    @Override
    public void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> userInfoListener) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // With no listener the info is only refreshed; with a listener loadUserInfo delivers the
        // result to it.
        if (userInfoListener == null) {
            UserInfoController.getInstance(mApplication).refreshUserInfo();
        } else {
            UserInfoController.getInstance(mApplication).loadUserInfo(userInfoListener);
        }
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    @Override
    public WxUserLoginResult getWxUserInfo() {
        WxUserLoginResult result = mWxBindManager.getLoginResult();
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }
    
    @Override
    public boolean hasBindAliInfo() {
        // Read from the bind manager; saveAliInfoToAccount stores the account through setAliUserId
        // on the same manager.
        boolean isBind = mWxBindManager.isAliBound();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return isBind;
    }
    
    @Override
    public boolean hasBindIntegralWallInfo() {
        // Unlike hasBindWxInfo, which asks mWxBindManager.isBindWeixin, this asks the
        // WxBindManager singleton's isWxBind.
        boolean isWxBind = WxBindManager.getInstance().isWxBind();
        if (android.os.Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        return isWxBind;
    }
    
    @Override
    public boolean hasBindWxInfo() {
        boolean isBind = mWxBindManager.isBindWeixin();
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isBind;
    }
    
    @Override
    public void init(android.content.Context context) {
        // Lets callers pass any Context, such as an Activity, by moving to the application context
        // before the Application overload runs.
        init((Application) context.getApplicationContext());
    }

    @Override
    public void init(Application context) {
        // Base initialization runs first; the bind manager is then built with the same
        // Application.
        super.init(context);
        mWxBindManager = new UserBindManager(context);
    }
    
    @Override
    public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        mWxBindManager.requestLogin(listener, errorListener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
    
    @Override
    public void queryUserInfo(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        mWxBindManager.fetchUserInfo(listener, errorListener);
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    @Override
    public void saveAliInfoToAccount(String aliAccount) {
        mWxBindManager.setAliUserId(aliAccount);
        if (1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    @Override
    public void saveUserSecondAttributionTime(long time) {
        mWxBindManager.saveBindTime(time);
        if (android.os.Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }
    
    @Override
    public void subtractCoin(int coin, int type, String msg) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Unlike addCoin, no callback is passed, so the caller learns nothing about success or
        // failure.
        UserInfoController.getInstance(mApplication).requestUserInfo(coin, type, msg);
        for (int i = 0; i < 10; i++) {
            
        }
    }
    
    @Override
    public void updateUserCdid(String androidId, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        // Forwards androidId to queryAliBindStatus; the JSON reply or the error goes to the given
        // listeners.
        mWxBindManager.queryAliBindStatus(androidId, listener, errorListener);
        for (int i = 0; i < 10; i++) {
            
        }
    }
    
}
