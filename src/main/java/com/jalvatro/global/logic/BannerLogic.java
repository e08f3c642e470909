/*
 * Builds one banner ad view, choosing the platform at random by the percentages in the banner
 * configuration from AdDbo. The constructor runs the whole choice at once. getRandomPlatform draws
 * a number from 0 to 99 and matches it against those percentages. getAvailablePlatform replaces
 * the pick, when needed, with the first platform whose SDK class is present, and layoutAd maps the
 * winner's name to a helper whose getAdView result is kept. getBannerView then returns that view,
 * or null when nothing could be chosen.
 */
package com.jalvatro.global.logic;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvatro.global.data.AdDbo;
import com.jalvatro.global.platform.AdMobHelper;
import com.jalvatro.global.platform.DianJinHelper;
import com.jalvatro.global.platform.JalvatroHelper;
import com.jalvatro.global.platform.GdtHelper;
import com.jalvatro.global.platform.InMobiHelper;
import com.jalvatro.global.platform.MogoHelper;
import com.jalvatro.global.platform.Platform;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.LogTools;

import java.util.Random;

/**
 *展示横幅广告逻辑
 * 
 *按百分比随机选择广告平台
 *调用该平台的展示类
 */
public class BannerLogic{
	/*界面类*/
	private Context context;
	/**
	 * Set only by layoutAd during construction. It stays null when no platform is chosen, when the
	 * name matches no branch, or when building the view throws.
	 */
	private View bannerLayout;
	private AdDbo dbo;
	private RelativeLayout.LayoutParams params;

	/*平台核心类*/
	private String BANNER_DIANJIN_CORE_CLASS ="com.bodong.dianjinweb.DianJinPlatform";		
	/**
	 * SDK class names checked with AppTools.isClassExist. A platform whose class is not on the
	 * classpath is never returned by getAvailablePlatform.
	 */
	private String BANNER_MOGO_CORE_CLASS ="com.adsmogo.av.AdsmogoLayout";				
	private String BANNER_GDT_CORE_CLASS ="com.qq.e.ads.AdView";			
	private String BANNER_ADMOB_CORE_CLASS = "com.google.android.gms.ads.AdView";
	private String BANNER_INMOBI_CORE_CLASS = "com.inmobi.monetization.IMBanner";

	/**
	 * Choice and view creation run here, so each new instance draws again and may show a different
	 * platform.
	 */
	public BannerLogic(Context context) {
		this.context=context;
		dbo=new AdDbo(context);
		initLayout();
		layoutAd();
	}

	public View getBannerView(){
		return bannerLayout;
	}
	
	public void initLayout() {

	}

	//按百分比随机选择平台
	private Platform getRandomPlatform(){
		Platform platform=null;
		Platform target=null;
		try{
			// Returns null with no fallback search when there is no banner config or platform
			// list, or when the switcher reads off after trimming and lower-casing.
			if (dbo.getBannerData()==null) {
				return platform;
			}
			if (dbo.getBannerData().getPlatforms() == null) {
				return platform;
			}
			if (dbo.getBannerData().getSwitcher().trim().toLowerCase()
					.equals("off")) {
				return platform;
			}
			
			Platform[] ps=dbo.getBannerData().getPlatforms();

			// key is uniform over 0 to 99. If the percents total less than 100, say 30 and 50,
			// then keys 80 to 99 leave target null and the fallback search decides.
			int key = new Random().nextInt(100); 

			if (ps != null) {
				if (ps.length > 0) {
					// Turns the per-platform percents into running totals in place on the Platform
					// objects, then picks the first total that is above key. For example,
					// 30,50,20 becomes 30,80,100, and key 45 picks the second entry. The check
					// uses <, so key 30 picks the second and a 0 percent is never picked.
					for (int i = 0; i < ps.length;i++) {
						if(i>0){
							int t=ps[i].getPercent()+ps[i-1].getPercent();
							ps[i].setPercent(t);
						}
						if (key < ps[i].getPercent()) {
							target=ps[i];
							break;
						}
					}
				}
			}

		}catch(Exception e){
			// An exception during the draw returns null and skips the fallback search too.
			return platform;
		}
		platform=getAvailablePlatform(target);
		return platform;
	}



	/*
	 * Platform map logic
	 */
	public void layoutAd(){
		try{
				// Each branch creates a new helper and keeps only its view, not the helper.
				Platform target = getRandomPlatform();
				if(target!=null){
					LogTools.e(this, "adChoice3:"+target.getName());
					// Names are lower-cased here but compared exactly in isPlatformAvailable, so a
					// mixed-case name can be picked there yet match no branch here.
					if (target.getName().toLowerCase()
							.equals(Platform.GDT)) {
						GdtHelper gdtHelper=new GdtHelper(context);
						bannerLayout = gdtHelper.getAdView();
					} else if (target.getName()
							.toLowerCase()
							.equals(Platform.DIANJIN)) {
						//dianjin
						DianJinHelper dianHelper=new DianJinHelper(context);
						bannerLayout = dianHelper.getAdView();
					}else if (target.getName()
							.toLowerCase()
							.equals(Platform.MOGO)) {
						MogoHelper mogHelper=new MogoHelper(context);
						bannerLayout = mogHelper.getAdView();
					}else if (target.getName()
							.toLowerCase()
							.equals(Platform.JALVATRO)) {
						JalvatroHelper jalvatroHelper=new JalvatroHelper(context);
						bannerLayout = jalvatroHelper.getAdView();
					}else if (target.getName()
							.toLowerCase()
							.equals(Platform.ADMOB)) {
						AdMobHelper admobHelper=new AdMobHelper(context);
						LogTools.e(this, "ADMOB Layout");
						bannerLayout = admobHelper.getAdView();
					}else if (target.getName()
							.toLowerCase()
							.equals(Platform.INMOBI)) {
						InMobiHelper inmobiHelper=new InMobiHelper(context);
						LogTools.e(this, "INMOBI Layout");
						bannerLayout = inmobiHelper.getAdView();
					}

				}
				

		}catch(Exception e){

		}

		
	}
	
	/**
	 * 根据百分比逻辑寻找是否存在可用的平台，如不存在，则从所有平台寻找可用平台
	 */
	private Platform getAvailablePlatform(Platform target){
		Platform platform = null;
		if (dbo.getBannerData() != null) {
			if (dbo.getBannerData().getPlatforms() != null) {
				
				LogTools.e(this, "Banner before:"+(target != null ? target.getName() : null));
				// A null target and an unavailable one are treated alike: the first available
				// platform in config order is taken. For example, with gdt and admob listed and
				// only the AdMob SDK present, a drawn gdt becomes admob.
				if (target != null) {
					if (!isPlatformAvailable(target)) {
						Platform[] ps = dbo.getBannerData().getPlatforms();

						if (ps != null) {
							if (ps.length > 0) {
								for (int i = 0; i < ps.length; i++) {
									if (isPlatformAvailable(ps[i])) {
										target = ps[i];
										break;
									}
								}
							}
						}
					}
				} else {
					Platform[] ps = dbo.getBannerData().getPlatforms();

					if (ps != null) {
						if (ps.length > 0) {
							for (int i = 0; i < ps.length; i++) {
								if (isPlatformAvailable(ps[i])) {
									target = ps[i];
									break;
								}
							}
						}
					}
				}
				
				LogTools.e(this, "Banner after:"+(target != null ? target.getName() : null));
				// This last check returns null when the scan found nothing usable, because target
				// then still holds the unavailable or null pick.
				if(isPlatformAvailable(target)){
					platform=target;
				}else{
					platform=null;
				}

			}

		}
		return platform;
	}

	
	
	/**
	 * A platform counts as available only when its SDK core class can be loaded. The own "jalvatro"
	 * platform needs no SDK and is always available.
	 */
	private boolean isPlatformAvailable(Platform platform){
		boolean available=false;
		if(platform!=null){
			try {
				// Names are compared exactly against the Platform constants. A null name throws
				// inside the try, gets printed, and counts as unavailable.
				if (platform.getName().equals(Platform.GDT)) {
					if(AppTools.isClassExist(BANNER_GDT_CORE_CLASS)){
						LogTools.e(this, "Banner exist:GDT");
						return true;	
					}
				} 
				
				if (platform.getName()
						.equals(Platform.DIANJIN)) {
					if(AppTools.isClassExist(BANNER_DIANJIN_CORE_CLASS)){
						LogTools.e(this, "Banner exist:Dianjin");
						return true;
					}
				}

				if (platform.getName()
						.equals(Platform.MOGO)) {
					if(AppTools.isClassExist(BANNER_MOGO_CORE_CLASS)){
						LogTools.e(this, "Banner exist:MOGO");
						return true;
					}
				}
				
				if (platform.getName()
						.equals(Platform.ADMOB)) {
					if(AppTools.isClassExist(BANNER_ADMOB_CORE_CLASS)){
						LogTools.e(this, "Banner exist:ADMOB");
						return true;
					}
				}
				
				if (platform.getName()
						.equals(Platform.INMOBI)) {
					if(AppTools.isClassExist(BANNER_INMOBI_CORE_CLASS)){
						LogTools.e(this, "Banner exist:INMOBI");
						return true;
					}
				}
				
				
                if (platform.getName().equals(Platform.JALVATRO)) {
                	LogTools.e(this, "Banner exist:GDT");
                	return true;
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}  
			// Reached for a known platform whose SDK class is missing, or for a name that matches
			// no constant.
			LogTools.e(this, "Banner exist:false>"+platform.getName());
		}
		return available;
	}

}
