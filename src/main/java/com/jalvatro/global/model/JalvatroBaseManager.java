/*
 * Single entry point an app uses for ads, ad walls, points and pay screens, passing each call to
 * the store, choice logic and show manager built in the constructor. Construction starts config
 * loading, watches a download folder on external storage, triggers an update check, registers a
 * package add/remove receiver and records the day of use. showBaseAd picks one ad from the stored
 * bin and reads the per-phase switches from the stored config. It then routes to showAdByType,
 * which maps the configured type string to a show call. Banner, interstitial and open-screen
 * helpers are built lazily on first use, and onDestroy ends by killing the process.
 */
package com.jalvatro.global.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.jalvatro.global.data.AdDbo;
import com.jalvatro.global.logic.AdShowManager;
import com.jalvatro.global.logic.BannerLogic;
import com.jalvatro.global.logic.BaseLogic;
import com.jalvatro.global.logic.OpenScreenLogic;
import com.jalvatro.global.logic.TableLogic;
import com.jalvatro.global.logic.TjChoiceLogic;
import com.jalvatro.global.service.InstalledReceiver;
import com.jalvatro.global.service.OnPointsAwardListener;
import com.jalvatro.global.service.SdCardListener;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.LogTools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.List;

/**
 * Silences the lint warning for toLowerCase calls made without a locale, which showAdByType and
 * the wall and point switch checks use.
 */
@SuppressLint("DefaultLocale")
public class JalvatroBaseManager {

    private final String mPageName = "JalvatroSDK";

    /**
     * Every helper built here and the receiver registration use this context; setContext only
     * swaps the reference and rebuilds none of the helpers.
     */
    private Context context;

    private BaseLogic logic;
    private AdDbo dbo;
    private TjChoiceLogic choiceLogic;
    private AdShowManager adShowManager;
    /**
     * Watches the download folder under external storage from the constructor on.
     */
    private SdCardListener sdWatch;

    /**
     * These three are null until the first banner, interstitial or open-screen call creates them.
     */
    private BannerLogic bannerLogic;
    private TableLogic tableLogic;
    private OpenScreenLogic openScreenLogic;

    /**
     * Each construction repeats every side effect below, so building a second instance registers a
     * second install receiver and starts a second watcher.
     */
    public JalvatroBaseManager(Context context) {
        this.context = context;
        logic = new BaseLogic(context);
        dbo = new AdDbo(context);
        choiceLogic = new TjChoiceLogic(context);
        adShowManager = new AdShowManager(context);

        getConfigData();

        // 监听下载目录
        sdWatch = new SdCardListener(context, Environment.getExternalStorageDirectory() + "/MOGO/download/");
        sdWatch.startWatching();

        // 友盟更新
        UmengUpdateAgent.update(context);

        // 安装监听
        registerInstallReceiver();

        dbo.setLastUseDay();
    }

    public void onResume() {

    }

    public void onPause() {

    }

    /**
     * Unregisters the install receiver first, then flushes analytics, then kills the current
     * process, so no code after this call runs and the manager cannot be used again.
     */
    public void onDestroy() {

        if (installedReceiver != null) {
            context.unregisterReceiver(installedReceiver);
        }

        MobclickAgent.onKillProcess(context);
        android.os.Process.killProcess(android.os.Process.myPid()); // 清除进程

    }

    private void getConfigData() {

        logic.start();

    }

    /**
     * True does not mean an ad was shown: it is also returned when a phase switch is off or the
     * code is not one of the five handled phases, for example APP_PHASE_FULL (6). With the master
     * switch on, the start flag set and start type FullScreen_Image, a picked ad goes to
     * showFullScreenImageAd and true comes back; a null pick or an unknown type gives false.
     */
    public boolean showBaseAd(int phaseType) {

        LogTools.v(this, "PhaseType:" + phaseType);

        boolean value = true;

        // 选取广告
        TjAtom atom = choiceLogic.choiceSingleAd(dbo.getAdBin());
        // 获得配置信息
        TjConfig config = dbo.getAdConfig();

        // The ad and config above are fetched once per call, for every phase, even for phases
        // whose switch is off.
        switch (phaseType) {

            case PhaseType.APP_PHASE_START:
                // 启动的时候

                if (dbo.getAdSwitcher()) {

                    // 如果广告的开关是打开的
                    if (AppTools.isOne(config.getStartOnOff())) {

                        if (atom == null) {
                            value = false;
                        } else {
                            value = showAdByType(atom, config.getStartType());
                        }
                    }

                }

                break;

            // Exit differs from the other phases because the exit table shows even with the master
            // switch off, with no ad list. With the switch on and quit type Table_Exit, it also
            // works without a picked ad, since that branch builds its own list.
            case PhaseType.APP_PHASE_EXIT:
                // 退出的时候

                if (!dbo.getAdSwitcher()) {

                    // 如果广告总开关是关闭的，那么直接弹出退出框
                    adShowManager.showTableExitAd(null);

                } else if (dbo.getAdSwitcher()) {

                    LogTools.v(this, "Exit 1");
                    // 如果广告的开关是打开的
                    if (AppTools.isOne(config.getQuitOnOff())) {

                        if (atom == null) {
                            LogTools.v(this, "Exit 2");
                            // This check is case-sensitive, unlike showAdByType, so only the exact
                            // string Table_Exit reaches the exit table when no ad was picked.
                            if (config.getQuitType().equals(TjType.AD_TABLE_EXIT)) {
                                LogTools.v(this, "Exit 2-2");
                                value = showAdByType(atom, config.getQuitType());
                            } else {
                                LogTools.v(this, "Exit 2-1");
                                value = false;
                            }

                        } else {
                            LogTools.v(this, "Exit 3");
                            value = showAdByType(atom, config.getQuitType());
                        }
                    }

                }

                break;

            case PhaseType.APP_PHASE_PAUSE:
                // 暂停的时候

                if (dbo.getAdSwitcher()) {

                    // 如果广告的开关是打开的
                    if (AppTools.isOne(config.getPauseOnOff())) {

                        if (atom == null) {
                            value = false;
                        } else {
                            value = showAdByType(atom, config.getPauseType());
                        }
                    }

                }
                break;

            case PhaseType.APP_PHASE_PASS:
                // 通过的时候

                if (dbo.getAdSwitcher()) {

                    // 如果广告的开关是打开的
                    if (AppTools.isOne(config.getPassOnOff())) {

                        if (atom == null) {
                            value = false;
                        } else {
                            value = showAdByType(atom, config.getPassType());
                        }
                    }

                }
                break;

            case PhaseType.APP_PHASE_OTHER:
                // 其他的时候

                if (dbo.getAdSwitcher()) {

                    // 如果广告的开关是打开的
                    if (AppTools.isOne(config.getOtherOnOff())) {

                        if (atom == null) {
                            value = false;
                        } else {
                            value = showAdByType(atom, config.getOtherType());
                        }
                    }

                }
                break;

            default:

                break;

        }

        return value;

    }

    /**
     * Lowercases both sides before comparing, so "table_jalvatro" and "Table_Jalvatro" both open
     * the table ad; an unmatched type shows nothing and returns false.
     */
    private boolean showAdByType(TjAtom atom, String type_str) {

        boolean value = true;

        if (type_str.toLowerCase().equals(TjType.AD_FULL_SCREEN_JALVATRO.toLowerCase())) {
            adShowManager.showFullScreenJalvatroAd(atom);
        } else if (type_str.toLowerCase().equals(TjType.AD_FULL_SCREEN_IMAGE.toLowerCase())) {
            adShowManager.showFullScreenImageAd(atom);
        } else if (type_str.toLowerCase().equals(TjType.AD_TABLE_JALVATRO.toLowerCase())) {
            adShowManager.showTableJalvatroAd(atom);
        } else if (type_str.toLowerCase().equals(TjType.AD_TABLE_EXIT.toLowerCase())) {

            // The exit table ignores the passed ad and asks the choice logic for a whole list from
            // the same bin, so atom may be null on this path.
            List<TjAtom> adList = choiceLogic.choiceAdList(dbo.getAdBin());
            adShowManager.showTableExitAd(adList);

        } else {
            value = false;
        }

        return value;

    }

    // 安装监听
    private InstalledReceiver installedReceiver;

    /**
     * Unregistering the old receiver first stops repeated calls from leaving two receivers
     * registered.
     */
    public void registerInstallReceiver() {
        if (installedReceiver != null) {
            context.unregisterReceiver(installedReceiver);
        }
        installedReceiver = new InstalledReceiver(getContext());
        IntentFilter intent = new IntentFilter();
        intent.addAction("android.intent.action.PACKAGE_ADDED");
        intent.addAction("android.intent.action.PACKAGE_REMOVED");
        // Without the package data scheme the system does not deliver PACKAGE_ADDED and
        // PACKAGE_REMOVED broadcasts to this filter.
        intent.addDataScheme("package");
        context.registerReceiver(installedReceiver, intent);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public BaseLogic getLogic() {
        return logic;
    }

    public void setLogic(BaseLogic logic) {
        this.logic = logic;
    }

    public AdDbo getDbo() {
        return dbo;
    }

    public void setDbo(AdDbo dbo) {
        this.dbo = dbo;
    }

    public TjChoiceLogic getChoiceLogic() {
        return choiceLogic;
    }

    public void setChoiceLogic(TjChoiceLogic choiceLogic) {
        this.choiceLogic = choiceLogic;
    }

    public AdShowManager getAdShowManager() {
        return adShowManager;
    }

    public void setAdShowManager(AdShowManager adShowManager) {
        this.adShowManager = adShowManager;
    }

    /**
     * Never returns null: while the banner logic has no view, an empty placeholder View is
     * returned, and each call checks again.
     */
    public View getBannerView() {
        LogTools.e(this, "getBannerView1");
        View value = null;

        if (bannerLogic == null) {
            bannerLogic = new BannerLogic(context);
        }

        if (bannerLogic.getBannerView() != null) {
            LogTools.e(this, "getBannerView>");
            value = bannerLogic.getBannerView();

        } else {
            value = new View(context);
        }

        return value;
    }

    /**
     * Load and show share one lazily built TableLogic; when its helper is null, the call does
     * nothing.
     */
    public void loadInterstitialAd() {
        if (tableLogic == null) {
            tableLogic = new TableLogic(context);
        }

        if (tableLogic.getAdHelper() != null) {
            tableLogic.getAdHelper().loadTable();
        }
    }

    public void showInterstitialAd() {
        if (tableLogic == null) {
            tableLogic = new TableLogic(context);
        }
        
        if (tableLogic.getAdHelper() != null) {
            tableLogic.getAdHelper().showTable();
        }
    }
    
    
    public void loadOpenInterstitialAd() {
        if (openScreenLogic == null) {
            openScreenLogic = new OpenScreenLogic(context);
        }

        if (openScreenLogic.getAdHelper() != null) {
            openScreenLogic.getAdHelper().loadTable();
        }
    }

    /**
     * After showing, an 8000 ms CountDownTimer that ticks every 1000 ms logs about eight ticks and
     * then calls closeOpenScreen; each call starts its own timer.
     */
    public void showOpenInterstitialAd() {
        if (openScreenLogic == null) {
            openScreenLogic = new OpenScreenLogic(context);
        }
        
        if (openScreenLogic.getAdHelper() != null) {
            openScreenLogic.getAdHelper().showTable();
            
            // 8秒后自动关闭开屏广告
            new CountDownTimer(8000, 1000) {
                
                @Override
                public void onTick(long millisUntilFinished) {
                    // Inside the timer, this is the timer object, so the log tag comes from it
                    // rather than from the manager.
                    LogTools.e(this, "Time left:" + millisUntilFinished);
                }
                
                @Override
                public void onFinish() {
                    LogTools.e(this, "Time left finish");
                    closeOpenScreen();
                }
            }.start();
        }
    }
    
    /**
     * Reads openScreenLogic without creating it, so it must come after loadOpenInterstitialAd or
     * showOpenInterstitialAd.
     */
    public void closeOpenScreen(){
        if (openScreenLogic.getAdHelper() != null) {
            openScreenLogic.getAdHelper().closeTable();
        }
    }

    public void showWallList() {
        adShowManager.showWallList();
    }

    public void showWallPointsList() {
        adShowManager.showWallPointsList();
    }

    /**
     * Any exception from the store is logged and dropped, so callers get no signal that points
     * failed to initialize.
     */
    public void initUserPoints() {
        try {
            dbo.initUserPoints();
        } catch (Exception e) {

            Log.v("", "StartShowDodingPayerror1" + e.getMessage());
        }
    }

    /**
     * Point reads and writes go straight to the store, which decides whether consumePoints refuses
     * an amount.
     */
    public int getUserPoints() {
        return dbo.getUserPoints();
    }

    public void addUserPoints(int points) {
        dbo.addUserPoints(points);
    }

    public boolean consumePoints(int points) {
        return dbo.consumePoints(points);
    }

    public void setUserRate(float rate) {
        dbo.setUserRate(rate);
    }

    private OnPointsAwardListener onPointsAwardListener;

    public OnPointsAwardListener getOnPointsAwardListener() {
        return onPointsAwardListener;
    }

    /**
     * registerInstallReceiver builds a new receiver without passing it this listener, so only the
     * receiver that exists at this moment gets it; call this after registration.
     */
    public void setOnPointsAwardListener(OnPointsAwardListener onPointsAwardListener) {
        this.onPointsAwardListener = onPointsAwardListener;

        if (getOnPointsAwardListener() != null && installedReceiver != null) {
            installedReceiver.setOnPointsAwardListener(getOnPointsAwardListener());
        }
    }

    /**
     * Open means the wall data and its platform array exist and the switch, trimmed and
     * lowercased, is not "off". So " OFF " closes the wall, while "on" or any other word opens it.
     */
    public boolean isAdWallOpen() {

        boolean value = false;
        if (dbo.getWallData() != null && dbo.getWallData().getPlatforms() != null) {
            if (!dbo.getWallData().getSwitcher().trim().toLowerCase().equals("off")) {
                value = true;
            }
        }

        if (!value) {
            LogTools.e(this, "Wall Denia");
        }

        return value;
    }

    /**
     * Same rule as isAdWallOpen, applied to the point data.
     */
    public boolean isPointOpen() {

        boolean value = false;
        if (dbo.getPointData() != null && dbo.getPointData().getPlatforms() != null) {
            if (!dbo.getPointData().getSwitcher().trim().toLowerCase().equals("off")) {
                value = true;
            }
        }

        if (!value) {
            LogTools.e(this, "Point Denia");
        }

        return value;
    }

    /**
     * Gated by the start flag of the ad config, not by the pay data's own switch. Returns true
     * only when pay data exists and its item list is handed to showPayDataActivity_zh; the list is
     * built on every call, before the gate.
     */
    public boolean showPayAd_zh() {

        boolean value = false;

        // 获得配置信息

        TjConfig config = dbo.getAdConfig();
        Log.v("", "PayTest_zh1:"+config.getStartOnOff());

        Log.v("", "PayTest_zh2-1:");
        TjPayData atom = dbo.getPayData();
        Log.v("", "PayTest_zh2:");
        List<TjPayDataItem> AdList = dbo.getPayDataToItem(atom);
        Log.v("", "PayTest_zh3:"+AdList.size());
        if (AppTools.isOne(config.getStartOnOff())) {

            Log.v("", "PayTest_zh6:");
            if (atom != null) {
                Log.v("", "PayTest_zh7");
                adShowManager.showPayDataActivity_zh(AdList);
                Log.v("", "PayTest_zh8");
                
                value = true;
            }
            
        }
        
        return value;
    }
    
    /**
     * Same gate and result as showPayAd_zh, but it opens showPayDataActivity0_zh.
     */
    public boolean showPayAd0_zh() {

        boolean value = false;

        // 获得配置信息

        TjConfig config = dbo.getAdConfig();
        
        Log.v("", "PayTest_zh01:"+config.getStartOnOff());

        Log.v("", "PayTest_zh02-1:");
        TjPayData atom = dbo.getPayData();
        Log.v("", "PayTest_zh02:");
        List<TjPayDataItem> AdList = dbo.getPayDataToItem(atom);
        Log.v("", "PayTest_zh03:"+AdList.size());
        if (AppTools.isOne(config.getStartOnOff())) {

            Log.v("", "PayTest_zh06:");
            if (atom != null) {
                Log.v("", "PayTest_zh7");
                adShowManager.showPayDataActivity0_zh(AdList);
                Log.v("", "PayTest_zh8");
                value = true;
            }
        }
        
        return value;
    }
}
