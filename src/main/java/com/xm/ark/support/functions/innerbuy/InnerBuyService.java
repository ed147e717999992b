/*
 * Exposes the in-app purchase operations as a module service behind IInnerBuyService, forwarding
 * every call unchanged to an InnerBuyPresenter. The presenter is the only state, and init creates
 * it. init must therefore run before any other method; otherwise the field is still null and each
 * forward throws NullPointerException. Results come back through the caller's CallBackListener and
 * CallBackErrorListener, typed with FunctionInnerBuy classes. Two pairs of overloads let callers
 * leave out the commodity type, or the Activity and request code.
 */
package com.xm.ark.support.functions.innerbuy;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;

import org.json.JSONArray;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public final class InnerBuyService extends BaseModuleService implements IInnerBuyService {
    /**
     * Assigned in init and replaced each time init runs again.
     */
    private InnerBuyPresenter innerBuyPresenter;

    @Override
    public void init(Application application) {
        super.init(application);
        // The Application is passed, not an Activity, so the presenter is tied to the app rather
        // than to any one screen.
        innerBuyPresenter = new InnerBuyPresenter(application);
    }

    @Override
    public void queryCommodityList(@FunctionInnerBuy.CommodityType String commodityId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        // The argument is named commodityId but annotated as a FunctionInnerBuy.CommodityType
        // value, and it is passed on as is. The overload below sends no such value.
        this.innerBuyPresenter.queryCommodityList(commodityId,listener,errorListener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void queryOrderStatus(String orderId, CallBackListener<FunctionInnerBuy.OrderStatus> listener, CallBackErrorListener errorListener) {
        // The order id and both listeners go to the presenter untouched. The status is delivered
        // as a FunctionInnerBuy.OrderStatus.
        this.innerBuyPresenter.queryOrderStatus(orderId,listener,errorListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void queryCommodityList(CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        this.innerBuyPresenter.queryCommodityList(listener,errorListener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void orderWithCommodity(Activity activity, int requestCode, FunctionInnerBuy.OrderConfig config, CallBackListener<FunctionInnerBuy.OrderResult> listener, CallBackErrorListener errorListener) {
        // The Activity and requestCode are passed through untouched. The shorter
        // orderWithCommodity overload below takes neither.
        this.innerBuyPresenter.orderWithCommodity(activity,requestCode,config,listener,errorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void queryOrderHistoryList(CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        this.innerBuyPresenter.queryOrderHistoryList(listener,errorListener);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void orderWithCommodity(FunctionInnerBuy.OrderConfig orderConfig, CallBackListener<FunctionInnerBuy.OrderResult> listener, CallBackErrorListener errorListener) {
        this.innerBuyPresenter.orderWithCommodity(orderConfig,listener,errorListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public String getUserId() {
        // No copy of the user id is kept here. Both getUserId and setUserId go straight to the
        // presenter.
        String userId = this.innerBuyPresenter.getUserId();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.innerBuyPresenter.setUserId(userId);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void getGlobalUser(CallBackListener<FunctionInnerBuy.GlobalUser> listener) {
        // This call takes no error listener, so it has no failure callback of its own.
        this.innerBuyPresenter.getGlobalUser(listener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void bindPhoneToGlobalUser(String mobile, CallBackListener<String> listener, CallBackErrorListener errorListener) {
        // The mobile number is handed on as given. The presenter returns a String result through
        // listener.
        this.innerBuyPresenter.bindPhoneToGlobalUser(mobile,listener,errorListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    @Override
    public void subscribeCommodityByAlipay(FunctionInnerBuy.OrderConfig orderConfig, CallBackListener<FunctionInnerBuy.OrderResult> listener, CallBackErrorListener errorListener) {
        // The subscription payment uses the same OrderConfig input and OrderResult callback types
        // as orderWithCommodity.
        this.innerBuyPresenter.subscribeCommodityByAlipay(orderConfig,listener,errorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
