/*
 * Keeps one process-wide registry that maps each module service interface, by canonical class
 * name, to one initialized implementation. The static table pairs seven interface names with
 * implementation class names. init walks that table and builds each implementation by reflection,
 * or from a default class derived from the interface name, then initializes and stores it.
 * register adds entries directly, and getService reads them back; both maps are unsynchronized
 * static HashMaps.
 */
package com.xm.ark.base.services;

import android.app.Application;
import android.os.Build;

import androidx.annotation.NonNull;

import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 业务模块统一声明接口，其他模块通过此处拿到本模块注册在此处的能力接口
 */
public class ModuleService {
    private static final Map<String, String> sServiceNameMap = new HashMap<>();
    private static final Map<String, IModuleService> sModuleServiceMap;


    static {
        // requireNonNull guards against getCanonicalName returning null, as it does for local and
        // anonymous classes, which would otherwise put a null key in the table.
        sServiceNameMap.put(Objects.requireNonNull(IModuleSceneAdService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(ISdkConfigService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IUserService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(ISupportService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IWeChatService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IAliSdkService.class.getCanonicalName()), StringDecoder.decode(""));
        sServiceNameMap.put(Objects.requireNonNull(IInnerBuyService.class.getCanonicalName()), StringDecoder.decode(""));

        sModuleServiceMap = new HashMap<>();
    }

    /**
     * 获取对应的服务实现
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <T extends IModuleService> T getService(Class<T> klass) {
        // Only names stored by init or register match here; for an interface never stored, the
        // lookup yields null and that null is cast to T.
        IModuleService service = sModuleServiceMap.get(klass.getCanonicalName());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return (T) service;
    }

    /**
     * 登记一个模块实现并初始化（实现类名无法由名称表得到时，由 SDK 初始化方在 init 前调用）
     */
    public static void register(Application context, Class<? extends IModuleService> klass, IModuleService implement) {
        // The implementation is initialized before it becomes visible to getService, and
        // registering the same interface again replaces the earlier entry.
        implement.init(context);
        sModuleServiceMap.put(klass.getCanonicalName(), implement);
    }

    public static void init(Application context) {
        // Any stored entry, including one added by register, makes init return here, so a register
        // call made before init leaves the whole table unloaded.
        if (!sModuleServiceMap.isEmpty()) return;
        IModuleService implement;

        for (Map.Entry<String, String> entry : sServiceNameMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            try {
                // Creation needs a public no-argument constructor; any exception, including a
                // failed cast, switches to the default implementation.
                Class<?> klass = Class.forName(value);
                implement = (IModuleService) klass.newInstance();
            } catch (Exception e) {
                String msg = StringDecoder.decode("") + value + StringDecoder.decode("");

                // 未找到注册的实现时，尝试加载默认实现
                implement = tryGenerateDefaultImplement(key);
            }

            // HashMap iteration sets the order in which modules initialize; if the fallback
            // throws, init stops with earlier modules already stored, so later init calls return
            // at the emptiness check.
            implement.init(context);
            sModuleServiceMap.put(key, implement);
        }
    }

    @NonNull
    private static IModuleService tryGenerateDefaultImplement(String key) {
        // The fallback class name is the interface's canonical name plus a fixed suffix; failing
        // to create it ends in an IllegalStateException carrying both names and the cause's
        // message.
        String defaultImpName = key + StringDecoder.decode("");
        IModuleService implement;

        try {
            Class<?> defaultClass = Class.forName(defaultImpName);
            implement = (IModuleService) defaultClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();

            String msg = StringDecoder.decode("") + defaultImpName + StringDecoder.decode("") + key + StringDecoder.decode("") + e.getMessage();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            throw new IllegalStateException(msg);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return implement;
    }
}
