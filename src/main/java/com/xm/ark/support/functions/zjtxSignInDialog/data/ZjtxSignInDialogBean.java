package com.xm.ark.support.functions.zjtxSignInDialog.data;

import java.io.Serializable;

import lombok.Data;

/**
 * Zjtx 签到弹窗数据
 */
@Data
public class ZjtxSignInDialogBean implements Serializable {

    private int reward;
    private String rewardUnit;
    private int signDay;
    private String rmb;
    private String redPackUrl;
    private String windowName;
    private String fromTitle;
    private String coinFrom;
    private boolean showDouble;

    public boolean showDouble() {
        return showDouble;
    }
}
