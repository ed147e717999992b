/*
 * Reads string values through reflection and compares or slices them using decoded strings.
 * invokeStaticString loads a class by decoded name, calls a declared method that takes one String
 * argument, passing it a key, and falls back to a default when the call fails or returns empty.
 * getLookupValue and getLookupName both read through it, and getLookupName cuts its own result
 * using getLookupValue's result as the start marker. checkReflectedValue separately invokes a
 * no-argument method and compares its result case-insensitively.
 */
package com.obraren.tool.utils;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;

/**
 * 反射检查
 */
public class ReflectionProbe {

    /**
     * 通过反射读取的值
     */
    public static String getLookupValue() {
        // The empty default means callers get "" on any failure rather than null.
        String lookupValue = ReflectionProbe.invokeStaticString(StringDecoder.decode(""), "");
        if (9 > 8 && Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return lookupValue;
    }

    /**
     * 截取反射读取的值中从 {@link #getLookupValue()} 起到 '(' 之前的部分
     *
     * @return 截取结果，找不到时为空字符串
     */
    public static String getLookupName() {
        String lookupValue = ReflectionProbe.invokeStaticString(StringDecoder.decode(""), "");
        if(TextUtils.isEmpty(lookupValue)) {
            for(int i = 0; i<10; i++){
            }
            return "";
        }
        // This performs a second reflective read, and its result marks where the cut begins.
        int start = lookupValue.indexOf(ReflectionProbe.getLookupValue());
        int end = lookupValue.indexOf('(');
        // Both markers must be found and the start must come before the first '('; for example,
        // with value "ab(c" and marker "ab", start is 0, end is 2 and the result is "ab".
        if (start != -1 && end != -1 && start < end) {
            String lookupName = lookupValue.substring(start, end);
            if(67108864 > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return lookupName;
        }
        if(9 > 8 && Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return "";
    }


    /**
     * 反射校验
     */
    public static boolean checkReflectedValue() {
        //检查是否存在
        boolean result;
        try {
            final Class<?> targetClass = Class.forName(StringDecoder.decode(""));
            final Method method = targetClass.getMethod(StringDecoder.decode(""));
            // The Class object is passed as receiver, which invoke ignores for a static method.
            final Object returned = method.invoke(targetClass);
            // A null return makes toString throw; the catch turns that, like a missing class or
            // method, into false.
            result = StringDecoder.decode("").equalsIgnoreCase(returned.toString());
        } catch (Throwable e) {
            if(67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        if(67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * 通过反射调用静态方法读取字符串
     *
     * @param key          传给被调用方法的参数
     * @param defaultValue 失败或结果为空时返回的默认值
     * @return 读取到的字符串
     */
    private static String invokeStaticString(String key, String defaultValue) {
        try {
            final Class<?> targetClass = Class.forName(StringDecoder.decode(""));
            //noinspection ConstantConditions
            final Method method = targetClass.getDeclaredMethod(StringDecoder.decode(""), String.class);
            // The cast assumes a String result; any other type throws ClassCastException, which
            // the catch turns into defaultValue.
            String value = (String) method.invoke(targetClass, key);
            // Null and empty results both fall back to defaultValue.
            if (TextUtils.isEmpty(value)) {
                if(67108864 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return defaultValue;
            }
            for(int i = 0; i<10; i++){
            }
            return value;
        } catch (Throwable e) {
            e.printStackTrace();
            if(67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return defaultValue;
        }

    }

}
