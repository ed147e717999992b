package com.xm.ark.base.beans.sign;

import java.io.Serializable;

import lombok.Data;

/**
 * 签到弹窗数据
 */
@Data
public class SignInDialogBean implements Serializable {
    private int reward;
    private String rewardUnit;
    private int signDay;
    private String rmb;
    private String redPackUrl;
    private String windowName;
    private String fromTitle;
    private String coinFrom;
    private boolean showDouble;
    private int isNewUser;
    private int hasSign3DayWithDay;
    private String sign3WithCount;
    private String jumpUrl;

    public boolean showDouble() {
        return showDouble;
    }
}
