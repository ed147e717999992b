package com.xm.ark.support.functions.WinningDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.sign.SignInShowAdBean;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.signInDialog.event.SignInShowAdEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GeneralWinningDialogTest {

    @Test
    public void showsTheRewardAndDoublesItWhenTheServerAgrees() {
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        bean.setReward(100);
        bean.setMultiple("3");
        bean.setCloseType(0);
        bean.setIsShowMoreBtn(1);
        bean.setMoreBtnText("More");
        bean.setIsShowDoubleBtn(1);
        bean.setPosition("");
        bean.setHasShowTitleImage("assets://title.png");
        // the bean's JSON under the hidden extra name, as SupportService.LaunchGeneralDialog puts it
        Intent intent = new Intent().putExtra("", JSON.toJSONString(bean));
        GeneralWinningDialog dialog = Robolectric.buildActivity(GeneralWinningDialog.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("100", ((TextView) dialog.findViewById(R.id.sceneAdSdk_ticker_view)).getText().toString());
        assertEquals("More", ((TextView) dialog.findViewById(R.id.sceneAdSd_more_btn)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sceneAdSdk_close).getVisibility());

        // the double ad has not come: the button says so
        dialog.findViewById(R.id.sceneAdSd_double_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sceneadsdk_winning_dialog_no_ad_tip),
                ShadowToast.getTextOfLatestToast());

        EventBus.getDefault().post(new WheelEvent(12));
        assertEquals("300", ((TextView) dialog.findViewById(R.id.sceneAdSdk_ticker_view)).getText().toString());

        EventBus.getDefault().post(new ThirdPartyDataEvent(2));
        // the back route is read from the same hidden extra: it is tried first, then the page closes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aShowAdEventWithNoCloseAdClosesThePage() {
        Intent intent = new Intent().putExtra("", JSON.toJSONString(new GeneralWinningDialogBean()));
        GeneralWinningDialog dialog = Robolectric.buildActivity(GeneralWinningDialog.class, intent).setup().get();
        SignInShowAdBean show = new SignInShowAdBean();
        show.setIsShow(1);
        EventBus.getDefault().post(new SignInShowAdEvent(1, show));
        // the back route comes first, as above
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(dialog.isFinishing());
    }
}
