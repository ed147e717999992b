package com.xm.ark.adcore.web;

/**
 * 样式一的 H5 页面，沿用 CommonWebViewActivity
 */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {
}
