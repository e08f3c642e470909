/*
 * Exit dialog like the ad variant but built from the jalvatro_exit_empty layout, with only a title
 * and negative and neutral buttons. The Builder collects these through chained setters. create()
 * inflates the layout, fills the title, shows or hides each button and hands clicks to the stored
 * listener with the dialog and the button constant. Dismissal is left to those listeners, and
 * create returns the dialog without showing it.
 */
package com.jalvatro.global.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.jalvatro.global.conf.BaseConf;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.DecoderTools;
import com.jalvatro.global.utils.NetTools;

import java.io.File;
import java.util.List;

/**
 * Exit dialog without an ad area or positive button, built from the jalvatro_exit_empty layout.
 */
public class ShowExitEmpty extends Dialog {
    /**
     * create uses this constructor with the style ID found by the name "Dialog".
     */
    public ShowExitEmpty(Context context, int theme) {
        super(context, theme);
    }

    public ShowExitEmpty(Context context) {
        super(context);
    }

    /**
     * create reads texts when it runs, while the click handlers read the listener fields at click
     * time. A listener replaced after create therefore takes effect, but new text does not.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private List<TjAtom> adAtoms;
        private Handler handler; 

       
        private String positiveButtonText;
		private String negativeButtonText;
		private String neutralButtonText;
        private AdapterView.OnItemClickListener onItemClickListener;
        private View contentView;

        DialogInterface.OnClickListener
				neutralButtonClickListener,
                negativeButtonClickListener;

        /**
         * Unlike the ad variant, no ad list is taken here.
         */
        public Builder(Context context,Handler handler) {
            this.context = context;
            this.handler = handler;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // getText returns a CharSequence, so the String cast expects a resource text without
            // style markup.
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
         * Each call inflates a fresh layout and builds a new dialog, so repeated calls give
         * independent dialogs.
         */
        public ShowExitEmpty create() {
            LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             final ShowExitEmpty dialog = new ShowExitEmpty(
            		context,AppTools.getStyleIdByName(context,"Dialog"));
            // The layout is inflated without a parent, and the dialog takes it when setContentView
            // runs below.
            View layout = inflater.inflate(AppTools.getLayoutIdByName(context,"jalvatro_exit_empty"), null);

            ((TextView) layout.findViewById(AppTools.getWidgetIdByName(context,"title"))).setText(title);

            // With text set, the button is shown and wired only when a listener exists; with no
            // text, it is hidden with GONE. For example, setNegativeButton("Cancel", null) shows a
            // Cancel button that does nothing.
            if (negativeButtonText != null) {
            	((Button) layout.findViewById(AppTools.getWidgetIdByName(context,"negativeButton"))).setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                	((Button) layout.findViewById(AppTools.getWidgetIdByName(context,"negativeButton")))
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // The listener decides whether to dismiss.
                                negativeButtonClickListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
                }
            } else {
            	layout.findViewById(AppTools.getWidgetIdByName(context,"negativeButton"))
                    .setVisibility(View.GONE);
            }
            
            // The same rule applies to the neutral button, which reports BUTTON_NEUTRAL.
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
            // All views are configured before the layout is attached, and the caller shows the
            // dialog.
            dialog.setContentView(layout);
            return dialog;
        }
        
        /**
         * 检查可能加载的图片是否存在
         */
        public boolean picCheck(TjAtom ad){
            // Returns true when the icon is in the picture cache, under a name derived from its
            // URL, or the device is online. For example, being offline with no cached icon gives
            // false.
            String filename = BaseConf.SAVE_PATH_PIC_CACHE+DecoderTools.getPicNameFromUrl(ad.getIconUrl());//获取文件名称
            File iconPic = new File(filename);
            if(iconPic.exists() || NetTools.isConnect(context)){
                return true;
            }
            return false;
        }

    }
}
