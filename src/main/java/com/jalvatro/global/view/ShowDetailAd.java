/*
 * Activity that shows one ad full screen. The ad arrives as the serializable intent extra
 * "single_ad". onCreate inflates the layout and calls init only when that ad exists and picCheck
 * finds both pictures reachable; otherwise it finishes at once. init fills the screen from the ad,
 * uses one ImageLoader for the icon and the large picture, and wires the close and download
 * buttons. The show event is sent at the end of init, so it is recorded only when the layout was
 * really shown.
 */
package com.jalvatro.global.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalvatro.global.conf.BaseConf;
import com.jalvatro.global.logic.TjUserClickLogic;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.service.ImageLoader;
import com.jalvatro.global.service.UmEventManager;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.DecoderTools;
import com.jalvatro.global.utils.LogTools;
import com.jalvatro.global.utils.NetTools;

import java.io.File;

/**
 * 展示全屏广告
 */
public class ShowDetailAd extends Activity {
	private  ImageLoader loader;
	private Handler loaderHandler = new Handler();
	private TjAtom adAtom;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, which happens only in the success
		// branch below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		adAtom = (TjAtom)getIntent().getSerializableExtra("single_ad");
		// adAtom is tested first because picCheck reads it, and the && stops before picCheck when
		// the extra is missing.
		if(adAtom!=null && picCheck()){
			setContentView(AppTools.getLayoutIdByName(this,"jalvatro_ad_full_screen"));
			init();
		}else{
			finish();
		}
	}
	
	
	
	public void init(){
		loader = new ImageLoader(loaderHandler,this);
		// The icon and page containers each hold a child with this same ID, found inside its own
		// group. That child's tag carries the URL and is set before the group is passed to
		// loadBitmap.
		loader.setImgViewID("ad_full_screen_loadimage");
		loader.setCache(true);
		ViewGroup icon  = (ViewGroup)findViewById(AppTools.getWidgetIdByName(this,"ad_full_screen_icon"));
		icon.findViewById(AppTools.getWidgetIdByName(this,"ad_full_screen_loadimage")).setTag(adAtom.getIconUrl());
		LogTools.v(this,"Icon Url:"+adAtom.getIconUrl());
		loader.loadBitmap(icon);
		
		TextView appName = (TextView)findViewById(AppTools.getWidgetIdByName(this,"ad_full_scren_appname"));
		// String concatenation turns a null name into the text "null".
		appName.setText(""+adAtom.getAppName());
		
		TextView appDesc =  (TextView)findViewById(AppTools.getWidgetIdByName(this,"ad_full_screen_app_desc"));
		appDesc.setText(""+adAtom.getPDesc());
		
		ViewGroup page  = (ViewGroup)findViewById(AppTools.getWidgetIdByName(this,"ad_full_screen_page"));
        page.findViewById(AppTools.getWidgetIdByName(this,"ad_full_screen_loadimage")).setTag(adAtom.getBigImageUrl());
        loader.loadBitmap(page);
        
        Button closeButton = (Button)findViewById(AppTools.getWidgetIdByName(this,"ad_full_screen_close"));
        closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
        
        Button download = (Button)findViewById(AppTools.getWidgetIdByName(this,"ad_full_screen_download"));
        download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// When notConnectDialog returns false the click ends here and no download starts.
				if(!NetTools.notConnectDialog(ShowDetailAd.this,"网络未连接，请您先联网"))
            		return;
				new TjUserClickLogic(ShowDetailAd.this).downloadManager(adAtom);
				
			}
		});
        //广告展示统计
        UmEventManager.adShowEvent(this,adAtom.getAdType(),adAtom.getAppName());
	}
	
	 /**
     * 检查可能加载的图片是否存在
     */
    public boolean picCheck(){
        // Returns true only when each picture is in the cache folder, under a name derived from
        // its URL, or the device is online. For example, a cached big image with an uncached icon
        // gives false while offline.
        String filename = BaseConf.SAVE_PATH_PIC_CACHE+DecoderTools.getPicNameFromUrl(adAtom.getBigImageUrl());//获取文件名称
        File bigPic = new File(filename);
        if(bigPic.exists() || NetTools.isConnect(this)){
            filename = BaseConf.SAVE_PATH_PIC_CACHE+DecoderTools.getPicNameFromUrl(adAtom.getIconUrl());//获取文件名称
            File iconPic = new File(filename);
            if(iconPic.exists() || NetTools.isConnect(this)){
                return true;
            }
        }
        return false;
    }
}
