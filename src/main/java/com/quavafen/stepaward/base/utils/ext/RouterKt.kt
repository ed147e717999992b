/*
 * Wraps ARouter to resolve a route into a Fragment, or to navigate to a route with key-value pairs
 * packed into a Bundle.
 */
@file:JvmName("RouterKt")

package com.quavafen.stepaward.base.utils.ext

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 获取指定路由对应的Fragment
 */
fun getFragmentByRoute(route: String): Fragment? {
    // A null result passes through, but a route that resolves to something other than a Fragment
    // makes this cast throw.
    return ARouter.getInstance().build(route).navigation() as Fragment?
}

/**
 * 带参数导航到指定路由
 */
fun navigateWithArgs(route: String, vararg pairs: Pair<String, Any?>) {
    val bundle = Bundle()
    pairs.forEach { pair ->
        bundle.putPair(pair)
    }
    ARouter.getInstance().build(route).with(bundle).navigation()
}
