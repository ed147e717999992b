/*
 * Declares the user-account module service. It covers querying and logging in the user, binding
 * WeChat, Alipay and ad-head identifiers to the account, adding or removing server-side coins,
 * attribution times and binding-status checks. Results come back through Volley listeners,
 * ICommonRequestListener or the nested IAddCoinCallback. EmptyService, built on BaseModuleService,
 * makes no request. queryUserInfo, loginByAdHead, the WxLoginResult bind, addCoin and
 * getUserInfoFromNet report failure at once on the caller's thread. Getters return null, 0 or
 * false, and bindUuidFormAid and updateUserCdid call neither listener.
 */
package com.xm.ark.base.services;

import android.os.Build;

import androidx.annotation.Keep;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.base.wx.WxUserInfo;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

@Keep
public interface IUserService extends IModuleService {
	/**
	 * 查询用户信息
	 *
	 * @param listener      成功回调
	 * @param errorListener 失败回调
	 */
	public void queryUserInfo(Response.Listener<WxUserLoginResult> listener,
						Response.ErrorListener errorListener);

	/**
	 * 绑定微信信息到账号
	 *
	 * @param info 微信用户信息
	 */
	void bindWeChatInfoToAccount(WxUserInfo info, Response.Listener<WxBindResult> listener);
	/**
	 * 绑定微信登录结果到账号
	 *
	 * @param info 微信登录结果
	 */
    void bindWeChatInfoToAccount(WxLoginResult info, Response.Listener<WxUserLoginResult>
            listener, Response.ErrorListener errorListener);

	/**
	 * 广告头登录接口
	 */
	void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

	/**
	 * 绑定广告头UUID
	 *
	 * @param uuid          广告头UUID
	 */
	void bindUuidFormAid(String uuid, Response.Listener<JSONObject> listener,
						   Response.ErrorListener errorListener);

	/**
	 * 更新用户 cdid
	 */
	void updateUserCdid(String cdid, Response.Listener<JSONObject> listener,
							 Response.ErrorListener errorListener);

	// 添加微信信息到账号
	public void bindWeChat(String unionid, String openid, String nickname, String avartar);

	// 获取微信用户信息
	public WxUserLoginResult getWxUserInfo();

	/**
	 * 保存阿里提现账号
	 *
	 */
	public void saveAliInfoToAccount(String nickName);

	/**
	 * Returns the attribution time as a long; EmptyService returns 0 here and in getUserInfoCTime,
	 * so callers get 0 while it is in use.
	 */
	long getUserAttributionTime();

	long getUserInfoCTime();

	/**
	 * 删除服务端金币
	 */
	void subtractCoin(int coinAmount, int dayLimit, String bizInfo);

	/**
	 * 添加服务端金币
	 */
	void addCoin(int coinAmount, int adSpaceType, String winningId, IAddCoinCallback callback);

	/**
	 * 保存用户二次归因时间
	 */
	void saveUserSecondAttributionTime(long clickTime);

	/**
	 * Fetches user info through ICommonRequestListener rather than the Volley listener pair used
	 * by queryUserInfo.
	 */
	void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> callback);

	/**
	 * Result callback for addCoin: onSuccess carries a UserInfoBean, onFail a message string.
	 */
	interface IAddCoinCallback {
		void onSuccess(UserInfoBean userInfo);

		void onFail(String msg);
	}

	/**
	 * 是否绑定微信
	 */
	boolean hasBindWxInfo();

	/**
	 * 是否绑定支付宝
	 */
	boolean hasBindAliInfo();
    /**
     * 是否绑定积分墙
     */
    boolean hasBindIntegralWallInfo();

	/**
	 * Fallback implementation: it fails fast or answers with fixed values, and keeps no state
	 * between calls.
	 */
	@Keep
	final class EmptyService extends BaseModuleService implements IUserService {


		/**
		 * Message for this class's failures: wrapped in a VolleyError for Volley error listeners,
		 * or passed as is to IAddCoinCallback and ICommonRequestListener. The WxBindResult failure
		 * below uses its own text.
		 */
		private static final String COMMON_ERROR = StringDecoder
				.decode("");

		/**
		 * Fails immediately: the success listener is never called, and a null errorListener makes
		 * the call silent.
		 */
		@Override
		public void queryUserInfo(Response.Listener<WxUserLoginResult> listener,
									 Response.ErrorListener errorListener) {
			if (errorListener != null) {
				errorListener.onErrorResponse(new VolleyError(COMMON_ERROR));
			}
			for (int i = 0; i < 10; i++) {}
		}

		/**
		 * Same immediate-failure pattern as queryUserInfo; the WxLoginResult is not read.
		 */
		@Override
		public void bindWeChatInfoToAccount(
				WxLoginResult info,
				Response.Listener<WxUserLoginResult> listener,
				Response.ErrorListener errorListener) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(COMMON_ERROR));
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
		}

		@Override
		public void bindWeChat(String unionid, String openid,
				String nickname, String avartar) {
			if (Math.floorDiv(12, 10) < 0) {
				System.out.println("no, I am going to eat launch");
			}
		}

		/**
		 * No WeChat user is held, so this always returns null.
		 */
		@Override
		public WxUserLoginResult getWxUserInfo() {
			if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
			return null;
		}

		/**
		 * All three binding checks return false, so the account never counts as bound to WeChat,
		 * Alipay or the integral wall.
		 */
		@Override
		public boolean hasBindWxInfo() {
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return false;
		}

		@Override
		public boolean hasBindAliInfo() {
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return false;
		}

		@Override
		public boolean hasBindIntegralWallInfo() {
			for (int i = 0; i < 10; i++) {}
			return false;
		}

		@Override
		public void saveAliInfoToAccount(String nickName) {
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}

		/**
		 * Unlike queryUserInfo, neither listener is called here or in updateUserCdid, so a caller
		 * waiting on either gets no reply.
		 */
		@Override
		public void bindUuidFormAid(String uuid, Response.Listener<JSONObject> listener,
									  Response.ErrorListener errorListener) {
			if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
		}

		@Override
		public void updateUserCdid(String uuid, Response.Listener<JSONObject> listener,
										Response.ErrorListener errorListener) {
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}

		@Override
		public long getUserAttributionTime() {
			for (int i = 0; i < 10; i++) {}
			return 0;
		}

		@Override
		public long getUserInfoCTime() {
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return 0;
		}

		/**
		 * Same immediate-failure pattern as queryUserInfo, so ad-head login never succeeds through
		 * this class.
		 */
		@Override
		public void loginByAdHead(Response.Listener<WxUserLoginResult> listener,
									 Response.ErrorListener errorListener) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(COMMON_ERROR));
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
		}

		/**
		 * Nothing is deducted, and there is no callback to report it.
		 */
		@Override
		public void subtractCoin(int coinAmount, int dayLimit, String bizInfo) {
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}

		/**
		 * Credits nothing: a non-null callback gets onFail(COMMON_ERROR) synchronously, so
		 * onSuccess never runs.
		 */
		@Override
		public void addCoin(int coinAmount, int adSpaceType, String winningId, IAddCoinCallback callback) {
			if (callback != null) {
				callback.onFail(COMMON_ERROR);
			}
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}

		@Override
		public void saveUserSecondAttributionTime(long clickTime) {
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}

		/**
		 * A non-null callback gets onFail(COMMON_ERROR) at once; a null one means nothing is
		 * reported.
		 */
		@Override
		public void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> callback) {
			if (callback != null) {
				callback.onFail(COMMON_ERROR);
			}
			if (Math.floorDiv(12, 10) < 0) {
				System.out.println("no, I am going to eat launch");
			}
		}

		/**
		 * Reports failure through the success listener, not an error path: the WxBindResult has
		 * success false, code -1 and a decoded message. Callers must check the success flag or
		 * code rather than rely on onResponse having run.
		 */
		@Override
		public void bindWeChatInfoToAccount(WxUserInfo info, Response.Listener<WxBindResult> listener) {
            if (listener != null) {
                WxBindResult result = new WxBindResult();
                result.setSuccess(false);
                result.setCode(-1);
                result.setMsg(StringDecoder
                        .decode(""));
                listener.onResponse(result);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
		}
	}
}
