package com.quavafen.stepaward.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.obraren.tool.auth.AuthManager;
import com.obraren.tool.auth.AuthResultCode;
import com.quavafen.stepaward.base.utils.ext.AccountStateKt;
import com.quavafen.stepaward.module.setting.SettingCallback;
import com.quavafen.stepaward.module.setting.SettingPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadCallback;
import unnamed.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    @Test
    public void localLoginSavesTheSessionAndLogoutClearsIt() {
        SPUtils.getInstance("app_prefs").put("local_login_mode", true);
        SessionStore.setToken("token");
        final List<String> results = new ArrayList<>();
        new LoginPresenter(RuntimeEnvironment.getApplication(), new LoadCallback() {
            @Override
            public void onFailure(String message) {
                results.add("failure");
            }

            @Override
            public void onComplete() {
                results.add("complete");
            }
        }).login("token", "code", "13800000000", "1001", "");
        assertEquals("[complete]", results.toString());
        assertEquals("1001", SessionStore.getUserId());
        assertTrue(AccountStateKt.isLoggedIn());

        final List<String> finished = new ArrayList<>();
        new SettingPresenter(RuntimeEnvironment.getApplication(), () -> finished.add("finished")).refresh();
        assertEquals(1, finished.size());
        assertEquals("", SessionStore.getUserId());
        assertEquals(false, AccountStateKt.isLoggedIn());
    }

    @Test
    public void authManagerSignsInThroughTheAppsLoginService() {
        SPUtils.getInstance("app_prefs").put("local_login_mode", true);
        final List<AuthResultCode> codes = new ArrayList<>();
        AuthManager.INSTANCE.authenticateOnly("", code -> {
            codes.add(code);
            return null;
        });
        assertEquals(1, codes.size());
        assertEquals(0, codes.get(0).getCode());
    }
}
