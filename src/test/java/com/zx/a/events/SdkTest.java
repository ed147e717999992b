package com.zx.a.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zx.sdk.api.Callback;
import com.zx.sdk.api.PermissionCallback;
import com.zx.sdk.api.SAIDCallback;
import com.zx.sdk.api.ZXID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    private final List<String> answers = new ArrayList<>();

    private final PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onAuthorized() {
            answers.add("authorized");
        }

        @Override
        public void onUnauthorized() {
            answers.add("unauthorized");
        }
    };

    @Test
    public void theSdkStartsAndItsTasksAnswerTheirCallbacks() throws Exception {
        // the storage opens a database under a hidden name (a wall): the keys and the consent are those an earlier run stored
        SessionStore.ivSpec = new IvParameterSpec(new byte[16]);
        SessionStore.secretKey = new SecretKeySpec(new byte[16], "AES");
        Sdk.init(RuntimeEnvironment.getApplication());
        // the start loads the stored state on the SDK's own thread
        for (int i = 0; i < 100 && !SessionStore.loaded; i++) {
            Thread.sleep(50);
        }
        Sdk sdk = Sdk.getInstance();

        // not yet asked: the id request is refused (the consent dialog stops at a hidden colour, see README)
        new CallbackTask(sdk, "app-key", callback()).run();
        assertEquals(List.of("failed 10000"), answers);
        answers.clear();

        SessionStore.pendingCount = 1;
        new PermissionCheckTask(sdk, permissionCallback, null).run();
        assertEquals(List.of("authorized"), answers);
        answers.clear();

        // the id and SAID requests now reach the encrypted fetch, whose native half is not here: both answer onFailed
        new CallbackTask(sdk, "app-key", callback()).run();
        new SaidTask(sdk, "app-id", "app-key", "channel", "device", "", "1.0", new SAIDCallback() {
            @Override
            public void onSuccess(String said) {
                answers.add("said " + said);
            }

            @Override
            public void onFailed(int code, String message) {
                answers.add("said failed " + code);
            }
        }).run();
        assertEquals(List.of("failed 10000", "said failed 10000"), answers);
        assertTrue(SessionStore.memoryCache.isEmpty());
    }

    private Callback callback() {
        return new Callback() {
            @Override
            public void onSuccess(ZXID zxid) {
                answers.add("zxid " + zxid.getValue());
            }

            @Override
            public void onFailed(int code, String message) {
                answers.add("failed " + code);
            }
        };
    }
}
