/*
 * Base for the reward dialog panels. The constructor inflates the subclass's layout without
 * attaching it. Subclasses look up their views through findView and fill them in bindData, and the
 * host takes the inflated view from getRootView.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.xm.ark.base.beans.AdModuleExcitationBean;

public abstract class BaseRewardContainer {

    private final View rootView;
    RewardListener listener;

    public BaseRewardContainer(Context context, ViewGroup container, RewardListener listener) {
        this.listener = listener;
        // getLayoutId runs here, before any subclass field initializer, so it must return a
        // constant.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
    }

    @LayoutRes
    abstract int getLayoutId();

    public <T extends View> T findView(@IdRes int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    public abstract void bindData(AdModuleExcitationBean bean);


    public <T extends ViewGroup> T getRootView() {
        return (T) rootView;
    }
}
