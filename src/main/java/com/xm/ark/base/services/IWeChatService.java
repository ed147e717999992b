/*
 * Declares the WeChat module service. It starts login authorization, starts a payment from
 * prepared order info, registers a callback for web-page logins, and has two notification hooks
 * that pass back a login result or a raw WeChat SDK BaseResp. EmptyService, on BaseModuleService,
 * reports failure only for login authorization. Payment, callback registration and both notify
 * methods do nothing, so a web login callback passed in is never stored or invoked.
 */
package com.xm.ark.base.services;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringDecoder;

@Keep
public interface IWeChatService extends IModuleService {

	/**
	 * 调起微信授权页面，获取用户信息
	 *
	 * @param context 上下文
	 * @param scope   授权类型
	 * @param callback 回调
	 */
	void callWxLoginAuthorize(Context context, int scope, IWxCallback callback);

	/**
	 * 调起微信支付预下单接口
	 * @param context 上下文
	 * @param orderInfo 订单信息
	 * @param callback 回调
	 */
	void pay(Context context, String orderInfo, IWXPayCallBack callback);

	/**
	 * 设置微信webview登录回调接口监听
     */
    void setWebWxLoginCallback(IWxCallback callback);

	/**
	 * 统一的通知回调
	 *
	 * @param resultCode 结果码
	 * @param info 结果数据
     */
    void notifyResult(int resultCode, WxLoginResult info);

    /**
     * 通知微信回调结果
     */
    void notifyOnResp(int requestCode, BaseResp infoResp);

	/**
	 * Fallback implementation; callWxLoginAuthorize is the only method that reaches its callback.
	 */
	@Keep
	final class EmptyService extends BaseModuleService implements IWeChatService {

		/**
		 * Public error text, used as the message of the failed login result below.
		 */
		public static final String ERROR_MSG = StringDecoder
				.decode("");

		/**
		 * A non-null callback receives a WxLoginResult straight away, with result code -999 and
		 * ERROR_MSG as its message; a null callback gets nothing.
		 */
		@Override
		public void callWxLoginAuthorize(Context context, int scope, IWxCallback callback) {
			if (callback != null) {
				WxLoginResult authBean = new WxLoginResult();
				authBean.setResultCode(-999);
				authBean.setErrMsg(ERROR_MSG);
				callback.onWxLoginAuthorizeResult(authBean);
			}
			if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
		}

		/**
		 * The pay callback is never invoked, unlike login authorization, so a payment started here
		 * has no outcome.
		 */
		@Override
		public void pay(Context context, String orderInfo, IWXPayCallBack callback) {
			if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
		}

		/**
		 * The callback is not kept, so later notifyResult calls cannot reach it.
		 */
		@Override
		public void setWebWxLoginCallback(final IWxCallback callback) {
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}

		@Override
		public void notifyResult(int resultCode, WxLoginResult info) {
			if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
		}

        /**
         * Takes the raw SDK response but neither reads it nor forwards it anywhere.
         */
        @Override
        public void notifyOnResp(int requestCode, BaseResp infoResp) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
    }
}
