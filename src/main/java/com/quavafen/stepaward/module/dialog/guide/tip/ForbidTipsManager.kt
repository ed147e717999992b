/*
 * Shows one tip layout as an overlay window above the current top activity and removes it again.
 * show calls dismiss first, so only one tip is tracked, and that view is held only through a weak
 * reference. The window manager is looked up from whichever activity is on top at call time.
 */
package com.quavafen.stepaward.module.dialog.guide.tip

import android.app.Activity
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.quavafen.stepaward.R
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.ThreadHelper
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

object ForbidTipsManager {

    private var tipView: WeakReference<View>? = null
    /**
     * Vertical offset of 100 dp from the top edge, converted to pixels once when the object is
     * first used.
     */
    private val offsetY = SizeUtils.dp2px(100f)

    @JvmStatic
    fun show() {
        dismiss()
        val inflate = LayoutInflater.from(ActivityUtils.getTopActivity())
            .inflate(R.layout.layout_ad_forbid_tips, null)
        tipView = WeakReference(inflate)
        try {
            val manager = getWindowManager() ?: return
            tipView?.get()?.let {
                manager.addView(it, createLayoutParams())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getWindowManager(): WindowManager? {
        // Returns null when no activity is on top; show then skips adding the view.
        val topActivity: Activity = ActivityUtils.getTopActivity() ?: return null
        return topActivity.getSystemService(StringDecoder.decode("")) as WindowManager
    }

    private fun dismissAsync() {
        dismiss()
    }

    @JvmStatic
    fun dismiss() {
        if (tipView == null) {
            return
        }
        val manager = getWindowManager()
        tipView?.get()?.let {
            // Only an attached view is removed; a view without a parent was never added or is
            // already gone.
            if (it.parent != null && manager != null) {
                try {
                    manager.removeView(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        tipView?.clear()
        tipView = null
        // The posted dismiss finds tipView already null and returns at once.
        ThreadHelper.runOnUiThread { dismissAsync() }
    }

    private fun createLayoutParams(): WindowManager.LayoutParams {
        val wmParams = WindowManager.LayoutParams()
        wmParams.format = PixelFormat.TRANSPARENT
        wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        wmParams.y = offsetY
        wmParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        wmParams.windowAnimations = 0
        // The tip neither takes focus nor receives touches, so input passes through to the
        // activity beneath it.
        wmParams.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION
        return wmParams
    }
}
