package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.obraren.step_obraren.StringDecoder;

public class MmkvStore {

    /**
     * The constant DEFAULT_ID.
     */
    public static final String DEFAULT_ID = StringDecoder.decode("");
    /**
     * The constant instance.
     */
    private static volatile MmkvStore instance;
    /**
     * The Application.
     */
    private Application application;
    /**
     * The Crypt key.
     */
    private String cryptKey;
    /**
     * Whether the crypt key is applied.
     */
    private boolean useCryptKey;
    /**
     * The Migrate shared prefs.
     */
    private boolean migrateSharedPrefs;

    private MmkvStore() {
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static MmkvStore getInstance() {
        if (instance == null) {
            synchronized (MmkvStore.class) {
                if (instance == null) {
                    instance = new MmkvStore();
                }
            }
        }
        return instance;
    }

    /**
     * Gets default kv.
     * <p>
     * return {@link #getKv(String) getKv(DEFAULT_ID)}
     *
     * @return the default kv
     */
    public MMKV getDefaultKv() {
        return getKv(DEFAULT_ID);
    }


    /**
     * Gets kv.
     *
     * @param mmapID the mmap id
     * @return the kv
     */
    public MMKV getKv(String mmapID) {
        MMKV mmkv = null;
        if (TextUtils.isEmpty(mmapID)) {
            if (!useCryptKey) {
                mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
            } else {
                mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, cryptKey);
            }
        } else if (useCryptKey) {
            mmkv = MMKV.mmkvWithID(mmapID, MMKV.MULTI_PROCESS_MODE, cryptKey);
        } else {
            mmkv = MMKV.mmkvWithID(mmapID, MMKV.MULTI_PROCESS_MODE);
        }
        if (migrateSharedPrefs) {
            SharedPreferences sharedPreferences;
            if (TextUtils.isEmpty(mmapID)) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
            } else {
                sharedPreferences = application.getSharedPreferences(mmapID, Context.MODE_PRIVATE);
            }
            if (mmkv != null) {
                mmkv.importFromSharedPreferences(sharedPreferences);
                sharedPreferences.edit().clear().apply();
            }
        }
        return mmkv;
    }


    /**
     * Gets a long from the default kv.
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return long
     */
    public long getLong(String key, long defaultValue) {
        return getDefaultKv().getLong(key, defaultValue);

    }

    /**
     * Puts a long into the default kv.
     *
     * @param key   key
     * @param value 保存值
     */
    public void putLong(String key, long value) {
        getDefaultKv().putLong(key, value);

    }


    /**
     * 是否包含这个key
     *
     * @param key key
     * @return 是否包含
     */
    public boolean contains(String key) {
        return getDefaultKv().contains(key);
    }

}
