package com.xm.ark.debug.check;

import com.xm.ark.adcore.ad.loader.AdVersion;

/**
 * 自检的广告平台：各平台 adcore 需要的最低版本
 */
enum CheckAdType {
    CSJ(AdVersion.CSJ), GDT(AdVersion.GDT), KUAISHOU(AdVersion.KuaiShou), BAIDU(AdVersion.BAIDU);

    private final AdVersion adVersion;

    CheckAdType(AdVersion adVersion) {
        this.adVersion = adVersion;
    }

    String getName() {
        return adVersion.getTargetName();
    }

    String getFileName() {
        return adVersion.getBuildConfigName();
    }

    int getMinVersionCode() {
        return adVersion.getTargetCode();
    }

    String getVersion() {
        return String.valueOf(adVersion.getTargetCode());
    }
}
