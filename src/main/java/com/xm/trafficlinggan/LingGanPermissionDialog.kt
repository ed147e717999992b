/*
 * Asks the user for traffic-statistics permission in a dialog opened through showDialog with a
 * fixed tag. The confirm button calls NetStatsManager.requestPermission and then dismisses the
 * dialog. The close icon only dismisses it. Both report the click to the analytics helper, and
 * touching outside the dialog also dismisses it.
 */
package com.xm.trafficlinggan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import cn.obraren.company.base.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.stepaward.base.dialog.BaseFragmentDialog
import com.xm.netstat.NetStatsManager
import com.xm.trafficlinggan.databinding.LingganDialogPermissionBinding

class LingGanPermissionDialog : BaseFragmentDialog<LingganDialogPermissionBinding>() {

    companion object {
        fun showDialog(fragmentManager: FragmentManager) {
            LingGanPermissionDialog().show(fragmentManager, "LingGanPermissionDialog")
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        LingganDialogPermissionBinding.inflate(inflater)


    /**
     * The margin that BaseFragmentDialog applies comes from the base module's base_dp_46 dimension
     * resource.
     */
    override fun getDialogMargin() = resources.getDimensionPixelOffset(R.dimen.base_dp_46)

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivClose.setOnClickListener {
            onCancelClick(it)
        }
        binding.tvConfirm.setOnClickListener {
            onGrantClick(it)
        }
    }

    override fun initData() {

    }

    private fun onGrantClick(view: View) {
        // The request is made before dismissing. The home fragment's onResume rechecks the
        // permission and reloads.
        NetStatsManager.requestPermission()
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onCancelClick(view: View) {
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun isCancelableOnTouchOutside() = true

}
