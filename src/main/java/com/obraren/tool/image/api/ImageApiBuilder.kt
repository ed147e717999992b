package com.obraren.tool.image.api

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.signature.ObjectKey
import com.obraren.tool.image.transformation.TransformationUtils

/**
 * 用 Glide 加载图片的 ImageApi
 */
class ImageApiBuilder : ImageApi {
    private var placeholderRes = 0
    private var errorRes: Any? = null
    private var url: Any? = null
    private var transformation: TransformationUtils? = null
    private var width = 0
    private var height = 0
    private var signatureData: Any? = null

    override fun placeholder(res: Int): ImageApi {
        placeholderRes = res
        return this
    }

    override fun error(res: Any?): ImageApi {
        errorRes = res
        return this
    }

    override fun load(url: Any?): ImageApi {
        this.url = url
        return this
    }

    override fun transform(transformation: TransformationUtils): ImageApi {
        this.transformation = transformation
        return this
    }

    override fun resize(width: Int, height: Int): ImageApi {
        this.width = width
        this.height = height
        return this
    }

    override fun signature(data: Any?): ImageApi {
        signatureData = data
        return this
    }

    fun build(): ImageApi = this

    override fun into(view: ImageView) {
        var request = Glide.with(view).load(url)
        if (placeholderRes != 0) request = request.placeholder(placeholderRes)
        val error = errorRes
        if (error is Int) request = request.error(error)
        if (error is Drawable) request = request.error(error)
        val transform = transformation
        if (transform is Transformation<*>) request = request.transform(transform as Transformation<Bitmap>)
        if (width > 0 && height > 0) request = request.override(width, height)
        val signature = signatureData
        if (signature != null) request = request.signature(ObjectKey(signature))
        request.into(view)
    }
}
