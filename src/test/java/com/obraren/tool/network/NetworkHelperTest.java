package com.obraren.tool.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkHelperTest {

    @Test
    public void aRequestToTheHiddenHostFailsOnTheMainThread() throws InterruptedException {
        final List<String> replies = new ArrayList<>();
        final List<Boolean> onMain = new ArrayList<>();
        NetworkHelper.createRequest(RequestParamsBuilder.buildUrl(""))
                .addParam("step", 100)
                .execute(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        replies.add("success");
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        onMain.add(Looper.myLooper() == Looper.getMainLooper());
                        replies.add("failure");
                    }
                });
        for (int i = 0; i < 200 && replies.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("[failure]", replies.toString());
        assertTrue(onMain.get(0));
    }
}
