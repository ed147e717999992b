package com.xm.ark.support.commonsdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.base.wx.IWxLoginResultCallback;
import com.xm.ark.base.wx.WxUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** WeChat is installed and a page starts a login; the list collects the failures that reach it. */
    private static List<String> startLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // WeChat installed under the package name the code asks for (hidden: README, Walls)
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "";
        shadowOf(app.getPackageManager()).installPackage(weChat);

        List<String> failures = new CopyOnWriteArrayList<>();
        // the WeChat service that the start registers is the pages' login callback (AdCoreManager.getWxLoginCallback)
        IWxLoginCallback loginCallback = (IWxLoginCallback) ModuleService.getService(IWeChatService.class);
        loginCallback.startWxLogin(new IWxLoginResultCallback() {
            @Override
            public void onLoginFail(String code) {
                failures.add(code);
            }

            @Override
            public void onLoginSuccess(WxUserInfo wxUserInfo) {
                fail();
            }
        });
        return failures;
    }

    @Test
    public void aWeChatReplyReachesTheLoginCallback() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> failures = startLogin();
        assertTrue(failures.isEmpty());

        // WeChat replies to <package>.wxapi.WXEntryActivity: the user cancelled
        Intent reply = new Intent().setComponent(new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity"));
        ResolveInfo target = app.getPackageManager().resolveActivity(reply, 0);
        assertEquals(WXEntryActivity.class.getName(), target.activityInfo.targetActivity);
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        activity.onResp(cancelled);

        assertEquals(1, failures.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedTokenRequestReachesTheLoginCallback() throws InterruptedException {
        List<String> failures = startLogin();

        // WeChat authorises the login; the token request goes to the hidden host and fails
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp authorised = new SendAuth.Resp();
        authorised.errCode = BaseResp.ErrCode.ERR_OK;
        authorised.code = "code-1";
        activity.onResp(authorised);
        for (int i = 0; i < 100 && failures.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(1, failures.size());
    }
}
