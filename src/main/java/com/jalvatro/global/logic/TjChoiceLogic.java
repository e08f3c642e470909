/*
 * Picks ads to show from a TjBin, using install state and per-item use counts kept in AdDbo.
 * choiceAdList keeps the display-list entries whose package is not installed. choiceSingleAd then
 * drops the item shown last and any installed item used two or more times. It picks one of the
 * remaining items at random, remembers it in lastAtom and records its use. lastAtom is instance
 * state, so the repeat filter only works across calls on the same object.
 */
package com.jalvatro.global.logic;

import android.content.Context;

import com.jalvatro.global.data.AdDbo;
import com.jalvatro.global.model.TjAtom;
import com.jalvatro.global.model.TjBin;
import com.jalvatro.global.utils.DeviceTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TjChoiceLogic {
	private Context context;
	private AdDbo dbo;

	private TjAtom lastAtom;

	public TjChoiceLogic(Context context) {
		this.context = context;
		dbo = new AdDbo(context);
	}

	public TjAtom choiceSingleAd(TjBin bin) {
		TjAtom result = null;

		if (bin == null) {
			result = null;
		} else {
			List<TjAtom> itemList = choiceAdList(bin);
			result = choiceSingleAd(itemList);
		}
		return result;
	}

	public TjAtom choiceSingleAd(List<TjAtom> appList) {
		TjAtom result = null;
		if (appList == null) {
			result = null;
		} else {
			if (appList.size() > 0) {
				// 移除上一次刚显示过的广告items
				if (lastAtom != null) {
					for (int i = 0; i < appList.size(); i++) {
						if (appList.get(i).getPackageName().equals(lastAtom.getPackageName())) {
							// The i-- re-examines the same index after a removal, so the element
							// that shifted into it is not skipped. The caller's list is modified
							// in place.
							appList.remove(i--);
						}
					}
				}

				// 移除已安装且使用次数达到2次的item
				for (int i = 0; i < appList.size(); i++) {
					// Use counts are read only for installed packages, so an uninstalled item
					// stays whatever its count.
					if (DeviceTools.isAppExist(context, appList.get(i).getPackageName())) {
						int useTime = dbo.getAtomUseTime(appList.get(i));
						if (useTime >= 2) {
							appList.remove(i--);
						}
					}
				}

				if (appList.size() == 0) {
					// 清除所有item的使用时间
					for (int i = 0; i < appList.size(); i++) {
						dbo.clearAtomUseTime(appList.get(i));
						if (DeviceTools.isAppExist(context, appList.get(i).getPackageName())) {
							int useTime = dbo.getAtomUseTime(appList.get(i));
							if (useTime >= 2) {
								appList.remove(i);
							}
						}
					}
				}
			}

			Random rand = new Random();
			if (appList.size() > 0) {
				// nextInt(size) gives 0..size-1. For example, with three items left, index 0, 1 or
				// 2 is chosen with equal chance.
				result = appList.get(rand.nextInt(appList.size()));
				lastAtom = result;
				// Recording the pick here lets the use-count filter above exclude this item once
				// it is installed and its count reaches 2.
				dbo.setAtomUseTime(result);
			} else {
				result = null;
			}
		}
		return result;
	}

	public List<TjAtom> choiceAdList(TjBin bin) {
		List<TjAtom> result = null;

		if (bin == null || bin.getDispListAll() == null) {
			result = null;
		} else {
			result = new ArrayList<TjAtom>();
			for (int i = 0; i < bin.getDispListAll().length; i++) {
				if (!DeviceTools.isAppExist(context, bin.getDispListAll()[i].getPackageName())) {
					result.add(bin.getDispListAll()[i]);
				}
			}
		}

		return result;
	}

}
