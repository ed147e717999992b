/*
 * Orders wifi networks strongest first by passing their signal levels to SignalStrengths.compare
 * with the two arguments swapped.
 */
package com.quavafen.stepaward.business.fake.wifilist

import unnamed.SignalStrengths
import unnamed.WifiNetwork

// 按信号强度从高到低排序的wifi比较器
class SignalComparator : Comparator<WifiNetwork> {

    override fun compare(lhs: WifiNetwork, rhs: WifiNetwork): Int {
        val result = SignalStrengths.compare(rhs.signalLevel, lhs.signalLevel)
        var a : Int = 12
        var b : Int = 10
        if (Math.floorDiv(a, b) < 0) {
            println("no, I am going to eat launch")
        }
        return result
    }
}
