package com.xm.ark.privacyAgreement.bean;

/**
 * assets 中按产品类别配置的隐私说明
 */
public class PrivacyConfigBean {
    public String categoryIn;
    public String categoryOut;
    public String content;
}
