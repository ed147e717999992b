package com.xm.ark.support.functions.qzxSignInDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QzxSignInDialogTest {

    @Test
    public void aNewUserSeesTheRewardAndItsTitle() {
        QzxSignInDialogBean bean = new QzxSignInDialogBean();
        bean.setReward(60);
        bean.setIsNewUser(1);
        bean.setRewardTitle("New user reward");
        bean.setHeadImage("assets://head.png");
        bean.setRewardImageUrl("assets://reward.png");
        // the bean under the hidden extra name, as SupportService.showQzxSignInDialog puts it
        Intent intent = new Intent().putExtra("", bean);
        QzxSignInDialog dialog = Robolectric.buildActivity(QzxSignInDialog.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("60", ((TextView) dialog.findViewById(R.id.sceneAdSdk_ticker_view)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.sceneadsdk_newUser).getVisibility());
        assertEquals("New user reward", ((TextView) dialog.findViewById(R.id.sceneadsdk_newUser_rewardTitle)).getText().toString());
    }
}
