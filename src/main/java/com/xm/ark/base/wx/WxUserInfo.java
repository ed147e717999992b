/*
 * Plain holder for WeChat profile fields. WxBindManager reads all four getters into the bind
 * request once the object is non-null; individual fields are never checked here.
 */
package com.xm.ark.base.wx;

public class WxUserInfo {
    private String mIconUrl;
    private String mNickName;
    private String mOpenId;
    private String mUnionId;

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public String getUnionId() {
        return mUnionId;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public void setUnionId(String unionId) {
        mUnionId = unionId;
    }
}
