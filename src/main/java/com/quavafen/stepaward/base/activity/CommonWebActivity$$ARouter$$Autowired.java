package com.quavafen.stepaward.base.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * CommonWebActivity 的 @Autowired 字段注入（按 ARouter 生成代码的样式）
 */
public class CommonWebActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    CommonWebActivity substitute = (CommonWebActivity)target;
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    substitute.routePath = substitute.getIntent().getExtras() == null ? substitute.routePath : substitute.getIntent().getExtras().getString("routePath", substitute.routePath);
    substitute.showCloseButton = substitute.getIntent().getBooleanExtra("showCloseButton", substitute.showCloseButton);
    substitute.statusBar = substitute.getIntent().getBooleanExtra("statusBar", substitute.statusBar);
  }
}
