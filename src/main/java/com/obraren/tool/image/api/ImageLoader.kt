/*
 * Configures a new ImageApiBuilder through the callback, builds it, then loads into the view.
 */
package com.obraren.tool.image.api

import android.widget.ImageView

import unnamed.Callback

/**
 * 加载图片
 */
fun load(view: ImageView,builder: Callback<in ImageApiBuilder, Unit>){
    ImageApiBuilder().apply {
        builder.invoke(this)
    }.build().into(view)
}
