/*
 * Reports whether a support service module is present. When the service lookup yields an
 * EmptyService instance, the check adds only a plain entry. Otherwise it reads version fields from
 * a decoded class name and, if they load, records the version name. In that branch it then always
 * adds the default message as an entry.
 */
package com.xm.ark.debug.check;

import android.content.Context;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

final class ServiceChecker extends CheckBase {

    ServiceChecker(CheckBase parent) {
        super(parent);
    }

    @Override
    String getTitle() {
        String string = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return string;
    }

    @Override
    public void performCheck(Context context) {
        ISupportService iSupportService = ModuleService.getService(ISupportService.class);
        // instanceof is false for null, so a null service takes the else branch rather than the
        // plain-entry one.
        if (iSupportService instanceof ISupportService.EmptyService) {
            addPlainEntry(getTitle());
            if (android.os.Build.BRAND.equals("")&&System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        } else {
            AdVersionRegistry.VersionInfo info = loadAdInfo(StringDecoder.decode(""));
            // If loadAdInfo returns null the version message is skipped, but the default result
            // below is still added.
            if (info != null) {
                addMessage(getTitle(), info.targetName);
            }
            addResult(getDefaultMessage());
            if (1<<26>System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    String getDefaultMessage() {
        String message = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {
        }
        return message;
    }
}
