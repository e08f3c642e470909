/*
 * Chooses and lazily creates one ad helper for the table slot from the platform data that AdDbo
 * returns through getTableData. getAdHelper calls initTableHelper while no helper is cached.
 * initTableHelper takes a weighted random pick from getRandomPlatform, and getAvailablePlatform
 * falls back to the first usable platform in array order when the pick is null or unusable.
 * isPlatformAvailable checks the platform name and whether the matching SDK core class is present.
 * The chosen name decides which BaseAdHelper subclass is built with the stored context.
 */
package com.jalvatro.global.logic;

import android.content.Context;

import com.jalvatro.global.data.AdDbo;
import com.jalvatro.global.platform.AdCocoHelper;
import com.jalvatro.global.platform.AdMobHelper;
import com.jalvatro.global.platform.BaseAdHelper;
import com.jalvatro.global.platform.ChartBoostHelper;
import com.jalvatro.global.platform.JalvatroHelper;
import com.jalvatro.global.platform.GdtHelper;
import com.jalvatro.global.platform.InMobiHelper;
import com.jalvatro.global.platform.MogoHelper;
import com.jalvatro.global.platform.Platform;
import com.jalvatro.global.platform.SevenHelper;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.LogTools;

import java.util.Random;

public class TableLogic {
	private Context context;
	private AdDbo dbo;

	/**
	 * Cached result of initTableHelper. A null result is not stored, so the next getAdHelper call
	 * repeats the selection.
	 */
	private BaseAdHelper adHelper;

	// adcoco
	private String TABLE_COCO_CORE_CLASS = "com.adcocoa.sdk.AdcocoaPopupAd";
	// mogo
	private String TABLE_MOGO_CORE_CLASS = "com.adsmogo.av.AdsmogoLayout";
	// gdt
	private String TABLE_GDT_CORE_CLASS = "com.qq.e.ads.AdView";
	// seven
	private String TABLE_SEVEN_CORE_CLASS = "cn.android.vip.feng.ui.DevInstance";
	
	// AdMob
	private String TABLE_ADMOB_CORE_CLASS = "com.google.android.gms.ads.InterstitialAd";
	
	// inmobi
	private String TABLE_INMOBI_CORE_CLASS = "com.inmobi.monetization.IMInterstitial";
	
	// chartboost
	private String TABLE_BOOST_CORE_CLASS = "com.chartboost.sdk.Chartboost";

	public TableLogic(Context context) {
		this.context = context;
		dbo = new AdDbo(context);
	}

	/**
	 * Makes a weighted random pick, then falls back through getAvailablePlatform. Returns null when
	 * the data or list is missing, when the switcher is "off", or on any exception. A null
	 * switcher throws in trim() and so also gives null.
	 */
	private Platform getRandomPlatform() {
		Platform target = null;
		try{
			if (dbo.getTableData() == null || dbo.getTableData().getPlatforms() == null
					|| dbo.getTableData().getSwitcher().trim().toLowerCase().equals("off")) {
				return null;
			}
			Platform[] platform = dbo.getTableData().getPlatforms();
			// nextInt(100) returns 0..99. If the accumulated percents end below 100, for example
			// 40 and 40, a draw of 80..99 matches no platform and target stays null.
			int random = new Random().nextInt(100);
			
			if (platform != null && platform.length > 0) {
				// percents are accumulated so each platform covers its own range of 0..99
				for (int i = 0; i < platform.length; i++) {
					// Example: percents 30 and 70 become 30 and 100, so 0..29 picks the first and
					// 30..99 the second. The running total is written back into the Platform
					// objects with setPercent.
					if (i > 0) {
						int percent = platform[i].getPercent() + platform[i - 1].getPercent();
						platform[i].setPercent(percent);
					}

					if (random < platform[i].getPercent()) {
						target = platform[i];
						break;
					}
				}
			}
		}
		catch(Exception e){
			return null;
		}
		// This call is outside the try, so a null target from an unmatched draw still goes through
		// the fallback scan.
		target = getAvailablePlatform(target);

		return target;
	}

	/**
	 * The name is lower-cased before each comparison with the Platform constants. A name matching
	 * none of the eight cases, a null pick, or any exception gives a null return.
	 */
	private BaseAdHelper initTableHelper() {
		try{
			LogTools.e(this, "initTableHelper1");
			Platform target = getRandomPlatform();
			LogTools.e(this, "Target:" + target.getName());
			if (target != null) {
				if (target.getName().toLowerCase().equals(Platform.GDT)) {
					return new GdtHelper(context);
				} else if (target.getName().toLowerCase().equals(Platform.ADCOCO)) {
					return new AdCocoHelper(context);
				} 
				else if (target.getName().toLowerCase().equals(Platform.MOGO)) {
					return new MogoHelper(context);
				} else if (target.getName().toLowerCase().equals(Platform.SEVEN)) {
					return new SevenHelper(context);
				} 
				else if (target.getName().toLowerCase().equals(Platform.JALVATRO)) {
					return new JalvatroHelper(context);
				}
				else if (target.getName().toLowerCase().equals(Platform.ADMOB)) {
					return new AdMobHelper(context);
				}
				else if (target.getName().toLowerCase().equals(Platform.INMOBI)) {
					return new InMobiHelper(context);
				}
				else if (target.getName().toLowerCase().equals(Platform.CHARTBOOST)) {
					return new ChartBoostHelper(context);
				}
			}
			LogTools.e(this, "initTableHelper2");
		}
		catch(Exception e){
			
		}

		return null;
	}

	/**
	 * The first non-null helper is cached for the lifetime of this instance.
	 */
	public BaseAdHelper getAdHelper() {
		if (adHelper == null) {
			adHelper = initTableHelper();
		}

		return adHelper;
	}

	/**
	 * Returns the pick unchanged when it is usable. Otherwise it scans the stored array from the
	 * start and returns the first usable entry. For example, an unusable pick with platforms [A
	 * unusable, B usable, C usable] yields B. Returns null when the table data or its list is
	 * missing, or when nothing is usable.
	 */
	private Platform getAvailablePlatform(Platform target) {
		Platform result = null;
		if (dbo.getTableData() != null && dbo.getTableData().getPlatforms() != null) {
			LogTools.e(this, "Table before:" + (target != null ? target.getName() : null));

			if (target == null || !isPlatformAvailable(target)) {
				Platform[] platform = dbo.getTableData().getPlatforms();
				if (platform != null && platform.length > 0) {
					for (int i = 0; i < platform.length; i++) {
						if (isPlatformAvailable(platform[i])) {
							LogTools.e(this, "Available platform:" + platform[i].getName());
							target = platform[i];
							break;
						}
					}
				}
			}
			LogTools.e(this, "Table after:" + (target != null ? target.getName() : null));

			// This last check rejects the case where the scan found nothing and target is still
			// the null or unusable original.
			if (isPlatformAvailable(target) == false) {
				result = null;
			} else {
				result = target;
			}
		}
		return result;
	}

	/**
	 * The Jalvatro platform needs no SDK class. Every other platform needs an exact, case-sensitive
	 * name match and its core class on the classpath. Exceptions give false.
	 */
	private boolean isPlatformAvailable(Platform item) {
		boolean result = false;
		if (item != null) {
			try{
				if (item.getName().equals(Platform.JALVATRO)) {
					result = true;
				} 
				else if (item.getName().equals(Platform.GDT) && AppTools.isClassExist(TABLE_GDT_CORE_CLASS)) {
					result = true;
				} else if (item.getName().equals(Platform.MOGO) && AppTools.isClassExist(TABLE_MOGO_CORE_CLASS)) {
					result = true;
				} else if (item.getName().equals(Platform.ADCOCO) && AppTools.isClassExist(TABLE_COCO_CORE_CLASS)) {
					result = true;
				} 
				else if (item.getName().equals(Platform.SEVEN) && AppTools.isClassExist(TABLE_SEVEN_CORE_CLASS)) {
					result = true;
				}
				else if (item.getName().equals(Platform.ADMOB) && AppTools.isClassExist(TABLE_ADMOB_CORE_CLASS)) {
					result = true;
				}
				else if (item.getName().equals(Platform.INMOBI) && AppTools.isClassExist(TABLE_INMOBI_CORE_CLASS)) {
					result = true;
				}
				else if (item.getName().equals(Platform.CHARTBOOST) && AppTools.isClassExist(TABLE_BOOST_CORE_CLASS)) {
					result = true;
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
}
