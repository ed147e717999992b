package com.xm.ark.adcore.ad.loader;

import com.obraren.step_obraren.StringDecoder;

/**
 * 已接入的广告平台, 各自的版本号和 BuildConfig 类名
 */
public enum AdVersion {
    CSJ(1), GDT(2), KuaiShou(3), MOBVISTA(4), AdTalk(5), BAIDU(6), HongYi(7), OneWay(8), Plb(9), Sigmob(10),
    TongWan(11), Tuia(12), TuiaFox(13), Vloveplay(14), WangMai(15), YiXuan(16), MUSTANG(17), CSJMediation(18),
    TopOn(19), Bingomobi(20), Inmobi(21), MobTech(22), Qiooh(23), OPPO(24), VIVO(25);

    private final int targetCode;

    AdVersion(int targetCode) {
        this.targetCode = targetCode;
    }

    public int getTargetCode() {
        return targetCode;
    }

    public String getTargetName() {
        return name();
    }

    public String getBuildConfigName() {
        return StringDecoder.decode("");
    }
}
