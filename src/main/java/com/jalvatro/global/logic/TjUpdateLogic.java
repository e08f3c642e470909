/*
 * Pulls ad, banner, table, wall, point, push and pay settings from Umeng online parameters into
 * AdDbo when a cloud version number is higher than the stored one, then caches the images those
 * units list. The three version checks each parse a server number, compare it with a stored
 * number, run the matching merge methods, store the new version and set a shared flag.
 * startUpdateEngine must come after one of those checks: it reads the merged bins back from AdDbo,
 * downloads their images on a background thread and then signals the given handler. Each merge
 * method joins a base key with numbered follow-up keys into one stored bin.
 */
package com.jalvatro.global.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.jalvatro.global.conf.BaseConf;
import com.jalvatro.global.data.AdDbo;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.model.TjBin;
import com.jalvatro.global.model.TjPayData;
import com.jalvatro.global.model.TjPayDataItem;
import com.jalvatro.global.utils.DecoderTools;
import com.jalvatro.global.utils.IoTools;
import com.jalvatro.global.utils.JsonConvertTools;
import com.jalvatro.global.utils.LogTools;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Title：广告数据更新逻辑类
 * <p>需要文件读写权限：android.permission.WRITE_EXTERNAL_STORAGE<br>
 */

@SuppressLint("NewApi")
public class TjUpdateLogic {
	private Context context;
	private AdDbo dbo;
	/**
	 * Set by any version check that finds newer data; nothing in this class clears it, so it stays
	 * true for the life of the instance and each later startUpdateEngine call downloads the images
	 * again.
	 */
	private boolean isHasUpdate=false;
	/**
	 * 更新管理类
	 */
	public TjUpdateLogic(Context context){
		this.context=context;
		dbo=new AdDbo(context);
	}
	/**
	 * APP广告单元更新逻辑
	 * @param versionNew:云端版本号
	 */	
	public void appDataUpdateLogic(String versionNew){
		// A null or non-numeric versionNew throws inside the try and leaves 0, so the update then
		// runs only if the stored number is below 0. For example "12" against a stored 11 updates,
		// while "abc" against 11 does not.
		int versionServer = 0;
		try{
			versionServer=Integer.parseInt(versionNew.trim());
		}catch(Exception e){
			e.printStackTrace();
		}
		int versionLocal = dbo.getAppVersionNum();
		LogTools.v(this, "App Server:"+versionServer+",App Local:"+versionLocal);
		if(versionServer>versionLocal){			
			LogTools.v(this, "Update App Data>>>");
			isHasUpdate=true;//标志位置位
			// The merge methods read the same config params and store combined bins. The raw
			// strings below are stored in addition; the pay data merge runs after its raw string,
			// which it replaces.
			updateAppList();//合并Ad汇总
			updateBannerList();//合并Banner汇总
			updateTableList();
			// Each raw parameter is passed through DecoderTools.replaceBlank before it is stored;
			// the merge methods above read their own keys, and only the base banner key gets the
			// same treatment there.
			String bannerString=DecoderTools.replaceBlank(MobclickAgent.getConfigParams(context, "BannerData"));
			dbo.setBannerData(bannerString);
			String tableString=DecoderTools.replaceBlank(MobclickAgent.getConfigParams(context, "TableData"));
			dbo.setTableData(tableString);
			String wallString=DecoderTools.replaceBlank(MobclickAgent.getConfigParams(context, "WallData"));
			dbo.setWallData(wallString);
			String pointString=DecoderTools.replaceBlank(MobclickAgent.getConfigParams(context, "PointData"));
			
			dbo.setPointData(pointString);
			String marketDataString=DecoderTools.replaceBlank(MobclickAgent.getConfigParams(context, "MarketData"));	
			dbo.setMarketData(marketDataString);
			String openDataString=DecoderTools.replaceBlank(MobclickAgent.getConfigParams(context, "OpenData"));	
			dbo.setOpenData(openDataString);
			String adSwitcher=DecoderTools.replaceBlank(MobclickAgent.getConfigParams(context, "OnOff"));
			dbo.setAdSwitcher(adSwitcher);
			String appParaString=DecoderTools.replaceBlank(MobclickAgent.getConfigParams(context, "ConfigPara"));
			dbo.setAdConfig(appParaString);
			String mogoId=DecoderTools.replaceBlank(MobclickAgent.getConfigParams(context, "MogoId"));
			dbo.setAdMogoId(mogoId);
			String tips=DecoderTools.replaceBlank(MobclickAgent.getConfigParams(context, "AppTips"));
			dbo.setQuietAtom(tips);
			String pushSwitcher=DecoderTools.replaceBlank(MobclickAgent.getConfigParams(context, "PushSwitcher"));
			dbo.setPushSwitcher(pushSwitcher);
			String push=DecoderTools.replaceBlank(MobclickAgent.getConfigParams(context, "Push"));
			dbo.setPush(push);
			String payData=DecoderTools.replaceBlank(MobclickAgent.getConfigParams(context, "PayData")); 
			dbo.setPayData(payData);
			updatePayDataItemList();//payData合并
			//版本号替换
			dbo.setVersionNum(versionNew);
		}
	}	
	/***
	 * 积分墙单元
	 * @param versionNew
	 */
	public void wallDataUpdate(String versionNew){
		// Same parse-and-compare as the app check but against the wall version; only the wall bin
		// is rebuilt, and the stored version is versionNew as given, untrimmed.
		int versionServer = 0;
		try{
			versionServer=Integer.parseInt(versionNew.trim());
		}catch(Exception e){
			e.printStackTrace();
		}
		int versionLocal = dbo.getWallVersionNum();
		
		LogTools.v(this, "S:"+versionServer+",C:"+versionLocal);
		if(versionServer>versionLocal){
			isHasUpdate=true;//标志位置位
			updateWallList();
			dbo.setWallVersionNum(versionNew);//版本号刷新

		}
	}
	/**
	 * 积分渠道更新
	 * @param versionNew
	 */
	public void pointDataUpdate(String versionNew){
		// Same check against the point version, rebuilding only the point bin.
		int versionServer=0;
		try{
			versionServer=Integer.parseInt(versionNew.trim());
		}catch(Exception e){
			e.printStackTrace();
		}
		int versionLocal = dbo.getPointVersionNum();
		LogTools.e(this, "Point S:"+versionServer+",C:"+versionLocal);
		if(versionServer>versionLocal){
			isHasUpdate=true;
			updatePointList();
			dbo.setPointVersionNum(versionNew);
		}
	}
	
	/**<p>
	 * 下载最新资料数据，用于缓存. 
	 * <p>
	 */	
	public void startUpdateEngine(final Handler handler){
		// The try covers only reading the bins and starting the thread; the download loop runs on
		// the new thread, outside it.
		try{
			// Without the flag, no thread starts and the handler never gets START_PRELOAD.
			if(isHasUpdate){//Update标志位
				//1,收集各单元的BinList
				final List<TjBin> list=new ArrayList<TjBin>();
				
				// Bins are read back from AdDbo, so the merge methods must have stored them first.
				// The table bin is not collected, so its images are not fetched here.
				list.add(dbo.getPush());
				
				list.add(dbo.getAdBin());
				list.add(dbo.getBannerBin());
				list.add(dbo.getWallBin());
				list.add(dbo.getPointBin());	
				
				//2,异步下载单元块多图片
				new Thread(new Runnable() {
					public void run() {
						for (int k = 0; k < list.size(); k++) {
							TjBin adBin = list.get(k);							
							// Skips bins that are null or have no atoms.
							if (null == adBin||null==adBin.getDispListAll()||adBin.getDispListAll().length<=0) {
								continue;
							}
							for (int i = 0; i < adBin.getDispListAll().length; i++) {
								String bigUrlString = adBin.getDispListAll()[i].getBigImageUrl();
								String iconUrlString = adBin.getDispListAll()[i].getIconUrl();
								
								//UpdateBigAd
								Bitmap bitmap = IoTools.downLoadBitmap(bigUrlString);
								// The big image is first saved under its name plus .temp, then
								// copied to the plain name and the temp file deleted, so the
								// plain-named file is replaced only after a save returned a path.
								// A null or empty path means the save failed and the earlier
								// cached file stays.
								String path = saveBitmap(bitmap, DecoderTools.getPicNameFromUrl(bigUrlString) + ".temp");
								if(null!=path&&!path.isEmpty()){
									LogTools.v(this, "Update Big path:"+path);
									File sourceFile = new File(path);
									File destFile = new File(BaseConf.SAVE_PATH_PIC_CACHE + DecoderTools.getPicNameFromUrl(bigUrlString));
									IoTools.copyfile(sourceFile, destFile, true);
									sourceFile.delete();
								}
								
								//UpdateIcon
								path = saveBitmap( IoTools.downLoadBitmap(iconUrlString), DecoderTools.getPicNameFromUrl(iconUrlString));
								// Icons are saved straight under their final name with no temp
								// step; the path is checked only for the log.
								if(null!=path&&!path.isEmpty()){
									LogTools.v(this, "Update Icon");
								}
								LogTools.v(this, "Update Ad end");
							}
						}
						// Sent once after all bins are done, from the background thread; the
						// handler's own looper decides where the message is handled.
						handler.sendEmptyMessage(BaseLogic.START_PRELOAD);//更新结束
					}
				}).start();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Resolves name under BaseConf.SAVE_PATH_PIC_CACHE; callers treat a null or empty return as a
	 * failed save.
	 */
	public String saveBitmap(Bitmap bitmap,String name){
		return IoTools.saveBitmap(bitmap, BaseConf.SAVE_PATH_PIC_CACHE + name);
	}
	/**
	 * 更新BinList大汇总
	 */
	public void updateAppList(){
		// Atoms are collected in merge order: the base key first, then the numbered keys.
		List<TjAtom> appAtoms=new ArrayList<TjAtom>();//Atoms汇总
		String eachAppStory=MobclickAgent.getConfigParams(context, "JalvatroAdList");
		// When the base key does not parse, a new empty TjBin takes its place; otherwise the
		// parsed bin object is kept, so only its atom list is replaced below and its other fields
		// are stored as parsed.
		TjBin eachAppBin = JsonConvertTools.getAdBin(eachAppStory);
		if(null==eachAppBin){
			eachAppBin=new TjBin();
		}else{
			for(int i=0;i<eachAppBin.getDispListAll().length;i++){
				appAtoms.add(eachAppBin.getDispListAll()[i]);
			}
		}
		// Numbered keys are read from _1 upward until the first missing or blank one. For example,
		// with _1, _2 and _4 set, _4 is never read. A key that does not parse adds nothing.
		int length=1;
		String eachApp=MobclickAgent.getConfigParams(context, "JalvatroAdList_"+length);
		while(eachApp!=null&&!eachApp.trim().equals("")){
			TjBin bin=JsonConvertTools.getAdBin(eachApp);
			for(int i=0;bin!=null&&i<bin.getDispListAll().length;i++){
				appAtoms.add(bin.getDispListAll()[i]);
			}
			length++;
			eachApp=MobclickAgent.getConfigParams(context, "JalvatroAdList_"+length);
		}
		// Example: JalvatroAdList with 2 atoms, JalvatroAdList_1 with 3 and JalvatroAdList_2 blank
		// gives a stored bin of 5 atoms, with the base 2 first.
		eachAppBin.setDispListAll(appAtoms.toArray(new TjAtom[appAtoms.size()]));
		dbo.setAdBin(JsonConvertTools.adBinToJson(eachAppBin));
	}
	/**
	 * 更新BannerList大汇总
	 */
	public void updateBannerList(){
		List<TjAtom> bannerAtoms=new ArrayList<TjAtom>();//Atoms汇总
		// Unlike the other merges, the base banner key goes through DecoderTools.replaceBlank
		// before parsing; the numbered banner keys do not.
		String eachAppStory=DecoderTools.replaceBlank(MobclickAgent.getConfigParams(context, "JalvatroBanner"));
		TjBin eachAppBin = JsonConvertTools.getAdBin(eachAppStory);
		if(null==eachAppBin){
			eachAppBin=new TjBin();
		}else{
			for(int i=0;i<eachAppBin.getDispListAll().length;i++){
				bannerAtoms.add(eachAppBin.getDispListAll()[i]);
			}
		}
		int length=1;
		String eachApp=MobclickAgent.getConfigParams(context, "JalvatroBanner_"+length);
		while(eachApp!=null&&!eachApp.trim().equals("")){
			TjBin bin=JsonConvertTools.getAdBin(eachApp);
			for(int i=0;bin!=null&&i<bin.getDispListAll().length;i++){
				bannerAtoms.add(bin.getDispListAll()[i]);
			}
			length++;
			eachApp=MobclickAgent.getConfigParams(context, "JalvatroBanner_"+length);
		}
		eachAppBin.setDispListAll(bannerAtoms.toArray(new TjAtom[bannerAtoms.size()]));
		dbo.setBannerBin(JsonConvertTools.adBinToJson(eachAppBin));
	}
	/**
	 * 更新TableList大汇总
	 */
	public void updateTableList(){
		List<TjAtom> tableAtoms=new ArrayList<TjAtom>();//Atoms汇总
		// Same merge as updateAppList over JalvatroTable and JalvatroTable_n, stored with
		// setTableBin.
		String eachAppStory=MobclickAgent.getConfigParams(context, "JalvatroTable");
		TjBin eachAppBin = JsonConvertTools.getAdBin(eachAppStory);
		if(null==eachAppBin){
			eachAppBin=new TjBin();
		}else{
			for(int i=0;i<eachAppBin.getDispListAll().length;i++){
				tableAtoms.add(eachAppBin.getDispListAll()[i]);
			}
		}
		int length=1;
		String eachApp=MobclickAgent.getConfigParams(context, "JalvatroTable_"+length);
		while(eachApp!=null&&!eachApp.trim().equals("")){
			TjBin bin=JsonConvertTools.getAdBin(eachApp);
			for(int i=0;bin!=null&&i<bin.getDispListAll().length;i++){
				tableAtoms.add(bin.getDispListAll()[i]);
			}
			length++;
			eachApp=MobclickAgent.getConfigParams(context, "JalvatroTable_"+length);
		}
		eachAppBin.setDispListAll(tableAtoms.toArray(new TjAtom[tableAtoms.size()]));
		dbo.setTableBin(JsonConvertTools.adBinToJson(eachAppBin));
	}
	/**
	 * 更新WallList大汇总
	 */
	public void updateWallList(){
		List<TjAtom> wallAtoms=new ArrayList<TjAtom>();//Atoms汇总
		// This uses the same merge over JalvatroWall and JalvatroWall_n.
		String eachAppStory=MobclickAgent.getConfigParams(context, "JalvatroWall");
		TjBin wallBin = JsonConvertTools.getAdBin(eachAppStory);
		if(null==wallBin){
			wallBin=new TjBin();
		}else{
			for(int i=0;i<wallBin.getDispListAll().length;i++){
				wallAtoms.add(wallBin.getDispListAll()[i]);
			}
		}
		int length=1;
		String eachApp=MobclickAgent.getConfigParams(context, "JalvatroWall_"+length);
		while(eachApp!=null&&!eachApp.trim().equals("")){
			TjBin bin=JsonConvertTools.getAdBin(eachApp);
			for(int i=0;bin!=null&&i<bin.getDispListAll().length;i++){
				wallAtoms.add(bin.getDispListAll()[i]);
			}
			length++;
			eachApp=MobclickAgent.getConfigParams(context, "JalvatroWall_"+length);
		}
		wallBin.setDispListAll(wallAtoms.toArray(new TjAtom[wallAtoms.size()]));
		dbo.setWallBin(JsonConvertTools.adBinToJson(wallBin));
	}
	/**
	 * 更新PointList大汇总
	 */
	public void updatePointList(){
		List<TjAtom> pointAtoms=new ArrayList<TjAtom>();//Atoms汇总
		// This uses the same merge over JalvatroPoint and JalvatroPoint_n.
		String eachAppStory=MobclickAgent.getConfigParams(context, "JalvatroPoint");
		TjBin pointBin = JsonConvertTools.getAdBin(eachAppStory);
		if(null==pointBin){
			pointBin=new TjBin();
		}else{
			for(int i=0;i<pointBin.getDispListAll().length;i++){
				pointAtoms.add(pointBin.getDispListAll()[i]);
			}
		}
		int length=1;
		String eachApp=MobclickAgent.getConfigParams(context, "JalvatroPoint_"+length);
		while(eachApp!=null&&!eachApp.trim().equals("")){
			TjBin bin=JsonConvertTools.getAdBin(eachApp);
			for(int i=0;bin!=null&&i<bin.getDispListAll().length;i++){
				pointAtoms.add(bin.getDispListAll()[i]);
			}
			length++;
			eachApp=MobclickAgent.getConfigParams(context, "JalvatroPoint_"+length);
		}
		pointBin.setDispListAll(pointAtoms.toArray(new TjAtom[pointAtoms.size()]));
		dbo.setPointBin(JsonConvertTools.adBinToJson(pointBin));
	}
	/**
	 * 更新PayDataItemList大汇总
	 */
	public void updatePayDataItemList(){
		List<TjPayDataItem> payAtoms=new ArrayList<TjPayDataItem>();//Atoms汇总
		// Reads PayData without replaceBlank, unlike the raw copy stored before this call; the
		// platforms array plays the role of the atom list.
		String eachAppStory=MobclickAgent.getConfigParams(context, "PayData");
		TjPayData payData=JsonConvertTools.getAdPayData(eachAppStory);
		if(null==payData){
			payData=new TjPayData();
		}else{
			for(int i=0;i<payData.getPlatforms().length;i++){
				payAtoms.add(payData.getPlatforms()[i]);
			}
		}
		// Numbered PayData_n keys follow the same stop-at-first-blank rule as the atom merges.
		int length=1;
		String eachApp=MobclickAgent.getConfigParams(context, "PayData_"+length);
		while(eachApp!=null&&!eachApp.trim().equals("")){
			TjPayData bin=JsonConvertTools.getAdPayData(eachApp);
			for(int i=0;bin!=null&&i<bin.getPlatforms().length;i++){
				payAtoms.add(bin.getPlatforms()[i]);
			}
			length++;
			eachApp=MobclickAgent.getConfigParams(context, "PayData_"+length);
		}
		payData.setPlatforms(payAtoms.toArray(new TjPayDataItem[payAtoms.size()]));
		dbo.setPayData(JsonConvertTools.adPaydataToJson(payData));
	}
}
