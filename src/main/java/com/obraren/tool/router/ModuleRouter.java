/*
 * Finds module implementations of ARouter's IProvider interface and caches them in one map held by
 * a lazily created, process-wide singleton. Each provideXxx accessor passes a decoded route path
 * and the wanted interface to getProvider. With an empty path, the map is read by the interface's
 * class name, which register fills. With a non-empty path, the map is read by that path; on a
 * miss, ARouter builds and navigates the path and the result is stored under it. Two accessors
 * replace a missing result with a do-nothing instance.
 */
package com.obraren.tool.router;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

import unnamed.AdListener;
import unnamed.AdProvider;
import unnamed.ConfigProvider;
import unnamed.EcpmInfoProvider;
import unnamed.ExtensionProvider;
import unnamed.FeatureProvider;
import unnamed.ProviderInitializer;
import unnamed.SupportProvider;
import unnamed.ToolConfigSource;

/**
 * 各组件之间的路由中心，用于得到程序中的各模块实现
 * 可获取的对象类型只能是IProvider的接口实现类，获取后会被缓存
 */
public class ModuleRouter {

    /**
     * 单例对象
     */
    private static volatile ModuleRouter instance = null;

    /**
     * 存放Provider的map对象
     */
    private HashMap<String, IProvider> providers;

    public ModuleRouter() {
        providers = new HashMap<>();
    }

    /**
     * Double-checked locking: the volatile field makes the instance written inside the
     * synchronized block visible to threads that find it non-null on the first, unlocked check.
     */
    public static ModuleRouter getInstance() {
        if (instance == null) {
            synchronized (ModuleRouter.class) {
                if (instance == null) {
                    instance = new ModuleRouter();
                }
            }
        }
        return instance;
    }

    /**
     * 获取ToolConfigSource接口实现类
     */
    @Nullable
    public ToolConfigSource provideZk() {
        return getProvider(StringDecoder.decode(""), ToolConfigSource.class);
    }

    /**
     * 获取FeatureProvider接口实现类
     */
    @Nullable
    public FeatureProvider provideVk() {
        return getProvider(StringDecoder.decode(""), FeatureProvider.class);
    }

    /**
     * 获取EcpmInfoProvider接口实现类
     */
    @Nullable
    public EcpmInfoProvider provideEcpmInfoProvider() {
        return getProvider(StringDecoder.decode(""), EcpmInfoProvider.class);
    }

    /**
     * 获取ExtensionProvider接口实现类
     */
    @Nullable
    public ExtensionProvider provideUk() {
        return getProvider(StringDecoder.decode(""), ExtensionProvider.class);
    }

    /**
     * 获取AdProvider接口实现类，不存在时返回空实现
     */
    @Nullable
    public AdProvider provideAl() {
        // When the lookup yields null, a fresh anonymous do-nothing AdProvider is returned. It is
        // never put in the map, so each call in that state builds a new one.
        AdProvider provider = getProvider(StringDecoder.decode(""), AdProvider.class);
        if (provider == null) {
            return new AdProvider() {
                @Override
                public void init(Context context) {

                }

                @Override
                public void prepare() {

                }

                @Override
                public void loadAd(Context context, AdListener adListener) {

                }
            };
        }
        return provider;
    }

    /**
     * 获取ConfigProvider接口实现类
     */
    @Nullable
    public ConfigProvider provideConfigProvider() {
        return getProvider(StringDecoder.decode(""), ConfigProvider.class);
    }

    /**
     * 获取ProviderInitializer接口实现类，不存在时返回空实现
     */
    @Nullable
    public ProviderInitializer provideProviderInitializer() {
        // As with the ad provider, a missing initializer becomes a new do-nothing instance that is
        // not cached, so init and onAppCreate can be called without a null check.
        ProviderInitializer provider = getProvider(StringDecoder.decode(""), ProviderInitializer.class);
        if (provider == null) {
            return new ProviderInitializer() {

                @Override
                public void init(Context context) {

                }

                @Override
                public void onAppCreate(Context context) {

                }

            };
        }
        return provider;
    }

    /**
     * 获取SupportProvider接口实现类
     */
    @Nullable
    public SupportProvider getDeviceService() {
        return getProvider(StringDecoder.decode(""), SupportProvider.class);
    }

    /**
     * 登记某接口的实现：路由路径为空时按接口取用
     */
    public void register(Class<? extends IProvider> type, IProvider provider, Context context) {
        // init runs before the object is stored, so anything later fetched by class name has
        // already been initialized with this context. Registering the same type again replaces the
        // earlier entry.
        provider.init(context);
        providers.put(type.getName(), provider);
    }

    @SuppressWarnings("unchecked")
    public <T extends IProvider> T getProvider(String providerPath, Class<T> type) {
        // A null or empty path selects the class-name key that register uses. ARouter is not
        // consulted on this branch, so a type that was never registered gives null.
        if (TextUtils.isEmpty(providerPath)) {
            return (T) providers.get(type.getName());
        }
        return getProvider(providerPath);
    }

    @SuppressWarnings("unchecked")
    public <T extends IProvider> T getProvider(String providerPath) {
        if (TextUtils.isEmpty(providerPath)) {
            return null;
        }
        IProvider provider = null;
        // A path already in the map is returned without navigating. A null stored by an earlier
        // navigation also counts as present, so that path is not looked up again.
        if (providers.containsKey(providerPath)) {
            return (T) providers.get(providerPath);
        }

        try {
            // If building or navigating throws, the exception is printed, nothing is cached and
            // null is returned, so a later call for the same path tries ARouter again.
            provider = (T) ARouter.getInstance().build(providerPath).navigation();
            providers.put(providerPath, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) provider;
    }
}
