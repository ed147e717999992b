package com.quavafen.stepaward.base.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * 以 ViewBinding 为内容的弹窗基类：左右留出 getDialogMargin() 的边距
 */
abstract class BaseFragmentDialog<VB : ViewBinding> : DialogFragment() {

    protected lateinit var binding: VB

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): VB

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    open fun getDialogMargin(): Int = 0

    open fun isCancelableOnTouchOutside(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(isCancelableOnTouchOutside())
        initView(savedInstanceState)
        initData()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(resources.displayMetrics.widthPixels - 2 * getDialogMargin(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
