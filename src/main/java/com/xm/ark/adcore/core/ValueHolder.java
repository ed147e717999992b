/*
 * A generic one-method interface for anything that supplies a value of type T on demand.
 */
package com.xm.ark.adcore.core;

/**
 * 值持有接口
 *
 */
public interface ValueHolder<T> {
    T get();
}
