/*
 * Tests of showBaseAd across phases and ad types. The configured type decides whether a detail
 * screen, an image screen or a dialog appears. Each test writes config for one type, starts a
 * manager and calls showBaseAd. It then checks either the next started activity, rebuilt from its
 * intent and compared against the TjAtom in "single_ad", or the latest shown dialog. The tests
 * expect true when something is shown or the phase is switched off. They expect false when no
 * candidate remains or the type is not handled.
 */
package com.jalvatro.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvatro.global.model.JalvatroBaseManager;
import com.jalvatro.global.model.PhaseType;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.view.ShowDetailAd;
import com.jalvatro.global.view.ShowImageAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhaseAdTest {
    private TestHost host;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        host = new TestHost(RuntimeEnvironment.getApplication());
        // No data is written here, because each test writes its own config through startWith or
        // writeAll.
        activity = TestHost.activity();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Builds the alternating key/value list with ConfigPara first, set for the given type with its
     * phase switch on, followed by the overrides. For example, startWith("Table_Exit", "OnOff",
     * "0") gives four entries: "ConfigPara", the config string, "OnOff" and "0".
     */
    private JalvatroBaseManager startWith(String type, String... overrides) throws Exception {
        String[] all = new String[overrides.length + 2];
        all[0] = "ConfigPara";
        all[1] = TestHost.config(type, "1");
        System.arraycopy(overrides, 0, all, 2, overrides.length);
        host.writeAll(all);
        return TestHost.start(activity);
    }

    private String text(View root, String id) {
        // Ids are resolved by name at run time through AppTools, so every lookup goes through the
        // activity's resources.
        return ((TextView) root.findViewById(AppTools.getWidgetIdByName(activity, id))).getText().toString();
    }

    private View view(View root, String id) {
        return root.findViewById(AppTools.getWidgetIdByName(activity, id));
    }

    /**
     * Fails unless a dialog exists and is currently showing, then returns it for view checks.
     */
    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void fullScreenJalvatroOpensTheDetailScreenFilledFromTheAtom() throws Exception {
        JalvatroBaseManager manager = startWith("FullScreen_Jalvatro");
        assertTrue(manager.showBaseAd(PhaseType.APP_PHASE_START));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowDetailAd.class.getName(), intent.getComponent().getClassName());
        // The atom is passed as a Serializable extra. The screen's name, description and big image
        // are expected to match its fields.
        TjAtom atom = (TjAtom) intent.getSerializableExtra("single_ad");
        assertEquals("FullScreen_Jalvatro", atom.getAdType());
        ShowDetailAd screen = Robolectric.buildActivity(ShowDetailAd.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals(atom.getAppName(), text(root, "ad_full_scren_appname"));
        assertEquals(atom.getPDesc(), text(root, "ad_full_screen_app_desc"));
        View page = view(root, "ad_full_screen_page");
        ImageView big = (ImageView) view(page, "ad_full_screen_loadimage");
        // The big image's tag holds the URL being loaded. The drawable arrives only after the
        // fetch, which idleUntil waits for.
        assertEquals(atom.getBigImageUrl(), big.getTag());
        TestHost.idleUntil(() -> big.getDrawable() != null);
        // A filled screen must stay open rather than finish itself.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void fullScreenImageOpensTheImageScreen() throws Exception {
        JalvatroBaseManager manager = startWith("FullScreen_Image");
        assertTrue(manager.showBaseAd(PhaseType.APP_PHASE_PAUSE));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowImageAd.class.getName(), intent.getComponent().getClassName());
        TjAtom atom = (TjAtom) intent.getSerializableExtra("single_ad");
        ShowImageAd screen = Robolectric.buildActivity(ShowImageAd.class, intent).setup().get();
        View page = view(screen.getWindow().getDecorView(), "ad_full_screen_page");
        assertEquals(atom.getBigImageUrl(), view(page, "ad_full_screen_loadimage").getTag());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void tableJalvatroShowsTheDialogWithTheAtom() throws Exception {
        JalvatroBaseManager manager = startWith("Table_Jalvatro");
        assertTrue(manager.showBaseAd(PhaseType.APP_PHASE_PASS));

        View root = shownDialog().getWindow().getDecorView();
        String name = text(root, "ad_dialog_appname");
        // The default list holds both Alpha and Beta, and either may be picked, so the test
        // accepts both.
        assertTrue(name, name.equals("Alpha") || name.equals("Beta"));
        assertEquals(activity.getString(AppTools.getStringIdByName(activity, "ad_table_dialog_title")), text(root, "title"));
        assertEquals(activity.getString(AppTools.getStringIdByName(activity, "ad_exit_dialog_download")),
                text(root, "positiveButton"));
        assertEquals(View.GONE, view(root, "negativeButton").getVisibility());
        // The table dialog layout is expected to have no negativeButton shown and no content view
        // at all.
        assertNull(view(root, "content"));
    }

    @Test
    public void tableExitShowsTheExitDialogWithTheWheel() throws Exception {
        // Replaces the first ad list with three atoms. The exit dialog's wheel is still expected
        // to show one page.
        JalvatroBaseManager manager = startWith("Table_Exit", "JalvatroAdList_1", host.bin(
                host.atom("B", "com.test.b", 0), host.atom("C", "com.test.c", 0), host.atom("D", "com.test.d", 0)));
        assertTrue(manager.showBaseAd(PhaseType.APP_PHASE_OTHER));

        View root = shownDialog().getWindow().getDecorView();
        ViewPager pager = (ViewPager) view(root, "image_wheel_vp");
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Exit", ((Button) view(root, "negativeButton")).getHint().toString());
        assertEquals(View.VISIBLE, view(root, "positiveButton").getVisibility());
    }

    @Test
    public void exitWithTheMasterSwitchOffShowsTheDialogWithoutAds() throws Exception {
        // With the master OnOff switch at 0, the exit phase still shows its dialog and still
        // returns true, but the ad_layout view is absent.
        JalvatroBaseManager manager = startWith("Table_Exit", "OnOff", "0");
        assertTrue(manager.showBaseAd(PhaseType.APP_PHASE_EXIT));

        View root = shownDialog().getWindow().getDecorView();
        assertNull(view(root, "ad_layout"));
        assertNotNull(view(root, "negativeButton"));
    }

    @Test
    public void exitEmptyShowsItsDialog() throws Exception {
        JalvatroBaseManager manager = startWith("Table_Exit");
        // Calls the ad show manager directly, bypassing showBaseAd. The empty exit dialog has a
        // blank title and visible negative and neutral buttons.
        manager.getAdShowManager().showTableExitEmpty();

        View root = shownDialog().getWindow().getDecorView();
        assertEquals("", text(root, "title"));
        assertEquals(View.VISIBLE, view(root, "negativeButton").getVisibility());
        assertEquals(View.VISIBLE, view(root, "neutralButton").getVisibility());
    }

    @Test
    public void nothingToShowGivesFalse() throws Exception {
        JalvatroBaseManager manager = startWith("FullScreen_Jalvatro");
        // Marking both default packages as installed leaves no candidate, so both phases return
        // false and start nothing.
        TestHost.install(activity, "com.test.alpha");
        TestHost.install(activity, "com.test.beta");
        assertFalse(manager.showBaseAd(PhaseType.APP_PHASE_START));
        assertFalse(manager.showBaseAd(PhaseType.APP_PHASE_EXIT));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUnknownTypeGivesFalse() throws Exception {
        // Table_Mogo is a type these tests expect to be unhandled: false, no screen and no dialog.
        JalvatroBaseManager manager = startWith("Table_Mogo");
        assertFalse(manager.showBaseAd(PhaseType.APP_PHASE_START));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPhaseSwitchOffGivesTrueAndShowsNothing() throws Exception {
        // writeAll is used directly because startWith always sets the phase switch to "1". With
        // "0" the call still returns true but shows nothing.
        host.writeAll("ConfigPara", TestHost.config("FullScreen_Jalvatro", "0"));
        JalvatroBaseManager manager = TestHost.start(activity);
        assertTrue(manager.showBaseAd(PhaseType.APP_PHASE_START));
        assertTrue(manager.showBaseAd(PhaseType.APP_PHASE_EXIT));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
