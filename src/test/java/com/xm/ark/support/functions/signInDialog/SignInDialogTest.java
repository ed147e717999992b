package com.xm.ark.support.functions.signInDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.beans.sign.SignInJddAwardBean;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.signInDialog.event.SignInJddDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInDialogTest {

    @Test
    public void threeDayModeShowsTheDaysAndAddsTheJddAward() {
        SignInDialogBean bean = new SignInDialogBean();
        bean.setReward(50);
        bean.setSign3WithCount("2");
        Intent intent = new Intent().putExtra("", JSON.toJSONString(bean));
        SignInDialog dialog = Robolectric.buildActivity(SignInDialog.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView ticker = dialog.findViewById(R.id.sceneAdSdk_ticker_view);
        assertEquals("50", ticker.getText().toString());
        assertEquals("1", ((TextView) dialog.findViewById(R.id.tv_sign_3count_point1)).getText().toString());
        assertEquals("2", ((TextView) dialog.findViewById(R.id.tv_sign_3count_point2)).getText().toString());
        // the close button shows only once three days are signed
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_dialog_close_btn).getVisibility());

        SignInJddAwardBean award = new SignInJddAwardBean();
        award.setCoinCount(20);
        EventBus.getDefault().post(new SignInJddDataEvent(2, award));
        assertEquals("70", ticker.getText().toString());
    }

    @Test
    public void withoutItsConfigTheDialogFinishes() {
        SignInDialog dialog = Robolectric.buildActivity(SignInDialog.class, new Intent()).setup().get();
        assertTrue(dialog.isFinishing());
    }
}
