/*
 * Checks for a class named by a decoded string and reports through the inherited add methods. If
 * the class loads, it calls a no-argument method on it reflectively and records the returned
 * string as a message. It then adds the default message as an entry with this check's suffix. If
 * the class is missing, only a plain entry is added.
 */
package com.xm.ark.debug.check;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ReflectionChecker extends CheckBase {

    ReflectionChecker(CheckBase parent) {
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
    String getSuffix() {
        // Appended by addResult and addPlainEntry after a decoded separator.
        String suffix = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {
        }
        return suffix;
    }

    @Override
    public void performCheck(Context context) {
        try {
            // Only a failure here reaches the outer catch; failures in the method call are handled
            // by the inner one.
            Class<?> resolver = Class.forName(StringDecoder.decode(""));

            try {
                Method method = resolver.getDeclaredMethod(StringDecoder.decode(""));
                // The Class object is passed as the receiver, which invoke ignores for a static
                // method; the cast expects a String result.
                String result = (String) method.invoke(resolver);
                addMessage(getTitle(), result);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
            // Runs whether or not the method call succeeded, because the inner catch swallows its
            // failures.
            addResult(getDefaultMessage());
            if (System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
                System.out.println("i am a java");
            }
        } catch (ClassNotFoundException e) {
            addPlainEntry(getTitle());
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
    }

    String getDefaultMessage() {
        String string = StringDecoder.decode("");
        if (android.os.Build.BRAND.equals("")&&System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return string;
    }
}
