package com.xm.ark.adcore.base.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm.ark.R;
import com.xm.ark.adcore.base.views.reward_dialog.QuitBannerCompleteRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.RewardListener;
import com.xm.ark.base.beans.AdModuleExcitationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DayRewardExitTipDialogTest {

    private static AdModuleExcitationBean bean(int usableAwardCount) {
        AdModuleExcitationBean bean = new AdModuleExcitationBean();
        bean.setModuleName("Wheel");
        bean.setTotalAward(100);
        bean.setTodayAward(40);
        bean.setUsableAwardCount(usableAwardCount);
        return bean;
    }

    @Test
    public void showsTheProgressUntilTheRewardIsCompleteThenTheCompleteView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DayRewardExitTipDialog progress = new DayRewardExitTipDialog(activity);
        progress.show(bean(2));
        DayRewardProgressBar bar = progress.findViewById(R.id.reward_progress);
        assertEquals(100, bar.getMax());
        assertEquals(40, bar.getProgress());

        DayRewardExitTipDialog complete = new DayRewardExitTipDialog(activity);
        complete.show(bean(0));
        assertNotNull(complete.findViewById(R.id.total_award_coin_tv));
        complete.findViewById(R.id.close_btn).performClick();
        assertFalse(complete.isShowing());

        AdModuleExcitationBean withBanner = bean(0);
        withBanner.setQuitBannerImgUrl("assets://day_reward_banner.png");
        withBanner.setTextLine1("First line");
        DayRewardExitTipDialog completeWithBanner = new DayRewardExitTipDialog(activity);
        completeWithBanner.show(withBanner);
        assertEquals("First line", ((TextView) completeWithBanner.findViewById(R.id.my_coin)).getText().toString());
        assertTrue(completeWithBanner.isShowing());
    }

    @Test
    public void tappingTheBannerOfTheSecondCompleteViewEndsTheRecommendStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        QuitBannerCompleteRewardContainer container = new QuitBannerCompleteRewardContainer(activity, new FrameLayout(activity), new RewardListener() {
            @Override public boolean isRewardCompleted() { return true; }
            @Override public void openProtocol(String protocolUrl) { calls.add("open"); }
            @Override public void close() { calls.add("close"); }
            @Override public void onRecommendDone() { calls.add("done"); }
        });
        container.findView(R.id.rec_img).performClick();
        assertEquals(List.of("close", "done"), calls);
    }
}
