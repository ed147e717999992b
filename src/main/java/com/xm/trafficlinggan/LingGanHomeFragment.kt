/*
 * Shows per-app network traffic for either today or the current month, and a pair of tabs switches
 * between the two. The dayMode flag is the shared state: the tab handlers flip it, applyTabState
 * redraws the tabs from it, and refreshAppInfoData reads it to choose the time range and the date
 * format. Each onResume initializes NetStatsManager, sets the permission button and empty view
 * from the permission check, then reloads, so the list is queried again every time the fragment
 * resumes. refreshAppInfoData uses mAdapter, which only initView creates.
 */
package com.xm.trafficlinggan

import android.app.ProgressDialog
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.stepaward.base.utils.ext.DateFormatUtil
import com.quavafen.stepaward.base.utils.ext.hide
import com.quavafen.stepaward.base.utils.ext.show
import com.xm.netstat.NetStatsManager
import com.xm.trafficlinggan.databinding.LingganFragmentHomeBinding
import com.obraren.tool.base.fragment.AbstractFragment
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CommonUtils

@Route(path = "/linggan/LingGanFragment")
class LingGanHomeFragment : AbstractFragment<LingganFragmentHomeBinding>() {

    /**
     * lateinit, so any refresh that reaches setData before initView has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: LingGanAppInfoAdapter

    /**
     * Kept so each reload can close the dialog of the previous one before opening its own, leaving
     * only one dialog tracked by this field.
     */
    private var loadingDialog: ProgressDialog? = null

    /**
     * Kept so a new reload cancels one still running; a cancelled job stops at withContext and
     * does not write its older result over the newer one.
     */
    private var refreshJob: Job? = null

    /**
     * true means today's range and date-time label, false the current month's range and a
     * date-only label; the fragment starts in day mode.
     */
    private var dayMode = true

    private val selectedTextColor = Color.parseColor("#333333")
    private val unselectedTextColor = Color.parseColor("#999999")

    override fun initData() {

    }

    private fun refreshAppInfoData() {
        // The cancel and dismiss come before the new dialog and job so that a fast tab switch
        // leaves only the latest request and one dialog.
        refreshJob?.cancel()
        loadingDialog?.dismiss()
        loadingDialog = ProgressDialog.show(requireContext(), "数据获取中", "")
        // Query traffic stats off the main thread, then update the UI on it.
        refreshJob = lifecycleScope.launch(Dispatchers.IO) {
            val calendar = Calendar.getInstance()
            val start: Long
            val end: Long
            if (dayMode) {
                start = CommonUtils.getDayStart(calendar)
                end = CommonUtils.getDayEnd(calendar)
            } else {
                start = CommonUtils.getMonthStart(calendar)
                end = CommonUtils.getMonthEnd(calendar)
            }

            // The query blocks, which is why the whole coroutine runs on Dispatchers.IO and only
            // the view updates switch to Main.
            val appTrafficList = NetStatsManager.getAppTrafficList(requireContext(), start, end)

            withContext(Dispatchers.Main) {
                mAdapter.setData(appTrafficList)
                binding.tvDate.text = if (dayMode) DateFormatUtil.formatDateTime(Date()) else DateFormatUtil.formatDate(Date())

                // An empty result shows the empty view, and the message gets an extra hint to tap
                // the permission button when permission is missing.
                if (appTrafficList.isEmpty()) {
                    show(binding.llEmpty)
                    if (NetStatsManager.hasPermission(requireContext())) {
                        binding.tvEmpty.text = "暂无任何应用流量信息"
                    } else {
                        binding.tvEmpty.text = "暂无任何应用流量信息\n点击上方按钮去获取流量权限查看吧～"
                    }
                } else {
                    hide(binding.llEmpty)
                }

                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * The selected tab gets the dark color and a visible underline. The other tab's underline is
     * INVISIBLE rather than GONE, so it keeps its layout space.
     */
    private fun applyTabState() {
        binding.tvTabDay.setTextColor(if (dayMode) selectedTextColor else unselectedTextColor)
        binding.viewTabDayLine.visibility = if (dayMode) View.VISIBLE else View.INVISIBLE
        binding.tvTabMonth.setTextColor(if (dayMode) unselectedTextColor else selectedTextColor)
        binding.viewTabMonthLine.visibility = if (dayMode) View.INVISIBLE else View.VISIBLE
    }

    override fun initView() {
        binding.tvRequestPermission.setOnClickListener {
            LingGanPermissionDialog.showDialog(childFragmentManager)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }

        mAdapter = LingGanAppInfoAdapter()
        binding.rlvContent.layoutManager = LinearLayoutManager(requireContext())
        binding.rlvContent.adapter = mAdapter

        // Tabs are disabled for 500 ms after a click to ignore repeated taps.
        binding.llTabDay.setOnClickListener {
            // Clicking the tab that is already selected does nothing. It still disables the tab
            // for 500 ms before clickability is restored.
            it.isClickable = false
            if (!dayMode) {
                dayMode = true
                applyTabState()
                refreshAppInfoData()
            }
            it.postDelayed({ it.isClickable = true }, 500)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.llTabMonth.setOnClickListener {
            it.isClickable = false
            if (dayMode) {
                dayMode = false
                applyTabState()
                refreshAppInfoData()
            }
            it.postDelayed({ it.isClickable = true }, 500)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        LingganFragmentHomeBinding.inflate(inflater)


    override fun onResume() {
        super.onResume()
        NetStatsManager.initialize(requireContext())
        // With permission, the request button and empty view are hidden. Without it, both are
        // shown. In both cases the list stays visible.
        if (NetStatsManager.hasPermission(requireContext())) {
            hide(binding.tvRequestPermission)
            hide(binding.llEmpty)
            show(binding.rlvContent)
        } else {
            show(binding.tvRequestPermission)
            show(binding.llEmpty)
            show(binding.rlvContent)
        }

        refreshAppInfoData()
    }
}
