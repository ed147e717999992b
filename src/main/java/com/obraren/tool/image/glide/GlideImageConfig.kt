/*
 * Holds Glide settings in a companion; diskCacheSize can be read anywhere but set only inside the
 * class.
 */
package com.obraren.tool.image.glide

import com.obraren.tool.image.api.ImageOptions

class GlideImageConfig : ImageOptions {

    companion object Settings{
        private var maxPoolSize = 250
        var diskCacheSize = 209715200L
            private set
    }


}
