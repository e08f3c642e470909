/*
 * Base for each ad provider wrapper: it holds the Context given to the constructor and an AdDbo
 * built from it, and declares the hooks that subclasses fill in. Subclasses call initAd,
 * initBanner and initTable from their own constructors, after which callers use loadTable,
 * showTable, closeTable and getAdView. The two lookup methods search the stored banner or table
 * configuration for a named parameter.
 */
package com.jalvatro.global.platform;

import android.content.Context;
import android.view.View;

import com.jalvatro.global.data.AdDbo;

public abstract class BaseAdHelper {
	private Context context;
	private AdDbo dbo;

	public BaseAdHelper(Context context) {
		super();
		setContext(context);
		dbo = new AdDbo(context);
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 获取banner广告版式中的配置数据,无数据返回null
	 */
	public String getBannerPlatformParams(String platformname) {
		String result = null;
		// A null or empty name skips the search, so the banner lookup returns null.
		if ((platformname != null && !platformname.equals(""))) {
			// Reads the stored banner configuration on every call; a null result or a null
			// platform array also ends with null.
			PlatformBoss boss = dbo.getBannerData();
			Platform[] ps = null;
			if (boss != null) {
				ps = boss.getPlatforms();
			}
			if (ps != null) {
				for (int i = 0; i < ps.length; i++) {
					if (ps[i] != null) {
						if (ps[i].getParams() != null) {
							PlatformParams[] params = ps[i].getParams();
							for (int k = 0; k < params.length; k++) {
								// Names match after trimming and lower-casing both sides, so a
								// stored " admob_id" matches the key "ADMOB_ID"; the first match
								// in platform order wins.
								if (params[k]
										.getPname()
										.trim()
										.toLowerCase()
										.equals(platformname.trim()
												.toLowerCase())) {
									result = params[k].getPvalue();
									return result;
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * 获取label数据体，如果label下没有数据，返回”“
	 */
	public String getTablePlatformParams(String platformname) {
		String result = "";
		// Same search as the banner lookup but over the table configuration, and any miss,
		// including a null or empty name, yields an empty string instead of null.
		if ((platformname != null && !platformname.equals(""))) {
			PlatformBoss boss = dbo.getTableData();
			Platform[] ps = null;
			if (boss != null) {
				ps = boss.getPlatforms();
			}
			if (ps != null) {
				for (int i = 0; i < ps.length; i++) {
					if (ps[i] != null) {
						if (ps[i].getParams() != null) {
							PlatformParams[] params = ps[i].getParams();
							for (int k = 0; k < params.length; k++) {
								if (params[k]
										.getPname()
										.trim()
										.toLowerCase()
										.equals(platformname.trim()
												.toLowerCase())) {
									result = params[k].getPvalue();
									return result;
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * 初始化Ad配置 先进行各platform的initAd初始化
	 */
	public abstract void initAd();

	/**
	 * 初始化Table配置 先进行各platform的initAd初始化
	 * initTable:定义Table,并进行配置,设置监听器,预留参数为广告的Id等..
	 * */
	public abstract void initTable();

	/**
	 * 初始化Banner配置 先进行各platform的initAd初始化
	 * initBanner:定义Banner,并进行配置,设置监听器,预留参数为广告的Id等..
	 * */
	public abstract void initBanner();

	/**
	 * 加载Table广告
	 */
	public abstract void loadTable();

	/**
	 * 显示Table广告 如果没加载先加载,内部包含加载和显示
	 */
	public abstract void showTable();
	/**
	 * 关闭Table广告 
	 */
	public abstract void closeTable();

	/**
	 * 返回Banner广告的View,用于显示
	 */
	public abstract View getAdView();
}
