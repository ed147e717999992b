package com.obraren.toolmodularui.bean

/**
 * 模块配置：moduleInfo 为模块列表的 JSON
 */
class Modular {
    var moduleInfo: String? = null
}
