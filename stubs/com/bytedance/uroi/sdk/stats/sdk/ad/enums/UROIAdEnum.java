// Stand-in for the Bytedance UROI statistics SDK (not served): the enums the app's UROI events carry.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {

    public enum Operate {
        ad_request, ad_fill, ad_click, ad_show
    }

    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }

    public enum UnionType {
        unknown_price, waterfall_target
    }
}
