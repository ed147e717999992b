/*
 * Runs a full-screen reward popup that is opened by route path. It counts down, shows the opened
 * result, loads a feed ad and then either routes to a reward page or closes. In initView,
 * view-model LiveData is bound to the views. A completion event starts a five-second countdown and
 * asks for the reward. The reward observer stores the formatted coin and either marks the packet
 * opened or resets state. Tap and timer exits meet in finishDialog, which an AtomicBoolean runs
 * once. This screen owns the countdown job and ad worker and releases them in finish and
 * onDestroy.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.StatusBarUtils
import com.quavafen.stepaward.base.utils.Timer
import com.quavafen.stepaward.base.utils.ext.show
import com.quavafen.stepaward.databinding.DialogNewRedPacketBinding
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils
import com.xm.ark.adcore.core.AdCoreManager
import com.xm.ark.ext.AdWorkerExt
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.core.bus.BidManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import unnamed.FlowAdHelper
import unnamed.ServiceRouter
import unnamed.ToastHelper
import unnamed.click
import unnamed.formatScale
import unnamed.gone
import unnamed.toDecimal
import unnamed.visible
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 新的福利弹窗
 */
@Route(path = "/main/Dialog/NewRedPacketDialog")
class NewRedPacketDialog :
    AbstractActivity<DialogNewRedPacketBinding>() {

    companion object

    /**
     * Holds the worker from the most recent loadFlowAd call; it is closed in onDestroy.
     */
    private var adWorker: AdWorkerExt? = null
    /**
     * The router injects this public field; initData hands it to handleInput before any observer
     * reads isValidInput.
     */
    @Autowired
    @JvmField
    var source: String = ""

    /**
     * The countdown job from startRedPacketTimer; it is cancelled in finish, in finishDialog and
     * when the timer ends.
     */
    @SuppressLint("")
    var job: Job? = null
        private set

    @Autowired
    @JvmField
    var scene: String = ""

    /**
     * An injected route extra that is sent with the tracking event in showOpenedState.
     */
    @Autowired
    @JvmField
    var adPosition: String = ""

    private val viewModel: NewRedPacketViewModel by viewModels()

    // Formatted reward amount, passed on to the reward page
    private var rewardCoin: String = ""

    /**
     * Loaded on first use in showRewardPanel, so the resource is read only if a feed ad closes.
     */
    private val resultAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.anim_red_packet_result)
    }

    // Makes sure the close/open handling runs only once
    private val finishHandled = AtomicBoolean(false)

    override fun createBinding(inflater: LayoutInflater): DialogNewRedPacketBinding {
        return DialogNewRedPacketBinding.inflate(inflater)
    }

    /**
     * The settings service is told before the activity finishes, and the countdown is then
     * cancelled so no later tick or finish callback reaches finishDialog.
     */
    override fun finish() {
        ServiceRouter.getInstance().getSettingsService().onFinish(this)
        super.finish()
        job?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        adWorker?.close()
    }

    override fun initView() {
        StatusBarUtils.setTransparentStatusBar(
            this,
            false
        )
        binding.amountTicker.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        val vm = viewModel
        // The countdown starts before the result request, so the countdown text is already running
        // when the reward arrives.
        vm.getCompleteLive().observe(this, {
            startRedPacketTimer()
            onResultStateRequested()
        })
        vm.getOpenedLive().observe(this, {
            showOpenedState()
        })
        vm.getResultLive().observe(this, {
            // The result is a pair of ticker text and a flag, and both are passed straight to the
            // ticker.
            val (msg, check) = it
            binding.amountTicker.setText(msg, check)
        })
        vm.getVisibilityLive().observe(this, {
            binding.contentLayout.visibility = it
        })
        vm.getTitleLive().observe(this, {
            binding.detailTitle.text = it
        })
        vm.getSubtitleLive().observe(this, {
            binding.detailType.text = it
        })
        vm.getProgressLive().observe(this, {
            binding.movieIcon.visibility = it
        })
        // Closing here skips finishDialog, so it neither navigates nor sets finishHandled; it only
        // posts the default toast, reports and finishes.
        binding.closeButton.click {
            viewModel.postDefaultToast()
            viewModel.reportUserType()
            finish()
        }
        // Tapping the content goes through the once-only exit path.
        binding.clickLayout.click {
            finishDialog()
        }
    }

    override fun initData() {
        viewModel.handleInput(source)
        val vm = viewModel
        vm.getToastLive().observe(this) {
            ToastHelper.show(it)
        }
        // The coin is formatted to two decimal places and kept for the reward page extra in
        // finishDialog.
        vm.getRewardLive().observe(this) { data ->
            rewardCoin = data.rewardCoid.toDecimal().formatScale(2)

            // Valid input moves the screen to its opened state; otherwise the view-model state is
            // reset.
            if (viewModel.isValidInput()) {
                viewModel.markOpened()
            } else {
                viewModel.resetState()
            }
            AdCoreManager.trackEvent(StringDecoder.decode(""), "")
        }
        // An event is posted only when the fail value is true.
        vm.getFailLive().observe(this) {
            if (it) {
                BidManager.post(StringDecoder.decode(""), "")
            }
        }
    }

    /**
     * compareAndSet lets only the first caller through, whether that is a tap or the timer ending.
     * With valid input it cancels the timer, saves two values and navigates with the new-user ad
     * position and rewardCoin. Otherwise it saves, posts and tracks. Both paths finish the
     * activity.
     */
    private fun finishDialog() {
        if (finishHandled.compareAndSet(false, true)) {
            if (viewModel.isValidInput()) {
                job?.cancel()
                viewModel.saveValue(StringDecoder.decode(""))
                viewModel.saveValue(StringDecoder.decode(""))
                ARouter.getInstance().build(StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), GuideRewardUtils.getNewUserAdPosition())
                    .withString(StringDecoder.decode(""), rewardCoin)
                    .navigation()
            } else {
                viewModel.saveValue(StringDecoder.decode(""))
                BidManager.post(StringDecoder.decode(""), "")
                AdCoreManager.trackEvent(StringDecoder.decode(""), "")
            }
            finish()
        }
    }

    /**
     * Counts down from 5 on a new main-thread scope and writes each tick into the countdown text.
     * When it reaches the end, it saves a value and exits through finishDialog.
     */
    private fun startRedPacketTimer() {
        binding.contentLayout.visibility = View.GONE
        job = Timer.countDown(
            5,
            MainScope(),
            onTimerTick = {
                val msg = StringDecoder.decode("") + it + StringDecoder.decode("")
                binding.countDownText.text = "$it${StringDecoder.decode("")}"
            },
            onTimerFinish = {
                job?.cancel()
                viewModel.saveValue(StringDecoder.decode(""))
                finishDialog()
            }
        )
    }

    /**
     * Swaps the close button for the countdown, starts the ticker animation, requests the reward
     * and loads a feed ad into the container.
     */
    private fun onResultStateRequested() {
        setAnimatedText()
        viewModel.postResult(StringDecoder.decode(""))
        viewModel.resetProgress()
        binding.closeButton.gone()
        binding.countDownText.show()
        viewModel.requestReward()
        val adContainer = binding.adContainer
        loadFlowAd(adContainer)
    }

    /**
     * Each call applies a 1500 ms fast-out-slow-in animation before setting the text, so any text
     * change animates.
     */
    private fun setAnimatedText(text: String = StringDecoder.decode(""), check: Boolean = false) {
        binding.amountTicker.setAnimationDuration(1500L)
        binding.amountTicker.setAnimationInterpolator(FastOutSlowInInterpolator())
        binding.amountTicker.setText(text, check)
    }

    /**
     * Shows the content and the close button in place of the countdown, ends the guide and loads a
     * feed ad again. It then tracks an event with adPosition.
     */
    private fun showOpenedState() {
        binding.contentLayout.visibility = View.VISIBLE
        binding.countDownText.gone()
        binding.closeButton.show()
        setAnimatedText(StringDecoder.decode(""), false)
        viewModel.finishGuide()
        val adContainer = binding.adContainer
        loadFlowAd(adContainer)
        AdCoreManager.trackEvent(StringDecoder.decode(""), adPosition)
    }

    /**
     * Runs when the feed ad closes: it animates the content area and shows and plays the Lottie
     * view.
     */
    private fun showRewardPanel() {
        binding.clickLayout.startAnimation(resultAnimation)
        binding.lottieView.playAnimation()
        binding.lottieView.visible()
    }

    /**
     * The created worker is stored with also before load runs, so the loaded callback's adWorker
     * refers to it.
     */
    private fun loadFlowAd(adContainer: ViewGroup) {
        FlowAdHelper.load(
            FlowAdHelper.createFlowAd(
                this,
                viewModel.getChannelName(),
                adContainer,
                {
                    // The container is made visible before the worker shows the ad inside it.
                    binding.adContainer.visible()
                    adWorker?.show(this)
                },
                onAdFailed = { error ->
                    val msg = StringDecoder.decode("") + viewModel.getChannelName() + " " + error + " "
                },
                onAdClosed = {
                    val msg = StringDecoder.decode("") + viewModel.getChannelName() + "  "
                    refreshRewardState()
                    showRewardPanel()
                },
                onAdShowFailed = {
                    val msg = StringDecoder.decode("") + viewModel.getChannelName() + "  "
                }
            ).also { adWorker = it }
        )
    }

    /**
     * Called when the feed ad closes, just before showRewardPanel.
     */
    private fun refreshRewardState() {
    }
}
