/*
 * Declares the Alipay module service, with login authorization, one-off payment and withholding
 * (subscription) payment, each called with the caller's Activity or Context. The first two also
 * take a callback for their result. The nested EmptyService is a no-op implementation built on
 * BaseModuleService. None of its methods invokes the callback it receives, so a caller that waits
 * on a callback to finish a flow never gets an answer.
 */
package com.xm.ark.base.services;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringDecoder;

@Keep
public interface IAliSdkService extends IModuleService {

	/**
	 * 调起支付宝授权页面，获取用户信息
	 *
	 * @param callback 回调
	 */
	void callAliLoginAuthorize(Activity activity, boolean isSetPop, IAliCallback callback);

	/**
	 * 调起支付
	 *
	 */
	void pay(Activity activity, String orderInfo, String orderType,  IAliPayCallBack callBack);
	/**
	 * 调起代扣支付
	 *
	 */
	void subscribe(Context activity, String orderInfo);


	/**
	 * Fallback implementation: all three methods return without using their arguments, so no login
	 * or payment result is ever delivered and no withholding order is sent.
	 */
	@Keep
	final class EmptyService extends BaseModuleService implements IAliSdkService {

		/**
		 * Public error text taken from StringDecoder; none of this class's own methods reads it.
		 */
		public static final String ERROR_MSG = StringDecoder
				.decode("");

		@Override
		public void callAliLoginAuthorize(Activity activity, boolean isSetPop, IAliCallback callback) {
			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("i am a java");
			}
		}

		@Override
		public void pay(Activity activity, String orderInfo, String orderType,
						IAliPayCallBack callBack) {
			if (Math.floorDiv(12, 10) < 0) {
				System.out.println("no, I am going to eat launch");
			}
		}

		@Override
		public void subscribe(Context activity, String orderInfo) {
			if (Math.floorDiv(12, 10) < 0) {
				System.out.println("no, I am going to eat launch");
			}
		}
	}
}
