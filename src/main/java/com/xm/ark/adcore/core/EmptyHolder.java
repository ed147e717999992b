package com.xm.ark.adcore.core;

/**
 * 空 Holder
 */
public class EmptyHolder {
}
