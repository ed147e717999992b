package unnamed;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;

// Holds the app module that the launch flow drives, and whether the app has been initialised.
public class AppBootstrap {

    // The app's part of the launch: first-run activation, init after consent, startup data and settings.
    public interface AppModule {

        void checkActivation();

        void initApplication(Application application);

        void fetchStartupData(Context context, boolean force, String activityChannel, boolean restricted, IResponse<Object> callback);

        void preload(Context context);

        void prepareSettings();

        void fetchSettings(Context context, IResponse<Boolean> callback);

        void fetchRemoteConfig(IResponse<JSONObject> callback);

        void checkPermissionRequired(IResponse<Boolean> callback);
    }

    private static AppModule appModule;
    private static boolean initialized;

    public static void setAppModule(AppModule module) {
        appModule = module;
    }

    public static AppModule getAppModule() {
        return appModule;
    }

    public static void checkActivation() {
        if (appModule != null) {
            appModule.checkActivation();
        }
    }

    public static void markInitialized() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
