/*
 * Loads per-position ad configuration from the server and hands it to the caller's AdLoadListener.
 * It falls back to a locally cached config in two cases: when the server asks for the previous
 * strategy, and when the request fails and the caller sent no extras. Every delivered config
 * passes through dispatchConfig, which fills in a missing IP and copies position-level fields onto
 * each strategy item before notifying. Configs delivered through loadPositionConfig are saved back
 * to AdConfigCache only when shouldRequestRemote approves them. The one shared
 * PositionConfigNetController also serves the preload, product-ID mapping and high-eCPM pool
 * requests, each parsed into beans with fastjson.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AlgStrategyManager;

/**
 * 广告位配置接口请求控制器
 */
public class PositionController {
    private static final String logTag = StringDecoder.decode("");
    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile PositionController instance;
    private final Context appContext;
    private final PositionConfigNetController netController;

    private PositionController(Context context) {
        // Only the application context is kept, so the singleton holds no reference to an Activity
        // passed in.
        appContext = context.getApplicationContext();
        netController = new PositionConfigNetController(appContext);
    }

    /**
     * Lazily creates the single instance. The context of the first call is used, and later context
     * arguments are ignored.
     */
    public static PositionController getInstance(Context context) {
        if (instance == null) {
            synchronized (PositionController.class) {
                if (instance == null) {
                    instance = new PositionController(context);
                }
            }
        }
        return instance;
    }

    /**
     * The success path goes to loadPositionConfig and any network error to handleLoadError. Both
     * end by notifying adConfig's listener, if it has one.
     */
    public void requestAdConfig(final AdConfig adConfig) {
        netController.requestPositionConfig(adConfig,
                response -> loadPositionConfig(adConfig, response),
                error -> handleLoadError(adConfig, error));
    }

    private void loadPositionConfig(AdConfig adConfig, PositionConfigBean remoteConfig) {
        boolean usePreStg;
        String logMsg;
        String cacheLogMsg;
        String saveLogMsg;
        // Records the position type in AdConfigCache's set before anything else, whether or not
        // the response is null.
        AdConfigCache.addToSet(adConfig.getType());

        // 接口成功返回，加载
        PositionConfigBean netCacheConfig = null;
        if (remoteConfig != null) {
            // Marks the fresh response as not coming from the local cache. handleLoadError sets
            // the opposite flag on fallback configs.
            remoteConfig.setLocalCacheConfig(false);
            usePreStg = remoteConfig.isUsePreStg();
            // When the server asks for the previous strategy, the cached config for this type
            // replaces the response and is tagged with a reason. If nothing is cached, the fresh
            // response is used anyway.
            if (usePreStg) {
                logMsg = StringDecoder.decode("");
                saveLogMsg = StringDecoder.decode("") + adConfig.getType();
                netCacheConfig = AdConfigCache.loadPositionConfig(adConfig.getType());
                if (netCacheConfig != null) {
                    if (AdCoreManager.isDebugMode()) {
                        logMsg = StringDecoder.decode("");
                        cacheLogMsg = StringDecoder.decode("") + JSON.toJSONString(netCacheConfig);
                    }
                    netCacheConfig.setUseLocalStgReason(StringDecoder.decode(""));
                }
            }
        }

        // The wrapper listener saves the delivered config before forwarding it, so the cache only
        // receives configs that dispatchConfig accepted as non-null and non-empty.
        dispatchConfig(adConfig, new AdLoadListener() {
            @Override
            public void onPositionLoaded(PositionConfigBean positionConfigBean) {
                String saveLogMsg;
                // Saving happens only for configs that shouldRequestRemote approves. A cached
                // config reused here is saved again only if its own usePreStg flag is off.
                if (positionConfigBean != null && shouldRequestRemote(adConfig, positionConfigBean)) {
                    StringDecoder.decode("");
                    saveLogMsg = StringDecoder.decode("") + adConfig.getType() + StringDecoder.decode("");
                    AdConfigCache.savePositionConfig(adConfig.getType(), positionConfigBean);
                }
                if (adConfig.getListener() != null) {
                    adConfig.getListener().onPositionLoaded(positionConfigBean);
                }
            }

            @Override
            public void onLoadFailed(int errorCode, String errorMsg) {
                if (adConfig.getListener() != null) {
                    adConfig.getListener().onLoadFailed(errorCode, errorMsg);
                }
            }
        }, netCacheConfig != null ? netCacheConfig : remoteConfig);
    }

    /**
     * Returns true only when the config does not ask for the previous strategy and is not a bid
     * strategy missing extras. Example: bidStrategy true with an empty extras map gives lackExtras
     * true, so the result is false. With bidStrategy false, extras do not matter. The reason
     * strings are built only when logging is on and the result is false.
     */
    private boolean shouldRequestRemote(AdConfig adConfig, PositionConfigBean positionConfig) {
        boolean usePreStg = positionConfig.isUsePreStg();
        boolean bidStrategy = positionConfig.isBidStrategy();
        boolean lackExtras = bidStrategy && (adConfig.getExtras() == null || adConfig.getExtras().size() == 0);

        boolean request = !usePreStg && !lackExtras;
        if (LogUtils.isLogEnable() && !request) {
            String reason;
            if (usePreStg) {
                StringDecoder.decode("");
                reason = StringDecoder.decode("") + adConfig.getType() + StringDecoder.decode("");
            } else if (lackExtras) {
                StringDecoder.decode("");
                reason = StringDecoder.decode("") + adConfig.getType() + StringDecoder.decode("");
            }
        }
        return request;
    }

    private void dispatchConfig(AdConfig adConfig, AdLoadListener listener,
                                PositionConfigBean config) {
        // The algorithm-strategy flag is reported before the listener check, so it happens even
        // when nobody is listening.
        if (config != null && config.isAlgStrategy()) {
            AlgStrategyManager.getInstance().reportFlag();
        }
        if (listener == null) {
            return;
        }

        // A null or empty config is reported as a failure with code -1 instead of being delivered.
        if (config != null && !config.isEmpty()) {
            // A config without its own IP takes the one held by AdConfigManager before its fields
            // are copied onto the items.
            if (TextUtils.isEmpty(config.getIp())) {
                config.setIp(AdConfigManager.getInstance().getIp());
            }
            // Both the normal and the bid strategy lists receive the position-level fields.
            // adConfig's name becomes each item's product ID, and its type becomes the position
            // ID.
            applyBeanToItems(adConfig.getName(), adConfig.getType(), config, config.getAdConfig());
            applyBeanToItems(adConfig.getName(), adConfig.getType(), config, config.getBidConfigs());
            listener.onPositionLoaded(config);
        } else {
            listener.onLoadFailed(-1, StringDecoder.decode(""));
        }
    }

    private void handleLoadError(final AdConfig adConfig, VolleyError error) {
        PositionConfigBean localCache = null;
        String logMsg;
        String logId;

        // The local cache is consulted only when the caller supplied no extras. With extras, the
        // error is reported directly.
        if (!adConfig.hasExtras()) {
            localCache = AdConfigCache.loadPositionConfig(adConfig.getType());
            logMsg = StringDecoder.decode("");
            logId = StringDecoder.decode("");
        } else {
            logMsg = StringDecoder.decode("");
            logId = StringDecoder.decode("");
        }

        if (localCache != null) {
            // The fallback config is flagged as local, and its reason records the code and message
            // from toErrorPair. It goes straight to the caller's listener, so it is not saved back
            // to the cache.
            localCache.setLocalCacheConfig(true);
            Pair<Integer, String> errPair = toErrorPair(error);
            localCache.setUseLocalStgReason(errPair.first + StringDecoder.decode("") + errPair.second);
            dispatchConfig(adConfig, adConfig.getListener(), localCache);
        } else {
            Pair<Integer, String> errPair = toErrorPair(error);
            if (adConfig.getListener() != null) {
                adConfig.getListener().onLoadFailed(errPair.first, errPair.second);
            }
        }
    }

    /**
     * Builds a (code, message) pair whose message starts with the error's simple class name and
     * its own message. Server errors keep their server code. ParseError yields -500 with the stack
     * frames appended one by one. TimeoutError yields 500 with a fixed message. Any other error
     * yields -1 with the built message.
     */
    private Pair<Integer, String> toErrorPair(VolleyError error) {
        String errorMsg = error.getClass().getSimpleName() + StringDecoder.decode("") +
                error.getMessage();
        int errorCode = -1;
        if (error instanceof QuavafenServerError) {
            QuavafenServerError serverError = (QuavafenServerError) error;
            errorCode = serverError.getErrorCode();
            return new Pair<>(errorCode, StringDecoder.decode("") + errorMsg);
        } else if (error instanceof ParseError) {
            StringBuilder sb = new StringBuilder();
            StackTraceElement[] stackElements = error.getStackTrace();
            for (StackTraceElement el : stackElements) {
                sb.append(StringDecoder.decode("")).append(el.toString());
            }
            return new Pair<>(-500, errorMsg + sb.toString());
        } else if (error instanceof TimeoutError) {
            return new Pair<>(500, StringDecoder.decode(""));
        }
        return new Pair<>(errorCode, errorMsg);
    }

    /**
     * Copies the position-level IDs, strategy, limits, IP and bid type from bean onto every item
     * in the list, and skips a null list. The bean's show limit becomes each item's maximum show
     * count.
     */
    private void applyBeanToItems(String appName, String realAdPosId,
                                  PositionConfigBean bean,
                                  ArrayList<PositionConfigBean.PositionConfigItem> strategyArray) {
        if (strategyArray == null) {
            return;
        }
        // 传递给每个策略
        for (PositionConfigBean.PositionConfigItem item : strategyArray) {
            item.setVAdPosId(bean.getVAdPosId());
            item.setVadPosName(bean.getVadPosName());
            item.setAdProductID(appName);
            item.setAdPositionID(realAdPosId);
            item.setStgId(bean.getStgId());
            item.setStgName(bean.getStgName());
            item.setCrowdId(bean.getCrowdId());
            item.setModuleId(bean.getModuleId());
            item.setModuleName(bean.getModuleName());
            item.setCpAdPosId(bean.getCpAdPosId());
            item.setAdPosName(bean.getAdPosName());
            item.setAdPositionType(bean.getAdPositionType());
            item.setAdPositionTypeName(bean.getAdPositionTypeName());
            item.setMaxShowCount(bean.getShowLimit());
            item.setEcpmLimit(bean.getEcpmLimit());
            item.setMuted(bean.getMuted());
            item.setAutoStrategyId(bean.getAutoStrategyId());
            item.setAutoStrategyType(bean.getAutoStrategyType());
            item.setIp(bean.getIp());
            item.setBidStrategyType(bean.getBidStrategyType());
        }
    }

    public void requestPreLoad(final ICommonRequestListener<PreLoadBean>
                                       requestDataCallback) {
        netController.requestPreLoad(response -> {
                    // fastjson parses the raw response into a PreLoadBean. A null result is
                    // reported as a failure with a fixed message, and network errors pass on their
                    // own message.
                    PreLoadBean bean = JSON.parseObject(response.toString(), PreLoadBean.class);
                    if (bean != null) {
                        requestDataCallback.onSuccess(bean);
                    } else {
                        requestDataCallback.onFail(StringDecoder.decode(""));
                    }
                },
                error -> requestDataCallback.onFail(error.getMessage()));
    }

    public void requestProdIdMapping(final ICommonRequestListener<List<AdProdID2PosAdIDBean>> call) {
        netController.requestProdIdMapping(response -> {
            // The mapping list is read from a single array field of the response. A missing array
            // and a network error both call onFail with null.
            JSONArray aryValue = response.optJSONArray(StringDecoder.decode(""));
            if (aryValue == null) {
                call.onFail(null);
            } else {
                List<AdProdID2PosAdIDBean> mappings = JSON.parseArray(aryValue.toString(), AdProdID2PosAdIDBean.class);
                call.onSuccess(mappings);
            }
        }, error -> call.onFail(null));
    }

    /**
     * 请求高价池配置
     */
    public void requestHighEcpmConfig(final ICommonRequestListener<HighEcpmPositionConfigBean> listener) {
        netController.requestHighEcpmConfig(jsonObject -> {
            //组装HighEcpmPositionConfigBean里的数据
            handleHighEcpmConfig(listener, jsonObject);
        }, error -> listener.onFail(error.getMessage()));
    }

    /**
     * 处理高价池配置
     */
    private void handleHighEcpmConfig(ICommonRequestListener<HighEcpmPositionConfigBean> listener, JSONObject jsonObject) {
        HighEcpmPositionConfigBean highEcpmPositionConfigBean =
                JSON.parseObject(jsonObject.toString(), HighEcpmPositionConfigBean.class);
        // onSuccess is called even when parsing returns null, so listeners must handle a null
        // bean.
        if (highEcpmPositionConfigBean != null) {
            // All four pools go through the same assembly step, and a null pool list is skipped.
            applyAdPoolConfig(highEcpmPositionConfigBean.firstPoolConfigs);
            applyAdPoolConfig(highEcpmPositionConfigBean.secondPoolConfigs);
            applyAdPoolConfig(highEcpmPositionConfigBean.thirdPoolConfigs);
            applyAdPoolConfig(highEcpmPositionConfigBean.fourthPoolConfigs);
        }
        listener.onSuccess(highEcpmPositionConfigBean);
    }

    /**
     * 高ecpm配置组装广告配置
     */
    private void applyAdPoolConfig(List<? extends PositionConfigBean> positionConfigBeanList) {
        if (positionConfigBeanList != null) {
            for (PositionConfigBean positionConfigBean : positionConfigBeanList) {
                // The pool ID is written into both position IDs before applyBeanToItems reads
                // them, so the items receive the pool ID. Reversing the order would copy the old
                // values. Pool items get a null product ID.
                positionConfigBean.setCpAdPosId(positionConfigBean.getAdPoolId());
                positionConfigBean.setVAdPosId(positionConfigBean.getAdPoolId());
                positionConfigBean.setAdPosName(positionConfigBean.getAdPoolName());
                applyBeanToItems(null, positionConfigBean.getAdPoolId(), positionConfigBean,
                        positionConfigBean.getAdConfig());
                applyBeanToItems(null, positionConfigBean.getAdPoolId(), positionConfigBean,
                        positionConfigBean.getBidConfigs());
            }
        }
    }

}
