package com.xm.ark.base.beans.wx;

import lombok.Data;

/**
 * 微信授权结果
 */
@Data
public class WxLoginResult {
    private int resultCode;
    private String errMsg;
    private String openId;
    private String unionId;
    private String accessToken;
    private String refreshToken;
    private String scope;
    private long expireIn;
    private boolean hasBindBefore;
    private UserInfo userInfo;

    public boolean isSuccess() {
        return resultCode == 0;
    }

    @Data
    public static class UserInfo {
        private String nickName;
        private String iconUrl;
        private int sex;
        private String city;
        private String country;
        private String province;
        private String language;
    }
}
