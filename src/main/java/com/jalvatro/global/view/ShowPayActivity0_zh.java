/*
 * Shows a purchase screen for the first item of a TjPayDataItem list passed in the "ad_list"
 * extra. onCreate sets the layout and calls init(), which draws that item's coin, price and
 * discount digits as images and wires the close button and the "table1" row. A successful
 * MainActivity.checkFee call adds integralMode1 points through JalvatroBaseManager, sends the new
 * total to Unity's "GetCoin", stores "OpenPay" and closes the screen. When the screen is destroyed
 * with a point total of 0, onDestroy opens ShowPayActivity_zh with the same list.
 */
package com.jalvatro.global.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.IoTools;
import com.google.gpay.MainActivity;
import com.google.gpay.SMSListener;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class ShowPayActivity0_zh extends Activity {

	/**
	 * Read from preferences in onCreate and used as the target object of UnitySendMessage when a
	 * payment succeeds.
	 */
	private static String UnityObjectName;
	private RelativeLayout root;
	/**
	 * Set in onCreate and passed to MainActivity.checkFee from inside an anonymous listener, where
	 * "this" would be the listener.
	 */
	public static ShowPayActivity0_zh activity;
	private ProgressDialog mProgressDialog;
	private Context context;
	private JalvatroBaseManager jalvatro;
	private Handler handler;
	private RelativeLayout layout;
	private List<TjPayDataItem> adItems;
	private static final String APPID = "com.jalvatro.blockidie";
	private static final String APPKEY = "YOUR_APP_KEY";
	private String paycode1 = "com.jalvatro.blockidie03";
	private String paycode2 = "com.jalvatro.blockidie02";
	private String paycode3 = "com.jalvatro.blockidie01";
	/**
	 * Points credited by the success callback of the "table1" purchase.
	 */
	private int integralMode1 = 5000;
	private int mProductNum = 1;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Stays null when the extra is absent; init() then skips all digit drawing and only wires
		// the buttons.
		adItems = (List<TjPayDataItem>) getIntent().getSerializableExtra(
				"ad_list");

		root = (RelativeLayout) View.inflate(this,
				AppTools.getLayoutIdByName(this, "dodingpaygold0_zh"), null);
		context = ShowPayActivity0_zh.this;
		activity = ShowPayActivity0_zh.this;
		// Must exist before init() wires the buttons, because the success callback and onDestroy
		// both read points through it.
		jalvatro = new JalvatroBaseManager(this);

		setContentView(AppTools.getLayoutIdByName(this, "dodingpaygold0_zh"));

		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);

		// Runs after setContentView because every findViewById lookup in init() needs the inflated
		// layout; a missing view comes back null and throws at the next call.
		init();

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");

		Log.v("", "showPayact_zh:10");

		findViewById(
				AppTools.getWidgetIdByName(ShowPayActivity0_zh.this,
						"buysuccess")).setVisibility(View.GONE);

		// Read here but used only when a payment succeeds, so the value is in place before any
		// click can reach the callback.
		UnityObjectName = IoTools.getStringInPreferences("UnityObjectName",
				context);
		jalvatro.initUserPoints();
	}

	/**
	 * 初始化页面数据和按钮事件
	 */
	private void init() {

		// 显示充值项目金币
		if (adItems != null) {

			Log.v("", "showPayact_zh:7");
			TextView textView;

			// The bound "1 + 1" limits this loop to row 1. All four coin slots are cleared first
			// so that a shorter value leaves no old digit images behind.
			for (int i = 1; i < 1 + 1; i++) {
				for (int j = 1; j <= 4; j++) {
					String goldViewName = "GiveGold_" + i + "_" + j;
					textView = (TextView) findViewById(AppTools
							.getWidgetIdByName(ShowPayActivity0_zh.this,
									goldViewName));
					textView.setBackground(null);
				}

			}

			for (int i = 1; i < 1 + 1; i++) {

				// A null coin value leaves the row's four slots blank. An empty list makes get(0)
				// throw, because only null is guarded above.
				if (adItems.get(i - 1).getGold() == null) {
					continue;
				}
				// Each character picks the drawable "int" plus that character, placed left to
				// right. For example, "500" sets int5, int0 and int0 on GiveGold_1_1 through
				// GiveGold_1_3. A value longer than four characters needs a GiveGold_1_5 view, or
				// findViewById returns null.
				char[] charlist = adItems.get(i - 1).getGold().toCharArray();
				Log.v("", "gold:" + adItems.get(i - 1).getGold());
				Log.v("", "goldCount:" + charlist.length);
				for (int j = 1; j <= charlist.length; j++) {
					String goldViewName = "GiveGold_" + i + "_" + j;
					String goldImgName = "int" + charlist[j - 1];

					Resources resources = this.getResources();
					Drawable btnDrawable = resources.getDrawable(AppTools
							.getDrawableIdByName(ShowPayActivity0_zh.this,
									goldImgName));

					textView = (TextView) findViewById(AppTools
							.getWidgetIdByName(ShowPayActivity0_zh.this,
									goldViewName));
					textView.setBackground(btnDrawable);
				}
			}

			Log.v("", "showPayact_zh:2");

			// 显示充值项目钱数
			for (int i = 1; i < 1 + 1; i++) {
				// The price row has two digit slots, and both are cleared before drawing.
				for (int j = 1; j <= 2; j++) {
					String goldViewName = "Money_" + i + "_" + j;
					textView = (TextView) findViewById(AppTools
							.getWidgetIdByName(ShowPayActivity0_zh.this,
									goldViewName));

					textView.setBackground(null);
				}

			}

			for (int i = 1; i < 1 + 1; i++) {

				if (adItems.get(i - 1).getMoney() == null) {
					continue;
				}
				// A price of "12" puts int1 on Money_1_1 and int2 on Money_1_2.
				char[] charlist = adItems.get(i - 1).getMoney().toCharArray();
				Log.v("", "Money:" + adItems.get(i - 1).getMoney());
				Log.v("", "MoneyCount:" + charlist.length);
				for (int j = 1; j <= charlist.length; j++) {
					String goldViewName = "Money_" + i + "_" + j;
					String goldImgName = "int" + charlist[j - 1];

					Resources resources = this.getResources();
					Drawable btnDrawable = resources.getDrawable(AppTools
							.getDrawableIdByName(ShowPayActivity0_zh.this,
									goldImgName));

					textView = (TextView) findViewById(AppTools
							.getWidgetIdByName(ShowPayActivity0_zh.this,
									goldViewName));
					textView.setBackground(btnDrawable);
				}
			}

			Log.v("", "showPayact_zh:3");

			// 显示充值项目折扣
			for (int i = 1; i < 1 + 1; i++) {
				// A discount of null or "0" draws nothing. The discount slots are not cleared
				// beforehand, so they keep whatever background the layout gives them.
				if (adItems.get(i - 1).getDiscount() == null
						|| adItems.get(i - 1).getDiscount().equals("0")) {
					continue;
				}
				char[] charlist = adItems.get(i - 1).getDiscount().toCharArray();
				Log.v("", "Discount:" + adItems.get(i - 1).getMoney());
				Log.v("", "DiscountCount:" + charlist.length);
				for (int j = 1; j <= charlist.length; j++) {
					String goldViewName = "Discount_" + i + "_" + j;
					// Discount digits use drawables named "discount" plus the character. For
					// example, "8" sets discount8 on Discount_1_1.
					String goldImgName = "discount" + charlist[j - 1];

					Resources resources = this.getResources();
					Drawable btnDrawable = resources.getDrawable(AppTools
							.getDrawableIdByName(ShowPayActivity0_zh.this,
									goldImgName));

					textView = (TextView) findViewById(AppTools
							.getWidgetIdByName(ShowPayActivity0_zh.this,
									goldViewName));
					textView.setBackground(btnDrawable);
				}
			}
		}

		// 关闭当前对话框
		Button closeButton = (Button) findViewById(AppTools.getWidgetIdByName(
				ShowPayActivity0_zh.this, "close"));
		closeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.v("", "close1");
				// Finishing leads to onDestroy, which may open the full purchase screen.
				finish();

			}
		});

		RelativeLayout buyButton1 = (RelativeLayout) findViewById(AppTools
				.getWidgetIdByName(ShowPayActivity0_zh.this, "table1"));

		buyButton1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.v("", "pay_1");

				// Payment is handed to checkFee with paycode1. The outcome arrives later through
				// smsOK or smsFail.
				MainActivity.checkFee(activity, new SMSListener() {

					@Override
					public void smsOK() {
						Log.v("", "pay_OK!");
						Toast.makeText(context, "计费成功", Toast.LENGTH_SHORT)
								.show();
						// Points are added before the total is read back, so Unity receives the
						// updated value.
						jalvatro.addUserPoints(integralMode1);
						try {
							Log.v("", "StartShowJalvatroPay2:"
									+ UnityObjectName);
							Log.v("", "StartShowJalvatroPay3:"
									+ jalvatro.getUserPoints());
							UnityPlayer.UnitySendMessage(UnityObjectName,
									"GetCoin", jalvatro.getUserPoints() + "");

							IoTools.saveStringInPreferences("OpenPay", "true",
									context);
							// If a call above throws, the catch only prints the trace, and the
							// screen stays open.
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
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
	}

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
			Log.v("", "close2");
			// The full purchase screen opens only while the total is still 0. Any exception here,
			// including one from the cast below, is logged and ignored.
			if (jalvatro.getUserPoints() == 0) {
				Intent it = new Intent(context, ShowPayActivity_zh.class);
				// The cast is needed because putExtra needs a Serializable value and the List
				// interface is not Serializable. It throws if the list arrived as a different List
				// type.
				it.putExtra("ad_list", (ArrayList<TjPayDataItem>) adItems);
				context.startActivity(it);
			}

		} catch (Exception e) {
			Log.v("", "showPayact_zh:1-1" + e.getMessage());
		}

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
