/*
 * Holds a process-wide audit mode flag and decides which entry point may change it. When bit 1 of
 * flags is set, only dispatchAuditResult updates the mode, and it also reports the result once to
 * the scene's audit handler. When that bit is clear, only applyAuditMode updates it. Leaving audit
 * mode, a change from true to false, triggers AdCoreManager.legacyInit. Both entry points read the
 * bit, so setFlags has to run before them.
 */
package com.xm.ark.adcore.core;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

public class AuditModeController {

    private int flags = 0;
    private boolean auditMode = false;
    /**
     * Stays true until the audit handler has actually been called, which limits the handler to one
     * call.
     */
    private boolean callbackPending = true;

    private static class InstanceHolder {
        private final static AuditModeController INSTANCE = new AuditModeController();
    }

    public static AuditModeController getInstance() {

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return InstanceHolder.INSTANCE;
    }

    private AuditModeController() {
    }

    /**
     * Initialisation runs only on a true-to-false change. Setting false twice, or going from false
     * to true, does not run it again, and the field is updated before legacyInit runs.
     */
    private void setAuditMode(boolean auditMode) {
        boolean init = false;
        // 退出审核模式时执行初始化
        if (!auditMode) {
            if (this.auditMode) {
                init = true;
            }
        }
        this.auditMode = auditMode;
        if (init) {
            AdCoreManager.legacyInit();
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    public void setFlags(int flags) {

        this.flags = flags;

        for (int i = 0; i < 10; i++) {

        }
    }

    public void dispatchAuditResult(boolean auditMode) {

        if ((flags & 1) != 0) { // 标志位1开启时回调审核模式结果
            setAuditMode(auditMode);
            SceneAdParams sceneParams = AdCoreManager.getSceneParams();
            ResultCallback<Boolean> auditHandler;
            if (null == sceneParams) {
                auditHandler = null;
            } else {
                auditHandler = sceneParams.getAuditModeHandler();
            }

            // With no handler available the pending flag stays set, so a later dispatch can still
            // deliver the result.
            if (callbackPending && null != auditHandler) {
                callbackPending = false;
                auditHandler.onResult(auditMode);
            }
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    /**
     * Ignored when bit 1 is set, which leaves the mode to dispatchAuditResult; with the bit clear
     * it sets the mode without calling the handler.
     */
    public void applyAuditMode(boolean auditMode) {

        if ((flags & 1) != 0) {
            StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        setAuditMode(auditMode);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

}
