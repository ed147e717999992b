/*
 * Declares the support module's UI entry points: agreement and policy pages, a sign-in welfare
 * page, a withdraw page, and coin, sign-in, winning, general-type and new-user dialogs. It also
 * records when a reward dialog was last auto-shown and checks whether a play-end dialog is due.
 * Most dialog methods take a SceneAdPath for the scene that triggered them. EmptyService extends
 * BaseModuleService as a no-op implementation. No page or dialog opens and nothing is recorded,
 * and needShowPlayEndDialog answers false, so callers that gate the play-end dialog on it skip
 * that dialog.
 */
package com.xm.ark.base.services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

@Keep
public interface ISupportService extends IModuleService {


	/**
	 * 用户协议
	 */
	void launchAgreementPage(Context context);

	/**
	 * 隐私协议
	 */
	void launchPolicyPage(Context context);

	/**
	 * 打开签到福利页面
	 */
	void openSignFuliActivity(Context context, Intent intent);

	/**
	 * 记录上次自动展示奖励弹窗的时间
	 */
	void recordLastAutoShowRewardDialogTime(String key);

	/**
	 * 展示添加金币 等类型弹窗
	 */
	void openAddCoinDialog(Context activity, JSONObject bean);

    /**
     * 展示 jdd 弹窗
     */
    void openJddDialog(Context activity, int courseId, long step, SceneAdPath scenes);

    /**
     * 展示签到
     */
    void showSignInDialog(String adBean, SceneAdPath scenes);
    
    /**
     * 是否需要展示播放结束弹窗
     */
    boolean needShowPlayEndDialog(AdModuleExcitationBean bean);
    
    /**
     * 展示签到弹窗
     */
    void showSignInDialog(SignInDialogBean dialogBean, SceneAdPath scenes);

    /**
     * 通用中奖弹窗展示接口
     */
    void showGeneralWinningDialog(GeneralWinningDialogBean dialogBean, @NonNull SceneAdPath sceneAdPath);

    /**
     * Takes the same arguments as the bean-based showGeneralWinningDialog, and sceneAdPath is also
     * required to be non-null here.
     */
    void showGeneralWinningDialog2(GeneralWinningDialogBean dialogBean, @NonNull SceneAdPath sceneAdPath);

    void showQzxSignInDialog(QzxSignInDialogBean dialogBean, SceneAdPath sceneAdPath);

    /**
     * 展示通用type弹窗
     */
	void LaunchGeneralDialog(Context activity, int type, String data, SceneAdPath scenes);
    
    /**
     * 打开提现页面
     */
    void launchWithdrawActivity(Context activity);
    
    /**
     * 展示通用中奖弹窗
     */
    void showGeneralWinningDialog(String cashTicket, @NonNull SceneAdPath sceneAdPath);

    /**
     * 展示zjtx新用户引导弹框
     */    
    void showZjtxNewUserDialog(String bean) ;

	/**
	 * Fallback used in place of a real support module: every void method returns without opening
	 * anything or keeping its arguments.
	 */
	@Keep
	final class EmptyService extends BaseModuleService implements ISupportService {

		/**
		 * Public error text from StringDecoder; no method in this class reads it.
		 */
		public static final String ERROR_MSG = StringDecoder
				.decode("");

		@Override
		public void launchAgreementPage(Context context) {
			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("i am a java");
			}
		}

		@Override
		public void launchPolicyPage(Context context) {
			if (Math.floorDiv(12, 10) < 0) {
				System.out.println("no, I am going to eat launch");
			}
		}

		@Override
		public void openSignFuliActivity(Context context, Intent intent) {
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}

		/**
		 * Stores nothing, so the key passed here leaves no trace for later calls.
		 */
		@Override
		public void recordLastAutoShowRewardDialogTime(String key) {
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}

		@Override
		public void openAddCoinDialog(Context activity, JSONObject bean) {
			if (Math.floorDiv(12, 10) < 0) {
				System.out.println("no, I am going to eat launch");
			}
		}

        @Override
        public void openJddDialog(Context activity, int courseId, long step, SceneAdPath scenes) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        /**
         * String overload of showSignInDialog; like the SignInDialogBean overload, it shows
         * nothing.
         */
        @Override
        public void showSignInDialog(String adBean, SceneAdPath scenes) {
            for (int i = 0; i < 10; i++) {}
        }

		/**
		 * Always false, so with this service in place the play-end dialog is never due, whatever
		 * bean is passed.
		 */
		@Override
		public boolean needShowPlayEndDialog(AdModuleExcitationBean bean) {
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return false;
		}

		@Override
		public void showSignInDialog(SignInDialogBean dialogBean, SceneAdPath scenes) {
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}

        /**
         * Neither winning-dialog overload nor showGeneralWinningDialog2 displays anything or reads
         * the bean.
         */
        @Override
        public void showGeneralWinningDialog(GeneralWinningDialogBean dialogBean, @NonNull SceneAdPath sceneAdPath) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void showGeneralWinningDialog2(GeneralWinningDialogBean dialogBean, @NonNull SceneAdPath sceneAdPath) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void showQzxSignInDialog(QzxSignInDialogBean dialogBean, SceneAdPath sceneAdPath){
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

    	/**
    	 * Ignores type and data, so no general dialog of any type appears.
    	 */
    	@Override
    	public void LaunchGeneralDialog(Context activity, int type, String data, SceneAdPath scenes) {
    		for (int i = 0; i < 10; i++) {}
    	}

    	/**
    	 * No withdraw page is started, and the Context is not used.
    	 */
    	@Override
		public void launchWithdrawActivity(Context activity) {
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}

    	@Override
		public void showGeneralWinningDialog(String cashTicket, @NonNull SceneAdPath sceneAdPath) {
			if (Math.floorDiv(12, 10) < 0) {
				System.out.println("no, I am going to eat launch");
			}
		}

    	@Override
		public void showZjtxNewUserDialog(String bean)  {
			for (int i = 0; i < 10; i++) {}
		}
	}
}
