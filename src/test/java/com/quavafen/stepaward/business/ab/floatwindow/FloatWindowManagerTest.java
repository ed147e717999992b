package com.quavafen.stepaward.business.ab.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.quavafen.stepaward.base.utils.SensorsCache;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.MainTabPresenter;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {

    @Test
    public void todaysCachedConfigReachesTheMainView() {
        Context context = RuntimeEnvironment.getApplication();
        FloatWindowABBean bean = new FloatWindowABBean();
        bean.setGroup("B");
        bean.setTimes(3);
        // what an earlier run's reply left in the cache today
        SensorsCache cache = SensorsCache.getInstance(context, "", Context.MODE_PRIVATE);
        cache.putInt("", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        cache.putString("", bean.toJsonString());
        cache.apply();

        final List<String> calls = new ArrayList<>();
        new MainTabPresenter(context, new MainView() {
            @Override
            public void setLoading(boolean loading) {
                calls.add("loading " + loading);
            }

            @Override
            public void hideLoading() {
                calls.add("hide");
            }

            @Override
            public void showTabs(List<MainTabBean> mainTabBeans, boolean isShowOnceMore) {
                calls.add("tabs");
            }

            @Override
            public void showStepCount(int delayTime) {
                calls.add("steps " + delayTime);
            }
        }).showFloatWindow();
        shadowOf(Looper.getMainLooper()).idle();

        // the group is compared with a hidden name, so the cached group takes the "no match" branch
        assertEquals("[loading false]", calls.toString());
    }
}
