/*
 * Presenter behind a main screen's tab bar: it asks the network for the tab list, caches it as
 * JSON and, when the request fails, rebuilds the tabs from that cache on a background thread. Tab
 * beans are turned into fragments by type and id, and the positions of certain tabs are recorded
 * for later tab-selection checks. init runs once per instance, loading tabs, pop-up settings and
 * flags, and registering a float-window callback. View updates are posted to the UI thread.
 * destroy drops the view and context and marks the presenter so queued tab updates are ignored.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.base.utils.ToastUtils;
import com.quavafen.stepaward.base.utils.ext.RouterKt;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowManager;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.business.utils.TabState;
import com.quavafen.stepaward.business.web.fake.NewFakeFragment;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.sign.SignTimerController;
import com.quavafen.stepaward.module.fragment.EmptyFragment;
import com.quavafen.stepaward.module.fuli.fragment.DynamicFuLiFragment;
import com.quavafen.stepaward.module.fuli.fragment.FuLiFragment;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.model.MainCacheDataModel;
import com.quavafen.stepaward.module.main.model.RewardRequests;
import com.quavafen.stepaward.module.main.view.MainView;
import com.quavafen.stepaward.module.mine.MineFrag;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.wifi.web.component.ClientCommonWebFragment;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.ThreadHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainTabPresenter implements MainTabCallback {

    private final MainCacheDataModel cacheDataModel;

    /**
     * Set by the first init call so later calls return at once; volatile so a change is seen
     * across threads.
     */
    private volatile boolean started;

    /**
     * Read by dispatchTabs and again by showTabs, since destroy may run between posting and
     * running.
     */
    private boolean isDestroyed;
    private boolean firstLaunch = true;

    /**
     * Tab positions written by createFragments; -1 means no such tab was seen, while the home
     * index starts at 0.
     */
    private int mineTabIndex = -1;

    private int fuLiTabIndex = -1;

    private int homeTabIndex = 0;

    @Nullable
    private MainView mainView;

    @Nullable
    private Context context;

    /**
     * Only loadCachedTabs writes this, so after a network success it keeps whatever value it had.
     */
    private boolean hasTabData;

    /**
     * The cache model is built on the application context, not the passed context.
     */
    public MainTabPresenter(Context context, MainView mainView) {
        this.context = context;
        Context applicationContext = context.getApplicationContext();
        this.cacheDataModel = new MainCacheDataModel(applicationContext);
        this.mainView = mainView;
        this.isDestroyed = false;
    }

    /**
     * On success a non-null list is saved as JSON and, when autoResetToHome is set, shown. On
     * failure the cached tabs are loaded in the background, and when clearCacheOnError is set
     * clearTabCache shows a toast. For example, init calls refreshTabs(false), so a failed request
     * only falls back to the cache.
     */
    private void loadTabs(boolean clearCacheOnError, boolean autoResetToHome) {
        RewardRequests.requestMainTabs(new IResponse<List<MainTabBean>>() {
            @Override
            public void onSuccess(List<MainTabBean> data) {
                handleTabs(data);
            }

            private void handleTabs(List<MainTabBean> data) {
                // A null list is not cached but is still dispatched, so showTabs then receives
                // null.
                if (data != null && cacheDataModel != null) {
                    cacheDataModel.saveTabCache(JSON.toJSONString(data));
                }
                if (autoResetToHome) {
                    dispatchTabs(data);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // Fall back to the tabs cached from the last successful request
                scheduleCacheLoad();
                if (clearCacheOnError) {
                    clearTabCache();
                }
            }
        });
    }

    /**
     * Runs on a background thread. An empty cache does nothing, and a parse error is printed and
     * swallowed, leaving the view unchanged. hasTabData becomes true only for a non-empty parsed
     * list.
     */
    private void loadCachedTabs() {
        if (cacheDataModel == null) {
            return;
        }

        String tabCache = cacheDataModel.getTabCache();
        if (!TextUtils.isEmpty(tabCache)) {
            try {
                List<MainTabBean> mainTabBeans = JSON.parseArray(tabCache, MainTabBean.class);
                hasTabData = mainTabBeans != null && mainTabBeans.size() > 0;
                dispatchTabs(mainTabBeans);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The list is handed to the UI thread because callers may run on network or background
     * threads.
     */
    private void dispatchTabs(List<MainTabBean> data) {
        if (isDestroyed) {
            return;
        }

        ThreadHelper.runOnUiThread(() -> showTabs(data));
    }

    /**
     * Nothing is posted when isGroupMatchOrNull holds for the item; otherwise refreshFloatWindow
     * runs on the UI thread and checks isGroupMatch again.
     */
    private void showFloatWindowIfNeeded(FloatWindowManager floatManager, String sourceType, FloatWindowABBean dto) {
        if (floatManager.isGroupMatchOrNull(dto)) {
            return;
        }

        ThreadHelper.runOnUiThread(() -> {
            refreshFloatWindow(floatManager, dto, sourceType);
        });
    }

    private void refreshFloatWindow(FloatWindowManager floatManager, FloatWindowABBean dto, String sourceType) {
        if (mainView == null || !floatManager.isGroupMatch(dto)) {
            return;
        }

        // Loading is shown unless sourceType equals a fixed decoded value.
        boolean isLoading = !sourceType.equals(StringDecoder.decode(""));
        mainView.setLoading(isLoading);
    }

    private void showTabs(List data) {
        if (isDestroyed) {
            return;
        }

        mainView.showTabs(data, hasTabData);
    }

    /**
     * Registered by showFloatWindow as the float-window callback. After the view and group checks,
     * applyFloatWindow runs on the UI thread: it shows dto.getTimes() as the step count when the
     * group matches, otherwise it clears loading.
     */
    private void handleFloatWindow(FloatWindowManager floatManager, FloatWindowABBean dto) {
        if (mainView == null) {
            return;
        }

        if (floatManager.isGroupMatchOrNull(dto)) {
            return;
        }

        ThreadHelper.runOnUiThread(() -> {
            applyFloatWindow(floatManager, dto);
        });
    }

    private void applyFloatWindow(FloatWindowManager floatManager, FloatWindowABBean dto) {
        if (floatManager.isGroupMatch(dto)) {
            mainView.showStepCount(dto.getTimes());
        } else {
            mainView.setLoading(false);
        }

    }

    private void scheduleCacheLoad() {
        ThreadHelper.runInBackground(() -> loadCachedTabs());
    }

    /**
     * Only shows a toast; the stored tab cache is not changed here.
     */
    private void clearTabCache() {
        ToastUtils.showToastQuick(context, StringDecoder.decode(""));
    }

    /**
     * The caller's flag chooses whether a failure shows the toast; a successful load is always
     * shown.
     */
    @Override
    public void refreshTabs(boolean resetToFirstTab) {
        loadTabs(resetToFirstTab, true);
    }

    /**
     * Updates the shared TabState flags and the sign timer from the positions createFragments
     * recorded. Example: id 0 sorted to position 2 sets both indexes to 2, so selecting 2 marks
     * both tabs selected and makes the sign tab visible.
     */
    @Override
    public void onTabSelected(int position) {
        TabState.isFuLiTabSelected = (position == fuLiTabIndex);
        TabState.isHomeTabSelected = (position == homeTabIndex);
        SignTimerController.getInstance(context).setSignTabVisible(TabState.isFuLiTabSelected);
    }

    /**
     * Only request id 6 is handled, passing the source context to initContext and returning true.
     */
    @Override
    public boolean handleRequest(Context requestSource, int requestId) {
        if (requestId == 6) {
            initContext(requestSource);
            return true;
        }

        return false;

    }

    private void initContext(@Nullable Context context) {
    }

    /**
     * On success, stores whether pop-ups are on and their count; failures are ignored.
     */
    @Override
    public void loadPopUpConfig() {
        StatusApi.queryAbTestPopUps(new IResponse<ABTestMyViewPopUpsInfo>() {
            @Override
            public void onSuccess(ABTestMyViewPopUpsInfo data) {
                cacheDataModel.savePopUpsConfig(data.isPopUps(), data.getNum());
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    /**
     * Types 5 and 6 count as special; createFragments builds no fragment for them.
     */
    @Override
    public boolean isSpecialTab(int type) {

        return type == 5 || type == 6;
    }

    /**
     * Returns null for a null list. Otherwise the caller's list is sorted in place by getIndex
     * ascending, and each bean is mapped by type: 1 by id, 2 by URL, 4 to an empty fragment. Beans
     * with no fragment are skipped, so the recorded indexes are positions in the sorted tabs list
     * and may not match positions in the returned list.
     */
    @Nullable
    @Override
    public ArrayList<Fragment> createFragments(@Nullable List<MainTabBean> tabs) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (tabs == null) {
            return null;
        }
        // Never returns 0: equal indexes give -1, as does any pair containing null.
        Collections.sort(tabs, (left, right) -> {
            if (left != null && right != null) {
                if (left.getIndex() > right.getIndex()) {
                    return 1;
                } else {
                    return -1;
                }
            }

            return -1;
        });
        for (int i = 0; i < tabs.size(); i++) {
            MainTabBean bean = tabs.get(i);
            Fragment fragment = null;
            int tabType = bean.getType();
            switch (tabType) {
                case 1:
                    // Ids 3 and 119 give the mine tab. Id 0 marks both the fuLi and home
                    // positions, and id 31 marks only fuLi. Id 164 asks the step service for a
                    // fragment keyed by the ad service's id. Unlisted ids yield no fragment.
                    switch (bean.getId()) {
                        case 164:
                            String adId = ServiceRouter.getInstance().getAdService().getAdId();
                            fragment = ServiceRouter.getInstance().getStepService().getFragment(adId);
                            break;
                        case 3:
                        case 119:
                            this.mineTabIndex = i;
                            fragment = new MineFrag();
                            break;
                        case 0:
                            fuLiTabIndex = i;
                            homeTabIndex = i;
                            fragment = new FuLiFragment();
                            break;
                        case 31:
                            fuLiTabIndex = i;
                            fragment = new DynamicFuLiFragment();
                            break;
                        case 229:
                        case 231:
                            fragment = ServiceRouter.getInstance().getHomeFragment();
                            break;
                        case 228:
                            fragment = ServiceRouter.getInstance().getMainFragment();
                            break;
                        case 232:
                            fragment = ServiceRouter.getInstance().getCoinFragment();
                            break;
                    }
                    break;
                case 2:
                    String url = bean.getUrl();
                    // An empty URL still gets a NewFakeFragment. Known substrings route through
                    // ARouter or RouterKt, and a matching scheme prefix is navigated as a Uri. Any
                    // other URL falls back to NewFakeFragment.
                    if (TextUtils.isEmpty(url)) {
                        fragment = new NewFakeFragment();
                        ((NewFakeFragment) fragment).setUrl(bean.getUrl());

                    } else if (url.contains(StringDecoder.decode(""))) {
                        fragment = (Fragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
                    } else if (url.contains(StringDecoder.decode(""))) {
                        fragment = (Fragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
                    } else if (url.contains(StringDecoder.decode(""))) {
                        fragment = RouterKt.getFragmentByRoute(StringDecoder.decode(""));
                    } else if (url.contains(StringDecoder.decode(""))) {
                        fragment = RouterKt.getFragmentByRoute(StringDecoder.decode(""));
                    } else if (url.contains(StringDecoder.decode(""))) {
                        fragment = RouterKt.getFragmentByRoute(StringDecoder.decode(""));
                    } else if (url.contains(StringDecoder.decode(""))) {
                        fragment = (ClientCommonWebFragment) ARouter.getInstance().build(StringDecoder.decode("")).withString(
                                StringDecoder.decode(""), url).navigation();
                    } else if (url.startsWith(StringDecoder.decode(""))) {
                        // A failed route navigation leaves the fragment null, so this tab is
                        // skipped.
                        try {
                            fragment = (Fragment) ARouter.getInstance().build(Uri.parse(url)).navigation();
                        } catch (Exception e) {
                            fragment = null;
                        }
                    } else {
                        fragment = new NewFakeFragment();
                        ((NewFakeFragment) fragment).setUrl(bean.getUrl());
                    }
                    break;
                case 3:
                    break;
                case 4:
                    fragment = new EmptyFragment();
                    break;
            }
            // Existing arguments from routing are kept, and the tab id, URL and title are added
            // under fixed decoded keys.
            if (fragment != null) {
                Bundle bundle = fragment.getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putInt(StringDecoder.decode(""), bean.getId());
                String linkU = bean.getUrl();
                bundle.putString(StringDecoder.decode(""), linkU);
                bundle.putString(StringDecoder.decode(""), bean.getTitle());
                fragment.setArguments(bundle);

                fragments.add(fragment);
            }
        }
        return fragments;
    }

    @Override
    public boolean isGuideTab(int index) {
        // 231 matches the type-1 id that createFragments maps to the home fragment.
        return index == 231;
    }

    @Override
    public void showFloatWindow() {
        // Does nothing without a context or in audit or limited mode.
        if (context == null) {
            return;
        }

        if (AppPrefs.isAuditMode() || AppPrefs.isLimitedMode()) {
            return;
        }

        FloatWindowManager floatManager = FloatWindowManager.getInstance();
        floatManager.init(context);
        // Each call registers another callback on the shared manager.
        floatManager.addCallback(dto -> {
            handleFloatWindow(floatManager, dto);
        });

    }

    @Override
    public int getFuLiTabIndex() {
        return fuLiTabIndex;
    }

    @Override
    public boolean openAdTab(@NonNull MainTabBean bean, Context context) {
        // Only type 4 is handled, opening bean.getStyle(); an exception from opening returns
        // false.
        if (bean != null && bean.getType() == 4) {
            try {
                AdCoreManager.openUrl(context, bean.getStyle());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void init() {
        // Needs a live context, so calls after destroy do nothing. The steps run in order: tabs,
        // pop-up config, flags, then the float window.
        if (context == null) {
            return;
        }

        if (started) {
            return;
        }

        started = true;

        refreshTabs(false);
        loadPopUpConfig();
        FlagLoader.refreshFlags();
        showFloatWindow();

    }

    @Override
    public void loadGuideReward() {
        String state = StringDecoder.decode("") + AppPrefs.isAuditMode() + StringDecoder.decode("") + AppPrefs.isLimitedMode();

        // Returns in audit or limited mode, or once the guide is finished; otherwise loading is
        // hidden before the reward request.
        if (AppPrefs.isAuditMode() || AppPrefs.isLimitedMode()) {
            return;
        }

        if (GuideRewardUtils.isFinishGuide()) {
            return;
        }

        StringDecoder.decode("");

        mainView.hideLoading();

        RewardRequests.requestGuideRewardInfo(new IResponse<GuideRewardInfo>() {
            @Override
            public void onSuccess(GuideRewardInfo data) {

            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    /**
     * Adds a callback bound to this sourceType on each call, after the same view, context and mode
     * checks.
     */
    @Override
    public void onFloatWindowRequest(String sourceType) {
        if (mainView == null || context == null) {
            return;
        }

        if (AppPrefs.isAuditMode() || AppPrefs.isLimitedMode()) {
            return;
        }

        FloatWindowManager floatManager = FloatWindowManager.getInstance();
        floatManager.addCallback(dto -> {
            showFloatWindowIfNeeded(floatManager, sourceType, dto);
        });
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    /**
     * Clearing the view and context makes later init, showFloatWindow and onFloatWindowRequest
     * calls return early.
     */
    @Override
    public void destroy() {
        isDestroyed = true;
        mainView = null;
        context = null;
    }
}
