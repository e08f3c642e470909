/*
 * Shows a full-screen list of ad apps passed in through the intent extra "ad_list". onCreate reads
 * the list, sets the layout by name with a slide transition, and calls init(). init() wires an
 * AppListAdapter: its download action starts a download through TjUserClickLogic when the network
 * check passes, tapping a row opens ShowDetailAd with that item as "single_ad", and the close
 * button finishes the activity.
 */
package com.jalvatro.global.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalvatro.global.adapter.AppListAdapter;
import com.jalvatro.global.banner.ImageWheel;
import com.jalvatro.global.interf.OnDownloadClickListener;
import com.jalvatro.global.logic.TjUserClickLogic;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.utils.AppTools;
import com.jalvatro.global.utils.LogTools;
import com.jalvatro.global.utils.NetTools;

import java.util.List;

/**
 * 应用墙广告列表
 * 
 * @ClassName: ShowWallAd
 * 
 */
public class ShowWallAd extends Activity {

	private RelativeLayout root;
	private ImageWheel wAd;
	private List<TjAtom> adList;
	private ListView appListView;
	/**
	 * Created while the activity is constructed on the main thread, so it is bound to that
	 * thread's looper; it is handed to the adapter.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window feature requests once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		adList = (List<TjAtom>) getIntent().getSerializableExtra("ad_list");
		setContentView(AppTools.getLayoutIdByName(this, "jalvatro_ad_list"));
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
		init();

	}

	private void init() {
		AppListAdapter adapter = new AppListAdapter(this, adList, handler);
		adapter.setOnDownloadClickListener(new OnDownloadClickListener() {
			@Override
			public void download(TjAtom atom) {
				// Starts the download only when notConnectDialog returns true.
				if (NetTools
						.notConnectDialog(ShowWallAd.this, "网络未连接，请您先联网")) {
					new TjUserClickLogic(ShowWallAd.this)
							.downloadManager(atom);
				}
			}
		});
		appListView = (ListView) findViewById(AppTools.getWidgetIdByName(this,
				"ad_list_content"));
		appListView.setAdapter(adapter);
		appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					LogTools.v(ShowWallAd.this, "Item click");
					// Takes the item from the adapter at the clicked position, so the object
					// passed on is the one that row shows.
					TjAtom adAtom = (TjAtom) parent.getAdapter().getItem(position);
					Intent intent = new Intent(ShowWallAd.this,
							ShowDetailAd.class);
					intent.putExtra("single_ad", adAtom);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		Button closeButton = (Button) findViewById(AppTools.getWidgetIdByName(
				this, "ad_list_close"));
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowWallAd.this.finish();
				// Called right after finish() so the exit uses the slide animations instead of the
				// default transition.
				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
			}
		});
	}

}
