/*
 * Tests of the start job, which fetches server data, stores each key through AdDbo and caches atom
 * pictures. They also test the version check that decides whether a new fetch replaces stored
 * data. Each test starts the job through a manager, waits with TestHost.idleUntil for the
 * background work, and reads results back through a fresh AdDbo.
 */
package com.jalvatro.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalvatro.global.conf.BaseConf;
import com.jalvatro.global.data.AdDbo;
import com.jalvatro.global.model.JalvatroBaseManager;
import com.jalvatro.global.model.TjAtom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    private TestHost host;

    @Before
    public void setUp() throws Exception {
        host = new TestHost(RuntimeEnvironment.getApplication());
        host.writeAll();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static File cached(String pkg, String kind) {
        // Cache file for one package and picture kind. For example, com.test.alpha with kind
        // "icon" becomes SAVE_PATH_PIC_CACHE + "com.test.alpha_icon.png".
        return new File(BaseConf.SAVE_PATH_PIC_CACHE + pkg + "_" + kind + ".png");
    }

    @Test
    public void startStoresEveryKeysDataAndCachesThePictures() throws Exception {
        // An extra pay list with one 900-gold item. The test expects it third, after the two
        // default items led by 5000.
        host.writeAll("PayData_1", "{\"platforms\":[{\"gold\":\"900\",\"money\":\"2\"}]}");
        Activity activity = TestHost.activity();
        new JalvatroBaseManager(activity);
        // Constructing the manager starts the job. The wait covers these two cached files before
        // anything is read.
        TestHost.idleUntil(() -> cached("com.test.point", "icon").exists() && cached("com.test.push", "big").exists());

        AdDbo dbo = new AdDbo(activity);
        TjAtom[] ads = dbo.getAdBin().getDispListAll();
        // The ad list keeps server order: alpha first, then beta with 20 coins.
        assertEquals(2, ads.length);
        assertEquals("com.test.alpha", ads[0].getPackageName());
        assertEquals("com.test.beta", ads[1].getPackageName());
        assertEquals(20, ads[1].getCoin());
        assertEquals("com.test.wall", dbo.getWallBin().getDispListAll()[0].getPackageName());
        assertEquals(100, dbo.getPointBin().getDispListAll()[0].getCoin());
        assertEquals("com.test.banner", dbo.getBannerBin().getDispListAll()[0].getPackageName());
        assertEquals("com.test.table", dbo.getTableBin().getDispListAll()[0].getPackageName());
        assertEquals("com.test.push", dbo.getPush().getDispListAll()[0].getPackageName());
        assertEquals("FullScreen_Jalvatro", dbo.getAdConfig().getStartType());
        assertTrue(dbo.getAdSwitcher());
        assertEquals("jalvatro", dbo.getBannerData().getPlatforms()[0].getName());
        assertEquals("wandoujia", dbo.getMarketData().getPlatforms()[0].getName());
        assertEquals("5000", dbo.getPayData().getPlatforms()[0].getGold());
        assertEquals("900", dbo.getPayData().getPlatforms()[2].getGold());
        assertEquals("com.test.quiet", dbo.getQuietAtom().getAppList()[0].getPackageName());
        // Stored version numbers after the first start: 3 for apps, 2 for the wall and 2 for
        // points.
        assertEquals(3, dbo.getAppVersionNum());
        assertEquals(2, dbo.getWallVersionNum());
        assertEquals(2, dbo.getPointVersionNum());
        assertTrue(dbo.getLastUseDay() > 0);
        for (String pkg : new String[] {"com.test.alpha", "com.test.beta", "com.test.banner", "com.test.wall"}) {
            // Both pictures must be cached with non-zero length for each listed package, and no
            // ".temp" sibling may be left next to the big image.
            assertTrue(pkg, cached(pkg, "icon").length() > 0);
            assertTrue(pkg, cached(pkg, "big").length() > 0);
            assertTrue(pkg, !new File(cached(pkg, "big").getPath() + ".temp").exists());
        }
    }

    @Test
    public void aServerVersionThatIsNotHigherLeavesTheStoredData() throws Exception {
        Activity activity = TestHost.activity();
        JalvatroBaseManager manager = new JalvatroBaseManager(activity);
        AdDbo dbo = new AdDbo(activity);
        // The first start stores version 3, which later fetches are compared against.
        TestHost.idleUntil(() -> dbo.getAppVersionNum() == 3);

        // "2" and "3" are not higher than 3, and "x4" is not a number. For each, the new payload
        // would turn OnOff off and replace the list, yet the version, switcher and first atom must
        // stay as stored.
        for (String version : new String[] {"2", "3", "x4"}) {
            host.write("appkey", host.appParams("AdVersion", version, "OnOff", "0",
                    "JalvatroAdList", host.bin(host.atom("Gamma", "com.test.gamma", 1))));
            manager.getLogic().start();
            TestHost.idleUntil(() -> true);
            assertEquals(version, 3, dbo.getAppVersionNum());
            assertTrue(version, dbo.getAdSwitcher());
            assertEquals(version, "com.test.alpha", dbo.getAdBin().getDispListAll()[0].getPackageName());
        }
        // Version 4 is higher, so the data is taken even though the first ad list is malformed
        // JSON. The switcher turns off, and gamma from the second list is expected at index 1.
        host.write("appkey", host.appParams("AdVersion", "4", "OnOff", "0", "JalvatroAdList_1", "{broken",
                "JalvatroAdList_2", host.bin(host.atom("Gamma", "com.test.gamma", 1))));
        manager.getLogic().start();
        TestHost.idleUntil(() -> dbo.getAppVersionNum() == 4);
        assertTrue(!dbo.getAdSwitcher());
        assertEquals("com.test.gamma", dbo.getAdBin().getDispListAll()[1].getPackageName());
    }
}
