package com.xm.ark.deviceActivate;

import java.util.List;

/**
 * 设备激活接口结果
 */
public class DeviceActivateBean extends PrejudgeNatureBean {
    public boolean status;
    public String winningIdea;
    public List<String> customizeCodeList;
    public SecondaryAttribution secondaryAttribution;
    public boolean isShowNotice;
    public String noticeTitle;
    public String noticeContent;
    public boolean isCancelAccount;
    public boolean isCanCancel;
    public Long applyCancelTime;

    public static class SecondaryAttribution {
        public long reCallTime;
    }
}
