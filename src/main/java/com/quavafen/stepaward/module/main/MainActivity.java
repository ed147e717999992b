package com.quavafen.stepaward.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.obraren.step_obraren.StringDecoder;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.shortcut.ShortcutLauncher;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainView;
import com.quavafen.stepaward.module.notify.StepNotification;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.support.functions.widget.AppWidgetUpdateService;
import com.xm.ark.support.functions.widget.DemoWidgetViewController;
import com.xm.ark.support.functions.widget.WidgetApi;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainTabPresenter;

/**
 * 首页：由 MainTabPresenter 请求并生成各个 tab，按快捷方式选中对应 tab
 */
public class MainActivity extends AppCompatActivity implements MainView {

    private static boolean tabsShown;

    private MainTabPresenter presenter;
    private MainViewModel viewModel;
    private ViewPager viewPager;
    private LinearLayout tabBar;
    private View loadingView;
    private final List<MainTabBean> tabs = new ArrayList<>();

    public static void resetState() {
        tabsShown = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.main_view_pager);
        tabBar = findViewById(R.id.main_tab_bar);
        loadingView = findViewById(R.id.main_loading);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                presenter.onTabSelected(position);
            }
        });
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        presenter = new MainTabPresenter(this, this);
        presenter.init();
        presenter.loadGuideReward();
        WidgetApi.prepare(this, DemoWidgetViewController.getGenerator(this));
        WidgetApi.checkAndShowGuideConfirmDialog(this, getSupportFragmentManager(), null);
        startService(new Intent(this, AppWidgetUpdateService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StepNotification.startStepNotification(this, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        new MainActivityOpenAction(this).invoke();
    }

    /** 打开快捷方式或通知指定的 tab */
    public void openPage() {
        viewModel.selectTabForShortcut(ShortcutLauncher.INSTANCE.extractParcel(this, getIntent()), tabs, viewPager);
    }

    /** 重新请求 tab */
    public void refresh() {
        presenter.refreshTabs(false);
    }

    /** 加载中时页面不可操作 */
    public void updateEnabled(boolean enabled) {
        viewPager.setEnabled(enabled);
        loadingView.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    /** 按跳转协议打开页面 */
    public void handleString(String launchJson) {
        AdCoreManager.openUrl(this, launchJson);
    }

    @Override
    public void setLoading(boolean loading) {
        new MainActivityBooleanAction(this, !loading).invoke();
    }

    @Override
    public void hideLoading() {
        new MainActivityBooleanAction(this, true).invoke();
    }

    @Override
    public void showTabs(List<MainTabBean> mainTabBeans, boolean isShowOnceMore) {
        final List<Fragment> fragments = presenter.createFragments(mainTabBeans);
        if (fragments == null) {
            return;
        }
        tabs.clear();
        tabs.addAll(mainTabBeans);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tabBar.removeAllViews();
        for (int i = 0; i < fragments.size(); i++) {
            final int index = i;
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_main_tab, tabBar, false);
            tab.setText(fragments.get(i).getArguments().getString(StringDecoder.decode("")));
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            tabBar.addView(tab);
        }
        tabsShown = true;
        hideLoading();
        openPage();
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void showStepCount(int delayTime) {
        viewPager.postDelayed(() -> new MainActivityRefreshAction(this).invoke(), delayTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainActivityStaticAction.instance.invoke();
        presenter.destroy();
    }
}
