/*
 * Exit dialog built through a nested Builder. Chained setters store a title, up to three button
 * texts with their listeners, and an optional list of ads. create() turns these into a dialog from
 * the jalvatro_exit_ad layout with the style named "Dialog". When the list is given, an
 * ExitAdWheel banner fills the ad grid; otherwise the ad section is removed. Buttons without text
 * are hidden, and each click is passed to its stored listener with the dialog and the matching
 * button constant, leaving dismissal to that listener.
 */
package com.jalvatro.global.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvatro.global.banner.ExitAdWheel;
import com.jalvatro.global.conf.BaseConf;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.DecoderTools;
import com.jalvatro.global.utils.NetTools;

import java.io.File;
import java.util.List;

public class ShowExitAd extends Dialog {
    /**
     * create() uses this constructor with the style ID looked up by the name "Dialog".
     */
    public ShowExitAd(Context context, int theme) {
        super(context, theme);
    }

    public ShowExitAd(Context context) {
        super(context);
    }

    /**
     * Setters may be called in any order and return the builder for chaining. create reads texts
     * and visibility when it runs, so later setters do not change a built dialog. The click
     * handlers, however, read the listener fields at click time and so see later replacements.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        /**
         * create only tests this for null, so any non-null list, even an empty one, keeps the ad
         * area.
         */
        private List<TjAtom> adAtoms;
        private Handler handler; 

       
        private String positiveButtonText;
		private String negativeButtonText;
		private String neutralButtonText;
        private AdapterView.OnItemClickListener onItemClickListener;
        private View contentView;

        DialogInterface.OnClickListener
                positiveButtonClickListener,
				neutralButtonClickListener,
                negativeButtonClickListener;

        public Builder(Context context,List<TjAtom> atoms,Handler handler) {
            this.context = context;
            this.adAtoms = atoms;
            this.handler = handler;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // getText returns a CharSequence, so the String cast expects a resource text without
            // style markup; the same holds for the other int overloads.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }
        
        public Builder setNeutralButton(int neutralButtonText, DialogInterface.OnClickListener listener) {
            this.neutralButtonText = (String) context.getText(neutralButtonText);
            this.neutralButtonClickListener = listener;
            return this;
        }

        public Builder setNeutralButton(String neutralButtonText, DialogInterface.OnClickListener listener) {
            this.neutralButtonText = neutralButtonText;
            this.neutralButtonClickListener = listener;
            return this;
        }

		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        /**
         * Each call inflates a fresh layout and builds a new dialog, so create can be called more
         * than once.
         */
        public ShowExitAd create() {
            LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             final ShowExitAd dialog = new ShowExitAd(
            		context,AppTools.getStyleIdByName(context,"Dialog"));
            View layout = inflater.inflate(AppTools.getLayoutIdByName(context,"jalvatro_exit_ad"), null);
            //初始化广告区域
            if(adAtoms!=null){
            	// With a list, the wheel's banner view goes inside ad_grid. With null, the whole
            	// ad_layout child is removed from the root, which is cast to ViewGroup for that.
            	RelativeLayout appGrid = (RelativeLayout)layout.findViewById(AppTools.getWidgetIdByName(context,"ad_grid"));
            	appGrid.addView(new ExitAdWheel(context).getBanner());
            }else{
            	((ViewGroup) layout).removeView(layout.findViewById(AppTools.getWidgetIdByName(context,"ad_layout")));
            }

            ((TextView) layout.findViewById(AppTools.getWidgetIdByName(context,"title"))).setText(title);
            // Each button follows one rule. With text set, it is shown with that text and wired
            // only if a listener is also set; with no text, it is GONE and takes no space. For
            // example, setPositiveButton("OK", null) gives a visible OK button that does nothing
            // when tapped.
            if (positiveButtonText != null) {
            	((Button) layout.findViewById(AppTools.getWidgetIdByName(context,"positiveButton"))).setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                	((Button) layout.findViewById(AppTools.getWidgetIdByName(context,"positiveButton")))
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // The dialog is not dismissed here, so the listener must do
                                // that if needed.
                                positiveButtonClickListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
                            }
                        });
                }
            } else {
            	layout.findViewById(AppTools.getWidgetIdByName(context,"positiveButton"))
                    .setVisibility(View.GONE);
            }

            if (negativeButtonText != null) {
            	((Button) layout.findViewById(AppTools.getWidgetIdByName(context,"negativeButton"))).setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                	((Button) layout.findViewById(AppTools.getWidgetIdByName(context,"negativeButton")))
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Dismissal is likewise left to the listener.
                                negativeButtonClickListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
                }
            } else {
            	layout.findViewById(AppTools.getWidgetIdByName(context,"negativeButton"))
                    .setVisibility(View.GONE);
            }
            
            // The neutral button passes BUTTON_NEUTRAL and, like the others, does not dismiss the
            // dialog.
            if (neutralButtonText != null) {
            	((Button) layout.findViewById(AppTools.getWidgetIdByName(context,"neutralButton"))).setText(neutralButtonText);
                if (neutralButtonClickListener != null) {
                	((Button) layout.findViewById(AppTools.getWidgetIdByName(context,"neutralButton")))
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                neutralButtonClickListener.onClick(dialog,DialogInterface.BUTTON_NEUTRAL);
                            }
                        });
                }
            } else {
            	layout.findViewById(AppTools.getWidgetIdByName(context,"neutralButton"))
                    .setVisibility(View.GONE);
            }
            // The layout is attached only after every view is set up, and the caller still has to
            // show the dialog.
            dialog.setContentView(layout);
            return dialog;
        }
        
        /**
         * 检查可能加载的图片是否存在
         */
        public boolean picCheck(TjAtom ad){
            // Returns true when the ad's icon is in the picture cache, under a name derived from
            // its URL, or the device is online. A cached icon passes offline; a missing one passes
            // only when online.
            String filename = BaseConf.SAVE_PATH_PIC_CACHE+DecoderTools.getPicNameFromUrl(ad.getIconUrl());//获取文件名称
            File iconPic = new File(filename);
            if(iconPic.exists() || NetTools.isConnect(context)){
                return true;
            }
            return false;
        }

    }
}
