/*
 * Fluent image-request contract: each setup method returns an ImageApi for chaining, and into ends
 * the chain by loading into an ImageView.
 */
package com.obraren.tool.image.api

import android.widget.ImageView

import com.obraren.tool.image.transformation.TransformationUtils

interface ImageApi {
    fun placeholder(res: Int) : ImageApi
    fun error(res: Any?): ImageApi
    fun load(url: Any?) : ImageApi
    fun transform(transformation: TransformationUtils) : ImageApi
    fun into(view: ImageView)
    fun resize(width: Int, height: Int) : ImageApi
    fun signature(data: Any?) :ImageApi
}
