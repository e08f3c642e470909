/*
 * Builds an Android view intent that opens the details page for a TjAtom's package inside one of
 * three market apps installed on the device. getMarketIntentByOrder reads the market PlatformBoss
 * from AdDbo and tries its platforms in array order. It stops at the first platform for which
 * getMarketIntent returns an intent. getMarketIntent pairs a platform name with a package and
 * activity, but only when that package is installed; otherwise it returns null. The lookup is
 * skipped when the stored data or its platform list is missing, or when the switcher equals "off".
 */
package com.jalvatro.global.logic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalvatro.global.data.AdDbo;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.platform.BaseAdHelper;
import com.jalvatro.global.platform.Platform;
import com.jalvatro.global.platform.PlatformBoss;
import com.jalvatro.global.utils.DeviceTools;
import com.jalvatro.global.utils.LogTools;

public class MarketLogic {
	private Context context;
	private AdDbo dbo;

	// 360_safe
	private String MARKET_360SAFE_PACKAGE = "com.qihoo360.mobilesafe";
	private String MARKET_360SAFE_CORE_CLASS = "com.qihoo.appstore.activities.SearchDistributionActivity";
	
	// 360_help
	private String MARKET_360HELP_PACKAGE = "com.qihoo.appstore";
	private String MARKET_360HELP_CORE_CLASS = "com.qihoo.appstore.activities.SearchDistributionActivity";

	// wandoujia
	private String MARKET_WANDOUJIA_PACKAGE = "com.wandoujia.phoenix2";
	private String MARKET_WANDOUJIA_CORE_CLASS = "com.wandoujia.p4.app.detail.activity.NewAppDetailActivity";

	private BaseAdHelper marketIntent;

	public MarketLogic(Context context) {
		this.context = context;
		dbo = new AdDbo(context);
	}

	public Intent getMarketIntentByOrder(TjAtom atom) {
		Intent result = null;
		// The switcher test is case-sensitive: only the exact string "off" disables the lookup,
		// and a null switcher leaves it enabled.
		PlatformBoss boss = dbo.getMarketData();
		if (boss != null && boss.getPlatforms() != null
				&& (boss.getSwitcher() == null || !boss.getSwitcher().equals("off"))) {
			LogTools.v(this, "Market 4");
			Platform platform[] = boss.getPlatforms();
			if (platform != null && platform.length > 0) {
				for (int i = 0; i < platform.length; i++) {
					// Array order is the priority. For example, with two platforms where only the
					// second one's app is installed, the first call returns null and the loop
					// keeps the second one's intent.
					result = getMarketIntent(platform[i], atom);
					if (result != null) {
						LogTools.v(this, "Market 5");
						break;
					}
				}
			}
		}
		return result;
	}

	private Intent getMarketIntent(Platform platform, TjAtom atom) {
		LogTools.v(this, "Market 7");
		Intent intent = null;
		if (platform != null) {
			LogTools.v(this, "Market 6");
			try{
				String packageName = "";
				String className = "";
				if (platform.getName().equals(Platform.MARKET_360HELP)
						&& DeviceTools.isAppExist(context, MARKET_360HELP_PACKAGE)) {
					packageName = MARKET_360HELP_PACKAGE;
					className = MARKET_360HELP_CORE_CLASS;
	
				} else if (platform.getName().equals(Platform.MARKET_360SAFE)
						&& DeviceTools.isAppExist(context, MARKET_360SAFE_PACKAGE)) {
					packageName = MARKET_360SAFE_PACKAGE;
					className = MARKET_360SAFE_CORE_CLASS;
	
				} else if (platform.getName().equals(Platform.MARKET_WANDOUJIA)
						&& DeviceTools.isAppExist(context, MARKET_WANDOUJIA_PACKAGE)) {
					packageName = MARKET_WANDOUJIA_PACKAGE;
					className = MARKET_WANDOUJIA_CORE_CLASS;
				}
	
				// Both strings stay empty unless a branch matched a name whose package is
				// installed, so this check also tells whether any market app was found.
				if (!packageName.trim().equals("") && !className.trim().equals("")) { // exist
					LogTools.v(this, "Market 8");
					intent = new Intent();
					// The market details URI carries the target app's package, and setClassName
					// pins the intent to the chosen market's activity instead of leaving the
					// choice of handler to the system.
					Uri uri = Uri.parse("market://details?id=" + atom.getPackageName());
					intent.setClassName(packageName, className);
					intent.setAction(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.setData(uri);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return intent;
	}
}
