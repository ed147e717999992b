package com.quavafen.stepaward.module.dialog.newUser.redpacket;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * NewRedPacketDialog 的 @Autowired 字段注入（按 ARouter 生成代码的样式）
 */
public class NewRedPacketDialog$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    NewRedPacketDialog substitute = (NewRedPacketDialog)target;
    substitute.source = substitute.getIntent().getExtras() == null ? substitute.source : substitute.getIntent().getExtras().getString("source", substitute.source);
    substitute.scene = substitute.getIntent().getExtras() == null ? substitute.scene : substitute.getIntent().getExtras().getString("scene", substitute.scene);
    substitute.adPosition = substitute.getIntent().getExtras() == null ? substitute.adPosition : substitute.getIntent().getExtras().getString("adPosition", substitute.adPosition);
  }
}
