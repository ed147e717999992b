package com.xm.ark.base.services;

import com.xm.ark.base.services.base.IModuleService;

/**
 * SDK 配置服务
 */
public interface ISdkConfigService extends IModuleService {
}
