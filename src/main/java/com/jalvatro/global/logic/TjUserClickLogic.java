/*
 * Handles a user's click on an ad atom by opening the Play Store page for its package name. Two
 * private alternatives start PullLoadService with the atom or open a cached APK file, but
 * downloadManager routes only to the store path.
 */
package com.jalvatro.global.logic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalvatro.global.conf.BaseConf;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.service.PullLoadService;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.DeviceTools;
import com.jalvatro.global.utils.LogTools;

import java.io.File;

/**
 * 用户点击事件的逻辑管理类
 * <p>
 * 下载来源:Market, Um, Local
 *
 */
public class TjUserClickLogic {
	private MarketLogic marketLogic;
	private Context context;	
	public TjUserClickLogic(Context context){		
		this.context=context;
		marketLogic=new MarketLogic(context);
	}
	/**点击下载时从Market下载*/
	public void downloadManager(TjAtom appAtom) {		
		// A null atom is only logged.
		if(null==appAtom){
			LogTools.v(this, "Atom is null");
		}else{
			startDownloadFromMarket(appAtom);//点击下载就从Market下载
		}
	}
	
	/**从Umeng自带下载*/
	private void startDownloadFromUm(TjAtom appAtom){
		if(null!=appAtom){
			Intent downIntent=new Intent(context,PullLoadService.class);
			// The service receives the whole atom under the single_ad extra.
			downIntent.putExtra("single_ad",appAtom);
			context.startService(downIntent);
		}
	}
	
	/**从谷歌下载*/	
	private void startDownloadFromMarket(TjAtom appAtom){
		if(null!=appAtom){
			// When the com.android.vending package is absent, nothing is opened and the click has
			// no effect.
			if (DeviceTools.isAppExist(context, "com.android.vending")) {
				Uri uri = Uri.parse("market://details?id=" + appAtom.getPackageName());
				Intent intent = new Intent();
				intent.setClassName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.setData(uri);
				context.startActivity(intent);
			}
		}
	}
	/**手动下载安装*/
	private void startDownloadFromLocal(TjAtom appAtom) {
		if(null!=appAtom){
			// The APK path is SAVE_PATH_APK_CACHE plus the package name plus .apk, so
			// com.example.game maps to com.example.game.apk in that folder.
			context.startActivity(AppTools.autoOpenFileIntent(new File(BaseConf.SAVE_PATH_APK_CACHE + appAtom.getPackageName() + ".apk")));
		}
	}
}
