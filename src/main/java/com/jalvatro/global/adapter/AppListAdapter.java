package com.jalvatro.global.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jalvatro.global.interf.OnDownloadClickListener;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.model.TjType;
import com.jalvatro.global.service.ImageLoader;
import com.jalvatro.global.utils.AppTools;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
	private List<TjAtom> atomList;
	private Context context;
	private ImageLoader loader;

	public AppListAdapter(Context context, List<TjAtom> atomList,
			Handler handler) {
		this.atomList = atomList;
		this.context = context;

		loader = new ImageLoader(handler, context);
		loader.setImgViewID("app_list_item_icon");
		loader.setCache(true);
	}

	@Override
	public int getCount() {
		return atomList.size();
	}

	@Override
	public Object getItem(int position) {
		return atomList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return TjType.AD_WALL_POINTS.equals(atomList.get(position).getAdType()) ? 1 : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// getAdType may be null, hence the explicit check. The layout is chosen only when a
			// fresh view is inflated; getItemViewType keeps recycled rows to their own layout.
			if (atomList.get(position).getAdType()!=null && atomList.get(position).getAdType().equals(TjType.AD_WALL_POINTS)) {
				convertView = View.inflate(context, AppTools
						.getLayoutIdByName(context, "ad_point_item"), null);
			} else {
				convertView = View.inflate(context, AppTools
						.getLayoutIdByName(context, "ad_list_item"), null);
			}
		}
		ViewGroup iconLayout = (ViewGroup)convertView.findViewById(AppTools
				.getWidgetIdByName(context, "app_icon_layout"));
		// The icon sits inside app_icon_layout, and only that sub-layout is passed to the loader.
		// The URL must be tagged first.
		iconLayout.findViewById(AppTools
				.getWidgetIdByName(context, "app_list_item_icon")).setTag(atomList.get(position).getIconUrl());
		loader.loadBitmap(iconLayout);
		TextView appName = (TextView) convertView.findViewById(AppTools
				.getWidgetIdByName(context, "app_title"));
		appName.setText(atomList.get(position).getAppName());
		TextView appDesc = (TextView) convertView.findViewById(AppTools
				.getWidgetIdByName(context, "app_desc"));
		// Constant-first equals, so a null ad type falls through to the description branch.
		if(TjType.AD_WALL_POINTS.equals(atomList.get(position).getAdType())){
			// Point ads show their coin reward, e.g. a coin value of 50 is shown as "+50".
			appDesc.setText("+"+atomList.get(position).getCoin());
		}else{
			appDesc.setText(atomList.get(position).getPDesc());
		}
		Button download=(Button) convertView.findViewById(AppTools.getWidgetIdByName(context, "app_download"));
		// A new listener is set on every bind, so a recycled button always downloads the atom at
		// the current position.
		download.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// With no listener registered, clicks are ignored.
					if(onDownloadClickListener!=null){
						onDownloadClickListener.download(atomList.get(position));
					}
			}
		});
		return convertView;
	}

	public List<TjAtom> getAtomList() {
		return atomList;
	}

	public void setAtomList(List<TjAtom> atomList) {
		this.atomList = atomList;
	}

	private OnDownloadClickListener onDownloadClickListener;

	public OnDownloadClickListener getOnDownloadClickListener() {
		return onDownloadClickListener;
	}

	public void setOnDownloadClickListener(
			OnDownloadClickListener onDownloadClickListener) {
		this.onDownloadClickListener = onDownloadClickListener;
	}

}
