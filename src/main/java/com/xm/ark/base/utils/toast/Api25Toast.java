/*
 * Used by ToastUtils only on API 25, this swaps the Handler held inside a Toast's internal field
 * object for an Api25ToastTnSafelyHandlerWarpper that wraps the original. The static block
 * resolves both fields once by reflection. If that lookup failed, hook's catch prints the error
 * and the toast keeps its own handler.
 */
package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;

public class Api25Toast extends Toast {
    private static Field sTnField;
    private static Field sTnHandlerField;

    static {
        try {
            //noinspection JavaReflectionMemberAccess
            sTnField = Toast.class.getDeclaredField(StringDecoder.decode(""));
            sTnField.setAccessible(true);
            // The second field is looked up on the declared type of the first field's value, not
            // on Toast itself.
            sTnHandlerField = sTnField.getType().getDeclaredField(StringDecoder.decode(""));
            sTnHandlerField.setAccessible(true);
        } catch (Exception ignored) {
        }
    }

    public Api25Toast(Context context) {
        super(context);
    }

    public static void hook(Toast toast) {
        try {
            final Object tn = sTnField.get(toast);
            final Handler preHandler = (Handler) sTnHandlerField.get(tn);
            sTnHandlerField.set(tn, new Api25ToastTnSafelyHandlerWarpper(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
