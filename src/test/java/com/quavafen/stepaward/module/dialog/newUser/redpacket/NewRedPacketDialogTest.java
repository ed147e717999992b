package com.quavafen.stepaward.module.dialog.newUser.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.main.bean.NewPeopleReward;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewRedPacketDialogTest {

    @Test
    public void opensRunsItsTimerShowsTheOpenedStateOnTheRewardReplyAndCloses() {
        NewRedPacketDialog dialog = Robolectric.buildActivity(NewRedPacketDialog.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the timer phase: the red packet is hidden, the count down runs and the amount panel shows
        View content = dialog.findViewById(R.id.new_people_layout_layout_content);
        TextView countDown = dialog.findViewById(R.id.tv_count_down);
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, countDown.getVisibility());
        assertTrue(dialog.findViewById(R.id.red_packet_layout_result).isShown());
        assertEquals(View.GONE, dialog.findViewById(R.id.new_people_iv_close).getVisibility());
        String first = countDown.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(first, countDown.getText().toString());

        // the reward request's reply opens the red packet and finishes the guide
        NewPeopleReward reward = new NewPeopleReward();
        reward.setRewardCoid("1.5");
        new ViewModelProvider(dialog).get(NewRedPacketViewModel.class).getRewardLive().setValue(reward);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, countDown.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.new_people_iv_close).getVisibility());
        assertTrue(GuideRewardUtils.isFinishGuide());

        dialog.findViewById(R.id.new_people_iv_close).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void openedByItsRouteWithAnotherSourceItSkipsTheTimer() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/main/Dialog/NewRedPacketDialog").withString("source", "push")
                .withString("scene", "notify").withString("adPosition", "pos-7").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        NewRedPacketDialog dialog = Robolectric.buildActivity(NewRedPacketDialog.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // a source other than the guide's (hidden) one starts no timer: the red packet and its close button show
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.new_people_layout_layout_content).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.new_people_iv_close).getVisibility());
    }
}
