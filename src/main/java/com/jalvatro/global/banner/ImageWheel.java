package com.jalvatro.global.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalvatro.global.data.AdDbo;
import com.jalvatro.global.logic.TjUserClickLogic;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.model.TjBin;
import com.jalvatro.global.model.TjType;
import com.jalvatro.global.service.ImageLoader;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.LogTools;
import com.jalvatro.global.utils.NetTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Banner pager with one page per banner, at most four, advanced automatically every five seconds
 * once getBanner is called.
 */
public class ImageWheel {

	private FrameLayout root;

	private ViewPager viewPager;

	private String imageId = "wheel_image";

	private int currentItem = 0;

	private List<View> imageViews;

	private Context context;

	private ImageLoader loader;

	private AdDbo adDbo;

	private List<TjAtom> adList;

	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * Bound to the constructing thread's looper, so construct on the UI thread. ScrollTask only
	 * posts here and never moves the pager itself.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);

		}
	};

	public ImageWheel(Context context) {
		this.context = context;
		loader = new ImageLoader(handler, context);
		loader.setCache(true);
		loader.setImgViewID(imageId);
		loader.setSampleSize(1);
		loader.setAddInverse(false);
		adDbo = new AdDbo(context);
		adList = new ArrayList<TjAtom>();

		init();
	}

	public void init() {
		imageViews = new ArrayList<View>();
		TjBin bin = adDbo.getBannerBin();
		LogTools.e(this, "Banner init");
		if (bin != null) {
			LogTools.e(this, "Banner bin not null");
			TjAtom[] adArray = bin.getDispListAll();
			if (adArray != null) {
				for (int i = 0; i < adArray.length; i++) {
					// Every atom is relabelled "Ad_Jalvatro_Banner" before use.
					adArray[i].setAdType(TjType.AD_JALVATRO_BANNER);
					adList.add(adArray[i]);
				}
			}
		}

		// keep at most four banners, dropping random ones
		if (adList.size() > 4) {
			int arrayIndex;
			int removeNum = adList.size() - 4;
			Random r = new Random();
			for (int i = 0; i < removeNum; i++) {
				// The bound uses the current size, so the index stays valid as the list shrinks.
				// With 7 banners, 3 are removed and 4 remain.
				arrayIndex = r.nextInt(adList.size());
				adList.remove(arrayIndex);
			}
		}

		LogTools.e(this, "Banner size:" + adList.size());
		for (int i = 0; i < adList.size(); i++) {
			LogTools.e(this, "Banner size:" + adList.size());
			final RelativeLayout bannerLayout = (RelativeLayout) View.inflate(
					context, AppTools.getLayoutIdByName(context,
							"image_wheel_item"), null);
			bannerLayout.setTag(adList.get(i));
			bannerLayout.findViewById(
					AppTools.getWidgetIdByName(context, "wheel_image"))
					.setTag(adList.get(i).getBigImageUrl());
			bannerLayout.findViewById(
					AppTools.getWidgetIdByName(context, "wheel_image"))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(NetTools.notConnectDialog(context, "网络未连接，请您先联网")){
								new TjUserClickLogic(context).downloadManager((TjAtom)bannerLayout.getTag());
							}
						}
					});
			loader.loadBitmap(bannerLayout);
			imageViews.add(bannerLayout);
		}

		root = (FrameLayout) View.inflate(context, AppTools.getLayoutIdByName(
				context, "image_wheel_layout"), null);
		viewPager = (ViewPager) root.findViewById(AppTools.getWidgetIdByName(
				context, "image_wheel_vp"));
		viewPager.setAdapter(new ImageWheelAdapter(imageViews));
	}

	public void onStart() {
		// Each call creates a new executor, and onStop shuts down only the latest. The field is
		// null until onStart runs.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 5,
				TimeUnit.SECONDS);
	}

	public void onStop() {
		scheduledExecutorService.shutdown();
	}

	public View getBanner() {
		onStart();
		return root;
	}
	
	private class ScrollTask implements Runnable {
		public void run() {
			synchronized (viewPager) {
				// Wraps around. With 4 pages the order is 1, 2, 3, 0.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget();
			}
		}
	}
}
