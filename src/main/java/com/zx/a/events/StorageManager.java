package com.zx.a.events;

/**
 * SDK 的加密存储：首次使用时在默认库里登记存储表
 */
public class StorageManager {
    public final SecureStorage storage;

    private StorageManager() {
        try {
            ModuleRegistry.init(SessionStore.appContext, DefaultChannel.class, SecureStorage.class);
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException(e);
        }
        storage = ModuleRegistry.getComponent(DefaultChannel.class, SecureStorage.class);
    }

    public static final class Holder {
        public static final StorageManager INSTANCE = new StorageManager();
    }
}
