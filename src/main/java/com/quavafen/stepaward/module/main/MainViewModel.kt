/*
 * Picks which page a ViewPager shows when the main screen opens from a shortcut or widget, by
 * matching a path against the url of each tab. selectTabForShortcut branches on the shortcut id:
 * the wifi widgets go straight to page 0, the scanner widget waits for an A/B test group before
 * choosing, and any other id searches the tab urls for the shortcut's path. The ViewModel keeps no
 * state, so the tab list and pager are passed in on every call.
 */
package com.quavafen.stepaward.module.main

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.viewpager.widget.ViewPager
import com.quavafen.stepaward.business.delay.CommonABTestManager
import com.quavafen.stepaward.business.shortcut.ShortcutParcel
import com.quavafen.stepaward.business.shortcut.ShortcutType
import com.quavafen.stepaward.module.main.bean.MainTabBean
import com.obraren.step_obraren.StringDecoder

class MainViewModel : ViewModel() {

    /**
     * Callback for the test-group lookup; data is not read, only tabPath decides. When tabPath
     * equals the decoded constant, the first tab whose url contains a second decoded marker is
     * selected, and with no match the pager stays put; any other tabPath resets to page 0.
     */
    private fun selectTabByUrl(
        tabList: List<MainTabBean>,
        viewPager: ViewPager,
        data: Int,
        tabPath: String
    ) {
        if (StringDecoder.decode("") == tabPath) {
            var index = -1
            val size = tabList.size
            var i = 0
            while (i < size) {
                val tab = tabList[i]
                val url = tab.url
                if (url != null && url.contains(
                        StringDecoder.decode("")
                    )
                ) {
                    index = i
                    break
                }
                i++
            }
            if (index != -1) {
                viewPager.currentItem = index
            }
        } else {
            viewPager.currentItem = 0
        }
    }


    fun selectTabForShortcut(
        shortcutParcel: ShortcutParcel?,
        tabList: List<MainTabBean>,
        viewPager: ViewPager
    ) {
        // A null parcel leaves the pager unchanged.
        if (shortcutParcel != null) {
            // TextUtils.isEmpty treats null and empty alike, so both fall back to a decoded
            // default and the search below always has a string.
            val tabPath = if (TextUtils.isEmpty(shortcutParcel.tabPath)) {
                StringDecoder.decode("")
            } else {
                shortcutParcel.tabPath
            }
            when (shortcutParcel.id) {
                ShortcutType.WIDGET_WIFI, ShortcutType.WIDGET_WIFI_LINK -> {
                    viewPager.currentItem = 0
                }
                ShortcutType.WIDGET_SCANNER -> {
                    // The page changes only when fetchTestGroup invokes this callback for test id
                    // 363, passing its group number and a string used as the tab path.
                    CommonABTestManager.fetchTestGroup(363) { i, str -> selectTabByUrl(tabList, viewPager, i, str) }
                }
                else -> {
                    // Linear search for the first tab whose url contains tabPath; with urls
                    // ["a/home", null, "a/step"] and tabPath "step", the null is skipped and index
                    // becomes 2.
                    var index = -1
                    val size = tabList.size
                    var i = 0
                    while (i < size) {
                        val tab = tabList[i]
                        val url = tab.url
                        if (url != null && url.contains(tabPath)) {
                            index = i
                            break
                        }
                        i++
                    }
                    if (index != -1) {
                        viewPager.currentItem = index
                    }
                }
            }
        }
    }
}
