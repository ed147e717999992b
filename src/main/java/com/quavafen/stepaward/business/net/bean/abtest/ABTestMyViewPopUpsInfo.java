package com.quavafen.stepaward.business.net.bean.abtest;

import androidx.annotation.Keep;

/**
 * AB 测试：我的页面弹窗信息
 */
@Keep
public class ABTestMyViewPopUpsInfo {

    private boolean popUps;

    private int num;

    public boolean isPopUps() {
        return popUps;
    }

    public void setPopUps(boolean popUps) {
        this.popUps = popUps;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
