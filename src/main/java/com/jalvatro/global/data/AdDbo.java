package com.jalvatro.global.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.model.TjBin;
import com.jalvatro.global.model.TjConfig;
import com.jalvatro.global.model.TjPayData;
import com.jalvatro.global.model.TjPayDataItem;
import com.jalvatro.global.model.TjTipAtom;
import com.jalvatro.global.model.TjTips;
import com.jalvatro.global.platform.PlatformBoss;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.JsonConvertTools;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The ad data store, kept in SharedPreferences. Setters store the raw strings; getters parse
 * them and give null when a value is missing or unreadable.
 */
public class AdDbo {

	private static final String PREFERENCES_NAME = "jalvatro_ad_data";

	private Context context;
	private SharedPreferences preferences;

	public AdDbo(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	private void save(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	private String read(String key) {
		return preferences.getString(key, null);
	}

	private int readInt(String key) {
		try {
			return Integer.parseInt(read(key).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/* 广告列表 */
	public TjBin getAdBin() {
		return JsonConvertTools.getAdBin(read("AdBin"));
	}

	public void setAdBin(String value) {
		save("AdBin", value);
	}

	public TjBin getBannerBin() {
		return JsonConvertTools.getAdBin(read("BannerBin"));
	}

	public void setBannerBin(String value) {
		save("BannerBin", value);
	}

	public TjBin getTableBin() {
		return JsonConvertTools.getAdBin(read("TableBin"));
	}

	public void setTableBin(String value) {
		save("TableBin", value);
	}

	public TjBin getWallBin() {
		return JsonConvertTools.getAdBin(read("WallBin"));
	}

	public void setWallBin(String value) {
		save("WallBin", value);
	}

	public TjBin getPointBin() {
		return JsonConvertTools.getAdBin(read("PointBin"));
	}

	public void setPointBin(String value) {
		save("PointBin", value);
	}

	public TjBin getPush() {
		return JsonConvertTools.getAdBin(read("Push"));
	}

	public void setPush(String value) {
		save("Push", value);
	}

	public void setPushSwitcher(String value) {
		save("PushSwitcher", value);
	}

	public void setAdMogoId(String value) {
		save("MogoId", value);
	}

	/* 配置 */
	public TjConfig getAdConfig() {
		return JsonConvertTools.fromJson(read("ConfigPara"), TjConfig.class);
	}

	public void setAdConfig(String value) {
		save("ConfigPara", value);
	}

	/** 总开关 */
	public boolean getAdSwitcher() {
		return AppTools.isOne(read("OnOff"));
	}

	public void setAdSwitcher(String value) {
		save("OnOff", value);
	}

	/* 平台数据 */
	public PlatformBoss getBannerData() {
		return JsonConvertTools.fromJson(read("BannerData"), PlatformBoss.class);
	}

	public void setBannerData(String value) {
		save("BannerData", value);
	}

	public PlatformBoss getTableData() {
		return JsonConvertTools.fromJson(read("TableData"), PlatformBoss.class);
	}

	public void setTableData(String value) {
		save("TableData", value);
	}

	public PlatformBoss getOpenData() {
		return JsonConvertTools.fromJson(read("OpenData"), PlatformBoss.class);
	}

	public void setOpenData(String value) {
		save("OpenData", value);
	}

	public PlatformBoss getWallData() {
		return JsonConvertTools.fromJson(read("WallData"), PlatformBoss.class);
	}

	public void setWallData(String value) {
		save("WallData", value);
	}

	public PlatformBoss getPointData() {
		return JsonConvertTools.fromJson(read("PointData"), PlatformBoss.class);
	}

	public void setPointData(String value) {
		save("PointData", value);
	}

	public PlatformBoss getMarketData() {
		return JsonConvertTools.fromJson(read("MarketData"), PlatformBoss.class);
	}

	public void setMarketData(String value) {
		save("MarketData", value);
	}

	/* 静默下载 */
	public TjTips getQuietAtom() {
		return JsonConvertTools.fromJson(read("AppTips"), TjTips.class);
	}

	public void setQuietAtom(String value) {
		save("AppTips", value);
	}

	public ArrayList<TjAtom> getQuietAtomToTjAtom(TjTips tips) {
		ArrayList<TjAtom> list = new ArrayList<TjAtom>();
		if (tips != null && tips.getAppList() != null) {
			for (TjTipAtom tip : tips.getAppList()) {
				TjAtom atom = new TjAtom();
				atom.setAppName(tip.getAppName());
				atom.setPackageName(tip.getPackageName());
				atom.setApkUrl(tip.getApkUrl());
				list.add(atom);
			}
		}
		return list;
	}

	/* 支付 */
	public TjPayData getPayData() {
		return JsonConvertTools.getAdPayData(read("PayData"));
	}

	public void setPayData(String value) {
		save("PayData", value);
	}

	public ArrayList<TjPayDataItem> getPayDataToItem(TjPayData payData) {
		ArrayList<TjPayDataItem> list = new ArrayList<TjPayDataItem>();
		if (payData != null && payData.getPlatforms() != null) {
			list.addAll(Arrays.asList(payData.getPlatforms()));
		}
		return list;
	}

	/* 密钥, from the host's manifest meta-data */
	public String getAppKey() {
		return AppTools.getMetaDataValue(context, "UMENG_APPKEY");
	}

	public String getWallKey() {
		return AppTools.getMetaDataValue(context, "UMENG_WALLKEY");
	}

	public String getPointKey() {
		return AppTools.getMetaDataValue(context, "UMENG_POINTKEY");
	}

	public String getChannel() {
		return AppTools.getMetaDataValue(context, "UMENG_CHANNEL");
	}

	/* 版本号 */
	public int getAppVersionNum() {
		return readInt("AdVersion");
	}

	public void setVersionNum(String value) {
		save("AdVersion", value);
	}

	public int getWallVersionNum() {
		return readInt("JalvatroWallVersion");
	}

	public void setWallVersionNum(String value) {
		save("JalvatroWallVersion", value);
	}

	public int getPointVersionNum() {
		return readInt("JalvatroPointVersion");
	}

	public void setPointVersionNum(String value) {
		save("JalvatroPointVersion", value);
	}

	/* 上次使用时间 */
	public long getLastUseDay() {
		return preferences.getLong("LastUseDay", 0);
	}

	public void setLastUseDay() {
		preferences.edit().putLong("LastUseDay", System.currentTimeMillis()).commit();
	}

	/* 广告展示次数 */
	public int getAtomUseTime(TjAtom atom) {
		return preferences.getInt("UseTime_" + atom.getPackageName(), 0);
	}

	public void setAtomUseTime(TjAtom atom) {
		preferences.edit().putInt("UseTime_" + atom.getPackageName(), getAtomUseTime(atom) + 1)
				.commit();
	}

	public void clearAtomUseTime(TjAtom atom) {
		preferences.edit().remove("UseTime_" + atom.getPackageName()).commit();
	}

	/* 用户积分 */
	public void initUserPoints() {
		if (!preferences.contains("UserPoints")) {
			preferences.edit().putInt("UserPoints", 0).commit();
		}
	}

	public int getUserPoints() {
		return preferences.getInt("UserPoints", 0);
	}

	public void addUserPoints(int points) {
		preferences.edit().putInt("UserPoints", getUserPoints() + points).commit();
	}

	/**
	 * Refuses, leaving the points as they are, when there are fewer than asked for.
	 */
	public boolean consumePoints(int points) {
		if (getUserPoints() < points) {
			return false;
		}
		addUserPoints(-points);
		return true;
	}

	public float getUserRate() {
		return preferences.getFloat("UserRate", 1);
	}

	public void setUserRate(float rate) {
		preferences.edit().putFloat("UserRate", rate).commit();
	}
}
