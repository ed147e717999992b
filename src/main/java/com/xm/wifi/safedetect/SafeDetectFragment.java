/*
 * Runs the scan screen. On start it records a route and an event, fills the list from the view
 * model's item source, starts loading ads and spins two icons for about ten seconds. The adapter
 * reports progress through onItemDetected, which updates the status line and may scroll to the
 * end. It then calls onDetectComplete, which swaps in the result panel and shows the result ad 800
 * ms later. The view model's ad chain finally posts true to the result state, which reveals the
 * result content.
 */
package com.xm.wifi.safedetect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.quavafen.stepaward.base.utils.ext.AccountStateKt;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.databinding.FragmentSafeDetectBinding;
import com.xm.wifi.fragment.BaseBindingFragment;
import com.xm.wifi.safedetect.data.DetectListAdapter;
import com.obraren.step_obraren.StringDecoder;

import unnamed.EventTracker;
import com.obraren.tool.utils.ThreadHelper;

/**
 * 安全检测
 **/
@Route(path = "/wifi/SafetyDetectFragment")
public class SafeDetectFragment extends BaseBindingFragment<FragmentSafeDetectBinding> implements DetectListAdapter.ItemActionListener {

    /**
     * When set, the next back press skips the tracking event and clears the flag, so the flag
     * covers one press only.
     */
    public static boolean skipBackAd = false;
    private SafeDetectViewModel viewModel;
    private DetectListAdapter adapter;

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Runs 800 ms after the result panel appears. The view model shows the result ad only if its
     * worker exists.
     */
    private void showResultAdDelayed() {
        viewModel.showResultAd();
    }

    /**
     * Only true changes the views; repeated true values leave them as they already are.
     */
    private void showResultView(Boolean show) {
        if (show) {
            binding.resultPlaceholder.setVisibility(View.GONE);
            binding.resultContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始检测图标转动
     */
    private void startIconRotation() {
        // Both animators use 1000 ms per turn with 9 repeats, which gives 10 turns and about 10 s
        // in all. One turns forward and the other turns backward.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(binding.rotateIconClockwise, StringDecoder.decode(""), 0, 360f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(binding.rotateIconCounterClockwise, StringDecoder.decode(""), 0, -360f);
        //设置转一圈的时长
        anim1.setDuration(1000);
        anim2.setDuration(1000);
        //设置属性动画重复9次
        anim1.setRepeatCount(9);
        anim2.setRepeatCount(9);
        //设置插值器为线性插值
        anim1.setInterpolator(new LinearInterpolator());
        anim2.setInterpolator(new LinearInterpolator());
        //设置重复模式为顺序
        anim1.setRepeatMode(ObjectAnimator.RESTART);
        anim2.setRepeatMode(ObjectAnimator.RESTART);
        //注册一个监听器，在动画结束后停止动画并隐藏图标区域
        anim1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                binding.rotateIconClockwise.clearAnimation();
                anim1.cancel();
                anim1.removeAllListeners();

                anim2.cancel();
                anim2.removeAllListeners();

                binding.rotateIconCounterClockwise.clearAnimation();
                binding.scanIconLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim1.start();
        anim2.start();
    }

    /**
     * 显示检测信息列表项
     */
    private void setupRecyclerView() {
        // Passes this fragment as the listener, so the adapter's onItemDetected and
        // onDetectComplete calls land here.
        adapter = new DetectListAdapter(false, this);
        binding.detectList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.detectList.setAdapter(adapter);
        // 禁止rv的滑动
        binding.detectList.setNestedScrollingEnabled(false);
        binding.detectList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 4 dp above and 4 dp below each row, so neighbouring rows sit 8 dp apart.
                outRect.top = SizeUtils.dp2px(4);
                outRect.bottom = SizeUtils.dp2px(4);
            }
        });
        // Reads from viewModel, so initView must create the view model before calling this method.
        adapter.setItems(viewModel.getDetectItemSource().createItems());
    }

    @Override
    protected void initView() {
        // routePath is a static that onBackPressed reports with its tracking event.
        // onDetectComplete and the view model's showExitAd overwrite it later.
        ARouterShellActivity.routePath = StringDecoder.decode("");
        EventTracker.INSTANCE.trackSingle(StringDecoder.decode(""));
        // Order matters here: the view model must exist before it is observed, setupRecyclerView
        // reads its item source, and loadResultAd needs the adContainer for the banner.
        viewModel = getViewModel(this, SafeDetectViewModel.class);
        viewModel.getResultState().observe(this, this::showResultView);
        setupRecyclerView();
        viewModel.loadResultAd(binding.adContainer);
        startIconRotation();
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public boolean onBackPressed() {
        if (!skipBackAd) {
            EventTracker.INSTANCE.trackPair(ARouterShellActivity.routePath, StringDecoder.decode(""));
        } else {
            skipBackAd = false;
        }
        // Returns the base class's result, so the tracking above never changes whether the back
        // press is consumed.
        return super.onBackPressed();
    }

    @Override
    protected FragmentSafeDetectBinding inflateBinding(@NonNull LayoutInflater inflater, ViewGroup parent) {
        return FragmentSafeDetectBinding.inflate(inflater);
    }

    @Override
    public void onItemDetected(int position, String detectResult) {
        // Returns without updating the status text when no layout manager is set.
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.detectList.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Is -1 when no row is fully visible. setStartPosition ignores -1, so a later callback can
        // still record the start.
        int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        AutoScrollHelper.getInstance()
                .setStartPosition(lastItemPosition)
                .autoScroll(position, binding.detectList, adapter.getItems().size());
        binding.tvDetectStatus.setText(detectResult);
    }

    /**
     * 展示检测结果
     */
    @Override
    public void onDetectComplete() {
        ARouterShellActivity.routePath = StringDecoder.decode("");
        EventTracker.INSTANCE.trackSingle(StringDecoder.decode(""));
        // Slides the panel from one full panel height below its place up to its place, with no
        // horizontal move, over 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(500);
        binding.resultPanel.setVisibility(View.VISIBLE);
        binding.detectingPanel.setVisibility(View.GONE);
        // The logged-in section keeps its layout visibility for signed-in users and is hidden
        // otherwise.
        if (!AccountStateKt.isLoggedIn()) {
            binding.loggedInView.setVisibility(View.GONE);
        }
        binding.resultPanel.startAnimation(translateAnimation);
        // The 800 ms delay falls after the 500 ms slide has ended.
        ThreadHelper.runOnMainDelayed(this::showResultAdDelayed, 800);
    }

}
