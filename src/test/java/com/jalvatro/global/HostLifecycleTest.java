/*
 * Robolectric tests of what the library does around a host app's life. They cover the come-back
 * notification, which depends on how long ago the app was last used, and the grid adapter filling
 * a row from a TjAtom. They also cover receiver and session cleanup in onDestroy, and the example
 * host showing a banner, a start ad and an exit dialog. Each test gets server data from a TestHost
 * written in setUp and stopped in tearDown.
 */
package com.jalvatro.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvatro.example.ExampleHostActivity;
import com.jalvatro.global.adapter.AppGridAdapter;
import com.jalvatro.global.data.AdDbo;
import com.jalvatro.global.model.JalvatroBaseManager;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.service.InstalledReceiver;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.view.ShowDetailAd;
import com.jalvatro.global.view.ShowExitAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HostLifecycleTest {
    /**
     * One day in milliseconds. For example, 3 * DAY = 259,200,000 ms is taken off the current time
     * to fake a last use three days back.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private TestHost host;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = new TestHost(app);
        // Called with no overrides. Tests that need other server values call writeAll again with
        // alternating keys and values.
        host.writeAll();
        // Registers the example host as a MAIN/LAUNCHER activity in the shadow package manager,
        // because the tip test checks that the notification's content intent resolves to this
        // class.
        ComponentName launcher = new ComponentName(app, ExampleHostActivity.class);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Writes LastUseDay as now minus daysAgo and starts a manager on a fresh activity. It returns
     * the notification posted under id 10086, or null if none was posted. commit() writes
     * synchronously, so the value is stored before start reads it.
     */
    private Notification tipAfter(long daysAgo) throws Exception {
        app.getSharedPreferences("jalvatro_ad_data", Context.MODE_PRIVATE).edit()
                .putLong("LastUseDay", System.currentTimeMillis() - daysAgo).commit();
        TestHost.start(TestHost.activity());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(10086);
    }

    @Test
    public void aUseThreeDaysAgoGivesTheComeBackTip() throws Exception {
        // Three days back is expected to post a tip titled "Jalvatro" whose pending intent opens
        // the launcher activity.
        Notification tip = tipAfter(3 * DAY);
        assertEquals("Jalvatro", tip.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = shadowOf(tip.contentIntent).getSavedIntent();
        assertEquals(ExampleHostActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void aUseTwoDaysAgoGivesNoTip() throws Exception {
        // Two days back posts nothing, so the tests place the cut-off above two days and at or
        // below three.
        assertNull(tipAfter(2 * DAY));
    }

    @Test
    public void theFirstStartGivesNoTip() throws Exception {
        // No LastUseDay is stored before this start. The test expects no notification at all, and
        // a positive last-use time recorded afterwards for the next start to compare against.
        TestHost.start(TestHost.activity());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
        assertTrue(new AdDbo(app).getLastUseDay() > 0);
    }

    @Test
    public void gridRowIsFilledFromItsAtom() throws Exception {
        Activity activity = TestHost.activity();
        TjAtom atom = new TjAtom();
        atom.setAppName("Alpha");
        atom.setIconUrl(host.base + "alpha_icon.png");
        // A one-atom list, so position 0 is the only row. A null convertView makes the adapter
        // inflate a new row into the throwaway FrameLayout parent.
        AppGridAdapter adapter = new AppGridAdapter(activity, List.of(atom), new Handler());
        ViewGroup row = (ViewGroup) adapter.getView(0, null, new FrameLayout(activity));
        assertEquals("Alpha", ((TextView) row.findViewById(AppTools.getWidgetIdByName(activity, "app_title"))).getText());
        ImageView icon = (ImageView) row.findViewById(AppTools.getWidgetIdByName(activity, "app_icon"));
        // The icon view's tag holds the URL it is loading. idleUntil then waits until the image
        // fetched from the test server has been set as its drawable.
        assertEquals(atom.getIconUrl(), icon.getTag());
        TestHost.idleUntil(() -> icon.getDrawable() != null);
    }

    @Test
    public void onDestroyUnregistersTheReceiverAndEndsTheSession() throws Exception {
        // start is expected to register an InstalledReceiver on the application. onDestroy must
        // remove it again and log the onKillProcess call that ends the session.
        JalvatroBaseManager manager = TestHost.start(TestHost.activity());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof InstalledReceiver));
        manager.onDestroy();
        assertFalse(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof InstalledReceiver));
        assertTrue(TestHost.logged("MobclickAgent", "onKillProcess"));
    }

    @Test
    public void exampleHostShowsTheBannerAndTheStartAdAndTheExitAdOnBack() throws Exception {
        // Config that turns the start and quit ads on, with FullScreen_Jalvatro as the start type
        // and Table_Exit as the quit type.
        host.writeAll("ConfigPara", "{\"StartOnOff\":\"1\",\"StartType\":\"FullScreen_Jalvatro\","
                + "\"QuitOnOff\":\"1\",\"QuitType\":\"Table_Exit\"}");
        // The first activity triggers the data download. Waiting until the stored app version is 3
        // ensures the second activity starts from stored data rather than racing the fetch.
        ExampleHostActivity first = Robolectric.buildActivity(ExampleHostActivity.class).setup().get();
        AdDbo dbo = new AdDbo(first);
        TestHost.idleUntil(() -> dbo.getAppVersionNum() == 3);

        // This local shadows the TestHost field. From here on, host is the second example
        // activity.
        ExampleHostActivity host = Robolectric.buildActivity(ExampleHostActivity.class).setup().get();
        LinearLayout layout = (LinearLayout) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        ViewPager wheel = (ViewPager) layout.getChildAt(0).findViewById(AppTools.getWidgetIdByName(host, "image_wheel_vp"));
        // The banner wheel inside the first child of the content layout is expected to hold a
        // single page.
        assertEquals(1, wheel.getAdapter().getCount());
        Intent startAd = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowDetailAd.class.getName(), startAd.getComponent().getClassName());

        // A back press is expected to open the ShowExitAd dialog instead of simply finishing.
        host.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowExitAd);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
