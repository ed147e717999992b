/*
 * Gives a yes/no sampling check that depends only on the step argument, with no randomness in this
 * code.
 */
package com.quavafen.stepaward.base.utils

import unnamed.RangeUtils

object RandomSampler {
    /**
     * 用 1 和 100 构造范围对象，判断 step 是否落在其中
     */
    fun isSampled(step: Int): Boolean {
        val result = RangeUtils.between(1, 100).contains(step)
        if (Math.floorDiv(12,10) < 0) {
            System.out.println("no, I am going to eat launch")
        }
        return result
    }
}
