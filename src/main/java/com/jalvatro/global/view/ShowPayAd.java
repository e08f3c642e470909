/*
 * Builds a purchase dialog that draws coin amounts and prices with one image per digit instead of
 * text. The Builder gathers the ad items, button flags and click listeners, and nothing is
 * inflated until create(). create() inflates the layout by name, then makes three passes over the
 * items: bonus digits, main digits (after cleanGold blanks a 3×4 grid of main-digit views), and
 * price images on each buy button. It then shows or hides each buy button, wires the full-screen
 * close button, and routes clicks to the stored DialogInterface listeners with the built dialog as
 * argument. Every widget and image is found by a name built from strings through AppTools, so
 * layout and drawable names must match the patterns used here.
 */
package com.jalvatro.global.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.jalvatro.global.model.TjPayDataItem;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.LogTools;

import java.util.List;

/**
 * 购金弹窗
 */
public class ShowPayAd extends Dialog {

	/**
	 * Applies the given style resource as the dialog theme; create() passes the style found by the
	 * name "Dialog".
	 */
	public ShowPayAd(Context context, int theme) {
		super(context, theme);
	}

	public ShowPayAd(Context context) {
		super(context);
	}

	/**
	 * Holds settings until create(), so the setters may be called in any order before it.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String buyButton1Text;
		private String buyButton2Text;
		private String buyButton3Text;
		private String fullScreenCloseText;
		private String closeText;
		private View contentView;
		private Handler handler;
		/**
		 * Item n in this list drives the views whose names end in _n, so the first item maps to
		 * index 1, the second to 2, and so on.
		 */
		private List<TjPayDataItem> adItems;

		/**
		 * Each is called with the built dialog when its view is clicked; a null listener leaves
		 * that view with no click handler.
		 */
		DialogInterface.OnClickListener buyButton1ClickListener,
				buyButton2ClickListener,
				buyButton3ClickListener,
				fullScreenCloseClickListener;
		private AdapterView.OnItemClickListener onItemClickListener;

		// 实例化买金弹窗
		public Builder(Context context, List<TjPayDataItem> adItems,
				Handler handler) {
			// adItems may be null, in which case create() skips all digit and price drawing.
			this.context = context;
			this.adItems = adItems;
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
		 * Set the first buy button text and it's listener
		 * 
		 * @param buyButton1Text
		 * @param listener
		 * @return
		 */
		public Builder setBuyButton1(String buyButton1Text,
				DialogInterface.OnClickListener listener) {
			// Only whether the text is non-null matters: create() shows the button when it is set
			// but replaces its label with an empty string, because the price is drawn with images.
			this.buyButton1Text = buyButton1Text;
			this.buyButton1ClickListener = listener;
			return this;
		}

		/**
		 * Set the second buy button text and it's listener
		 * 
		 * @param buyButton2Text
		 * @param listener
		 * @return
		 */
		public Builder setBuyButton2(String buyButton2Text,
				DialogInterface.OnClickListener listener) {
			this.buyButton2Text = buyButton2Text;
			this.buyButton2ClickListener = listener;
			return this;
		}

		/**
		 * Set the third buy button text and it's listener
		 * 
		 * @param buyButton3Text
		 * @param listener
		 * @return
		 */
		public Builder setBuyButton3(String buyButton3Text,
				DialogInterface.OnClickListener listener) {
			this.buyButton3Text = buyButton3Text;
			this.buyButton3ClickListener = listener;
			return this;
		}

		/**
		 * Set the fullscreen close button listener
		 * 
		 * @param listener
		 * @return
		 */
		public Builder setFullScreenClose(DialogInterface.OnClickListener listener) {
			// The close button is always shown; this listener only decides whether tapping it does
			// anything.
			this.fullScreenCloseClickListener = listener;
			return this;
		}

		public ShowPayAd create() {
			LogTools.v(context, "ViewTest1:" + (adItems != null ? adItems.size() : 0));
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final ShowPayAd dialog = new ShowPayAd(context,
					AppTools.getStyleIdByName(context, "Dialog"));
			// Inflated with no parent, so the XML root's layout params are not applied until
			// setContentView attaches it.
			View layout = inflater.inflate(
					AppTools.getLayoutIdByName(context, "purchasegold_dialog"), null);
			LogTools.v(context, "ViewTest2:" + (adItems != null ? adItems.size() : 0));
			//得到金币显示效果
			if (adItems != null) {
				char[] charlist;
				// Pass 1 handles bonus amounts. Each character of getGivegold() selects the
				// drawable "int"+char for view GiveGold_<item>_<position>. For example, item 1
				// with "50" sets GiveGold_1_1 to int5 and GiveGold_1_2 to int0. Items with a null
				// value are skipped and keep their layout backgrounds.
				for (int itemIndex = 1; itemIndex < adItems.size() + 1; itemIndex++) {
					LogTools.v(context, "ViewTest3:"+adItems.get(itemIndex-1).getGivegold());
					if (adItems.get(itemIndex-1).getGivegold() != null) {
						charlist = adItems.get(itemIndex-1).getGivegold().toCharArray();
						LogTools.v("", "ViewTest4:"+charlist.length);
						for (int i = 1; i <= charlist.length; i++) {
							String textViewGiveGoldId = "GiveGold_" + itemIndex + "_"
									+ i;

							String goldImgName = "int" + charlist[i - 1];
							Resources r = context.getResources();
							Drawable btnDrawable = r.getDrawable(AppTools
									.getDrawableIdByName(context, goldImgName));
							((TextView) layout.findViewById(AppTools
									.getWidgetIdByName(context, textViewGiveGoldId)))
									.setBackground(btnDrawable);
						}
					} 
				}
				
				// Clears Gold_1_1 through Gold_3_4 before pass 2, so digit slots an amount does
				// not reach stay blank; "120" fills Gold_n_1 to Gold_n_3 and leaves Gold_n_4
				// empty. GiveGold views are not touched.
				ShowPayAd.cleanGold(layout, context, 3, 4);
				char[] createCharList;
				
				// Pass 2 handles main amounts with the same digit-to-drawable mapping as pass 1,
				// but on views Gold_<item>_<position>.
				for (int itemIndex = 1; itemIndex < adItems.size() + 1; itemIndex++) {
					if (adItems.get(itemIndex-1).getGold() != null) {
						createCharList = adItems.get(itemIndex-1).getGold().toCharArray();
						      Log.v("", "gold:"+adItems.get(itemIndex-1).getGold());
						      Log.v("", "goldCount:" + createCharList.length);
						for (int i = 1; i <= createCharList.length; i++) {
							String textViewId = "Gold_" + itemIndex + "_" + i;

							String goldImgName = "int" + createCharList[i - 1];
							Resources r = context.getResources();
							Drawable btnDrawable = r.getDrawable(AppTools
									.getDrawableIdByName(context, goldImgName));
							((TextView) layout.findViewById(AppTools
									.getWidgetIdByName(context, textViewId)))
									.setBackground(btnDrawable);
						}
					} 
				}
			
				// 得到价格显示
				for (int itemIndex = 1; itemIndex < adItems.size() + 1; itemIndex++) {
					// Pass 3 handles prices. Bug_Button_<item> gets drawable "yuan"+money on its
					// left and the plain "yuan" drawable on its right; money "6" on item 2 puts
					// yuan6 and yuan on Bug_Button_2.
					if (adItems.get(itemIndex-1).getMoney() != null) {

						String buttonName = "yuan" + adItems.get(itemIndex-1).getMoney();
						String rmbDrawable = "yuan";
						Button buyButton = (Button) layout
								.findViewById(AppTools.getWidgetIdByName(context,
										"Bug_Button_" + itemIndex));
						Resources r = context.getResources();
						Drawable btnDrawableLeft = r.getDrawable(AppTools
								.getDrawableIdByName(context, buttonName));
						Drawable btnDrawableRight = r.getDrawable(AppTools
								.getDrawableIdByName(context, rmbDrawable));
						// setCompoundDrawables draws with the bounds already on each drawable, so
						// they are sized to their minimum size here; otherwise they would have
						// empty bounds and not appear.
						btnDrawableLeft.setBounds(0, 0,
								btnDrawableLeft.getMinimumWidth(),
								btnDrawableLeft.getMinimumHeight());
						btnDrawableRight.setBounds(0, 0,
								btnDrawableRight.getMinimumWidth(),
								btnDrawableRight.getMinimumHeight());
						buyButton.setCompoundDrawables(btnDrawableLeft, null,
								btnDrawableRight, null);
					}
				}
			}
			// Button 1 is shown whenever its text was set, but its label is cleared and its
			// listener attached only when adItems is non-null; with a null list it keeps its
			// layout label and gets no click handler.
			if (this.buyButton1Text != null) {
				Log.v("", "buggold:1-1");
				if (adItems != null) {
					Log.v("", "buggold:1-2");
					((Button) layout.findViewById(AppTools.getWidgetIdByName(context,
							"Bug_Button_1"))).setText("");

					// if there is a first buy button listener, set it
					if (buyButton1ClickListener != null) {
						Log.v("", "buggold:1-3");
						((Button) layout.findViewById(AppTools.getWidgetIdByName(
								context, "Bug_Button_1")))
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Reports BUTTON_POSITIVE. Buttons 2 and 3 and the close
										// button all report BUTTON_NEGATIVE, so callers tell them
										// apart by which listener fires, not by the which
										// argument.
										buyButton1ClickListener.onClick(dialog,
												DialogInterface.BUTTON_POSITIVE);
									}
								});
					}

				}
			} else {
				// if no first buy button text is provided, hide the button
				layout.findViewById(AppTools.getWidgetIdByName(context,
						"Bug_Button_1")).setVisibility(View.GONE);
			}

			// set up the second buy button
			if (this.buyButton2Text != null) {
				((Button) layout.findViewById(AppTools.getWidgetIdByName(context,
						"Bug_Button_2"))).setText("");
				if (buyButton2ClickListener != null) {
					((Button) layout.findViewById(AppTools.getWidgetIdByName(
							context, "Bug_Button_2")))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									buyButton2ClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				layout.findViewById(AppTools.getWidgetIdByName(context,
						"Bug_Button_2")).setVisibility(View.GONE);
			}

			// set up the third buy button
			if (this.buyButton3Text != null) {
				((Button) layout.findViewById(AppTools.getWidgetIdByName(context,
						"Bug_Button_3"))).setText("");
				if (buyButton3ClickListener != null) {
					((Button) layout.findViewById(AppTools.getWidgetIdByName(
							context, "Bug_Button_3")))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									buyButton3ClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				layout.findViewById(AppTools.getWidgetIdByName(context,
						"Bug_Button_3")).setVisibility(View.GONE);
			}

			// set up the full screen close button
			((Button) layout.findViewById(AppTools.getWidgetIdByName(context,
					"ad_full_screen_close"))).setText("");
			if (fullScreenCloseClickListener != null) {
				((Button) layout.findViewById(AppTools.getWidgetIdByName(context,
						"ad_full_screen_close")))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								fullScreenCloseClickListener.onClick(dialog,
										DialogInterface.BUTTON_NEGATIVE);
							}
						});
			}

			// The dialog is returned without being shown; the caller decides when to call show().
			dialog.setContentView(layout);
			return dialog;
		}

	}

	/**
	 * Clears the backgrounds of the gold digit views "Gold_shop_gold".
	 * 
	 * @param layout
	 * @param context
	 * @param shopNum
	 * @param goldNum
	 */
	public static void cleanGold(View layout, Context context, int shopNum,
			int goldNum) {

		// Visits shops 1..shopNum and digit slots 1..goldNum, nulling each Gold_<shop>_<digit>
		// background; create() passes 3 and 4, which covers 12 views.
		for (int stor = 1; stor < shopNum + 1; stor++) {
			for (int gold = 1; gold <= goldNum; gold++) {
				String textViewId = "Gold_" + stor + "_" + gold;
				((TextView) layout.findViewById(AppTools.getWidgetIdByName(context,
						textViewId))).setBackground(null);

			}
		}
	}

}
