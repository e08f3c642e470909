package com.jalvatro.global.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Pages of up to four exit-ad icons in a ViewPager, advanced automatically every five seconds once
 * getBanner is called.
 */
public class ExitAdWheel {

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
	 * Bound to the looper of the constructing thread, so it must be built on the UI thread.
	 * ScrollTask runs on an executor thread and only posts here, leaving viewPager to be touched
	 * on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		}
	};

	public ExitAdWheel(Context context) {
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
		Log.v("", "tableinit:1");
		imageViews = new ArrayList<View>();
		TjBin bin = adDbo.getAdBin();
		LogTools.e(this, "Banner init");
		if (bin != null) {
			LogTools.e(this, "Banner bin not null");
			TjAtom[] adArray = bin.getDispListAll();
			if (adArray != null) {
				for (int i = 0; i < adArray.length; i++) {
					// Every atom is relabelled "Table_Exit" before use, whatever type it had.
					adArray[i].setAdType(TjType.AD_TABLE_EXIT);
					adList.add(adArray[i]);
				}
			}
		}
		Log.v("", "tableinit:2");
		LogTools.e(this, "Banner size:" + adList.size());
		// one page per group of four icons
		for (int i = 0; i < (adList.size() + 3) / 4; i++) {
			LogTools.e(this, "Page id:" + i);
			RelativeLayout outLayout = new RelativeLayout(context);
			outLayout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			linearLayout.setOrientation(LinearLayout.HORIZONTAL);

			// Page i holds indexes i*4 up to i*4+3, capped at the list size. Page 1 of 5 ads holds
			// only index 4.
			for (int j = i * 4; j < i * 4 + 4 && j < adList.size(); j++) {
				LogTools.e(this, "Icon id:" + j);
				final RelativeLayout bannerLayout = (RelativeLayout) View
						.inflate(context, AppTools.getLayoutIdByName(context,
								"exit_wheel_item"), null);
				// The click handler reads the atom back from this tag, so the tag must be the
				// TjAtom itself.
				bannerLayout.setTag(adList.get(j));
				bannerLayout.findViewById(
						AppTools.getWidgetIdByName(context, "wheel_image"))
							.setTag(adList.get(j).getIconUrl());
				bannerLayout
						.findViewById(
								AppTools.getWidgetIdByName(context,
										"wheel_image"))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// downloadManager runs only when notConnectDialog returns true.
								if (NetTools.notConnectDialog(context,
										"网络未连接，请您先联网"))
									new TjUserClickLogic(context)
											.downloadManager((TjAtom) bannerLayout
													.getTag());
							}

						});
				loader.loadBitmap(bannerLayout);
				linearLayout.addView(bannerLayout);
			}

			RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			innerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			outLayout.addView(linearLayout, innerParams);
			imageViews.add(outLayout);
		}

		root = (FrameLayout) View.inflate(context, AppTools.getLayoutIdByName(
				context, "exit_wheel_layout"), null);
		viewPager = (ViewPager) root.findViewById(AppTools.getWidgetIdByName(
				context, "image_wheel_vp"));
		viewPager.setAdapter(new ImageWheelAdapter(imageViews));
	}

	public void onStart() {
		// Each call creates a new executor, and onStop shuts down only the most recent one. onStop
		// before any onStart finds the field null.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// First advance after 1 second, then every 5 seconds.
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
				// Wraps around. With 3 pages the order is 1, 2, 0, 1.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget();
			}
		}
	}

}
