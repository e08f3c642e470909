/*
 * Builds an icon-ad dialog with a title, up to three buttons, an optional message, and an ad block
 * showing one app's icon and name. The Builder stores texts and listeners, and create() inflates
 * the layout by name. If there is an ad and picCheck() finds the icon cached on disk or the
 * network reachable, create() hands the icon view to an ImageLoader and makes the whole layout
 * trigger the positive action; otherwise it removes the ad block. Buttons with no text are hidden,
 * and the message area is removed when there is no message. Every widget is looked up by name
 * through AppTools.
 */
package com.jalvatro.global.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvatro.global.conf.BaseConf;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.service.ImageLoader;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.DecoderTools;
import com.jalvatro.global.utils.NetTools;

import java.io.File;

/**
 * 图标广告弹窗
 * 
 * @ClassName: ShowTableAd
 * 
 */
public class ShowTableAd extends Dialog {

	public ShowTableAd(Context context, int theme) {
		super(context, theme);
	}

	public ShowTableAd(Context context) {
		super(context);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		/**
		 * The advertised app; when null, create() drops the ad block and never calls picCheck().
		 */
		private TjAtom adAtom;
		private View contentView;
		private String neutralButtonText;
		/**
		 * Used only to build the ImageLoader in create().
		 */
		private Handler handler;

		/**
		 * Each receives the built dialog and the matching DialogInterface.BUTTON_ constant when
		 * its view is clicked.
		 */
		DialogInterface.OnClickListener positiveButtonClickListener,
				negativeButtonClickListener, neutralButtonClickListener;

		// 实例化图标广告弹窗
		public Builder(Context context, TjAtom adAtom, Handler handler) {
			this.context = context;
			this.adAtom = adAtom;
			this.handler = handler;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 * 
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the neutral button resource and it's listener
		 * 
		 * @param neutralButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNeutralButton(int neutralButtonText,
				DialogInterface.OnClickListener listener) {
			this.neutralButtonText = (String) context
					.getText(neutralButtonText);
			this.neutralButtonClickListener = listener;
			return this;
		}

		public Builder setNeutralButton(String neutralButtonText,
				DialogInterface.OnClickListener listener) {
			this.neutralButtonText = neutralButtonText;
			this.neutralButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 * 
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public ShowTableAd create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final ShowTableAd dialog = new ShowTableAd(context,
					AppTools.getStyleIdByName(context, "Dialog"));
			// The root of this layout must be a LinearLayout: it is cast to ViewGroup to drop the
			// ad block and to LinearLayout to drop the content block.
			View layout = inflater.inflate(
					AppTools.getLayoutIdByName(context, "jalvatro_ad_dialog"),
					null);

			// 设置图标广告内容显示
			if (adAtom != null && picCheck()) {
				// Caching is on. The loader is given the icon view's name, and that view is tagged
				// with the icon URL before loadBitmap receives the app_icon_layout container found
				// inside ad_layout.
				ImageLoader loader = new ImageLoader(handler, context);
				loader.setCache(true);
				loader.setImgViewID("app_list_item_icon");
				layout.findViewById(AppTools.getWidgetIdByName(context,
						"app_list_item_icon")).setTag(adAtom.getIconUrl());
				// Tapping anywhere on the root reports BUTTON_POSITIVE, the same as the positive
				// button; this handler is only attached when the ad block is kept.
				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (positiveButtonClickListener != null) {
							positiveButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
					}
				});
				// 加载图片
				loader.loadBitmap((ViewGroup) layout.findViewById(
						AppTools.getWidgetIdByName(context, "ad_layout"))
						.findViewById(
								AppTools.getWidgetIdByName(context,
										"app_icon_layout")));
				TextView appName = (TextView) layout.findViewById(AppTools
						.getWidgetIdByName(context, "ad_dialog_appname"));
				// Concatenating with "" turns a null app name into the text "null" instead of
				// failing.
				appName.setText("" + adAtom.getAppName());
			} else {
				((ViewGroup) layout).removeView(layout.findViewById(AppTools
						.getWidgetIdByName(context, "ad_layout")));
			}

			// 设置弹窗标题
			((TextView) layout.findViewById(AppTools.getWidgetIdByName(context,
					"title"))).setText(title);

			// if positive button is set up the button
			if (this.positiveButtonText != null) {
				((Button) layout.findViewById(AppTools.getWidgetIdByName(
						context, "positiveButton")))
						.setText(positiveButtonText);
				// Text can be set without a listener; the button is then visible but does nothing
				// when clicked.
				if (positiveButtonClickListener != null) {
					((Button) layout.findViewById(AppTools.getWidgetIdByName(
							context, "positiveButton")))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									positiveButtonClickListener.onClick(
											dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				// if no positive button just set the visibility to GONE
				layout.findViewById(
						AppTools.getWidgetIdByName(context, "positiveButton"))
						.setVisibility(View.GONE);
			}

			// if negative button is set up the button
			if (this.negativeButtonText != null) {
				((Button) layout.findViewById(AppTools.getWidgetIdByName(
						context, "negativeButton")))
						.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					((Button) layout.findViewById(AppTools.getWidgetIdByName(
							context, "negativeButton")))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									negativeButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				// if no negative button just set the visibility to GONE
				layout.findViewById(
						AppTools.getWidgetIdByName(context, "negativeButton"))
						.setVisibility(View.GONE);
			}

			// if neutral button is set up the button
			if (this.neutralButtonText != null) {
				((Button) layout.findViewById(AppTools.getWidgetIdByName(
						context, "neutralButton"))).setText(neutralButtonText);
				if (neutralButtonClickListener != null) {
					((Button) layout.findViewById(AppTools.getWidgetIdByName(
							context, "neutralButton")))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									neutralButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEUTRAL);
								}
							});
				}
			} else {
				// if no neutral button just set the visibility to GONE
				layout.findViewById(
						AppTools.getWidgetIdByName(context, "neutralButton"))
						.setVisibility(View.GONE);
			}

			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(AppTools.getWidgetIdByName(
						context, "message"))).setText(message);
			} else {
				((LinearLayout) layout).removeView(layout
						.findViewById(AppTools.getWidgetIdByName(context,
								"content")));
			}
			// Attached only after every removal and visibility change, so the dialog opens with
			// the layout in its final shape.
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * 检查图片是否可用
		 * 
		 * @return
		 */
		public boolean picCheck() {
			// Returns true when a cached file, named from the icon URL under
			// BaseConf.SAVE_PATH_PIC_CACHE, exists; otherwise it returns NetTools' connection
			// check. Requires a non-null adAtom.
			boolean flag = false;
			String path = BaseConf.SAVE_PATH_PIC_CACHE
					+ DecoderTools.getPicNameFromUrl(adAtom.getIconUrl());
			File picPath = new File(path);

			if (picPath.exists()) {
				flag = true;
			} else {
				// No cached copy, so the icon can only load when the device is online.
				flag = NetTools.isConnect(context);
			}

			return flag;
		}

	}

}
