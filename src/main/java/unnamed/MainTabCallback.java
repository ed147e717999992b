package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.ArrayList;
import java.util.List;

// The main screen's presenter: its tabs, their fragments and the float window.
public interface MainTabCallback extends TabCallback {

    void init();

    void refreshTabs(boolean resetToFirstTab);

    void onTabSelected(int position);

    boolean handleRequest(Context requestSource, int requestId);

    void loadPopUpConfig();

    boolean isSpecialTab(int type);

    ArrayList<Fragment> createFragments(List<MainTabBean> tabs);

    boolean isGuideTab(int index);

    void showFloatWindow();

    int getFuLiTabIndex();

    boolean openAdTab(MainTabBean bean, Context context);

    void loadGuideReward();

    void onFloatWindowRequest(String sourceType);

    boolean isDisabled();
}
