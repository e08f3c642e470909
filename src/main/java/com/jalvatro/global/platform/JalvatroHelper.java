/*
 * Serves the app's own ads. The banner is an ImageWheel view, and showTable picks one table ad
 * from the stored list through TjChoiceLogic and opens ShowJalvatroTableAd with it. closeTable
 * finishes that activity through its static instance.
 */
package com.jalvatro.global.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalvatro.global.banner.ImageWheel;
import com.jalvatro.global.data.AdDbo;
import com.jalvatro.global.logic.TjChoiceLogic;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.model.TjType;
import com.jalvatro.global.table.ShowJalvatroTableAd;

public class JalvatroHelper extends BaseAdHelper {
	private TjChoiceLogic choiceLogic;
	private AdDbo dbo;
	private ImageWheel iw;

	public JalvatroHelper(Context context) {
		super(context);
		initAd();
		initBanner();
		initTable();
	}

	@Override
	public void initAd() {
		// Keeps its own AdDbo for showTable to read, separate from the private one in
		// BaseAdHelper.
		dbo= new AdDbo(getContext());
	}

	@Override
	public void initTable() {
		choiceLogic = new TjChoiceLogic(getContext());
	}

	@Override
	public void initBanner() {
		iw = new ImageWheel(getContext());
	}

	@Override
	public void loadTable() {
	
	}

	@Override
	public void showTable() {
		try {
			// Any exception in this block, such as when no ad is chosen, is caught, and the ad is
			// then not shown.
			TjAtom single_ad = choiceLogic.choiceSingleAd(dbo.getTableBin());

			single_ad.setAdType(TjType.AD_JALVATRO_TABLE);

			Intent intent = new Intent(getContext(), ShowJalvatroTableAd.class);
			// The extra must be Serializable or Parcelable for putExtra to accept a TjAtom.
			intent.putExtra("single_ad", single_ad);

			((Activity) getContext()).startActivityForResult(intent, 10086);

		} catch (Exception e) {

		}
	}

	@Override
	public View getAdView() {
		return iw.getBanner();
	}

	@Override
	public void closeTable() {
		if (ShowJalvatroTableAd.instance!=null) {
			ShowJalvatroTableAd.instance.finish();
		}
	}

}
