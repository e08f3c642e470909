/*
 * Robolectric tests of the app wall and the points wall. Each test writes its configuration
 * through TestHost, starts the manager and then checks which activities launch and what the wall's
 * ListView shows. They also check how coins scale with the user rate, which install broadcasts
 * award points, and how the point balance changes.
 */
package com.jalvatro.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatro.global.model.JalvatroBaseManager;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.view.ShowDetailAd;
import com.jalvatro.global.view.ShowWallAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WallAndPointsTest {
    /**
     * Both fields are created again for each test by setUp.
     */
    private TestHost host;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        host = new TestHost(RuntimeEnvironment.getApplication());
        activity = TestHost.activity();
        TestHost.install(activity, "com.android.vending");
        // com.test.installed is the second atom in every wall that startWith writes, so it is the
        // entry expected to be left out of the lists.
        TestHost.install(activity, "com.test.installed");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Starts with two apps in each wall, the second one installed. */
    private JalvatroBaseManager startWith(String... appOverrides) throws Exception {
        // writeAll first writes wall and point files with one app each; the loop then overwrites
        // both with two apps, worth 100 and 50 coins, under the same version 2.
        host.writeAll(appOverrides);
        for (String key : new String[] {"Wall", "Point"}) {
            Map<String, String> p = new LinkedHashMap<>();
            p.put("Jalvatro" + key + "Version", "2");
            p.put("Jalvatro" + key, host.bin(host.atom(key, "com.test." + key.toLowerCase(), 100),
                    host.atom("Installed", "com.test.installed", 50)));
            host.write(key.toLowerCase() + "key", p);
        }
        return TestHost.start(activity);
    }

    @SuppressWarnings("unchecked")
    private ListView openWall(Intent intent) {
        // Checks that the launched intent targets ShowWallAd, then builds that Activity from the
        // intent so the intent's extras reach it.
        assertEquals(ShowWallAd.class.getName(), intent.getComponent().getClassName());
        ShowWallAd wall = Robolectric.buildActivity(ShowWallAd.class, intent).setup().get();
        // Runs main-looper tasks posted during setup, so the list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) wall.findViewById(AppTools.getWidgetIdByName(wall, "ad_list_content"));
    }

    private String text(View row, String id) {
        return ((TextView) row.findViewById(AppTools.getWidgetIdByName(activity, id))).getText().toString();
    }

    @Test
    public void appWallListsTheNotInstalledAppsAndOpensTheirScreens() throws Exception {
        JalvatroBaseManager manager = startWith();
        assertTrue(manager.isAdWallOpen());
        manager.showWallList();

        ListView list = openWall(shadowOf(activity).getNextStartedActivity());
        // Only one row is shown: of the two atoms, the installed com.test.installed is left out.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("Wall", text(row, "app_title"));
        assertEquals("DescWall", text(row, "app_desc"));

        row.findViewById(AppTools.getWidgetIdByName(activity, "app_download")).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.test.wall"), store.getData());

        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowDetailAd.class.getName(), detail.getComponent().getClassName());
        // An item on the app wall reaches the detail screen carrying the ad type List_Ad.
        assertEquals("List_Ad", ((TjAtom) detail.getSerializableExtra("single_ad")).getAdType());
    }

    @Test
    public void scrolledRowsKeepTheLayoutOfTheirAdType() throws Exception {
        ArrayList<TjAtom> atoms = new ArrayList<>();
        // Forty atoms, where every third one (positions 0, 3, 6 and so on) is a points entry, so
        // reused rows of both types appear side by side.
        for (int i = 0; i < 40; i++) {
            TjAtom atom = new TjAtom();
            atom.setAppName("App" + i);
            atom.setPackageName("com.test.app" + i);
            atom.setAdType(i % 3 == 0 ? "Wall_Points_Ad" : "List_Ad");
            atoms.add(atom);
        }
        ListView list = openWall(new Intent(activity, ShowWallAd.class).putExtra("ad_list", atoms));
        int pointColor = activity.getResources().getColor(R.color.points);
        // Ten scrolls of 100 px each. At every stop, each visible row's description colour must
        // match its own atom: the points colour only for Wall_Points_Ad. For example, position 3
        // gets the points colour and position 4 does not.
        for (int step = 0; step < 10; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                // The first visible position plus the child index gives the child's position in
                // the adapter.
                TjAtom atom = atoms.get(list.getFirstVisiblePosition() + i);
                TextView desc = (TextView) list.getChildAt(i).findViewById(AppTools.getWidgetIdByName(activity, "app_desc"));
                assertEquals(atom.getAppName(), "Wall_Points_Ad".equals(atom.getAdType()),
                        desc.getCurrentTextColor() == pointColor);
            }
            list.scrollListBy(100);
        }
        // Proves the list really scrolled past position 10, so rows were recycled during the
        // checks.
        assertTrue(list.getFirstVisiblePosition() > 10);
    }

    @Test
    public void pointsWallShowsTheCoinsTimesTheRate() throws Exception {
        JalvatroBaseManager manager = startWith();
        // A rate of 1.5 on the point atom's 100 coins gives 150 in the intent's atoms and +150 on
        // the row; the installed 50-coin app is left out.
        manager.setUserRate(1.5f);
        assertTrue(manager.isPointOpen());
        manager.showWallPointsList();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        List<TjAtom> atoms = (ArrayList<TjAtom>) intent.getSerializableExtra("ad_list");
        assertEquals(1, atoms.size());
        assertEquals(150, atoms.get(0).getCoin());
        ListView list = openWall(intent);
        assertEquals("+150", text(list.getChildAt(0), "app_desc"));
    }

    @Test
    public void switchesOffOrMissingDataKeepTheWallsClosed() throws Exception {
        JalvatroBaseManager manager = startWith(
                "WallData", TestHost.platforms(" OFF ", TestHost.platform("jalvatro", 100)),
                "PointData", "");
        assertFalse(manager.isAdWallOpen());
        assertFalse(manager.isPointOpen());
        manager.showWallList();
        manager.showWallPointsList();
        // Neither show call starts any activity while the walls are closed.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void installingAPointsWallAppAwardsItsCoinsTimesTheRate() throws Exception {
        JalvatroBaseManager manager = startWith();
        // Of the three installs, only com.test.point is on the points wall, so it alone awards 100
        // × 2 = 200. com.test.alpha is an app-list entry, com.test.nowhere is unknown, and the
        // final EXTRA_REPLACING broadcast adds nothing.
        manager.setUserRate(2f);
        List<Integer> awards = new ArrayList<>();
        manager.setOnPointsAwardListener(awards::add);

        for (String pkg : new String[] {"com.test.point", "com.test.alpha", "com.test.nowhere"}) {
            activity.sendBroadcast(new Intent("android.intent.action.PACKAGE_ADDED", Uri.parse("package:" + pkg)));
            // Idling after each broadcast delivers it to registered receivers before the next one
            // is sent.
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.sendBroadcast(new Intent("android.intent.action.PACKAGE_ADDED", Uri.parse("package:com.test.point"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(200), awards);
    }

    @Test
    public void pointsAddUpAndAConsumeOfMoreThanThereIsIsRefused() throws Exception {
        JalvatroBaseManager manager = startWith();
        manager.initUserPoints();
        assertEquals(0, manager.getUserPoints());
        manager.addUserPoints(30);
        manager.addUserPoints(20);
        // The 30 + 20 total of 50 is still seen after initUserPoints runs again.
        manager.initUserPoints();
        assertEquals(50, manager.getUserPoints());
        // 51 is one more than the balance, so the call is refused and nothing is taken; consuming
        // exactly 50 is allowed and leaves 0.
        assertFalse(manager.consumePoints(51));
        assertEquals(50, manager.getUserPoints());
        assertTrue(manager.consumePoints(50));
        assertEquals(0, manager.getUserPoints());
    }
}
