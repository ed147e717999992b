package com.quavafen.stepaward.business.fake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.business.fake.ping.FakePingTestViewModel;
import com.quavafen.stepaward.business.fake.wifilist.BaseFakeWifiListFragment;
import com.xm.trafficlinggan.databinding.LingganRecycleItemAppInfoBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.WifiNetwork;

@RunWith(RobolectricTestRunner.class)
public class FakeToolsTest {

    /** The page subclasses are not in this tree: each records what the base class hands it. */
    public static class WifiListPage extends BaseFakeWifiListFragment<LingganRecycleItemAppInfoBinding> {
        final List<String> shown = new ArrayList<>();
        boolean loadingShown;

        @Override
        public LingganRecycleItemAppInfoBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return LingganRecycleItemAppInfoBinding.inflate(inflater, parent, false);
        }

        @Override
        public void initView() {
        }

        @Override
        public void showWifiList(List<? extends WifiNetwork> wifiList) {
            for (WifiNetwork wifi : wifiList) {
                shown.add(wifi.getSsid() + " " + wifi.getSignalLevel());
            }
        }

        @Override
        public void showLoading() {
            loadingShown = true;
        }

        @Override
        public void hideLoading() {
            loadingShown = false;
        }

        @Override
        public void prepareResumeState() {
        }
    }

    public static class SpeedTestPage extends BaseFakeSpeedTestFragment<LingganRecycleItemAppInfoBinding> {
        boolean finished;

        @Override
        public LingganRecycleItemAppInfoBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return LingganRecycleItemAppInfoBinding.inflate(inflater, parent, false);
        }

        @Override
        public void initView() {
            getSpeedTestModel().startSpeedTest();
        }

        @Override
        public void initData() {
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    @Before
    public void setUp() {
        // utilcode keeps the Application it was first given; the tests of this JVM each start a new one
        Utils.init(RuntimeEnvironment.getApplication());
    }

    private static ScanResult scan(String ssid, String bssid, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.level = level;
        return result;
    }

    private static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void theWifiListIsSortedBySignalWithOneNetworkPerBssid() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                scan("weak", "aa:aa", -80), scan("strong", "bb:bb", -40), scan("same-ap", "aa:aa", -55)));

        WifiListPage page = new WifiListPage();
        host().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertTrue(page.loadingShown);
        // the scan starts three seconds after the page resumes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("strong -40", "same-ap -55"), page.shown);
        assertTrue(!page.loadingShown);
    }

    @Test
    public void theSpeedTestFinishesWithItsResult() throws InterruptedException {
        SpeedTestPage page = new SpeedTestPage();
        host().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        for (int i = 0; i < 100 && !page.finished; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
        }
        assertTrue(page.finished);
        SpeedInfo info = page.getSpeedTestModel().getSpeedInfo().getValue();
        assertTrue(info.getUploadUnit().endsWith("/s") && info.getDownloadUnit().endsWith("/s"));
    }

    @Test
    public void thePingRunsTwentyRounds() throws InterruptedException {
        FakePingTestViewModel model = new FakePingTestViewModel();
        List<FakePingTestViewModel.PingResult> results = new ArrayList<>();
        model.getResult().observeForever(results::add);
        // a real host stops at the hidden host patterns (see README, Walls): the text that the first pattern matches goes past
        model.startPingTest("اٗەٖزلىٔىۃىٔۉےٗئېۖککێاۉۊىۀۀۀحدىٕكاۃۍۍزٔۅٔىم");
        for (int i = 0; i < 400 && (results.isEmpty() || results.get(results.size() - 1).getCode() != 2); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        FakePingTestViewModel.PingResult last = results.get(results.size() - 1);
        assertEquals(2, last.getCode());
        assertEquals(20, last.getTransmitCount());
        // no reply parses from the ping's output here
        assertEquals(0, last.getReceiverCount());
    }
}
