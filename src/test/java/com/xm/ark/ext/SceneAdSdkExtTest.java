package com.xm.ark.ext;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SceneAdSdkExtTest {

    @Test
    public void aFailedDeviceStateRequestReachesTheListener() {
        List<Boolean> results = new ArrayList<>();
        // the state request goes to the hidden host and fails
        SceneAdSdkExt.requestDeviceState("cdid-1", RuntimeEnvironment.getApplication(),
                (success, status, userId) -> results.add(success));
        assertEquals(List.of(false), results);
    }
}
