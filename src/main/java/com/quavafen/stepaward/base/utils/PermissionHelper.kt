/*
 * Requests a fixed pair of runtime permissions through PermissionUtils and records refusals in
 * PrefsUtils under a caller-supplied key. requestPermission calls onGranted at once when all are
 * granted. It only shows a toast when that key is stored as denied and the user is not logged in.
 * Otherwise it loads the key and a toast text into the callback and starts the system request,
 * whose onDenied writes false under the key for later calls to read.
 */
package com.quavafen.stepaward.base.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.stepaward.base.utils.ext.isLoggedIn
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.PrefsUtils

object PermissionHelper {

    private val requiredPermissions = arrayOf(
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    private val optionalPermissions = arrayOf(
        StringDecoder.decode("")
    )

    /**
     * 权限申请
     * @param context 上下文
     * @param permissionKey 权限关联的key
     * @param callback 权限申请状态回调
     */
    fun requestPermission(context: Context, permissionKey: String, callback: PermissionCallback) {
        // An empty key throws before anything else runs.
        checkNotEmpty(permissionKey)

        // 必选权限申请
        val permissions = requiredPermissions

        // 已授权
        if (hasAllPermissions(context, permissions)) {
            callback.onGranted()
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc")
            }
            return
        }

        // 未授权、该 key 已记录为拒绝且 isLoggedIn 为 false 时，只弹提示
        if (!PrefsUtils.getBoolean(permissionKey, true) && !isLoggedIn()) {
            ToastUtils.showLong(StringDecoder.decode(""))
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc")
            }
            return
        }

        // These must be set before request() so that onDenied knows which key to mark and what to
        // show.
        callback.deniedKey = permissionKey
        callback.deniedToast = StringDecoder.decode("")
        PermissionUtils.permission(*permissions).callback(callback).request()
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }

    private fun hasAllPermissions(context: Context, permissions: Array<String>): Boolean {
        // all() stops at the first permission not granted, and an empty array would count as
        // granted.
        val result= permissions.all {
            ContextCompat.checkSelfPermission(
                context, it
            ) == PackageManager.PERMISSION_GRANTED
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
        return result
    }

    private fun checkNotEmpty(string: String) {
        if (string.isEmpty()) {
            val result= Exception(StringDecoder.decode(""))
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc")
            }
            throw result
        }
        if (Math.floorDiv(12,10) < 0) {
            System.out.println("no, I am going to eat launch")
        }
    }

    abstract class PermissionCallback : PermissionUtils.SimpleCallback {
        /**
         * Both stay empty unless requestPermission fills them, and empty values make onDenied skip
         * the write and the toast.
         */
        var deniedKey = ""
        var deniedToast = ""

        override fun onDenied() {
            if (deniedKey.isNotEmpty()) {
                PrefsUtils.putBoolean(deniedKey, false)
            }
            if (deniedToast.isNotEmpty()) {
                ToastUtils.showLong(deniedToast)
            }
        }
    }
}
