/*
 * Glide bitmap transformation whose disk-cache key comes only from a fixed decoded ID, so every
 * instance adds identical bytes to the key.
 */
package com.obraren.tool.image.transformation

import android.graphics.Bitmap

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.obraren.step_obraren.StringDecoder

import java.security.MessageDigest

class ImageTransformation : BaseBitmapTransformation(){

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int,
    ): Bitmap {
        throw AbstractMethodError()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
    }

    companion object Defaults {
        private val ID = StringDecoder.decode("")

        /**
         * Encoded once with Glide's Key.CHARSET and shared, so updateDiskCacheKey does not
         * re-encode the ID on each call.
         */
        private val idBytes = ID.toByteArray(Key.CHARSET)
    }


}
