/*
 * Gives callers the shared DebugModelManager with its model list emptied so they can rebuild it
 * with add(); tag registrations are kept.
 */
package com.xm.ark.debugtools;

import android.content.Context;

public class DebugHelper {

    public static DebugModelManager getManager(Context context) {
        DebugModelManager manager = DebugModelManager.getInstance(context).clear();
        if (64*1024*1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return manager;
    }

}
