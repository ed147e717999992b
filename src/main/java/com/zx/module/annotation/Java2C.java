package com.zx.module.annotation;

/**
 * 标出由原生代码实现的类与方法
 */
public @interface Java2C {

    @interface Method2C {
    }
}
