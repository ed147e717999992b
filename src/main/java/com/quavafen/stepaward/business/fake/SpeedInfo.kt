/*
 * Upload and download speeds, each kept as text beside its own unit.
 */
package com.quavafen.stepaward.business.fake

data class SpeedInfo(
    val uploadSpeed: String,
    val uploadUnit: String,
    val downloadSpeed: String,
    val downloadUnit: String
)
