/*
 * Checks by reflection whether an object's runtime class itself declares a no-argument
 * onRenderFail or onRenderSuccess method, and caches each answer in a static map keyed by class
 * and signature. a and b return false for null and otherwise delegate to hasDeclaredMethod, which
 * builds the key, calls getDeclaredMethod on a cache miss and stores true or false.
 */
package com.qq.ads.comm.util;

import java.util.HashMap;
import java.util.Map;

public class a {
    // Caches whether a class declares a method, keyed by class#method_paramTypes
    private static final Map<String, Boolean> declaredMethodCache;

    static {
        declaredMethodCache = new HashMap<String, Boolean>();
    }

    /**
     * getDeclaredMethod ignores inherited methods, so a class that only inherits the callback gets
     * false. A missing method is cached as false too, so later lookups for the same key skip
     * reflection.
     */
    private static boolean hasDeclaredMethod(Class clazz, String methodName, Class... methodParamsClazz) {
        String key;
        if (clazz == null) {
            key = "";
        } else {
            StringBuilder sb = new StringBuilder();
            // Example: class x.Foo checked for onRenderFail with no parameter types gives the key
            // x.Foo#onRenderFail.
            sb.append(clazz.getName()).append("#").append(methodName);
            for (Class cls : methodParamsClazz) {
                sb.append("_").append(cls.getName());
            }
            key = sb.toString();
        }
        Boolean result = declaredMethodCache.get(key);
        if (result == null) {
            try {
                clazz.getDeclaredMethod(methodName, methodParamsClazz);
                declaredMethodCache.put(key, true);
                return true;
            } catch (NoSuchMethodException e) {
                declaredMethodCache.put(key, false);
                return false;
            }
        } else {
            return Boolean.TRUE.equals(result);
        }
    }

    public static boolean a(Object object) {
        if (null == object) {
            return false;
        }
        Class clazz = object.getClass();
        return hasDeclaredMethod(clazz, "onRenderFail");
    }

    public static boolean b(Object object) {
        if (null == object) {
            return false;
        }
        Class clazz = object.getClass();
        return hasDeclaredMethod(clazz, "onRenderSuccess");
    }
}
