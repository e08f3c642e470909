/*
 * Turns chosen ad records (TjAtom) into something on screen or into a background job. Each show
 * method tags the atom with a TjType display kind and, for shown ads, reports it through
 * UmEventManager. It then starts an activity, builds a dialog, or starts PullLoadService with the
 * atom under the "single_ad" extra, or with a list under "ad_list". The two wall methods read
 * their lists from AdDbo and drop apps already installed on the device before showing anything,
 * while dialog clicks pass a chosen ad to TjUserClickLogic.downloadManager after a network check.
 * The methods share only the context, handler and dbo fields, so they can be called in any order.
 */
package com.jalvatro.global.logic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.jalvatro.global.data.AdDbo;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.model.TjPayDataItem;
import com.jalvatro.global.model.TjType;
import com.jalvatro.global.platform.ChartBoostHelper;
import com.jalvatro.global.service.PullLoadService;
import com.jalvatro.global.service.UmEventManager;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.DeviceTools;
import com.jalvatro.global.utils.LogTools;
import com.jalvatro.global.utils.NetTools;
import com.jalvatro.global.view.ShowDetailAd;
import com.jalvatro.global.view.ShowExitAd;
import com.jalvatro.global.view.ShowExitEmpty;
import com.jalvatro.global.view.ShowImageAd;
import com.jalvatro.global.view.ShowPayActivity0_zh;
import com.jalvatro.global.view.ShowPayActivity_zh;
import com.jalvatro.global.view.ShowTableAd;
import com.jalvatro.global.view.ShowWallAd;

import java.util.ArrayList;
import java.util.List;

/***
 * 显示广告
 * 
 * 明确作用：立即显示某个广告
 */

public class AdShowManager {
	/* 对话框使用的handler */
	private Handler handler = new Handler();

	/**
	 * Used to start every activity and service, to build the dialogs and to resolve string
	 * resources by name through AppTools.
	 */
	private Context context;

	/**
	 * Supplies the wall and point-wall configuration and the user rate read by showWallPointsList
	 * and showWallList.
	 */
	private AdDbo dbo;



	/* 初始化 */
	public AdShowManager(Context context) {
		this.context=context;
		dbo=new AdDbo(context);
	}

	
	
	/**
	 * 显示到督鼎全屏的广告
	 * @param adAtom
	 */
	public void showFullScreenJalvatroAd(TjAtom adAtom){
		// A null atom is ignored: nothing is tagged, reported or started.
		if(adAtom!=null){
			// The type is set before the atom is put into the Intent, so the started activity
			// receives it already tagged with this display kind; the other show and download
			// methods keep the same order.
			adAtom.setAdType(TjType.AD_FULL_SCREEN_JALVATRO);
			UmEventManager.adShowEvent(context, TjType.AD_FULL_SCREEN_JALVATRO, adAtom.getAppName());

			Intent intent = new Intent(context,ShowDetailAd.class);
			intent.putExtra("single_ad", adAtom);
			context.startActivity(intent);
		}

	}
	
	/**
	 * 显示到图片全屏的广告
	 * @param adAtom
	 */
	public void showFullScreenImageAd(TjAtom adAtom){
		if(adAtom!=null){
			adAtom.setAdType(TjType.AD_FULL_SCREEN_IMAGE);
			UmEventManager.adShowEvent(context, TjType.AD_FULL_SCREEN_IMAGE, adAtom.getAppName());
			
			Intent intent = new Intent(context,ShowImageAd.class);
			intent.putExtra("single_ad", adAtom);
			context.startActivity(intent);
		}
	}
	
	/**
	 * 显示到督鼎前贴片广告
	 * @param adAtom
	 */
	public void showTableJalvatroAd(final TjAtom adAtom){
		if(adAtom!=null){
			adAtom.setAdType(TjType.AD_TABLE_JALVATRO);
			UmEventManager.adShowEvent(context, TjType.AD_TABLE_JALVATRO, adAtom.getAppName());

			// The builder gets the atom and the shared handler; the title and both button texts
			// are looked up by resource name each time the dialog is built.
			ShowTableAd.Builder customBuilder = new ShowTableAd.Builder(context,adAtom,handler);
			customBuilder.setTitle(context.getString(AppTools.getStringIdByName(context, "ad_table_dialog_title")));
			LogTools.v(this, "showTableJalvatroAd");
			
			customBuilder.setNeutralButton(context.getString(AppTools.getStringIdByName(context, "ad_exit_dialog_back")),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			customBuilder.setPositiveButton(context.getString(AppTools.getStringIdByName(context, "ad_exit_dialog_download")),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The download starts only when NetTools.notConnectDialog returns true
							// for this message; otherwise the click does nothing more.
							if (NetTools
									.notConnectDialog(
											context,
											context.getString(AppTools.getStringIdByName(context, "ad_net_dialog_message")))) {
								TjUserClickLogic logic=new TjUserClickLogic(context);
								logic.downloadManager(adAtom);
							}
						}
					});
			customBuilder.create().show();
		}

	}
	
	
	/** 
	 * 显示到退出广告
	 */
	public void showTableExitAd(final List<TjAtom> adAtoms) {
		// Tagging and reporting happen only for a non-null list, but the dialog below is built and
		// shown either way.
		if(adAtoms!=null){
			for(int i=0;i<adAtoms.size();i++){
				adAtoms.get(i).setAdType(TjType.AD_TABLE_EXIT);
				UmEventManager.adShowEvent(context, TjType.AD_TABLE_EXIT, adAtoms.get(i).getAppName());

			}
		}
		ShowExitAd.Builder customBuilder = new ShowExitAd.Builder(context,adAtoms,handler);
		customBuilder.setTitle("");
		customBuilder.setMessage(context.getString(AppTools.getStringIdByName(context, "ad_exit_dialog_message")));
		customBuilder.setNegativeButton("",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The negative button is the exit path: it ends this app's own process by
						// its PID.
						android.os.Process.killProcess(android.os.Process.myPid()); // 获取PID
						dialog.dismiss();
					}
				});
		customBuilder.setNeutralButton("",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		
		customBuilder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is used as an index into adAtoms, so the dialog's adapter must list ads in
				// the same order as this list.
				if (NetTools.notConnectDialog(context, context.getString(AppTools.getStringIdByName(context, "ad_net_dialog_message")))) {

					TjUserClickLogic logic=new TjUserClickLogic(context);
					logic.downloadManager(adAtoms.get(position));
				}
				
			}
		});
		
		// The positive button hands off to a new ChartBoostHelper's showMoreApps and then closes
		// the dialog.
		customBuilder.setPositiveButton("", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ChartBoostHelper chartHelper=new ChartBoostHelper(context);
						chartHelper.showMoreApps();
						dialog.dismiss();
					}
				});
		
		LogTools.v(this, "showtable 6");
		customBuilder.create().show();
	}

	/**
	 * 显示没有广告的退出对话框
	 */
	public void showTableExitEmpty() {
		// Offers the same exit choices as showTableExitAd but without an ad list, item clicks or
		// more-apps button: negative kills the process, neutral only closes the dialog.
		ShowExitEmpty.Builder customBuilder = new ShowExitEmpty.Builder(
				context,handler);
		customBuilder.setTitle("");
		customBuilder.setNegativeButton("",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						android.os.Process.killProcess(android.os.Process.myPid()); // 获取PID
						dialog.dismiss();
					}
				});
		customBuilder.setNeutralButton("",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		customBuilder.create().show();
	}
	
	/**
	 * 开始预下载逻辑，交给后台下载服务
	 * @param adAtom
	 */
	public void startPreloadAction(TjAtom adAtom){
		// startQuietAction below builds the same intent for the same service; the type set on the
		// atom, AD_BACK_DOWN_PRELOAD here and AD_BACK_DOWN_QUIET there, is the only difference.
		if(adAtom!=null){
			adAtom.setAdType(TjType.AD_BACK_DOWN_PRELOAD);
			Intent intent = new Intent(context,PullLoadService.class);
			intent.putExtra("single_ad", adAtom);
			context.startService(intent);
		}
	}
	
	
	/**
	 * 开始静默下载逻辑
	 * @param adAtom
	 */
	public void startQuietAction(TjAtom adAtom){
		if(adAtom!=null){
			adAtom.setAdType(TjType.AD_BACK_DOWN_QUIET);
			Intent intent = new Intent(context,PullLoadService.class);
			intent.putExtra("single_ad", adAtom);
			context.startService(intent);
		}
	}
	
	
	/**
	 * 显示积分墙广告
	 */
	public void showWallPointsList(){
		// Any exception, such as a null switcher string, is swallowed, and the method then shows
		// nothing.
		try {
			LogTools.e(this, "Point11");
			if (dbo.getPointData() == null) {
				LogTools.e(this, "Point1");
				return;
			}
			if (dbo.getPointData().getPlatforms() == null) {
				LogTools.e(this, "Point2");
				return;
			}
			// The switcher is trimmed and lower-cased first, so " OFF " also turns the point wall
			// off.
			if (dbo.getPointData().getSwitcher().trim().toLowerCase()
					.equals("off")) {
				LogTools.e(this, "Point3");
				return;
			}

			// A second AdDbo instance reads the display list, while the checks above use the dbo
			// field.
			TjAtom[] array = new AdDbo(context).getPointBin().getDispListAll();
			
			if (array != null&&array.length>0) {
				LogTools.e(this, "Point12");
				List<TjAtom> list=new ArrayList<TjAtom>(); 
				for(int i=0;i<array.length;i++){
					// Installed apps are skipped, so the wall lists only apps the user does not
					// yet have.
					if(!DeviceTools.isAppExist(context, array[i].getPackageName())){
						array[i].setAdType(TjType.AD_WALL_POINTS);
						// The reward is scaled by the user rate and truncated by the int cast: 7
						// coins at rate 1.5 gives 10.5, stored as 10. The atom itself is changed,
						// not a copy.
						array[i].setCoin((int) (array[i].getCoin()*dbo.getUserRate()));
						list.add(array[i]);
					}
				}
				// The wall activity starts only if at least one ad survives the filter; otherwise
				// nothing is shown.
				if(list.size()>0){
					Intent intent = new Intent(context,ShowWallAd.class);
					intent.putExtra("ad_list", (ArrayList<TjAtom>) list);  
					context.startActivity(intent);
				}
				
			} else {
				LogTools.e(this, "Point5");
			}
		} catch (Exception e) {

		}
	}
	
	
	/**
	 *显示非积分墙广告
	 */
	public void showWallList(){
		try {
			if (dbo.getWallData()==null) {
				return;
			}
			if (dbo.getWallData().getPlatforms() == null) {
				return;
			}
			if (dbo.getWallData().getSwitcher().trim().toLowerCase()
					.equals("off")) {
				return;
			}
			TjAtom[] array = new AdDbo(context).getWallBin().getDispListAll();
	
			if (array != null&&array.length>0) {
				List<TjAtom> list=new ArrayList<TjAtom>(); 
				for(int i=0;i<array.length;i++){
					if(!DeviceTools.isAppExist(context, array[i].getPackageName())){
						// Unlike the point wall, coins are left as they are and the type is
						// AD_LIST.
						array[i].setAdType(TjType.AD_LIST);
						list.add(array[i]);
					}
				}
				if(list.size()>0){
					Intent intent = new Intent(context,ShowWallAd.class);
					intent.putExtra("ad_list", (ArrayList<TjAtom>) list);  
					context.startActivity(intent);
				}

			} 
		} catch (Exception e) {
			
		}
		
	}
	
	public void showPayDataActivity_zh(List<TjPayDataItem> adAtoms) {
		Log.v("", "showPayact_zh:1");
		try{
			Intent intent =new Intent(context,ShowPayActivity_zh.class);
			// The cast throws ClassCastException for any List that is not an ArrayList; the catch
			// below turns that into a log line and no activity starts.
			intent.putExtra("ad_list", (ArrayList<TjPayDataItem>) adAtoms);  
			
			context.startActivity(intent);
			
		}catch(Exception e){
			Log.v("", "showPayact_zh:1-1"+e.getMessage());
		}
	}
	
	
	public void showPayDataActivity0_zh(List<TjPayDataItem> adAtoms) {
		Log.v("", "showPayact_zh0:1");
		try{
			// Same as showPayDataActivity_zh except for the activity class started.
			Intent intent =new Intent(context,ShowPayActivity0_zh.class);
			intent.putExtra("ad_list", (ArrayList<TjPayDataItem>) adAtoms);
			context.startActivity(intent);
		}catch(Exception e){
			Log.v("", "showPayact_zh0:1-1"+e.getMessage());
		}
	}
}
