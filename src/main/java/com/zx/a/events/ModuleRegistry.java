/*
 * Keeps one SecureStorageBase per class in a static map and wires helper components to it. init
 * creates the base and its helpers by reflection on first use, points each helper at the base, and
 * opens a StorageOpenHelper once per base. getComponent only looks them up and throws when they
 * were not registered, so init must run for a base and helper before getComponent asks for them.
 */
package com.zx.a.events;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Component registry for SecureStorage modules
 */
public class ModuleRegistry {

    public static Map<Class<? extends SecureStorageBase>, SecureStorageBase> modules = new HashMap<>();

    // Initialize storage components
    public static void init(Context context,
                            Class<? extends SecureStorageBase> baseType,
                            Class<? extends SecureStorageHelper>... helpers) throws IllegalAccessException, InstantiationException {
        // The application context is kept for the open helper, so it holds no Activity.
        context = context.getApplicationContext();

        SecureStorageBase base = modules.get(baseType);
        if (base == null) {
            // newInstance needs an accessible no-arg constructor, otherwise IllegalAccessException
            // or InstantiationException reaches the caller.
            base = baseType.newInstance();
            modules.put(baseType, base);
        }

        for (Class<? extends SecureStorageHelper> helper: helpers) {
            SecureStorageHelper component = base.cacheByClass.get(helper);
            if (component == null) {
                component = helper.newInstance();
                base.cacheByClass.put(helper, component);
            }
            // Set even for cached helpers, so each one points at the registered base.
            component.storage = base;
        }

        // getAndSet makes the open helper be created only once per base, however many times init
        // runs.
        if (!base.initialized.getAndSet(true)) {
            base.openHelper = new StorageOpenHelper(base, context, base.getDescription(), null, base.getVersion());
        }
    }

    public static <T extends SecureStorageHelper> T getComponent(Class<? extends SecureStorageBase> baseType,
                                                                 Class<T> componentType) {
        final SecureStorageBase base = modules.get(baseType);
        if (base == null) {
            throw new RuntimeException(LogBuilder.of(StringDecoder.decode(""))
                    .append(baseType.getSimpleName())
                    .append(StringDecoder.decode("")).toString());
        }

        final SecureStorageHelper component = base.cacheByClass.get(componentType);
        if (component == null) {
            throw new RuntimeException(LogBuilder.of(StringDecoder.decode(""))
                    .append(componentType.getSimpleName())
                    .append(StringDecoder.decode(""))
                    .append(base.getDescription())
                    .toString());
        }
        //noinspection unchecked
        return (T) component;
    }

}
