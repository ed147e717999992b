/*
 * Builds a fixed chain of launch handlers once, when the class loads, and exposes one static entry
 * that hands a context and launch string to the head of that chain, returning whether the chain
 * reported it handled.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;

import unnamed.DialogSchemeHandler;
import unnamed.LaunchHandler;
import unnamed.NativeJumpHandler;
import unnamed.WebUrlJumpHandler;
import unnamed.WithdrawActionHandler;

class LaunchDispatcher {
    /**
     * Head of the chain; the static block links it through setNext to the dialog, web URL and
     * native jump handlers in that order, so the launch string is offered to them in that
     * sequence.
     */
    private static LaunchHandler launchHandle = new WithdrawActionHandler();

    static {
        LaunchHandler dialogExhandler = new DialogSchemeHandler();
        launchHandle.setNext(dialogExhandler);

        LaunchHandler webHandler = new WebUrlJumpHandler();
        dialogExhandler.setNext(webHandler);

        LaunchHandler nativeJumpHandler = new NativeJumpHandler();
        webHandler.setNext(nativeJumpHandler);
    }

    public static boolean launch(Context context, String launchInfo) {
        boolean result = launchHandle.doLaunch(context, launchInfo);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return result;
    }
}
