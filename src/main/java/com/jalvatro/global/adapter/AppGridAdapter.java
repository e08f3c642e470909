package com.jalvatro.global.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.service.ImageLoader;
import com.jalvatro.global.utils.AppTools;

import java.util.List;

public class AppGridAdapter extends BaseAdapter {

	/**
	 * Resource names resolved at runtime through AppTools. APP_IMAGEVIEW_ID is handed to the
	 * loader in the constructor, so changing it afterwards does not reach the loader.
	 */
	public String APP_ITEM_LAYOUT_ID = "app_grid_item";
	public String APP_IMAGEVIEW_ID = "app_icon";
	public String APP_TITLE_ID = "app_title";
	private List<TjAtom> atomList;
	private Context context;
	private ImageLoader loader;

	public AppGridAdapter(Context context, List<TjAtom> atomList, Handler handler) {
		this.atomList = atomList;
		this.context = context;

		loader=new ImageLoader(handler, context);
		loader.setImgViewID(APP_IMAGEVIEW_ID);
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, AppTools.getLayoutIdByName(context, APP_ITEM_LAYOUT_ID), null);
		}
		// Tag the icon with this row's URL before loadBitmap. A recycled convertView still carries
		// the previous row's tag.
		convertView.findViewById(AppTools.getWidgetIdByName(context, APP_IMAGEVIEW_ID)).setTag(atomList.get(position).getIconUrl());
		loader.loadBitmap((ViewGroup) convertView);
		
		TextView appName = (TextView) convertView.findViewById(AppTools.getWidgetIdByName(context, APP_TITLE_ID));
		appName.setText(atomList.get(position).getAppName());

		return convertView;
	}

	public List<TjAtom> getAtomList() {
		return atomList;
	}

	/**
	 * Only swaps the reference. Callers must still call notifyDataSetChanged for the grid to
	 * redraw.
	 */
	public void setAtomList(List<TjAtom> atomList) {
		this.atomList = atomList;
	}

}
