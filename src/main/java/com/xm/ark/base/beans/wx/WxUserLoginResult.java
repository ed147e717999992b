package com.xm.ark.base.beans.wx;

import lombok.Data;

/**
 * 账号信息：用户、绑定的微信与支付宝
 */
@Data
public class WxUserLoginResult {
    private String userId;
    private String accessToken;
    private String weixinName;
    private String headImgUrl;
    private int sex;
    private String weixinOpenId;
    private String weixinUnionId;
    private String aliUserId;
    private long ctime;
    private long currentTimeStamp;
    private String currentIp;
    private String currentCity;
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
}
