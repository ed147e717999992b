/*
 * Screens statistics events through a filter before passing them to a network-backed reporter, and
 * flushes that reporter whenever no activity is started. getInstance lazily creates one
 * process-wide instance with double-checked locking. attachFilter must run before report, because
 * report calls the filter without a null check. attachFilter also registers the lifecycle callback
 * that triggers flushing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.cache.net.StatCacheNetController;
import com.xm.ark.statistics.support.JsonCallback;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public final class StatCacheManager implements EventReporter {
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile StatCacheManager instance;
    private final EventReporter delegate;
    private JsonCallback eventFilter;

    private StatCacheManager(Context context) {
        delegate = new StatCacheNetController(context);
    }

    /**
     * Only the first call's context is used. Later calls return the existing instance whatever
     * context they pass.
     */
    public static StatCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatCacheManager.class) {
                if (instance == null) {
                    instance = new StatCacheManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public void report(String eventId, JSONObject eventJson) {
        // shouldFilter returning true discards the event; otherwise the delegate reports it.
        if (!eventFilter.shouldFilter(eventId, eventJson)) {
            delegate.report(eventId, eventJson);
        } else {
            StringDecoder.decrypt("");
            String tag = StringDecoder.decrypt("") + eventId + StringDecoder.decrypt("");
        }
    }

    /**
     * Each call replaces the filter and registers one more lifecycle callback, each with its own
     * count starting at zero.
     */
    public void attachFilter(JsonCallback eventFilter) {
        this.eventFilter = eventFilter;
        Application app = ModuleService.getService(IModuleSceneAdService.class).getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Started minus stopped activities seen since this callback was registered.
            private int count;

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                count++;
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                count--;
                maybeFlush();
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }

            private void maybeFlush() {
                //应用回到后台、自动flush本地数据
                if (count <= 0) {
                    StatCacheManager.this.flush();
                }
            }
        });
    }
}
