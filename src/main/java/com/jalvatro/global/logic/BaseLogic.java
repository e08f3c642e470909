/*
 * Drives the background ad work through messages on jsonHandler. After start, it refreshes wall,
 * point-wall and app ad data in that order, and each step points Umeng online configuration at a
 * different key and reads a version parameter when data arrives. The last step resumes Umeng with
 * the app key and starts TjUpdateLogic's update engine with the same handler. startPreload and
 * startQuietdown pass chosen or stored ads to AdShowManager for background download. showDayTip
 * posts a reminder notification when the last recorded use is at least three days old.
 */
package com.jalvatro.global.logic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.jalvatro.global.data.AdDbo;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.DecoderTools;
import com.jalvatro.global.utils.LogTools;
import com.jalvatro.global.utils.NetTools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import java.util.List;

import org.json.JSONObject;

/***
 * 
 * 整个后台的逻辑主管
 * 
 * 1. 初始化传参数
 * 2. 后台显示选取广告策略
 * 3. 更新数据
 * 
 * 
 */

public class BaseLogic {

	/**
	 * Message codes for jsonHandler. Each completion code triggers the next step, so these values
	 * and the sends in the listeners below must stay in step.
	 */
	public static final int WALL_DATA_UPDATE_START = 1; // wall

	public static final int APP_DATA_UPDATE_COMPLETE = 2;	//app

	public static final int WALL_DATA_UPDATE_COMPLETE = 3; //wall

	public static final int POINT_DATA_UPDATE_COMPLETE = 4; //point
	
	public static final int START_PRELOAD=5;

	private Context context;

	private AdDbo dbo;

	private AdShowManager adShowManager;

	private NotificationManager notificationManager;

	private TjChoiceLogic choiceLogic;

	private TjUpdateLogic updateLogic;

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that constructs BaseLogic, and every step of the chain runs there.
	 */
	private Handler jsonHandler = new Handler() {
		
		/*
		 * 收到消息的处理：墙数据 -> 积分墙数据 -> 应用数据 -> 启动更新
		 */
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case WALL_DATA_UPDATE_START: // wall
				LogTools.e(this, "WALL_DATA_UPDATE_COMPLETE");
				wallDataUpdate();
				break;

			// Final step of the chain: Umeng is resumed under the app key before TjUpdateLogic's
			// engine is started with this handler.
			case APP_DATA_UPDATE_COMPLETE: // app
				LogTools.e(this, "POINT_DATA_UPDATE_COMPLETE");
				MobclickAgent.onResume(context, dbo.getAppKey(),
						dbo.getChannel());
				updateLogic.startUpdateEngine(jsonHandler); 
				break;

			case WALL_DATA_UPDATE_COMPLETE: // wall
				LogTools.e(this, "POINT_DATA_UPDATE_COMPLETE");
				pointDataUpdate();
				break;
				
			case POINT_DATA_UPDATE_COMPLETE: // point
				LogTools.e(this, "APP_DATA_UPDATE_COMPLETE");
				appDataUpdate();
				break;
							
			case START_PRELOAD: // preload
				LogTools.e(this, "START_PRELOAD");
				break;
			default:
				break;
			}
		};
	};

	/*初始化*/
	public BaseLogic(Context context) {
		this.context = context;
		dbo = new AdDbo(context);
		adShowManager = new AdShowManager(context);
		choiceLogic = new TjChoiceLogic(context);
        updateLogic = new TjUpdateLogic(context);
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/* 有网络时开始更新数据并显示提示 */
	public void start() {
		// Without a connection nothing runs, not even the three-day tip.
		if(NetTools.isConnect(context)){
			jsonHandler.sendEmptyMessage(WALL_DATA_UPDATE_START);
			showDayTip();
		}
	}

	/** 
	 * 收到消息后更新数据
	 * 更新自己服务器的数据
	 * 
	 */
	public void appDataUpdate() {
		// Each update step ends the current Umeng session and resumes it under another key before
		// refreshing online config. The listener set here replaces the one from the previous step.
		MobclickAgent.onPause(context);
		MobclickAgent.onResume(context, dbo.getAppKey(),
				dbo.getChannel());
		MobclickAgent.updateOnlineConfig(context,dbo.getAppKey(),
				dbo.getChannel());
		MobclickAgent
				.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
					public void onDataReceived(JSONObject data) {
						LogTools.e(this, "App receive");
						String version=MobclickAgent.getConfigParams(context,"AdVersion");
						version=DecoderTools.replaceBlank(version);
						// An empty or missing version skips the data update, but the completion
						// message below is still sent, so the chain moves on.
						if(version!=null){
							if(!version.equals("")){
								updateLogic.appDataUpdateLogic(version);
							}
						}
						
						jsonHandler.sendEmptyMessage(APP_DATA_UPDATE_COMPLETE);
					}
				});
	}
	
	public void wallDataUpdate() {
		MobclickAgent.onPause(context);
		MobclickAgent.onResume(context, dbo.getWallKey(), dbo.getChannel());
		MobclickAgent.updateOnlineConfig(context, dbo.getWallKey(),
				dbo.getChannel());
		MobclickAgent
				.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
					public void onDataReceived(JSONObject data) {
						LogTools.e(this, "Wall receive");
						String version=MobclickAgent.getConfigParams(context,"JalvatroWallVersion");
						version=DecoderTools.replaceBlank(version);
						if(version!=null){
							if(!version.equals("")){
								updateLogic.wallDataUpdate(version);
							}
						}
						jsonHandler.sendEmptyMessage(WALL_DATA_UPDATE_COMPLETE);
					}
				});
	}
	
	public void pointDataUpdate() {
		MobclickAgent.onPause(context);
		MobclickAgent.onResume(context, dbo.getPointKey(),
				dbo.getChannel());
		MobclickAgent.updateOnlineConfig(context,dbo.getPointKey(),
				dbo.getChannel());
		MobclickAgent
				.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
					public void onDataReceived(JSONObject data) {
						LogTools.e(this, "point receive");
						String version=MobclickAgent.getConfigParams(context,"JalvatroPointVersion");
						version=DecoderTools.replaceBlank(version);
						if(version!=null){
							if(!version.equals("")){
								updateLogic.pointDataUpdate(version);
							}
						}
						jsonHandler.sendEmptyMessage(POINT_DATA_UPDATE_COMPLETE);
					}
				});
	}
	

	/** 
	 * 从普通广告和推送广告中选出广告，交给后台预下载
	 */
	public void startPreload(){
		// Ordinary ads and push ads are chosen by the same TjChoiceLogic rule, and each chosen
		// atom is passed to a separate startPreloadAction call; a null list from either source is
		// skipped.
		List<TjAtom> list=choiceLogic.choiceAdList(dbo.getAdBin());
		List<TjAtom> pushList=choiceLogic.choiceAdList(dbo.getPush());
		if(list!=null){
			for(int i=0;i<list.size();i++){
				adShowManager.startPreloadAction(list.get(i));
			}
		}
		
		if(pushList!=null){
			for(int i=0;i<pushList.size();i++){
				adShowManager.startPreloadAction(pushList.get(i));
			}
		}
		
	}
	
	/**
	 * 将静默下载列表中的广告交给后台下载
	 */
	public void startQuietdown(){
		// Stored quiet-download records are converted to TjAtom, and each one is started as a
		// quiet download.
		List<TjAtom>list=dbo.getQuietAtomToTjAtom(dbo.getQuietAtom());
		LogTools.v(this, "Quiet:");
		for(int i=0;i<list.size();i++){
			LogTools.v(this, "Quiet1");
			adShowManager.startQuietAction(list.get(i));
		}
	}


	/***
	 * 显示3天提示
	 */
	public void showDayTip() {
		PackageManager pm;
		Intent appintent;
		LogTools.v(this, "Tip old:"+dbo.getLastUseDay());
		LogTools.v(this, "Tip now:"+System.currentTimeMillis());

		// A stored last-use time of 0 or less means none is known, so no tip is shown.
		if (dbo.getLastUseDay() > 0) {
			// Three days in milliseconds is 259,200,000, which still fits in the int product
			// before it is widened for the long comparison.
			if (System.currentTimeMillis() - dbo.getLastUseDay() >= 3 * 24 * 60 * 60 * 1000) {
				pm = context.getPackageManager();
				appintent = pm.getLaunchIntentForPackage(AppTools
						.getPackageName(context));
				// The fixed id 10086 makes a later tip replace the earlier one instead of adding a
				// second notification.
				notificationManager.notify(10086, gameTip(context.getString(AppTools.getStringIdByName(context, "app_name")),appintent));
			}
		}
	}

	private Notification gameTip(String content,Intent appintent){
		// The flags open the launcher activity in a new task and clear activities above it.
		// FLAG_UPDATE_CURRENT with request code 0 refreshes the extras of any matching
		// PendingIntent that already exists.
		appintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, appintent, PendingIntent.FLAG_UPDATE_CURRENT);
	    Notification notification = new Notification(AppTools.getDrawableIdByName(context, "ic_launcher"), content, System.currentTimeMillis());
	    notification.setLatestEventInfo(context, content, "上手容易，坚持难，且玩且通关", contentIntent);
	    return notification;
	}
}
