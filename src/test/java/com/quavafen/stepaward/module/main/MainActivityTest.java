package com.quavafen.stepaward.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.fuli.fragment.FuLiFragment;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.model.MainCacheDataModel;
import com.quavafen.stepaward.module.mine.MineFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainTabBean tab(int type, int id, int index, String title) {
        MainTabBean bean = new MainTabBean();
        bean.setType(type);
        bean.setId(id);
        bean.setIndex(index);
        bean.setTitle(title);
        bean.setUrl("");
        return bean;
    }

    @Test
    public void showsTheCachedTabsInTheirOrderWhenTheServerFails() throws InterruptedException {
        new MainCacheDataModel(RuntimeEnvironment.getApplication())
                .saveTabCache(JSON.toJSONString(Arrays.asList(tab(1, 3, 2, "Mine"), tab(1, 0, 1, "Steps"))));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.main_view_pager);
        LinearLayout tabBar = activity.findViewById(R.id.main_tab_bar);
        // the tab request fails on a network thread, then the cached tabs are shown on the main looper
        for (int i = 0; i < 200 && pager.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof FuLiFragment);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof MineFrag);
        assertEquals("Steps", ((TextView) tabBar.getChildAt(0)).getText().toString());
        assertEquals("Mine", ((TextView) tabBar.getChildAt(1)).getText().toString());

        tabBar.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theStepTabAsksTheAdAndStepServicesAndIsLeftOutWithoutAStepModule() throws InterruptedException {
        new MainCacheDataModel(RuntimeEnvironment.getApplication())
                .saveTabCache(JSON.toJSONString(Arrays.asList(tab(1, 164, 1, "Walk"), tab(1, 3, 2, "Mine"))));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.main_view_pager);
        for (int i = 0; i < 200 && pager.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof MineFrag);
    }
}
