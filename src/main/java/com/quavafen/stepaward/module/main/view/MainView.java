/*
 * Operations a main screen implements: setting and hiding the loading state, showing the tab list
 * with a show-once-more flag, and showing the step count with a delay time.
 */
package com.quavafen.stepaward.module.main.view;

import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.List;

public interface MainView {

    void setLoading(boolean loading);

    void hideLoading();

    void showTabs(List<MainTabBean> mainTabBeans, boolean isShowOnceMore);

    void showStepCount(int delayTime);
}
