package com.xm.ark.support.commonsdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aWeChatReplyReachesTheLoginCallback() {
        List<Object> results = new CopyOnWriteArrayList<>();
        ModuleService.getService(IWeChatService.class).setWebWxLoginCallback(new IWxCallback() {
            @Override
            public void loginCallback(WxUserLoginResult result) {
            }

            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult result) {
                results.add(result.getResultCode());
            }

            @Override
            public void onResp(BaseResp baseResp) {
                results.add(baseResp);
            }
        });

        // WeChat replies to <package>.wxapi.WXEntryActivity
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent reply = new Intent().setComponent(new ComponentName(packageName, packageName + ".wxapi.WXEntryActivity"));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(reply, 0);
        assertEquals(WXEntryActivity.class.getName(), target.activityInfo.targetActivity);

        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        activity.onResp(cancelled);

        assertEquals(List.of(BaseResp.ErrCode.ERR_USER_CANCEL, cancelled), results);
        assertTrue(activity.isFinishing());
    }
}
