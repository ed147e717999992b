package com.xm.ark.support.functions.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;
import com.xm.ark.support.functions.coin.bean.CoinConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class CoinProviderTest {

    @Test
    public void aCoinConfigReplyWithoutDataReachesTheListener() throws InterruptedException {
        // the server answers the config request with no data object
        ReflectionHelpers.setField(CoinProvider.getInstance(), "netController", new CoinNetController(RuntimeEnvironment.getApplication()) {
            @Override
            public void getCoinConfig(String coinId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
                success.onResponse(new JSONObject());
            }
        });
        List<CoinConfig> configs = new CopyOnWriteArrayList<>();
        CoinProvider.getInstance().getCoinConfig("1", configs::add, error -> fail());
        for (int i = 0; i < 200 && configs.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(1, configs.size());
    }
}
