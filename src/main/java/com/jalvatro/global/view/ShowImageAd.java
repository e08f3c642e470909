/*
 * Activity that shows one full-screen image ad passed as the serializable intent extra
 * "single_ad". onCreate inflates the jalvatro_ad_image layout and runs init when the ad exists;
 * otherwise it finishes. init loads the big image through ImageLoader, makes the close button
 * finish, and makes a tap on the image area start the download. A show event with the fixed type
 * AD_FULL_SCREEN_IMAGE is recorded at the end of init.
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
import android.widget.RelativeLayout;

import com.jalvatro.global.conf.BaseConf;
import com.jalvatro.global.logic.TjUserClickLogic;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.model.TjType;
import com.jalvatro.global.service.ImageLoader;
import com.jalvatro.global.service.UmEventManager;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.DecoderTools;
import com.jalvatro.global.utils.NetTools;

import java.io.File;

/**
 * 展示全屏广告
 */
public class ShowImageAd extends Activity {
	private  ImageLoader loader;
	private Handler loaderHandler = new Handler();
	private TjAtom adAtom;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// This must come before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		adAtom = (TjAtom)getIntent().getSerializableExtra("single_ad");
		// Here only a missing ad finishes the activity.
		if(adAtom!=null){
			setContentView(AppTools.getLayoutIdByName(this,"jalvatro_ad_image"));
			init();
		}else{
			finish();
		}
	}
	
	
	
	public void init(){
		loader = new ImageLoader(loaderHandler,this);
		loader.setImgViewID("ad_full_screen_loadimage");
		loader.setCache(true);
		ViewGroup page  = (ViewGroup)findViewById(AppTools.getWidgetIdByName(this,"ad_full_screen_page"));
        // The URL is stored as the tag of the image view inside the page container before that
        // container is passed to loadBitmap.
        page.findViewById(AppTools.getWidgetIdByName(this,"ad_full_screen_loadimage")).setTag(adAtom.getBigImageUrl());
        loader.loadBitmap(page);
        
        Button closeButton = (Button)findViewById(AppTools.getWidgetIdByName(this,"ad_full_screen_close"));
        closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
        
        // The same page container is the download target, so a tap anywhere on it starts the
        // download once the network check passes.
        RelativeLayout download = (RelativeLayout)findViewById(AppTools.getWidgetIdByName(this,"ad_full_screen_page"));
        download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!NetTools.notConnectDialog(ShowImageAd.this,"网络未连接，请您先联网"))
            		return;
				new TjUserClickLogic(ShowImageAd.this).downloadManager(adAtom);
				
			}
		});
        //广告展示统计
        UmEventManager.adShowEvent(this,TjType.AD_FULL_SCREEN_IMAGE,adAtom.getAppName());
	}
	
	 /**
     * 检查可能加载的图片是否存在
     */
    public boolean picCheck(){
        // Returns true when the big image is in the picture cache, under a name derived from its
        // URL, or the device is online.
        String filename = BaseConf.SAVE_PATH_PIC_CACHE+DecoderTools.getPicNameFromUrl(adAtom.getBigImageUrl());//获取文件名称
        File bigPic = new File(filename);
        if(bigPic.exists() || NetTools.isConnect(this)){
            return true;
        }
        return false;
    }
}
