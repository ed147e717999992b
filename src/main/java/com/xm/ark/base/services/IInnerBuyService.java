/*
 * Joins the module-service marker IModuleService with the in-app purchase API FunctionInnerBuy.
 * That API covers the user id, commodity lists, placing orders, order history and status, a global
 * user with phone binding, and Alipay subscription. EmptyService implements only FunctionInnerBuy,
 * not IModuleService. It is a no-op implementation: getUserId returns null, and none of the
 * success or error listeners handed to its methods is ever invoked. A caller that waits on a
 * listener must therefore not block on it.
 */
package com.xm.ark.base.services;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;

@Keep
public interface IInnerBuyService extends IModuleService, FunctionInnerBuy {
	/**
	 * Shared tag constant; as an interface field it is implicitly public static final and visible
	 * to every implementing class.
	 */
	String TAG = StringDecoder
			.decode("");

	/**
	 * Keeps no instance fields, so one instance behaves the same as any other.
	 */
	final class EmptyService implements FunctionInnerBuy {
		/**
		 * Private error text; none of the methods below reads it.
		 */
		private static final String ERROR_MSG = StringDecoder
				.decode("");
		/**
		 * Calls StringDecoder twice and discards both results; nothing is stored.
		 */
		public EmptyService() {
			StringDecoder
					.decode("");
			StringDecoder
					.decode("");
		}

		@Override
		public void setUserId(String uid) {
			if (Math.floorDiv(12, 10) < 0) {
				System.out.println("no, I am going to eat launch");
			}
		}

		/**
		 * Always returns null, whatever setUserId was given earlier, because setUserId keeps
		 * nothing; callers must null-check the id.
		 */
		@Override
		public String getUserId() {
			for (int i = 0; i < 10; i++) {}
			return null;
		}

		/**
		 * Both queryCommodityList overloads, with or without productType, return without calling
		 * either listener, so no JSONArray of commodities ever arrives.
		 */
		@Override
		public void queryCommodityList(String productType, CallBackListener<JSONArray>
				callBackListener, CallBackErrorListener errorListener) {
			StringDecoder
					.decode("");
			for (int i = 0; i < 10; i++) {}
		}

		@Override
		public void queryCommodityList(CallBackListener<JSONArray> callBackListener,
									   CallBackErrorListener errorListener) {
			StringDecoder
					.decode("");
			for (int i = 0; i < 10; i++) {}
		}

		/**
		 * Both orderWithCommodity overloads, with or without Activity and payType, return with no
		 * OrderResult and no error callback, so no order is placed through this class.
		 */
		@Override
		public void orderWithCommodity(Activity activity, int payType, OrderConfig orderConfig,
									   CallBackListener<OrderResult> callBackListener,
									   CallBackErrorListener errorListener) {
			StringDecoder
					.decode("");
			if (Math.floorDiv(12, 10) < 0) {
				System.out.println("no, I am going to eat launch");
			}
		}

		@Override
		public void orderWithCommodity(OrderConfig orderConfig,
									   CallBackListener<OrderResult> callBackListener,
									   CallBackErrorListener errorListener) {
			StringDecoder
					.decode("");
			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("i am a java");
			}
		}

		/**
		 * Like queryOrderStatus below, this delivers neither a JSONArray nor an error.
		 */
		@Override
		public void queryOrderHistoryList(CallBackListener<JSONArray> callBackListener, CallBackErrorListener errorListener) {
			StringDecoder
					.decode("");
			if (Math.floorDiv(12, 10) < 0) {
				System.out.println("no, I am going to eat launch");
			}
		}

		@Override
		public void queryOrderStatus(String orderId, CallBackListener<OrderStatus> callBackListener,
									 CallBackErrorListener errorListener) {
			StringDecoder
					.decode("");
			for (int i = 0; i < 10; i++) {}
		}

		/**
		 * getGlobalUser, bindPhoneToGlobalUser and subscribeCommodityByAlipay likewise leave their
		 * listeners uncalled.
		 */
		@Override
		public void getGlobalUser(CallBackListener<GlobalUser> callBackListener) {
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}

		@Override
		public void bindPhoneToGlobalUser(String phone, CallBackListener<String> callBackListener,
										  CallBackErrorListener errorListener) {
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}

		@Override
		public void subscribeCommodityByAlipay(OrderConfig orderConfig,
											   CallBackListener<OrderResult> callBackListener,
											   CallBackErrorListener errorListener) {
			StringDecoder
					.decode("");
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}
	}
}
