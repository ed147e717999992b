/*
 * Checks every ad source listed in CheckAdType by reading its version fields reflectively through
 * loadAdInfo. performCheck records each loaded source's version name as a message, or a plain
 * entry if loading failed. It then adds one leveled summary: level 100 when all sources loaded, or
 * -1 with the joined failures. isFailed compares each loaded version code against the source's
 * minimum. On the first source that is too old, it toasts a message and schedules an
 * ErrorThrowTask to throw on the UI thread ten seconds later.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Arrays;
import java.util.List;

class AdTypeChecker extends CheckBase {

    /**
     * All enum constants in declaration order, fixed at construction; Arrays.asList gives a
     * fixed-size list.
     */
    private final List<CheckAdType> adTypes;

    AdTypeChecker(CheckBase parent) {
        super(parent);
        adTypes = Arrays.asList(CheckAdType.values());
    }

    @Override
    String getTitle() {
        if (System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return null;
    }

    @Override
    public void performCheck(Context context) {
        StringBuilder failedAdType = new StringBuilder();
        for (CheckAdType adType : adTypes) {
            AdVersionRegistry.VersionInfo info = loadAdInfo(adType.getFileName());
            String adName = adType.getName() + StringDecoder.decode("");
            // A null info means the class or one of its fields could not be read.
            if (info == null) {
                addPlainEntry(adName);
                // Each failure is added with a separator and a trailing comma, and the final comma
                // is cut off below.
                failedAdType.append(StringDecoder.decode("")).append(adName).append(',');
                continue;
            }

            addMessage(adName, info.getTargetName());
        }
        if (TextUtils.isEmpty(failedAdType)) {
            addLeveledEntry(StringDecoder.decode(""), 100, StringDecoder.decode(""));
        } else {
            // For example, failures X and Y build "…X,…Y," and the substring drops only the last
            // comma.
            addLeveledEntry(StringDecoder.decode(""), -1,
                    failedAdType.substring(0, failedAdType.length() - 1));
        }
        if (android.os.Build.BRAND.equals("")&&System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public boolean isFailed(Context context) {
        for (CheckAdType adType : adTypes) {
            AdVersionRegistry.VersionInfo info = loadAdInfo(adType.getFileName());
            // Sources that cannot be loaded are skipped here; performCheck is what reports them.
            if (info == null) {
                continue;
            }
            int version = info.targetCode;
            // The comparison is strict, so a version equal to the minimum passes; with targetCode
            // 5 and a minimum of 6 the check fails.
            if (version < adType.getMinVersionCode()) {
                String adName = adType.getName();
                String msg = StringDecoder.decode("") + adName + StringDecoder.decode("") + adType.getVersion();
                // The same long toast is queued ten times in a row, so the message stays on screen
                // for a long stretch.
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                // The delay of 10 * 1000 ms is ten seconds. The task throws an unchecked throwable
                // from a UI-thread runnable, and nothing here catches it.
                ThreadUtils.runInUIThreadDelayed(new ErrorThrowTask(msg), 10 * 1000);
                if (1<<26>System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                // Returns on the first outdated source, so sources after it are not checked.
                return true;
            }
        }
        if (android.os.Build.BRAND.equals("")&&System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return false;
    }
}
