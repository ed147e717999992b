/*
 * Wraps one EGL surface together with the EglCore that owns it. Make-current, current checks and
 * release all go through that core. Width and height return a cached value if one is set, and
 * otherwise query the surface on each read.
 */
package unnamed

import com.otaliastudios.opengl.core.EglCore
import com.otaliastudios.opengl.internal.EGL_HEIGHT
import com.otaliastudios.opengl.internal.EGL_NO_SURFACE
import com.otaliastudios.opengl.internal.EGL_WIDTH
import com.otaliastudios.opengl.internal.EglSurface

/**
 * 包装一个`EGLSurface`，同时缓存视图大小
 */
open class EglWindowSurface internal constructor(private val eglCore: EglCore, private var eglSurface: EglSurface) {

    /**
     * A negative value means no size is cached, so the width getter asks EGL instead.
     */
    private var cachedWidth: Int = -1
    private var cachedHeight: Int = -1

    /**
     * 使EGL上下文和表面成为当前
     */
    fun makeCurrent() {
        eglCore.makeSurfaceCurrent(eglSurface)
    }

    val width: Int
        get() {
            return if (cachedWidth < 0) {
                eglCore.querySurface(eglSurface, EGL_WIDTH)
            } else {
                cachedWidth
            }
        }

    val height: Int
        get() {
            return if (cachedHeight < 0) {
                eglCore.querySurface(eglSurface, EGL_HEIGHT)
            } else {
                cachedHeight
            }
        }

    open fun release() {
        eglCore.releaseSurface(eglSurface)
        // Swapping in EGL_NO_SURFACE stops later calls from reaching the freed handle, and
        // resetting both caches to -1 makes width and height query again.
        eglSurface = EGL_NO_SURFACE
        cachedHeight = -1
        cachedWidth = -1
    }

    fun isCurrent(): Boolean {
        return eglCore.isSurfaceCurrent(eglSurface)
    }
}
