/*
 * Robolectric tests for the pay screens: the four-item ShowPayActivity_zh, the one-item
 * ShowPayActivity0_zh and the ShowPayAd dialog. Amounts are shown as digit images, so the tests
 * read back the drawable resource each digit view was created from, through drawn. In these ids,
 * such as GiveGold_2_1, the first number picks the item row and the second the digit. setUp writes
 * default server data and starts a manager. tearDown resets the stub pay answer to unpaid, so a
 * paid answer from one test does not carry into the next.
 */
package com.jalvatro.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.google.gpay.MainActivity;
import com.jalvatro.global.data.AdDbo;
import com.jalvatro.global.model.JalvatroBaseManager;
import com.jalvatro.global.model.TjPayDataItem;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.IoTools;
import com.jalvatro.global.view.ShowPayActivity0_zh;
import com.jalvatro.global.view.ShowPayActivity_zh;
import com.jalvatro.global.view.ShowPayAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private TestHost host;
    private Activity activity;
    private JalvatroBaseManager manager;

    @Before
    public void setUp() throws Exception {
        host = new TestHost(RuntimeEnvironment.getApplication());
        host.writeAll();
        activity = TestHost.activity();
        manager = TestHost.start(activity);
    }

    @After
    public void tearDown() {
        MainActivity.answerPaidForTest(false);
        host.stop();
    }

    /** The drawable behind the view, as the resource name it was made from. */
    private String drawn(View root, String id) {
        View view = root.findViewById(AppTools.getWidgetIdByName(activity, id));
        // A view without a background gives null. The tests use this to show that a digit or a
        // whole row is not drawn.
        if (view.getBackground() == null) {
            return null;
        }
        // The shadow drawable remembers the resource id it was loaded from. getResourceEntryName
        // drops the package and type, so a drawable made from R.drawable.int5 comes back as
        // "int5".
        int res = shadowOf(view.getBackground()).getCreatedFromResId();
        return activity.getResources().getResourceEntryName(res);
    }

    /**
     * showPayAd_zh must return true and start ShowPayActivity_zh. Robolectric only records started
     * intents, so the screen is built here from that same intent. Idling the main looper runs work
     * the screen posts before the assertions read its views.
     */
    private ActivityController<ShowPayActivity_zh> openFourItems() {
        assertTrue(manager.showPayAd_zh());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowPayActivity_zh.class.getName(), intent.getComponent().getClassName());
        ActivityController<ShowPayActivity_zh> controller =
                Robolectric.buildActivity(ShowPayActivity_zh.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void fourItemScreenDrawsTheItemsDigitsAndSendsThePointsToUnityWhenClosed() throws Exception {
        // The stored object name "Shop" and the 70 points added later are expected to come back
        // together in the logged call "Shop.GetCoin(70)".
        IoTools.saveStringInPreferences("UnityObjectName", "Shop", activity);
        ActivityController<ShowPayActivity_zh> controller = openFourItems();
        View root = controller.get().getWindow().getDecorView();
        // The first row reads 5 for its first gift digit and 0 for its fourth, and has discount
        // image discount8. The second row starts 1 then 5, matching the 1500-gold item seen in the
        // one-item test.
        assertEquals("int5", drawn(root, "GiveGold_1_1"));
        assertEquals("int0", drawn(root, "GiveGold_1_4"));
        assertEquals("int3", drawn(root, "Money_1_1"));
        assertEquals("discount8", drawn(root, "Discount_1_1"));
        assertEquals("int1", drawn(root, "GiveGold_2_1"));
        assertEquals("int5", drawn(root, "GiveGold_2_2"));
        // The second row has no discount image, and there is no third row at all.
        assertNull(drawn(root, "Discount_2_1"));
        assertNull(drawn(root, "GiveGold_3_1"));
        assertEquals(View.GONE, root.findViewById(AppTools.getWidgetIdByName(activity, "buysuccess")).getVisibility());

        // Points are added before closing so the close path has a non-zero total to report.
        manager.addUserPoints(70);
        root.findViewById(AppTools.getWidgetIdByName(activity, "close")).performClick();
        // The log is checked only after the full pause, stop and destroy sequence, so the report
        // may come from the click or from any of those callbacks.
        controller.pause().stop().destroy();
        assertTrue(TestHost.logged("UnityPlayer", "Shop.GetCoin(70)"));
    }

    @Test
    public void aBuyAnsweredUnpaidAddsNothingAndAPaidOneAddsThePack() throws Exception {
        ActivityController<ShowPayActivity_zh> controller = openFourItems();
        View table1 = controller.get().findViewById(AppTools.getWidgetIdByName(activity, "table1"));
        // The stub still answers unpaid here, so the tap must leave the points at 0.
        table1.performClick();
        assertEquals(0, manager.getUserPoints());

        MainActivity.answerPaidForTest(true);
        table1.performClick();
        // Once the stub answers paid, the same row adds 5000. table3 then raises the total to
        // 5200, that is 200 more.
        assertEquals(5000, manager.getUserPoints());
        controller.get().findViewById(AppTools.getWidgetIdByName(activity, "table3")).performClick();
        assertEquals(5200, manager.getUserPoints());
    }

    @Test
    public void oneItemScreenClosedWithNoPointsOpensTheFourItemScreen() throws Exception {
        // showPayAd0_zh must return true and start the one-item screen, which is again built from
        // the recorded intent.
        assertTrue(manager.showPayAd0_zh());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowPayActivity0_zh.class.getName(), intent.getComponent().getClassName());
        ActivityController<ShowPayActivity0_zh> controller =
                Robolectric.buildActivity(ShowPayActivity0_zh.class, intent).setup();
        ShowPayActivity0_zh screen = controller.get();
        View root = screen.getWindow().getDecorView();
        assertEquals("int5", drawn(root, "GiveGold_1_1"));
        assertEquals("int0", drawn(root, "Money_1_2"));

        // Closing with no points earned is expected to start the four-item screen from the
        // one-item screen itself. That is why the next intent is read from screen and not from the
        // host activity.
        root.findViewById(AppTools.getWidgetIdByName(activity, "close")).performClick();
        controller.pause().stop().destroy();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowPayActivity_zh.class.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<TjPayDataItem> items = (List<TjPayDataItem>) next.getSerializableExtra("ad_list");
        assertEquals(2, items.size());
        assertEquals("1500", items.get(1).getGold());
    }

    @Test
    public void goldDialogDrawsEveryItemsDigits() throws Exception {
        // The items are built from the stored pay data the same way the screens would receive
        // them.
        List<TjPayDataItem> items = new AdDbo(activity).getPayDataToItem(new AdDbo(activity).getPayData());
        // A one-element array lets the lambda change the count, since Java lambdas can only
        // capture effectively final locals.
        int[] clicked = {0};
        // Only the first buy button gets a listener. The second is given null, and the third is
        // expected to be hidden.
        ShowPayAd dialog = new ShowPayAd.Builder(activity, items, new Handler())
                .setBuyButton1("buy", (d, which) -> clicked[0]++)
                .setBuyButton2("buy", null)
                .create();
        dialog.show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        View root = dialog.getWindow().getDecorView();
        assertEquals("int5", drawn(root, "Gold_1_1"));
        assertEquals("int5", drawn(root, "GiveGold_1_1"));
        assertEquals("int0", drawn(root, "GiveGold_1_3"));
        assertEquals("int1", drawn(root, "Gold_2_1"));
        assertEquals("int1", drawn(root, "GiveGold_2_1"));
        assertEquals("int0", drawn(root, "GiveGold_2_3"));
        // Gold_3_1 has no background, so only two item rows are drawn.
        assertNull(drawn(root, "Gold_3_1"));
        Button buy = (Button) root.findViewById(AppTools.getWidgetIdByName(activity, "Bug_Button_1"));
        // The buy button shows no text. Its label is an image in the left compound drawable slot,
        // index 0.
        assertEquals("", buy.getText().toString());
        assertNotNull(buy.getCompoundDrawables()[0]);
        assertEquals(View.GONE, root.findViewById(AppTools.getWidgetIdByName(activity, "Bug_Button_3")).getVisibility());
        buy.performClick();
        assertEquals(1, clicked[0]);
    }
}
