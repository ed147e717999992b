/*
 * Lazily created singleton that hands out one AlarmTaskScheduler per namespace, creating it on
 * first request and reusing it afterwards. Each scheduler is named by the app's package name, a
 * decoded separator and the namespace.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

public class StoreRegistry
{
    /**
     * Keyed by namespace and guarded by its own lock in getStore.
     */
    private HashMap<String, AlarmTaskScheduler> stores = new HashMap<String, AlarmTaskScheduler>();
    private static StoreRegistry instance;
    private Context context;
    private final static String separator=StringDecoder.decode("");

    /**
     * Keeps the application context when there is one, so the singleton does not hold an Activity;
     * otherwise it keeps the given context.
     */
    private StoreRegistry(Context context) {

        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            this.context = appContext;
        } else {

            this.context = context;
        }
    }


    /**
     * Not synchronized, so two threads racing on the first call could each build an instance; the
     * context given to later calls is ignored.
     */
    public static StoreRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new StoreRegistry(context);
        }
        StoreRegistry registry = instance;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return registry;
    }


    public AlarmTaskScheduler getStore(String namespace) {
        // A null or empty namespace gives null and creates no store.
        if (TextUtils.isEmpty(namespace)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        AlarmTaskScheduler store;
        // Lookup and insert share one lock, so concurrent callers with the same namespace get the
        // same scheduler.
        synchronized (stores) {
            store = stores.get(namespace);
            if (store == null) {
                store = new AlarmTaskScheduler(this.context, this.context.getPackageName() + separator + namespace);
                stores.put(namespace, store);
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return store;
    }
}
