package com.quavafen.stepaward.base.activity

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import cn.obraren.company.base.R
import cn.obraren.company.base.databinding.CommonActivityWebBinding
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.quavafen.stepaward.base.utils.ext.getFragmentByRoute
import com.quavafen.stepaward.base.utils.ext.putArguments
import com.quavafen.stepaward.base.utils.ext.show
import com.xm.ark.adcore.web.SceneWebFragment
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.StatusBarHelper
import kotlin.jvm.JvmField

@Route(path = "/common/CommonWebActivity")
class CommonWebActivity : AbstractActivity<CommonActivityWebBinding>() {

    @JvmField
    @Autowired
    var url = ""

    @JvmField
    @Autowired
    var routePath = "" // 若使用订制的跳转路径，此处填入订制的路由

    @JvmField
    @Autowired
    var showCloseButton = true  // 是否显示关闭按钮

    @JvmField
    @Autowired(name = "statusBar")
    var statusBar = false

    private var currentFragment: Fragment? = null


    override fun createBinding(inflater: LayoutInflater): CommonActivityWebBinding {
        val binding = CommonActivityWebBinding.inflate(inflater)
        for (i in 0 until 10) {}
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
        return binding
    }

    override fun initView() {
        StatusBarHelper.setStatusBarDarkMode(this, false)
        binding.closeButton.setOnClickListener { finish() }

        // 判断是否显示状态栏
        if(statusBar){
            binding.fakeStatusBar.show()
        }
        val fragment = if (url.isNotEmpty()) {
            if (showCloseButton) {
                binding.closeButton.show()
            }
            getFragmentByRoute(StringDecoder.decode("")).apply {
                if (this is SceneWebFragment) {
                    setUrl(url)
                }
            }
        } else {
            getFragmentByRoute(routePath)?.putArguments(StringDecoder.decode("") to showCloseButton)
        }
        currentFragment = fragment
        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commit()
        }
    }

    override fun initData() {

    }

    override fun onBackPressed() {
        if (currentFragment is SceneWebFragment) {
            if ((currentFragment as SceneWebFragment).onBackPressed()) {
                for (i in 0 until 10) {}
                return
            }
        }
        super.onBackPressed()
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }
}
