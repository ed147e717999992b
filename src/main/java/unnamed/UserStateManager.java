/*
 * Holds one process-wide instance with a running total and an enabled flag, both loaded from MMKV
 * when the instance is first created. reportFlag sends an analytics event only while the flag is
 * false. It sets the flag at once, stores it on success, and clears it on failure so a later call
 * can retry. setEnabled keeps memory and MMKV in step.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.utils.common.MmkvHelper;
import com.xm.ark.sensorsdata.SensorsTracker;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserStateManager {

    private static final String STORE_NAME = StringDecoder.decode("");
    private static final String FLAG_KEY = StringDecoder.decode("");

    private final AtomicLong total = new AtomicLong(0);
    /**
     * Atomic so that the network callbacks and the calling thread can read and set it without
     * extra locking.
     */
    private final AtomicBoolean enabled = new AtomicBoolean(false);


    /**
     * Clears only the in-memory flag; whatever MMKV already holds stays.
     */
    private void onReportError(VolleyError error) {
        enabled.set(false);
    }

    /**
     * The holder class is loaded on first call, so the instance is built lazily and only once.
     */
    public static UserStateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled.set(enabled);
        MMKV mmkv = MmkvHelper.getMmkv(StringDecoder.decode(""));
        mmkv.encode(FLAG_KEY, enabled);
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public long getTotal() {
        StringDecoder.decode("");
        String totalLog = StringDecoder.decode("") + total;
        return total.get();
    }

    private static class SingletonHolder {
        private static final UserStateManager INSTANCE = new UserStateManager();
    }

    public void reportFlag() {
        UserStateManager stateManager = UserStateManager.getInstance();
        if (!stateManager.isEnabled()) {
            // Set before posting so that repeat calls while the request is pending send nothing
            // more.
            enabled.set(true);
            JSONObject properties = new JSONObject();
            try {
                properties.put(StringDecoder.decode(""), true);
                SensorsTracker.getInstance().post(properties, v -> {
                    getInstance().setEnabled(true);
                }, error -> {
                    onReportError(error);
                });
            } catch (JSONException e) {
                // A JSON failure is rethrown unchecked; the flag stays true because it was set
                // above.
                throw new RuntimeException(e);
            }
        }
    }

    public boolean isEnabled() {
        return enabled.get();
    }

    private UserStateManager() {
        MMKV mmkv = MmkvHelper.getMmkv(StringDecoder.decode(""));
        // Missing keys give a total of 0 and a disabled flag.
        total.set(mmkv.decodeLong(StringDecoder.decode(""), 0));
        enabled.set(mmkv.decodeBool(StringDecoder.decode(""), false));
    }

}
