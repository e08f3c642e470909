/*
 * Tests of the banner, interstitial and open-screen slots. Each slot is fed by a platform list
 * (BannerData, TableData, OpenData) with an on/off switcher and weighted platforms. Tests override
 * server keys through startWith and ask the manager for a banner view, or to load and show an
 * interstitial. They then check the view's class, the activity started for result, or lines that
 * stub network classes record through TestHost.logged. The library's own ads open
 * ShowJalvatroTableAd with request code 10086.
 */
package com.jalvatro.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvatro.global.model.JalvatroBaseManager;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.table.ShowJalvatroTableAd;
import com.jalvatro.global.utils.AppTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlatformAdTest {
    private TestHost host;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        host = new TestHost(RuntimeEnvironment.getApplication());
        activity = TestHost.activity();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Overrides go to writeAll unchanged, so calling it with no arguments starts from the default
     * data.
     */
    private JalvatroBaseManager startWith(String... overrides) throws Exception {
        host.writeAll(overrides);
        return TestHost.start(activity);
    }

    @Test
    public void jalvatroBannerIsTheWheelOfAtMostFourBannersAndATapOpensTheStore() throws Exception {
        JalvatroBaseManager manager = startWith("JalvatroBanner", host.bin(host.atom("B1", "com.test.b1", 0),
                host.atom("B2", "com.test.b2", 0), host.atom("B3", "com.test.b3", 0), host.atom("B4", "com.test.b4", 0),
                host.atom("B5", "com.test.b5", 0), host.atom("B6", "com.test.b6", 0)));
        TestHost.install(activity, "com.android.vending");

        View banner = manager.getBannerView();
        ViewPager pager = (ViewPager) banner.findViewById(AppTools.getWidgetIdByName(activity, "image_wheel_vp"));
        assertEquals(4, pager.getAdapter().getCount());
        // instantiateItem builds page 0 into a throwaway parent. The page's tag carries the atom
        // it shows.
        View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(activity), 0);
        TjAtom atom = (TjAtom) page.getTag();
        assertEquals("Ad_Jalvatro_Banner", atom.getAdType());
        page.findViewById(AppTools.getWidgetIdByName(activity, "wheel_image")).performClick();
        assertEquals("market://details?id=" + atom.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void networkBannerIsTheNetworksViewWithTheHostsIds() throws Exception {
        // A single platform at weight 100 must be picked. The expected log line shows its view was
        // created with the host's ids.
        JalvatroBaseManager manager = startWith("BannerData",
                TestHost.platforms("on", TestHost.platform("gdt", 100)));
        assertTrue(manager.getBannerView() instanceof com.qq.e.ads.AdView);
        assertTrue(TestHost.logged("GdtAdView", "AdView gdtapp 1001"));
    }

    @Test
    public void thePickUsesRunningTotals() throws Exception {
        // Two platforms at weight 50 each. The second also carries an ADMOB_ID value, which is
        // expected to reach its loadAd call.
        JalvatroBaseManager manager = startWith("BannerData", TestHost.platforms("on",
                TestHost.platform("inmobi", 50), TestHost.platform("admob", 50, "ADMOB_ID", "unit-b")));
        int admob = 0;
        int inmobi = 0;
        for (int i = 0; i < 200; i++) {
            // A new BannerLogic on each pass makes every banner an independent pick.
            View banner = new com.jalvatro.global.logic.BannerLogic(activity).getBannerView();
            if (banner instanceof com.google.android.gms.ads.AdView) {
                admob++;
            } else if (banner instanceof com.inmobi.monetization.IMBanner) {
                inmobi++;
            }
        }
        // Every pick must be one of the two platform views.
        assertEquals(200, admob + inmobi);
        // With equal weights both counts should be near 100. Requiring more than 50 each leaves
        // room for chance but fails if one side is rarely picked.
        assertTrue("admob " + admob, admob > 50);
        assertTrue("inmobi " + inmobi, inmobi > 50);
        assertTrue(TestHost.logged("AdView", "loadAd unit-b"));
    }

    @Test
    public void aSwitcherOffOrNoAvailablePlatformGivesNoAd() throws Exception {
        // Three lists that must each give nothing: a banner switcher set off, a table list with an
        // unrecognized platform name, and an open list with one network platform.
        JalvatroBaseManager manager = startWith(
                "BannerData", TestHost.platforms("off", TestHost.platform("jalvatro", 100)),
                "TableData", TestHost.platforms("on", TestHost.platform("unknown", 100)),
                "OpenData", TestHost.platforms("on", TestHost.platform("admob", 100)));
        View banner = manager.getBannerView();
        // The banner falls back to a plain View of exactly that class, not a subclass.
        assertEquals(View.class, banner.getClass());
        manager.loadInterstitialAd();
        manager.showInterstitialAd();
        manager.loadOpenInterstitialAd();
        manager.showOpenInterstitialAd();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void jalvatroInterstitialStartsTheTableScreenForResult() throws Exception {
        // With default data the interstitial is the library's own table ad, for package
        // com.test.table.
        JalvatroBaseManager manager = startWith();
        manager.loadInterstitialAd();
        manager.showInterstitialAd();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10086, started.requestCode);
        assertEquals(ShowJalvatroTableAd.class.getName(), started.intent.getComponent().getClassName());
        TjAtom atom = (TjAtom) started.intent.getSerializableExtra("single_ad");
        assertEquals("com.test.table", atom.getPackageName());
        assertEquals("Ad_Jalvatro_Table", atom.getAdType());
    }

    @Test
    public void openScreenFallsBackFromAnAbsentSdkAndItsTimerClosesTheAd() throws Exception {
        // The network platform has all the weight and the library platform has weight 0. Even so,
        // the test expects the library screen when the network view is absent.
        JalvatroBaseManager manager = startWith("OpenData", TestHost.platforms("on",
                TestHost.platform("admob", 100), TestHost.platform("jalvatro", 0)));
        manager.loadOpenInterstitialAd();
        long shownAt = SystemClock.uptimeMillis();
        manager.showOpenInterstitialAd();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShowJalvatroTableAd.class.getName(), started.intent.getComponent().getClassName());
        ShowJalvatroTableAd screen = Robolectric.buildActivity(ShowJalvatroTableAd.class, started.intent).setup().get();
        // The screen is expected to publish itself in the static instance field once created.
        assertEquals(screen, ShowJalvatroTableAd.instance);

        // Idles up to 7.5 s after the show call, counting time already spent since shownAt, and
        // expects the screen still open. The next second must close it, so the timer fires between
        // 7.5 and 8.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(shownAt + 7500 - SystemClock.uptimeMillis()));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void networkInterstitialLoadsAndShows() throws Exception {
        JalvatroBaseManager manager = startWith("TableData",
                TestHost.platforms("on", TestHost.platform("admob", 100, "ADMOB_TABLE_ID", "unit-t")));
        manager.loadInterstitialAd();
        // The stub listener reports loading with a toast. Showing must then log the ADMOB_TABLE_ID
        // unit passed in the platform entry.
        assertEquals("onAdLoaded()", ShadowToast.getTextOfLatestToast());
        manager.showInterstitialAd();
        assertTrue(TestHost.logged("InterstitialAd", "show unit-t"));
    }
}
