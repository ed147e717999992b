package com.xm.ark.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.xm.ark.support.functions.jddFirstDialog.JddFirstDialog;
import com.xm.ark.support.functions.qzxSignInDialog.QzxSignInDialog;
import com.xm.ark.support.functions.signInDialog.SignInDialog;
import com.xm.ark.support.functions.sign_fuli.SceneSdkSignFuliActivity;
import com.xm.ark.support.functions.withdraw.WithdrawActivity;
import com.xm.ark.support.functions.zjtxNewUserDialog.ZjtxNewUserDialog;
import com.xm.ark.support.functions.zjtxSignInDialog.ZjtxSignInDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupportServiceTest {

    private static void assertOpened(Class<?> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachCallOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ISupportService service = ModuleService.getService(ISupportService.class);
        SceneAdPath path = new SceneAdPath();

        service.LaunchGeneralDialog(app, 2, "{}", path);
        assertOpened(GeneralWinningDialog.class);
        service.showGeneralWinningDialog("{}", path);
        assertOpened(GeneralWinningDialog.class);
        service.showGeneralWinningDialog(new GeneralWinningDialogBean(), path);
        assertOpened(GeneralWinningDialog.class);
        service.showGeneralWinningDialog2(new GeneralWinningDialogBean(), path);
        assertOpened(GeneralWinningDialog.class);
        service.showSignInDialog("{}", path);
        assertOpened(SignInDialog.class);
        service.showSignInDialog(new SignInDialogBean(), path);
        assertOpened(SignInDialog.class);
        service.showQzxSignInDialog(new QzxSignInDialogBean(), path);
        assertOpened(QzxSignInDialog.class);
        service.showZjtxNewUserDialog("");
        assertOpened(ZjtxNewUserDialog.class);
        service.openJddDialog(app, 10, 0, path);
        assertOpened(JddFirstDialog.class);
        service.launchWithdrawActivity(app);
        assertOpened(WithdrawActivity.class);
        service.openSignFuliActivity(app, null);
        assertOpened(SceneSdkSignFuliActivity.class);
    }
}
