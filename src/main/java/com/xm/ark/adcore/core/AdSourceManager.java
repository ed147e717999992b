/*
 * Keeps one shared registry of ad SDK sources, built from the app's scene parameters when the
 * single instance is created. Each platform is registered only if all of its ids are non-empty.
 * Its source comes from the component loader factory, or is a NamedAdSource placeholder when the
 * factory returns none. Only real sources that pass the version check are added to the loaded key
 * set. When inner attribution applies, construction also initialises the sources named in
 * sourceKeys. loadSourceConfigs can later add platforms from id configs whose keys are not yet
 * loaded.
 */
package com.xm.ark.adcore.core;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdComponentLoaderFactory;
import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.NamedAdSource;
import com.xm.ark.adcore.ad.source.ReadySdkAdSource;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AdSourceConfigManager;

public class AdSourceManager {

    /**
     * Holds placeholders too. Keys are the platform string for registerSourceWithIds, but the
     * source's own getSourceType() for registerSource and instantiateSource.
     */
    private Map<String, AdSource> sources;
    /**
     * Keys that initSources looks up and initialises; each key string also serves as that source's
     * lock object.
     */
    private final String[] sourceKeys = {
            StringDecoder.decode("")
    };
    private SceneAdParams params;
    private static AdSourceManager instance;
    private boolean initialized = false;
    /**
     * Upper-cased platform keys. loadSourceConfigs checks config keys against this set as they
     * are, so only keys already in upper case are skipped.
     */
    private Set<String> loadedSourceKeys;
    /**
     * Config keys mapped to AdSource classes that instantiateSource builds by reflection; a key
     * found here makes loadSourceConfigs take that path.
     */
    private static final Map<String, Class<? extends AdSource>> sourceClasses = new HashMap<>();
    /**
     * Outside debug mode this checks nothing. In debug mode it throws when the stored version's
     * target code is below the registry's target. Every path that does not throw returns true.
     */
    private boolean checkSourceVersion(String platform) {
        if (AdCoreManager.isDebugMode()) {
            AdVersionRegistry.VersionInfo currentVersion = AdVersionRegistry.loadVersionInfo(platform);
            AdVersionRegistry.VersionInfo targetVersion = AdVersionRegistry.getVersionInfoByName(platform);
            if (currentVersion !=null && currentVersion.getTargetCode() < targetVersion.getTargetCode()) {
                throw new RuntimeException(StringDecoder.decode("") + platform + StringDecoder.decode("") + targetVersion.getTargetName());
            }
            return true;
        }
        return true;
    }

    /**
     * Double-checked creation: params are used only on the first call, and later calls return the
     * existing instance whatever they pass.
     */
    public static AdSourceManager getInstance(SceneAdParams params) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(params);
                }
            }
        }
        return instance;
    }

    private AdSourceManager(SceneAdParams params) {
        this.params = params;
        // Must exist before registerAllSources runs, because every registration adds to this set.
        this.loadedSourceKeys = new HashSet<>();
        registerAllSources();
    }

    /**
     * Throws if no class is mapped for the source. Registers nothing when any id is empty. A
     * failed newInstance only prints the stack trace, so nothing is stored then either.
     */
    private void instantiateSource(String source, String... params) {
        Class sourceClass = sourceClasses.get(source);
        if (sourceClass == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (hasEmptyParam(params)) {
            String message = StringDecoder.decode("") + sourceClass.getSimpleName() + StringDecoder.decode("");
        } else {
            AdSource adSource = null;
            try {
                adSource = (AdSource) sourceClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                String message = sourceClass.getSimpleName() + StringDecoder.decode("");
            }
            if (adSource != null) {
                sources.put(adSource.getSourceType(), adSource);
                loadedSourceKeys.add(source.toUpperCase());
                // 记录加载的SDK
                String message = StringDecoder.decode("") + adSource.getClass().getSimpleName();
            }
        }
    }

    /**
     * Registers with no id or version check; the key is marked loaded whenever the no-arg
     * constructor succeeds.
     */
    private void registerSource(String source, Class<? extends AdSource> sourceClass) {
        AdSource adSource = null;
        try {
            adSource = sourceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adSource != null) {
            sources.put(adSource.getSourceType(), adSource);
            loadedSourceKeys.add(source.toUpperCase());
        }
    }

    private void registerAllSources() {
        // Creates the map on first use and clears it on a rerun, so stale sources do not survive;
        // loadedSourceKeys is left as it is.
        if (sources == null) {
            sources = new HashMap<>();
        } else {
            sources.clear();
        }
        registerSourceWithIds(StringDecoder.decode(""), params.getGdtAppId());
        registerSourceWithIds(StringDecoder.decode(""), params.getCsjAppId());
        registerSourceWithIds(StringDecoder.decode(""), params.getCsjMediationAppId());
        // A platform given two ids is skipped if either one is empty.
        registerSourceWithIds(StringDecoder.decode(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
        registerSourceWithIds(StringDecoder.decode(""), params.getTongWanAppKey());
        registerSourceWithIds(StringDecoder.decode(""), params.getAdTalkAppKey());
        registerSourceWithIds(StringDecoder.decode(""),params.getKuaiShouAppId());
        registerSourceWithIds(StringDecoder.decode(""), params.getSigmobAppId(), params.getSigmobAppKey());
        registerSourceWithIds(StringDecoder.decode(""), params.getPlbAppKey());
        registerSourceWithIds(StringDecoder.decode(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());
        registerSourceWithIds(StringDecoder.decode(""), params.getHongYiAppId());
        registerSourceWithIds(StringDecoder.decode(""), params.getMercuryMediaId(), params.getMercuryMediaKey());
        registerSourceWithIds(StringDecoder.decode(""), params.getOneWayAppId());
        registerSourceWithIds(StringDecoder.decode(""),params.getTuiaAppKey());
        registerSourceWithIds(StringDecoder.decode(""),params.getBaiduAppId());
        registerSourceWithIds(StringDecoder.decode(""),params.getWangMaiAppKey(),params.getWangMaiApptoken());
        registerSourceWithIds(StringDecoder.decode(""),params.getKleinAppId());
        registerSourceWithIds(StringDecoder.decode(""),params.getMustangAppId());
        registerSourceWithIds(StringDecoder.decode(""),params.getInmobiAppId());
        registerSourceWithIds(StringDecoder.decode(""),params.getBingomobiAppId());
        registerSourceWithIds(StringDecoder.decode(""),params.getIqiyiAppId());
        registerSourceWithIds(StringDecoder.decode(""),StringDecoder.decode(""));
        registerSourceWithIds(StringDecoder.decode(""),params.getUmAppKey(),params.getUmAppSecret());
        // Registered on every construction, because no ids are required.
        registerSource(StringDecoder.decode(""), ReadySdkAdSource.class);
        registerSourceWithIds(StringDecoder.decode(""),params.getMobTechAppKey(),params.getMobTechAppSecret());
        registerSourceWithIds(StringDecoder.decode(""),params.getOppoAppId());
        registerSourceWithIds(StringDecoder.decode(""),params.getVivoAppId());
        registerSourceWithIds(StringDecoder.decode(""),StringDecoder.decode(""));
        registerSourceWithIds(StringDecoder.decode(""),StringDecoder.decode(""));
        registerSourceWithIds(StringDecoder.decode(""),params.getTuiaAppId());
        // Sources are initialised here only for users judged eligible for inner attribution;
        // otherwise initSources must be called later.
        if (shouldUseInnerAttribution()) {
            initSources();
        }
    }

    /**
     * A null or zero-length array counts as complete and returns false, so a call with no ids
     * still registers. Example: ("a", "") returns true at the second element.
     */
    private boolean hasEmptyParam(String... params) {
        if (params == null || params.length == 0) {
            return false;
        }
        for (String param : params) {
            if (TextUtils.isEmpty(param)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without scene params this returns false. With inner attribution enabled, it is true only for
     * devices not marked as nature users; otherwise it is true unless forceNatureUser is set.
     */
    private boolean shouldUseInnerAttribution() {
        if (AdCoreManager.getSceneParams() == null) {
            return false;
        }
        if (AdCoreManager.getSceneParams().isEnableInnerAttribution()) {
            return !DeviceActivateManager.getInstance().isNatureUser();
        }
        return !AdCoreManager.getSceneParams().isForceNatureUser();
    }



    /**
     * Fails fast when getInstance has not yet created the manager.
     */
    public static AdSourceManager requireInstance() {
        if (instance == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return instance;
    }

    /**
     * Returns false without touching sources when any id is empty. Otherwise the source is stored
     * even if it is a placeholder, but the key is marked loaded only for a real source that passes
     * the version check.
     */
    private boolean registerSourceWithIds(String source, String... params) {
        boolean hasSDKClass = false;

        if (hasEmptyParam(params)) {
            return false;
        }

        hasSDKClass = putSource(source);

        if (hasSDKClass && checkSourceVersion(source)) {
            loadedSourceKeys.add(source.toUpperCase());
        }
        return hasSDKClass;
    }

    /**
     * Stores whatever createSource returns, placeholders included. The false result tells the
     * caller that no SDK implementation was found.
     */
    private boolean putSource(String source) {
        AdSource adSource = createSource(source);
        sources.put(source, adSource);
        return !(adSource instanceof NamedAdSource);
    }

    /**
     * Skips keys already loaded and null configs. Ids are collected in the order appId, appKey,
     * appSecret, dropping empty ones. Example: appId "a", appKey "", appSecret "s" gives ["a",
     * "s"]. Because empty ids are dropped, an all-empty config gives a zero-length array, which
     * hasEmptyParam accepts.
     */
    public void loadSourceConfigs() {
        Map<String, AdSourceIDConfig> configs = AdSourceConfigManager.getInstance().getSourceIdConfigs();
        for (String key : configs.keySet()) {
            AdSourceIDConfig config = configs.get(key);
            if (!loadedSourceKeys.contains(key) && config != null) {
                List<String> ids = new ArrayList<>();
                if (!TextUtils.isEmpty(config.appId)) {
                    ids.add(config.appId);
                }
                if (!TextUtils.isEmpty(config.appKey)) {
                    ids.add(config.appKey);
                }
                if (!TextUtils.isEmpty(config.appSecret)) {
                    ids.add(config.appSecret);
                }
                String[] params = ids.toArray(new String[0]);

                if (AdCoreManager.isDebugMode()) {
                    StringDecoder.decode("");
                    String configMessage = StringDecoder.decode("") + key + " " + config.toString();
                    StringDecoder.decode("");
                    String idsMessage = StringDecoder.decode("") + key + " " + Arrays.toString(params);
                }


                // The lookup uses the map key, but instantiateSource searches sourceClasses by
                // config.platform and throws if that platform is not a key there.
                if (sourceClasses.containsKey(key)) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    instantiateSource(config.platform, params);
                } else {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    registerSourceWithIds(config.platform, params);

                }
            } else {
                // 记录加载的SDK
                StringDecoder.decode("");
                String message = StringDecoder.decode("") + key + StringDecoder.decode("");
            }
        }
    }

    /**
     * Never returns null: when the loader factory has no implementation, a NamedAdSource carrying
     * the platform name takes its place.
     */
    public AdSource createSource(String source) {
        AdSource adSource = AdComponentLoaderFactory.tryCreateAdSource(source);
        if (adSource != null) {
            StringDecoder.decode("");
            // 记录加载的SDK
            String message = StringDecoder.decode("") + source;
        } else {
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + source + StringDecoder.decode("") + source + StringDecoder.decode("") + source + StringDecoder.decode("");
            adSource = new NamedAdSource(source);
        }

        return adSource;
    }

    /**
     * Runs at most once per instance and marks itself done even when some keys have no registered
     * source.
     */
    public void initSources() {
        if (initialized) {
            return;
        }
        for (String key : sourceKeys) {
            AdSource source = getSource(key);
            if (source != null) {
                if (!source.isReady()) {
                    // The readiness check is repeated inside the lock, so two threads reaching the
                    // same key call init only once.
                    synchronized (key) {
                        if (!source.isReady()) {
                            source.init(AdCoreManager.getApplication(), AdCoreManager.getSceneParams());
                        }
                    }
                }
            }
        }
        initialized = true;
    }

    /**
     * Returns null only for a platform that was never registered; for a platform with no SDK it
     * returns the placeholder.
     */
    public AdSource getSource(String source) {
        return sources.get(source);
    }

    /**
     * A read-only view, so later registrations show through it.
     */
    public Set<String> getLoadedSourceKeys() {
        return Collections.unmodifiableSet(loadedSourceKeys);
    }
}
