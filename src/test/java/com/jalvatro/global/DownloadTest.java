package com.jalvatro.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.FileObserver;

import com.jalvatro.global.conf.BaseConf;
import com.jalvatro.global.logic.MarketLogic;
import com.jalvatro.global.logic.TjUserClickLogic;
import com.jalvatro.global.model.JalvatroBaseManager;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.service.PullLoadService;
import com.jalvatro.global.service.SdCardListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private TestHost host;
    private Activity activity;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = new TestHost(app);
        activity = TestHost.activity();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static TjAtom atom(String pkg) {
        TjAtom atom = new TjAtom();
        atom.setPackageName(pkg);
        return atom;
    }

    @Test
    public void clickOpensThePlayStorePageOnlyWhenThePlayStoreIsInstalled() {
        new TjUserClickLogic(activity).downloadManager(atom("com.test.alpha"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        TestHost.install(activity, "com.android.vending");
        new TjUserClickLogic(activity).downloadManager(atom("com.test.alpha"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", intent.getComponent().getPackageName());
        assertEquals(Uri.parse("market://details?id=com.test.alpha"), intent.getData());
    }

    @Test
    public void storeIntentIsTheFirstInstalledStoreInTheDataOrder() throws Exception {
        host.writeAll();
        TestHost.start(activity);
        MarketLogic market = new MarketLogic(activity);
        assertNull(market.getMarketIntentByOrder(atom("com.test.alpha")));

        TestHost.install(activity, "com.qihoo.appstore");
        Intent intent = market.getMarketIntentByOrder(atom("com.test.alpha"));
        assertEquals("com.qihoo.appstore", intent.getComponent().getPackageName());
        assertEquals(Uri.parse("market://details?id=com.test.alpha"), intent.getData());

        TestHost.install(activity, "com.wandoujia.phoenix2");
        assertEquals("com.wandoujia.phoenix2",
                market.getMarketIntentByOrder(atom("com.test.alpha")).getComponent().getPackageName());
    }

    @Test
    public void storeIntentIsNullWithTheSwitcherOffOrNoData() throws Exception {
        TestHost.install(activity, "com.wandoujia.phoenix2");
        MarketLogic market = new MarketLogic(activity);
        assertNull(market.getMarketIntentByOrder(atom("com.test.alpha")));

        host.writeAll("MarketData", TestHost.platforms("off", TestHost.platform("wandoujia", 100)));
        TestHost.start(activity);
        assertNull(market.getMarketIntentByOrder(atom("com.test.alpha")));
    }

    /** Runs the download service with every intent the SDK started, as Android would. */
    private List<Intent> runStartedServices() {
        List<Intent> intents = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            assertEquals(PullLoadService.class.getName(), intent.getComponent().getClassName());
            intents.add(intent);
        }
        ServiceController<PullLoadService> service = Robolectric.buildService(PullLoadService.class).create();
        for (int i = 0; i < intents.size(); i++) {
            service.withIntent(intents.get(i)).startCommand(0, i + 1);
        }
        return intents;
    }

    private static File apk(String pkg) {
        return new File(BaseConf.SAVE_PATH_APK_CACHE + pkg + ".apk");
    }

    @Test
    public void preloadDownloadsTheNotInstalledAdAndPushApps() throws Exception {
        host.writeAll();
        TestHost.install(activity, "com.test.beta");
        JalvatroBaseManager manager = TestHost.start(activity);
        manager.getLogic().startPreload();

        List<Intent> intents = runStartedServices();
        assertEquals(2, intents.size());
        TestHost.idleUntil(() -> apk("com.test.alpha").exists() && apk("com.test.push").exists()
                && TestHost.logged("MobclickAgent", "onEvent AD_EVENT Push_Down_Complete_BackDown_Preload"));
        assertEquals("APK", new String(Files.readAllBytes(apk("com.test.alpha").toPath())));
        assertTrue(TestHost.logged("MobclickAgent", "onEvent AD_EVENT Alpha_Down_Start_BackDown_Preload"));
        assertTrue(TestHost.logged("MobclickAgent", "onEvent AD_EVENT Alpha_Down_Complete_BackDown_Preload"));
        assertTrue(!apk("com.test.beta").exists());
    }

    @Test
    public void quietDownloadTakesEveryAppTipsEntry() throws Exception {
        host.writeAll();
        JalvatroBaseManager manager = TestHost.start(activity);
        manager.getLogic().startQuietdown();

        List<Intent> intents = runStartedServices();
        assertEquals(1, intents.size());
        assertEquals("BackDown_Quiet", ((TjAtom) intents.get(0).getSerializableExtra("single_ad")).getAdType());
        TestHost.idleUntil(() -> apk("com.test.quiet").exists());
        assertTrue(TestHost.logged("MobclickAgent", "onEvent AD_EVENT Quiet_Down_Start_BackDown_Quiet"));
    }

    @Test
    public void aFinishedApkInTheDownloadFolderOpensTheInstaller() {
        String folder = Environment.getExternalStorageDirectory() + "/MOGO/download/";
        SdCardListener listener = new SdCardListener(activity, folder);
        listener.onEvent(FileObserver.CLOSE_WRITE, "notes.txt");
        listener.onEvent(FileObserver.CREATE, "game.apk");
        assertNull(shadowOf(activity).getNextStartedActivity());

        listener.onEvent(FileObserver.CLOSE_WRITE, "game.apk");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(Uri.fromFile(new File(folder + "game.apk")), intent.getData());
    }
}
