/*
 * Shows the full purchase screen: one row per item in the "ad_list" extra, plus three buy rows
 * that charge paycode1 to paycode3 through MainActivity.checkFee. onCreate only posts init() to a
 * Handler, so buttons and digit images are set up after onCreate returns. A receiver for package
 * added and removed broadcasts credits the points it reports and calls the static
 * onUpdatePointsAwardListListener. Purchases only add points through JalvatroBaseManager.
 * onDestroy sends the final total to Unity's "GetCoin", unregisters the receiver and stores
 * "OpenPay".
 */
package com.jalvatro.global.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatro.global.model.JalvatroBaseManager;
import com.jalvatro.global.model.TjPayDataItem;
import com.jalvatro.global.service.InstalledReceiver;
import com.jalvatro.global.service.OnPointsAwardListener;
import com.jalvatro.global.service.OnUpdatePointsAwardListListener;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.IoTools;
import com.jalvatro.global.utils.ShareNumTools;
import com.google.gpay.MainActivity;
import com.google.gpay.SMSListener;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.facebook.controller.UMFacebookHandler;
import com.umeng.socialize.facebook.media.FaceBookShareContent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.unity3d.player.UnityPlayer;

import java.util.Date;
import java.util.List;

public class ShowPayActivity_zh extends Activity {

	/**
	 * Created by registerInstallReceiver during onCreate and unregistered in onDestroy. It stays
	 * null if registration fails before assignment.
	 */
	private InstalledReceiver installedReceiver;

	private String UnityObjectName;
	private RelativeLayout root;
	/**
	 * Set in onCreate and passed to checkFee and to the Facebook handler, where "this" would refer
	 * to an anonymous class.
	 */
	public static ShowPayActivity_zh activity;
	private ProgressDialog mProgressDialog;
	private Context context;
	private JalvatroBaseManager jalvatro;
	private Handler handler;
	/**
	 * Hides the "buysuccess" view. It is posted by ShowBuySuccess one second after showing it.
	 */
	private Runnable runnable;
	private RelativeLayout layout;
	private List<TjPayDataItem> adItems;
	private static final String APPID = "com.jalvatro.blockidie";
	private static final String APPKEY = "YOUR_APP_KEY";
	private String paycode1 = "com.jalvatro.blockidie03";
	private String paycode2 = "com.jalvatro.blockidie02";
	private String paycode3 = "com.jalvatro.blockidie01";
	private String Weixinappid = "YOUR_WEIXIN_APP_ID";
	/**
	 * Points credited per purchase row: table1 gives 5000, table2 gives 1500 and table3 gives 200.
	 */
	private int integralMode3 = 200;
	private int integralMode2 = 1500;
	private int integralMode1 = 5000;
	private int intWeiXinShareMode = 100;
	private int intPengYouQuanShareMode = 100;
	private int mProductNum = 1;
	private ShareNumTools shareNumTools;

	/**
	 * Assigned outside this class and called by updatePointsList. When it is null, the resulting
	 * exception is caught there.
	 */
	public static OnUpdatePointsAwardListListener onUpdatePointsAwardListListener;

	/**
	 * 用于展示分享之后接收分享方法回传值
	 */
	private UMSocialService mController;
	private UMFacebookHandler mFacebookHandler = null;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 全屏

		jalvatro = new JalvatroBaseManager(this);
		adItems = (List<TjPayDataItem>) getIntent().getSerializableExtra(
				"ad_list");

		Log.v("", "showPayact_zh:02");

		root = (RelativeLayout) View.inflate(this,
				AppTools.getLayoutIdByName(this, "dodingpaygold1_zh"), null);

		activity = ShowPayActivity_zh.this;
		jalvatro = new JalvatroBaseManager(this);

		Log.v("", "showPayact_zh:03");

		setContentView(AppTools.getLayoutIdByName(this, "dodingpaygold1_zh"));

		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);

		Log.v("", "showPayact_zh:09");

		// A delay of 0 still defers init() until the main looper runs again, after onCreate
		// returns. By then the layout is set and context is assigned on the next line, which the
		// purchase callbacks need. handlerInit already exists because field initializers run
		// before onCreate.
		handlerInit.postDelayed(runnableInit, 0);
		context = ShowPayActivity_zh.this;

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");

		Log.v("", "showPayact_zh:10");

		Log.v("", "showPayact_zh:12");
		// The social service is kept so that onActivityResult can route SSO results and
		// addFacebook can open the share panel.
		mController = UMServiceFactory.getUMSocialService(APPID,
				RequestType.SOCIAL);
		Log.v("", "showPayact_zh:13");
		Log.v("", "showPayact_zh:14");

		shareNumTools = new ShareNumTools(context);

		findViewById(
				AppTools.getWidgetIdByName(ShowPayActivity_zh.this,
						"buysuccess")).setVisibility(View.GONE);

		// The Handler is bound to the main thread, so the delayed runnable can touch views.
		handler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				// 延时隐藏购买成功提示
				findViewById(
						AppTools.getWidgetIdByName(
								ShowPayActivity_zh.this, "buysuccess"))
						.setVisibility(View.GONE);
			}
		};

		jalvatro.initUserPoints();

		// This must come before setOnPointsAwardListener, since installedReceiver is null until it
		// runs. A failure below is only logged.
		registerInstallReceiver();

		try {
			installedReceiver
					.setOnPointsAwardListener(new OnPointsAwardListener() {

						@Override
						public void receivePoints(int point) {

							Log.v("",
									"StartShowJalvatroPay13:"
											+ jalvatro.getUserPoints());
							// Each point award from the receiver is added, announced in a toast
							// and followed by a list refresh request.
							jalvatro.addUserPoints(point);

							Toast.makeText(context, "获得" + point + "个金币。",
									Toast.LENGTH_SHORT).show();

							updatePointsList();
							Log.v("",
									"StartShowJalvatroPay14:"
											+ jalvatro.getUserPoints());
						}
					});
		} catch (Exception e) {
			Log.v("", "installedReceiver222:" + e.getMessage());
		}

		UnityObjectName = IoTools.getStringInPreferences(
				"UnityObjectName", context);
		Log.v("", "showPayact_zh:01" + UnityObjectName);
	}

	/**
	 * 初始化页面数据和按钮事件
	 */
	private void init() {

		// 显示充值项目金币
		if (adItems != null) {

			Log.v("", "showPayact_zh:7");
			TextView textView;

			// Loops over every item, so the layout needs GiveGold_i_1 to GiveGold_i_4 for each row
			// index i up to adItems.size(). A missing view makes setBackground throw.
			for (int i = 1; i < adItems.size() + 1; i++) {
				for (int j = 1; j <= 4; j++) {
					String goldViewName = "GiveGold_" + i + "_" + j;
					textView = (TextView) findViewById(AppTools
							.getWidgetIdByName(ShowPayActivity_zh.this,
									goldViewName));
					textView.setBackground(null);
				}

			}

			for (int i = 1; i < adItems.size() + 1; i++) {

				if (adItems.get(i - 1).getGold() == null) {
					continue;
				}
				// For example, if item 2 has gold "1500", the drawables int1, int5, int0 and int0
				// go on GiveGold_2_1 through GiveGold_2_4.
				char[] charlist = adItems.get(i - 1).getGold().toCharArray();
				Log.v("", "gold:" + adItems.get(i - 1).getGold());
				Log.v("", "goldCount:" + charlist.length);
				for (int j = 1; j <= charlist.length; j++) {
					String goldViewName = "GiveGold_" + i + "_" + j;
					String goldImgName = "int" + charlist[j - 1];

					Resources resources = this.getResources();
					Drawable btnDrawable = resources.getDrawable(AppTools
							.getDrawableIdByName(ShowPayActivity_zh.this,
									goldImgName));

					textView = (TextView) findViewById(AppTools
							.getWidgetIdByName(ShowPayActivity_zh.this,
									goldViewName));
					textView.setBackground(btnDrawable);
				}
			}

			Log.v("", "showPayact_zh:2");

			// 显示充值项目钱数
			for (int i = 1; i < adItems.size() + 1; i++) {
				for (int j = 1; j <= 2; j++) {
					String goldViewName = "Money_" + i + "_" + j;
					textView = (TextView) findViewById(AppTools
							.getWidgetIdByName(ShowPayActivity_zh.this,
									goldViewName));

					textView.setBackground(null);
				}

			}

			for (int i = 1; i < adItems.size() + 1; i++) {

				if (adItems.get(i - 1).getMoney() == null) {
					continue;
				}
				// For example, a price of "30" in row 3 sets int3 on Money_3_1 and int0 on
				// Money_3_2. Values longer than two characters need extra Money views.
				char[] charlist = adItems.get(i - 1).getMoney().toCharArray();
				Log.v("", "Money:" + adItems.get(i - 1).getMoney());
				Log.v("", "MoneyCount:" + charlist.length);
				for (int j = 1; j <= charlist.length; j++) {
					String goldViewName = "Money_" + i + "_" + j;
					String goldImgName = "int" + charlist[j - 1];

					Resources resources = this.getResources();
					Drawable btnDrawable = resources.getDrawable(AppTools
							.getDrawableIdByName(ShowPayActivity_zh.this,
									goldImgName));

					textView = (TextView) findViewById(AppTools
							.getWidgetIdByName(ShowPayActivity_zh.this,
									goldViewName));
					textView.setBackground(btnDrawable);
				}
			}

			Log.v("", "showPayact_zh:3");

			// 显示充值项目折扣
			for (int i = 1; i < adItems.size() + 1; i++) {
				// Rows with a null or "0" discount are skipped without clearing their discount
				// slots.
				if (adItems.get(i - 1).getDiscount() == null
						|| adItems.get(i - 1).getDiscount().equals("0")) {
					continue;
				}
				char[] charlist = adItems.get(i - 1).getDiscount().toCharArray();
				Log.v("", "Discount:" + adItems.get(i - 1).getMoney());
				Log.v("", "DiscountCount:" + charlist.length);
				for (int j = 1; j <= charlist.length; j++) {
					String goldViewName = "Discount_" + i + "_" + j;
					String goldImgName = "discount" + charlist[j - 1];

					Resources resources = this.getResources();
					Drawable btnDrawable = resources.getDrawable(AppTools
							.getDrawableIdByName(ShowPayActivity_zh.this,
									goldImgName));

					textView = (TextView) findViewById(AppTools
							.getWidgetIdByName(ShowPayActivity_zh.this,
									goldViewName));
					textView.setBackground(btnDrawable);
				}
			}
		}

		// 关闭当前对话框
		Button closeButton = (Button) findViewById(AppTools.getWidgetIdByName(
				ShowPayActivity_zh.this, "close"));
		closeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closing triggers onDestroy, which pushes the current total to Unity.
				finish();
			}
		});

		RelativeLayout buyButton1 = (RelativeLayout) findViewById(AppTools
				.getWidgetIdByName(ShowPayActivity_zh.this, "table1"));

		buyButton1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				MainActivity.checkFee(activity, new SMSListener() {

					@Override
					public void smsOK() {
						Log.v("", "pay_OK!");
						Toast.makeText(context, "计费成功", Toast.LENGTH_SHORT)
								.show();
						// Unlike the single-item screen, success neither finishes nor notifies
						// Unity here. The total reaches Unity only when the screen is destroyed.
						jalvatro.addUserPoints(integralMode1);
					}

					@Override
					public void smsFail() {
						Log.v("", "pay_Fail!");
						Toast.makeText(context, "计费失败", Toast.LENGTH_SHORT)
								.show();
					}
				}, paycode1);
				Log.v("", "pay_2");
			}
		});

		RelativeLayout buyButton2 = (RelativeLayout) findViewById(AppTools
				.getWidgetIdByName(ShowPayActivity_zh.this, "table2"));

		buyButton2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				MainActivity.checkFee(activity, new SMSListener() {

					@Override
					public void smsOK() {
						Log.v("", "pay_OK!");
						Toast.makeText(context, "计费成功", Toast.LENGTH_SHORT)
								.show();
						jalvatro.addUserPoints(integralMode2);
					}

					@Override
					public void smsFail() {
						Log.v("", "pay_Fail!");
						Toast.makeText(context, "计费失败", Toast.LENGTH_SHORT)
								.show();
					}
				}, paycode2);
			}
		});

		RelativeLayout buyButton3 = (RelativeLayout) findViewById(AppTools
				.getWidgetIdByName(ShowPayActivity_zh.this, "table3"));

		buyButton3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				MainActivity.checkFee(activity, new SMSListener() {

					@Override
					public void smsOK() {
						Log.v("", "pay_OK!");
						Toast.makeText(context, "计费成功", Toast.LENGTH_SHORT)
								.show();
						jalvatro.addUserPoints(integralMode3);
					}

					@Override
					public void smsFail() {
						Log.v("", "pay_Fail!");
						Toast.makeText(context, "计费失败", Toast.LENGTH_SHORT)
								.show();
					}
				}, paycode3);
			}
		});

		RelativeLayout buyButton4 = (RelativeLayout) findViewById(AppTools
				.getWidgetIdByName(ShowPayActivity_zh.this, "table4"));

		// This row only logs the click and starts no payment.
		buyButton4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.v("", "Onclick:table4");
			}

		});

		Log.v("", "endInti");

	}

	/**
	 * Created during construction on the main thread, so the posted init() runs on the UI thread.
	 */
	Handler handlerInit = new Handler();
	Runnable runnableInit = new Runnable() {
		@Override
		public void run() {
			init();
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		try {
			Log.v("", "StartShowJalvatroPay7:" + UnityObjectName);
			Log.v("", "StartShowJalvatroPay8:" + jalvatro.getUserPoints());
			// Sent on every destroy, whether or not anything was bought.
			UnityPlayer.UnitySendMessage(UnityObjectName, "GetCoin",
					jalvatro.getUserPoints() + "");
			// Unregistering shares the try block with the Unity call, so a throw from
			// UnitySendMessage skips it.
			if (installedReceiver != null) {
				Log.v("", "installedReceiver:6");
				context.unregisterReceiver(installedReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Written outside the try, so it is stored even when the calls above fail.
		IoTools.saveStringInPreferences("OpenPay", "true", context);

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 处理SSO授权回调 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Shows the success banner and schedules runnable to hide it after 1000 ms.
	 */
	private void ShowBuySuccess() {
		findViewById(
				AppTools.getWidgetIdByName(ShowPayActivity_zh.this,
						"buysuccess")).setVisibility(View.VISIBLE);
		handler.postDelayed(runnable, 1000);
	}

	public void registerInstallReceiver() {
		installedReceiver = new InstalledReceiver(context);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package broadcasts carry a "package:" data URI, and a filter with actions but no data
		// scheme would not match them.
		filter.addDataScheme("package");
		context.registerReceiver(installedReceiver, filter);
		Log.v("", "installedReceiver:7");
	}

	/**
	 * Exceptions from the static listener, including a null listener, are printed and swallowed.
	 */
	public void updatePointsList() {
		try {
			onUpdatePointsAwardListListener.updatePointsList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registers the Facebook handler with the social SDK before building the share content, then
	 * opens the share panel through mController. mController must already be set by onCreate.
	 */
	private void addFacebook() {
		mFacebookHandler = new UMFacebookHandler(activity,
				"YOUR_FACEBOOK_APP_ID",
				UMFacebookHandler.PostType.FEED);
		mFacebookHandler.addToSocialSDK();
		FaceBookShareContent fbContent = new FaceBookShareContent("facebook 分享组件");
		fbContent.setShareContent("This is my facebook social share sdk."
				+ new Date().toString());
		fbContent.setTitle("Title - FB");
		fbContent.setCaption("Caption - Fb");
		fbContent.setDescription("独立拆分测试");
		fbContent.setTargetUrl("http://www.umeng.com/");
		mController.setShareMedia(fbContent);
		mController.setShareContent("facebook share");
		mController.openShare(activity, false);
	}

}
