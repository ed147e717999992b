/*
 * Holds the state of a new-user red packet dialog in Live holders that a view reads through getter
 * methods. Reward data comes from NewUserRewardRepository, whose holder is passed through
 * directly; this class writes all the other holders. The input given to handleInput is kept in
 * currentValue, and isValidInput, getChannelName, markOpened and reportUserType all branch on it,
 * so they only see input after handleInput has run. Events are reported through
 * TrackHelper.trackClick or AdCoreManager.postEvent.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils
import com.quavafen.stepaward.module.dialog.newUser.NewUserRewardRepository
import com.quavafen.stepaward.module.main.bean.NewPeopleReward
import com.quavafen.stepaward.module.notify.StepNotification
import com.xm.ark.adcore.core.AdCoreManager
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.base.live.Live
import com.obraren.tool.base.viewmodel.AbstractViewModel
import org.json.JSONObject
import unnamed.AppVariantProvider
import unnamed.TrackHelper

class NewRedPacketViewModel : AbstractViewModel() {

    private val repository = NewUserRewardRepository()
    /**
     * Overwritten on every handleInput call, even when neither branch matches.
     */
    private var currentValue: String = ""

    // 生命周期数据
    private val rewardLive = repository.rewardLive
    private val completeLive = Live<Boolean>()
    private val failLive = Live<Boolean>()
    private val progressLive = Live<Int>()
    private val visibilityLive = Live<Int>()
    private val titleLive = Live<String>()
    private val subtitleLive = Live<String>()
    private val resultLive = Live<Pair<String, Boolean>>()
    private val openedLive = Live<Boolean>()
    private val toastLive = Live<String>()
    /**
     * 获取奖励信息生命周期数据
     */
    fun getRewardLive(): Live<NewPeopleReward> = rewardLive

    /**
     * 获取完成状态生命周期数据
     */
    fun getCompleteLive(): Live<Boolean> = completeLive

    /**
     * 获取失败状态生命周期数据
     */
    fun getFailLive(): Live<Boolean> = failLive

    /**
     * 获取进度生命周期数据
     */
    fun getProgressLive(): Live<Int> = progressLive

    /**
     * 获取可见性生命周期数据
     */
    fun getVisibilityLive(): Live<Int> = visibilityLive

    /**
     * 获取标题生命周期数据
     */
    fun getTitleLive(): Live<String> = titleLive

    /**
     * 获取副标题生命周期数据
     */
    fun getSubtitleLive(): Live<String> = subtitleLive

    /**
     * 获取结果生命周期数据
     */
    fun getResultLive(): Live<Pair<String, Boolean>> = resultLive

    /**
     * 获取开启状态生命周期数据
     */
    fun getOpenedLive(): Live<Boolean> = openedLive

    /**
     * 获取Toast生命周期数据
     */
    fun getToastLive(): Live<String> = toastLive


    /**
     * 请求奖励信息
     */
    fun requestReward(deviceStep: String = "", minStep: String = "") {
        // Only whether deviceStep is empty reaches the repository: "5000" and "1" both send 1, and
        // "" sends 0.
        val usedDefaultStep = if (deviceStep.isNotEmpty()) 1 else 0
        repository.requestTaskReward(0, minStep, usedDefaultStep)
    }

    /**
     * 处理输入事件
     */
    fun handleInput(input: String) {
        // Stored before matching, so later validity checks reflect this input even if no branch
        // fires.
        currentValue = input

        // A match sets the matching holder to true and reports a click; other input leaves
        // completeLive and failLive untouched.
        if (input == StringDecoder.decode("")) {
            completeLive.value = true
            saveValue(StringDecoder.decode(""))
        } else if (input == StringDecoder.decode("")) {
            failLive.value = true
            saveValue(StringDecoder.decode(""))
        }
    }

    /**
     * 上报点击事件
     */
    fun saveValue(value: String) {
        TrackHelper.trackClick(value)
    }

    /**
     * 检查当前输入是否有效
     */
    fun isValidInput(): Boolean {
        return currentValue == StringDecoder.decode("")
    }

    /**
     * Returns the variant name for valid input and the default variant name otherwise.
     */
    fun getChannelName(): String {
        return if (isValidInput()) {
            AppVariantProvider.getVariantName()
        } else {
            AppVariantProvider.getDefaultVariantName()
        }
    }

    /**
     * 重置状态
     */
    fun resetState() {
        // Shows the view with zero progress; resetProgress does the same but hides it with GONE.
        progressLive.value = 0
        visibilityLive.value = View.VISIBLE
        titleLive.value = StringDecoder.decode("")
        subtitleLive.value = StringDecoder.decode("")
    }

    /**
     * 发布结果
     */
    fun postResult(name: String) {
        // The Boolean is always true here, so observers only learn the name.
        resultLive.value = Pair(name, true)
    }

    /**
     * 发布Toast
     */
    fun postToast(message: String) {
        toastLive.value = message
    }

    /**
     * 发布默认Toast
     */
    fun postDefaultToast() {
        postToast(StringDecoder.decode(""))
    }

    /**
     * 重置进度
     */
    fun resetProgress() {
        progressLive.value = 0
        visibilityLive.value = View.GONE
        titleLive.value = StringDecoder.decode("")
        subtitleLive.value = StringDecoder.decode("")
    }

    /**
     * 标记已开启
     */
    fun markOpened() {
        // The click is reported before openedLive is set, and the reported event depends on
        // isValidInput.
        TrackHelper.trackClick(if (isValidInput()) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        })
        openedLive.value = true
    }

    /**
     * 上报用户类型
     */
    fun reportUserType() {
        // Exceptions from building or posting the event are caught here and not rethrown.
        try {
            val params = JSONObject()
            // Sends 1 for valid input and 2 otherwise, with the object serialized to a JSON string
            // before posting.
            params.put(StringDecoder.decode(""), if (isValidInput()) 1 else 2)
            AdCoreManager.postEvent(StringDecoder.decode(""), params.toString())
        } catch (e: Exception) {
            StringDecoder.decode("") + e.message
        }
    }

    /**
     * 完成引导
     */
    fun finishGuide() {
        postToast(StringDecoder.decode(""))
        // The guide is marked finished even when no top activity exists, and only the notification
        // refresh needs one.
        GuideRewardUtils.setIsFinishGuide(true)
        if (ActivityUtils.getTopActivity() != null) {
            val topActivity: Activity = ActivityUtils.getTopActivity()
            StepNotification.refreshNotification(topActivity)
        }
    }
}
