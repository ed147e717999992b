package com.obraren.toolmodularui.bean

/**
 * 一个模块
 */
class ModularBean
