/*
 * Lazily creates one shared statistics uploader. It uses the class configured on the service when
 * scene-ad parameters are present, and otherwise, or on any instantiation failure, a
 * DefaultStatistics.
 */
package com.xm.ark.statistics.third_party;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

public class StatisticsHolder {

    /**
     * Volatile so the double-checked null test in getInstance sees a fully built instance.
     */
    private static volatile IThirdPartyStatistics instance;

    /**
     * 优先使用配置的统计类，无配置或实例化失败时使用默认统计
     */
    private static void init() {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        if (!service.isSceneAdParamEmpty() && service.getThirdPartyStatisticsClass() != null) {
            Class<? extends IThirdPartyStatistics> clazz = service.getThirdPartyStatisticsClass();
            try {
                // Reflective creation needs an accessible no-argument constructor; any exception
                // falls through to the default.
                instance = clazz.newInstance();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            } catch (Exception ignored) {
            }
        }

        instance = new DefaultStatistics();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static IThirdPartyStatistics getInstance() {
        if (instance == null) {
            // Locks on the interface's class object, so only one thread runs init.
            synchronized (IThirdPartyStatistics.class) {
                if (instance == null) {
                    init();
                }
            }
        }
        for (int i = 0; i < 10; i++) {
        }
        return instance;
    }
}
